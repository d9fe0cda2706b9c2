/*
 * Keeps one user's drawing state for a YUV renderer: vertex and texture coordinates, a
 * YuvRenderTool, a target Rect with a needs-change flag, a rotation value, and the latest frame
 * split into separate Y, U and V buffers. setPicData is the only writer of the plane buffers and
 * copies while holding this object's monitor; the getters hand the buffers out directly without
 * that lock. The needs-change flag starts true, and setRect leaves it untouched.
 */
package com.talmerex.camerarecorder;

import android.graphics.Rect;

import com.talmerex.camerarecorder.gles.YuvRenderTool;

import java.nio.ByteBuffer;

public class LiveChatUserInfo
{
	private long lUserId;//用户Id
	private int iUserType;//用户类型
	private float [] squareVertices;//视频渲染的坐标位置
	private float[] textureVertices;//视频渲染的纹理
	private YuvRenderTool drawProgram;

	private int dataRotation;
	
	private ByteBuffer mFrame_Y = null;
	private ByteBuffer mFrame_U = null;
	private ByteBuffer mFrame_V = null;
	
	private Rect mRect = null;
	private boolean mbNeedChangeRect = false;
	
	LiveChatUserInfo(long lUserId,int iUserType,Rect rect)
	{
		this.lUserId = lUserId;
		this.iUserType = iUserType;
		squareVertices = null;
		textureVertices = null;
		drawProgram = null;
		mFrame_Y = null;
		mFrame_U = null;
		mFrame_V = null;
		mRect = rect;
		mbNeedChangeRect = true;
	}
	
	public void setVertexCoords(float [] vertexCoords)
	{
		squareVertices = vertexCoords;
	}
	
	public void setTextureVertices(float [] textureVertices)
	{
		this.textureVertices = textureVertices;
	}
	
	public void setDrawProgram(YuvRenderTool program)
	{
		this.drawProgram = program;
	}
	
	// 将 I420 数据拆分为 Y、U、V 三个平面
	public void setPicData(byte[] data,int iLen,int iWidth,int iHeight)
	{
		// For 640x480, Y is 307200 bytes and U and V are 76800 each, so iLen must be at least
		// 460800. iUVSize rounds down when width*height is not a multiple of 4. A frame that is
		// too short, or whose iLen exceeds the array, is dropped and the previous planes stay as
		// they were.
		int iSrc_ImgSize = iWidth*iHeight;
		int iUVSize = iSrc_ImgSize/4;
		
		if(iLen < iSrc_ImgSize + iUVSize*2
				||data.length < iLen)
		{
			return;
		}
		synchronized(this)
		{
			// Planes are reused while the frame size stays the same and reallocated when it
			// changes.
			if(mFrame_Y == null || mFrame_U == null || mFrame_V == null
					|| mFrame_Y.capacity() != iSrc_ImgSize
					|| mFrame_U.capacity() != iUVSize
					|| mFrame_V.capacity() != iUVSize)
			{
				mFrame_Y = ByteBuffer.allocate(iSrc_ImgSize);
				mFrame_U = ByteBuffer.allocate(iUVSize);
				mFrame_V = ByteBuffer.allocate(iUVSize);
			}
			
			// clear() resets position to 0 and limit to capacity, so each put starts at the
			// beginning and fills its buffer exactly.
			mFrame_Y.clear();
			mFrame_U.clear();
			mFrame_V.clear();
			mFrame_Y.put(data, 0, iSrc_ImgSize);
			mFrame_U.put(data, iSrc_ImgSize, iUVSize);
			mFrame_V.put(data, iSrc_ImgSize + iUVSize, iUVSize);
			
			// Rewinding to 0 after the puts lets readers take each plane from its first byte; the
			// limit stays at the full capacity.
			mFrame_Y.position(0);
			mFrame_U.position(0);
			mFrame_V.position(0);
		}
		
	}
	
	public long getUserId() {
		return lUserId;
	}

	public int getUserType() {
		return iUserType;
	}

	public float[] getVertexCoords() {
		return squareVertices;
	}

	public float[] getTextureVertices() {
		return textureVertices;
	}

	public YuvRenderTool getDrawProgram() {
		return drawProgram;
	}
	
	public ByteBuffer getFrameData_Y() {
		return mFrame_Y;
	}

	public ByteBuffer getFrameData_U() {
		return mFrame_U;
	}
	
	public ByteBuffer getFrameData_V() {
		return mFrame_V;
	}
	
	public Rect getRect() {
		return mRect;
	}
	
	public void setRect(Rect rect) {
		mRect = rect;
	}

	public boolean isNeedChangeRect() {
		return mbNeedChangeRect;
	}
	
	public void setNeedChangeRect(boolean bIsChange) {
		mbNeedChangeRect = bIsChange;
	}

	
	public int getDataRotation() {
		return dataRotation;
	}

	public void setDataRotation(int dataRotation) {
		this.dataRotation = dataRotation;
	}
}
