/*
 * Runs the caller side of a video call with the notary named in an order. initDatas reads the
 * order from the intent extras, shows the notary's avatar and name, then sets up the preview
 * surface, the camera and the RTC engine (mArcRtcSDK), and creates and joins a session. Camera
 * frames are pushed into the engine. Session events from the engine's listener drive the room id,
 * the wait layout, the invite message and a once-per-second call timer on a Handler. EventBus
 * messages from the other side can end the call or change whether the close dialog may end it.
 * onDestroy stops the timer, leaves the session and releases the engine, the camera and the
 * EventBus registration.
 */
package com.pelterel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.adapter.MessageHelper;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.MessageBean;
import com.pelterel.bean.user.OrderDetailBean;
import com.pelterel.bean.user.OrderDetailBeanV2;
import com.pelterel.bean.user.OrderDetailOtherUserBean;
import com.pelterel.util.GlideUtil;
import com.pelterel.view.ZQImageViewRoundOval;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 视频连接
 */
public class CallVideoA extends BaseActivity {

    // Bound by CallVideoA$$ViewBinder
    SurfaceView mSurfaceView2;
    LinearLayout ll_wait_layout;
    ZQImageViewRoundOval iv_admin_avatar1;
    TextView tv_admin_name1;
    TextView tv_type;
    SurfaceView mSurfaceView1;
    ZQImageViewRoundOval iv_admin_avatar2;
    TextView tv_admin_name2;
    TextView tv_time;
    TextView tv_admin_r;
    ImageView iv_voice;
    TextView tv_type2;
    TextView tv_room_id;
    RelativeLayout rl_root;
    ImageView iv_change;
    RelativeLayout rl_child;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_call_1;
    }

    /**
     * Local microphone mute state. iv_voice toggles it, and initVoice applies it to both the icon
     * and mArcRtcSDK.
     */
    protected boolean mIsVoiceMute = false;

    /**
     * Timer origin for tv_time. It stays 0 until the first tick after the call is joined, when the
     * handler sets it.
     */
    private long systemClock = 0;


    private static final String TAG = CallVideoA.class.getSimpleName();

    /**
     * Window size in pixels taken in initViews; changeScreen uses it as the full-size layout.
     */
    private int mWindowWidth;
    private int mWindowHeight;
    /**
     * mSurfaceView1's measured size taken in initViews; changeScreen gives this size to whichever
     * surface it makes small.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    /**
     * Shared list filled by buildSurfaceViewList and handed to the engine as its render targets.
     */
    private List<SurfaceView> mSurfaceViewList = new ArrayList<SurfaceView>();
    private Camera mCamera;
    private String avatar = "";
    private String user_nickname = "";
    private String mobile = "";
    /**
     * Order title sent with the invite message. The parameter named type in doOnSessionEvent
     * shadows it, which is why that method writes this.type.
     */
    private String type = "";
    /**
     * Empty until onGetMessage records 10006 or 10007. Its value decides whether the close dialog
     * may end the call.
     */
    private String msgType = "";
    /**
     * Order number from the intent; it stays null if the extra is none of the three order types.
     */
    private String id;
    /**
     * Starts true, so the first changeScreen makes mSurfaceView1 full-size and mSurfaceView2
     * small; each call flips it.
     */
    private boolean mIsChangeScreen = true;
    private MessageHelper messageHelper;


    /**
     * Single click entry for every view the binder wires up. It switches on the view id, so a new
     * clickable view needs both a binding and a case here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change:
                changeScreen();
                break;
            case R.id.iv_voice:
                // XOR with true flips the flag; initVoice then syncs the icon and the engine.
                mIsVoiceMute ^= true;
                initVoice();
                break;
            case R.id.iv_camera:
                // The camera is switched first so that the facing type read back and given to the
                // engine is the new one.
                mCamera.switchCameraFacingType();
                mArcRtcSDK.setFacingType(mCamera.getCameraFacingType());
                break;
            case R.id.iv_cancel_wait:
                // mSessionId is set only on the CREATE session event. Before that, this button
                // neither sends the reply message nor closes the screen.
                if (!StringUtils.isEmpty(mSessionId)) {
                    messageHelper.sendReplyMessage(mobile, mSessionId);
                    finish();
                }
                break;
            case R.id.ll_cancel_video:
                AlertDialog.Builder builder = new AlertDialog.Builder(this,
                        android.R.style.Theme_Material_Light_Dialog);
                builder.setTitle("提示");
                builder.setMessage("本次视频已经进行录像，是否关闭本次视频公证？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only an empty msgType or 10006 lets "yes" close the screen, sending the
                        // finish message first when a session id exists. 10007 keeps the call open
                        // and shows a toast.
                        if (!StringUtils.isEmpty(msgType) && !msgType.equals("10006")) {
                            if (msgType.equals("10007")) {
                                ToastUtils.showShort("公证员正在录制本次公证，暂不能结束视频！");
                            }
                        } else {
                            if (!StringUtils.isEmpty(mSessionId)) {
                                messageHelper.sedFinishMessage(mobile, mSessionId);
                            }
                            dialog.dismiss();
                            finish();
                        }
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
                break;
            default:
                break;
        }
    }

    /**
     * Icon and engine are updated together so the button always reflects the mute state last sent
     * to mArcRtcSDK.
     */
    private void initVoice() {
        if (mIsVoiceMute) {
            iv_voice.setImageResource(R.mipmap.ic_voice_off);
        } else {
            iv_voice.setImageResource(R.mipmap.ic_voice_on);
        }
        mArcRtcSDK.enableAudioMute(mIsVoiceMute);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        // Caches the window size and mSurfaceView1's measured size for the layout-param builders.
        // The small-window size therefore depends on how mSurfaceView1 measures at this point.
        LogUtils.e(TAG, "initViews");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWindowWidth = dm.widthPixels;
        mWindowHeight = dm.heightPixels;
        mSurfaceWidth = SizeUtils.getMeasuredWidth(mSurfaceView1);
        mSurfaceHeight = SizeUtils.getMeasuredHeight(mSurfaceView1);
        iv_admin_avatar1.setType(0);
        iv_admin_avatar1.setImageResource(R.mipmap.img_face);
        iv_admin_avatar2.setType(0);
        iv_admin_avatar2.setImageResource(R.mipmap.img_face);
    }

    @Override
    protected void success(JSONObject response, String url, boolean status) {

    }

    @Override
    protected void fail(String msg, String url, JSONObject response) {

    }

    @Override
    protected void initDatas() {
        LogUtils.e(TAG, "initDatas");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with them. An object of another type skips every branch and leaves the field defaults in
        // place.
        Object data = getIntent().getExtras().get("orderDetail");
        if (data instanceof OrderDetailBean) {
            tv_type.setText("强制执行公证");
            tv_type2.setText("强制公证");
            OrderDetailBean orderDetailBean = (OrderDetailBean) data;
            id = orderDetailBean.getOrdernumber();
            if (ObjectUtils.isEmpty(orderDetailBean.getNotary())) {
                ToastUtils.showShort("系统还未分配公证员，请稍后再试");
                finish();
                return;
            }
            avatar = orderDetailBean.getNotary_info().getAvatar();
            user_nickname = orderDetailBean.getNotary_info().getUser_nickname();
            mobile = orderDetailBean.getNotary_info().getMobile();
            type = "强制公证";

        } else if (data instanceof OrderDetailBeanV2) {
            OrderDetailBeanV2 orderDetailBean = (OrderDetailBeanV2) data;
            if (ObjectUtils.isEmpty(orderDetailBean.getNotary())) {
                ToastUtils.showShort("系统还未分配公证员，请稍后再试");
                finish();
                return;
            }
            tv_type.setText(orderDetailBean.getInfo().getTitle());
            tv_type2.setText(orderDetailBean.getInfo().getTitle());
            id = orderDetailBean.getInfo().getOrdernum();
            avatar = orderDetailBean.getNotary().getAvatar();
            user_nickname = orderDetailBean.getNotary().getUser_nickname();
            mobile = orderDetailBean.getNotary().getMobile();
            type = orderDetailBean.getInfo().getTitle();

        } else if (data instanceof OrderDetailOtherUserBean) {
            OrderDetailOtherUserBean orderDetailBean = (OrderDetailOtherUserBean) data;
            if (ObjectUtils.isEmpty(orderDetailBean.getNotary())) {
                ToastUtils.showShort("系统还未分配公证员，请稍后再试");
                finish();
                return;
            }
            tv_type.setText(orderDetailBean.getGoodtitle());
            tv_type2.setText(orderDetailBean.getGoodtitle());
            id = orderDetailBean.getOrdernum();
            avatar = orderDetailBean.getNotary().getAvatar();
            user_nickname = orderDetailBean.getNotary().getUser_nickname();
            mobile = orderDetailBean.getNotary().getMobile();
            type = orderDetailBean.getGoodtitle();
        }
        GlideUtil.showAvatar(this, avatar, iv_admin_avatar1);
        GlideUtil.showAvatar(this, avatar, iv_admin_avatar2);
        tv_admin_name1.setText(user_nickname);
        tv_admin_name2.setText(user_nickname);

        // messageHelper must exist before the session's CREATE event arrives, because that event
        // uses it to send the invite.
        messageHelper = new MessageHelper(this);

        // The order matters. The surface callback reads mCamera, which initCamera assigns next.
        // initArcRtcSDK must give the engine its surfaces and listener before createAndJoinSession
        // starts the session.
        initUI();
        initCamera();
        initArcRtcSDK();
        mArcRtcSDK.createAndJoinSession(false);
    }

    /**
     * Delivered on the main thread, so views are updated directly. 1004 and 10009 show a toast and
     * close the screen. Any other MessageBean updates tv_admin_r with its record, and only 10006
     * and 10007 among those are stored in msgType. Events of other classes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Object event) {
        if (event instanceof MessageBean) {
            MessageBean messageBean = (MessageBean) event;
            LogUtils.e("录制视频1", messageBean.getMsgtype() + "，" + messageBean.getRecord());
            if ("1004".equals(messageBean.getMsgtype())) {
                ToastUtils.showShort("对方拒绝视频通话");
                finish();
            } else if ("10009".equals(messageBean.getMsgtype())) {
                ToastUtils.showLong("视频已结束，请确认文档是否生成并签字确认");
                finish();
            } else {
                if ("10007".equals(messageBean.getMsgtype())) {
                    msgType = "10007";
                } else if ("10006".equals(messageBean.getMsgtype())) {
                    msgType = "10006";
                }
                tv_admin_r.setText(messageBean.getRecord());
            }
        }
    }

    @Override
    protected void onResume() {
        LogUtils.e(TAG, "onResume");
        // mCamera stays null if initDatas returned before initCamera. Otherwise this reopens the
        // camera that surfaceDestroyed releases when the preview surface goes away.
        if (null != mCamera) {
            mCamera.open();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every queued message stops the self-reposting timer tick, which would otherwise
        // keep running after destroy.
        handler.removeCallbacksAndMessages(null);
        mArcRtcSDK.leaveSession();
        mArcRtcSDK.releaseRtcEngine();

        if (null != mCamera) {
            mCamera.release();
        }
        EventBus.getDefault().unregister(this);
    }

    private void initUI() {

        // Ties the camera preview to mSurfaceView1's surface. The preview is opened with the
        // display's camera orientation when the surface is created, reoriented when it changes and
        // released when it is destroyed. On create and change the engine is also told the current
        // facing type.
        mSurfaceView1.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                mCamera.openPreview(ScreenUtil.getCameraOrientation(display));
                mArcRtcSDK.setFacingType(mCamera.getCameraFacingType());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                mCamera.setCameraDisplayOrientation(ScreenUtil.getCameraOrientation(display));
                mArcRtcSDK.setFacingType(mCamera.getCameraFacingType());
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mCamera.release();
            }
        });
    }

    private void initCamera() {
        final CameraFactoryImpl cameraFactory = new CameraFactoryImpl();
        mCamera = cameraFactory.makeCamera(1, this);
        // Each captured frame goes straight into the engine. Info messages are logged and shown as
        // a toast, and a camera error closes the screen.
        mCamera.setOnCameraDataCallback(new Camera.OnCameraDataCallback() {
            @Override
            public void onFrame(ArcVFrame arcVFrame) {
                mArcRtcSDK.sendVideoFrame(arcVFrame);
            }
        });

        mCamera.setOnInfoListener(new Camera.OnInfoListener() {
            @Override
            public void onInfo(int infoCode, String infoDesc) {
                LogUtils.e(TAG, infoDesc);
                ToastUtils.showShort(infoDesc);

            }
        });

        mCamera.setOnErrorListener(new Camera.OnErrorListener() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                LogUtils.e(TAG, errorDesc);

                finish();
            }
        });
    }

    /**
     * Adds to the shared field rather than a new list, so a second call would list each view
     * twice. mSurfaceView1 comes first and mSurfaceView2 second in the list the engine receives.
     */
    private List<SurfaceView> buildSurfaceViewList() {
        mSurfaceViewList.add(mSurfaceView1);
        mSurfaceViewList.add(mSurfaceView2);
        return mSurfaceViewList;
    }


    /**
     * Sets a portrait 720p video profile and an Opus audio profile, gives the engine the two
     * surfaces and a listener, then calls prepare. initDatas calls createAndJoinSession only after
     * this returns.
     */
    private void initArcRtcSDK() {

        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setVideoProfile(VideoProfile.RTC_VIDEO_PROFILE_PORTRAIT_720P);
        mArcRtcSDK.setVideoInfo(videoInfo);

        mArcRtcSDK.setAudioInfo(AudioProfile.RTC_AUDIO_OPUS_PROFILE1);

        mArcRtcSDK.setSurfaceViewList(buildSurfaceViewList());

        mArcRtcSDK.setRtcListener(new ArcRtcListener() {
            @Override
            public void onSession(SessionEventType type, String userId) {
                Log.e(TAG, "--onSession--type--" + type.name());
                Log.e(TAG, "--onSession--userId--" + userId);
                doOnSessionEvent(type, userId);
            }

            @Override
            public void onRecVideoData(String arcVFrameInfo) {
                Log.e(TAG, "--onRecVideoData--" + arcVFrameInfo);
            }

            @Override
            public void onInfo(int i, String s) {
                Log.e(TAG, "--onInfo--code--" + i);
                Log.e(TAG, "--onInfo--message--" + s);
                // Info code 100 is the one that makes this listener start the engine's IM channel;
                // other codes are only logged.
                if (i == 100) {
                    mArcRtcSDK.startIM();
                }
            }

            @Override
            public void onError(int mainCode, int subCode, String message) {
                Log.e(TAG, "--onError--" + message);
                Log.e(TAG, "--onError-mainCode-" + mainCode);
                Log.e(TAG, "--onError-subCode-" + subCode);
            }
        });

        mArcRtcSDK.prepare();
    }

    /**
     * CREATE stores the first session's id and sends the invite carrying mobile, session id, order
     * number and order title. JOIN and REC_JOIN both show the room id, hide the wait layout and
     * schedule the first timer tick one second later. REC_LEFT leaves through onBackPressed, and
     * other event types do nothing.
     */
    private void doOnSessionEvent(SessionEventType type, String s) {
        LogUtils.e(TAG, type.name(), s);
        switch (type) {
            case CREATE: // 用户创建房间

                Log.e(TAG, "--房间创建成功-onSession-" + type.toString());
                Log.e(TAG, "--房间创建成功-userId-" + s);
                ToastUtils.showShort("房间创建成功！");
                // 发送邀请提醒消息
                mSessionId = mArcRtcSDK.getSessionInfoList().get(0).getSessionid() + "";
                messageHelper.sendInviteMessage(mobile, mSessionId, id, this.type);
                tv_room_id.setText("房间号：" + mSessionId);
                break;
            case JOIN: // 本地加入回调
                tv_room_id.setText("房间号：" + mArcRtcSDK.getSessionInfoList().get(0).getSessionid());
                handler.sendMessageDelayed(Message.obtain(handler, 1), 1000);
                ll_wait_layout.setVisibility(View.GONE);
                break;
            case REC_JOIN: // 公证员加入事件回调
                tv_room_id.setText("房间号：" + mArcRtcSDK.getSessionInfoList().get(0).getSessionid());
                handler.sendMessageDelayed(Message.obtain(handler, 1), 1000);
                ll_wait_layout.setVisibility(View.GONE);

                break;
            case REC_LEFT:
                // onBackPressed is called directly, so onKeyDown, which swallows only the hardware
                // back key, does not block it.
                onBackPressed();
                break;
        }

    }

    /**
     * Empty until CREATE. The cancel-wait and close-dialog paths send messages only when it is
     * non-empty.
     */
    private String mSessionId = "";

    /**
     * Timer driven by messages with what == 1. Each tick shows the minutes and seconds elapsed
     * since the first tick and posts the next tick one second later, so the loop runs until
     * onDestroy clears the queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // systemClock starts at 0, so the first tick fixes the origin and shows 00:00 one
                // second after the join event.
                if (0 == systemClock) {
                    systemClock = SystemClock.elapsedRealtime();
                }
                // Whole seconds since the origin are split into minutes and seconds. For example,
                // 125 s gives 02 and 05, shown as 02:05. The 00 pattern pads to two digits but
                // does not cap them, so 6000 s shows 100:00.
                int time = (int) ((SystemClock.elapsedRealtime() - systemClock) / 1000);
                String houttime = new DecimalFormat("00").format(time / 60);
                String mintime = new DecimalFormat("00").format(time % 60);
                // Guards against the binder's unbind having nulled tv_time while ticks are still
                // queued.
                if (tv_time != null)
                    tv_time.setText(houttime + ":" + mintime);
                Message msg2 = Message.obtain();
                msg2.what = 1;
                sendMessageDelayed(msg2, 1000);
            }
        }
    };

    /**
     * The constructor's half-window size is immediately replaced by mSurfaceView1's measured size,
     * and the view is pinned to the parent's right edge.
     */
    private RelativeLayout.LayoutParams getSmallLayoutParams() {
        RelativeLayout.LayoutParams smallLp = new RelativeLayout.LayoutParams(
                mWindowWidth / 2, mWindowHeight / 2);
        smallLp.width = mSurfaceWidth;
        smallLp.height = mSurfaceHeight;
        smallLp.topMargin = 0;
        smallLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return smallLp;
    }

    /**
     * The constructor's half-window size is replaced by the full window size, anchored at the
     * top-left.
     */
    private RelativeLayout.LayoutParams getNormalLayoutParams() {
        RelativeLayout.LayoutParams normalLp = new RelativeLayout.LayoutParams(
                mWindowWidth / 2, mWindowHeight / 2);
        normalLp.width = mWindowWidth;
        normalLp.height = mWindowHeight;
        normalLp.topMargin = 0;
        normalLp.leftMargin = 0;
        return normalLp;
    }

    /**
     * removeAllViews drops every child of rl_root, so rl_child and iv_change must be re-added
     * after the two surfaces, or the controls and the swap button would disappear. The small
     * surface is marked as the media overlay so it draws above the full-size one. mIsChangeScreen
     * then flips, so the next tap swaps the roles back.
     */
    private void changeScreen() {
        RelativeLayout.LayoutParams smallLayoutParams = getSmallLayoutParams();
        RelativeLayout.LayoutParams normalLayoutParams = getNormalLayoutParams();
        rl_root.removeAllViews();
        if (mIsChangeScreen) {
            mSurfaceView2.setLayoutParams(smallLayoutParams);
            rl_root.addView(mSurfaceView2);

            mSurfaceView1.setLayoutParams(normalLayoutParams);
            rl_root.addView(mSurfaceView1);

            mSurfaceView1.setZOrderMediaOverlay(false);
            mSurfaceView2.setZOrderMediaOverlay(true);
        } else {
            mSurfaceView1.setLayoutParams(smallLayoutParams);
            rl_root.addView(mSurfaceView1);

            mSurfaceView2.setLayoutParams(normalLayoutParams);
            rl_root.addView(mSurfaceView2);

            mSurfaceView2.setZOrderMediaOverlay(false);
            mSurfaceView1.setZOrderMediaOverlay(true);
        }

        rl_root.addView(rl_child);
        rl_root.addView(iv_change);

        mIsChangeScreen = !mIsChangeScreen;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back-key press means the hardware back key never closes this screen by
        // itself; other key events go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true; // 处理掉back消息
        }
        return super.onKeyDown(keyCode, event);
    }

}
