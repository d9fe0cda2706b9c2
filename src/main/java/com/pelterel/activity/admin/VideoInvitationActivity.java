/*
 * Rings for an incoming video call described by the MessageBean passed as "msg". initViews
 * prepares the vibrator, a dialing sound and a MessageHelper, and initDatas registers with
 * EventBus and starts ringing. Accepting opens CallVideoB with the same message, declining sends a
 * reply through MessageHelper, and a message of type "1004" closes the screen with a hang-up
 * toast. onDestroy stops sound and vibration and unregisters.
 */
package com.pelterel.activity.admin;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.CallVideoB;
import com.pelterel.adapter.MessageHelper;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.MessageBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class VideoInvitationActivity extends BaseActivity {
    TextView tv_video_name;
    TextView tv_type;
    private MediaPlayer mMediaPlayer;
    Vibrator vibrator;

    private MessageHelper messageHelper;
    private MessageBean messageBean;



    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_invitation;
    }

    @Override
    protected void initViews() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // MediaPlayer.create returns null if the sound cannot be prepared, which is why initDatas
        // and onDestroy check for null.
        mMediaPlayer = MediaPlayer.create(this, R.raw.dialing);
        messageHelper = new MessageHelper(this);
        // The extras must carry a MessageBean under "msg", since later code reads its result,
        // nickname, id and session id.
        messageBean = (MessageBean) getIntent().getExtras().getSerializable("msg");
        tv_type.setText(messageBean.getResult());
    }

    @Override
    protected void initDatas() {
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The pattern alternates off and on times in ms: wait 1000, vibrate 1000, pause 2000,
        // vibrate 50. Repeat index 0 loops the whole pattern until cancel runs in onDestroy.
        long[] time1 = {1000, 1000, 2000, 50};
        vibrator.vibrate(time1, 0);
        if (null != mMediaPlayer && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            mMediaPlayer.setLooping(true);
        }
        tv_video_name.setText(messageBean.getNickname());
    }

    @Override
    protected void success(JSONObject json, String method, boolean isSuccess) {

    }

    @Override
    protected void fail(String method, String msg, JSONObject json) {

    }

    public void onVideoLive(View view) {
        startActivity(new Intent(this, VideoLiveActivity.class));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_video_call:
                startActivity(new Intent(this, CallVideoB.class).putExtra("msg", messageBean));
                finish();
                break;
            case R.id.ll_video_down:
                //发送V聊拒绝回复
                messageHelper.sendReplyMessage(messageBean.getId(), messageBean.getSessionid());
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (null != mMediaPlayer) {
            try {
                // Errors from pause, stop or release are logged rather than rethrown, so
                // unregistering and super.onDestroy still run.
                mMediaPlayer.pause();
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (Exception e) {
                Log.e("mMediaPlayer", "--onError--" + e);
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageBean msg) {
        if ("1004".equals(msg.getMsgtype())) {
            ToastUtils.showShort("对方已挂断视频通话");
            finish();
        }
    }


}
