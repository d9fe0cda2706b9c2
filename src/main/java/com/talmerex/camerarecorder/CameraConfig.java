/*
 * Holds video encoding settings: frame rate, bit rate, width and height. Each is a mutable int
 * with a getter and setter, stored as given with no checks.
 */
package com.talmerex.camerarecorder;

/**
 * 相机配置类
 * <p> 主要功能包括：设置视频分辨率、帧率、码率
 */
public class CameraConfig {

    //视频帧率
    private int mVideoFrameRate = 0;
    //视频宽度
    private int mVideoWidth = 0;
    //视频高度
    private int mVideoHeight = 0;
    //视频码率
    private int mVideoBitRate = 0;

    /**
     * The argument order is frame rate, bit rate, width, height, which is not the order of the
     * fields; swapping width and bit rate here compiles without error.
     */
    public CameraConfig(int VideoFrameRate, int VideoBitRate,
                        int VideoWidth, int VideoHeight) {
        this.mVideoFrameRate = VideoFrameRate;
        this.mVideoBitRate = VideoBitRate;
        this.mVideoWidth = VideoWidth;
        this.mVideoHeight = VideoHeight;
    }


    /**
     * 获取视频帧率
     */
    public int getVideoFrameRate() {
        return mVideoFrameRate;
    }

    /**
     * 设置视频帧率
     *
     * @param videoFrameRate 视频帧率
     */
    public void setVideoFrameRate(int videoFrameRate) {
        this.mVideoFrameRate = videoFrameRate;
    }

    /**
     * 获取视频宽度
     */
    public int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * 设置视频宽度
     *
     * @param videoWidth 视频宽度
     */
    public void setVideoWidth(int videoWidth) {
        this.mVideoWidth = videoWidth;
    }

    /**
     * 获取视频高度
     */
    public int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * 设置视频高度
     *
     * @param videoHeight 视频高度
     */
    public void setVideoHeight(int videoHeight) {
        this.mVideoHeight = videoHeight;
    }

    /**
     * 获取视频码率
     */
    public int getVideoBitRate() {
        return mVideoBitRate;
    }

    /**
     * 设置视频码率
     *
     * @param videoBitRate 视频码率
     */
    public void setVideoBitRate(int videoBitRate) {
        this.mVideoBitRate = videoBitRate;
    }


}
