package com.pelterel.view.photoview;

import android.widget.ImageView;

/**
 * Interface definition for a callback to be invoked when the area outside the Photo is
 * tapped with a single tap.
 *
 */
public interface OnOutsidePhotoTapListener {

	/**
	 * A callback to receive taps that land outside the photo.
	 * 
	 * @param view - View the user tapped.
	 */
	void onOutsidePhotoTap(ImageView view);
}
