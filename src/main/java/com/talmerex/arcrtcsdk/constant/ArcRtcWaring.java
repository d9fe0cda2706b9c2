/*
 * Warning codes. The reconnect pair are plain decimals, and the decode warnings take 0x8006 and
 * 0x8007. InfoHelper turns each one into display text.
 */
package com.talmerex.arcrtcsdk.constant;

public class ArcRtcWaring {

    /**
     * 正在重连
     */
    public static final int RTC_WARING_RECONNECTING = 100;

    /**
     * 重连成功
     */
    public static final int RTC_WARING_RECONNECT_SUCCESS = 200;

    /**
     * 视频解码不支持
     */
    public static final int RTC_WARING_VIDEO_DECODE_NOT_SUPPORTED = 0x8006;

    /**
     * 音频解码不支持
     */
    public static final int RTC_WARING_AUDIO_DECODE_NOT_SUPPORTED = 0x8007;
}
