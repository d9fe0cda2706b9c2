/*
 * Holds one received video frame for a user in public fields, with getters for the index, user id,
 * frame bytes and video info.
 */
package com.talmerex.arcrtcengine.receiveinfo;

/**
 * One received video frame slot of a user's pool.
 */
public class LiveChatVideoInfo {
	public int index = 0;
	public String userId = null;
	public int videoLenth = 0;
	public int rotation = 0;
	public long timestamp = 0;
	public byte[] videoData = null;
	public VideoInfo videoInfo = null;

	public int getIndex() {
		return index;
	}

	public String getUserId() {
		return userId;
	}

	public byte[] getVideoData() {
		return videoData;
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}
}
