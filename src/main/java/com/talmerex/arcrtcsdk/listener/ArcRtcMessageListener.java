package com.talmerex.arcrtcsdk.listener;

/**
 * Point-to-point message callbacks. sn is the message serial number, and the statusCode values are
 * listed on onStatusChange.
 */
public interface ArcRtcMessageListener {

    /**
     * 主动发消息回调(点对点消息)
     * @param sn 消息流水
     * @param userid 用户ID
     * @param sessionid 会话ID
     */
    void onMessageBack(int sn, String userid, String sessionid);

    /**
     * 接收到了消息
     * @param sn 消息流水
     * @param sessionid 会话id
     * @param message 消息
     */
    void onMessage(int sn, String sessionid, String message);

    /**
     * 用户连接状态改变
     * @param sessionid 会话id
     * @param statusCode 200：用户连接断开；300：用户连接中断；400：用户连接恢复
     * @param useid 用户id
     */
    void onStatusChange(String sessionid, int statusCode, String useid);
}
