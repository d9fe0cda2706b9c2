/*
 * Clips ImageView drawing to a shape rebuilt from the current size on every draw. Type 0 gives a
 * circle whose diameter is the shorter side; any other type gives a rectangle with roundRadius
 * corners. The setters only store the value and invalidate, so they can be called in any order.
 */
package com.pelterel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to a circle (type 0) or to a rectangle with rounded corners (type 1).
 */
public class ZQImageViewRoundOval extends ImageView {

    private final Path clip = new Path();
    /**
     * Defaults to 0, so the view is a circle until setType is called.
     */
    private int type;
    private int roundRadius;

    public ZQImageViewRoundOval(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        if (type == 0) {
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundRadius, roundRadius, Path.Direction.CW);
        }
        // Save and restore keep the clip limited to the image's own drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
