/*
 * Wraps a camera manager, a native recorder bridge, a filter controller and an optional live chat
 * bridge behind one facade for capture, filtering, MP4 recording, streaming and live chat.
 * Construction checks a configured expiry date and whether a native face-processing library is
 * present. validate then licenses the recorder and copies the feature flags it reports into the
 * camera manager. A recording run calls validate, SetMP4Path, initRecorder and startRecord, and
 * ends with stopRecord, which clears the MP4 path so it must be set again. Live chat sessions are
 * created lazily from credentials stored by validate and are dropped on stop or leave. Most other
 * methods forward to the manager, surface view or native bridge, returning a fixed fallback when
 * the needed object is null.
 */
package com.talmerex.camerarecorder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.talmerex.camerarecorder.util.ModuleManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraRecord {

    private static final String TAG = "CameraRecord";

    /**
     * Name of the plugin config file: validate generates it through the module manager, and
     * initRecorder passes its path under the app's files directory to the native recorder.
     */
    private final String mPluginFileNameString = "RecordPlugin.ini";
    
    /**
     * Set in the constructor and replaced by validate only when no live chat session exists. Used
     * for the library path check, screen orientation, the files directory and lazy live chat
     * creation.
     */
    private Context mContext = null;

    /**
     * Created in the constructor and never cleared in this class, so every null guard on it below
     * passes once construction succeeds.
     */
    private CameraManager mCameraManager = null;

    private ModuleManager mModuleMgr = null;

    /**
     * Like the camera manager, assigned in the constructor and never cleared here.
     */
    private RecordJNI mMediaRecorder = null;
    /**
     * Created lazily by createLiveChat, or by joinLiveChat with role 1. stopLiveChat and
     * leaveLiveChat set it back to null, so the next session always gets a fresh instance.
     */
    private LiveChatJNI mMediaLiveChat = null;

    private CameraSurfaceView mCameraSurfaceView = null;

    /**
     * The caller's listener; live chat events reach it only through mCameraRecordLiveChatListener.
     */
    private LiveChatListener mLiveChatListener = null;

    private ArcFiltersController mFilterController = null;

    /**
     * Kept by validate only when no live chat exists yet, so a later lazily created live chat
     * instance can be validated with them.
     */
    private String mAccessKey = null;
    private String mAccessSecret = null;
    private String mAppKey = null;

    /**
     * Derived from the next two flags in checkLicense and exposed through getRecordMode.
     */
    private int mConfigRecorderMP4Mode = 0;
    /**
     * Feature flags filled from native config strings in checkLicense. They only ever change from
     * false to true, so a second validate can enable a feature but never disable it.
     */
    private boolean mConfigRecorderEnabled = false;
    private boolean mConfigSaveToMp4Enabled = false;
    /**
     * While this stays 0, createLiveChat and joinLiveChat return 40043.
     */
    private int mConfigLiveChatMode = 0;
    private boolean mConfigFaceBeautyEnabled = false;
    private boolean mConfigFaceContourEnabled = false;
    private boolean mConfigStickerEnabled = false;
    private boolean mConfigEyeFilterEnabled = false;
    private boolean mConfigFaceDeformFilterEnabled = false;
    /**
     * Holds the bitrate last passed to setVideoInfo; it is written only when the recorder exists.
     */
    private long mdwBitrate = 0;

    /**
     * Directory with a guaranteed trailing slash, plus the base file name without the .mp4
     * extension. SetMP4Path sets both, initRecorder hands them to the native recorder, and
     * stopRecord clears them.
     */
    private String m_strMP4Path = null;
    private String m_strFileName = null;
    
    /**
    * Recorder类构造函数。
    * 
    * <dt><b>RuntimeException:</b>
    * <dd>授权过期时报SecurityException。</dd>
    * 
    * @param context 上下文。
    */
    public CameraRecord(Context context) {

        // Expiry is checked before any object is created, so an expired build throws before the
        // camera manager exists.
        boolean bAuthority = checkAuthority();

        if (!bAuthority) {
            throw new SecurityException("TalmeRex: your license has already expired! please contact us for renewing!");
        }
        
        mCameraManager = new CameraManager(context);

        mMediaRecorder = new RecordJNI(); 

        mFilterController = new ArcFiltersController(mCameraManager);

        // mContext must be assigned before checkFaceProcessExist, which reads the application info
        // from it.
        mContext = context;

        checkFaceProcessExist();
    }

    // 校验是否有使用权限
    private boolean checkAuthority() {

        // With no expiry configured, access is always granted. With one, access starts denied, and
        // a parse failure leaves it denied.
        boolean bAuthority = true;

        // 设置了过期时间时，检查当前日期是否早于过期日期
        if (CustomCfg.bExpires) {
            bAuthority = false;

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            try {
                // The integer is read as YYYYMMDD: dividing by 10000 gives the year, dividing by
                // 100 and then taking the remainder by 100 gives the month, and the remainder by
                // 100 gives the day.
                Date endDate = dateFormat.parse(CustomCfg.iExpireDate / 10000 + "-" 
                                                + (CustomCfg.iExpireDate / 100) % 100 
                                                + "-" + CustomCfg.iExpireDate % 100);
                Date nowDate = new Date(System.currentTimeMillis());          


                // The parsed date is midnight at the start of the expiry day in the default time
                // zone, so access ends as that day begins.
                if (nowDate.before(endDate)) {
                    bAuthority = true;
                    Log.d(TAG, "have authority");
                } else {
                    Log.d(TAG, "did not  have authority");          
                }
            } catch (ParseException e) {

                e.printStackTrace();
            }    
        }

        return bAuthority;
    }

    // 校验人脸处理库是否存在
    private void checkFaceProcessExist() {

        // Builds <dataDir>/lib/ with exactly one separator before lib.
        String strLibPath = mContext.getApplicationInfo().dataDir;
        if (!strLibPath.endsWith("/")) {
            strLibPath = strLibPath + "/";
        }

        strLibPath = strLibPath + "lib/";

        if (!strLibPath.endsWith("/")) {
            strLibPath = strLibPath + "/";
        }

        // A missing library switches face processing off in the process-wide CustomCfg flag;
        // nothing here switches it back on.
        if (!fileIsExists(strLibPath + "libArcSoftSpotlight.so")) {
            CustomCfg.bEnableFaceProcess = false;
        }
    }

    /** 
     * 判断文件是否存在 
     * @param strFile 文件路径 
     * @return 文件存在时返回true
     */  
    public boolean fileIsExists(String strFile) {  
        // File construction throws on a null path, and any exception is reported as a missing file
        // rather than propagated.
        try {  
            File f = new File(strFile);  
            if (!f.exists()) {  
                return false; 
            }  

        } catch (Exception e) {  
            return false;  
        }  
        return true;  
    }  

    /**
    * 获取录制模式配置。
    */
    public int getRecordMode() {
        // Computed by checkLicense, so this stays 0 until validate has run.
        return mConfigRecorderMP4Mode;
    }

    /**
    * 推流开关。
    */
    public boolean isEnableRecorder() {
        // Like the other feature getters, this stays false until validate has run checkLicense.
        return mConfigRecorderEnabled;
    }
    public boolean isEnableSaveToFile() {
        return mConfigSaveToMp4Enabled;
    }

    /**
    * 人脸美颜开关。
    */
    public boolean isEnableFaceBeauty() {
        return mConfigFaceBeautyEnabled;
    }

    /**
    * 人脸跟踪开关。
    */
    public boolean isEnableFaceContour() {
        return mConfigFaceContourEnabled;
    }

    /**
    * 贴纸开关。
    */
    public boolean isEnableSticker() {
        return mConfigStickerEnabled;
    }

    /**
    * 美瞳开关。
    */
    public boolean isEnableEyeFilter() {
        return mConfigEyeFilterEnabled;
    }

    /**
    * 哈哈镜开关。
    */
    public boolean isEnableFaceDeformFilter() {
        return mConfigFaceDeformFilterEnabled;
    }

    /**
     * Returns 0 to 3, where 3 stands for the non-numeric mode string accepted in checkLicense.
     */
    public int getLiveChatMode() {
        return mConfigLiveChatMode;
    }

    /**
    * 设置录像输出MP4路径，包含文件路径（根路径）
    * 
    * @param strMP4Path 录像MP4输出文件路径。
    * @param strFileName 录像MP4输出文件名。
    * @return 0 成功
    *         2 路径为空
    *         4098 文件已存在
    */
    public int SetMP4Path(String strMP4Path, String strFileName) {

        // A null or empty path returns 2 and leaves the previous path and file name untouched.
        if (strMP4Path == null || strMP4Path.isEmpty()) {
            return 2;
        }

        int iRet = 0;

        // File.mkdir creates only the last path segment, so a missing parent leaves the directory
        // uncreated, and that failure is not reported.
        File destDir = new File(strMP4Path);  
        if (!destDir.exists()) {
            if (!destDir.isDirectory()) {
                destDir.mkdir(); 
            }
        } else {
            if (!destDir.isDirectory()) {
                destDir.mkdir();
            }
        }

        // Normalizes to a trailing slash so the existence check and the native recorder get
        // <dir>/<name>; for example, "out" and "clip" lead to a check of out/clip.mp4.
        if (!strMP4Path.endsWith("/")) {
            m_strMP4Path = strMP4Path + "/";
        } else {
            m_strMP4Path = strMP4Path;
        }

        // An existing file only yields the 4098 code; the name is still stored and later used by
        // initRecorder.
        if (fileIsExists(m_strMP4Path + strFileName + ".mp4"))
            iRet = 4098;

        m_strFileName = strFileName;

        return iRet;
    }

    /**
    * 获取Camera类。
    */
    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    /**
    * 获取滤镜控制类。
    */
    public ArcFiltersController getFiltersController() {
        return mFilterController;
    }

    public RecordJNI getMediaRecorder() {
        return mMediaRecorder;
    }

    /**
    * 打开摄像头。
    * 
    * @param params Camera配置参数。
    * {@link #CameraConfig}
    */
    public int openCamera(CameraConfig params) {
        // First applies the config to the surface view and manager, which happens only once a
        // surface view is set, then opens the camera with the same config.
        if (mCameraManager != null) {
            setCameraConfig(params);
            return mCameraManager.openCamera(params);
        }

        return -1;
    }

    /**
    * 释放所有。
    */
    public boolean releaseRecord() {
        if (mCameraManager != null) {
            return mCameraManager.releaseRecord();
        }

        return false;
    }

    /**
    * 切换前后摄像头。
    * 
    * @param iCameraFacing 摄像头前后属性。
    * {@link #Camera.CameraInfo}
    * 
    * @return 
    */
    public boolean switchCameraFacing(int iCameraFacing) {
        // Both the view and the manager must be present; without a surface view it returns false
        // and nothing switches. The view is updated before the manager switches.
        if (mCameraManager != null && mCameraSurfaceView != null) {
            mCameraSurfaceView.setCameraFacingType(iCameraFacing);

            return mCameraManager.switchCameraFacing(iCameraFacing);
        }

        return false;
    }

    /**
    * 手电筒开关。
    * 
    * @param bOpen true开,false：关 。
    * 
    * @return 
    */
    public boolean setTorchState(boolean bOpen) {
        if (mCameraManager != null) {
            return mCameraManager.setTorchState(bOpen);
        }

        return false;
    }

    /**
    * 打开预览。
    * 
    * @param iMode 预览参数。
    * @param surface 预览使用的SurfaceView。
    */
    public void openPreview(int iMode, SurfaceView surface) {
        if (mCameraManager != null) {
            mCameraManager.openPreview(iMode, surface);
        }
    }

    /**
    * 关闭当前预览。
    */
    public void closePreview() {
        if (mCameraManager != null) {
            mCameraManager.closePreview();
        }
    }

    /**
    * 释放相机。
    */
    public void releaseCamera() {
        if (mCameraManager != null) {
            mCameraManager.releaseCamera();
        }
    }

    /**
    * 锁定屏幕方向。
    */
    public void lockOrientation() {
        if (mCameraManager != null) {
            mCameraManager.lockOrientation();
        }
    }

    /**
    * 解锁屏幕方向。
    */
    public void unlockOrientation() {
        if (mCameraManager != null) {
            mCameraManager.unlockOrientation();
        }
    }
    private void setCameraDisplayOrientation(int iDisplayOrientation) {
        if (mCameraManager != null) {
            mCameraManager.setCameraDisplayOrientation(iDisplayOrientation);
        }
    }

    /**
    * 更新屏幕方向。
    * 
    * @param iToOrientation 屏幕方向。
    */
    public void updateCameraOrientation(int iToOrientation) {
        if (mCameraManager != null) {
            mCameraManager.updateCameraOrientation(iToOrientation);
        }
    }

    /**
    * 设置摄像头显示模式，并重新初始化Logo。
    * 
    * @param iCameraDisplayMode 摄像头显示模式。
    */
    public void setCameraDisplayMode(int iCameraDisplayMode) {
        // Does nothing without a surface view; otherwise the logo is rebuilt after the mode
        // changes.
        if (mCameraSurfaceView != null) {

            mCameraSurfaceView.setCameraDisplayMode(iCameraDisplayMode);

            InitLogo();
        }
    }
    private int getCameraDisplayMode() {
        if (mCameraSurfaceView != null) {
            return mCameraSurfaceView.getCameraDisplayMode();
        }

        // Falls back to mode 1 when no surface view is set.
        return 1;
    }

    /**
    * 設置顯示區域尺寸。
    * 
    * @param iWidth 显示区域宽。
    * @param iHeight 显示区域高。
    */
    public void setCameraSurfaceViewSize(int iWidth, int iHeight) {
        if (mCameraSurfaceView != null) {
            mCameraSurfaceView.setSurfaceViewSize(iWidth, iHeight);
        }
    }

    /**
    * 自动对焦开关。
    * 
    * @param bEnable 自动对焦。
    */
    public boolean enableAutoFoucs(boolean bEnable) {
        if (mCameraManager != null) {
            // The view's setting is updated when a view is present, but the result comes from the
            // manager alone.
            if (mCameraSurfaceView != null)
                mCameraSurfaceView.enableAutoFoucs(bEnable);

            return mCameraManager.enableAutoFoucs(bEnable);
        }

        return false;
    }
    /**
     * Steps zoom in or out through the manager; returns false without one.
     */
    private boolean setZoom(boolean bZoomIn) {
        if (mCameraManager != null) {
            return mCameraManager.setZoom(bZoomIn);
        }

        return false;
    }
    public void enableZoom(boolean bZoom) {
        if (mCameraManager != null) {
            mCameraManager.setEnableZoom(bZoom);
        }  
    }

    /**
    * 本地预览镜像开关。
    */
    public void enableMirrorFramePreview(int enable, boolean isReverse) {
        if (mCameraManager != null) {
            mCameraManager.enableMirrorFramePreview(enable, isReverse);
        }
    }

    public CameraSurfaceView getCameraSurfaceView() {
        return mCameraSurfaceView;
    }

    /**
    * 设置Surfaceview。
    * 
    * @param cameraSurfaceView 摄像头图像承载Surfaceview。
    * {@link #CameraSurfaceView}
    */
    public void setCameraSurfaceView(CameraSurfaceView cameraSurfaceView) {
        mCameraSurfaceView = cameraSurfaceView; 
    }

    /**
    * 切换FacingType。
    * 
    * {@link #CameraRecord CameraRecord}
    * 
    * @param iFacingType 后置摄像头或者前置摄像头。
    * {@link #Camera.CameraInfo CameraInfo}
    */
    public void SetCameraFacingType(int iFacingType) {
        // Same guard as switchCameraFacing: ignored unless both the view and the manager exist.
        if (mCameraManager != null && mCameraSurfaceView != null) {
            mCameraSurfaceView.setCameraFacingType(iFacingType);

            mCameraManager.setCameraFacingType(iFacingType);
        }
    }

    /**
    * MP4录制镜像开关。
    */
    public void setMirrorFrameOutput(boolean bEnable) {
        if (mCameraManager != null) {
            mCameraManager.setMirrorFrameOutput(bEnable);
        }
    }

    /**
    * 获取前后摄像头属性。
    * 
    * {@link #Camera.CameraInfo CAMERA_FACING_BACK}
    */
    public int getCameraFacingType() {
        if (mCameraManager != null) {
            return mCameraManager.getCameraFacingType();
        }

        return -1;
    }

    /**
    * 摄像头配置参数。
    */
    public void setCameraConfig(CameraConfig params) {
        // Silently ignored until setCameraSurfaceView has been called, and openCamera inherits
        // that behaviour.
        if (mCameraManager != null && mCameraSurfaceView != null) {
            mCameraSurfaceView.setCameraConfig(params);

            mCameraManager.setCameraConfig(params);
        }
    }

    /**
    * 支持录像本地预览分辨率。
    */
    public List<Camera.Size> getSupportVideoSizes() {
        if (mCameraManager != null) {
            return mCameraManager.getSupportVideoSizes();
        }

        return null;
    }

    /**
    * 支持的摄像头帧分辨率。
    */
    public List<Camera.Size> getSupportPreviewSize() {
        if (mCameraManager != null) {
            return mCameraManager.getSupportPreviewSize();
        }

        return null;
    }

    /**
    * 支持的fps。
    */
    public int[] getSupportPreviewFps() {
        if (mCameraManager != null) {
            return mCameraManager.getSupportPreviewFps();
        }

        return null;
    }

    /**
    * 获取是否可以录制状态。
    */
    public boolean isEncoderEnable() {
        if (mCameraManager != null) {
            return mCameraManager.isEncoderEnable();
        }

        return false;
    }

    /**
     * Returns 8 without a manager, the same code createLiveChat uses for a missing object.
     */
    public int setLiveRecordEncodeResolution(int iOrientation, int iWidth, int iHeight) {

        if (mCameraManager != null) { 
            return mCameraManager.setLiveRecordEncodeResolution(iOrientation, iWidth, iHeight);
        }

        return 8;
    }

    public ArrayList<Camera.Size> getSupportEncodeResolutions() {
        if (mCameraManager != null) {
            return mCameraManager.getLiveRecordEncodeResolutions();
        }

        return null;
    }

    /**
    * 多流推流录像编码器初始化。
    */
    public int initEncoder() {
        if (mCameraManager != null) {
            return mCameraManager.initEncoder();
        }

        return -1;
    }

    /**
    * 多流推流录像编码器销毁。
    */
    public void uninitEncoder() {
        if (mCameraManager != null) {
            mCameraManager.uninitEncoder();
        }
    }

    /**
    * 设置播放源剪切信息。
    */
    public int setClipInfo(int iStreamId, int iX, int iY, int iWidth, int iHeight, int iZOrder, boolean bFlipH, boolean bFlipV) {
        // Passes the clip rectangle, z-order and flip flags for the given stream straight to the
        // native recorder.
        if (mMediaRecorder != null) {
            return mMediaRecorder.jniSetClipInfo(iStreamId, iX, iY, iWidth, iHeight, iZOrder, bFlipH, bFlipV);
        }

        return -1;
    }

    /**
    * 配置音频属性。
    * 
    * @param iStreamId 
    * @param iSampleRate 
    * @param iChannels 
    * @param iSamplesPerFrame
    * @param iEncodeCodec
    * @param iBitrate
    * @param iBitDepth
    */
    public int setAudioInfo(int iStreamId, int iSampleRate, int iChannels, int iSamplesPerFrame, int iEncodeCodec, int iBitrate, int iBitDepth) {

        // The live chat bridge, when present, gets these settings without the sample rate and with
        // bitrate, bit depth and codec in a different order. Its result is ignored; only the
        // native recorder's value reaches the caller.
        if (mMediaLiveChat != null)
            mMediaLiveChat.setAudioInfo(iStreamId, iChannels, iSamplesPerFrame, iBitrate, iBitDepth, iEncodeCodec);

        if (mMediaRecorder != null) {         
            return mMediaRecorder.jniSetAudioInfo(iStreamId, iSampleRate, iChannels, iSamplesPerFrame, iEncodeCodec, iBitrate, iBitDepth);
        }

        return -1;
    }

    /**
    * 配置帧属性。
    * 
    * @param iStreamId 
    * @param iWidth 
    * @param iHeight 
    * @param iEncodeCodec
    * @param iFps 
    * @param iBitRate 
    * @param iVideoQuality
    */
    public int setVideoInfo(int iStreamId, int iWidth, int iHeight, int iEncodeCodec, int iFps, int iBitRate, int iVideoQuality) {
        // The live chat bridge gets no width. The result again comes only from the native
        // recorder, or is -1 without it.
        if (mMediaLiveChat != null)
            mMediaLiveChat.setVideoInfo(iStreamId, iHeight, iEncodeCodec, iFps, iBitRate, iVideoQuality);

        if (mMediaRecorder != null) {
            mdwBitrate = iBitRate;

            return mMediaRecorder.jniSetVideoInfo(iStreamId, iWidth, iHeight, iEncodeCodec, iFps, iBitRate, iVideoQuality);
        }

        return -1;
    }

    private boolean isScreenLandScape() {
        Configuration configuration = mContext.getResources().getConfiguration();

        // Only ORIENTATION_LANDSCAPE counts; portrait, square and undefined configurations return
        // false.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }

        return false;
    }

    public void InitLogo() {
        // The native side fills a fixed-size buffer with encoded image bytes. BitmapFactory
        // returns null if the bytes cannot be decoded, and that null is passed on.
        byte[] logo = new byte[3849];
        mMediaRecorder.jniGetLogoData(logo);
        Log.d("CameraRecord", "[android] logo 1547 InitLogo");


        Bitmap bmp = BitmapFactory.decodeByteArray(logo, 0, logo.length);

        // This has no null checks and needs a surface view, which setCameraDisplayMode guarantees
        // before calling. The logo goes to the view at position 1, and the manager's logo drawing
        // stays off until initRecorder decides.
        mCameraSurfaceView.setWaterMarkLogo(bmp , 1);

        mCameraManager.enableWaterMarkLogo(false);
    }

    /**
     * Config key sent through jniSetConfig with 1 when the app goes to the background and with 0
     * when it returns.
     */
    static private final int RECORDER_APPLICATION_TO_BACKGROUND = -1879048190;

    /**
    * 对应用进行合法性校验。
    * 
    * @param Context 上下文。
    * @param strAccessKey 请填写授权码。
    * @param strAccessSecret 请填写密钥。
    * @param strAppKey 请填写应用名称。
    */
    public void validate(Context context, String strAccessKey, String strAccessSecret, String strAppKey) {

        // A null context is ignored without error and leaves licensing and feature flags
        // unchanged.
        if (context == null)
            return;

        // The plugin config file is generated only on the first validate for this instance.
        if (mModuleMgr == null) {

            mModuleMgr = new ModuleManager();
            mModuleMgr.GenerateConfigFile(context, mPluginFileNameString);
        }

        if (mMediaRecorder != null) {
            // The recorder is validated and licensed before checkLicense reads its config, because
            // the feature flags come from those reads.
            mMediaRecorder.validate(context, strAccessKey, strAccessSecret, strAppKey); 

            mMediaRecorder.jniLicense();
        }

        // With an existing live chat, the credentials go straight to it and are not stored.
        // Otherwise they are kept, together with the context, for lazy creation later.
        if (this.mMediaLiveChat != null) {
            mMediaLiveChat.validate(context, strAccessKey, strAccessSecret, strAppKey);

        } else {

            mContext = context;

            mAccessKey = strAccessKey;
            mAccessSecret = strAccessSecret;
            mAppKey = strAppKey;
        }

        checkLicense();
    }

    public long GetRecordTime() {
        // Parses a native config string; Long.parseLong throws NumberFormatException if the string
        // is null or not a number.
        long longrun = Long .parseLong(mMediaRecorder.jniGetConfig(0x0200000B));

        return longrun;

    }

    private void checkLicense() {

        // Each feature is enabled only when its string is exactly "1"; an empty, null or other
        // value leaves the flag as it was.
        String recorderEnable = mMediaRecorder.jniGetConfig(11202);
        String saveMp4Enable = mMediaRecorder.jniGetConfig(11201);
        String liveChatMode = mMediaRecorder.jniGetConfig(11105);

        String faceBeautyEnable = mMediaRecorder.jniGetConfig(11301);
        String faceContourEnable = mMediaRecorder.jniGetConfig(11302);
        String stickerEnable = mMediaRecorder.jniGetConfig(11303);
        String eyeFilterEnable = mMediaRecorder.jniGetConfig(11401);
        String faceDeformFilterEnable = mMediaRecorder.jniGetConfig(11402);

        if (!TextUtils.isEmpty(recorderEnable)) {
            if (recorderEnable.equals("1")) {
                mConfigRecorderEnabled = true;
            }
        }

        if (!TextUtils.isEmpty(saveMp4Enable)) {
            if (saveMp4Enable.equals("1")) {
                mConfigSaveToMp4Enabled = true;
            }
        }

        if (!TextUtils.isEmpty(faceBeautyEnable)) {
            if (faceBeautyEnable.equals("1")) {
                mConfigFaceBeautyEnabled = true;
            }
        }

        if (!TextUtils.isEmpty(faceContourEnable)) {
            if (faceContourEnable.equals("1")) {
                mConfigFaceContourEnabled = true;
            }
        }

        if (!TextUtils.isEmpty(stickerEnable)) {
            if (stickerEnable.equals("1")) {
                mConfigStickerEnabled = true;
            }
        }

        if (!TextUtils.isEmpty(eyeFilterEnable)) {
            if (eyeFilterEnable.equals("1")) {
                mConfigEyeFilterEnabled = true;
            }
        }

        if (!TextUtils.isEmpty(faceDeformFilterEnable)) {
            if (faceDeformFilterEnable.equals("1")) {
                mConfigFaceDeformFilterEnabled = true;
            }
        }

        // "0" to "2" map to the same mode number and one non-numeric string maps to 3;
        // unrecognized values keep the previous mode.
        if (!TextUtils.isEmpty(liveChatMode)) {
            if (liveChatMode.equals("0")) {
                mConfigLiveChatMode = 0;
            }
            else if (liveChatMode.equals("1")) {
                mConfigLiveChatMode = 1;
            }
            else if (liveChatMode.equals("2")) {
                mConfigLiveChatMode = 2;
            }
            else if (liveChatMode.equals("agora")) {
                mConfigLiveChatMode = 3;
            }
        }

        // 录制模式：3 推流+MP4，1 仅MP4，2 仅推流，0 无
        if (mConfigSaveToMp4Enabled && mConfigRecorderEnabled) {
            mConfigRecorderMP4Mode = 3;
        } else if (mConfigSaveToMp4Enabled && !mConfigRecorderEnabled) {
            mConfigRecorderMP4Mode = 1;
        } else if (!mConfigSaveToMp4Enabled && mConfigRecorderEnabled) {
            mConfigRecorderMP4Mode = 2;
        } else if (!mConfigSaveToMp4Enabled && !mConfigRecorderEnabled) {
            mConfigRecorderMP4Mode = 0;
        }

        // Pushes every flag into the camera manager so its processing matches what the license
        // allows.
        mCameraManager.setEnableRecorder(mConfigRecorderEnabled);
        mCameraManager.setEnableSaveToMP4(mConfigSaveToMp4Enabled);
        mCameraManager.setLiveChatMode(mConfigLiveChatMode);
        mCameraManager.setEnableFaceBeauty(mConfigFaceBeautyEnabled);
        mCameraManager.setEnableFaceContour(mConfigFaceContourEnabled);
        mCameraManager.setEnableSticker(mConfigStickerEnabled);
        mCameraManager.setEnableEyeFilter(mConfigEyeFilterEnabled);
        mCameraManager.setEnableFaceDeformFilter(mConfigFaceDeformFilterEnabled);
    }

    /**
    * 初始化推流。
    * 
    * @param strRTMPAddress 推流地址。
    */
    public int initRecorder(String strRTMPAddress) {

        Log.d("CameraRecord", "[android] logo 1534");

        // Returns 2 only when both the RTMP address and the MP4 path are missing; either one is
        // enough to continue.
        if (strRTMPAddress == null 
            && m_strMP4Path == null) {
            return 2;
        }

        if (mMediaRecorder != null && mCameraManager != null) {

            // The native recorder receives the camera manager's codec object before licensing and
            // init.
            mMediaRecorder.jniSetMediaCodec(mCameraManager.getArcMediaCodec());

            int iRet = 0;

            // Same file name that validate generated, resolved under the app's files directory
            // with one separator.
            String path = mContext.getFilesDir().getAbsolutePath();
            String path1 = "";
            if (!path.endsWith("/")) {
                path1 = path + "/";
            } else {
                path1 = path;
            }

            String strPluginConfPath = path1 + mPluginFileNameString;

            int ret_value = mMediaRecorder.jniLicense();

            // The license result packs two values: the hundreds give the app right and the
            // remainder a status code. For 203, appRight is 2 and value is 3, so iRet becomes
            // 40003; a remainder of 0 keeps iRet at 0.
            int appRight = ret_value / 100;
            int value = ret_value % 100;

            if (value != 0) {
                iRet = value + 40000;
            }

            Log.d("CameraRecord", "[android]ret = " + ret_value + " appRight = " + appRight + "result = " + iRet);

            // The live chat mode is sent to the native side before the permission branch, so it is
            // set even when running is forbidden.
            mMediaRecorder.jniSetConfig(-1879048191, mConfigLiveChatMode);

            // 权限判断
            if (appRight == 1) {
                // With app right 1 the recorder is not initialized, and the method returns iRet,
                // which holds only the license status code.
                Log.d("CameraRecord", "[android] 禁止运行");
            } else {

                // Needs validate to have set at least one of the two flags; otherwise returns
                // 40041.
                if (!mConfigRecorderEnabled && !mConfigSaveToMp4Enabled)
                    return 40041;

                // Path and name come from SetMP4Path and may be null when only streaming.
                mMediaRecorder.jniSetMP4Path(m_strMP4Path, m_strFileName);

                int iInitRet = mMediaRecorder.jniInitRecorder(strRTMPAddress, strPluginConfPath);

                // On success, app right 2 turns the watermark logo off and any other right turns
                // it on. A non-zero init result is returned unchanged and leaves the logo setting
                // alone.
                if (iInitRet == 0) {
                    if (appRight == 2) {
                        Log.d("CameraRecord", "[android] logo 去水印");
                        mCameraManager.enableWaterMarkLogo(false);

                    } else {
                        Log.d("CameraRecord", "[android] logo 加水印");

                        mCameraManager.enableWaterMarkLogo(true);
                    }                    
                } else {
                    return iInitRet;
                }
            }

            return iRet;
        }

        return -1;
    }

    /**
    * 初始化Player。
    * 
    * @param strMP4Path 本地mp4播放地址。
    */
    public int initPlayer(String strMP4Path) {
        if (mMediaRecorder != null) {
            // Returns the native result, or -1 only when no recorder exists.
            int iRet = mMediaRecorder.jniInitPlayer(strMP4Path);

            return iRet;
        }


        return -1;
    }

    /**
    * 開始推流。
    */
    public int startRecord() {

        int iRet = 0;

        if (mMediaRecorder != null && mCameraManager != null) {

            // Camera-side recording starts only after the native recorder reports 0. If either
            // object is missing, the method returns 0 without starting anything.
            iRet = mMediaRecorder.jniRecord(); 

            if (iRet == 0) {

                mCameraManager.startRecord();
            }
        }

        return iRet;
    }

    /**
    * 停止推流，同时停止录像。
    */
    public void stopRecord() {

        if (mMediaRecorder != null && mCameraManager != null) {

            // Any initialized live chat is stopped first, which also drops its instance.
            if (mMediaLiveChat != null && mMediaLiveChat.isInit()) {
                // 先停止正在进行的LiveChat
                stopLiveChat();
            }

            mMediaRecorder.jniStopRecorder();

            mCameraManager.stopRecord();

            // Because these are cleared, SetMP4Path must be called again before the next
            // initRecorder, or that call returns 2 when no RTMP address is given.
            m_strMP4Path = null;
            m_strFileName = null;
        }
    }

    /**
    * 暫停推流。
    */
    public void pauseRecord() {
        // All three objects are required; if any is missing, the call does nothing.
        if (mCameraManager == null
            || mMediaRecorder == null 
            || mCameraSurfaceView == null) {
            return;
        }

        // Simulates surface destruction on the view's own holder before pausing the manager and
        // the native recorder; resumeRecord mirrors this with surfaceCreated in the same order.
        mCameraSurfaceView.surfaceDestroyed(mCameraSurfaceView.getSurfaceHolder());

        mCameraManager.pauseRecord();

        mMediaRecorder.jniPause();
    }

    /**
    * 恢复推流。
    */
    public void resumeRecord() {

        if (mCameraManager == null
            || mMediaRecorder == null 
            || mCameraSurfaceView == null) {
            return;
        }

        mCameraSurfaceView.surfaceCreated(mCameraSurfaceView.getSurfaceHolder());

        mCameraManager.resumeRecord();

        mMediaRecorder.jniResume();
    }

    /**
    * APP放到后台 用户比如按home键或是切换Activity。
    * 
    */
    public void bringToBackground() {

        // Unlike pauseRecord, this leaves the surface view alone: only the manager pauses, and the
        // native side learns of it through the background config key.
        if (mCameraManager != null)
            mCameraManager.pauseRecord();

        if (mMediaRecorder != null)
            mMediaRecorder.jniSetConfig(RECORDER_APPLICATION_TO_BACKGROUND, 1);
    }

    /**
    * APP重新回到前台 用户比如按home键或是切换Activity回来时。
    * 
    */
    public void bringToFront() {

        if (mCameraManager != null)
            mCameraManager.resumeRecord();

        if (mMediaRecorder != null)
            mMediaRecorder.jniSetConfig(RECORDER_APPLICATION_TO_BACKGROUND, 0);
    }

    /**
    * 播放mp4。
    */
    public void startPlay() {
        if (mMediaRecorder != null) {
            // Uses the same native call as startRecord but does not start camera-side recording.
            mMediaRecorder.jniRecord();
        }
    }

    /**
    * 停止播放mp4。
    */
    public void stopPlay() {
        if (mMediaRecorder != null) {
            mMediaRecorder.jniStopPlayer();
        }
    }

    /**
    * 重置录制内容。
    */
    public int resetContent() {
        if (mMediaRecorder != null) {
            return mMediaRecorder.jniResetContent();
        }

        return -1;
    }

    /**
    * 回调给上层的异常通知。
    * 
    * @param notifyListener 回调接口。
    * {@link #NotifyListener NotifyListener}
    */
    public void setNotifyListener(NotifyListener notifyListener) {
        // No null check is needed because the constructor always assigns the recorder.
        mMediaRecorder.setNotifyListener(notifyListener);
    }

    public void enableBlackFrame(boolean bEnable) {
        if (mCameraManager != null) {
            mCameraManager.enableBlackFrame(bEnable);
        }
    }

    /**
    * 推流音频开关。
    */
    public int enableAudioMute(boolean bMute) {

        if (mMediaRecorder != null) {

            return mMediaRecorder.jniSetAudioState(bMute);
        }

        return -1;
    }

    /**
    * 设置AutoConnect。
    */
    public int enableAutoConnect() {
        if (mMediaRecorder != null) {
            return mMediaRecorder.jniEnableAutoConnect();
        }

        return -1;
    }

    /**
    * 重连。
    */
    public int forceReconnect() {
        if (mMediaRecorder != null) {
            return mMediaRecorder.jniForceReconnect();
        }

        return -1;
    }

    /**
    * 设置曝光。
    * @param iLevel 曝光等级。
    */
    public boolean setExposure(int iLevel) {
        if (mCameraManager != null) {
            return mCameraManager.setExposure(iLevel);
        }

        return false;
    }

    /**
    * 获取曝光等级。
    */
    public int getCurrentExposureLevel() {
        if (mCameraManager != null) {
            return mCameraManager.getCurrentExposureLevel();
        }

        return 0;
    }

    /**
    * 人脸美颜开关。
    * 
    * @param bFaceBeauty 开关 。
    */
    public void enableFaceBeauty(boolean bFaceBeauty) {
        if (mCameraManager != null) {
            mCameraManager.enableFaceBeauty(bFaceBeauty);
        }
    }
    // 人脸跟踪开关。
    public void enableFaceContour(boolean bEnable, String strDeviceID) {

        if (mCameraManager != null) {
            mCameraManager.enableFaceContour(bEnable, strDeviceID);
        }
    }
    // 亮度
    public int getFaceBrightLevel() {

        if (mCameraManager != null) {
            return mCameraManager.getFaceBrightLevel();
        }

        return 0;

    }
    public void setFaceBrightLevel(int iLevel) {

        if (mCameraManager != null) {
            mCameraManager.setFaceBrightLevel(iLevel);
        }
    }
    // 磨皮
    public int getFaceSkinSoftenLevel() {
        if (mCameraManager != null) {
            return mCameraManager.getFaceSkinSoftenLevel();
        }

        return 0;

    }
    public void setFaceSkinSoftenLevel(int iLevel)  {
        if (mCameraManager != null) {
            mCameraManager.setFaceSkinSoftenLevel(iLevel);
        }
    }

    /**
    * 人脸个数。
    */
    public int getDetectedFaceCount() {

        if (mCameraManager != null) {
            return mCameraManager.getDetectedFaceCount();
        }

        return 0;
    }
    // 人脸角度信息。
    public int[] getFaceOrientationValues() {

        if (mCameraManager != null) {
            return mCameraManager.getFaceOrientationValues();
        }

        return null;
    }

    public boolean supportFaceProcess() {
        if (mCameraManager != null) {
            return mCameraManager.supportFaceProcess();
        }

        return false;
    }

    public boolean isCameraSurfaceCreated() {

        if (mCameraSurfaceView != null) {
            return mCameraSurfaceView.isCameraSurfaceCreated();
        }

        return false;
    }

    public void setWaterMark(Bitmap bitmap, Rect rect) {

        // Requires both the manager and the view, although only the view is used; the overload
        // below behaves the same.
        if (mCameraManager != null && mCameraSurfaceView != null) {
            mCameraSurfaceView.setWaterMark(bitmap, rect);
        }
    }

    public void setWaterMark(Bitmap bitmap, int iconPos) {

        if (mCameraManager != null && mCameraSurfaceView != null) {
            mCameraSurfaceView.setWaterMark(bitmap, iconPos);
        }
    }

    public void enableWaterMark(boolean bEnable) {

        if (mCameraManager != null) {
            mCameraManager.enableWaterMark(bEnable);
        }
    }

    // ////////////////////////////////////////////////LiveChat/////////////////////////////////////////

    /**
    * 创建并加入LiveChat会话。
    * 
    * @param strRoomName 房间号。
    * @param strUserName 用户名称。
    * {@link #initRecorder initRecorder}
    * {@link #startRecord startRecord}
    * {@link #stopLiveChat stopLiveChat}
    * {@link #stopRecord stopRecord}
    */
    public int createLiveChat(String strRoomName, String strUserName) {

        // Refused with 40043 when checkLicense left the mode at 0, which includes the case where
        // validate was never called.
        if (this.mConfigLiveChatMode == 0)
            return 40043;

        int iRet = 0;

        // Created lazily and validated with the context and credentials that validate stored.
        if (mMediaLiveChat == null) {
            this.mMediaLiveChat = new LiveChatJNI(mContext);

            mMediaLiveChat.validate(mContext, mAccessKey, mAccessSecret, mAppKey);
        }

        if (mMediaLiveChat != null && mCameraManager != null) {
            mMediaLiveChat.setLiveChatMode(mConfigLiveChatMode);

            // createLiveChat always uses user type 0, whereas joinLiveChat passes its client role
            // instead.
            mCameraManager.setCurrentUserType(0);

            // The bridge and the manager are wired to each other. The bridge reports to the
            // internal listener rather than the caller's, so departed users are removed before
            // events are forwarded.
            mMediaLiveChat.setCameraManager(mCameraManager);
            mMediaLiveChat.setRecordJni(mMediaRecorder);
            mMediaLiveChat.setLiveChatListener(mCameraRecordLiveChatListener);

            mCameraManager.setLiveChat(mMediaLiveChat);
            iRet = mMediaLiveChat.createLiveChat(strRoomName, strUserName);

        } else {
            iRet = 8;
        }

        return iRet;
    }

    /**
    * 加入LiveChat会话。
    * 
    * @param strRoomName 房间号。
    * @param strUserName 用户名称。
    * @param strToken  鉴权。
    * @param iClientRole  角色。
    * {@link #initRecorder initRecorder}
    * {@link #startRecord startRecord}
    * {@link #stopLiveChat stopLiveChat}
    * {@link #stopRecord stopRecord}
    */
    public int joinLiveChat(String strRoomName, String strUserName, String strToken, int iClientRole) {
        if (this.mConfigLiveChatMode == 0)
            return 40043;

        int iRet = 0;

        // Role 0 joins through a session createLiveChat already built and returns 8 without one.
        // Role 1 builds and wires a session like createLiveChat but with its own user type. Any
        // other role returns 0 without doing anything.
        if (iClientRole == 0) {
            if (mMediaLiveChat != null) {
                iRet = mMediaLiveChat.joinLiveChat(strRoomName, strUserName, strToken, iClientRole);
            } else {
                iRet = 8;
            }
        } else if (iClientRole == 1) {

            if (mMediaLiveChat == null) {
                this.mMediaLiveChat = new LiveChatJNI(mContext);

                mMediaLiveChat.validate(mContext, mAccessKey, mAccessSecret, mAppKey);
            }

            if (mMediaLiveChat != null && mCameraManager != null) {
                mMediaLiveChat.setLiveChatMode(mConfigLiveChatMode);

                mCameraManager.setCurrentUserType(iClientRole);

                mMediaLiveChat.setCameraManager(mCameraManager);
                mMediaLiveChat.setRecordJni(mMediaRecorder);
                mMediaLiveChat.setLiveChatListener(mCameraRecordLiveChatListener);

                mCameraManager.setLiveChat(mMediaLiveChat);
                iRet = mMediaLiveChat.joinLiveChat(strRoomName, strUserName, strToken, iClientRole);

            } else {
                iRet = 8;
            }
        }

        return iRet;
    }

    // 启动LiveChat
    public int startLiveChat() {
        int iRet = 0;

        // Returns 0 when no session exists.
        if (mMediaLiveChat != null) {
            iRet = mMediaLiveChat.startLiveChat();
        }

        return iRet;
    }

    /**
    * 停止LiveChat。
    */
    public int stopLiveChat() {
        int iRet = 0;

        if (mMediaLiveChat != null && mCameraManager != null) {

            // 清理画面
            mCameraManager.StopDrawLiveChatEncoderSurface();

            // Drawing stops before the bridge stops. Then the manager drops its live chat state,
            // and the reference is cleared so the next create or join builds a fresh, revalidated
            // instance.
            iRet = mMediaLiveChat.stopLiveChat();

            mCameraManager.stopLiveChat();
            mMediaLiveChat = null;
        }

        return iRet;
    }

    /**
    * 离开LiveChat。
    */
    public int leaveLiveChat() {

        int iRet = 0;

        if (mMediaLiveChat != null && mCameraManager != null) {

            // 清理画面
            mCameraManager.StopDrawLiveChatEncoderSurface();

            // Same teardown as stopLiveChat, except the bridge leaves the session instead of
            // stopping it.
            iRet = mMediaLiveChat.leaveLiveChat();

            mCameraManager.stopLiveChat();
            mMediaLiveChat = null;
        }

        return iRet;
    }

    /**
    * 踢人，用于主播在聊天室踢用户。
    * 
    * @param strUserID 远端用户ID。
    */
    public int kickOffLiveChat(String strUserID) {

        int iRet = 0;

        // Returns 0 without a session.
        if (mMediaLiveChat != null) {
            iRet = mMediaLiveChat.kickOffLiveChat(strUserID);
        }

        return iRet;
    }

    private int removeLiveChatUser(String strUserID) {
        int iRet = 0;

        if (mMediaLiveChat != null && mCameraManager != null) {
            // The user is removed from the manager first and then from the bridge, whose result is
            // returned.
            mCameraManager.removeLiveChatUser(strUserID);

            iRet = mMediaLiveChat.removeLiveChatUser(strUserID);
        }

        return iRet;
    }

    private int pauseLiveChat() {
        int iRet = 0;

        // Returns 0 without a session, as resumeLiveChat also does.
        if (mMediaLiveChat != null) {
            iRet = mMediaLiveChat.pauseLiveChat();
        }

        return iRet;
    }

    private int resumeLiveChat() {
        int iRet = 0;

        if (mMediaLiveChat != null) {
            iRet = mMediaLiveChat.resumeLiveChat();
        }

        return iRet;
    }

    /**
    * 设置LiveChat回调接口。
    * 
    * @param mLiveChatListener LiveChat接口。
    */
    public void setLiveChatListener(LiveChatListener mLiveChatListener) {
        // Only the caller's listener is stored; an existing bridge is re-pointed at the internal
        // wrapper, which forwards to the stored listener.
        this.mLiveChatListener = mLiveChatListener;

        if (mMediaLiveChat != null) {
            mMediaLiveChat.setLiveChatListener(mCameraRecordLiveChatListener);
        }
    }

    /**
     * Internal wrapper handed to each bridge instance so user removal happens here before the
     * caller's listener is called.
     */
    private LiveChatListener mCameraRecordLiveChatListener = new LiveChatListener() {
        @Override
        public boolean onLiveChatInfoCallback(int event, String user) {

            switch (event) {
            // Both of these events remove the user from the manager and the bridge before the
            // caller is told.
            case 12291:
                removeLiveChatUser(user);

                break;
            case 12292:
                removeLiveChatUser(user);

                break;
            default:
                break;
            }

            if (mLiveChatListener != null) {
                mLiveChatListener.onLiveChatInfoCallback(event, user);
            }

            // Always returns false, ignoring what the caller's listener returned.
            return false;
        }

        @Override
        public boolean onLiveChatErrorCallback(int error, int code) {

            // Errors are forwarded unchanged; nothing is cleaned up here.
            if (mLiveChatListener != null) {
                mLiveChatListener.onLiveChatErrorCallback(error, code);
            }

            return false;
        }
    };

    /**
    * 设置连麦区域。
    * LiveChat接口。
    * 
    * @param rect 连麦区域。
    * @param strUserID 用户ID。
    * @param index 位置索引。
    */
    public int setLiveChatPosition(Rect rect, String strUserID, int index) {
        if (mCameraManager != null) {
            // Returns 0 without a manager, as setLiveChatAudiencePreview does too.
            return mCameraManager.setLiveChatPosition(rect, strUserID, index);
        }

        return 0;
    }

    /**
    * 设置LiveChat旁观者的预览显示区域。
    * LiveChat接口。
    * 
    * @param rect 预览显示区域。
    */
    public int setLiveChatAudiencePreview(Rect rect) {
        if (mCameraManager != null) {
            return mCameraManager.setLiveChatAudiencePreview(rect);
        }

        return 0;
    }

    /**
    * 获取当前参与的LiveChat用户列表。
    */
    public ArrayList<LiveChatInfo> getLiveChatList() {
        // Returns null when no session exists, including after stopLiveChat or leaveLiveChat.
        if (mMediaLiveChat != null) {
            return mMediaLiveChat.getLiveChatList();
        }

        return null;
    }
}
