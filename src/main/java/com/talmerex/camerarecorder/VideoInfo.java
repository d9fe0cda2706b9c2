/*
 * Carries one video stream's type, width, height, frame rate, bitrate and mixed id as public long
 * fields with matching getters and setters. LiveChatReceivedVideoData reads width and height to
 * size its frame buffers, so changing them afterwards does not resize buffers already allocated.
 */
package com.talmerex.camerarecorder;

public class VideoInfo{
	
	public long lVideoType=0;	//视频类型
	public long lWidth=0;        //视频宽度
	public long lHeight=0;		//视频的高度
	public long dwfFPS=0;		//视频的fps
	public long lBitrate=0; 		//视频的码率
	public long lMixedId = 0;
	
    /**
     * Package-private, so only code in this package can create instances; every field is set from
     * its argument.
     */
    VideoInfo(long 	iVideoType,long lWidth,long lHeight,long 	dwfFPS, long lBitrate, long lMixedId)
	{
		this.lVideoType= iVideoType;
		this.lWidth = lWidth;
		this.lHeight= lHeight;
		this.dwfFPS =dwfFPS;
		this.lBitrate =lBitrate;
		this.lMixedId = lMixedId;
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
    
    public long getlMixedId() {
    	return lMixedId;
    }
    
    public void setlMixedId(long lMixedId) {
    	this.lMixedId = lMixedId;
    }
    
}
