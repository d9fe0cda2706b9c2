package com.talmerex.arcrtcsdk.enums;

import com.talmerex.arcrtcsdk.constant.ArcRtcType;

/**
 * Audio presets: codec, sampling rate, channels and bitrate. 16 kHz mono matches what the engine
 * plays back for received audio.
 */
public enum AudioProfile {

    RTC_AUDIO_PROFILE_DEFAULT(ArcRtcType.AudioCodec.AAC, 16000, 1, 64000),

    RTC_AUDIO_OPUS_PROFILE1(ArcRtcType.AudioCodec.OPUS, 16000, 1, 64000);

    private final int audioType;
    private final int samplingRate;
    private final int channel;
    private final int bitrate;

    AudioProfile(int audioType, int samplingRate, int channel, int bitrate) {
        this.audioType = audioType;
        this.samplingRate = samplingRate;
        this.channel = channel;
        this.bitrate = bitrate;
    }

    public int getAudioType() {
        return audioType;
    }

    public int getSamplingRate() {
        return samplingRate;
    }

    public int getChannel() {
        return channel;
    }

    public int getBitrate() {
        return bitrate;
    }
}
