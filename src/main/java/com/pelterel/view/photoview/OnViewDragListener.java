package com.pelterel.view.photoview;

/**
 * Interface definition of a callback to be invoked when the view is being dragged.
 */
public interface OnViewDragListener {
    /**
     * Callback for when the view is dragged by a single pointer.
     *
     * @param dx      The change of the coordinate on the x-axis
     * @param dy      The change of the coordinate on the y-axis
     */
    void onDrag(float dx, float dy);
}
