package com.pelterel;

import static com.pelterel.AccountTest.NOTARY;
import static com.pelterel.AccountTest.login;
import static com.pelterel.AccountTest.toLogin;
import static com.pelterel.AppDriver.*;
import static org.junit.Assert.*;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.pelterel.activity.admin.VideoInvitationActivity;
import com.pelterel.activity.user.UserMainActivity;
import com.pelterel.bean.MessageBean;
import com.pelterel.fragment.user.UserOrderFragment;
import com.talmerex.rtcmessage.RtcMessageJNI;
import com.talmerex.rtcmessage.ShadowRtcMessageJNI;
import com.talmerex.rtcmessage.listener.RtcMessageAction;
import com.talmerex.rtcmessage.model.RtcClientModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerState;

/** The notary's side of a video call over IM, and the push notification. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    @Before
    public void freshInstall() {
        SPUtils.getInstance().clear();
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
                received.add(new Gson().fromJson(message, MessageBean.class));
            }
        });
        caller.open("im", caller, "pelterel", null, 1, "", "13800000001", "{}");
        MessageBean invite = new MessageBean("7", "13800000001", "张三", "1000");
        invite.setResult("房产买卖委托公证");
        caller.sendMessage(NOTARY, new Gson().toJson(invite));

        VideoInvitationActivity ring = next();
        assertTrue(texts(ring.getWindow().getDecorView()).startsWith("张三 | 房产买卖委托公证"));
        click(ring.getWindow().getDecorView(), R.id.ll_video_down);
        idle();
        assertTrue(ring.isFinishing());
        assertEquals(1, received.size());
        assertEquals("1004", received.get(0).getMsgtype());
        assertEquals("7", received.get(0).getSessionid());
    }

    /** Opening a push notification opens the user's orders tab. */
    @Test
    public void pushOpensOrders() throws Exception {
        ServerState.addUser(server(), "13700000900", "abc123", false);
        login(toLogin(), "13700000900", "abc123");
        JPushInterface.openNotification(RuntimeEnvironment.getApplication());
        UserMainActivity main = next();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) shown = f;
        }
        assertTrue(shown instanceof UserOrderFragment);
    }
}
