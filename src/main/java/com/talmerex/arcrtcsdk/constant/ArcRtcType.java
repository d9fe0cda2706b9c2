/*
 * Groups the SDK's integer type codes into nested classes: video source, audio codec, bypass mode
 * and presentation mode. In PlayLoad, SENDANDREC is 3, which equals SEND | REC (1 | 2).
 */
package com.talmerex.arcrtcsdk.constant;

public class ArcRtcType {

    /**
     * 视频源
     */
    public static class Camera{

        /**
         * 手机摄像头
         */
        public static final int PHONE = 0x01;                       //移动摄像头

        /**
         * 屏幕录制
         */
        public static final int SCREEN_CAPTURE = 0x02;              //屏幕录制

        /**
         * usb摄像头
         */
        public static final int USB = 0x03;                         //USB摄像头

        /**
         * 其他类型
         */
        public static final int OTHERS = 0x04;                      //其他摄像头（开发者自定义）
    }

    /**
     * 音频编码类型
     */
    public static class AudioCodec{
        /**
         * Codec codes start at 0x1001, so they do not overlap the camera source codes 0x01 to
         * 0x04.
         */
        public static final int AAC = 0x1001;

        public static final int OPUS = 0x1002;
    }

    /**
     * 布控类型
     */
    public static class PlayLoad{
        /**
         * 不旁路
         */
        public static final int NONE = 0;

        /**
         * 旁路发送
         */
        public static final int SEND = 1;

        /**
         * 旁路录制
         */
        public static final int REC = 2;

        /**
         * 旁路并发布和录制
         */
        public static final int SENDANDREC = 3;
    }

    /**
     * 呈现类型
     */
    public static class LiveMode{
        /**
         * Presentation modes start at 0 for combined audio and video.
         */
        public static final int AUDIO_VIDEO = 0;
        public static final int AUDIO = 1;
        public static final int VIDEO = 2;
    }
}
