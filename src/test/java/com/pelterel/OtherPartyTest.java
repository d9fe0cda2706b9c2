/*
 * Covers orders in which the logged-in user is listed as another party of someone else's order.
 * setUp registers an owner, and the orders are built through the server API (AccountTest.api) with
 * the owner's token, so only the party's side runs through screens. uploaded() sends a party's ID
 * photos over the API, standing for another device. assists() logs the party in from the app's
 * start and opens its order list, and detail() opens one row. face() and photo() answer the face
 * check and the camera by feeding activity results back. ServerState sets payment and returns a
 * party's data, and reading back the stored orders gives the server-side assertions.
 */
package com.pelterel;

import static com.pelterel.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelterel.activity.CallVideoA;
import com.pelterel.activity.PDFDatabaseActivity;
import com.pelterel.activity.user.ComplaintSuggestionsActivity;
import com.pelterel.activity.user.MyAssistOrderDetailActivity;
import com.pelterel.activity.user.OrderContractActivity;
import com.pelterel.activity.user.OtherUserDataDetailActivity;
import com.pelterel.activity.user.OtherUsersActivity;
import com.pelterel.activity.user.UploadOtherUserDataActivity;
import com.pelterel.activity.user.UserOrderDetailEntrustActivity;
import com.pelterel.activity.user.UserOrderSearchActivity;
import com.pelterel.activity.user.changUserData1Activity;
import com.pelterel.net.HttpHelper;
import com.pelterel.video.VideoRecordActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ServerState;

/** Orders in which the user is another party: the list, the detail, uploading and changing data, signing, the search. */
@RunWith(RobolectricTestRunner.class)
public class OtherPartyTest {
    /**
     * One ID number serves the owner and every party, and the detail assertions look for it.
     */
    static final String ID = "11010519491231002X";
    /**
     * Set anew before each test: the owner's phone, and the token from its API login that
     * authorises the owner-side calls.
     */
    String owner, ownerToken;

    @Before
    public void setUp() throws Exception {
        // Clears the SPUtils preferences, so no value saved by an earlier test is seen by this
        // one.
        SPUtils.getInstance().clear();
        System.setProperty("oss.endpoint", server().baseUrl().replace("/api.php?s=", ""));
        // Unlike the order-steps tests, read-storage is granted as well; the PDF test below reads
        // back a downloaded file.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The owner is registered before each test, and its token is fetched once, here.
        owner = user();
        ownerToken = token(owner);
    }

    /**
     * A new phone from AccountTest.fresh(), registered with the password that token() and
     * assists() log in with.
     */
    private static String user() throws Exception {
        String mobile = AccountTest.fresh();
        ServerState.addUser(server(), mobile, "abc123", true);
        return mobile;
    }

    private static String token(String mobile) throws Exception {
        // Logs in through the API without a token and returns data.token.
        return AccountTest.api("user/Public/login", null, "mobile", mobile, "pwd", "abc123").getJSONObject("data").getString("token");
    }

    /** The owner's power-of-attorney order naming these phones as other parties. */
    private String order(String... phones) throws Exception {
        // Each phone becomes a party whose name is a fixed prefix plus its index, so the first
        // phone's party ends in 0 and the second's in 1; the detail and party-list assertions rely
        // on this.
        JSONArray others = new JSONArray();
        for (int i = 0; i < phones.length; i++) {
            others.put(new JSONObject().put("name", "王" + i).put("identity", ID).put("phone", phones[i]).put("sex", "女"));
        }
        // The order is created with the owner's token and the parties' JSON as other_user; its
        // number is read from data.info.ordernum.
        JSONObject r = AccountTest.api("user/Forceorder/submitallorder", ownerToken, "goodsid", "39", "name", "李四", "sex", "女", "user_type", "1",
                "phone", owner, "identity", ID, "house_people", "李四", "propertytype", "房产证", "property", "权1", "house_address", "建国路1号",
                "coups", "1", "more", "[]", "identityinfo", "[]", "other_user", others.toString());
        return r.getJSONObject("data").getJSONObject("info").getString("ordernum");
    }

    /** The party uploads its ID photos from another device. */
    private static void uploaded(String mobile, String ordernum) throws Exception {
        String token = token(mobile);
        // The party's own order list; a row's orderid holds the order number, while its id is the
        // key otherUserSubmit needs.
        JSONArray rows = AccountTest.api("user/Forceorder/findallorder", token).getJSONArray("data");
        for (int i = 0; i < rows.length(); i++) {
            if (!rows.getJSONObject(i).getString("orderid").equals(ordernum)) continue;
            // Each matching row gets one front ID photo entry, and the server must answer code 1.
            assertEquals(1, AccountTest.api("user/Forceorder/otherUserSubmit", token, "orderid", rows.getJSONObject(i).getString("id"), "more", "[]",
                    "identityinfo", "[{\"name\":\"身份证正面\",\"pdf\":\"a.jpg\",\"error\":\"0\"}]").getInt("code"));
        }
    }



    /**
     * A row click may start its screen only after a request returns, so this waits for a queued
     * start before next() takes it.
     */
    private static Activity waitNext() throws Exception {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /** From the app's start: the party logs in and opens "my" → 订单管理, whose list has loaded these rows. */
    private static Activity[] assists(String mobile, int rows) throws Exception {
        // Logs in from the app's start, then opens the profile tab and its order entry, which
        // starts the list screen.
        Activity main = AccountTest.login(AccountTest.toLogin(), mobile, "abc123");
        click(root(main), R.id.rbtn_user_my);
        click(root(main), R.id.ll_order);
        Activity list = next();
        // The caller must pass the exact number of rows the list will hold, since the wait checks
        // for equality.
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == rows);
        // The main screen is returned too, so that tests can reopen the list from it.
        return new Activity[]{main, list};
    }

    /** The face check a screen asks for: the liveness licence refuses, so the liveness result is handed to that screen. */
    private static void face(Activity asker) throws Exception {
        // The first go starts the check. The refusal toast follows, and then the liveness result
        // is delivered by hand under request code 300: Status 1 with placeholder image extras.
        click(root(dialog()), R.id.tv_go);
        waitToast("联网授权失败");
        shadowOf(asker).callOnActivityResult(300, Activity.RESULT_OK,
                new Intent().putExtra("Status", 1).putExtra("Delta", "d").putExtra("ImageBest", "b").putExtra("ImageEnv", "e"));
        waitUntil(() -> texts(root(dialog())).contains("验证成功"));
        // A second go, on the success dialog, moves on to whatever the check guarded.
        click(root(dialog()), R.id.tv_go);
    }

    /** Takes a photo in the photo dialog showing and hands it to the screen that asked. */
    private static void photo(Activity a) throws Exception {
        click(root(dialog()), R.id.tv_take_photo);
        // The camera intent started for a result is answered with RESULT_OK and no data, and the
        // screen then uploads and toasts.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitToast("上传成功");
    }

    private static Activity detail(Activity list, int i) throws Exception {
        // screens started earlier in the run are not this row's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        row(list.findViewById(R.id.recyclerView), i).performClick();
        Activity d = waitNext();
        assertTrue(d instanceof MyAssistOrderDetailActivity);
        return d;
    }

    /**
     * The party is in two orders, the first shared with a second party. A third order names only
     * another user, so the list must hold exactly two rows. Only the second order is uploaded. It
     * is listed first and shows the uploaded label, while the first order shows the not-uploaded
     * one.
     */
    @Test
    public void ordersInWhichIAmAnotherParty() throws Exception {
        String me = user();
        String first = order(me, user()), second = order(me);
        order(user());
        uploaded(me, second);
        Activity list = assists(me, 2)[1];
        String shown = texts(row(list.findViewById(R.id.recyclerView), 0)) + texts(row(list.findViewById(R.id.recyclerView), 1));
        // texts() joins with " | ", so the first row reads as the regex's fields in order,
        // followed by the second row's not-uploaded label and number.
        assertTrue(shown, shown.matches("出售房产委托公证 \\| 已上传 \\| 李四 \\| " + owner + " \\| 公证编号：" + second + ".*未上传.*公证编号：" + first + ".*"));
        // A row not yet uploaded asks for a face check instead of opening the detail, and passing
        // it leads to the upload screen.
        row(list.findViewById(R.id.recyclerView), 1).performClick();
        assertTrue(texts(root(dialog())).contains("人脸验证"));
        face(list);
        Activity upload = waitNext();
        assertTrue(upload instanceof UploadOtherUserDataActivity);
        assertTrue(texts(root(upload)).contains("不动产权证书 | 房产证照片 | 房产证附记页"));
        // The uploaded row (index 0) opens the detail, which shows its data-uploaded label.
        assertTrue(texts(root(detail(list, 0))).contains("资料已上传"));
    }

    /**
     * A paid order with two parties, of whom only this one has uploaded. The test checks the
     * party's detail, its documents and contract, then switches to the owner and checks the
     * parties list and one party's data.
     */
    @Test
    public void detailPartiesAndContract() throws Exception {
        String me = user(), other = user();
        String ordernum = order(me, other);
        uploaded(me, ordernum);
        ServerState.paid(server(), ordernum);
        Activity d = detail(assists(me, 1)[1], 0);
        waitUntil(() -> texts(root(d)).contains("公证编号：" + ordernum));
        String shown = texts(root(d));
        for (String s : new String[]{"资料已上传", "王0", "身份证：" + ID, "手机号：" + me, "¥100.00", "1份", "实付 | 100.00", "身份证照片", "委托书", "委托人签字"}) {
            assertTrue(s, shown.contains(s));
        }
        // The detail shows no cancel-order action.
        assertFalse(shown.contains("取消订单"));
        // a document opens: the file store serves its PDF
        File saved = new File(SDCardUtils.getSDCardPathByEnvironment(), "orderContract.pdf");
        // Removed first, so the length check below only passes for a file downloaded by this
        // click.
        saved.delete();
        row(d.findViewById(R.id.recyclerView_pdf), 0).performClick();
        assertTrue(waitNext() instanceof PDFDatabaseActivity);
        waitUntil(() -> saved.length() > 0);
        // The served file begins with the PDF signature "%PDF".
        assertTrue(new String(Files.readAllBytes(saved.toPath())).startsWith("%PDF"));
        click(root(d), R.id.rl_contract);
        Activity contract = next();
        assertTrue(contract instanceof OrderContractActivity);
        assertTrue(texts(root(contract)).contains("公证申请表 | 询问笔录 | 公证告知书 | 委托书"));
        row(contract.findViewById(R.id.recyclerView), 0).performClick();
        // The first contract document opens as a view of a URL ending in "-1.pdf".
        assertTrue(shadowOf(contract).getNextStartedActivity().getDataString().endsWith("-1.pdf"));

        // the owner sees who of the parties has uploaded
        AccountTest.login(start(com.pelterel.activity.login.LoginActivity.class), owner, "abc123");
        Activity mine = Robolectric.buildActivity(UserOrderDetailEntrustActivity.class, new Intent().putExtra("ordernum", ordernum)).setup().visible().get();
        waitUntil(() -> texts(root(mine)).contains("公证编号：" + ordernum));
        click(root(mine), R.id.ll_layout);
        Activity parties = next();
        assertTrue(parties instanceof OtherUsersActivity);
        RecyclerView rv = parties.findViewById(R.id.recycler);
        String rows = texts(row(rv, 0)) + " / " + texts(row(rv, 1));
        // The first party is shown as uploaded and the second as not yet uploaded, in the order
        // the phones were passed to order().
        assertTrue(rows, rows.matches("王0.*已上传.*/ 王1.*暂未上传.*"));
        row(rv, 0).performClick();
        Activity party = next();
        assertTrue(party instanceof OtherUserDataDetailActivity);
        assertTrue(texts(root(party)).contains("王0 | 身份证：" + ID));
        View ids = row(party.findViewById(R.id.recyclerView), 0);
        // The party's first group is the ID photos, and its first photo is the front one that
        // uploaded() sent.
        assertTrue(texts(ids).startsWith("身份证照片") && texts(row(ids.findViewById(R.id.list_item), 0)).contains("身份证正面"));
    }

    /**
     * Nothing is uploaded beforehand. The party passes the face check and uploads both ID photos
     * on the screen, then the server returns its data and it changes one photo after a second face
     * check.
     */
    @Test
    public void uploadAndChangeMyData() throws Exception {
        String me = user();
        String ordernum = order(me);
        Activity[] app = assists(me, 1);
        row(app[1].findViewById(R.id.recyclerView), 0).performClick();
        face(app[1]);
        Activity upload = waitNext();
        click(root(upload), R.id.tv_next);
        // Next is refused while the portrait-page photo is missing.
        waitToast("请上传身份证人像页照片");
        click(root(upload), R.id.iv_id_card_1);
        photo(upload);
        click(root(upload), R.id.iv_id_card_2);
        photo(upload);
        click(root(upload), R.id.tv_next);
        waitUntil(upload::isFinishing);
        // Kept as a snapshot, so that the change later can be shown to alter the stored order.
        String stored = ServerState.orders(server(), owner);
        assertTrue(stored, stored.contains("\"status\":1") && stored.contains("身份证反面"));

        // Sends the party's data back on the server, after which the reopened detail shows the
        // to-be-changed label asserted below.
        ServerState.returnParty(server(), ordernum, me);
        // The list is reopened from the main screen kept by assists(), which loads the order in
        // its new state.
        click(root(app[0]), R.id.ll_order);
        Activity list = next();
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        Activity d = detail(list, 0);
        assertTrue(texts(root(d)).contains("待修改"));
        click(root(d), R.id.tv_bottom_left);
        Activity change = next();
        assertTrue(change instanceof changUserData1Activity);
        assertTrue(texts(root(dialog())).contains("修改资料需人脸验证！"));
        face(change);
        RecyclerView groups = change.findViewById(R.id.recyclerView);
        // Row 1 of the first group's inner list is the photo replaced here.
        row((RecyclerView) row(groups, 0).findViewById(R.id.list_item), 1).performClick();
        photo(change);
        click(root(change), R.id.tv_submit);
        waitUntil(change::isFinishing);
        String changed = ServerState.orders(server(), owner);
        // After the change the stored order holds status 1, holds no status -1, and differs from
        // the snapshot taken after the upload.
        assertTrue(changed, changed.contains("\"status\":1") && !changed.contains("\"status\":-1") && !changed.equals(stored));
    }

    /**
     * After uploading, the party signs, which is refused until the document is read, with a wrong
     * code before the right one. Then it chooses video notarisation, records its statement, and
     * files a complaint.
     */
    @Test
    public void signChooseNotaryWayAndComplain() throws Exception {
        String me = user();
        String ordernum = order(me);
        uploaded(me, ordernum);
        Activity[] app = assists(me, 1);
        Activity d = detail(app[1], 0);
        waitUntil(() -> texts(root(d)).contains("委托人签字"));
        click(root(d), R.id.tv_bottom_right);
        // Choosing the notary method is refused before signing.
        assertEquals("请先完成签字", toast());
        click(root(d), R.id.tv_sign);
        assertEquals("请阅读完委托书才能签字！", toast());
        row(d.findViewById(R.id.recyclerView_pdf), 3).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(root(d), R.id.tv_sign);
        View pad = dialog().findViewById(R.id.view_signature);
        // A single stroke made by hand instead of drag(): down at (40, 40), one move to (120, 90),
        // up at (200, 100), all with one timestamp.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 120, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 100, 0));
        click(root(dialog()), R.id.tv_submit);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil(() -> dialog().isShowing() && dialog().findViewById(R.id.et_code) != null);
        waitToast("签名已上传，验证码已发送");
        String code = server().lastCode(me);
        ((TextView) dialog().findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(root(dialog()), R.id.tv_submit);
        waitToast("验证码错误");
        click(root(dialog()), R.id.tv_submit);
        // Submitting after the error asks for a new code, whose toast is awaited before the new
        // code is entered.
        waitToast("验证码已发送");
        ((TextView) dialog().findViewById(R.id.et_code)).setText(server().lastCode(me));
        click(root(dialog()), R.id.tv_submit);
        waitToast("签字成功");
        // Here the stored field is an_status, read from the owner's orders.
        assertTrue(ServerState.orders(server(), owner).contains("\"an_status\":4"));
        click(root(dialog()), R.id.tv_yes);
        assertTrue(d.isFinishing());

        // The list is reopened from the main screen, because confirming the alert closed the
        // detail.
        click(root(app[0]), R.id.ll_order);
        Activity list = next();
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        Activity again = detail(list, 0);
        waitUntil(() -> texts(root(again)).contains("资料已上传"));
        click(root(again), R.id.tv_bottom_right);
        click(root(dialog()), R.id.rl_video);
        // Choosing the video option and submitting starts the video-call screen with the order
        // detail as an extra.
        click(root(dialog()), R.id.tv_submit);
        Intent call = shadowOf(again).getNextStartedActivity();
        assertEquals(CallVideoA.class.getName(), call.getComponent().getClassName());
        assertNotNull(call.getSerializableExtra("orderDetail"));

        // the party records its statement video once it has read the commitment; the owner's read stays its own
        AtomicReference<String> read = new AtomicReference<>();
        HttpHelper.readCommitment("1", (json, url, ok) -> read.set(url), (url, msg, json) -> fail(msg));
        waitUntil(() -> read.get() != null);
        // Read with the owner's token: the owner's video button stays at status 0 although the
        // party's read succeeded.
        JSONObject info = AccountTest.api("user/Forceorder/getForderbyid", ownerToken, "ordernum", ordernum).getJSONObject("data").getJSONObject("info");
        assertEquals(0, info.getJSONObject("video_btn").getInt("status"));
        click(root(again), R.id.tv_bottom_right);
        click(root(dialog()), R.id.rl_recode);
        // The recorder is built from the intent the detail started for a result.
        Activity rec = Robolectric.buildActivity(VideoRecordActivity.class, shadowOf(again).getNextStartedActivityForResult().intent).setup().visible().get();
        click(root(rec), R.id.tv_record);
        // The recorder's private path field gets four bytes between start and stop, as in the
        // order-steps recording test.
        Files.write(new File((String) ReflectionHelpers.getField(rec, "path")).toPath(), new byte[]{0, 0, 0, 24});
        click(root(rec), R.id.tv_record);
        waitUntil(rec::isFinishing);
        // The statement video is stored with the owner's order.
        assertTrue(ServerState.orders(server(), owner).contains("\"mp4Url\":\"http://127.0.0.1"));

        click(root(again), R.id.fl_suggestions);
        Activity cs = next();
        assertTrue(cs instanceof ComplaintSuggestionsActivity);
        type(cs, R.id.et_content, "签字太慢");
        type(cs, R.id.et_phone, me);
        click(root(cs), R.id.tv_submit);
        waitUntil(cs::isFinishing);
        // The complaint's text is stored under the party's own user record.
        assertTrue(ServerState.user(server(), me).contains("签字太慢"));
    }

    /** Nothing in the app opens the search (DialogOrder is never shown): it is opened as the system would. */
    @Test
    public void findAnOrderByItsNumber() throws Exception {
        String me = user();
        String ordernum = order(me);
        // A second order that does not name this user, so the search has to pick by number.
        order(user());
        AccountTest.login(AccountTest.toLogin(), me, "abc123");
        Activity search = Robolectric.buildActivity(UserOrderSearchActivity.class).setup().visible().get();
        click(root(search), R.id.tv_search);
        // An empty search is refused with a toast before any request is sent.
        assertEquals("请输入公证号", toast());
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        type(search, R.id.et_order_number, ordernum);
        click(root(search), R.id.tv_search);
        // The search row labels the number with its own text, different from the detail's; the
        // wait matches it as shown.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 && texts(row(rv, 0)).contains("公正编号：" + ordernum));
        row(rv, 0).performClick();
        // The order is not yet uploaded, so its row leads straight to the upload screen.
        Activity upload = waitNext();
        assertTrue(upload instanceof UploadOtherUserDataActivity);
    }
}
