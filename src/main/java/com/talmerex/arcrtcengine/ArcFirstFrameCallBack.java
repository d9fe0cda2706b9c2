package com.talmerex.arcrtcengine;

/**
 * Carries only the first frame's size and frame rate, not its pixel data.
 */
public interface ArcFirstFrameCallBack
{
	/**
	 * 当本地摄像头视频数据编码前回调方法
	 * 	传回第一帧数据的分辨率和帧率	
	 * @param width
	 * @param height
	 * @param frameRate
	 * 
	 */
	void onFirstFrame(int width,int height,int frameRate);
}
