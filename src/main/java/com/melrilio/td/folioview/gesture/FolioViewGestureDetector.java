/*
 * Wraps an Android GestureDetector around the injected FolioViewGestureListener, so each touch the
 * view passes to onTouchEvent becomes the listener's down, tap, double-tap and fling callbacks.
 */
package com.melrilio.td.folioview.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;

/**
 * Turns the folio view's touches into gestures for the {@link FolioViewGestureListener}.
 */
public class FolioViewGestureDetector {

    private final GestureDetector _detector;

    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        _detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return _detector.onTouchEvent(event);
    }
}
