package com.talmerex.arcrtcsdk;

import android.view.SurfaceView;

import com.talmerex.arcrtcsdk.bean.AudioInfo;
import com.talmerex.arcrtcsdk.bean.VideoInfo;
import com.talmerex.arcrtcsdk.enums.AudioProfile;

import java.util.List;

/**
 * 参数设置接口
 */
public interface IParamSet {

    /**
     * 设置AudioInfo的其他数据
     *
     * @param audioInfo AudioInfo的其他数据
     * @return this
     */
    ArcRtcSdkImpl setAudioInfo(AudioInfo audioInfo);

    /**
     * 设置用户信息
     *
     * @param userId       用户id
     * @param userNickName 用户昵称
     * @return this
     */
    ArcRtcSdkImpl setUserInfo(String userId, String userNickName);


    /**
     * 设置SurfaceView数组对象
     *
     * @param surfaceViewList SurfaceView数组对象
     * @return this
     */
    ArcRtcSdkImpl setSurfaceViewList(List<SurfaceView> surfaceViewList);


    /**
     * 设置RTCURL
     *
     * @param rtcUrl RTCURL
     * @return this
     */
    ArcRtcSdkImpl setAddress(String rtcUrl);

    /**
     * 设置视频参数
     *
     * @param videoInfo 视频参数
     * @return this
     */
    ArcRtcSdkImpl setVideoInfo(VideoInfo videoInfo);

    /**
     * 设置直播模式
     *
     * @param liveModel 直播模式
     * @return this
     */
    ArcRtcSdkImpl setLiveMode(int liveModel);

    /**
     * 设置视频源
     *
     * @param sourceType 视频源
     * @return this
     */
    ArcRtcSdkImpl setSourceType(int sourceType);

    /**
     * 设置前后摄像头
     *
     * @param facingType 前后摄像头
     * @return this
     */
    ArcRtcSdkImpl setFacingType(int facingType);

    /**
     * 设置SurfaceView
     *
     * @param userId      用户id
     * @param surfaceView SurfaceView
     * @return this
     */
    ArcRtcSdkImpl setSurfaceView(String userId, SurfaceView surfaceView);

    /**
     * 设置video 码率
     */
    ArcRtcSdkImpl setVideoBitrate(int bitrate);

    /**
     * 设置 video fps(采集帧率)
     */
    ArcRtcSdkImpl setVideoFPS(int videoFPS);

    /**
     * 设置session (会议室时长)
     */
    ArcRtcSdkImpl setMaxSessionLength(int maxLen);

    /**
     * 设置音频配置
     */
    ArcRtcSdkImpl setAudioInfo(AudioProfile audioProfile);

    /**
     * 设置是否固定尺寸
     */
    ArcRtcSdkImpl setFixSizeEnable(boolean fixSizeEnable);

    /**
     * 设置鉴权信息
     */
    ArcRtcSdkImpl setValidateParams(String uuid, String duid, String token);

    /**
     * 设置ProductId
     */
    ArcRtcSdkImpl setProductId(String productId);

    /**
     * 设置账户信息
     */
    ArcRtcSdkImpl setAccountInfo(int accountType, String accountId, String certification);

    /**
     * 设置视频显示模式
     */
    ArcRtcSdkImpl setDisplayMode(int videoDisplayMode);

    /**
     * 设置底层连接信息
     */
    ArcRtcSdkImpl setConnectInfo(int accessType, int transType, int connCount);

}
