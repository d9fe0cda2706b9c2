/*
 * Singleton bridge that logs each call and passes it unchanged to a matching native method.
 * Record, pause, resume and stop go through private wrappers, while the data-ready notice (a
 * format code) and the data notice (buffer object, byte length, timestamp) are public entry
 * points.
 */
package com.talmerex.arcrtcengine.jni;

import android.util.Log;

public class CameraJNI {
	private static CameraJNI mCameraJNI = null;
	
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static CameraJNI getInstance(){
		if (mCameraJNI == null) {
			mCameraJNI = new CameraJNI();
		}
		return mCameraJNI;
	}
	
	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private CameraJNI(){
		
	}

	private void jniRecord() {
		Log.d("JNI", "Start call jniRecord");
		this._Record();
	}

	private void jniPause() {
		Log.d("JNI", "Start call jniPause");
		this._Pause();
	}

	private void jniResume() {
		Log.d("JNI", "Start call jniResume");
		this._Resume();
	}

	private void jniStop() {
		Log.d("JNI", "Start call jniStop");
		this._Stop();
	}

	public void jniNoticeDataReady(int iFormat) {
		Log.d("JNI", "Start call jniNoticeDataReady state = " + iFormat);
		this._NoticeDataReady(iFormat);
	}

	public void jniNoticeData(Object yuvdata, int iDataLen, long lTimeStamp) {
		Log.d("JNI", "Start call jniNoticeData size = " + iDataLen);
		this._NoticeData(yuvdata, iDataLen, lTimeStamp);
	}

	// native method
	private native int _GetConfig(int iCmdID, Object pData);

	private native int _SetConfig(int iCmdID, Object pData);

	private native int _Record();

	private native int _Pause();

	private native int _Resume();

	private native int _Stop();

	private native int _NoticeDataReady(int iFormat);

	private native int _NoticeData(Object yuvdata, int iDataLen, long lTimeStamp);
}
