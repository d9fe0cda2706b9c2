/*
 * Gives an app one object for camera control, preview, encoding and recording, image adjustment,
 * face processing, watermarks, stickers, filters and multi-user live chat, by forwarding each call
 * to a single ArcCamera built from a Context. Every forwarding method first checks that ArcCamera
 * reference and, when it is null, returns a fixed fallback instead of calling through: false,
 * null, -1, 0 or 8 depending on the method. Besides that reference, the only state kept here is
 * the CameraConfig last handed to openCamera. getInstance builds and caches one shared manager on
 * first use, while the public constructor can still create separate ones.
 */
package com.talmerex.camerarecorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.talmerex.camerarecorder.encoder.ArcMediaCodec;
import com.talmerex.arcrender.filters.OnRenderResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类为ArcCamera的外观类,开发者与SDK的所有交互均通过此类进行
 * */
public class CameraManager {
    /**
     * The delegate behind every forwarding method; it is assigned only in the constructor and
     * nothing in this class changes it afterwards.
     */
    private ArcCamera mCamera = null;
    /**
     * Cached by getInstance; being static, it keeps the ArcCamera made from whichever Context
     * reached getInstance first for as long as the class stays loaded.
     */
    private static CameraManager mCameraManager = null;

    /**
     * Written only by openCamera, before the open call runs, so it holds the last non-null config
     * passed there even if that open failed; setCameraConfig does not touch it.
     */
    private CameraConfig mCameraConfig = null;

    /**
     * 相机配置
     */
    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 480;
    private static final int DESIRED_PREVIEW_FPS = 30;
    private static final int DESIRED_PREVIEW_BITRATE = 500000;

    /**
     * Each call builds its own ArcCamera, so a manager made here directly shares no camera object
     * with the one getInstance returns.
     */
    public CameraManager(Context context) {
        mCamera = new ArcCamera(context);
    }

    /**
     * 单例获取接口
     * **/
    public static CameraManager getInstance(Context context) {
        // Only the first call builds the manager; later calls return it and ignore their context
        // argument, so a context passed on the second call is never used.
        if(mCameraManager == null) {
            mCameraManager = new CameraManager(context);
        }

        return mCameraManager;
    }

    public void setCameraFacingType(int type){
        if(mCamera != null)
            mCamera.SetCameraFacingType(type);
    }

    public int getCameraFacingType(){
        if(mCamera != null)
            return mCamera.getCameraFacingType();
        // -1 signals that there is no camera object to ask.
        return -1;
    }

    /**
     * Forwards the config only; unlike openCamera it leaves mCameraConfig as it was, so
     * getCameraConfig will not reflect this call.
     */
    public void setCameraConfig(CameraConfig config){
        if(mCamera != null)
            mCamera.setCameraConfig(config);
    }

    public int openCamera(CameraConfig config){
        // A null config returns -1 without storing anything, so the previously stored config stays
        // in place.
        if(mCamera != null && config != null) {
            // Stored before opening, so getCameraConfig returns it whether or not the open below
            // succeeds.
            mCameraConfig = config;
            // The config is unpacked into four ints in this order: width, height, frame rate, bit
            // rate; for example a 640x480, 30 fps, 500000 config arrives as (640, 480, 30,
            // 500000).
            return mCamera.openCamera(config.getVideoWidth(), config.getVideoHeight(), config.getVideoFrameRate(), config.getVideoBitRate());
        }
        return -1;
    }

    public boolean releaseRecord(){
        if(mCamera != null)
            return mCamera.releaseRecord();
        return false;
    }

    public void cameraSurfaceDestroyed() {
        if(mCamera != null)
            mCamera.cameraSurfaceDestroyed();
    }

    public boolean releaseCamera() {
        if(mCamera != null)
            return mCamera.releaseCamera();
        return false;
    }

    /**
     * Returns false both when there is no camera object and when ArcCamera reports failure, so the
     * two cases look the same to the caller.
     */
    public boolean switchCameraFacing(int facing) {
        if(mCamera != null)
            return mCamera.switchCameraFacing(facing);
        return false;
    }

    public boolean setTorchState(boolean on) {
        if(mCamera != null)
            return mCamera.setTorchState(on);
        return false;
    }

    public void openPreview(int surfaceType, final SurfaceView previewSurface) {
        if(mCamera != null)
            mCamera.openPreview(surfaceType, previewSurface);
    }

    public void closePreview() {
        if(mCamera != null)
            mCamera.closePreview();
    }

    public void lockOrientation() {
        if(mCamera != null)
            mCamera.lockOrientation();
    }

    public void unlockOrientation() {
        if(mCamera != null)
            mCamera.unlockOrientation();
    }

    /**
     * Exposes the underlying android.hardware.Camera so callers can reach it without going through
     * this facade; null when there is no camera object.
     */
    public Camera getCamera() {
        if(mCamera != null)
            return mCamera.getCamera();
        return null;
    }

    public List<Camera.Size> getSupportVideoSizes() {
        if(mCamera != null)
            return mCamera.getSupportVideoSizes();
        // Null, not an empty list, when there is no camera object, so callers iterating the result
        // must check for null first.
        return null;
    }

    public List<Camera.Size> getSupportPreviewSize() {
        if(mCamera != null)
            return mCamera.getSupportPreviewSize();
        return null;
    }

    public int[] getSupportPreviewFps() {
        if(mCamera != null)
            return mCamera.getSupportPreviewFps();
        return null;
    }

    public boolean isEncoderEnable() {
        if(mCamera != null)
            return mCamera.isEncoderEnable();
        return false;
    }

    public void setCameraDisplayOrientation(int degrees) {
        if(mCamera != null) {
            mCamera.setCameraDisplayOrientation(degrees);
        }

    }

    public void updateCameraOrientation(int orientation) {
        if(mCamera != null) {
            mCamera.updateCameraOrientation(orientation);
        }

    }

    public void setMirrorFrameOutput(boolean outputMirror){
        if(mCamera != null) {
            mCamera.setMirrorFrameOutput(outputMirror);
        }
    }

    public int getCameraRotate() {
        if(mCamera != null) {
            return mCamera.getCameraRotate();
        }
        return -1;
    }

    public boolean enableAutoFoucs(boolean isEnable) {
        if(mCamera != null) {
           return mCamera.enableAutoFoucs(isEnable);
        }
        return false;
    }

    public void setFocusAreas(List<Camera.Area> areas){
        if(mCamera != null) {
            mCamera.setFocusAreas(areas);
        }
    }

    public void setMeteringAreas(List<Camera.Area> areas){
        if(mCamera != null) {
            mCamera.setMeteringAreas(areas);
        }
    }

    public boolean setZoom(boolean isZoomIn) {
        if(mCamera != null) {
            return mCamera.setZoom(isZoomIn);
        }
        return false;
    }

    public boolean isEnableZoom() {
        if(mCamera != null) {
            return mCamera.isEnableZoom();
        }
        return false;
    }

    public void setEnableZoom(boolean enable) {
        if(mCamera != null) {
            mCamera.setEnableZoom(enable);
        }
    }

    public boolean setExposure(int exposureLevel) {
        if(mCamera != null) {
            return mCamera.setExposure(exposureLevel);
        }
        return false;
    }

    public int getCurrentExposureLevel() {
        if(mCamera != null) {
            return mCamera.getCurrentExposureLevel();
        }
        // Returns 0 when there is no camera object, so by this value alone a caller cannot tell a
        // missing camera from a level of 0.
        return 0;
    }

    public int setLiveRecordEncodeResolution(int width, int height, int desiredFps) {
        if(mCamera != null) {
            return mCamera.setLiveRecordEncodeResolution(width, height, desiredFps);
        }

        // The fallback here is 8 rather than the -1 that openCamera, initEncoder and addFilter
        // use, so code that checks only for -1 will not notice a missing camera object.
        return 8;
    }

    public ArrayList<Camera.Size> getLiveRecordEncodeResolutions() {
        if(mCamera != null) {
            return mCamera.getLiveRecordEncodeResolutions();
        }
        return null;
    }

    public int initEncoder() {
        if(mCamera != null) {
            return mCamera.initEncoder();
        }
        // -1 when there is no camera object, matching openCamera's fallback.
        return -1;
    }

    public void uninitEncoder() {
        if(mCamera != null)
            mCamera.uninitEncoder();
    }

    /**
     * No recording state is checked or kept here; start, stop, pause and resume each go straight
     * to ArcCamera in whatever order the caller makes them.
     */
    public void startRecord() {
        if(mCamera != null)
            mCamera.startRecord();
    }

    public void stopRecord() {
        if(mCamera != null)
            mCamera.stopRecord();
    }

    public void resumeRecord() {
        if(mCamera != null)
            mCamera.resumeRecord();
    }

    public void pauseRecord() {
        if(mCamera != null)
            mCamera.pauseRecord();
    }

    public void enableBlackFrame(boolean enable) {
        if(mCamera != null)
            mCamera.enableBlackFrame(enable);
    }

    public void enableMirrorFramePreview(int previewType, boolean isViewMirror) {
        if(mCamera != null)
            mCamera.enableMirrorFramePreview(previewType, isViewMirror);
    }

    public void enableFaceBeauty(boolean enable) {
        if(mCamera != null)
            mCamera.enableFaceBeauty(enable);
    }

    public void enableFaceContour(boolean enable, String faceContourDataPath) {
        if(mCamera != null)
            mCamera.enableFaceContour(enable, faceContourDataPath);
    }

    public int getFaceBrightLevel() {
        if(mCamera != null)
            return mCamera.getFaceBrightLevel();
        // 0 is the fallback for this and the other face getters, including the detected face
        // count.
        return 0;
    }

    public int getFaceSkinSoftenLevel() {
        if(mCamera != null)
            return mCamera.getFaceSkinSoftenLevel();
        return 0;
    }

    public void setFaceBrightLevel(int level) {
        if(mCamera != null)
            mCamera.setFaceBrightLevel(level);
    }

    public void setFaceSkinSoftenLevel(int level) {
        if(mCamera != null)
            mCamera.setFaceSkinSoftenLevel(level);
    }

    public int getDetectedFaceCount() {
        if(mCamera != null)
            return mCamera.getDetectedFaceCount();
        return 0;
    }

    public int[] getFaceOrientationValues() {
        if(mCamera != null)
            return mCamera.getFaceOrientationValues();
        // Null when there is no camera object, unlike the int face getters above which fall back
        // to 0.
        return null;
    }

    public boolean supportFaceProcess() {
        if(mCamera != null)
            return mCamera.supportFaceProcess();
        return false;
    }

    public void resetFaceProcessCallBack() {
        if(mCamera != null)
            mCamera.resetFaceProcessCallBack();
    }

    public ArcMediaCodec getArcMediaCodec(){
        // Null check written constant-first; same meaning as the other guards.
        if(null != mCamera){
            return mCamera.getArcMediaCodec();
        }
        return null;
    }



    /**
     * 添加水印
     * */
    public void enableWaterMark(boolean enable){
        if(mCamera != null)
            mCamera.enableWaterMark(enable);
    }

    public void enableWaterMarkLogo(boolean enable){
        if(mCamera != null)
            mCamera.enableWaterMarkLogo(enable);
    }

    public void setWaterMark(Bitmap waterMarkBmp){
        if(mCamera != null)
            mCamera.setWaterMark(waterMarkBmp);
    }

    public void setWaterMarkLogo(Bitmap waterMarkBmp){
        if(mCamera != null)
            mCamera.setWaterMarkLogo(waterMarkBmp);
    }

    /**
     * The float array is passed straight through, so its length and layout are whatever
     * ArcCamera's setWaterMarkVertices expects; nothing is checked here.
     */
    public void  setWaterMarkVertices(float[] score){
        if(mCamera != null)
            mCamera.setWaterMarkVertices(score);
    }

    public void  setWaterMarkVerticesLogo(float[] score){
        if(mCamera != null)
            mCamera.setWaterMarkVerticesLogo(score);
    }
    //*********************************************************************
    //form 连麦

    public void setLiveChat(LiveChatJNI liveChat){
        if(mCamera != null)
            mCamera.setLiveChat(liveChat);
    }

    public void StopDrawLiveChatEncoderSurface(){
        if(mCamera != null)
            mCamera.StopDrawLiveChatEncoderSurface();
    }

    public void stopLiveChat(){
        if(mCamera != null)
            mCamera.stopLiveChat();
    }

    public void removeLiveChatUser(String userid){
        // Forwards to ArcCamera's capitalised RemoveLiveChatUser; the user id string is passed on
        // unchecked.
        if(mCamera != null)
            mCamera.RemoveLiveChatUser(userid);
    }

    public void setCurrentUserType(int userType){
        if(mCamera != null)
            mCamera.setCurrentUserType(userType);
    }

    public int setLiveChatPosition(Rect viewRect, String userid, int index){
        if(mCamera != null)
            return mCamera.setLiveChatPosition(viewRect, userid, index);
        // 0 is returned when there is no camera object, the same fallback as
        // setLiveChatAudiencePreview.
        return 0;
    }

    public int setLiveChatAudiencePreview(Rect viewRect){
        if(mCamera != null)
            return mCamera.setLiveChatAudiencePreview(viewRect);
        return 0;
    }
    //*********************************************************************
    public CameraConfig getCameraConfig(){
        // Not guarded by the camera check; returns null until openCamera has accepted a non-null
        // config, and afterwards the config from the latest such call.
        return mCameraConfig;
    }

    public void enableFilter(boolean isEnable){
        if(mCamera != null){
            mCamera.enableFilter(isEnable);
        }
    }

    public void setWhiteBalanceGainsWithRed(int wbR, int wbG, int wbB) {
        if(mCamera != null){
            // Three separate setters run red, then green, then blue; the red gain overwrites any
            // value set through setRedEffectLevel, since both use setRed.
            mCamera.setRed(wbR);
            mCamera.setGreen(wbG);
            mCamera.setBlue(wbB);
        }
    }

    public void setRedEffectLevel(int redGain) {
        if(mCamera != null){
            // Shares setRed with setWhiteBalanceGainsWithRed, so whichever of the two runs last
            // decides the red value, e.g. setting white balance red 120 then calling this with 80
            // leaves 80.
            mCamera.setRed(redGain);
        }
    }

    public void setSaturation(int level) {
        if(mCamera != null){
            mCamera.setSaturation(level);
        }
    }

    public void setContrast(int level) {
        if(mCamera != null){
            mCamera.setContrast(level);
        }
    }

    public void setExposureEx(int level) {
        if(mCamera != null){
            mCamera.setExposureEx(level);
        }
    }

    public void setTemperature(int level) {
        if(mCamera != null){
            mCamera.setTemperature(level);
        }
    }

    public void setTint(int level) {
        if(mCamera != null){
            mCamera.setTint(level);
        }
    }

    public void setBrightness(int level) {
        if(mCamera != null){
            mCamera.setBrightness(level);
        }
    }


    public void setGamma(int level){
        if(mCamera != null){
            mCamera.setGamma(level);
        }
    }

    public void setSharpness(int level) {
        if(mCamera != null){
            mCamera.setSharpness(level);
        }
    }

    public void setEyeScale(int level) {
        if(mCamera != null){
            mCamera.setEyeScale(level);
        }
    }


    public void setFaceScale(int level) {
        if(mCamera != null){
            mCamera.setFaceScale(level);
        }
    }

    /**
     * Goes to setRedColorLevel, a different ArcCamera setter from the setRed used by the two
     * methods above.
     */
    public void setRedColorLevel(int level) {
        if(mCamera != null){
            mCamera.setRedColorLevel(level);
        }
    }

    public void setGreenColorLevel(int level) {
        if(mCamera != null){
            mCamera.setGreenColorLevel(level);
        }
    }

    public void setBlueColorLevel(int level) {
        if(mCamera != null){
            mCamera.setBlueColorLevel(level);
        }
    }

    public void setColorLevelAdjust(int level) {
        if(mCamera != null){
            mCamera.setColorLevelAdjust(level);
        }
    }

    public void set2DStickerResPath(String path) {
        if(mCamera != null){
            mCamera.set2DStickerResPath(path);
        }
    }

    public void setRenderResultListener(OnRenderResultListener listener) {
        if(mCamera != null){
            mCamera.setRenderResultListener(listener);
        }
    }

    public int addFilter(int type) {
        if(mCamera != null){
            return mCamera.addFilter(type);
        }
        // -1 when there is no camera object; the same fallback is used by addPluginFilter.
        return -1;
    }

    public void removeFilter(int id) {
        if(mCamera != null){
            mCamera.removeFilter(id);
        }
    }

    /**
     * @brief: 添加JNI插件滤镜
     */
    public int addPluginFilter(Object filterJavaObject) {
        if(mCamera != null){
            return mCamera.addPluginFilter(filterJavaObject);
        }
        return -1;
    }

    /**
     * Takes the plugin object itself rather than the int that addPluginFilter returns.
     */
    public void removePluginFilter(Object filterJavaObject) {
        if(mCamera != null){
            mCamera.removePluginFilter(filterJavaObject);
        }
    }

    /**
     * Each is/set pair from here down forwards the getter and setter separately; this class stores
     * none of these flags itself.
     */
    public boolean isEnableRecorder() {
        if(mCamera != null){
            return mCamera.isEnableRecorder();
        }
        return false;
    }

    public void setEnableRecorder(boolean enable) {
        if(mCamera != null){
            mCamera.setEnableRecorder(enable);
        }
    }

    public boolean isEnableSaveToMP4() {
        if(mCamera != null){
            return mCamera.isEnableSaveToMP4();
        }
        return false;
    }

    public void setEnableSaveToMP4(boolean enable) {
        if(mCamera != null){
            mCamera.setEnableSaveToMP4(enable);
        }
    }

    public int getLiveChatMode() {
        if(mCamera != null){
            return mCamera.getLiveChatMode();
        }
        return 0;
    }

    public void setLiveChatMode(int mode) {
        if(mCamera != null){
            mCamera.setLiveChatMode(mode);
        }
    }

    public boolean isEnableFaceBeauty(){
        if(mCamera != null){
            return mCamera.isEnableFaceBeauty();
        }

        return false;
    }

    /**
     * Forwards to setEnableFaceBeauty, a separate ArcCamera method from the enableFaceBeauty used
     * earlier; this class does not link the two.
     */
    public void setEnableFaceBeauty(boolean enable){
        if(mCamera != null){
            mCamera.setEnableFaceBeauty(enable);
        }
    }

    public boolean isEnableFaceContour(){
        if(mCamera != null){
            return mCamera.isEnableFaceContour();
        }

        return false;
    }

    /**
     * Likewise separate from enableFaceContour, which also takes a data path; this setter passes
     * only the flag.
     */
    public void setEnableFaceContour(boolean enable){
        if(mCamera != null){
            mCamera.setEnableFaceContour(enable);
        }
    }

    public boolean isEnableSticker(){
        if(mCamera != null){
            return mCamera.isEnableSticker();
        }

        return false;
    }

    public void setEnableSticker(boolean enable){
        if(mCamera != null){
            mCamera.setEnableSticker(enable);
        }
    }

    public boolean isEnableEyeFilter(){
        if(mCamera != null){
            return mCamera.isEnableEyeFilter();
        }

        return false;
    }

    public void setEnableEyeFilter(boolean enable){
        if(mCamera != null){
            mCamera.setEnableEyeFilter(enable);
        }
    }

    public boolean isEnableFaceDeformFilter(){
        if(mCamera != null){
            return mCamera.isEnableFaceDeformFilter();
        }

        return false;
    }

    /**
     * Last of the flag pairs; false from isEnableFaceDeformFilter may mean either a cleared flag
     * or no camera object.
     */
    public void setEnableFaceDeformFilter(boolean enable){
        if(mCamera != null){
            mCamera.setEnableFaceDeformFilter(enable);
        }
    }
}
