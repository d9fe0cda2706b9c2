/*
 * Obtains a MediaProjection on behalf of a caller and reports it through a static callback.
 * startProjectionActivity stores the callback, then either launches this activity or, when a
 * projection is already held, reports it at once. The activity fetches the MediaProjectionManager
 * in onCreate, and onResume posts a delayed message whose handling calls startProjection.
 * onActivityResult turns a successful result into a projection and posts a second delayed message;
 * handling that message reports success or failure and finishes the activity. onDestroy clears the
 * static projection and callback.
 */
package com.talmerex.screenrecorder;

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

public class ArcProjectionActivity extends Activity {
    public static final int PROJECTION_CREATE_SUCCESS = 0;
    public static final int PROJECTION_CREATE_FAILED = -1;
    /**
     * The request code the caller's activity uses when it launches this activity in
     * startProjectionActivity.
     */
    public static final int PROJECTION_ACTIVITY_REQUEST_CODE = 1024;

    private static final int MSG_CREATE_PROJECTIONMGR = 1;
    private static final int MSG_CREATE_MEDIAPROJECTION = 2;

    private static final int PROJECTION_REQUEST_CODE = 65535;

    private MediaProjectionManager mProjectionManager;
    /**
     * Static so that the static entry point and mediaprojectionCallback can reach the projection
     * and callback without an activity instance.
     */
    private static MediaProjection mMediaProjection;
    private static MediaProjectionCreatedCallBack mCallBack;

    /**
     * 设置 MediaProjection 创建结果回调接口 MediaProjectionCreatedCallBack
     * */
    public interface MediaProjectionCreatedCallBack{
        /**
         * MediaProjection实例由MediaProjectionManager创建后所执行的callback
         * @param mediaProjection Projection实例
         * @param errCode 请参考定义的MediaProjection创建结果(成功或失败)
         * */
        void onMediaProjectionCreated(MediaProjection mediaProjection, int errCode);
    };

    /**
     * Both messages are handled on the looper of the thread that created the activity, so the
     * callback and finish run there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CREATE_PROJECTIONMGR: {
                    startProjection();
                    break;
                }
                case MSG_CREATE_MEDIAPROJECTION: {
                    mediaprojectionCallback();
                    //等待回调的mediaProjection生成后，释放activity
                    finish();
                    break;
                }
            }
            return true;
        }
    });

    /**
     * 启动ArcProjectionActivity
     * @param activity Activity 相关的Activity
     * @param cb ArcProjectionActivity生成后回调cb, 里面可传入projection
     * */
    public static void startProjectionActivity( Activity activity, MediaProjectionCreatedCallBack cb) {
        // Each call replaces the stored callback, so only the most recent caller is notified.
        mCallBack = cb;
        // The projection is non-null only between a successful onActivityResult and onDestroy;
        // within that window the callback fires synchronously on the caller's thread and no
        // activity is started.
        if (mMediaProjection == null) {
            // 启动ArcProjectionActivity, 会触发onResume
            final Intent intent = new Intent(activity, ArcProjectionActivity.class);
            ActivityCompat.startActivityForResult(activity, intent, PROJECTION_ACTIVITY_REQUEST_CODE, null);
        } else {
            // 如果已经申请过,就不要再申请权限了,直接回调
            mediaprojectionCallback();
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        mProjectionManager = (MediaProjectionManager) this.getSystemService( Context.MEDIA_PROJECTION_SERVICE );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time the activity returns to the foreground, so this message is
        // posted again on every resume.
        mHandler.sendEmptyMessageDelayed(MSG_CREATE_PROJECTIONMGR, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 防止回调mediaprojectionCallback() callback后仍占用该变量
        // (由于这是一个static变量)
        mMediaProjection = null;
        mProjectionManager = null;
        mCallBack = null;
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        // A cancelled result, missing data or an absent manager leaves the projection unchanged;
        // on a first run it stays null, which is reported as PROJECTION_CREATE_FAILED.
        if (resultCode == RESULT_OK && data != null && mProjectionManager != null) {
            mMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
        }
        // Posted whatever the result, so the callback is told of success or failure and the
        // activity then finishes.
        mHandler.sendEmptyMessageDelayed( MSG_CREATE_MEDIAPROJECTION, 100);
    }

    /**
     * 生成mediaProjection后向外回调
     */
    private static void mediaprojectionCallback() {
        // 传出一个callback用于回调projection给外面的接口
        if (mCallBack != null) {
            // A null projection means the result was not turned into a projection, so the caller
            // gets null with PROJECTION_CREATE_FAILED.
            if (mMediaProjection != null) {
                mCallBack.onMediaProjectionCreated(mMediaProjection, PROJECTION_CREATE_SUCCESS);
            } else {
                mCallBack.onMediaProjectionCreated(null, PROJECTION_CREATE_FAILED);
            }
        } else {
            // Without a registered callback the outcome is only logged and nobody receives the
            // projection.
            Log.e("ArcProjection", "please set mediaprojectionCallback");
        }
    }

    private void startProjection() {
    }

}
