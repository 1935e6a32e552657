/*
 * Gesture listener for a DpsAbstractWebView that lets taps on a hidden web view load its content
 * and reports overlay touches and web link clicks to analytics. While the view is hidden, gestures
 * are claimed so a tap can trigger loading; once visible, only the view's interaction setting
 * decides whether gestures are wanted.
 */
package com.melrilio.td.webview;

import android.view.MotionEvent;
import android.view.View;

import com.melrilio.td.MainApplication;
import com.melrilio.td.analytics.TrackerService;
import com.melrilio.td.analytics.UrlDestination;
import com.melrilio.td.content.overlays.web.WebOverlayView;
import com.melrilio.td.debug.log.DpsLog;
import com.melrilio.td.debug.log.DpsLogCategory;
import com.melrilio.td.foliomodel.WebviewOverlay;
import com.melrilio.td.foliomodel.parser.OverlayType;
import com.melrilio.td.folioview.gesture.OnGestureListener;
import com.melrilio.td.utils.UriUtils;

import javax.inject.Inject;

public class DpsWebViewGestureListener extends OnGestureListener.SimpleOnGestureListener
{
    private final DpsAbstractWebView _dpsWebView;

    @Inject TrackerService _trackerService;

    DpsWebViewGestureListener(DpsAbstractWebView dpsWebView)
    {
        _dpsWebView = dpsWebView;
        // Fields are injected in the constructor, so _trackerService is set before any gesture
        // arrives.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        if (_dpsWebView instanceof WebOverlayView)
        {
            ((WebOverlayView) _dpsWebView).getTracker().trackStart(false);
        }
        // Returning true claims the gesture: a hidden view always claims it so the following tap
        // can load content, and a visible view claims it only when user interaction is enabled.
        return _dpsWebView.getVisibility() != View.VISIBLE || _dpsWebView.isUserInteractionEnabled();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        boolean consumed = false;

        if (_dpsWebView.getVisibility() != View.VISIBLE)
        {
            if (_dpsWebView.loadContent() && _dpsWebView instanceof WebOverlayView)
            {
                WebOverlayView webOverlayView = (WebOverlayView) _dpsWebView;
                WebviewOverlay folioOverlay = webOverlayView.getFolioOverlay();
                // Only http overlay URIs are counted as URL clicks.
                if (UriUtils.isHttpUri(folioOverlay.uri))
                {
                    _trackerService.trackURLClicks(
                        folioOverlay.uri.toString(), UrlDestination.IN_WEB_VIEWER, folioOverlay.id, OverlayType.WEBVIEW);
                }
            }

            // A tap on a hidden view is consumed whether or not loading succeeded; on a visible
            // view false lets the tap pass on.
            consumed = true;
        }

        return consumed;
    }

    @Override
    public OnGestureListener.Vector2D allowScroll(OnGestureListener.Vector2D scrollDelta)
    {
        DpsLog.d(DpsLogCategory.WEBVIEW, "WebOverlayView allowScroll [%d, %d]", scrollDelta.x, scrollDelta.y);

        // Scroll deltas pass through unchanged.
        return scrollDelta;
    }
}
