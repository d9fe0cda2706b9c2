/*
 * Video capture and encode parameters, defaulting to 1280x720 at 30 fps and bitrate 1800000;
 * resolution changes only through setVideoProfile, which copies the profile's width and height,
 * and toString renders the object as JSON with Gson.
 */
package com.talmerex.arcrtcsdk.bean;

import com.talmerex.arcrtcsdk.enums.VideoProfile;
import com.google.gson.Gson;

/**
 * 视频参数
 */
public class VideoInfo {
    /**
     * Null until setVideoProfile is called, so getVideoProfile returns null on a fresh instance.
     */
    private VideoProfile mVideoProfile;
    private int dwVideoType = 257;             //视频type
    private int dwDuration = 0;            //视频播放时长，播放文件时使用
    private int dwPicWidth = 1280;       //图像宽度
    private int dwPicHeight = 720;//图像高度
    private int fps = 30;    //视频捕获帧率
    private int bitrate = 1800000;  //视频编码码率
    private int dwRotationDegree = 0;   //视频需要旋转的角度
    private int framePixelFormat = 4097; // 采集视频帧格式

    public VideoInfo() {
    }

    public int getDwVideoType() {
        return dwVideoType;
    }

    public int getDwDuration() {
        return dwDuration;
    }

    public void setDwDuration(int dwDuration) {
        this.dwDuration = dwDuration;
    }

    public int getDwPicWidth() {
        return dwPicWidth;
    }

    public int getDwPicHeight() {
        return dwPicHeight;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getDwRotationDegree() {
        return dwRotationDegree;
    }

    public int getFramePixelFormat() {
        return framePixelFormat;
    }

    public void setFramePixelFormat(int framePixelFormat) {
        this.framePixelFormat = framePixelFormat;
    }

    public VideoProfile getVideoProfile() {
        return mVideoProfile;
    }

    /**
     * Passing null throws NullPointerException at getWidth, after mVideoProfile has already been
     * set to null.
     */
    public void setVideoProfile(VideoProfile videoProfile) {
        mVideoProfile = videoProfile;
        dwPicWidth = mVideoProfile.getWidth();
        dwPicHeight = mVideoProfile.getHeight();
    }

    @Override
    public String toString() {
        // Builds a new Gson per call; Gson skips null fields by default, so an unset profile is
        // left out of the JSON.
        return new Gson().toJson(this);
    }
}
