/*
 * Collects finger strokes as a signature. While a finger is down, the stroke is a Path drawn over
 * the bitmap. When the finger lifts, the path is painted into a view-sized ARGB bitmap and then
 * reset. onDraw shows the bitmap first, then the live path. The bitmap is created in
 * onSizeChanged, so the view has to be sized before save can use it. clear erases the bitmap; save
 * writes it as a PNG, cropped if asked, and records the path.
 */
package com.pelterel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Handwritten signature pad: black strokes on a transparent bitmap, saved as a PNG.
 */
public class SignatureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private float lastX, lastY;
    /**
     * Set only on a move, so a tap without movement leaves it false even though lifting paints a
     * dot.
     */
    private boolean touched;
    private String savePath;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(SizeUtils.dp2px(3));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A new size replaces the bitmap, so any earlier strokes are discarded.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            touched = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a surrounding scroll view from taking the stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous point is the control point and the curve ends halfway to the
                // current point, which smooths corners. For example, from last (10,10) to now
                // (20,30), the curve ends at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // Before the view is sized there is no bitmap canvas, and the stroke is lost at
                // reset.
                if (bitmapCanvas != null) bitmapCanvas.drawPath(path, paint);
                path.reset();
                break;
        }
        // Kept for every action so the next move has its control point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * True once a stroke has been drawn since the last clear.
     */
    public boolean getTouched() {
        return touched;
    }

    public void clear() {
        if (bitmap != null) bitmap.eraseColor(Color.TRANSPARENT);
        path.reset();
        touched = false;
        invalidate();
    }

    /**
     * Writes the signature as a PNG to path. With clearBlank the empty border is cut away, keeping
     * blankSize pixels around the strokes.
     */
    public void save(String path, boolean clearBlank, int blankSize) throws IOException {
        Bitmap out = clearBlank ? clearBlank(bitmap, blankSize) : bitmap;
        try (FileOutputStream fos = new FileOutputStream(path)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        // Recorded only after the PNG was written without an exception.
        savePath = path;
    }

    public String getSavePath() {
        return savePath;
    }

    private static Bitmap clearBlank(Bitmap bp, int blank) {
        int w = bp.getWidth(), h = bp.getHeight();
        // The bounds start past the far edges, so the first opaque pixel sets all four; bottom is
        // simply y because rows are scanned downward.
        int left = w, top = h, right = -1, bottom = -1;
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bp.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                if (row[x] != Color.TRANSPARENT) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = y;
                }
            }
        }
        // If no pixel is opaque, right stays -1 and the uncropped bitmap is returned.
        if (right < 0) return bp;
        // The bounds are widened by blank and clamped to the bitmap. For example, with w 100,
        // strokes at x 10..50 and blank 20, left is 0, right is 70 and the width is 71.
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(w - 1, right + blank);
        bottom = Math.min(h - 1, bottom + blank);
        return Bitmap.createBitmap(bp, left, top, right - left + 1, bottom - top + 1);
    }
}
