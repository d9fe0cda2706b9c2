/*
 * Tests video calls over the IM client between a user and the notary, with the other side of each
 * call played by a second client from ShadowRtcMessageJNI, and also tests a push-notification open
 * and a refused IM login. The HdCamera shadow adds 1280x720 to the preview sizes and remembers
 * which camera's parameters were read last, so tests can check that preview started. freshInstall
 * clears SPUtils and registers a back camera as id 0 and a front camera as id 1 before each test.
 * call() takes a new user all the way to the waiting call screen. other() opens a peer client that
 * records each message, created session, join and leave as a string in arrival order, and the
 * tests read these by position.
 */
package com.pelterel;

import static com.pelterel.AccountTest.NOTARY;
import static com.pelterel.AccountTest.login;
import static com.pelterel.AccountTest.toLogin;
import static com.pelterel.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.pelterel.activity.CallVideoA;
import com.pelterel.activity.CallVideoB;
import com.pelterel.activity.admin.VideoInvitationActivity;
import com.pelterel.activity.admin.VideoLiveActivity;
import com.pelterel.activity.user.UserOrderDetailEntrustActivity;
import com.pelterel.net.HttpHelper;
import com.pelterel.activity.user.UserMainActivity;
import com.pelterel.bean.MessageBean;
import com.pelterel.fragment.user.UserOrderFragment;
import com.talmerex.rtcmessage.ConnectStatus;
import com.talmerex.rtcmessage.LifeCircle;
import com.talmerex.rtcmessage.RtcMessageClient;
import com.talmerex.rtcmessage.RtcMessageJNI;
import com.talmerex.rtcmessage.ShadowRtcMessageJNI;
import com.talmerex.rtcmessage.listener.RtcMessageAction;
import com.talmerex.rtcmessage.model.ConnectInfo;
import com.talmerex.rtcmessage.model.RtcClientModel;
import com.talmerex.rtcmessage.model.RtcFeeStaticData;
import com.talmerex.rtcmessage.model.RtcMemberModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import server.ServerState;

/** A video call between the user and the notary over IM, each side with the other on a second IM client; the push notification. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoCallTest.HdCamera.class)
public class VideoCallTest {

    /** A phone camera that previews at 1280x720, as the call asks of it. */
    @Implements(Camera.class)
    public static class HdCamera extends ShadowCamera {
        /**
         * Set by every getParameters call, so it holds the camera the app configured most
         * recently; tests read isPreviewing from it.
         */
        static HdCamera last;

        @Implementation
        protected Camera.Parameters getParameters() {
            last = this;
            Camera.Parameters p = super.getParameters();
            // Replaces the reported preview sizes so that 1280x720 is offered alongside 640x480.
            p.set("preview-size-values", "640x480,1280x720");
            return p;
        }
    }

    @Before
    public void freshInstall() {
        SPUtils.getInstance().clear();
        // A new CameraInfo's facing is 0, which equals CAMERA_FACING_BACK, so id 0 is the back
        // camera and id 1 the front one.
        Camera.CameraInfo info = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, info);
        info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, info);
    }

    /** The other side of the call: an IM client under that mobile that keeps what it receives. */
    private static RtcMessageJNI other(String mobile, List<String> received) {
        RtcMessageJNI c = ShadowRtcMessageJNI.newClient();
        // Every callback appends to the same list, so index 0 is the first event the peer saw.
        c.setRtcMessageListener(new RtcMessageAction() {
            @Override
            public void onMessage(int code, RtcClientModel client, String message) {
                received.add(message);
            }

            @Override
            public void onCreateSession(int code, RtcClientModel client, RtcMemberModel member, String session) {
                received.add(session);
            }

            @Override
            public void onRecJoinSession(RtcClientModel client, RtcMemberModel member) {
                received.add("joined " + client.userid);
            }

            @Override
            public void onRecLeft(int session, RtcClientModel client, int type) {
                received.add("left " + client.userid);
            }
        });
        // Opens with the given mobile as user id, after the listener is set so that early events
        // are recorded.
        c.open("im", c, "pelterel", null, 1, "", mobile, "{}");
        return c;
    }

    private static MessageBean bean(String json) {
        return new Gson().fromJson(json, MessageBean.class);
    }

    /** A user with an accepted entrust order and the commitment read calls its notary from the order: the call screen, waiting. */
    private static ActivityController<CallVideoA> call(String mobile) throws Exception {
        // Registers the user and logs in, submits an entrust order through HttpHelper, marks the
        // commitment read and lets the notary take the order, then opens the order detail and
        // starts a video call from it.
        ServerState.addUser(server(), mobile, "abc123", true);
        login(toLogin(), mobile, "abc123");
        AtomicReference<String> num = new AtomicReference<>();
        // The submit callback puts the new order number into num; any error callback fails the
        // test.
        HttpHelper.api_user_force_order_submit_order("李四", "女", "1", mobile, "11010519491231002X", "1949-12-31", "[]", "住宅", "权123456",
                "李四", "北京市", "北京市", "朝阳区", "朝阳区建国路1号2单元301", 0, "[]", "LJ10086", "赵经纪", "13811112222", "李四",
                "{}", "[]", "", "[]", "39", 1, 1, "89.5", "", new HashMap<>(),
                (json, url, ok) -> num.set(json.optJSONObject("data").optJSONObject("info").optString("ordernum")), (url, msg, json) -> fail(msg));
        waitUntil(() -> num.get() != null);
        // num is reused: readCommitment's callback overwrites it with "read", so the order number
        // is copied out before the wait for "read".
        HttpHelper.readCommitment("1", (json, url, ok) -> num.set("read"), (url, msg, json) -> fail(msg));
        String ordernum = num.get();
        ServerState.takeOrder(server(), ordernum, NOTARY);
        waitUntil(() -> "read".equals(num.get()));
        Activity d = Robolectric.buildActivity(UserOrderDetailEntrustActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserOrderDetailEntrustActivity.class).putExtra("ordernum", ordernum)).setup().visible().get();
        waitUntil(() -> texts(d.getWindow().getDecorView()).contains("公证方式"));
        // tv_bottom_right opens a dialog; rl_video then selects video, and the next dialog's
        // tv_submit starts CallVideoA.
        click(d.getWindow().getDecorView(), R.id.tv_bottom_right);
        click(dialog().getWindow().getDecorView(), R.id.rl_video);
        click(dialog().getWindow().getDecorView(), R.id.tv_submit);
        // The call screen's start is only recorded, so it is built from that intent and made
        // visible; the controller is returned so a test can destroy the screen.
        return Robolectric.buildActivity(CallVideoA.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
    }

    /** The logged-in notary is on IM under their mobile: a caller's invite rings, and declining answers the caller 1004. */
    @Test
    public void notaryDeclinesInvite() throws Exception {
        login(toLogin(), NOTARY, "123456");
        List<MessageBean> received = new ArrayList<>();
        RtcMessageJNI caller = ShadowRtcMessageJNI.newClient();
        caller.setRtcMessageListener(new RtcMessageAction() {
            @Override
            public void onMessage(int code, RtcClientModel client, String message) {
                // Each message the caller receives is parsed into a MessageBean, so the reply's
                // fields can be checked.
                received.add(new Gson().fromJson(message, MessageBean.class));
            }
        });
        caller.open("im", caller, "pelterel", null, 1, "", "13800000001", "{}");
        // The invite carries session 7 and message type 1000; setResult supplies the text shown
        // after the caller's name.
        MessageBean invite = new MessageBean("7", "13800000001", "张三", "1000");
        invite.setResult("房产买卖委托公证");
        caller.sendMessage(NOTARY, new Gson().toJson(invite));

        VideoInvitationActivity ring = next();
        assertTrue(texts(ring.getWindow().getDecorView()).startsWith("张三 | 房产买卖委托公证"));
        click(ring.getWindow().getDecorView(), R.id.ll_video_down);
        idle();
        assertTrue(ring.isFinishing());
        // Declining sends exactly one reply to the caller: type 1004 with the same session.
        assertEquals(1, received.size());
        assertEquals("1004", received.get(0).getMsgtype());
        assertEquals("7", received.get(0).getSessionid());
    }

    /** An empty IM message is passed over: the invite after it still rings. */
    @Test
    public void emptyMessageThenInvite() throws Exception {
        login(toLogin(), NOTARY, "123456");
        RtcMessageJNI caller = other("13800000001", new ArrayList<>());
        // The empty message arrives first; the invite after it must still ring.
        caller.sendMessage(NOTARY, "");
        MessageBean invite = new MessageBean("7", "13800000001", "张三", "1000");
        invite.setResult("房产买卖委托公证");
        caller.sendMessage(NOTARY, new Gson().toJson(invite));
        VideoInvitationActivity ring = next();
        assertTrue(texts(ring.getWindow().getDecorView()).startsWith("张三 | 房产买卖委托公证"));
    }

    /** The user calls the order's notary: invited by IM, shown on joining; mute reaches them, hanging up ends the session and tells them. */
    @Test
    public void userCallsNotary() throws Exception {
        List<String> got = new ArrayList<>();
        RtcMessageJNI notary = other(NOTARY, got);
        ActivityController<CallVideoA> screen = call("13700000910");
        CallVideoA call = screen.get();
        View v = call.getWindow().getDecorView();
        // got's first entry is the invite the app sent to the notary, carrying the caller's mobile
        // as id and the new session.
        MessageBean invite = bean(got.get(0));
        assertEquals("1000", invite.getMsgtype());
        assertEquals("13700000910", invite.getId());
        assertTrue(texts(v).contains("公证员 | 出售房产委托公证"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_wait_layout).getVisibility());
        SurfaceView preview = v.findViewById(R.id.surfaceView1);
        // The test calls surfaceCreated on each registered callback so the app starts its camera
        // preview.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(preview.getHolder());
        assertTrue(HdCamera.last.isPreviewing());

        // The notary joins the session id that the invite carried.
        notary.joinSession(Integer.parseInt(invite.getSessionid()), 0, 1, "default", "default");
        idle();
        assertEquals(View.GONE, v.findViewById(R.id.ll_wait_layout).getVisibility());
        click(v, R.id.iv_voice);
        // The second entry is the state message sent when the voice button mutes.
        assertTrue(got.get(1).contains("\"voiceMute\":true,\"stateOn\":true"));
        click(v, R.id.ll_cancel_video);
        // android.R.id.button1 is the dialog's positive button, confirming the hang-up.
        click(dialog().getWindow().getDecorView(), android.R.id.button1);
        assertTrue(call.isFinishing());
        // Destroying the screen makes the app leave the session; the notary receives a 10009
        // message and then the leave event, in that order.
        screen.destroy();
        idle();
        assertEquals("10009", bean(got.get(2)).getMsgtype());
        assertEquals("left 13700000910", got.get(3));
    }

    /** The call's clock starts when the notary joins, not when the caller began waiting. */
    @Test
    public void callTimeCountsFromTheJoin() throws Exception {
        List<String> got = new ArrayList<>();
        RtcMessageJNI notary = other(NOTARY, got);
        CallVideoA call = call("13700000912").get();
        // 30 seconds pass while waiting, then 5 after the join; a clock started with the call
        // would show 00:35, so a value from 00:00 to 00:05 shows that it counts from the join.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        notary.joinSession(Integer.parseInt(bean(got.get(0)).getSessionid()), 0, 1, "default", "default");
        idle();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        String shown = ((TextView) call.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(shown, shown.matches("00:0[0-5]"));
    }

    /** The notary joins and records: the caller reads it and can't hang up; the notary's hang-up closes the call. */
    @Test
    public void notaryRecordsAndHangsUp() throws Exception {
        List<String> got = new ArrayList<>();
        RtcMessageJNI notary = other(NOTARY, got);
        CallVideoA call = call("13700000911").get();
        View v = call.getWindow().getDecorView();
        notary.joinSession(Integer.parseInt(bean(got.get(0)).getSessionid()), 0, 1, "default", "default");
        MessageBean record = new MessageBean();
        record.setMsgtype("10007");
        record.setRecord("公证员正在录制本次公证");
        // Type 10007 with a record text is what the caller shows in tv_admin_r.
        notary.sendMessage("13700000911", new Gson().toJson(record));
        idle();
        assertEquals("公证员正在录制本次公证", ((TextView) v.findViewById(R.id.tv_admin_r)).getText().toString());
        click(v, R.id.ll_cancel_video);
        click(dialog().getWindow().getDecorView(), android.R.id.button1);
        // While the notary records, confirming a hang-up only shows this toast, and the call stays
        // open.
        assertEquals("公证员正在录制本次公证，暂不能结束视频！", toast());
        assertFalse(call.isFinishing());
        // The same bean resent with type 10009 ends the caller's call.
        record.setMsgtype("10009");
        notary.sendMessage("13700000911", new Gson().toJson(record));
        idle();
        assertTrue(call.isFinishing());
    }

    /** The notary accepts an invite: their app joins the caller's session and shows the caller, previews and switches its camera, tells the recording, and hanging up tells the caller. */
    @Test
    public void notaryAnswers() throws Exception {
        login(toLogin(), NOTARY, "123456");
        List<String> got = new ArrayList<>();
        RtcMessageJNI caller = other("13800000001", got);
        // createSession reports the new session id through onCreateSession, which other() records;
        // remove(0) takes it out so that later indexes count from the notary's events.
        caller.createSession(0, 2, 1, false, "default", "default");
        idle();
        MessageBean invite = new MessageBean(got.remove(0), "13800000001", "张三", "1000");
        invite.setResult("出售房产委托公证");
        caller.sendMessage(NOTARY, new Gson().toJson(invite));
        VideoInvitationActivity ring = next();
        click(ring.getWindow().getDecorView(), R.id.ll_video_call);
        CallVideoB answer = next();
        idle();
        // Accepting makes the notary's app join the caller's session and then send a 10007
        // message.
        assertEquals("joined " + NOTARY, got.get(0));
        assertEquals("10007", bean(got.get(1)).getMsgtype());
        View v = answer.getWindow().getDecorView();
        assertTrue(texts(v).startsWith("张三 | 出售房产委托公证 | 房间号"));
        SurfaceView preview = v.findViewById(R.id.surfaceView1);
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) cb.surfaceCreated(preview.getHolder());
        assertTrue(HdCamera.last.isPreviewing());
        // With ids 0 and 1 from freshInstall, switching opens 1 minus the current id, for example
        // 1 after 0, and the new camera also starts previewing.
        int camera = ShadowCamera.getLastOpenedCameraId();
        click(v, R.id.iv_camera);
        assertEquals(1 - camera, ShadowCamera.getLastOpenedCameraId());
        assertTrue(HdCamera.last.isPreviewing());
        click(v, R.id.ll_cancel_video);
        assertTrue(answer.isFinishing());
        // Hanging up sends the caller 10006 and then 10009.
        assertEquals("10006", bean(got.get(2)).getMsgtype());
        assertEquals("10009", bean(got.get(3)).getMsgtype());
    }

    /** The invitation screen's live button opens the live-video screen. */
    @Test
    public void inviteOpensLiveVideo() throws Exception {
        login(toLogin(), NOTARY, "123456");
        RtcMessageJNI caller = other("13800000001", new ArrayList<>());
        caller.sendMessage(NOTARY, new Gson().toJson(new MessageBean("1", "13800000001", "张三", "1000")));
        VideoInvitationActivity ring = next();
        ArrayList<View> live = new ArrayList<>();
        // The live button is found by its text, not by id.
        ring.getWindow().getDecorView().findViewsWithText(live, "视频直播", View.FIND_VIEWS_WITH_TEXT);
        live.get(0).performClick();
        assertTrue(next() instanceof VideoLiveActivity);
    }

    /** Opening a push notification opens the user's orders tab. */
    @Test
    public void pushOpensOrders() throws Exception {
        ServerState.addUser(server(), "13700000900", "abc123", false);
        login(toLogin(), "13700000900", "abc123");
        // Opening a notification starts UserMainActivity, which next() returns.
        JPushInterface.openNotification(RuntimeEnvironment.getApplication());
        UserMainActivity main = next();
        Fragment shown = null;
        // Takes the last fragment that is not hidden as the tab on show.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) shown = f;
        }
        assertTrue(shown instanceof UserOrderFragment);
    }

    /** An IM login the server refuses leaves the client unconnected, and a later login connects. */
    @Test
    public void refusedImLoginIsNotConnected() {
        LifeCircle im = RtcMessageClient.getInstance().init(RuntimeEnvironment.getApplication()).getLifeCircle();
        ConnectInfo info = new ConnectInfo();
        info.setAddress("im");
        info.setAppId("pelterel");
        info.setCustomerId(1);
        // An empty user id is refused, so after idle() the client is not connected.
        info.setUserId("");
        im.open(info, new RtcFeeStaticData());
        idle();
        assertNotEquals(ConnectStatus.CONNECTED, im.getConnectStatus());
        // Released before a second open with a real user id; that open returns 0 and connects.
        im.release();
        info.setUserId("13900000001");
        assertEquals(0, im.open(info, new RtcFeeStaticData()));
        idle();
        assertEquals(ConnectStatus.CONNECTED, im.getConnectStatus());
    }
}
