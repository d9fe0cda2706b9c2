/*
 * Audio stream parameters whose type, channel count, sampling rate and bitrate default to
 * AudioProfile.RTC_AUDIO_PROFILE_DEFAULT, with 16 bits per sample; callers adjust most fields
 * through setters.
 */
package com.talmerex.arcrtcsdk.bean;

import com.talmerex.arcrtcsdk.enums.AudioProfile;

public class AudioInfo {
    /**
     * Each default is read from the profile when the instance is built, so a new AudioInfo matches
     * that profile until a setter overrides it.
     */
    private int dwAudioType = AudioProfile.RTC_AUDIO_PROFILE_DEFAULT.getAudioType();//音频type
    private int dwDuration = 0;             //音频播放时长，播放文件时使用
    private int dwChannel = AudioProfile.RTC_AUDIO_PROFILE_DEFAULT.getChannel();//音频声道数：1-表示单声道，2-表示立体声。
    private int dwBitsPerSample = 16;           //单样本的bit值
    /**
     * With the 16-bit default on two channels that formula gives (16/8)*2 = 4 bytes.
     */
    private int dwBlockAlign = 0;               //  (dwBitsPerSample/8)*dwChannel，单个样本值的字节数值
    private int dwSamplingRate = AudioProfile.RTC_AUDIO_PROFILE_DEFAULT.getSamplingRate();   //音频的采样率
    private int dwBitrate = AudioProfile.RTC_AUDIO_PROFILE_DEFAULT.getBitrate(); // 音频码率

    /**
     * Empty because every field is already set by its declaration.
     */
    public AudioInfo() {

    }

    public int getDwAudioType() {
        return dwAudioType;
    }

    public void setDwAudioType(int dwAudioType) {
        this.dwAudioType = dwAudioType;
    }

    public int getDwDuration() {
        return dwDuration;
    }

    public void setDwDuration(int dwDuration) {
        this.dwDuration = dwDuration;
    }

    public int getDwChannel() {
        return dwChannel;
    }

    /**
     * No range check: any int, including 0 or values above 2, is stored as given.
     */
    public void setDwChannel(int dwChannel) {
        this.dwChannel = dwChannel;
    }

    public int getDwBitsPerSample() {
        return dwBitsPerSample;
    }

    public void setDwBitsPerSample(int dwBitsPerSample) {
        this.dwBitsPerSample = dwBitsPerSample;
    }

    public int getDwBlockAlign() {
        return dwBlockAlign;
    }

    public int getDwSamplingRate() {
        return dwSamplingRate;
    }

    public void setDwSamplingRate(int dwSamplingRate) {
        this.dwSamplingRate = dwSamplingRate;
    }

    public int getDwBitrate() {
        return dwBitrate;
    }

    public void setDwBitrate(int dwBitrate) {
        this.dwBitrate = dwBitrate;
    }
}
