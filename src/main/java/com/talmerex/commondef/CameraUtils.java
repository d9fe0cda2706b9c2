/*
 * Picks camera preview settings on an android.hardware.Camera.Parameters object: a preview size
 * from a list of supported sizes, and a frame-rate range from the ranges the parameters report.
 * choosePreviewSize delegates to the aspect-ratio overload of getOptimalPreviewSize and writes the
 * result back with setPreviewSize. The frame-rate methods read and write the same Parameters, so
 * their changes stay in that object until the caller applies it to the camera. The bounded
 * getOptimalPreviewSize overload writes nothing and returns the nested Size value instead.
 */
package com.talmerex.commondef;

import android.hardware.Camera;
import android.util.Log;

import java.math.BigDecimal;
import java.util.List;

public class CameraUtils
{
    /**
     * Plain width/height pair returned by the bounded getOptimalPreviewSize overload, already
     * turned to the requested portrait or landscape orientation.
     */
    public static class Size
    {
        private int width;
        private int height;

        public Size(int width, int height)
        {
            this.width = width;
            this.height = height;
        }

        public int getHeight()
        {
            return height;
        }

        public int getWidth()
        {
            return width;
        }
    }

    private static final String TAG = "CameraUtils";

    /**
     * The preferred video size is only logged; the size actually set comes from the aspect-ratio
     * search, and when that search returns null (null or empty list) the preview size in parms is
     * left unchanged.
     */
    public static void choosePreviewSize(Camera.Parameters parms,
            List<Camera.Size> previewSizes, int displayWidth, int displayHeight)
    {
        Camera.Size ppsfv = parms.getPreferredPreviewSizeForVideo();
        if (ppsfv != null)
        {
            Log.i(TAG, "Camera preferred preview size for video is " +
                    ppsfv.width + "x" + ppsfv.height);
        }
        Log.i(TAG, "Camera supported Preview parms: " + parms);
        Camera.Size optimalSize = getOptimalPreviewSize(previewSizes,
                displayWidth, displayHeight);
        if (optimalSize != null)
        {
            Log.i(TAG, "Camera supported Preview size: " + optimalSize.width + "x"
                    + optimalSize.height);
            parms.setPreviewSize(optimalSize.width, optimalSize.height);
        }
    }

    /**
     * Values are frames per second times 1000. Ranges are scanned in list order and the first that
     * contains the target is applied, returning its minimum; e.g. target 30000 with ranges
     * 15000-15000 then 7000-30000 selects 7000-30000 and returns 7000.
     */
    public static int chooseFixedPreviewFps(Camera.Parameters parms,
            int desiredThousandFps)
    {
        List<int[]> supported = parms.getSupportedPreviewFpsRange();
        for (int[] entry : supported)
        {
            Log.d(TAG,
                    "SupportedPreviewFpsRange: " + entry[0] + " - " + entry[1]);
            if ((entry[0] <= desiredThousandFps)
                    && (entry[1] >= desiredThousandFps))
            {
                parms.setPreviewFpsRange(entry[0], entry[1]);
                return entry[0];
            }
        }

        // No supported range contains the target, so fall back to the range currently stored in
        // parms.
        int[] tmp = new int[2];
        parms.getPreviewFpsRange(tmp);
        int guess;

        // A fixed range such as 30000-30000 gives its own value. For a variable range the guess is
        // half the maximum but never below the minimum, so 15000-30000 gives 15000.
        if (tmp[0] == tmp[1])
        {
            guess = tmp[0];
        }
        else
        {
            guess = Math.max(tmp[0], tmp[1] / 2);
        }

        // When the current range excludes the target its upper bound is replaced by the guess;
        // otherwise its lower bound is raised to the target.
        if ((tmp[0] > desiredThousandFps) || (tmp[1] < desiredThousandFps))
        {
            parms.setPreviewFpsRange(tmp[0], guess);
        }
        else
        {
            parms.setPreviewFpsRange(desiredThousandFps, tmp[1]);
        }

        Log.d(TAG, "Couldn't find match for " + desiredThousandFps
                + ", using " + guess);

        return guess;
    }

    /**
     * Unlike chooseFixedPreviewFps, only a fixed range whose minimum and maximum both equal the
     * target is accepted; with no match the current range is returned and parms is not changed.
     */
    public static int[] getFixedPreviewFps(Camera.Parameters parms,
            int desiredThousandFps)
    {
        List<int[]> supported = parms.getSupportedPreviewFpsRange();
        for (int[] entry : supported)
        {
            Log.d(TAG, "entry: " + entry[0] + " - " + entry[1]);
        }
        for (int[] entry : supported)
        {
            Log.d(TAG, "entry: " + entry[0] + " - " + entry[1]);
            if ((entry[0] == entry[1]) && (entry[0] == desiredThousandFps))
            {
                parms.setPreviewFpsRange(entry[0], entry[1]);
                return entry;
            }
        }

        int[] tmp = new int[2];
        parms.getPreviewFpsRange(tmp);
        Log.d(TAG, "Couldn't find match for " + desiredThousandFps
                + ", using " + tmp[0]);
        return tmp;
    }

    /**
     * Each size is turned to the requested orientation (sides swapped when its own differs; a
     * square counts as landscape) and kept only if it fits within maxw x maxh. A candidate
     * replaces the best so far only when both sides are strictly larger, so order matters: with
     * bounds 1920x1080, 1280x720 followed by 1280x960 keeps 1280x720. Returns null when nothing
     * fits.
     */
    public static Size getOptimalPreviewSize(List<Camera.Size> sizes, int maxw,
            int maxh, boolean isPortrait)
    {
        int maxWidth = Integer.MIN_VALUE;
        int maxHeight = Integer.MIN_VALUE;

        for (Camera.Size size : sizes)
        {
            boolean isPort = size.height > size.width ? true : false;

            int w = size.width;
            int h = size.height;

            if (isPortrait)
            {
                if (!isPort)
                {
                    w = size.height;
                    h = size.width;
                }
            }
            else
            {
                if (isPort)
                {
                    w = size.height;
                    h = size.width;
                }
            }
            if (w <= maxw && h <= maxh)
            {
                if (w > maxWidth && h > maxHeight)
                {
                    maxWidth = w;
                    maxHeight = h;
                }
            }
        }

        if (maxHeight != Integer.MIN_VALUE && maxWidth != Integer.MIN_VALUE)
        {
            return new Size(maxWidth, maxHeight);
        }

        return null;
    }

    /**
     * An exact width and height match wins outright; otherwise the smallest absolute aspect-ratio
     * difference wins. E.g. target 1280x720 (1.778) with 640x480 (diff 0.444) and 1920x1080 (diff
     * 0) picks 1920x1080. An empty list gives null.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes,
            int w, int h)
    {
        double targetRatio = (double) w / h;
        if (sizes == null)
            return null;

        Camera.Size optimalSize = null;

        // 优先精确匹配，否则取宽高比最接近的分辨率，比例相同时取宽度更大的
        for (Camera.Size size : sizes)
        {
            if (size.width == w && size.height == h)
            {
                optimalSize = size;
                break;
            }
        }
        if (optimalSize != null)
        {
            return optimalSize;
        }
        else
        {
            // tempMinDiff starts at -1, which no absolute difference can equal, so the first size
            // always becomes the initial best. BigDecimal is built from the exact double values,
            // so a tie, settled by the larger width, needs bit-for-bit equal differences.
            double tempMinDiff = -1.0;
            BigDecimal ratioMin = new BigDecimal(tempMinDiff);
            for (Camera.Size size : sizes)
            {
                double ds = (double) size.width / size.height;
                BigDecimal tempMin = new BigDecimal(tempMinDiff);

                if (tempMin.compareTo(ratioMin) == 0)
                {
                    tempMinDiff = Math.abs(targetRatio - ds);
                    optimalSize = size;
                }
                else
                {
                    double curMinDiff = Math.abs(targetRatio - ds);
                    int res = tempMin.compareTo(new BigDecimal(curMinDiff));
                    if (res == 0)
                    {
                        if (size.width > optimalSize.width)
                        {
                            tempMinDiff = curMinDiff;
                            optimalSize = size;
                        }
                    }
                    else if (res > 0)
                    {
                        tempMinDiff = curMinDiff;
                        optimalSize = size;
                    }
                }
            }
            return optimalSize;
        }
    }
}
