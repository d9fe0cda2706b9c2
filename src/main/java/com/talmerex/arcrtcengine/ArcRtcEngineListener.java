package com.talmerex.arcrtcengine;

/**
 * RTC引擎回调事件通知接口
 * 
 * 说明：<br>
 *  此接口中的回调可能会在SDK的非UI线程中回调，客户则不能进行UI操作，否则会引发线程不安全<br>
 *  、崩溃等未知异常错误。<br>
 */
public interface ArcRtcEngineListener
{
	/**
	 * 发送数据时调用方法
	 * @param sendCount
	 * @param recvCount
	 * @return
	 */
	public boolean onCountDataCallback(long sendCount, long recvCount);
	
	/**
	 * 发生错误时回调方法
	 * @param error
	 * @param value
	 * @return
	 */
	public boolean onErrorCallback(int error, int value);
	
	/**
	 * 在SDK接收本地或远端数据包时回调.包括心跳包信息,音视频包信息.
	 * @return
	 */
	public boolean onHelloSendCallback();
	
	/**
	 * 
	 * @param Info error 信息
	 * @param Value error 码值
	 * @return
	 */
	public boolean onInfoCallBack(int Info, int Value);
	
	/**
	 * 
	 * @param type 信息类别
	 * @param info 错误码
	 * @param value 错误值
	 * @param uId 错误用户ID
	 * @param errSt 错误类型
	 * @return
	 */
	public boolean onInfoCallBackEx(int type, int info, int value, long uId, float errSt);
	
	/**
	 * 当本地的采集到的音频数据编码前回调方法
	 * @param nDataSize
	 * @param nSample 音频采样率
	 * @return
	 */
	public boolean onRecAudioRecordState(int nDataSize, int nSample);
	
	/**
	 * 当获取音频数据的音量大小回调方法
	 * @param user_id
	 * @param nVolLevel
	 * @param nVadFlag
	 * @return
	 */
	public boolean onRecAudioVolumeInfoCallback(String user_id, int nVolLevel, int nVadFlag);
	
	/**
	 * 当获取JNI层本地用户的音量时回调方法 
	 * @param level
	 * @return
	 */
	public boolean onRecAudioVolumeInfoCallbackNative(int level);
	
	/**
	 * 当收到远端视频数据回调方法
	 * @param streamType
	 * @param user_id
	 * @return
	 */
	public boolean onRecVideoDataCallback(int streamType, String user_id);
	
	/**
	 * 当rtc engine引擎创建出来后，该回调会在初始化状态后回调
	 * @param render_mode
	 * @param video_info
	 * @return
	 */
	public boolean onRecVideoInfoCallback(int render_mode, int video_info);
}
