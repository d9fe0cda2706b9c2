package com.pelterel.view.photoview;

import android.view.MotionEvent;

/**
 * Interface definition of a callback to be invoked when the view is being flinged with a single pointer.
 */
public interface OnSingleFlingListener {
    /**
     * Callback for when the view is being flinged with a single pointer.
     *
     * @param e1 starting point of the fling
     * @param e2 end point of the fling
     * @param velocityX  		The velocity of the pointer in the X dimension, in pixels per second
     * @param velocityY			The velocity of the pointer in the Y dimension, in pixels per second
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
