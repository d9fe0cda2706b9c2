package com.talmerex.arcrtcsdk;

import com.talmerex.arcrtcsdk.listener.OnInviteListener;
import com.talmerex.arcrtcsdk.listener.OnReplyListener;

/**
 * 邀请模式专用接口
 */
public interface IInviteMode {

    /**
     * 发起邀请
     */
    void invite(String userId);

    /**
     * 发起回复
     *
     * @param userId    用户id
     * @param replyById 回复方式
     */
    void reply(String userId, int replyById);

    /**
     * 设置邀请回调
     *
     * @param ardcInviteProxy 邀请回调监听
     */
    void setInviteListener(OnInviteListener ardcInviteProxy);

    /**
     * 设置回复回调
     *
     * @param callback 回复回调监听
     */
    void setReplyListener(OnReplyListener callback);

    /**
     * 开始im服务
     */
    void startIM();

    /**
     * 销毁Rtc引擎
     */
    void releaseRtcEngine();
}
