package com.talmerex.camerarecorder;

/**
 * Plain data holder with public fields, so values can be read or written directly as well as
 * through the accessors.
 */
public class AudioInfo {

    //音频编码类型
    public long lAudioType = 0;
    //声道数
    public long lChannel = 0;
    //采样率
    public long lSamplingRate = 0;
    //每个采样的比特数
    public long lBitsPerSample = 0;

    /**
     * The int arguments widen to long without loss. Negative or zero values are stored as given.
     */
    public AudioInfo(int iAudioType, int iChannel, int iSamplingRate, int iBitsPerSample) {
        this.lAudioType = iAudioType;
        this.lChannel = iChannel;
        this.lSamplingRate = iSamplingRate;
        this.lBitsPerSample = iBitsPerSample;
    }

    /**
     * 获取音频编码类型
     *
     * @return lAudioType 音频编码类型
     */
    public long getAudioType() {
        return lAudioType;
    }

    /**
     * 设置音频编码类型
     *
     * @param audioType 音频编码类型
     */
    public void setAudioType(long audioType) {
        this.lAudioType = audioType;
    }

    /**
     * 获取音频声道数
     *
     * @return lChannel 音频声道数
     */
    public long getChannel() {
        return lChannel;
    }

    /**
     * 设置音频声道数
     *
     * @param lChannel 音频声道数
     */
    public void setChannel(long lChannel) {
        this.lChannel = lChannel;
    }

    /**
     * 获取音频采样率
     *
     * @return lSamplingRate 音频采样率
     */
    public long getSamplingRate() {
        return lSamplingRate;
    }

    /**
     * 设置音频采样率
     *
     * @param samplingRate 音频采样率
     */
    public void setSamplingRate(long samplingRate) {
        this.lSamplingRate = samplingRate;
    }

    /**
     * 获取音频采样大小
     *
     * @return lBitsPerSample 音频采样大小
     */
    public long getlBitsPerSample() {
        // Unlike the other accessors, these keep the field's l prefix in their names.
        return lBitsPerSample;
    }

    /**
     * 设置音频采样大小
     *
     * @param bitsPerSample 音频采样大小
     */
    public void setlBitsPerSample(long bitsPerSample) {
        this.lBitsPerSample = bitsPerSample;
    }
}
