package com.pelterel.view.photoview;

/**
 * Interface definition for a callback to be invoked when the scale changes.
 */
public interface OnScaleChangedListener {
	
	/**
	 * Callback for when the scale changes
	 * 
	 * @param scaleFactor	the factor by which the current scale is multiplied (if it is less than
	 *                      1, then it is a scale down)
	 * @param focusX		Focal point of this scale on the X axis
	 * @param focusY		Focal point of this scale on the Y axis
	 */
	void onScaleChange(float scaleFactor, float focusX, float focusY);
}
