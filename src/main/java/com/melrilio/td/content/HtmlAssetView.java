/*
 * A web view for an HTML asset that starts loading its page, at an optional named anchor, as soon
 * as it is built. Its lifecycle goes to LOADING on each load and to READY_TO_DISPLAY when the page
 * finishes. Only a view built as trusted exposes a ReadingApiMediator to the page's script under
 * READING_API_NAME. That mediator's services are deactivated when the view leaves its window.
 */
package com.melrilio.td.content;

import android.annotation.SuppressLint;
import android.content.Context;

import com.melrilio.td.content.delegates.ContentLifecycleDelegate;
import com.melrilio.td.content.delegates.IContentLifecycle;
import com.melrilio.td.foliomodel.HtmlAsset;
import com.melrilio.td.jsapi.ReadingApiMediator;
import com.melrilio.td.signal.SignalFactory;
import com.melrilio.td.utils.ActivityLifecycleService;
import com.melrilio.td.webview.DpsAbstractWebView;

/**
 * Shows an HTML tile. Trusted content can reach the reading API through a
 * {@link ReadingApiMediator}. It is ready to display when its page has finished loading.
 */
@SuppressLint("ViewConstructor")
public class HtmlAssetView extends DpsAbstractWebView implements IContent {

    /** The name pages reach the {@link ReadingApiMediator} under. */
    public static final String READING_API_NAME = "readingApiMediator";

    private final HtmlAsset _asset;
    private final String _namedAnchor;
    private final ContentLifecycleDelegate _lifecycle;
    private ReadingApiMediator _mediator;

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String namedAnchor,
            boolean trusted, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
        super(context, null);
        _asset = asset;
        _namedAnchor = namedAnchor;
        _lifecycle = new ContentLifecycleDelegate(this, signalFactory);
        // Untrusted content gets no mediator, so _mediator stays null, which onDetachedFromWindow
        // checks for.
        if (trusted) {
            _mediator = new ReadingApiMediator(this);
            addJavascriptInterface(_mediator, READING_API_NAME);
        }
        loadContent();
    }

    /** Loads the asset's page, at its named anchor when one was given. */
    @Override
    public boolean loadContent() {
        // Going to LOADING first makes the later READY_TO_DISPLAY a change even on a reload, so
        // handlers are told again.
        _lifecycle.setReadyState(IContentLifecycle.ReadyState.LOADING);
        // The anchor is appended after a # to the URI string, so an anchor of intro gives the same
        // string ending in #intro.
        loadUrl(_namedAnchor == null ? _asset.uri.toString() : _asset.uri.toString() + "#" + _namedAnchor);
        return true;
    }

    @Override
    public void onPageFinished() {
        _lifecycle.setReadyState(IContentLifecycle.ReadyState.READY_TO_DISPLAY);
    }

    /** A view that leaves the window is not shown again: its page gets no more updates. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (_mediator != null) {
            _mediator.deactivateServices();
        }
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycle;
    }
}
