/*
 * Integer error codes for the RTC SDK, each a hex value from 0x8001 upward. 0x8006 and 0x8007 are
 * absent here because ArcRtcWaring uses them for its decode warnings, so the two classes share one
 * numbering and a new code must avoid both.
 */
package com.talmerex.arcrtcsdk.constant;

public class ArcRtcError {

    /**
     * 内部错误
     */
    public static final int RTC_ERROR_UNKNOWN = 0x8001;

    /**
     * 引擎未初始化
     */
    public static final int RTC_ERROR_RTCINITIALIZED = 0x8002;

    /**
     * 未知参数
     */
    public static final int ARC_RTC_ERROR_INVALIDARGUMENT = 0x8003;

    /**
     * 用户权限不足
     */
    public static final int ARC_RTC_ERROR_NOPERMISSION = 0x8004;

    /**
     * 引擎初始化未完成
     */
    public static final int ARC_RTC_ERROR_NOTREADY = 0x8005;

    /**
     * 视频编码不支持
     */
    public static final int ARC_RTC_ERROR_VIDEOENCODE_NOTSUPPORTED = 0x8008;

    /**
     * 音频编码不支持
     */
    public static final int ARC_RTC_ERROR_AUDIOENCODE_NOTSUPPORTED = 0x8009;

    /**
     * 请求频繁等原因被拒绝
     */
    public static final int ARC_RTC_ERROR_REFUSED = 0x800a;

    /**
     * 麦克风未授权
     */
    public static final int ARC_RTC_ERROR_MICNOAUTHORIZED = 0x800c;

    /**
     * 视频渲染失败
     */
    public static final int ARC_RTC_ERROR_RENDERFAILED = 0x800d;
}
