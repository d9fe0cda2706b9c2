/*
 * Preallocates a fixed pool of frame buffers for one user's received video, sized from the
 * VideoInfo width and height, and tracks free and filled slots by index. Every slot index starts
 * on the empty list and the filled list starts empty. This class has no methods that move indices
 * between the lists or take the two lock objects; that is left to the code using it.
 */
package com.talmerex.camerarecorder;

import java.util.ArrayList;

public class LiveChatReceivedVideoData
{
	public long userId = -1;					        // 用户ID
	public LiveChatVideoInfo[] videoDataList = null;	// 视频数据列表
	public VideoInfo videoInfo = null;
	public ArrayList<Integer> videoFillList = null;	// 视频已填充数据列表
	public ArrayList<Integer> videoEmptyList = null;	// 视频未填充数据列表
	/**
	 * One lock object per list; no code in this class synchronizes on either of them.
	 */
	public Object videoFillLock = null;
	public Object videoEmptyLock = null;
	public int videoMaxSize = 0;

	
	public LiveChatReceivedVideoData(int size, long id, VideoInfo info)
	{
		videoMaxSize = size;
		userId = id;
		videoInfo = info;
		
		videoDataList = new LiveChatVideoInfo[videoMaxSize];
		videoFillList = new ArrayList<Integer>();
		videoEmptyList = new ArrayList<Integer>();
		videoFillLock = new Object();
		videoEmptyLock = new Object();
		
		for (int i = 0; i < videoMaxSize; i++)
		{
			LiveChatVideoInfo videoInfo = new LiveChatVideoInfo();
			videoInfo.userId = id;
			videoInfo.videoInfo = info;
			// YUV420 帧大小（宽*高*3/2）加一字节
			videoInfo.videoData = new byte[(int)(info.lWidth * info.lHeight) * 3 / 2 + 1];
			videoDataList[i] = videoInfo;
			videoEmptyList.add(new Integer(i));
		}
	}

	public long getUserId()
	{
		return userId;
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	public LiveChatVideoInfo[] getVideoList()
	{
		return videoDataList;
	}

	/**
	 * Replacing the array leaves both index lists unchanged, so their indices must still fit the
	 * new array.
	 */
	public void setVideoList(LiveChatVideoInfo[] videoList)
	{
		this.videoDataList = videoList;
	}

	public VideoInfo getVideoInfo()
	{
		return videoInfo;
	}

	public void setVideoInfo(VideoInfo videoInfo)
	{
		this.videoInfo = videoInfo;
	}

	public ArrayList<Integer> getVideoFillList()
	{
		return videoFillList;
	}

	public void setVideoFillList(ArrayList<Integer> videoFillList)
	{
		this.videoFillList = videoFillList;
	}

	public ArrayList<Integer> getVideoEmptyList()
	{
		return videoEmptyList;
	}

	public void setVideoEmptyList(ArrayList<Integer> videoEmptyList)
	{
		this.videoEmptyList = videoEmptyList;
	}
}
