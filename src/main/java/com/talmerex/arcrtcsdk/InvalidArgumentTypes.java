/*
 * Integer codes 1000 to 1004, one per settings group: surface list, video, audio, user and
 * connection.
 */
package com.talmerex.arcrtcsdk;

public class InvalidArgumentTypes {
    /**
     * Base of the consecutive range; each later group adds one, up to CONNECTION_INFO at 1004.
     */
    public static final int SURFACE_LIST = 1000;
    /**
     * 视频分辨率相关参数设置
     * @see com.talmerex.arcrtcsdk.bean.VideoInfo
     */
    public static final int VIDEO_INFO = 1001;
    /**
     * 音频采样率相关参数设置
     * @see com.talmerex.arcrtcsdk.bean.AudioInfo
     */
    public static final int AUDIO_INFO = 1002;
    /**
     * 用户信息相关参数设置
     */
    public static final int USER_INFO  = 1003;
    /**
     * 连接策略相关参数设置
     */
    public static final int CONNECTION_INFO  = 1004;

}
