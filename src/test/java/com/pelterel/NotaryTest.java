/*
 * Robolectric tests that drive the notary side of the app against the test server returned by
 * server(). Most tests first create entrust orders through the user API with AccountTest.api, then
 * log in as NOTARY and use the screens through clicks, taps and synthetic touch gestures. They
 * check the results in toasts, shown text, started intents and the server records read through
 * ServerState or the API. The view helpers all search depth-first through visible views only. The
 * screen helpers chain: review() relies on tap(), which relies on withText(), which relies on
 * find().
 */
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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.Request;
import com.pelterel.activity.PDFDatabaseActivity;
import com.pelterel.activity.admin.AdminMainActivity;
import com.pelterel.activity.admin.CustomerListActivity;
import com.pelterel.activity.admin.DataReturnActivity;
import com.pelterel.activity.admin.MessageNotificationActivity;
import com.pelterel.activity.admin.OrderDetailActivity;
import com.pelterel.activity.admin.OrderSearchActivity;
import com.pelterel.activity.admin.PersonalDataActivity;
import com.pelterel.activity.admin.SubmitAuditActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.jaaksi.pickerview.widget.PickerView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

import server.Server;
import server.ServerState;

/** The notary's side: order queues, review, customers, returns, the online application, avatar, feedback and the "my" screens, from the start with the seed notary. */
@RunWith(RobolectricTestRunner.class)
public class NotaryTest {

    /**
     * Runs before each test so that each test starts from the same stored state and permissions.
     */
    @Before
    public void setUp() throws Exception {
        // Clears the stored preferences so that values saved by an earlier test are not read by
        // the next one.
        SPUtils.getInstance().clear();
        System.setProperty("oss.endpoint", server().baseUrl().replace("/api.php?s=", ""));
        // Grants the camera and storage permissions up front, so that permission checks in the app
        // pass without a prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Logs in through the login screen as the seed notary with its password. It then waits for the
     * dialog returned by dialog() to close, so callers start on a settled main screen.
     */
    private static AdminMainActivity notary() throws Exception {
        AdminMainActivity main = AccountTest.login(AccountTest.toLogin(), NOTARY, "123456");
        waitUntil(() -> !dialog().isShowing());
        return main;
    }


    /** The first shown view that matches. */
    private static View find(View v, Predicate<View> p) {
        // A view that is not VISIBLE ends the search of its whole subtree, even where a child
        // would match. The walk is pre-order: a parent is tested before its children, and earlier
        // children are tested before later ones. The result is null when nothing matches.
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
        // Matches the whole text exactly, so a label that only contains the text, or uses a
        // different colon, is not found.
        return find(root(a), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Pulls the shown list down and lets go, as a finger would. */
    private static void pullDown(Activity a) {
        // Throws a NullPointerException if the refresh view is not visible.
        View list = find(root(a), v -> v.getId() == R.id.order_refresh);
        long t = SystemClock.uptimeMillis();
        // Every event shares the timestamp t. The finger goes down at y=10, moves down in 40-pixel
        // steps through 40 positions, and lifts at y=1600. The single steps let the refresh layout
        // follow the drag as it would a real one.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 1600; y += 40) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1600, 0));
        // Runs the posted work so that the refresh the release starts has begun before the caller
        // checks.
        idle();
    }

    /** An entrust order sent with the app's submit request by a new user: its number and the user's mobile. */
    private static String[] order(String name) throws Exception {
        // Registers a fresh user account with the password "abc123". Each order therefore belongs
        // to its own mobile, which later tests use to log in as the owner.
        String mobile = AccountTest.account("abc123");
        String token = AccountTest.api("user/Public/login", null, "mobile", mobile, "pwd", "abc123").getJSONObject("data").getString("token");
        // Turns the API base URL into the server's image path, for example ".../api.php?s="
        // becomes ".../image/". Each attachment therefore points at "/image/<name>", which
        // reviewAnOrder checks for the deed photo.
        String file = server().baseUrl().replace("api.php?s=", "image/");
        // Sends one co-party in other_user. callAndRescheduleCustomers registers that party's
        // mobile so the party can find this order. "coups" is 2, and reviewAnOrder expects "2份" on
        // the review screen.
        JSONObject r = AccountTest.api("user/Forceorder/submitallorder", token, "goodsid", "39", "name", name, "phone", mobile,
                "identity", "11010519491231002X", "user_type", "1", "house_address", "朝阳区建国路1号", "coups", "2", "mail", "[]",
                "lianjia_username", "赵经纪", "lianjia_userphone", "13811112222",
                "identityinfo", "[{\"name\":\"人像页\",\"pdf\":\"" + file + "front.jpg\"},{\"name\":\"国徽页\",\"pdf\":\"" + file + "back.jpg\"}]",
                "more", "[{\"name\":\"房产证照片\",\"list\":[{\"name\":\"房产证\",\"pdf\":\"" + file + "deed.jpg\"}]}]",
                "word", "[{\"name\":\"委托书\",\"pdf\":\"" + file + "book.pdf\"}]",
                "other_user", "[{\"name\":\"王五\",\"phone\":\"13522223333\",\"identity\":\"440304199208153714\"}]");
        // The order number comes from data.info.ordernum in the submit reply.
        return new String[]{r.getJSONObject("data").getJSONObject("info").getString("ordernum"), mobile};
    }

    /** Taps the view showing this text, or the row holding it. */
    private static void tap(Activity a, String text) {
        // Climbs the parents until a view has a click listener. This lets a tap on a row's text
        // reach the row itself. If no ancestor has one, the cast or the next call fails with an
        // exception.
        View v = withText(a, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The order's review screen, opened from the pending queue. */
    private static OrderDetailActivity review(AdminMainActivity main, String num) throws Exception {
        // The pending-queue rows label the number with a full-width colon, while the all-orders
        // list in orderQueuesByStatusAndPending uses ":". This is why the two places search for
        // different texts.
        click(root(main), R.id.rbtn_db_order);
        waitUntil(() -> withText(main, "公证编号：" + num) != null);
        tap(main, "公证编号：" + num);
        // next() gives the activity started by the tap. The code then waits for the number to
        // appear, because the detail loads from the server.
        OrderDetailActivity detail = next();
        waitUntil(() -> texts(root(detail)).contains("公证编号：" + num));
        return detail;
    }

    /** Drags a picker wheel on by this many items. */
    private static void spin(View wheel, int items) {
        // One step is the picker's default item size scaled by the screen density into pixels. For
        // example, at density 2.0 a step is twice sDefaultItemSize.
        float step = PickerView.sDefaultItemSize * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        // Moving upward by one step per event advances the wheel to later items. The lift at
        // -items*step ends the drag exactly that many items on.
        for (int i = 1; i <= items; i++) wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, -i * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, -items * step, 0));
    }

    @Test
    public void queueThatFailsToLoadClosesItsLoadingDialog() throws Exception {
        AdminMainActivity main = notary();
        // Replaces the HTTP client with one whose interceptor throws on every request. The tab tap
        // below therefore fails, and the test checks that its loading dialog still closes.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        tap(main, "审核中");
        waitUntil(() -> "异常操作".equals(toast()));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void orderQueuesByStatusAndPending() throws Exception {
        String[] first = order("赵一");
        String last = first[0];
        // Creates ten more orders after the first, so there are eleven in all. The last one
        // created is the newest.
        for (int i = 0; i < 10; i++) last = order("赵" + i)[0];
        AdminMainActivity main = notary();
        String newest = last;
        waitUntil(() -> texts(root(main)).contains("公证编号:" + newest));
        assertTrue(texts(root(main)).contains("已受理"));
        RecyclerView all = (RecyclerView) find(root(main), v -> v.getId() == R.id.order_recycler);
        // The first page holds ten rows, so one of the eleven orders is still unloaded.
        assertEquals(10, all.getAdapter().getItemCount());
        // Scrolling past the end triggers the next page. Once it loads, the count goes above ten.
        all.scrollBy(0, 100000);
        waitUntil(() -> all.getAdapter().getItemCount() > 10);
        // Position 10 is the eleventh row. It holds the oldest order, so the list runs newest
        // first.
        all.scrollToPosition(10);
        idle();
        assertTrue(texts(all).contains("赵一:  " + first[1]));
        assertTrue(texts(all).contains("公证编号:" + first[0]));
        // The new orders are accepted, so none of these status tabs should list the newest order.
        for (String tab : new String[]{"审核中", "已公证", "已驳回", "已退回"}) {
            tap(main, tab);
            waitUntil(() -> !dialog().isShowing());
            assertFalse(texts(root(main)).contains(newest));
        }
        // back on 全部 the queue starts again from its first page
        tap(main, "全部");
        waitUntil(() -> !dialog().isShowing() && texts(root(main)).contains("公证编号:" + newest));
        // A null toast means reloading the 全部 tab raised no error message.
        assertNull(toast());
        // Switches to the pending queue, whose rows use the full-width colon, then tests
        // pull-to-refresh there.
        click(root(main), R.id.rbtn_db_order);
        waitUntil(() -> !dialog().isShowing() && texts(root(main)).contains("公证编号：" + newest));
        pullDown(main);
        waitUntil(() -> texts(root(main)).contains("刷新完成"));
    }

    @Test
    public void reviewAnOrder() throws Exception {
        String[] o = order("钱七");
        // Registers a video for the order with a thumbnail URL and a video URL. The detail's video
        // list shows this, and the test later checks the play intent.
        ServerState.video(server(), o[0], "钱七", "http://127.0.0.1/v.jpg", "http://127.0.0.1/v.mp4");
        OrderDetailActivity detail = review(notary(), o[0]);
        String shown = texts(root(detail));
        for (String s : new String[]{"待提交", "委托公证", "出售房产委托公证", "钱七", "身份证：11010519491231002X", "手机号：" + o[1],
                "经纪人：赵经纪", "手机号：13811112222", "2份", "¥100.00", "身份证", "人像页", "阅读文件", "委托书", "其他资料", "房产证"}) {
            assertTrue(s, shown.contains(s));
        }
        tap(detail, "房产证");
        // Tapping a photo starts the image viewer with the photo's URL in the "imageUrl" extra.
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("imageUrl").endsWith("/image/deed.jpg"));
        tap(detail, "委托书");
        assertTrue(next() instanceof PDFDatabaseActivity);
        // Clicks the first clickable view inside the first video row. The intent it starts carries
        // the video URL and the thumbnail URL under the keys checked below.
        find(((RecyclerView) detail.findViewById(R.id.rec_info_video)).getChildAt(0), v -> v.hasOnClickListeners()).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals("http://127.0.0.1/v.mp4", play.getStringExtra("video"));
        assertEquals("http://127.0.0.1/v.jpg", play.getStringExtra("imgUrl"));
    }

    @Test
    public void callAndRescheduleCustomers() throws Exception {
        String[] o = order("孙六");
        // the party books a time with its data
        ServerState.addUser(server(), "13522223333", "abc123", false);
        String party = AccountTest.api("user/Public/login", null, "mobile", "13522223333", "pwd", "abc123").getJSONObject("data").getString("token");
        String id = AccountTest.api("user/Forceorder/findOrderByNum", party, "ordernum", o[0]).getJSONArray("data").getJSONObject(0).getString("id");
        AccountTest.api("user/Forceorder/otherUserSubmit", party, "orderid", id, "identityinfo", "[{\"name\":\"人像页\"}]", "subscribe", "2030-01-02 09:30");
        OrderDetailActivity detail = review(notary(), o[0]);
        tap(detail, "客户列表");
        CustomerListActivity customers = next();
        assertTrue(texts(root(customers)).contains("2030-01-02 09:30"));
        assertTrue(texts(root(customers)).contains("王五 | 身份证:440304199208153714 | 手机号:13522223333"));
        // The call button opens a dialog. Tapping the number in it starts ACTION_DIAL with a tel:
        // URI, not a direct call.
        click(root(customers), R.id.fl_call_phone);
        click(dialog().getWindow().getDecorView(), R.id.tv_call_phone);
        Intent dial = shadowOf(customers).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13522223333", dial.getDataString());
        // Closes the call dialog so that the next dialog() returns the time picker.
        dialog().dismiss();
        click(root(customers), R.id.tv_change_time);
        View picker = dialog().getWindow().getDecorView();
        // the day, hour and minute wheels: tomorrow at 10:00
        List<View> wheels = new ArrayList<>();
        // add() returns true, so the predicate always returns false. find() therefore visits every
        // visible view and collects each PickerView in pre-order: day, hour, then minute.
        find(picker, v -> v instanceof PickerView && !wheels.add(v));
        spin(wheels.get(0), 1);
        // The minute wheel is not moved, so the minutes are expected to stay at 00.
        spin(wheels.get(1), 10);
        click(picker, R.id.btn_confirm);
        waitUntil(() -> "预约时间已修改".equals(toast()));
        String time = ((TextView) customers.findViewById(R.id.tv_subscribe)).getText().toString();
        assertTrue(time, time.endsWith(" 10:00"));
        // the party and the order's owner read the changed time
        assertEquals(time, AccountTest.api("user/Forceorder/getForderByOrderid", party, "id", id).getJSONObject("data").getString("subscribe"));
        String owner = AccountTest.api("user/Public/login", null, "mobile", o[1], "pwd", "abc123").getJSONObject("data").getString("token");
        JSONObject d = AccountTest.api("user/Forceorder/getForderbyid", owner, "ordernum", o[0]).getJSONObject("data");
        assertEquals(time, d.getJSONArray("other").getJSONObject(0).getString("subscribe"));
    }

    /** On the return screen: opens the first group and marks its identity photo; returns that photo's row. */
    private static View markIdentityPhoto(DataReturnActivity back) throws Exception {
        ExpandableListView groups = back.findViewById(R.id.expandableListView);
        // The adapter is set only after the return data loads, so the test waits before expanding.
        waitUntil(() -> groups.getExpandableListAdapter() != null);
        groups.expandGroup(0);
        idle();
        // getChildAt counts the list's shown rows. Row 0 is the expanded group's header, so row 1
        // is its first child, the identity photo.
        View identity = groups.getChildAt(1);
        // Clicking the image marks that photo as wrong. Only the marked photo gets the error flag
        // the owner reads later.
        identity.findViewById(R.id.iv_contract_img).performClick();
        return identity;
    }

    @Test
    public void returnMaterialsForCorrection() throws Exception {
        String[] o = order("李八");
        AdminMainActivity main = notary();
        OrderDetailActivity detail = review(main, o[0]);
        click(root(detail), R.id.tv_detail_back);
        DataReturnActivity back = next();
        View identity = markIdentityPhoto(back);
        ((EditText) identity.findViewById(R.id.et_refusereason)).setText("人像页模糊");
        // The submit is refused while the overall reason field is empty, even when a per-photo
        // reason is filled in.
        click(root(back), R.id.tv_back_submit);
        assertEquals("请输入退回理由！", toast());
        type(back, R.id.et_reason, "请重新上传身份证");
        click(root(back), R.id.tv_back_submit);
        waitUntil(back::isFinishing);
        assertEquals("退回成功", toast());
        // the user's order is returned, with the marked photo and the reasons the fix screens read
        String token = AccountTest.api("user/Public/login", null, "mobile", o[1], "pwd", "abc123").getJSONObject("data").getString("token");
        JSONObject d = AccountTest.api("user/Forceorder/getForderbyid", token, "ordernum", o[0]).getJSONObject("data");
        // Status 5 is the returned state that the 已退回 tab lists.
        assertEquals(5, d.getJSONObject("info").getInt("status"));
        JSONArray photos = d.getJSONObject("attach").getJSONArray("identityinfo");
        // Only the marked first identity photo carries the error text. The second identity photo
        // and the deed photo keep "0".
        assertEquals("错误", photos.getJSONObject(0).getString("error"));
        assertEquals("0", photos.getJSONObject(1).getString("error"));
        assertEquals("0", d.getJSONObject("attach").getJSONArray("more").getJSONObject(0).getJSONArray("list").getJSONObject(0).getString("error"));
        assertTrue(d.getJSONArray("refusereason").toString().contains("人像页模糊"));
        // the notary finds it under 已退回, with its reasons
        click(root(main), R.id.rbtn_all_order);
        tap(main, "已退回");
        waitUntil(() -> withText(main, "公证编号:" + o[0]) != null);
        tap(main, "公证编号:" + o[0]);
        OrderDetailActivity returned = next();
        waitUntil(() -> texts(root(returned)).contains("退回原因："));
        assertTrue(texts(root(returned)).contains("已退回"));
        assertTrue(texts(root(returned)).contains("请重新上传身份证"));
    }

    @Test
    public void submitTheOnlineApplicationAndWaitForTheAudit() throws Exception {
        String[] o = order("吴九");
        OrderDetailActivity detail = review(notary(), o[0]);
        // Before the user has signed, submitting the audit is refused with a toast.
        click(root(detail), R.id.tv_submit_audit);
        assertEquals("该订单还未签字成功，待用户签字成功后再试！", toast());
        ServerState.signed(server(), o[0]);
        // Builds a new detail screen from the same intent, so its fresh load sees the signed
        // state.
        OrderDetailActivity signed = Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup().visible().get();
        waitUntil(() -> texts(root(signed)).contains("待提交"));
        click(root(signed), R.id.tv_submit_audit);
        click(dialog().getWindow().getDecorView(), R.id.tv_submit);
        waitUntil(() -> !dialog().isShowing());
        // the office takes the order back before the audit is sent: the audit says why it failed and is not sent again
        Server s = server();
        // The status is set to 2 before the audit screen sends its request. The audit screen then
        // reports that the order was not submitted.
        ServerState.status(s, o[0], 2);
        SubmitAuditActivity failed = next();
        waitToast("该订单未提交审核");
        // Status 3 would allow the submit. The loop idles ten times 50 ms to give a repeated send
        // time to happen, and the check below proves none was sent.
        ServerState.status(s, o[0], 3);
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(50);
        }
        assertFalse(ServerState.orders(s, o[1]).contains("\"status\":4"));
        click(root(failed), R.id.tv_submit_back);

        // A second submit from the signed screen goes through. The server order then reaches
        // status 4.
        click(root(signed), R.id.tv_submit_audit);
        click(dialog().getWindow().getDecorView(), R.id.tv_submit);
        waitUntil(() -> !dialog().isShowing());
        SubmitAuditActivity audit = next();
        assertTrue(texts(root(audit)).contains("提交审核"));
        waitUntil(() -> ServerState.orders(s, o[1]).contains("\"status\":4"));
        click(root(audit), R.id.tv_submit_back);
        assertTrue(audit.isFinishing());
    }

    @Test
    public void changeAvatar() throws Exception {
        AdminMainActivity main = notary();
        click(root(main), R.id.rbtn_my);
        // Waits for the "my" tab to load the account. The notary's mobile is then shown in
        // tv_phone.
        waitUntil(() -> NOTARY.equals(((TextView) main.findViewById(R.id.tv_phone)).getText().toString()));
        click(root(main), R.id.iv_avatar);
        // Choosing the picture option starts an ACTION_PICK activity for a result.
        click(dialog().getWindow().getDecorView(), R.id.tv_picture);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Writes a small 20x20 JPEG into the cache directory to stand in for the picked gallery
        // image.
        File photo = new File(main.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Server s = server();
        // The upload has finished once the dialog is closed and the user record holds an http URL.
        waitUntil(() -> !dialog().isShowing() && ServerState.user(s, NOTARY).contains("http"));
        // The regex keeps only the value of the "avatar" field from the user record's JSON text.
        String url = ServerState.user(s, NOTARY).replaceAll(".*\"avatar\":\"([^\"]+)\".*", "$1");
        // Reading at least one byte from the URL shows the photo was really stored where the
        // record points.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        // the avatar view's image request has loaded the stored photo
        View avatar = main.findViewById(R.id.iv_avatar);
        // The image library stores its request on the view under this tag. A complete request
        // means the avatar view has loaded the picture.
        waitUntil(() -> ((Request) avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
    }

    @Test
    public void feedback() throws Exception {
        AdminMainActivity main = notary();
        click(root(main), R.id.rbtn_my);
        click(root(main), R.id.ll_feedback);
        Activity fb = next();
        // The feedback screen fills the phone field with the logged-in notary's mobile.
        assertEquals(NOTARY, ((TextView) fb.findViewById(R.id.et_phone)).getText().toString());
        click(root(fb), R.id.tv_submit);
        assertEquals("请输入反馈内容", toast());
        type(fb, R.id.et_content, "视频连线偶有卡顿");
        click(root(fb), R.id.tv_submit);
        waitUntil(fb::isFinishing);
        assertEquals("提交成功！", toast());
        // The server keeps the feedback on the user record, so the text shows up there.
        assertTrue(ServerState.user(server(), NOTARY).contains("视频连线偶有卡顿"));
    }

    @Test
    public void messagesPersonalDataAndSearchOpen() throws Exception {
        AdminMainActivity main = notary();
        // The search entry is found by its text and clicked directly. The search screen then lists
        // orders from the server.
        withText(main, "搜索").performClick();
        Activity search = next();
        assertTrue(search instanceof OrderSearchActivity);
        assertTrue(texts(root(search)).contains("张三"));
        click(root(main), R.id.rbtn_my);
        // Opens the message list from the "my" tab. The personal data screen is then opened from
        // the same main screen.
        click(root(main), R.id.ll_msg);
        Activity msgs = next();
        assertTrue(msgs instanceof MessageNotificationActivity);
        assertTrue(texts(root(msgs)).contains("消息通知"));
        click(root(main), R.id.tv_data);
        assertTrue(next() instanceof PersonalDataActivity);
    }

    @Test
    public void aClearedReturnReasonIsNotSent() throws Exception {
        String[] o = order("李九");
        OrderDetailActivity detail = review(notary(), o[0]);
        click(root(detail), R.id.tv_detail_back);
        DataReturnActivity back = next();
        View identity = markIdentityPhoto(back);
        EditText reason = identity.findViewById(R.id.et_refusereason);
        // Typing a per-photo reason and then clearing it leaves the field empty. Only the overall
        // reason should then reach the server's refusereason list.
        reason.setText("人像页模糊");
        reason.setText("");
        type(back, R.id.et_reason, "请重新上传身份证");
        click(root(back), R.id.tv_back_submit);
        waitUntil(back::isFinishing);
        String token = AccountTest.api("user/Public/login", null, "mobile", o[1], "pwd", "abc123").getJSONObject("data").getString("token");
        JSONArray reasons = AccountTest.api("user/Forceorder/getForderbyid", token, "ordernum", o[0]).getJSONObject("data").getJSONArray("refusereason");
        assertTrue(reasons.toString().contains("请重新上传身份证"));
        assertFalse(reasons.toString().contains("人像页模糊"));
    }
}
