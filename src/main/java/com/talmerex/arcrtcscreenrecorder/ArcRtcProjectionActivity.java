/*
 * Gets a screen-capture MediaProjection from the user and reports it through a callback.
 * startProjectionActivity stores the callback in a static field. If no projection is held it
 * launches this activity; otherwise it calls back at once. Once resumed, the activity shows the
 * system capture dialog after a short delay. onActivityResult keeps the projection only if access
 * was granted, and then, again after a delay, the handler reports success or failure and finishes.
 * The static fields are shared between the static launcher and the running instance, and onDestroy
 * clears them.
 */
package com.talmerex.arcrtcscreenrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.app.ActivityCompat;

public class ArcRtcProjectionActivity extends Activity {
    private static final int MSG_CREATE_PROJECTIONMGR = 1;
    private static final int MSG_CREATE_MEDIAPROJECTION = 2;

    /**
     * Request code for the system capture dialog. It is kept apart from the code below, which the
     * caller's own activity uses to start this one.
     */
    private static final int PROJECTION_REQUEST_CODE = 65535;

    public static final int PROJECTION_ACTIVITY_REQUEST_CODE = 1024;

    public static final int PROJECTION_CREATE_FAILED = -1;
    public static final int PROJECTION_CREATE_SUCCESS = 0;


    private MediaProjectionManager mProjectionManager = null;
    private static MediaProjection mMediaProjection = null;

    private static MediaProjectionCreatedCallBack mCallBack = null;
    /**
     * The callback this instance was started for; onDestroy clears the static one only while it
     * is still this one.
     */
    private final MediaProjectionCreatedCallBack mStartedCallBack = mCallBack;

    /**
     * Both messages are posted with a 100 ms delay, and each runs on the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CREATE_PROJECTIONMGR:
                    startProjection();
                    break;

                case MSG_CREATE_MEDIAPROJECTION:
                    mediaprojectionCallback();
                    // The request queued by the resume after the dialog is dropped, so the dialog
                    // is not shown again. Finishing leads to onDestroy, which clears the static
                    // fields; the callback has already run by then.
                    mHandler.removeMessages(MSG_CREATE_PROJECTIONMGR);
                    finish();
                    break;
            }

            return true;
        }
    });


    /**
     * Each call replaces the stored callback, so if two calls overlap, only the later caller is
     * notified.
     */
    public static void startProjectionActivity(Activity activity, MediaProjectionCreatedCallBack cb) {
        mCallBack = cb;
        if (mMediaProjection == null) {
            Intent intent = new Intent(activity, ArcRtcProjectionActivity.class);
            ActivityCompat.startActivityForResult(activity, intent, ArcRtcProjectionActivity.PROJECTION_ACTIVITY_REQUEST_CODE, null);
        }
        else {
            // This runs synchronously on the caller's thread and reuses the projection that is
            // held.
            mediaprojectionCallback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 延迟请求屏幕录制授权
        mHandler.sendEmptyMessageDelayed(MSG_CREATE_PROJECTIONMGR, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the pending delayed messages, so neither the dialog request nor the callback runs
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        // Because the projection is cleared here, a later startProjectionActivity call launches
        // this activity again.
        mMediaProjection = null;
        mProjectionManager = null;
        if (mCallBack == mStartedCallBack) {
            mCallBack = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        /*
        * 用户拒绝授权时，resultCode=0,data=null;
        * 用户接受授权，resultCode=-1, data 是授权信息;
        * */
        if (PROJECTION_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            if (null != mProjectionManager) {
                mMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
            }
        }

        // 延迟通知创建结果
        mHandler.sendEmptyMessageDelayed(MSG_CREATE_MEDIAPROJECTION, 100);
    }

    private void startProjection() {
        if (mMediaProjection == null) {
            //when calling, create pop window to ask for user permission
            startActivityForResult(mProjectionManager.createScreenCaptureIntent(), PROJECTION_REQUEST_CODE);
        }
    }

    /**
     * Static, so the launcher can report a held projection without an instance; on failure it
     * passes a null projection with -1.
     */
    private static void mediaprojectionCallback() {
        if (mCallBack != null) {
            if (mMediaProjection != null) {
                mCallBack.onMediaProjectionCreated(mMediaProjection, PROJECTION_CREATE_SUCCESS);
            }
            else {
                mCallBack.onMediaProjectionCreated(mMediaProjection, PROJECTION_CREATE_FAILED);
            }
        }
        else {
            Log.e("ArcProjection", "please set mediaprojectionCallback");
        }
    }

    public interface MediaProjectionCreatedCallBack {
        public void onMediaProjectionCreated(MediaProjection mediaProjection, int resultCode);
    }

}
