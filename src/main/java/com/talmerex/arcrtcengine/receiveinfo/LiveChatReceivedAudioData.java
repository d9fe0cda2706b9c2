/*
 * Holds one user's pool of preallocated audio packet slots plus two index lists, empty and filled,
 * each with its own lock object. The constructor creates audioSize slots, each with a byte array
 * the size of three minimum buffers at 44100 Hz, 2 channels and 16 bits, and puts every index in
 * the empty list. mAudioSize is three minimum buffers for the given AudioInfo, or for 44100/2/16
 * when it is null. The getters and setters hand out and replace the raw fields directly.
 */
package com.talmerex.arcrtcengine.receiveinfo;

import java.util.ArrayList;

public class LiveChatReceivedAudioData {
	
	public  String  userId = null;
	
	/**
	 * Slot i of this array is the one named by index i in the fill and empty lists.
	 */
	public  LiveChatAudioInfo[]			auidoDataList = null;
	
	public  AudioInfo				audioInfo = null;
	
	public  ArrayList<Integer> 		audioFillList = null;
	public  ArrayList<Integer> 		audioEmptyList = null;
	
	public  Object 					audioFillLock = null;
	public  Object 					audioEmptyLock = null;

	public int audioMaxSize = 0;
	public int mAudioSize = 0;
	/**
	 * The no-argument form leaves every field null or zero.
	 */
	public LiveChatReceivedAudioData(){
		
	}
	
	public LiveChatReceivedAudioData(int audioSize, String Userid, AudioInfo audioinfo){
		
		userId = Userid;
		audioMaxSize = audioSize;
		audioInfo = audioinfo;
		
		auidoDataList = new LiveChatAudioInfo[audioSize];
		audioFillList = new ArrayList<Integer>();
		audioEmptyList = new ArrayList<Integer>();
		
		audioFillLock = new Object();
		audioEmptyLock = new Object();
		
		if(audioInfo == null)
			mAudioSize = AudioOutput_LiveChat.getMinBufferSize(44100, 2, 16)*3;
		else
			mAudioSize = AudioOutput_LiveChat.getMinBufferSize((int)(audioInfo.lSamplingRate), (int)(audioInfo.lChannel), (int)(audioInfo.lBitsPerSample))*3;
		///设置默认播放的音频帧大小为3倍的最小帧大小。
		int defaultFrameSize = AudioOutput_LiveChat.getMinBufferSize(44100, 2, 16)*3;
	
		/// 初始化音频帧
		for (int i = 0; i < audioMaxSize; i ++) {
			// This local hides the audioInfo field only inside the loop; the field keeps the
			// constructor argument.
			LiveChatAudioInfo audioInfo = new LiveChatAudioInfo();
			audioInfo.audioData = new byte[defaultFrameSize];
			auidoDataList[i] = audioInfo;
			audioEmptyList.add(i);
		}
		
	}
	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}


	public LiveChatAudioInfo[] getAuidoDataList() {
		return auidoDataList;
	}


	public void setAuidoDataList(LiveChatAudioInfo[] auidoDataList) {
		this.auidoDataList = auidoDataList;
	}


	public AudioInfo getAudioInfo() {
		return audioInfo;
	}


	public void setAudioInfo(AudioInfo audioInfo) {
		this.audioInfo = audioInfo;
	}


	public ArrayList<Integer> getAudioFillList() {
		return audioFillList;
	}


	public void setAudioFillList(ArrayList<Integer> audioFillList) {
		this.audioFillList = audioFillList;
	}


	public ArrayList<Integer> getAudioEmptyList() {
		return audioEmptyList;
	}


	public void setAudioEmptyList(ArrayList<Integer> audioEmptyList) {
		this.audioEmptyList = audioEmptyList;
	}


	public Object getAudioFillLock() {
		return audioFillLock;
	}


	public void setAudioFillLock(Object audioFillLock) {
		this.audioFillLock = audioFillLock;
	}


	public Object getAudioEmptyLock() {
		return audioEmptyLock;
	}


	public void setAudioEmptyLock(Object audioEmptyLock) {
		this.audioEmptyLock = audioEmptyLock;
	}


	public int getAudioMaxSize() {
		return audioMaxSize;
	}


	public void setAudioMaxSize(int audioMaxSize) {
		this.audioMaxSize = audioMaxSize;
	}


	public int getmAudioSize() {
		return mAudioSize;
	}


	public void setmAudioSize(int mAudioSize) {
		this.mAudioSize = mAudioSize;
	}
	
}
