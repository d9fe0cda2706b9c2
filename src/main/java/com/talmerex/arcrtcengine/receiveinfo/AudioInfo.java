/*
 * Holds an audio stream's format: type code, channel count, sampling rate and bits per sample. The
 * constructor takes ints and widens them into long fields.
 */
package com.talmerex.arcrtcengine.receiveinfo;

public class AudioInfo {
    /**
     * The fields are public, so callers can read or write them directly as well as through the
     * accessors below.
     */
    public long lAudioType = 0;         // 音频数据类型 等同于FourCC
    public long lChannel = 0;         // 音频声道数/* 1: 单声道, 2: 双声道 */
    public long lSamplingRate = 0;  // 采样频率 /* 8k/16k/44k ...*/
    public long lBitsPerSample = 0;    // 每样本位数 /* 8/16/32*/

    // 构造函数(初始化)
    public AudioInfo(int lType, int lCh, int lSR, int lBPS)
    {
        lAudioType = lType;
        lChannel = lCh;
        lSamplingRate = lSR;
        lBitsPerSample = lBPS;
    }

    public long getAudioType() {
        return lAudioType;
    }

    public void setAudioType(long lAudioType) {
        this.lAudioType = lAudioType;
    }

    public long getChannel() {
        return lChannel;
    }

    public void setChannel(long lChannel) {
        this.lChannel = lChannel;
    }

    public long getSamplingRate() {
        return lSamplingRate;
    }

    public void setSamplingRate(long lSamplingRate) {
        this.lSamplingRate = lSamplingRate;
    }

    public long getlBitsPerSample() {
        return lBitsPerSample;
    }

    public void setlBitsPerSample(long lBitsPerSample) {
        this.lBitsPerSample = lBitsPerSample;
    }
}
