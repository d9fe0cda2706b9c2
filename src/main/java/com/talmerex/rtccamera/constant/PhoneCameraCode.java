/*
 * Info and error codes for the phone camera, each group with a lookup from code to a Chinese
 * message that PhoneCamera passes to its listeners.
 */
package com.talmerex.rtccamera.constant;

public class PhoneCameraCode {
    public static class Info {
        public static final int FRONT_NOT_OPEN_FLASH = 5002;//前置摄像头,无法打开闪光灯
        public static final int FRONT_NEED_CLOSE_FLASH = 5003;//摄像头切换到前置,需要关闭闪光灯

        /**
         * Returns an empty string, not null, for any code other than 5002 and 5003.
         */
        public final static String getMessageByCode(int code) {
            switch (code) {
                case FRONT_NOT_OPEN_FLASH:
                    return "前置摄像头，无法打开闪光灯";
                case FRONT_NEED_CLOSE_FLASH:
                    return "摄像头切换到前置，需要关闭闪光灯";
                default:
                    return "";
            }
        }
    }

    public static class Error {
        public static final int INIT_FAILED = -1;
        public static final int NOT_SUPPORT_RESOLUTION = -2;
        public static final int NOT_AUTHORIZED = -3;


        /**
         * Error codes here are negative; PhoneCamera also forwards raw result codes from the
         * camera library through this lookup, and any code outside -1 to -3 gets an empty message.
         */
        public final static String getMessageByCode(int code) {
            switch (code) {
                case INIT_FAILED:
                    return "camera 初始化失败";
                case NOT_SUPPORT_RESOLUTION:
                    return "camera 分辨率不支持";
                case NOT_AUTHORIZED:
                    return "camera 未授权";
                default:
                    return "";
            }
        }
    }


}
