/*
 * Single shared instance through which Java calls native methods. The public jniNoticeDataReady
 * and jniNoticeData log and then forward to the native data notifications. The private wrappers do
 * the same for record, pause, resume and stop. This class loads no library, so one must be loaded
 * before any native call.
 */
package com.talmerex.camerarecorder;

import android.util.Log;

public class CameraJNI {
    private static CameraJNI mCameraJNI = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static CameraJNI getInstance() {
        if (mCameraJNI == null) {
            mCameraJNI = new CameraJNI();
        }
        return mCameraJNI;
    }

    private CameraJNI() {
    }

    private void jniRecord() {
        Log.d("JNI", "Start call jniRecord");
        _Record();
    }

    private void jniPause() {
        Log.d("JNI", "Start call jniPause");
        _Pause();
    }

    private void jniResume() {
        Log.d("JNI", "Start call jniResume");
        _Resume();
    }

    private void jniStop() {
        Log.d("JNI", "Start call jniStop");
        _Stop();
    }

    public void jniNoticeDataReady(int type) {
        Log.d("JNI", "Start call jniNoticeDataReady state = " + type);
        _NoticeDataReady(type);
    }

    /**
     * obj is passed on untouched with iSize and pts; the native return value is discarded.
     */
    public void jniNoticeData(Object obj, int iSize, long pts) {
        Log.d("JNI", "Start call jniNoticeData size = " + iSize);
        _NoticeData(obj, iSize, pts);
    }

    private native int _Record();

    private native int _Pause();

    private native int _Resume();

    private native int _Stop();

    private native int _SetConfig(int type, Object obj);

    private native int _GetConfig(int type, Object obj);

    private native int _NoticeData(Object obj, int size, long time);

    private native int _NoticeDataReady(int type);
}
