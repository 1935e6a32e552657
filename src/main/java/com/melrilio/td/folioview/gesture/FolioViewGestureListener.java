/*
 * Routes the folio view's gestures by hit-testing the view tree from the root given to setRoot.
 * With no root set, no web view is ever found, so taps go straight to the unhandled listener and
 * every fast horizontal fling turns the page. Each callback finds the web view under the touch,
 * offers the event to that view's gesture listener, and otherwise falls back to the
 * NavigationController or to the listener set through setUnhandledOnDoubleTapListener.
 */
package com.melrilio.td.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melrilio.td.folioview.controller.NavigationController;
import com.melrilio.td.webview.DpsAbstractWebView;
import com.melrilio.td.webview.GestureTarget;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The gestures of the folio view. A horizontal fling goes to the article beside the shown one in
 * display order (a finger moving left: the next index) unless the page under it took the touch. A
 * confirmed single tap is offered to the web view under it, then to the unhandled listener; double
 * taps go to the latter.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    /** The slowest fling, in pixels a second, that turns the page. */
    static final int MIN_FLING_VELOCITY = 500;

    private final NavigationController _navigationController;
    private View _root;
    private GestureDetector.OnDoubleTapListener _unhandledListener;

    @Inject
    public FolioViewGestureListener(NavigationController navigationController) {
        _navigationController = navigationController;
    }

    public void setRoot(View root) {
        _root = root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        _unhandledListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Raw coordinates are screen coordinates, which match getLocationOnScreen in webViewAt.
        DpsAbstractWebView webView = webViewAt(_root, e.getRawX(), e.getRawY());
        if (webView != null) {
            webView.getGestureListener().onDown(e);
        }
        // Always true, whatever the web view answered, so the detector reports the down as handled
        // and the rest of the gesture keeps arriving.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        DpsAbstractWebView webView = webViewAt(_root, e.getRawX(), e.getRawY());
        // The web view sees the tap first; the unhandled listener gets it only when no web view is
        // under the tap or that view declines it.
        if (webView != null && webView.getGestureListener().onSingleTapConfirmed(e)) {
            return true;
        }
        // With no unhandled listener set, the tap counts as not handled.
        return _unhandledListener != null && _unhandledListener.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return _unhandledListener != null && _unhandledListener.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return _unhandledListener != null && _unhandledListener.onDoubleTapEvent(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a fast, mostly horizontal fling turns the page. For example, velocityX -800 with
        // velocityY 300 passes, while -800 with 900, or -400 with 0, is ignored.
        if (Math.abs(velocityX) < MIN_FLING_VELOCITY || Math.abs(velocityX) <= Math.abs(velocityY)) {
            return false;
        }
        // The first event may be null; then no web view is looked for and the page turns.
        DpsAbstractWebView webView = e1 == null ? null : webViewAt(_root, e1.getRawX(), e1.getRawY());
        // A page whose gesture target is WEBVIEW keeps the fling, and the folio does not turn.
        if (webView != null && webView.getGestureTarget() == GestureTarget.WEBVIEW) {
            return false;
        }
        // A negative velocityX means the finger moved left, which goes to the next article; the
        // NavigationController's boolean result becomes the fling's result.
        return velocityX < 0 ? _navigationController.goToNextArticle() : _navigationController.goToPreviousArticle();
    }

    /** The top-most web view whose bounds on screen hold the point, hidden or not. */
    private static DpsAbstractWebView webViewAt(View view, float x, float y) {
        // A GONE view and its whole subtree are skipped, but INVISIBLE views are still searched.
        if (view == null || view.getVisibility() == View.GONE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Bounds are half-open: a view at x 100 with width 50 holds x from 100 up to but not
        // including 150.
        if (x < location[0] || y < location[1] || x >= location[0] + view.getWidth() || y >= location[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof DpsAbstractWebView) {
            return (DpsAbstractWebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, so where siblings overlap, the one drawn on
            // top wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                DpsAbstractWebView found = webViewAt(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
