/*
 * Wraps a native image-processing library behind a reusable output buffer. isSupport loads the
 * library, and must succeed before an instance is built, since the constructor and every other
 * method call native code. processImgData keeps one 4-bytes-per-pixel array, replaces it only when
 * a larger image arrives, then hands the frame to native code and returns that array. release
 * frees the native side and resets the sizes so the next call allocates again.
 */
package com.talmerex.arcrtcscreenrecorder;

public class ArcRtcPreProcessImgData {
    /**
     * Static cache of a successful load; after a failed load it stays false, so the next call
     * tries to load again.
     */
    private static boolean mbSupprot = false;

    /**
     * The same array is returned by each call until a larger image replaces it.
     */
    public byte[] mProcessedImgData = null;

    private int mImgWidth = 0;
    private int mImgHeight = 0;
    private int mImgStride = 0;

    private int  mPixelFormat = 0x1004;


    private  native void nInit();
    private native void nRelease();
    private native void nUpdateDataBuffer();
    private native void nProcessData(int imgWidth, int imgHeight, int imgStride, byte[] imgData, int pixelFormat);



    public ArcRtcPreProcessImgData() {
        nInit();
    }

    public static boolean isSupport() {
        if (!mbSupprot) {
            try {
                System.loadLibrary("mv3_imgdataprocess");

                mbSupprot = true;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                mbSupprot = false;
            }
        }

        return mbSupprot;
    }

    public byte[] processImgData(int imageWidth, int imageHeight, int imageStride, byte[] imageData, int pixelFormat) {
        // For 1280x720 this is 921600 pixels, giving a 3686400-byte buffer; a zero or negative
        // area returns null with no native call.
        int dataLen = imageWidth * imageHeight;
        if (dataLen <= 0) {
            return null;
        }

        // grow the output buffer (4 bytes per pixel) only when the image gets larger
        if (dataLen > mImgWidth * mImgHeight && imageWidth > 0 && imageHeight > 0) {
                mImgWidth = imageWidth;
                mImgHeight = imageHeight;
                mImgStride = imageStride;

                mProcessedImgData = new byte[mImgWidth*mImgHeight*4];
                // Runs only right after the array field has been replaced.
                nUpdateDataBuffer();
        }

        nProcessData(imageWidth, imageHeight, imageStride, imageData, pixelFormat);


        return mProcessedImgData;
    }



    /**
     * With the sizes back at zero, the next processImgData call allocates a new buffer.
     */
    public void release() {
        nRelease();
        mProcessedImgData = null;
        mImgWidth = 0;
        mImgHeight = 0;
        mImgStride = 0;
    }
}
