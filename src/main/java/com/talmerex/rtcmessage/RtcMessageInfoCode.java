/*
 * Codes for reconnect and IM connection progress. The value 101 is also used by an error constant,
 * so its meaning depends on the context that reports it.
 */
package com.talmerex.rtcmessage;

public class RtcMessageInfoCode {
    // 重连
    public static final int INFO_RECONNECTING = 100;

    // im已连接
    public static final int INFO_IM_ALREADY_CONNECTED = 101;

    // im连接中
    public static final int INFO_IM_CONNECTING = 102;

    // 重连成功
    public static final int INFO_RECONNECT_SUCCESS = 200;
}
