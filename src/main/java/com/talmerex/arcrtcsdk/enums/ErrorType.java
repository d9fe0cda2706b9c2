/*
 * The source an error comes from: IM requests, the video engine, or the SDK itself.
 */
package com.talmerex.arcrtcsdk.enums;

public enum  ErrorType {

    /**
     * IM请求错误
     */
    IM,

    /**
     * 视频引擎错误
     */
    RTC_ENGINE,

    /**
     * RTCSDK错误
     */
    ARC_RTC_SDK
}
