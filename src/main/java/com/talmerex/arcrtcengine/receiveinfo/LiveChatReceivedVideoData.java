/*
 * Holds one user's pool of preallocated video frame slots, with empty and filled index lists and a
 * lock object for each. Each slot gets a byte array of 1920*1080*3/2 + 1 bytes and the VideoInfo
 * object passed in, and every index starts in the empty list. ResetWH changes the frame size on
 * the slots and on the pool.
 */
package com.talmerex.arcrtcengine.receiveinfo;

import java.util.ArrayList;

public class LiveChatReceivedVideoData {
	
	public  String  userId = null;
	
	public  LiveChatVideoInfo[]			videoDataList = null;
	
	public  VideoInfo				videoInfo = null;
	
	public  ArrayList<Integer> 		videoFillList = null;
	public  ArrayList<Integer> 		videoEmptyList = null;
	
	public  Object 					videoFillLock = null;
	public  Object 					videoEmptyLock = null;

	public int videoMaxSize = 0;
	/**
	 * 1920 * 1080 = 2073600 pixels at 1.5 bytes each gives 3110400 bytes; the slot arrays add one
	 * byte to this.
	 */
	private static final int video_max_bufferSize = 1920*1080*3/2;
	
	/**
	 * videoSize sets both the slot count and videoMaxSize.
	 */
	public LiveChatReceivedVideoData(int videoSize, String Userid, VideoInfo videoinfo){
		
		videoMaxSize = videoSize;
		userId = Userid;
		videoInfo = videoinfo;
		
		videoDataList = new LiveChatVideoInfo[videoSize];
		videoFillList = new ArrayList<Integer>();
		videoEmptyList = new ArrayList<Integer>();
		
		videoFillLock = new Object();
		videoEmptyLock = new Object();
		
		/// 初始化视频数据帧
		for (int i = 0; i < videoSize; i ++) {
			LiveChatVideoInfo videoInfo = new LiveChatVideoInfo();
			videoInfo.userId = Userid;
			// All slots get the same VideoInfo object, not copies of it.
			videoInfo.videoInfo = videoinfo;
			videoInfo.videoData = new byte[video_max_bufferSize + 1];
			videoDataList[i] = videoInfo;
			videoEmptyList.add(i);
		}
		
	}
	
	/**
	 * Sets width and height on each slot's VideoInfo and on the pool's own; it loops over
	 * videoMaxSize, so videoDataList must still hold that many slots.
	 */
	public void ResetWH(long lWidth, long lHeight){
		for (int i = 0; i < videoMaxSize; i ++) {
			videoDataList[i].videoInfo.lWidth = lWidth;
			videoDataList[i].videoInfo.lHeight = lHeight;
		}
		videoInfo.lWidth = lWidth;
		videoInfo.lHeight = lHeight;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public LiveChatVideoInfo[] getVideoList() {
		return videoDataList;
	}

	public void setVideoList(LiveChatVideoInfo[] videoList) {
		this.videoDataList = videoList;
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	public ArrayList<Integer> getVideoFillList() {
		return videoFillList;
	}

	public void setVideoFillList(ArrayList<Integer> videoFillList) {
		this.videoFillList = videoFillList;
	}

	public ArrayList<Integer> getVideoEmptyList() {
		return videoEmptyList;
	}

	public void setVideoEmptyList(ArrayList<Integer> videoEmptyList) {
		this.videoEmptyList = videoEmptyList;
	}
	
	
}
