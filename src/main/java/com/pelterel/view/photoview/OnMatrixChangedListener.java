package com.pelterel.view.photoview;

import android.graphics.RectF;

/**
 * Interface definition for a callback to be invoked when the internal Matrix has changed.
 */
public interface OnMatrixChangedListener {
	
	/**
	 * Callback for when the Matrix displaying the Drawable has changed. This could be because
	 * the View's bounds have changed, or the user has zoomed.
	 * 
	 * @param rect - Rectangle displaying the updated Drawable's new bounds.
	 */
	void onMatrixChanged(RectF rect);
}
