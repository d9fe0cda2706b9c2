/*
 * Helpers for camera display: rotation to degrees, a landscape check, choosing a preview size, and
 * fitting a w×h video into a ww×wh window. setFillInRect letterboxes the video and setFillOutRect
 * crops it to cover the window. Both centre the box, trim its size and offsets to multiples of 4,
 * and pass it to setSurfaceRect, which writes the SurfaceView's RelativeLayout parameters.
 */
package com.talmerex.arcrtcsdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.talmerex.commondef.ArcSize;

import java.math.BigDecimal;
import java.util.List;

public class ScreenUtil {

    /**
     * 获取手机摄像头角度
     * @param rotation
     * @return
     */
    public static int getCameraOrientation(Display rotation) {
        // A null display, or a rotation outside the four Surface constants, gives 0 degrees.
        int degrees = 0;
        if (rotation != null) {
            switch (rotation.getRotation()) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;

                case Surface.ROTATION_90:
                    degrees = 90;
                    break;

                case Surface.ROTATION_180:
                    degrees = 180;
                    break;

                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
        }
        return degrees;
    }


    /**
     * 得到手机方向
     * @param context
     * @return
     */
    public static boolean isScreenLandScape(final Context context) {
        // Only ORIENTATION_LANDSCAPE gives true; both portrait and undefined give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 得到窗格
     * @param ms
     * @param w
     * @param h
     * @param ww
     * @param wh
     */
    public static void setFillInRect(SurfaceView ms, int w, int h, int ww, int wh)
    {
        // When w is 0 and h is not, ar is 0 and w is forced to 0. In that case, and whenever h is
        // 0, the view gets the whole window at 0,0.
        float ar = (float) w / (float) h;
        if (ar == 0) {
            w = 0;
        } else {
            // h is reinterpreted as float bits, so the product's bits approximate h * ar
            float y = Float.intBitsToFloat(h);
            w = Float.floatToIntBits(y * ar);
        }
        if (w == 0 || h == 0)
        {
            setSurfaceRect(ms, 0, 0, ww, wh);
        }
        else
        {
            int cw, ch;

            // Compares aspect ratios by cross-multiplying: ww*h > wh*w means the window is
            // relatively wider, so height limits and width is scaled. Example: 640x480 into
            // 1080x1920 gives 518400, which is not greater than 1228800, so cw is 1080 and ch is
            // 1080*480/640 = 810, trimmed to 808.
            if (ww*h > wh*w) {
                cw = wh*w / h;
                ch = wh;
                if (cw%4 != 0)
                    cw -= cw%4;
            } else {
                cw = ww;
                ch = ww*h / w;
                if (ch%4 !=0)
                    ch -= ch%4;
            }
            // Centres the box. In the example x is 0 and y is (1920-808)/2 = 556, already a
            // multiple of 4.
            int x = (ww - cw) / 2;
            int y = (wh - ch) / 2;
            if (x%4 != 0)
                x -= x%4;
            if (y%4 != 0)
                y -= y%4;
            Log.i("", "setFillInRect: " + x + ", " + y + ", " + cw + "x" + ch);
            setSurfaceRect(ms, x, y, cw, ch);
        }
    }


    /**
     * 设置窗格
     * @param view
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public static void setSurfaceRect(SurfaceView view, int x, int y, int w, int h) {

        RelativeLayout.LayoutParams layoutParams;
        // A size of at most 1x1 collapses the view to 0x0 with margins equal to its current width
        // and height. The layout params must be RelativeLayout.LayoutParams or the cast throws
        // ClassCastException.
        if(w > 1 || h > 1) {
            layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            layoutParams.width = w;
            layoutParams.height = h;
            view.setLayoutParams(layoutParams);
        } else {
            layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = view.getWidth();
            layoutParams.topMargin = view.getHeight();
            layoutParams.width = 0;
            layoutParams.height = 0;
            view.setLayoutParams(layoutParams);
        }



    }

    /***
     * 填充窗格
     * @param ms
     * @param w
     * @param h
     * @param ww
     * @param wh
     */
    public static void setFillOutRect(SurfaceView ms, int w, int h, int ww, int wh){
        float ar = (float) w / (float) h;
        if (ar == 0) {
            w = 0;
        } else {
            // h is reinterpreted as float bits, so the product's bits approximate h * ar
            float y = Float.intBitsToFloat(h);
            w = Float.floatToIntBits(y * ar);
        }
        if (w == 0 || h == 0)
        {
            setSurfaceRect(ms, 0, 0, ww, wh);
        }
        else
        {
            int cw, ch;

            // The branches are swapped from setFillInRect, so the box covers the window and
            // overflows on one side. Example: 640x480 into 1080x1920 gives cw = 1920*640/480 =
            // 2560 and ch = 1920.
            if (ww*h > wh*w) {
                cw = ww;
                ch = ww*h / w;
                if (ch%4 !=0)
                    ch -= ch%4;
            } else {
                cw = wh*w / h;
                ch = wh;
                if (cw%4 != 0)
                    cw -= cw%4;
            }
            // Overflow makes the offsets negative, cropping equally on both sides; in the example
            // x is (1080-2560)/2 = -740. Java's % keeps the sign, so x -= x%4 moves a negative
            // offset toward zero, turning -742 into -740.
            int y = (wh - ch) / 2;
            int x = (ww - cw) / 2;
            if (x%4 != 0)
                x -= x%4;
            if (y%4 != 0)
                y -= y%4;
            setSurfaceRect(ms, x, y, cw, ch);
        }
    }

    /**
     * 获取最合适的预览尺寸
     * @param sizes
     * @param width
     * @param height
     * @return
     */
    public static ArcSize getOptimalPreviewSize(List<ArcSize> sizes, int width, int height) {
        // Double division, so a height of 0 yields Infinity or NaN rather than throwing. Both a
        // null and an empty list return null.
        double targetRatio = (double) width / height;
        if (sizes == null)
            return null;
        ArcSize optimalSize = null;
        double minDiff = -1;
        // minDiff still equal to this -1 sentinel means nothing has been chosen yet, so the first
        // size always becomes the initial choice.
        BigDecimal diff = new BigDecimal(-1.0);
        // Try to find an exact size match
        for (ArcSize size : sizes) {
            if (size.getWidth() == width && size.getHeight() == height) {
                optimalSize = size;
                break;
            }
        }
        // No exact match, pick the size with the closest aspect ratio
        if (optimalSize == null) {
            for (ArcSize size : sizes) {
                double ratio = (double) size.getWidth() / size.getHeight();

                if (new BigDecimal(minDiff).compareTo(diff) == 0) {
                    minDiff = Math.abs(ratio - targetRatio);
                    optimalSize = size;
                } else if (new BigDecimal(minDiff).compareTo(new BigDecimal(Math.abs(ratio - targetRatio))) != 0) {
                    if (new BigDecimal(minDiff).compareTo(new BigDecimal(Math.abs(ratio - targetRatio))) > 0) {
                        minDiff = Math.abs(ratio - targetRatio);
                        optimalSize = size;
                    }
                } else {
                    if (size.getWidth() > optimalSize.getWidth()) {
                        optimalSize = size;
                    }
                }

            }
        }
        return optimalSize;
    }

    public static final DisplayMetrics getDisplayMetrics(final Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
