package com.talmerex.rtcmessage.listener;

/**
 * 回调函数集合类
 */
public interface CPlusCallback extends RtcMessageListener, GetSessionCallback {
}
