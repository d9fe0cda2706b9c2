package com.talmerex.arcrtcsdk;

/**
 * SDK功能接口
 */
public interface IFunction {

    /**
     * 设置是否开启日志
     *
     * @param enableLog true开启,false没有日志
     */
    ArcRtcSdkImpl enableLog(boolean enableLog);

    /**
     * 设置是否关闭本地声音
     *
     * @param enableAudioMute true关闭本地声音,false打开本地声音
     */
    void enableAudioMute(boolean enableAudioMute);

    /**
     * 设置是否自己看自己的画面是镜像还是非镜像
     *
     * @param enableMirror true镜像,false非镜像
     */
    void enableMirror(boolean enableMirror);

    /**
     * 设置是否开启本地黑屏
     *
     * @param enableLocalBlackFrame true开启,false关闭
     */
    void enableLocalBlackFrame(boolean enableLocalBlackFrame);

    /**
     * 设置是否开启所有远程音频播放
     *
     * @param enableAllRemoteAudio true开启,false关闭
     */
    void enableAllRemoteAudioState(boolean enableAllRemoteAudio);

    /**
     * 设置是否开启某个远程音频播放
     *
     * @param userId            用户id
     * @param enableRemoteAudio true开启,false关闭
     */
    void enableRemoteAudioState(String userId, boolean enableRemoteAudio);

    /**
     * 设置是否开启远程黑屏
     *
     * @param userId                 用户id
     * @param enableRemoteBlackFrame true开启,false关闭
     */
    void enableRemoteBlackFrame(String userId, boolean enableRemoteBlackFrame);

    /**
     * 发送文字消息
     *
     * @param remoteUserId 远程用户id
     * @param text         文本消息
     * @return 返回发送结果
     */
    int sendMessage(String remoteUserId, String text);
}
