/*
 * Turns numeric error codes into Chinese messages, grouped as camera, publisher, licence, general
 * SDK, audio, video, send and connection errors. Both overloads end in the two-argument method, so
 * every lookup writes one error-level log line with the message, the code and an extra value, and
 * then returns the message.
 */
package com.talmerex.rtcengine.helper;

import android.util.Log;

public class RtcErrorHelper {

    /**
     * This is the log tag used for every lookup, and it is public so other code can filter on the
     * same tag.
     */
    public static final String TAG = "ERROR";

    /**
     * 根据错误码获取错误描述
     */
    public static String getErrorMsg(int errorCode) {
        // This overload passes 0 as the extra value, so its log line always ends in "(0)".
        return getErrorMsg(errorCode, 0);
    }

    /**
     * The extra value appears only in the log and never changes the returned text. For example,
     * getErrorMsg(0x401, 7) returns the connection-timeout message and logs "(1025)(7)" after it.
     */
    public static String getErrorMsg(int errorCode, int extra) {
        String error;
        // Hex and decimal labels share one int value space, so 5002 and 0x2002 (8194) are separate
        // cases. Java rejects duplicate case labels at compile time, so each code has exactly one
        // message.
        switch (errorCode) {
            // Negative codes cover the camera: initialisation, unsupported resolution and missing
            // permission.
            case -1:
                error = "摄像头初始化失败";
                break;
            
            case -2:
                error = "相机分辨率不支持";
                break;
            
            case -3:
                error = "摄像头没有开启权限";
                break;

            case 2:
                error = "设置参数错误！";
                break;

            case 3:
                error = "Publisher内存不足！";
                break;

            case 4:
                error = "Publisher操作不支持！";
                break;

            case 5:
                error = "Publisher未准备好！";
                break;

            case 8:
                error = "Publisher初始化失败！";
                break;

            case 51:
                error = "Publisher创建失败！";
                break;

            // Codes 40001 to 40031 are licence and authorisation results. The ones from 40001 to
            // 40013 carry a trailing "forbidden" in their text.
            case 40001:
                error = "appname不一致，禁止";
                break;
            case 40002:
                error = "验证不通过，禁止";
                break;
            case 40003:
                error = "账号无设置，禁止";
                break;
            case 40004:
                error = "账号信息前后不一致，禁止";
                break;
            case 40005:
                error = "目录错误，禁止";
                break;
            case 40006:
                error = "内存不足，禁止";
                break;
            case 40007:
                error = "平台不支持，禁止";
                break;
            case 40008:
                error = "sdk信息不存在，禁止";
                break;
            case 40011:
                error = "无更新，禁止";
                break;
            case 40012:
                error = "网络错误，禁止";
                break;
            case 40013:
                error = "license格式错误，禁止";
                break;
            case 40021:
                error = "license没更新";
                break;
            case 40022:
                error = "网络错误";
                break;
            case 40023:
                error = "license格式错误";
                break;
            case 40031:
                error = "sdk过期";
                break;

            // The 0x8001 to 0x800D block holds general SDK failures, and values missing from the
            // sequence fall to the default message.
            case 0x8001:
                error = "未知错误";
                break;
            case 0x8002:
                error = "初始化失败";
                break;
            case 0x8003:
                error = "非法参数";
                break;
            case 0x8004:
                error = "无权限";
                break;
            case 0x8005:
                error = "Not Ready";
                break;
            case 0x8008:
                error = "视频编码不支持";
                break;
            case 0x8009:
                error = "音频编码不支持";
                break;
            case 0x800A:
                error = "被拒绝";
                break;
            case 0x800C:
                error = "没有授权";
                break;
            case 0x800D:
                error = "渲染器异常";
                break;
            //音频
            case 0x2101:
                error = "音频打开失败！请确认麦克风已授权访问...";
                break;
            case 0x2102:
                error = "音频关闭失败！";
                break;
            case 0x2103:
                error = "音频录制失败！";
                break;
            case 0x2104:
                error = "音频暂停失败！";
                break;
            case 0x2105:
                error = "音频停止失败！";
                break;



            //视频
            case 0x2002:
                error = "分辨率不支持";
                break;
            case 0x500B:
                error = "视频不支持！";
                break;
            case 0x500C:
                error = "音频不支持！";
                break;

            case 5002:
                error = "前置摄像头禁止打开闪光灯";
                break;
            case 5003:
                error = "切换到前置摄像头，已关闭闪光灯";
                break;

            case 0x9002:
                error = "发送数据错误";
                break;
            case 0x9003:
                error = "连接错误";
                break;
            case 0x9005:
                error = "视频编码错误";
                break;
            case 0x9006:
                error = "音频编码错误";
                break;

            case 0x401:
                error = "连接超时";
                break;
            case 0x402:
                error = "连接失败";
                break;
            case 0x403:
                error = "接收数据超时";
                break;
            case 0x404:
                error = "接收数据失败";
                break;
            case 0x405:
                error = "发送数据超时";
                break;
            case 0x406:
                error = "发送数据失败";
                break;



            // Any code not listed falls here, including 0, so a success value passed in still
            // returns the unknown-error text and is logged as an error.
            default:
                error = "其他未知错误";
                break;
        }
        // Joining an int onto a string prints it in decimal, so a code written in hex is logged as
        // decimal. For example, 0x9003 appears as 36867.
        Log.e(TAG, "onError:" + error + "(" + errorCode + ")" + "(" + extra + ")");
        return error;
    }
}
