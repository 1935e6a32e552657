/*
 * Builds the library web view in a fixed order: inject the WebViewUtils field, apply the viewer
 * settings, expose a LibraryApiMediator to the page's JavaScript under LIBRARY_API_NAME, then load
 * the bundled page. When the view leaves the window, the mediator's services are deactivated.
 */
package com.melrilio.td.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.melrilio.td.MainApplication;
import com.melrilio.td.jsapi.LibraryApiMediator;
import com.melrilio.td.web.WebViewUtils;

import javax.inject.Inject;

/**
 * The web view of the library page, which reaches the library services through a
 * {@link LibraryApiMediator}.
 */
@SuppressLint("ViewConstructor")
public class HtmlLibraryView extends WebView {

    /** The name the library page reaches the {@link LibraryApiMediator} under. */
    public static final String LIBRARY_API_NAME = "libraryApiMediator";

    /** The app's library page, in place of the one the distribution server would serve. */
    private static final String LIBRARY_PAGE_URL = "file:///android_asset/library/index.html";

    @Inject WebViewUtils _webViewUtils;

    private final LibraryApiMediator _mediator;

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    public HtmlLibraryView(Context context) {
        super(context);
        // Field injection must come first, because _webViewUtils stays null until the graph fills
        // it.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _webViewUtils.applyViewerConfig(this);
        _mediator = new LibraryApiMediator(this);
        // Added before loadUrl, because a JavaScript interface reaches the page only from the next
        // page load onward.
        addJavascriptInterface(_mediator, LIBRARY_API_NAME);
        loadUrl(LIBRARY_PAGE_URL);
    }

    /** The page leaves the window with its activity: it gets no more updates. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        _mediator.deactivateServices();
    }
}
