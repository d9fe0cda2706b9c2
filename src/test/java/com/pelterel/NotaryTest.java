package com.pelterel;

import static com.pelterel.AccountTest.NOTARY;
import static com.pelterel.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.Request;
import com.pelterel.activity.admin.AdminMainActivity;
import com.pelterel.activity.admin.MessageNotificationActivity;
import com.pelterel.activity.admin.OrderSearchActivity;
import com.pelterel.activity.admin.PersonalDataActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;
import server.ServerState;

/** The notary's side: order queues, avatar, feedback and the "my" screens, from the start with the seed notary. */
@RunWith(RobolectricTestRunner.class)
public class NotaryTest {

    @Before
    public void setUp() throws Exception {
        SPUtils.getInstance().clear();
        System.setProperty("oss.endpoint", server().baseUrl().replace("/api.php?s=", ""));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static AdminMainActivity notary() throws Exception {
        AdminMainActivity main = AccountTest.login(AccountTest.toLogin(), NOTARY, "123456");
        waitUntil(() -> !dialog().isShowing());
        return main;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The first shown view that matches. */
    private static View find(View v, Predicate<View> p) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), p);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(Activity a, String text) {
        return find(root(a), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Pulls the shown list down and lets go, as a finger would. */
    private static void pullDown(Activity a) {
        View list = find(root(a), v -> v.getId() == R.id.order_refresh);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 1600; y += 40) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1600, 0));
        idle();
    }

    @Test
    public void orderQueuesByStatusAndPending() throws Exception {
        AdminMainActivity main = notary();
        waitUntil(() -> texts(root(main)).contains("暂无数据"));
        for (String tab : new String[]{"审核中", "已公证", "已驳回", "已退回"}) {
            View t = withText(main, tab);
            while (!t.hasOnClickListeners()) t = (View) t.getParent();
            t.performClick();
            assertTrue(dialog().isShowing());
            waitUntil(() -> !dialog().isShowing());
        }
        assertNull(toast());
        click(root(main), R.id.rbtn_db_order);
        waitUntil(() -> !dialog().isShowing() && texts(root(main)).contains("待办事项 | 暂无数据"));
        pullDown(main);
        waitUntil(() -> texts(root(main)).contains("刷新完成"));
    }

    @Test
    public void changeAvatar() throws Exception {
        AdminMainActivity main = notary();
        click(root(main), R.id.rbtn_my);
        waitUntil(() -> NOTARY.equals(((TextView) main.findViewById(R.id.tv_phone)).getText().toString()));
        click(root(main), R.id.iv_avatar);
        click(dialog().getWindow().getDecorView(), R.id.tv_picture);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(main.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Server s = server();
        waitUntil(() -> !dialog().isShowing() && ServerState.user(s, NOTARY).contains("http"));
        String url = ServerState.user(s, NOTARY).replaceAll(".*\"avatar\":\"([^\"]+)\".*", "$1");
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        // the avatar view's image request has loaded the stored photo
        View avatar = main.findViewById(R.id.iv_avatar);
        waitUntil(() -> ((Request) avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
    }

    @Test
    public void feedback() throws Exception {
        AdminMainActivity main = notary();
        click(root(main), R.id.rbtn_my);
        click(root(main), R.id.ll_feedback);
        Activity fb = next();
        assertEquals(NOTARY, ((TextView) fb.findViewById(R.id.et_phone)).getText().toString());
        click(root(fb), R.id.tv_submit);
        assertEquals("请输入反馈内容", toast());
        type(fb, R.id.et_content, "视频连线偶有卡顿");
        click(root(fb), R.id.tv_submit);
        waitUntil(fb::isFinishing);
        assertEquals("提交成功！", toast());
        assertTrue(ServerState.user(server(), NOTARY).contains("视频连线偶有卡顿"));
    }

    @Test
    public void messagesPersonalDataAndSearchOpen() throws Exception {
        AdminMainActivity main = notary();
        withText(main, "搜索").performClick();
        Activity search = next();
        assertTrue(search instanceof OrderSearchActivity);
        assertTrue(texts(root(search)).contains("张三"));
        click(root(main), R.id.rbtn_my);
        click(root(main), R.id.ll_msg);
        Activity msgs = next();
        assertTrue(msgs instanceof MessageNotificationActivity);
        assertTrue(texts(root(msgs)).contains("消息通知"));
        click(root(main), R.id.tv_data);
        assertTrue(next() instanceof PersonalDataActivity);
    }
}
