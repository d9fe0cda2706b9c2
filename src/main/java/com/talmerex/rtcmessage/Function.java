package com.talmerex.rtcmessage;

import com.talmerex.rtcmessage.model.RtcClientModel;
import com.talmerex.rtcmessage.model.RtcMemberModel;

import java.util.List;

/**
 * Common functions of the message client.
 */
public interface Function {

    /**
     * 获取会话列表
     */
    List<RtcMemberModel> getSessionList();

    /**
     * 获取所有在线用户
     */
    RtcClientModel[] getOnlineList();

    /**
     * 发送消息
     *
     * @param messageType 消息类型
     * @param jsonModel   消息内容（json）
     */
    int sendMessage(String messageType, String jsonModel);

    /**
     * 获取加密方式
     *
     * @return 加密类型
     */
    long getEncrypted();

    /**
     * 设置视频黑帧
     */
    void enableVideoBlackFrame(boolean isBlack);

    /**
     * 设置静音
     *
     * @param isMute true 静音 false 取消静音
     */
    void enableVoiceMute(boolean isMute);

    /**
     * 设置是否打印日志
     */
    int enableLog(boolean isOpenLog);

    /**
     * 重连
     */
    void needReconnect();

    /**
     * 设置重连状态
     * @param isReconnect true:正在重连状态 false：非重连状态
     */
    void setReconnectState(boolean isReconnect);

}
