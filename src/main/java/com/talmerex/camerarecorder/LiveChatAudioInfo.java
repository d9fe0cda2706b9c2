package com.talmerex.camerarecorder;

/**
 * One received audio packet slot of a user's pool.
 */
public class LiveChatAudioInfo {
	public int index = 0;
	public long audioLenth = 0;
	public byte[] audioData = null;
}
