/*
 * Error codes for the USB camera, from 0x1000 to 0x1006, with a lookup from code to a Chinese
 * message; the Info group defines no codes.
 */
package com.talmerex.rtccamera.constant;

public class UsbCameraCode {
    public static class Info {

    }

    public static class Error {
        public static final int USB_CAMERA_ERROR_UNKNOWN 			= 0x1000;
        public static final int USB_CAMERA_ERROR_ACCESS_DENIED 		= 0x1001;
        public static final int USB_CAMERA_ERROR_DEVICE_NOT_FOUND 	= 0x1002;
        public static final int USB_CAMERA_ERROR_OPEN_TIMEOUT 		= 0x1003;
        public static final int USB_CAMERA_ERROR_DEVICE_INTERRUPT 	= 0x1004;
        public static final int USB_CAMERA_ERROR_NO_MEMORY 			= 0x1005;
        public static final int USB_CAMERA_ERROR_DEVICE_NOT_SUPPORT = 0x1006;

        /**
         * UsbCamera passes device-reported main error codes through this lookup, so any value
         * outside the table yields an empty string rather than null.
         */
        public final static String getMessageByCode(int code) {
            switch (code) {
                // Unknown and open-timeout errors share one message, so the text alone cannot tell
                // them apart, though the code passed alongside it can.
                case USB_CAMERA_ERROR_UNKNOWN:
                case USB_CAMERA_ERROR_OPEN_TIMEOUT:
                    return "usb camera 打开失败败";
                case USB_CAMERA_ERROR_ACCESS_DENIED:
                    return "usb camera 拒绝接入";
                case USB_CAMERA_ERROR_DEVICE_NOT_FOUND:
                    return "usb camera 没有找到";
                case USB_CAMERA_ERROR_DEVICE_INTERRUPT:
                    return "usb camera 被打断";
                case USB_CAMERA_ERROR_NO_MEMORY:
                    return "usb camera 内存不足";
                case USB_CAMERA_ERROR_DEVICE_NOT_SUPPORT:
                    return "usb camera 设备不支持";
                default:
                    return "";
            }
        }
    }
}
