/*
 * A web view for a tile's web overlay that stays invisible and empty until loadContent is first
 * called. It then loads the overlay's URI and becomes visible; later calls do nothing. It also
 * carries an OverlayTracker for the overlay's id.
 */
package com.melrilio.td.content.overlays.web;

import android.annotation.SuppressLint;
import android.content.Context;

import com.melrilio.td.analytics.TrackerService;
import com.melrilio.td.analytics.overlays.OverlayTracker;
import com.melrilio.td.content.overlays.IOverlayView;
import com.melrilio.td.foliomodel.WebviewOverlay;
import com.melrilio.td.webview.DpsAbstractWebView;

import javax.inject.Inject;

/**
 * A web overlay of a tile. It stays hidden until it is tapped, then loads its page and shows it.
 */
@SuppressLint("ViewConstructor")
public class WebOverlayView extends DpsAbstractWebView implements IOverlayView {

    @Inject TrackerService _trackerService;

    private final WebviewOverlay _overlay;
    private final OverlayTracker _tracker;
    private boolean _loaded;

    public WebOverlayView(Context context, WebviewOverlay overlay) {
        super(context, overlay.id);
        _overlay = overlay;
        _tracker = new OverlayTracker(_trackerService, overlay.id);
        // INVISIBLE rather than GONE, so the view keeps its place in the layout while hidden.
        setVisibility(INVISIBLE);
    }

    public OverlayTracker getTracker() {
        return _tracker;
    }

    public WebviewOverlay getFolioOverlay() {
        return _overlay;
    }

    @Override
    public WebviewOverlay getData() {
        return _overlay;
    }

    /**
     * Loads the overlay's page and shows it, the first time only.
     */
    @Override
    public boolean loadContent() {
        // The flag is set before loading, so a second call returns false and never reloads the
        // page.
        if (_loaded) {
            return false;
        }
        _loaded = true;
        loadUrl(_overlay.uri.toString());
        setVisibility(VISIBLE);
        return true;
    }
}
