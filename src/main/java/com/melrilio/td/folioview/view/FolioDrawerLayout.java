/*
 * Stacks the content and a left drawer in one FrameLayout, where the drawer's visibility stands
 * for its open state. The open, close and query methods act only for Gravity.LEFT; for other
 * gravities they do nothing or report closed. Touches go to the children as usual and then to an
 * optional observer.
 */
package com.melrilio.td.folioview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The folio view: its content, with a drawer over the left edge that opens and closes.
 */
public class FolioDrawerLayout extends FrameLayout {

    private View _drawer;
    private OnTouchListener _touchObserver;

    public FolioDrawerLayout(Context context) {
        super(context);
    }

    /** Adds the content, under the drawer. */
    public void setContent(View content) {
        // Index 0 keeps the content under a drawer that was added earlier, so the two setters may
        // be called in either order.
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Adds the left drawer, closed, at the given width. */
    public void setDrawer(View drawer, int width) {
        _drawer = drawer;
        // GONE, so the drawer takes no touches and no layout space until it is opened.
        drawer.setVisibility(GONE);
        addView(drawer, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    /**
     * Lets the observer see every touch of the folio view, even those its content takes; the
     * folio view then counts the touch as handled.
     */
    public void setTouchObserver(OnTouchListener touchObserver) {
        _touchObserver = touchObserver;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The children see the event first; the observer then gets it, whatever they returned.
        boolean handled = super.dispatchTouchEvent(event);
        if (_touchObserver != null) {
            _touchObserver.onTouch(this, event);
            // Returning true on ACTION_DOWN keeps the later events of the gesture coming even when
            // no child took the touch.
            return true;
        }
        return handled;
    }

    public boolean isDrawerOpen(int gravity) {
        return gravity == Gravity.LEFT && _drawer != null && _drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        if (gravity == Gravity.LEFT && _drawer != null) {
            _drawer.setVisibility(VISIBLE);
            // Bringing the drawer to the front keeps it over any view added after it.
            _drawer.bringToFront();
        }
    }

    public void closeDrawer(int gravity) {
        if (gravity == Gravity.LEFT && _drawer != null) {
            _drawer.setVisibility(GONE);
        }
    }
}
