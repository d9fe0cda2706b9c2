/*
 * Chooses camera preview sizes and preview frame-rate ranges from the lists that a
 * Camera.Parameters reports, and writes the choice back into those parameters. Size search either
 * looks for an exact match and then the closest aspect ratio, or finds the largest size that fits
 * a box after each candidate is oriented; choosePreviewSize uses the ratio search. The frame-rate
 * helpers scan the supported ranges first and fall back to the range already set when none
 * matches.
 */
package com.talmerex.camerarecorder.util;

import android.hardware.Camera;
import android.util.Log;

import java.math.BigDecimal;
import java.util.List;

public class CameraUtils {

    private static final String TAG = "CameraUtils";

    /**
     * The preferred video size is only logged. When the ratio search returns null, the parameters
     * keep their current preview size.
     */
    public static void choosePreviewSize(Camera.Parameters parms, List<Camera.Size> previewSizeList, int width, int height) {

        Camera.Size ppsfv = parms.getPreferredPreviewSizeForVideo();
        if (ppsfv != null) {
            Log.i(TAG, "Camera preferred preview size for video is " + ppsfv.width + "x" + ppsfv.height);
        }

        Log.i(TAG, "Camera supported Preview parms: " + parms);

        Camera.Size previewsize = getOptimalPreviewSize(previewSizeList, width, height);

        if (previewsize != null) {
            Log.i(TAG, "Camera supported Preview size: " + previewsize.width + "x" + previewsize.height);
            parms.setPreviewSize(previewsize.width, previewsize.height);
        }
    }

    /**
     * Attempts to find a fixed preview frame rate that matches the desired frame rate.
     *
     * @return The expected frame rate, in thousands of frames per second.
     */
    public static int chooseFixedPreviewFps(Camera.Parameters parms, int desiredThousandFps) {
        // The first range in list order that contains the target wins, and its lower bound is
        // returned: for 30000 with ranges [15000,15000] and [15000,30000], the second wins and
        // 15000 is returned.
        List<int[]> supported = parms.getSupportedPreviewFpsRange();

        for (int[] entry : supported) {
            Log.d(TAG, "SupportedPreviewFpsRange: " + entry[0] + " - " + entry[1]);
            if ((entry[0] <= desiredThousandFps) && (entry[1] >= desiredThousandFps)) {
                parms.setPreviewFpsRange(entry[0], entry[1]);
                return entry[0];
            }
        }

        int[] tmp = new int[2];
        parms.getPreviewFpsRange(tmp);
        int guess;
        if (tmp[0] == tmp[1]) {
            guess = tmp[0];
        } else {
            // For a variable current range such as 15000-30000, the guess is 15000; it is never below
            // the minimum.
            guess = Math.max(tmp[0], tmp[1] / 2);
        }

        // If the current range holds the target, its minimum is raised to the target; otherwise it
        // is narrowed to minimum..guess, so 15000-30000 becomes 15000-15000. The guess is returned
        // in both cases.
        if ((tmp[0] <= desiredThousandFps) && (tmp[1] >= desiredThousandFps)) {
            parms.setPreviewFpsRange(desiredThousandFps, tmp[1]);
        } else {
            parms.setPreviewFpsRange(tmp[0], guess);
        }
        Log.d(TAG, "Couldn't find match for " + desiredThousandFps + ", using " + guess);
        return guess;
    }

    /**
     * Only a fixed range whose two ends equal the target counts here, and the supported list's own
     * array is returned. With no match, the current range is returned and the parameters are not
     * changed.
     */
    public static int[] getFixedPreviewFps(Camera.Parameters parms, int desiredThousandFps) {
        List<int[]> supported = parms.getSupportedPreviewFpsRange();

        for (int[] entry : supported) {
            Log.d(TAG, "entry: " + entry[0] + " - " + entry[1]);
        }

        for (int[] entry : supported) {
            Log.d(TAG, "entry: " + entry[0] + " - " + entry[1]);
            if ((entry[0] == entry[1]) && (entry[0] == desiredThousandFps)) {
                parms.setPreviewFpsRange(entry[0], entry[1]);
                return entry;
            }
        }

        int[] tmp = new int[2];
        parms.getPreviewFpsRange(tmp);

        Log.d(TAG, "Couldn't find match for " + desiredThousandFps + ", using " + tmp[0]);

        return tmp;
    }

    /**
     * 从camera得到的预览大小列表中，选择一个最合适的大小
     */
    public static Size getOptimalPreviewSize(List<Camera.Size> previewSizeList, int width, int height, boolean ifNeedFrontCamera) {
        // Each candidate is oriented so that longSize is its larger side, or its smaller side when
        // ifNeedFrontCamera is set. A candidate is kept if it fits within width by height and
        // beats the best so far in both sides; one larger in only one side is skipped, so list
        // order can matter. Example: 1280x720, then 1920x1080, with a 1920x1080 box gives
        // 1920x1080. Null means nothing fit.
        int max_width = Integer.MIN_VALUE;
        int max_height = Integer.MIN_VALUE;

        for (Camera.Size size : previewSizeList) {
            boolean portrait = (size.height > size.width);

            int longSize = size.width;
            int shortSize = size.height;
            if (ifNeedFrontCamera) {
                if (!portrait) {
                    longSize = size.height;
                    shortSize = size.width;
                }
            } else {
                if (portrait) {
                    longSize = size.height;
                    shortSize = size.width;
                }
            }
            if (longSize <= width && shortSize <= height) {
                if (longSize > max_width && shortSize > max_height) {
                    max_width = longSize;
                    max_height = shortSize;
                }
            }
        }
        if (max_height != Integer.MIN_VALUE && max_width != Integer.MIN_VALUE) {
            return new Size(max_width, max_height);
        }
        return null;
    }

    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        // An exact width and height match wins first; otherwise the smallest aspect-ratio
        // difference wins, and a tie goes to the wider size.
        double targetRatio = (double)width / height;
        if(sizes == null){
            return null;
        }
        Camera.Size item = null;
        for (Camera.Size size : sizes) {
            if(size.width == width && size.height == height){
                item = size;
                break;
            }
        }
        if(null != item){
            return item;
        }

        Camera.Size optimalSize = null;
        double minDiff = -1;
        // A minDiff of -1 marks that no candidate has been seen yet, so the first size takes both
        // minDiff and optimalSize.
        BigDecimal big = new BigDecimal(-1);
        for (Camera.Size size : sizes) {
            double ratio = (double)size.width / size.height;
            BigDecimal big_1 = new BigDecimal(minDiff);
            if(big_1.compareTo(big) == 0){
                // first candidate
                minDiff = Math.abs(targetRatio - ratio);
            }else{
                double diff_1 = Math.abs(targetRatio - ratio);
                // Differences are compared exactly as BigDecimal values. Example: for 1920x1080,
                // 1280x720 has difference 0 and stays ahead of 640x480.
                int result = big_1.compareTo(new BigDecimal(diff_1));
                if(result == 0){
                    if(size.width > optimalSize.width){
                        optimalSize = size;
                    }
                }else if(result > 0){
                    minDiff = diff_1;
                    optimalSize = size;
                }
                continue;
            }
            optimalSize = size;
        }
        return optimalSize;
    }

    /**
     * Immutable width and height pair, returned by the bounding-box search.
     */
    public static class Size {

        private int width;
        private int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

}
