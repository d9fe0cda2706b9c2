/*
 * Turns each ArcRtcWaring code into a short display message for info callbacks.
 */
package com.talmerex.arcrtcsdk.helper;

import com.talmerex.arcrtcsdk.constant.ArcRtcWaring;

public class InfoHelper {

    public static String getMessage(int code){
        // A code that matches no case falls through the switch and returns this empty string,
        // never null. ArcRtcError codes therefore also map to an empty string.
        String message = "";
        switch (code){
            case ArcRtcWaring.RTC_WARING_RECONNECTING:
                message = "正在断线重连...";
                break;
            case ArcRtcWaring.RTC_WARING_RECONNECT_SUCCESS:
                message = "断线重连成功";
                break;
            case ArcRtcWaring.RTC_WARING_VIDEO_DECODE_NOT_SUPPORTED:
                message = "video解码不支持";
                break;
            case ArcRtcWaring.RTC_WARING_AUDIO_DECODE_NOT_SUPPORTED:
                message = "audio解码不支持";
                break;
        }

        return message;
    }
}
