/*
 * Draws the picture through three matrices. baseMatrix fits and centres the drawable in the view,
 * suppMatrix holds the user's zoom and pan, and drawMatrix is their product passed to
 * setImageMatrix. Pinch, drag and double tap all change suppMatrix and then call apply, which also
 * pulls the picture back into bounds. reset rebuilds both matrices whenever the drawable or the
 * size changes, which drops any zoom.
 */
package com.pelterel.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture in the view; a pinch zooms it (1x to 3x), a double tap toggles
 * 2x and back, and a zoomed picture can be dragged within its edges.
 */
public class PhotoView extends ImageView {

    /**
     * Scales are relative to the fitted size, where 1 means fitted.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scaleDetector.isInProgress()) {
                    // Dragging is ignored while a pinch runs. Scroll distances are old minus new,
                    // so they are negated to follow the finger.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Dividing by the current scale turns the target into a factor. At 1x the factor
                // is 2, giving 2x; at 2.5x the factor is 1/2.5, giving 1x.
                zoom((scale > 1f ? 1f : DOUBLE_TAP_SCALE) / scale, e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor may set a drawable before the fields exist.
        if (suppMatrix != null) reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // At 1x the parent (a pager) may take horizontal swipes; zoomed or pinching, it may not.
        getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        return true;
    }

    private void reset() {
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable d = getDrawable();
        // A drawable with no intrinsic size leaves baseMatrix as identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // Only the x scale is read, because zoom always scales both axes by the same factor.
        return values[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamps the factor so the resulting scale stays between 1 and MAX_SCALE. For example, at
        // 2.5x a pinch of 1.5 becomes 1.2, giving 3x.
        factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /**
     * Centres a picture smaller than the view and keeps a larger one covering it, then shows it.
     */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = offset(rect.left, rect.right, getWidth());
            float dy = offset(rect.top, rect.bottom, getHeight());
            // The correction goes into suppMatrix so it lasts, and into drawMatrix so it shows
            // now.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private static float offset(float start, float end, int size) {
        // A picture narrower than the view is centred. With size 1000 and a span of 100..700, the
        // result is 400/2 - 100 = 100, so it moves to 200..800. A wider picture has any gap at
        // either edge closed.
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }
}
