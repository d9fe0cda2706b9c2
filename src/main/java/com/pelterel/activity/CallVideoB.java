/*
 * Runs the notary's side of an accepted video call. It reads the invite MessageBean from the
 * intent extra "msg" and opens a camera whose frames are pushed into the RTC SDK. It sets 720p
 * portrait video and Opus audio, then joins the session numbered by the message's sessionid. The
 * SDK listener sends a record message on JOIN and closes the screen on REC_LEFT, and an EventBus
 * message of type "10009" closes it too. The buttons mute audio, switch camera facing, or send the
 * end messages and finish; onDestroy leaves the session and releases the engine, the camera and
 * EventBus.
 */
package com.pelterel.activity;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.arcrtcsdk.bean.VideoInfo;
import com.talmerex.arcrtcsdk.enums.AudioProfile;
import com.talmerex.arcrtcsdk.enums.SessionEventType;
import com.talmerex.arcrtcsdk.enums.VideoProfile;
import com.talmerex.arcrtcsdk.listener.ArcRtcListener;
import com.talmerex.arcrtcsdk.utils.ScreenUtil;
import com.talmerex.commondef.ArcVFrame;
import com.talmerex.rtccamera.Camera;
import com.talmerex.rtccamera.CameraFactoryImpl;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.adapter.MessageHelper;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 公证员接听视频：加入邀请消息中的房间
 */
public class CallVideoB extends BaseActivity implements View.OnClickListener {

    /**
     * Tag for the Log.e calls in the SDK listener.
     */
    private static final String TAG = CallVideoB.class.getSimpleName();

    /**
     * Both surfaces go to the SDK through setSurfaceViewList; mSurfaceView1 also drives the camera
     * preview through its holder callback.
     */
    private SurfaceView mSurfaceView1;
    private SurfaceView mSurfaceView2;
    private ImageView iv_voice;
    /**
     * Assigned in initDatas, then used by onResume, the surface callback, the camera button and
     * onDestroy.
     */
    private Camera mCamera;
    /**
     * The invite read from the intent: its id addresses every message this screen sends, and its
     * sessionid is the room joined.
     */
    private MessageBean messageBean;
    private MessageHelper messageHelper;
    /**
     * Starts unmuted; the voice button flips it and picks the matching icon.
     */
    private boolean mIsVoiceMute = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_call_1;
    }

    @Override
    protected void initViews() {
        mSurfaceView1 = findViewById(R.id.surfaceView1);
        mSurfaceView2 = findViewById(R.id.surfaceView2);
        iv_voice = findViewById(R.id.iv_voice);
        iv_voice.setOnClickListener(this);
        findViewById(R.id.ll_cancel_video).setOnClickListener(this);
        findViewById(R.id.iv_camera).setOnClickListener(this);
        // Hidden at once, and nothing on this screen shows it again.
        findViewById(R.id.ll_wait_layout).setVisibility(View.GONE);
    }

    @Override
    protected void initDatas() {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initDatas from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The MessageBean stored under "msg"; the labels, the outgoing messages and the session
        // number all come from it.
        messageBean = (MessageBean) getIntent().getExtras().getSerializable("msg");
        ((TextView) findViewById(R.id.tv_admin_name2)).setText(messageBean.getNickname());
        ((TextView) findViewById(R.id.tv_type2)).setText(messageBean.getResult());
        ((TextView) findViewById(R.id.tv_room_id)).setText("房间号：" + messageBean.getSessionid());
        messageHelper = new MessageHelper(this);

        // The callback reads mCamera when it fires, not when it is registered, so it sees the
        // camera assigned a few lines below.
        mSurfaceView1.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // The preview orientation follows the current display rotation through ScreenUtil,
                // and the SDK is then given the facing in use, as the camera button also does
                // after a switch.
                mCamera.openPreview(ScreenUtil.getCameraOrientation(display));
                mArcRtcSDK.setFacingType(mCamera.getCameraFacingType());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // After this release, the camera comes back through onResume's open and the next
                // surfaceCreated's openPreview.
                mCamera.release();
            }
        });
        mCamera = new CameraFactoryImpl().makeCamera(1, this);
        mCamera.setOnCameraDataCallback(new Camera.OnCameraDataCallback() {
            @Override
            public void onFrame(ArcVFrame arcVFrame) {
                // Each camera frame is handed to the SDK as it arrives; this is the only place
                // local video is sent.
                mArcRtcSDK.sendVideoFrame(arcVFrame);
            }
        });

        // Video and audio settings are applied before prepare and joinSession below, so the
        // session starts with them.
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setVideoProfile(VideoProfile.RTC_VIDEO_PROFILE_PORTRAIT_720P);
        mArcRtcSDK.setVideoInfo(videoInfo);
        mArcRtcSDK.setAudioInfo(AudioProfile.RTC_AUDIO_OPUS_PROFILE1);
        List<SurfaceView> surfaceViews = new ArrayList<>();
        surfaceViews.add(mSurfaceView1);
        surfaceViews.add(mSurfaceView2);
        // The SDK receives both views in this order, mSurfaceView1 first.
        mArcRtcSDK.setSurfaceViewList(surfaceViews);
        mArcRtcSDK.setRtcListener(new ArcRtcListener() {
            @Override
            public void onSession(SessionEventType type, String userId) {
                Log.e(TAG, "--onSession--" + type.name() + "--" + userId);
                if (type == SessionEventType.JOIN) {
                    // 公证员加入即开始录制，通知用户端
                    messageHelper.sedRecordMessage(messageBean.getId(), "公证员正在录制本次公证", "10007");
                } else if (type == SessionEventType.REC_LEFT) {
                    // REC_LEFT closes the screen without sending any message, unlike the cancel
                    // button.
                    finish();
                }
            }

            @Override
            public void onRecVideoData(String arcVFrameInfo) {
            }

            @Override
            public void onInfo(int i, String s) {
                // Only info code 100 is acted on: IM is started then, and all other codes are
                // ignored.
                if (i == 100) {
                    mArcRtcSDK.startIM();
                }
            }

            @Override
            public void onError(int mainCode, int subCode, String message) {
                Log.e(TAG, "--onError--" + mainCode + "," + subCode + " " + message);
            }
        });
        mArcRtcSDK.prepare();
        // sessionid arrives as text in the message and is parsed to the int that joinSession
        // takes; non-numeric text throws NumberFormatException here.
        mArcRtcSDK.joinSession(Integer.parseInt(messageBean.getSessionid()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice:
                // XOR with true flips the flag: false becomes true, which shows ic_voice_off and
                // mutes audio in the SDK, and a second press reverses both.
                mIsVoiceMute ^= true;
                iv_voice.setImageResource(mIsVoiceMute ? R.mipmap.ic_voice_off : R.mipmap.ic_voice_on);
                mArcRtcSDK.enableAudioMute(mIsVoiceMute);
                break;
            case R.id.iv_camera:
                // The switch comes first, then the facing is read, so the SDK gets the value after
                // the switch.
                mCamera.switchCameraFacingType();
                mArcRtcSDK.setFacingType(mCamera.getCameraFacingType());
                break;
            case R.id.ll_cancel_video:
                // The record message (type 10006) goes before the finish message, and both go out
                // before finish(), while messageHelper and the activity are still alive.
                messageHelper.sedRecordMessage(messageBean.getId(), "录制已结束", "10006");
                messageHelper.sedFinishMessage(messageBean.getId(), messageBean.getSessionid());
                finish();
                break;
        }
    }

    /**
     * 用户挂断（10009）时关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageBean msg) {
        // Messages of any other type posted on EventBus are ignored here.
        if ("10009".equals(msg.getMsgtype())) {
            ToastUtils.showShort("对方已挂断视频通话");
            finish();
        }
    }

    @Override
    protected void success(JSONObject response, String url, boolean status) {
    }

    @Override
    protected void fail(String msg, String url, JSONObject response) {
    }

    @Override
    protected void onResume() {
        // Opens the camera on every resume; the preview itself starts separately, once
        // mSurfaceView1's surface is created.
        mCamera.open();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: leave the session, release the engine, release the camera if it exists,
        // then unregister so no EventBus message reaches the destroyed activity.
        super.onDestroy();
        mArcRtcSDK.leaveSession();
        mArcRtcSDK.releaseRtcEngine();
        if (null != mCamera) {
            mCamera.release();
        }
        EventBus.getDefault().unregister(this);
    }
}
