/*
 * Holds one received video frame in public fields, with getters for index, user id, rotation and
 * video info; userId is a long that defaults to -1.
 */
package com.talmerex.camerarecorder;

/**
 * One received video frame slot of a user's pool.
 */
public class LiveChatVideoInfo {
	public int index = 0;
	public long userId = -1;
	public int videoLenth = 0;
	public int rotation = 0;
	public byte[] videoData = null;
	public VideoInfo videoInfo = null;

	public int getIndex() {
		return index;
	}

	public long getUserId() {
		return userId;
	}

	public int getRotation() {
		return rotation;
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}
}
