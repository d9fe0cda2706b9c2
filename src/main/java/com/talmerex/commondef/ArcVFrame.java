package com.talmerex.commondef;

/**
 * One video frame; fields are public and reused across frames. A colour format of 0 or less means
 * unspecified, a texture id below 0 means no texture.
 */
public class ArcVFrame {

    public ArcVFrame(byte[] frameBuffer, int frameTextureId, int frameWidth, int frameHeight, int frameStride, int colorFormat, int rotation, long timeStmp) {
        this.mFrameBuffer = frameBuffer;
        this.mFrameTextureId = frameTextureId;
        this.mFrameWidth = frameWidth;
        this.mFrameHeight = frameHeight;
        this.mFrameStride = frameStride;
        this.mColorFormat = colorFormat;
        this.mRotation = rotation;
        this.mTimeStmp = timeStmp;
    }
    public byte[]   mFrameBuffer;
    public int      mFrameTextureId;
    public int      mFrameWidth;
    public int      mFrameHeight;
    public int      mFrameStride;
    public int      mColorFormat;
    public int      mRotation;
    public long     mTimeStmp;
}
