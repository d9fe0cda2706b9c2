package com.talmerex.arcrtcsdk;

import com.talmerex.commondef.ArcVFrame;

/**
 * SDK对外API接口
 */
public interface IBase extends IParamSet, IParamGet, ICallbackSet, IFunction {

    /**
     * 创建并加入会议
     */
    void createAndJoinSession(boolean success);

    /**
     * 加入会议
     *
     * @param sessionId 会议id
     */
    void joinSession(int sessionId);

    /**
     * 离开会议
     */
    void leaveSession();

    /**
     * 准备数据
     */
    int prepare();

    /**
     * 释放所有资源
     */
    void release();

    /**
     * 发送视频帧
     *
     * @param vFrame 视频帧
     */
    void sendVideoFrame(ArcVFrame vFrame);

}
