/*
 * Plain holder for one video stream's type, width, height, frame rate, bitrate and mixed-id
 * string, set by the constructor and read or changed through public fields or the matching getters
 * and setters.
 */
package com.talmerex.arcrtcengine.receiveinfo;

public class VideoInfo {
	
	///视频类型
	public long	lVideoType = 0;
	///宽度
	public long	lWidth  = 0;
	///高度
	public long	lHeight	= 0; 
	///帧率
	public long	dwfFPS = 0;
	/// 码率
	public long lBitrate = 0;
	
	/**
	 * A String, unlike the other l-prefixed fields, which are all long.
	 */
	public String lMixedId = null;

	/**
	 * Each argument is stored in the field of the same position, with no range or null check.
	 */
	public VideoInfo(long videoType, long width, long height, long fps, long bitrate, String mixedId) {
		lVideoType = videoType;
		lWidth = width;
		lHeight = height;
		dwfFPS = fps;
		lBitrate = bitrate;
		lMixedId = mixedId;
	}
	
	public long getlVideoType() {
		return lVideoType;
	}

	public void setlVideoType(long lVideoType) {
		this.lVideoType = lVideoType;
	}

	public long getlWidth() {
		return lWidth;
	}

	public void setlWidth(long lWidth) {
		this.lWidth = lWidth;
	}

	public long getlHeight() {
		return lHeight;
	}

	public void setlHeight(long lHeight) {
		this.lHeight = lHeight;
	}

	public long getDwfFPS() {
		return dwfFPS;
	}

	public void setDwfFPS(long dwfFPS) {
		this.dwfFPS = dwfFPS;
	}

	public long getlBitrate() {
		return lBitrate;
	}

	public void setlBitrate(long lBitrate) {
		this.lBitrate = lBitrate;
	}

	public String getlMixedId() {
		return lMixedId;
	}

	public void setlMixedId(String lMixedId) {
		this.lMixedId = lMixedId;
	}


}
