/*
 * Wraps a native image-processing library behind a reusable output buffer. isSupport loads the
 * library once and remembers success; it must succeed before construction, because the constructor
 * calls a native method. processImgData grows the output buffer when a frame's pixel area exceeds
 * the largest seen so far, tells the native side about the new buffer, runs native processing on
 * the frame and returns that buffer. release frees the native state and clears the cached size, so
 * the next frame reallocates.
 */
package com.talmerex.screenrecorder;

public class ArcPreProcessImgData {

    /**
     * Sized at width * height * 4 bytes and replaced only when a larger frame arrives; the same
     * array is returned by every processImgData call until then.
     */
    public byte[] mProcessedImgData = null;

    private int mImgWidth = 0;
    private int mImgHeight = 0;
    private int mImgStride = 0;
    private int mPixelFormat = 4100;

    // JNI函数
    private native void nInit();

    private native void nProcessData(int iImgW, int iImgH, int iImgStride,
                                     byte[] imgData, int pixelFmt);

    private native void nUpdateDataBuffer();

    private native void nRelease();

    /**
     * Only success is cached; after a failed load the flag stays false, so the next isSupport call
     * tries loading again.
     */
    private static boolean mbSupprot = false;

    public static boolean isSupport() {
        if (!mbSupprot) {
            try {
                System.loadLibrary("mv3_imgdataprocess");
                mbSupprot = true;
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
                mbSupprot = false;
            }
        }
        return mbSupprot;
    }

    public ArcPreProcessImgData() {
        // 初始化图像数据处理库
        nInit();
    }

    public byte[] processImgData(int iWidth, int iHeight, int iStride,
                                 byte[] imgData, int pixFormat) {
        // 当前一帧图像数据尺寸小于等于0
        int iImgSize = iWidth * iHeight;
        // An area of zero, for example when the width is 0, returns null without calling native
        // code.
        if (iImgSize <= 0) {
            return null;
        }

        // 图像尺寸变大
        if (iImgSize > mImgWidth * mImgHeight) {
            // The buffer only grows: a 1280x720 frame after a 1920x1080 one keeps the existing
            // 1920*1080*4 = 8,294,400-byte buffer.
            if (iWidth > 0 && iHeight > 0) {
                mImgWidth = iWidth;
                mImgHeight = iHeight;
                mImgStride = iStride;

                // 重新申请图像输出buffer
                mProcessedImgData = new byte[mImgHeight * mImgWidth * 4];
                // Called after the new array is assigned, so the native side is told about the
                // replacement buffer before processing.
                nUpdateDataBuffer();
            }
        }

        nProcessData(iWidth, iHeight, iStride, imgData, pixFormat);

        return mProcessedImgData;
    }

    public void release() {
        // 释放显示预处理模块
        nRelease();

        mProcessedImgData = null;

        mImgWidth = 0;
        mImgHeight = 0;
        mImgStride = 0;
    }

}
