package com.talmerex.arcrtcengine;

import com.talmerex.commondef.ArcVFrame;

/**
 * userId is a String, so the local user arrives as the text "0".
 */
public interface ArcRemoteDataReceiveListener {

	/**
	 * 当收到远端视频数据回调方法
	 * @param pFrame 收到的视频数据
	 * @param userId 用户的ID（0也为本端用户）
	 */
	boolean onRecVideoDataCallback(ArcVFrame pFrame,String userId);
}
