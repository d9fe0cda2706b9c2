package com.talmerex.arcrtcsdk.listener;

/**
 * The reply content is passed as an int, tied to the String sn.
 */
public interface OnReplyListener {

    /**
     * 回复邀请回调
     * @param sn 消息流水
     * @param JsonContent 消息内容
     */
    void onReply(String sn, int JsonContent);
}
