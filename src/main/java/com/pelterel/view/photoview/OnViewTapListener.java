package com.pelterel.view.photoview;

import android.view.View;

/**
 * Interface definition for callback to be invoked when the ImageView is tapped with a single
 * tap.
 *
 *
 */
public interface OnViewTapListener {

	/**
	 * A callback to receive where the user taps on a ImageView. You will only receive a callback if
	 * the user taps on the actual ImageView, tapping on the 'whitespace' will be ignored.
	 * 
	 * @param view - View the user tapped.
	 * @param x    - where the user tapped from the left of the ImageView. This is not relative
	 *             to the position of the Drawable, so may need to be offset.
	 * @param y    - where the user tapped from the top of the ImageView. This is not relative
	 *             to the position of the Drawable, so may need to be offset.
	 */
	void onViewTap(View view, float x, float y);
}
