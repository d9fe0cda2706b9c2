/*
 * Recording clip settings held in plain fields with getter and setter pairs; defaults are a
 * 1280x720 file of type 1 carrying both audio and video, with duration, bitrate and segment
 * interval at 0.
 */
package com.talmerex.arcrtcsdk.bean;

public class ClipInfo {
    private int dwFileType = 1;               //文件类型
    private int dwDuration = 0;                 //录制时长
    /**
     * 1280x720 is 16:9, 921,600 pixels per frame; width and height are set separately, so changing
     * one keeps the other.
     */
    private int dwWidth = 1280;               //录制分辨率宽
    private int dwHeight = 720;                //录制分辨率高
    private int dwBitrate = 0;                  //录制码率
    private int dwIntervalTime = 0;              //录制文件分段时间
    /**
     * Both track flags start true; nothing here stops a caller from setting both to false.
     */
    private boolean bHasAudio = true;              //录制文件是否带有音频数据
    private boolean bHasVideo = true;              //录制文件是否带有视频数据

    public ClipInfo() {
    }

    public int getDwFileType() {
        return dwFileType;
    }

    public void setDwFileType(int dwFileType) {
        this.dwFileType = dwFileType;
    }

    public int getDwDuration() {
        return dwDuration;
    }

    /**
     * Setters store values unchecked, so negative sizes or durations pass through unchanged.
     */
    public void setDwDuration(int dwDuration) {
        this.dwDuration = dwDuration;
    }

    public int getDwWidth() {
        return dwWidth;
    }

    public void setDwWidth(int dwWidth) {
        this.dwWidth = dwWidth;
    }

    public int getDwHeight() {
        return dwHeight;
    }

    public void setDwHeight(int dwHeight) {
        this.dwHeight = dwHeight;
    }

    public int getDwBitrate() {
        return dwBitrate;
    }

    public void setDwBitrate(int dwBitrate) {
        this.dwBitrate = dwBitrate;
    }

    public int getDwIntervalTime() {
        return dwIntervalTime;
    }

    public void setDwIntervalTime(int dwIntervalTime) {
        this.dwIntervalTime = dwIntervalTime;
    }

    public boolean isbHasAudio() {
        return bHasAudio;
    }

    public void setbHasAudio(boolean bHasAudio) {
        this.bHasAudio = bHasAudio;
    }

    public boolean isbHasVideo() {
        return bHasVideo;
    }

    public void setbHasVideo(boolean bHasVideo) {
        this.bHasVideo = bHasVideo;
    }
}
