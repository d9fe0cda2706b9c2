package com.talmerex.arcrtcsdk.listener;

/**
 * sn is a String here, while the message callbacks pass it as an int.
 */
public interface OnInviteListener {

    /**
     * 邀请建立连接回调
     * @param sn 消息流水
     * @param sessionid 消息发给谁
     */
    void onInvite(String sn, String sessionid);
}
