package com.talmerex.arcrtcengine.receiveinfo;

/**
 * One received audio packet slot of a user's pool.
 */
public class LiveChatAudioInfo {
	public int index = 0;
	public String userId = null;
	public long audioLenth = 0;
	public long timestamp = 0;
	public byte[] audioData = null;
}
