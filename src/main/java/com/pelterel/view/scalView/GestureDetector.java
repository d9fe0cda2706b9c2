/*
 * Contract for a touch decoder that consumes MotionEvents, reports whether a scale is in progress,
 * and forwards drag, fling and scale to an OnGestureListener.
 */
package com.pelterel.view.scalView;

import android.view.MotionEvent;

import com.pelterel.view.photoview.OnGestureListener;

public interface GestureDetector {
	
	boolean onTouchEvent(MotionEvent ev);
	
	boolean isScaling();
	
	void setOnGestureListener(OnGestureListener listener);
	
}
