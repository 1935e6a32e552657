/*
 * Each instance, while constructed, injects its fields from the application graph, applies the
 * viewer's web settings, installs the viewer's web and chrome clients, exposes a JavaScript
 * interface bound to its overlay id and makes a gesture listener for itself. Events sent back from
 * page script through onJSEvent record whether the page or the viewer owns the latest touch, and
 * canScroll answers scroll questions about page elements. Subclasses supply loadContent.
 */
package com.melrilio.td.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import com.melrilio.td.MainApplication;
import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.web.DpsWebChromeClient;
import com.melrilio.td.web.WebViewUtils;

import javax.inject.Inject;

/**
 * The base of the web views of folio content: configured for the viewer, with the viewer's
 * clients, the JavaScript interface the bridge scripts call, and its own gesture listener.
 */
@SuppressLint("ViewConstructor")
public abstract class DpsAbstractWebView extends WebView implements JavascriptEventHandler {

    /** The name the bridge scripts reach the {@link DpsWebViewJavascriptInterface} under. */
    public static final String JAVASCRIPT_INTERFACE_NAME = "dpsInterface";

    @Inject WebViewUtils _webViewUtils;

    private final DpsWebViewGestureListener _gestureListener;

    /**
     * Volatile, so a write on one thread is seen by readers on another; UNKNOWN until the first
     * event.
     */
    private volatile GestureTarget _gestureTarget = GestureTarget.UNKNOWN;

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    protected DpsAbstractWebView(Context context, String webOverlayId) {
        super(context);
        // Must come first, since the next line uses the injected _webViewUtils.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _webViewUtils.applyViewerConfig(this);
        setWebViewClient(new DpsWebViewClient());
        setWebChromeClient(new DpsWebChromeClient());
        addJavascriptInterface(new DpsWebViewJavascriptInterface(this, webOverlayId), JAVASCRIPT_INTERFACE_NAME);
        _gestureListener = new DpsWebViewGestureListener(this);
    }

    public DpsWebViewGestureListener getGestureListener() {
        return _gestureListener;
    }

    public boolean isUserInteractionEnabled() {
        return true;
    }

    /**
     * Starts loading the content.
     *
     * @return whether loading started
     */
    public abstract boolean loadContent();

    /** Called when a page has finished loading and the bridge scripts are in. */
    public void onPageFinished() {
    }

    /** Who took the latest touch: the page, when its script consumed it, else the viewer. */
    public GestureTarget getGestureTarget() {
        return _gestureTarget;
    }

    @Override
    public void onJSEvent(String eventType, int x, int y, int selectionBeginX, int selectionBeginY, boolean eventConsumed) {
        // Only the consumed flag is used; event type and coordinates are ignored.
        _gestureTarget = eventConsumed ? GestureTarget.WEBVIEW : GestureTarget.CENTRAL;
    }

    /**
     * Whether an element of the page that shows position units of scrollRange, scrolled to
     * scrollOffset, can scroll further in the direction's sign.
     */
    @Override
    public boolean canScroll(int position, int direction, int scrollRange, int scrollOffset) {
        // e.g. position 300, range 1000: offset 0 can go forward (0+300 < 1000) but not back;
        // offset 700 cannot go forward (700+300 = 1000); direction 0 always gives false.
        boolean canScroll = direction < 0 ? scrollOffset > 0 : direction > 0 && scrollOffset + position < scrollRange;
        DpsLog.v(DpsLogCategory.WEBVIEW, "canScroll(%d, %d, %d, %d) = %s", position, direction, scrollRange, scrollOffset, canScroll);
        return canScroll;
    }
}
