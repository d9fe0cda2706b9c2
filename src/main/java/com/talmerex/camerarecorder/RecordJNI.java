/*
 * Wraps a native recorder and player library: most public jni methods log a tag and forward their
 * arguments to a matching native method, returning the native result where there is one. Licence
 * data comes in through validate, which stores the keys plus an app name and files path that the
 * no-argument jniLicense later reads, so validate must run first. The handle field starts at 0, is
 * passed to license, GetConfig and both stop calls, and is set back to 0 after stopping.
 * PushCallBack turns numeric event types into onInfo or onError calls on the listener registered
 * with setNotifyListener.
 */
package com.talmerex.camerarecorder;

import android.content.Context;
import android.util.Log;

/**************************************************************************************************************
 * 函数接口类
 *************************************************************************************************************/
public class RecordJNI {

     // 注册事件监听器
     public void setNotifyListener(NotifyListener listener)
     {
    	 // A new call replaces the previous listener; a null listener turns PushCallBack into a
    	 // no-op.
    	 this.mNotifyListener= listener;
     }
     
     // 获取Logo数据
    public void jniGetLogoData(byte[] data)
     {
    	 Log.d("JNI", "jniGetLogoData 1641");
		// mLogo is allocated once on the first call; the native call is given the caller's array,
		// not mLogo.
		if (mLogo == null)
		{
			mLogo = new byte[3849]; 
		}
		 getLogoData(data);
     }
     
    /**
     * Type 0x00010000 goes to onInfo and 0x00010001 to onError, each with both ids passed on
     * unchanged; any other type is ignored, as is every event while no listener is set.
     */
    public void PushCallBack(int type, int mainInfoId, int subInfoId){
		 if (mNotifyListener == null)
			 return ;
		 
		 switch (type) {
		case 0x00010000:
			Log.d("JNI", "PushCallBack  CameraTypes.MEDIA_RECORDER_INFO "  + "mainInfoId = " + mainInfoId +"; subInfoId = " + subInfoId);
			mNotifyListener.onInfo(mainInfoId, subInfoId);
			break;
		case 0x00010001:
			Log.d("JNI", "PushCallBack  CameraTypes.MEDIA_RECORDER_ERROR "  + "mainErrorId = " + mainInfoId + "; subErrorId = " + subInfoId);
			mNotifyListener.onError(mainInfoId, subInfoId);
			break;
		default:
			break;
		}
	 }
     
     // 设置生成文件时间信息
     public int jniSetClipInfo(int hour, int minute, int second, int len, int type, int id, boolean addSpace, boolean startFromNewFile) {
    	 Log.d("JNI", "Start call SetClipInfo");
		return SetClipInfo(hour, minute, second, len, type, id, addSpace, startFromNewFile);
     }
     
     // 设置音频信息
     public int jniSetAudioInfo(int bFlag,int channels, int bits, int rate, int format, int lastbitsize, int nSamples) {
    	 Log.d("JNI", "Start call SetAudioInfo");
		return SetAudioInfo(bFlag,channels, bits, rate, format, lastbitsize, nSamples);
     }
     
     // 设置视频信息
     public int jniSetVideoInfo(int width, int height, int format, int rate, int delay, int complexity, int frequency) {
    	 Log.d("JNI", "Start call SetVideoInfo");
    	 
		return SetVideoInfo(width, height, format, rate, delay, complexity, frequency);
     }
     
     // 初始化压缩
     public int jniInitRecorder(String filePath, String configPath){
     	Log.d("JNI", "Start call InitRecorder 1512");
     	// NativeInit runs before every InitRecorder and its return value is discarded, so the
     	// result reported is InitRecorder's alone.
     	NativeInit();
         return InitRecorder(filePath, configPath);
     }

     // 保存授权信息，供 jniLicense() 使用
     public void validate(Context context, String accessKey, String accessSecret, String appKey) {
    	 // Only stores values; nothing native is called until jniLicense().
    	 this.context = context;
    	 this.accessKey = accessKey;
    	 this.accessSecret = accessSecret;
    	 this.appKey = appKey;

    	 // appName is the last segment of the data directory, e.g. "/data/data/demo" splits into
    	 // "", "data", "data", "demo", giving "demo"; path always ends with a slash.
    	 String[] segFilePath = context.getApplicationInfo().dataDir.split("/");
    	 appName = segFilePath[segFilePath.length-1];
    	 path = context.getFilesDir().getAbsolutePath()+"/";
     }

     public int jniLicense() {
    	 // Returns -1 without calling native code until validate has stored non-null keys;
    	 // validate always sets appName and path, so the three keys are what can fail this check.
    	 if(   accessKey == null 
    			||   accessSecret == null 
    			|| appKey == null
    			|| appName == null
    			|| path == null)
    		 return -1;
    	 
    	 NativeInit();
    	 
    	 return license(m_licenseHandle, accessKey, accessSecret, appKey, appName, path);
    	 
     }

     /**
      * Same licence call as jniLicense() but built from the arguments: nothing is stored in the
      * fields, and the handle passed is the current field value.
      */
     public int jniLicense(Context context, String accessKey, String 	accessSecret, String appKey) {
    	 Log.d("JNI", "Start call InitRecorder 1512");
    	 NativeInit();

    	 String appFilePath = context.getApplicationInfo().dataDir; 
    	 String[] segFilePath = appFilePath.split("/");
    	 String path = context.getFilesDir().getAbsolutePath()+"/";
    	 
    	 return license(m_licenseHandle, accessKey, accessSecret, appKey, segFilePath[segFilePath.length-1], path);
     }
     
     //设置输出播放文件信息
     public void jniSetMP4Path(String filePath, String configPath)
     {
    	 // A null file path is ignored silently; configPath is forwarded even when null.
    	 if (filePath == null)
			 return ;
    	 
    	setMP4Path(filePath, configPath);
     }
     
     public void jniSetMode(boolean bFlag1, boolean bflage2) {
    	 SetMode(bFlag1, bflage2);
     }
     
 
     public int jniInitPlayer(String localPath) {
    	 Log.d("JNI", "Start call InitPlayer");
    	 
    	 return InitPlayer(localPath);
     }
  
     public int jniRecord() {
    	 Log.d("JNI", "Start call jniRecord");

    	 // Record is always called with 0.
    	 return Record(0);
     }
 
     public void jniPlay() {
    	 Log.d("JNI", "Start call jniPlay");
    	 
    	 Play();
     }
 
     // 停止压缩音视频
     public void jniStopRecorder() {
    	 Log.d("JNI", "Start call jniStopRecorder");
    	 // If StopRecord throws, the exception is printed and swallowed, and the handle keeps its
    	 // old value because the reset comes after the call.
    	 try {
        	 StopRecord(m_licenseHandle);
        	 m_licenseHandle = 0;
		}
    	 
    	 catch (Exception e)
		{
			e.printStackTrace();
		}
    	
     }

     public void jniStopPlayer() {
    	 Log.d("JNI", "Start call jniStopPlayer");
    	 
    	 // Unlike jniStopRecorder, nothing is caught here; an exception leaves the handle
    	 // unchanged and reaches the caller.
    	 StopPlay(m_licenseHandle);   
    	 m_licenseHandle = 0;
     }


     public void jniPause() {
    	 Log.d("JNI", "Start call jniPause");
    	 Pause();
     }

     public void jniResume() {
    	 Log.d("JNI", "Start call jniResume");
    	 Resume();
     }

     public int jniSetAudioState(boolean state) {
    	 Log.d("JNI", "Start call jniSetAudioState");
    	 return SetAudioState(state);
     }
     
     public int jniSetVideoState(boolean state) {
    	 Log.d("JNI", "Start call jniSetVideoState");
    	 
    	 return SetVideoState(state);
     }

     public int jniResetContent() {
    	 Log.d("JNI", "Start call jniResetContent");
    	 
    	 return ResetContent();
     }

     public int jniEnableAutoConnect() {
    	 Log.d("JNI", "Start call jniEnableAutoConnect");
    	 
    	 return EnableAutoConnect();
     }
     
     public int jniForceReconnect(){
    	 Log.d("JNI", "Start call jniForceReconnect");
    	 
    	 return ForceReconnect();
     }

     public int jniSetMediaCodec(Object mediaCodec)
     {
    	 Log.d("JNI", "Start call jniForceReconnect");
    	 
    	 return SetMediaCodec(mediaCodec);
     }

     public String jniGetConfig(int eType)
     {
    	 Log.d("JNI", "Start call  jniGetConfig");
		// Uses the stored handle, whereas jniSetConfig takes its first argument from the caller.
		return GetConfig(m_licenseHandle, eType);
     }
     
     public int jniSetConfig(int handle, int flag)
     {
    	 Log.d("JNI", "Start call  jniSetRecordFilePath");
    	 
    	 return SetConfig(handle, flag);
     }

	private native int NativeInit();

	// 设置视频编码的属性
	private native int SetVideoInfo(int width, int height, int bitrate, int framerate, int gop, int videoFormat, int iBitDepth);

	// 设置音频编码的属性
	private native int SetAudioInfo(int bFlag,int bitrate, int channelNum, int samplerate, int preset, int shansample, int iResampleFlag);

	// 录音录像的路径
	private native int InitRecorder(String recPath, String recIniPath);
	
	// 文件生成时间
	private native int SetClipInfo(int len, int type, int videoRate, int audioRate,int alignSize, int alignMode, boolean bForceSameCodec, boolean bPTSStart);
	
	private native int license(int handle, String accessKey, 	String accessSecret, String appKey, String appName, String path);
	
	// 播放的路径
	private native int InitPlayer(String LocalPath);

	private native int Record(int initRecorder);

	private native void Play();

	private native void StopRecord(int handle);

	private native void StopPlay(int handle);

	private native void Pause();

	private native void Resume();

	private native int SetAudioState(boolean status);
	
	private native int SetVideoState(boolean status);
	
	private native int ResetContent();

	private native void SetMode(boolean timeMode, boolean fadeMode);

	// 设置MP4录像文件信息
	private native void setMP4Path(String fileName, String pid);

	private native void getLogoData(byte[] data);
	
	private native int ForceReconnect();
	
	private native int EnableAutoConnect();
	
	private native int SetMediaCodec(Object mediaCodec);
	
	private native String GetConfig(int handle, int flag);

	// 设置MP4录像配置文件信息
	private native int SetConfig(int eType, int eValue);
	
	private static int MV2_FILE_TYPE_TCP = 1;
	/**
	 * Evaluates to 0x101 (257); the AAC value below is 0x1001 (4097).
	 */
	private static int MV2_CODEC_TYPE_H264 = (0x00000000 | 0x00000100 | 0x00000001);
	private static int MV2_CODEC_TYPE_AAC =  (0x00000000 | 0x00001000 | 0x00000001);
	
     private NotifyListener mNotifyListener = null;
     private byte[] mLogo;
     private String accessKey = null, accessSecret = null, appKey = null, appName = null, path = null;
     private Context context = null;
     /**
      * Both stop methods set this back to 0 after their native call.
      */
     private int  m_licenseHandle = 0;

}
