/*
 * Stand-in for the SDK's GPU render tool (OpenGL ES filters and drawing). Nothing is drawn: draws
 * return -1 (no texture), readback returns null, no filter exists.
 */
package com.talmerex.arcrender.filters;

import android.content.Context;

import com.arcsoft.livebroadcast.ArcSpotlightFaceInfo;
import com.arcsoft.livebroadcast.ArcSpotlightFaceStatus;

import java.nio.ByteBuffer;

public class ArcRenderTool {

    public enum SourceType {
        NV21BUFFER,
        I420BUFFER,
        RGBA8888BUFFER,
        RGB565BUFFER,
        SURFACETEXTURE
    }

    public enum OutPixelFormat {
        PIXELFORMAT_I420
    }

    public ArcRenderTool(SourceType sourceType) {
    }

    public void setCurrentSrcDataType(SourceType sourceType) {
    }

    public void setImageResolution(int width, int height, int rotation, boolean isFrontCamera) {
    }

    public void setEnable(int filterType, boolean enable) {
    }

    public boolean filterExist(int filterType) {
        return false;
    }

    public void setContext(Context context) {
    }

    public int preProcessdraw(float[] matrix, float rotateY, float rotateZ) {
        return -1;
    }

    public void RenderToWindow(int texId, float rotateY, float rotateZ, int x, int y, int width, int height) {
    }

    public void RenderToWindowCrop(int texId, float rotateY, float rotateZ, int width, int height, int srcWidth, int srcHeight) {
    }

    public void drawResultImage(int texId, float rotateY, float rotateZ, int width, int height) {
    }

    public byte[] ImageReader(int texId, float rotateY, float rotateZ, int width, int height, OutPixelFormat format) {
        return null;
    }

    public void buildTextures(ByteBuffer y, ByteBuffer uv, int width, int height) {
    }

    public void buildI420Textures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
    }

    public void buildRGBTexture(ByteBuffer rgb, int width, int height) {
    }

    public int addFilter(ArcGPUBaseFilter.ProgramTextureType textureType, int filterType) {
        return -1;
    }

    public void removeFilter(int instId) {
    }

    public int addPluginFilter(Object param) {
        return -1;
    }

    public void removePluginFilter(Object param) {
    }

    public void enableFilters(boolean enable) {
    }

    public void setRenderResultListener(OnRenderResultListener listener) {
    }

    public void setFaceInfoAndStatus(ArcSpotlightFaceInfo faceInfo, ArcSpotlightFaceStatus faceStatus) {
    }

    public void set2DStickerResPath(String path) {
    }

    public void setAspectRatio(float aspectRatio) {
    }

    public void setScale(int eyeScale, int faceScale) {
    }

    public void updateFaceContour(float[] eyePointsA, float[] eyePointsB, float[] outlinePoints) {
    }

    public void setRedEffect(int level) {
    }

    public void setSaturation(int level) {
    }

    public void setContrast(int level) {
    }

    public void setExposure(int level) {
    }

    public void setColorTemperature(int level) {
    }

    public void setColorTint(int level) {
    }

    public void setBrightless(int level) {
    }

    public void setRedColorLevel(int level) {
    }

    public void setGreenColorLevel(int level) {
    }

    public void setBlueColorLevel(int level) {
    }

    public void setColorLevelAdjust(int level) {
    }

    public void release() {
    }
}
