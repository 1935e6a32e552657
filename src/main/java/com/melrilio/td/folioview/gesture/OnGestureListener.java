/*
 * Declares what a content view answers when the folio view offers it a touch: whether it takes a
 * down or a confirmed tap, and how much of a scroll it lets through. SimpleOnGestureListener is
 * the default, which declines every gesture and passes every scroll.
 */
package com.melrilio.td.folioview.gesture;

import android.view.MotionEvent;

/**
 * Receives the gestures the folio view offers to a view of its content.
 */
public interface OnGestureListener {

    /**
     * A scroll distance in pixels.
     */
    class Vector2D {
        /**
         * Both fields are public and mutable, so a listener may change and return the very
         * instance it was given.
         */
        public int x;
        public int y;

        public Vector2D(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /** @return whether the view takes the gesture that starts */
    boolean onDown(MotionEvent e);

    /** @return whether the view took the tap */
    boolean onSingleTapConfirmed(MotionEvent e);

    /** @return the part of the scroll the view lets through */
    Vector2D allowScroll(Vector2D scrollDelta);

    /**
     * Takes no gesture and lets every scroll through.
     */
    class SimpleOnGestureListener implements OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public Vector2D allowScroll(Vector2D scrollDelta) {
            // Returns the given instance itself, unchanged.
            return scrollDelta;
        }
    }
}
