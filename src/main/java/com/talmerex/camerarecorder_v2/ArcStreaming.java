/*
 * A single shared object that joins a render/encoder object with a native recorder and forwards
 * preview, filter and recording calls to whichever of the two has been created. validate must run
 * first: it stores the context and credentials, creates the module manager, recorder, render and
 * filter controller once, validates the recorder, and reads licence-gated feature flags that it
 * then pushes into the render. A recording session runs through an optional setMP4Path, the
 * set*Info calls, initRecorder and startRecord, with pause and resume in between, and ends with
 * stopRecord or releaseStreaming. The MP4 folder and file name are shared by setMP4Path,
 * initRecorder and startRecord. Many forwarding methods check their target for null and return -1,
 * 0, null or nothing when it is missing.
 */
package com.talmerex.camerarecorder_v2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.talmerex.camerarecorder.NotifyListener;
import com.talmerex.camerarecorder.RecordJNI;
import com.talmerex.camerarecorder.util.ModuleManager;
import com.talmerex.arcrtcengine.ArcFirstFrameCallBack;
import com.talmerex.commondef.ArcSize;
import com.talmerex.commondef.ArcVFrame;

import java.io.File;
import java.util.ArrayList;

public class ArcStreaming{
	
	private static final String TAG = "ArcStreaming";
	
	private static final String FileName = "ArcVideoRecordMP4";
	/**
	 * Resolved once when the class loads, e.g. "<external storage root>/ArcVideoRecordMP4/".
	 */
	private static final String FilePath = Environment.getExternalStorageDirectory() + "/"+FileName +"/";
	
	/**
	 * Config key that bringToBackground sets to 1 and bringToFront sets to 0.
	 */
	private static final int RECORDER_APPLICATION_TO_BACKGROUND = 0x90000002;
	
	private Context			mContext 				= null;
	private ArcRender  		mArcRender   			= null;
	private RecordJNI		mMediaRecorder 			= null;
	private ArcFiltersControllerEx mFilterController = null;
	
	private ModuleManager	mModuleMgr 				= null;
	/**
	 * ModuleManager generates this file in validate, and initRecorder resolves it under
	 * getFilesDir() before passing the full path to jniInitRecorder.
	 */
	private final String	mPluginFileNameString 	= "RecordPlugin.ini";
	
	/**
	 * Derived in checkLicense from the two flags below: 0 when neither is set, 1 for save-to-MP4
	 * only, 2 for recorder only, 3 for both.
	 */
	private int		mConfigRecorderMP4Mode			= 0;
	/**
	 * These flags start false and are only ever set to true, in checkLicense, so calling validate
	 * again never clears a feature that was enabled before.
	 */
	private boolean	mConfigRecorderEnabled			= false;
	private boolean	mConfigSaveToMp4Enabled			= false;
	private int		mConfigLiveChatMode				= 0;
	private boolean	mConfigFaceBeautyEnabled		= false;
	private boolean	mConfigFaceContourEnabled		= false;
	private boolean	mConfigStickerEnabled			= false;
	private boolean	mConfigEyeFilterEnabled			= false;
	private boolean	mConfigFaceDeformFilterEnabled	= false;
	
	private static ArcStreaming mArcStreaming = null;
	
	private ArcStreaming(){}
	
	/**
	 * Creates the instance lazily and checks for null again inside the lock, so two threads that
	 * both pass the first test still create only one object.
	 */
	public static ArcStreaming getInstance(){
		if(mArcStreaming == null){
			synchronized (ArcStreaming.class) {
				if(mArcStreaming == null){
					mArcStreaming = new ArcStreaming();
				}
			}
		}
		
		return mArcStreaming;
	}
	
	/**
	 * A null context returns before any state changes. A repeat call keeps the objects it already
	 * has but overwrites the credentials and validates the recorder again.
	 */
	public void validate(Context context, String acessKey, String acessSecret, String appKey){
		if( null == context ){
			return;
		}

		mContext = context;
		mAccessKey = acessKey;
		mAccessSecret = acessSecret;
		mAppKey = appKey;
		
		if (mModuleMgr == null) {
			mModuleMgr = new ModuleManager();
			mModuleMgr.GenerateConfigFile(context, mPluginFileNameString);
		}

		if ( mMediaRecorder == null )
		{
			mMediaRecorder = new RecordJNI();
		}
		if( mArcRender == null ){
			mArcRender = new ArcRender(mContext);
		}
		if( mArcRender != null && mFilterController == null ){
			mFilterController = new ArcFiltersControllerEx( mArcRender );
		}
		
		if( mMediaRecorder != null ){
			mMediaRecorder.validate(mContext, mAccessKey, mAccessSecret, mAppKey);
			// The licence code is read as hundreds plus a remainder; e.g. 205 / 100 = 2 skips the
			// logo, while 105 gives 1, so InitLogo runs.
			if(mMediaRecorder.jniLicense()/100 != 2){
				InitLogo();
			}
		}
		
		//check license
		checkLicense();
		//check face process library
		checkFaceProcessExist();
	}
	
    /**
     * Returns 2 for a null or empty path and 4098 when "<path>/<name>.mp4" already exists, e.g.
     * "/sdcard/out" with "clip" checks "/sdcard/out/clip.mp4". The path and name are stored in
     * both cases. mkdir creates only the last folder level.
     */
    public int setMP4Path(String mp4_path, String video_name){
		
		int ret = 0;
		if(mp4_path == null || mp4_path.isEmpty()){
			return 2;
		}else{
			
			File file = new File(mp4_path);
			if( !file.exists() ){
				if(!file.isDirectory()){
					file.mkdir();
				}
			}else{
				if(!file.isDirectory()){
					file.mkdir();
				}
			}
			
			if(!mp4_path.endsWith("/")){
				m_strMP4Path = mp4_path + "/";
			}else{
				m_strMP4Path = mp4_path;
			}
			
			String period = ".";
	        String mp4_extension = "mp4";
	        
			if (fileIsExists(m_strMP4Path + video_name + period + mp4_extension)) {
				ret = 4098;	
			}
			
			m_strFileName = video_name;
		}
		return ret;
	}

	/**
	 * Needs validate to have created the recorder; Long.parseLong throws NumberFormatException if
	 * the returned config string is null or not a decimal number.
	 */
	public long GetRecordTime(){
		String result = mMediaRecorder.jniGetConfig( 0x0200000B );
		long  timetamp = Long.parseLong( result );
		return timetamp;
	}
	
	public int setPreviewSurface( Surface surface, int width, int height ){
		if( mArcRender != null ){
			return mArcRender.setPreviewSurface(surface, width, height);
		}
		return -1;
	}
	
	public ArcRender getArcRender(){
		return mArcRender;
	}

	/* 设置相机FacingType */
	public void setFacingType( int facingType ){
		if ( null != this.mArcRender ){
			this.mArcRender.setCameraFacingType(facingType);
		}
	}	
	
	public void setSourceType( int displayType ){
		if ( null != this.mArcRender ){
			this.mArcRender.setSourceType(displayType);
		}
	}
	
	public int setFirstFrameListener( ArcFirstFrameCallBack listener ){
		if( mArcRender != null ){
			mArcRender.setFirstFrameListener(listener);
			return 0;
		}
		return -1;
	}
	
	public void setPreviewEnable( boolean state ){
		if( mArcRender != null ){
			mArcRender.setPreviewEnable(state);
		}
	}
	
	public int sendVideoFrame( ArcVFrame videoFrame ){
		if( mArcRender != null ){
			return mArcRender.sendVideoFrame(videoFrame);
		}	
		return -1;
	}
	
	/**
	 * The private getters below return the values checkLicense stored.
	 */
	private int getRecordMode(){
		return mConfigRecorderMP4Mode;
	}
	
	private boolean isEnableRecorder(){
		return mConfigRecorderEnabled;
	}
	
	private boolean isEnableSaveToFile(){
		return mConfigSaveToMp4Enabled;
	}
	
	private boolean isEnableFaceBeauty(){
		return mConfigFaceBeautyEnabled;
	}
	
	private boolean isEnableFaceContour(){
		return mConfigFaceContourEnabled;
	}
	
	private boolean isEnableSticker(){
		return mConfigStickerEnabled;
	}
	
	private boolean isEnableEyeFilter(){
		return mConfigEyeFilterEnabled;
	}
	
	private boolean isEnableFaceDeformFilter(){
		return mConfigFaceDeformFilterEnabled;
	}
	
	public ArcFiltersControllerEx getFiltersController(){
		return mFilterController;
	}
	
	private void enableMirrorFramePreview( int cameraFacing, boolean isSamePreview )
	{
		if( mArcRender != null ){
			mArcRender.enableMirrorFramePreview( cameraFacing, isSamePreview );
		}
	}
	
	/**
	 * Returns null when validate has not created the render.
	 */
	public ArrayList<ArcSize> getSupportEncodeResolutions(){
		if( mArcRender != null ){
			return mArcRender.getLiveRecordEncodeResolutions();
		}else{			
			return null;
		}
	}
	
	private int initEncoder()
	{
		if ( null != this.mArcRender )
			return this.mArcRender.initEncoder();
		else
			return -1;
	}
	
	private void uninitEncoder()
	{
		if ( null != this.mArcRender )
			this.mArcRender.uninitEncoder();
	}
	
	public int setClipInfo(int oX, int oY, int w, int h,
			int screen_w, int screen_h, boolean islandscape, boolean isFront){
		if(mMediaRecorder != null){
			return mMediaRecorder.jniSetClipInfo(oX, oY, w, h, 
					screen_w, screen_h, islandscape, isFront);
		}	
		return -1;
	}
	
	public int setAudioInfo(int sampleRate,int channelCount,int bitDepth,int profile,int channelLayout,int bitRate,int outPath){
		if(mMediaRecorder != null){
			return mMediaRecorder.jniSetAudioInfo(sampleRate, channelCount, bitDepth, profile, channelLayout, bitRate, outPath);
		}	
		return -1;
	}
	
	/**
	 * The encode parameters go to the render first. A result of 0 or 4097 lets the call continue,
	 * and any other code is returned at once. The recorder result is then returned, or -1 if there
	 * is no recorder even when the render accepted the parameters.
	 */
	public int setVideoInfo(int width,int height,int bitRate,int frameRate,int gop,int profile,int outPath){
		
		int ret = 0;
		
		if( mArcRender != null ){
			ret = mArcRender.setLiveRecordEncodeParams(bitRate, frameRate, gop, profile);
			if( ret != 0 && ret != 4097 ){
				return ret;
			}
		}
		
		if(mMediaRecorder != null){
			return mMediaRecorder.jniSetVideoInfo(width, height, 
					bitRate, frameRate, gop, profile, outPath);
		}		
		
		return -1;
	}
	
	public void bringToBackground(){
		if( mMediaRecorder != null ){
            mMediaRecorder.jniSetConfig(RECORDER_APPLICATION_TO_BACKGROUND, 1);
		}
	}
	
	public void bringToFront(){
		if( mMediaRecorder != null ){
			mMediaRecorder.jniSetConfig(RECORDER_APPLICATION_TO_BACKGROUND, 0);
		}
	}
	
	public void setWaterMark(Bitmap bitmap, int gravity)
	{
		if ( null != this.mArcRender )
			this.mArcRender.setWaterMark(bitmap, gravity);
	}
	
	/**
	 * Needs mContext, which only validate sets.
	 */
	private boolean isScreenLandScape(){
		return (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	}
	
	/**
	 * Fills a fixed-size buffer from the native side, decodes it as an image and installs it as
	 * the render's logo watermark at position 5. BitmapFactory returns null if the bytes cannot be
	 * decoded, and that null is passed on unchanged.
	 */
	private void InitLogo(){
		if( null == mMediaRecorder || null == mArcRender ){
			return;
		}else{
			byte[] mBytes = new byte[3849];
			mMediaRecorder.jniGetLogoData(mBytes);
			Log.d(TAG, "[android] logo 1547 InitLogo");
			Bitmap bLogo = BitmapFactory.decodeByteArray(mBytes, 0, mBytes.length);
			mArcRender.setWaterMarkLogo(bLogo, 5);
		}
	}
	
    /**
     * Set by validate and handed to RecordJNI.validate.
     */
    private String mAccessKey = null;
    private String mAccessSecret = null;
    private String mAppKey = null;

	/**
	 * Reads eight config strings from the recorder. A feature flag turns on only when its value is
	 * exactly "1"; null, empty or any other value leaves it as it was. Needs both the recorder and
	 * the render to be non-null, which validate ensures before calling it.
	 */
	private void checkLicense(){
		
		String recorder_enabled = mMediaRecorder.jniGetConfig(0x00002BC2);
		
		String save_to_mp4 = mMediaRecorder.jniGetConfig(0x00002BC1);
		
		String live_chat_mode = mMediaRecorder.jniGetConfig(0x00002B61);
		
		String face_beauty_enabled = mMediaRecorder.jniGetConfig(0x00002C25);
		
		String face_contour_enabled = mMediaRecorder.jniGetConfig(0x00002C26);
		
		String sticker_enabled = mMediaRecorder.jniGetConfig(0x00002C27);
		
		String eyefilter_enabled = mMediaRecorder.jniGetConfig(0x00002C89);
		
		String faceDeform_enabled = mMediaRecorder.jniGetConfig(0x00002C8A);
		
		if(!TextUtils.isEmpty(recorder_enabled)
				&& recorder_enabled.equals("1")){
			mConfigRecorderEnabled = true;
		}
		
		if(!TextUtils.isEmpty(save_to_mp4)
			&& save_to_mp4.equals("1")){
			mConfigSaveToMp4Enabled = true;
		}
		
		if(!TextUtils.isEmpty(face_beauty_enabled)
				&& face_beauty_enabled.equals("1")){
			mConfigFaceBeautyEnabled = true;
		}
		
		if(!TextUtils.isEmpty(face_contour_enabled)
				&& face_contour_enabled.equals("1")){
			mConfigFaceContourEnabled = true;
		}
		
		if(!TextUtils.isEmpty(sticker_enabled)
				&& sticker_enabled.equals("1")){
			mConfigStickerEnabled = true;
		}
		
		if(!TextUtils.isEmpty(eyefilter_enabled)
				&& eyefilter_enabled.equals("1")){
			mConfigEyeFilterEnabled = true;
		}
		
		if(!TextUtils.isEmpty(faceDeform_enabled)
				&& faceDeform_enabled.equals("1")){
			mConfigFaceDeformFilterEnabled = true;
		}
		
		// "0", "1" and "2" map to themselves and one further recognised string maps to 3; any
		// other value keeps the previous mode.
		if(!TextUtils.isEmpty(live_chat_mode)){
			if(live_chat_mode.equals("0")){
				mConfigLiveChatMode = 0;
			}else if(live_chat_mode.equals("1")){
				mConfigLiveChatMode = 1;
			}else if(live_chat_mode.equals("2")){
				mConfigLiveChatMode = 2;
			}else if(live_chat_mode.equals("agora")){
				mConfigLiveChatMode = 3;
			}
		}
		
		//init record mode
		if(mConfigSaveToMp4Enabled && mConfigRecorderEnabled){
			mConfigRecorderMP4Mode = 3;
		}else if(mConfigSaveToMp4Enabled && !mConfigRecorderEnabled){
			mConfigRecorderMP4Mode = 1;
		}else if(!mConfigSaveToMp4Enabled && mConfigRecorderEnabled){
			mConfigRecorderMP4Mode = 2;
		}else if(!mConfigSaveToMp4Enabled && !mConfigRecorderEnabled){
			mConfigRecorderMP4Mode = 0;
		}
		
		mArcRender.setEnableRecorder(mConfigRecorderEnabled);
		mArcRender.setEnableSaveToMP4(mConfigSaveToMp4Enabled);
		mArcRender.setEnableFaceBeauty(mConfigFaceBeautyEnabled);
		mArcRender.setEnableFaceContour(mConfigFaceContourEnabled);
		mArcRender.setEnableSticker(mConfigStickerEnabled);
		mArcRender.setEnableEyeFilter(mConfigEyeFilterEnabled);
		mArcRender.setEnableFaceDeformFilter(mConfigFaceDeformFilterEnabled);
	}

	/**
	 * Returns 2 only when both the stream URL and the MP4 path are empty, so either one alone is
	 * enough. The encoder is initialised first, and a nonzero result from it is returned without
	 * touching the recorder.
	 */
	public int initRecorder( String rtmp_url ){
		Log.d(TAG, "[android] logo 1534");
		if((rtmp_url == null ||rtmp_url.isEmpty() ) && 
				(m_strMP4Path ==null || m_strMP4Path.isEmpty())) {
			return 2;
		}
		
		if( mArcRender != null ){
			int ret = mArcRender.initEncoder();
			if( ret != 0 ){
				return ret;
			}
		}
		
		if( mMediaRecorder != null && mArcRender != null ){
			int licenseResult = 0;
			mMediaRecorder.jniSetMediaCodec(mArcRender.getArcMediaCodec());
			
			String FilesDir = mContext.getFilesDir().getAbsolutePath();
			if (!FilesDir.endsWith("/")) {
            	FilesDir += "/";
        	}
			String strFilename = FilesDir + mPluginFileNameString;
	        licenseResult = mMediaRecorder.jniLicense();

			// Splits the licence code, e.g. 205 gives quotient 2 and remainder 5, and the
			// remainder becomes 40005. 200 gives remainder 0, which stays 0, so a clean result
			// returns 0.
			int nQuotient = licenseResult / 100;
			int nRemainder = licenseResult % 100;
		    if (0 != nRemainder)
		          nRemainder += 40000;
		    
			Log.d(TAG, "[android]" + "ret = " + licenseResult + " " + "appRight = " + nQuotient + "result = " + nRemainder );
		    // Quotient 1 stops the run and returns the offset remainder before any native recorder
		    // setup.
		    if (1 == nQuotient) {
				Log.d(TAG, "[android] 禁止运行");
				return nRemainder;
		    } else if ((mConfigRecorderEnabled) || (mConfigSaveToMp4Enabled)) {
		    	
		    	// The MP4 path and name must reach the native side before jniInitRecorder reads
		    	// them.
		    	mMediaRecorder.jniSetMP4Path(m_strMP4Path, m_strFileName);
		    	int ret = mMediaRecorder.jniInitRecorder(rtmp_url, strFilename);
				if( ret != 0 ){
					return ret;
				}else{
					// Quotient 2 turns the logo watermark off; any other accepted quotient turns
					// it on. Success then returns the offset remainder, not 0.
					if (2 == nQuotient) {
						Log.d(TAG, "[android] logo 去水印");
						mArcRender.enableWaterMarkLogo(false);
					} else {
						Log.d(TAG, "[android] logo 加水印");
						mArcRender.enableWaterMarkLogo(true);
					}
					return nRemainder;
				}
		    } else {
		        // Returned when neither streaming nor saving to MP4 is licensed.
		        return 40041;
		    }
		}else{
			return -1;
		}
		
	}	
	
	/**
	 * The render starts only when the native record call returns 0. The stored path and name are
	 * cleared either way, so the next session needs a new setMP4Path or a stream URL. Returns 0
	 * when either object is missing.
	 */
	public int startRecord(){
		int ret = 0;
		if( mMediaRecorder != null && mArcRender != null ){
			ret = mMediaRecorder.jniRecord();
			if( ret == 0 ){
				mArcRender.startRecord();
			}
		}
		m_strMP4Path = null;
		m_strFileName = null;
		
		return ret;
	}
	
	public void setMode( boolean isAgora, boolean isLandScape ){
		if( mMediaRecorder != null ){
			mMediaRecorder.jniSetMode( isAgora, isLandScape );
		}	
	}
	
	/**
	 * Order is native stop, render stop, then encoder release, so the next session must call
	 * initRecorder again to set the encoder up.
	 */
	public void stopRecord(){
		if( mMediaRecorder != null && mArcRender != null ){
			mMediaRecorder.jniStopRecorder();
			mArcRender.stopRecord();
			mArcRender.uninitEncoder();
		}
	}
	
	/**
	 * Both pause and resume act on the render before the native recorder.
	 */
	public void pauseRecord(){
		if( mArcRender != null && mMediaRecorder != null ){
			mArcRender.pauseRecord();
			mMediaRecorder.jniPause();
		}
	}
	
	public void resumeRecord(){
		if( mArcRender != null && mMediaRecorder != null ){
			mArcRender.resumeRecord();
			mMediaRecorder.jniResume();
		}
	}
	
	public int resetContent(){
		if( mMediaRecorder != null ){
			return mMediaRecorder.jniResetContent();
		}
		return -1;
	}
	
	/**
	 * Returns true when there is no render; otherwise it returns the render's release result.
	 */
	public boolean releaseStreaming(){
		
		if( mMediaRecorder != null ){
			mMediaRecorder.jniStopRecorder();
		}
		
		if( mArcRender != null ){
			mArcRender.stopRecord();
			return mArcRender.releaseRecord();
		}
		
	    return true;
	}
	
	/**
	 * Needs validate to have created the recorder.
	 */
	public void setNotifyListener(NotifyListener listener){
		mMediaRecorder.setNotifyListener(listener);
	}
	
	
	public void enableBlackFrame(boolean state){
		if( mArcRender != null ){
			mArcRender.enableBlackFrame(state);
		}
	}
	
	public int enableAudioMute( boolean state ){
		if( mMediaRecorder != null ){
			return mMediaRecorder.jniSetAudioState(state);
		}
		return -1;
	}
	
	public int enableAutoConnect(){
		if(mMediaRecorder != null){
			return mMediaRecorder.jniEnableAutoConnect();
		}
		return -1;
	}
	
	public int forceReconnect(){
		if(mMediaRecorder != null){
			return mMediaRecorder.jniForceReconnect();
		}
		return -1;
	}
	
	public int enableFaceBeauty( boolean enable ){		
		if(mArcRender != null){
			return mArcRender.enableFaceBeauty(enable);
		}
		return -1;
	}
	
	public int enableFaceContour(boolean enable, String path ){
		if(mArcRender != null){
			return mArcRender.enableFaceContour(enable, path);
		}
		return -1;
	}
	
	/**
	 * Returns 0 when there is no render; getFaceSkinSoftenLevel below does the same.
	 */
	public int getFaceBrightLevel(){
		if(mArcRender != null){
			return mArcRender.getFaceBrightLevel();
		}
		return 0;
	}
	
	public void setFaceBrightLevel(int level){
		if(mArcRender != null){
			mArcRender.setFaceBrightLevel(level);
		}
	}
	
	public int getFaceSkinSoftenLevel(){
		if(mArcRender != null){
			return mArcRender.getFaceSkinSoftenLevel();
		}
		return 0;
	}
	
	public void setFaceSkinSoftenLevel(int level){
		if(mArcRender != null){
			mArcRender.setFaceSkinSoftenLevel(level);
		}
	}
	
	private int getDetectedFaceCount(){
		if(mArcRender != null){
			return mArcRender.getDetectedFaceCount();
		}
		return 0;
	}

	private int[] getFaceOrientationValues(){
		if(mArcRender != null){
			return mArcRender.getFaceOrientationValues();
		}
		return null;
	}

	private boolean supportFaceProcess(){
		return false;
	}
	
	public void surfaceChanged( int width, int height ){
		if(mArcRender != null){
			mArcRender.surfaceChanged(width, height);
		}
	}
	
	public void surfaceDestory(){
		if(mArcRender != null){
			mArcRender.surfaceDestory();
		}
	}
	
	
	/**
	 * Builds "<dataDir>/lib/<library name>" and adds a trailing slash where it is missing before
	 * checking that the file exists.
	 */
	private void checkFaceProcessExist(){
		String homePath = mContext.getApplicationInfo().dataDir;
		homePath = homePath.endsWith("/") ? homePath : homePath + "/";

		String libPath = homePath + "lib/";
		libPath = libPath.endsWith("/") ? libPath : libPath + "/";
		
		fileIsExists(libPath + "libArcSoftSpotlight.so");

	}
	
	/**
	 * Returns false when the file is missing or when building or testing the File throws, e.g. a
	 * null path makes the File constructor throw NullPointerException.
	 */
	private boolean fileIsExists(String strFile) {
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
	 * Set by setMP4Path, read by initRecorder and cleared by startRecord.
	 */
	private String m_strMP4Path = null;
	private String m_strFileName = null;
	
	/**
	 * Returns 0 once the sink has been handed to the render, or -1 if there is no render.
	 */
	public int setFrameSink( ArcFrameSinkBase frameSink )
	{
		if( mArcRender != null )
		{
			mArcRender.setFrameSink( frameSink );
			return 0;
		}
		return -1;
	}
}
