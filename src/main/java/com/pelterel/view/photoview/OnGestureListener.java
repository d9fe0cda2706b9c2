package com.pelterel.view.photoview;

/**
 * Interface definition of a callback to be invoked on drag, fling and scale gestures.
 */
public interface OnGestureListener {
    /**
     * Callback for when the view is dragged by a single pointer.
     *
     * @param dx      The change of the coordinate on the x-axis
     * @param dy      The change of the coordinate on the y-axis
     */
    void onDrag(float dx, float dy);

    /**
     * Callback for when the view is being flung.
     *
     * @param startX 			The X coordinate of the initial touch, relative to the view
     * @param startY 			The Y coordinate of the initial touch, relative to the view
     * @param velocityX  		The velocity of the pointer in the X dimension, in pixels per second
     * @param velocityY			The velocity of the pointer in the Y dimension, in pixels per second
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor	the factor by which the current scale is multiplied (if it is less than
     *                      1, then it is a scale out)
     * @param focusX		Focal point of this scale on the X axis
     * @param focusY		Focal point of this scale on the Y axis
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}
