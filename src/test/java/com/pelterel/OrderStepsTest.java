/*
 * Drives a user's own entrust order through its detail screen under Robolectric, against the local
 * test server that AppDriver's server() returns. Most tests call order(), which logs in on the
 * real login screen and then posts the order with the app's submit request. They then set the
 * order's state with ServerState calls and open the detail with detail(), which waits for a text
 * that proves the state has been drawn. Assertions check the UI (toasts, dialogs, texts, started
 * intents) and also the server's stored order through stored(). setUp takes a new phone number
 * from a static counter, so each test registers and logs in a user of its own.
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

import com.pelterel.activity.login.LoginActivity;
import com.pelterel.activity.user.EntrustBookActivity;
import com.pelterel.activity.user.OrderContractActivity;
import com.pelterel.activity.user.SignSubmitActivity;
import com.pelterel.activity.user.UserOrderDetailEntrustActivity;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.PreferenceManager;
import com.pelterel.video.VideoRecordActivity;
import com.pelterel.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;

/** The steps of a user's order from its detail screen: pay, e-sign, the commitment, the statement video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OrderStepsTest {
    /**
     * Static because JUnit builds a new instance for every test method, so only a static field can
     * carry the count from one test to the next.
     */
    static int next = 100;
    /**
     * This test's phone, used as the login name, as the order's phone and as the key for stored().
     */
    String mobile;

    @Before
    public void setUp() throws Exception {
        // Post-increment, so the first test gets "13700000100", the next "13700000101", and so on.
        mobile = "13700000" + (next++);
        System.setProperty("oss.endpoint", server().baseUrl().replace("/api.php?s=", ""));
        // Permissions are granted on the shadow application before any screen starts, and the
        // signing and recording steps below run without a permission prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }



    /** Logs in and makes an entrust order with the app's own submit request; its number. */
    private String order() throws Exception {
        // The password set here is the one typed into the login form just below.
        ServerState.addUser(server(), mobile, "abc123", true);
        Activity login = start(LoginActivity.class);
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, "abc123");
        click(root(login), R.id.tv_login);
        // The login screen finishing is the sign that the login request has come back.
        waitUntil(login::isFinishing);
        // Takes the screen the login leads to; the result is not needed here.
        next();
        // A holder is needed because a lambda can only capture effectively final locals; it stays
        // null until the success callback runs.
        AtomicReference<String> num = new AtomicReference<>();
        // The order is sent directly through HttpHelper rather than through the order form. On
        // success the callback reads data.info.ordernum. On failure the test fails with the
        // server's message.
        HttpHelper.api_user_force_order_submit_order("李四", "女", "1", mobile, "11010519491231002X", "1949-12-31", "[]", "住宅", "权123456",
                "李四", "北京市", "北京市", "朝阳区", "朝阳区建国路1号2单元301", 0, "[]", "LJ10086", "赵经纪", "13811112222", "李四",
                "{}", "[]", "", "[]", "39", 1, 1, "89.5", "", new HashMap<>(),
                (json, url, ok) -> num.set(json.optJSONObject("data").optJSONObject("info").optString("ordernum")), (url, msg, json) -> fail(msg));
        // Blocks until the success callback has stored the number, so order() never returns null.
        waitUntil(() -> num.get() != null);
        return num.get();
    }

    /** The order's detail, as the order list opens it. */
    private static Activity detail(String ordernum, String shows) throws Exception {
        // setup() runs create, start and resume, and visible() attaches the window, so that clicks
        // and text lookups on the root view work.
        Activity d = Robolectric.buildActivity(UserOrderDetailEntrustActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserOrderDetailEntrustActivity.class).putExtra("ordernum", ordernum)).setup().visible().get();
        // The detail loads over the network, so the caller passes a text that only appears once
        // the order in the wanted state has been drawn.
        waitUntil(() -> texts(root(d)).contains(shows));
        return d;
    }

    /**
     * Sends one stroke to a view: a down, moves every 20 px, then an up, all stamped with the same
     * time. Each x is 100 + y % 60, so the path zigzags instead of being a straight line. For 40
     * to 200 the moves fall at y = 40, 60, … 180 (x 140, 100, 120, …), eight moves, then the up at
     * 200. The distance must be a multiple of 20, otherwise y steps past toY and the loop never
     * stops.
     */
    private static void drag(View v, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int y = fromY; y != toY; y += Integer.signum(toY - fromY) * 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + y % 60, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
        // Lets the main looper handle what the touches queued before the caller goes on.
        idle();
    }

    /**
     * The server's stored orders for this test's user, as one JSON string; tests check them by
     * substring.
     */
    private String stored() throws Exception {
        return ServerState.orders(server(), mobile);
    }

    /**
     * State 4 makes the detail offer payment. Payment is first submitted while the server still
     * reports the order unpaid, then the result screen is fed a success.
     */
    @Test
    public void payForApprovedOrder() throws Exception {
        String ordernum = order();
        // Moves the order to state 4 on the server; the detail is then awaited until it shows the
        // pay label.
        ServerState.status(server(), ordernum, 4);
        Activity d = detail(ordernum, "去支付");
        click(root(d), R.id.tv_bottom_right);
        // Kept in a variable because choosing a method opens a second dialog, and the pay dialog
        // is checked again after that.
        Dialog payDialog = dialog();
        View pay = root(payDialog);
        // texts() joins the dialog's strings with " | ", so the order number is followed directly
        // by the amount 100.0.
        assertTrue(texts(pay).contains(ordernum + " | 100.0"));
        click(pay, R.id.rl_pay_choose);
        // The method list is a dialog of its own, so dialog() is asked again, while pay still
        // refers to the first dialog.
        click(root(dialog()), R.id.rl_wechat_pay);
        assertTrue(texts(pay).contains("微信"));
        click(pay, R.id.tv_pay_submit);
        // The pay submit saving the order number in PreferenceManager shows that the request went
        // out.
        waitUntil(() -> ordernum.equals(PreferenceManager.getInstance().getOrdernumber()));
        // the payment service answers unpaid: nothing completes
        assertTrue(stored().contains("\"tranId\":\"\""));
        assertTrue(payDialog.isShowing());

        // the bank tells the server, WeChat reports success to its result screen
        ServerState.paid(server(), ordernum);
        // The result screen is started directly and given a response with errCode 0, which the SDK
        // uses for success.
        WXPayEntryActivity wx = start(WXPayEntryActivity.class);
        PayResp ok = new PayResp();
        ok.errCode = 0;
        wx.onResp(ok);
        assertEquals("支付成功！", toast());
        // A success closes both the result screen and the old detail; next() then yields the
        // detail reopened in its place.
        assertTrue(wx.isFinishing() && d.isFinishing());
        Activity again = next();
        waitUntil(() -> texts(root(again)).contains("支付时间："));
        // Once paid, the bottom action bar is hidden and the signing row is shown instead.
        assertEquals(View.GONE, again.findViewById(R.id.ll_bottom_layout).getVisibility());
        assertTrue(texts(root(again)).contains("委托人签字"));
    }

    /**
     * Signs the paid order from its detail. The test reads the document, draws on the signature
     * pad, then enters a wrong code before the right one.
     */
    @Test
    public void signDocuments() throws Exception {
        String ordernum = order();
        ServerState.status(server(), ordernum, 4);
        ServerState.paid(server(), ordernum);
        Activity d = detail(ordernum, "委托人签字");
        click(root(d), R.id.tv_sign);
        // Signing is refused until the documents are read.
        assertEquals("请阅读完委托书才能签字！", toast());
        // Opening the fourth document row (index 3) counts as reading it; the following one-second
        // idle lets delayed main-thread work run.
        row(root(d), R.id.recyclerView_pdf, 3).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(root(d), R.id.tv_sign);
        View pad = dialog().findViewById(R.id.view_signature);
        drag(pad, 40, 200);
        click(root(dialog()), R.id.tv_submit);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the submit the signature is uploaded and the same dialog shows a code field; the
        // wait covers both.
        waitUntil(() -> dialog().isShowing() && dialog().findViewById(R.id.et_code) != null);
        assertEquals("签名已上传，验证码已发送", toast());

        server.Server srv = server();
        String code = srv.lastCode(mobile);
        ((TextView) dialog().findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(root(dialog()), R.id.tv_submit);
        // Waits rather than asserts, because the error toast only follows the server's reply.
        waitUntil(() -> "验证码错误".equals(toast()));
        // a new code is asked for, and entered
        click(root(dialog()), R.id.tv_submit);
        // Waits until the server has issued a code different from the first one, so the code
        // entered next is the new one.
        waitUntil(() -> dialog().findViewById(R.id.et_code) != null && !code.equals(srv.lastCode(mobile)));
        ((TextView) dialog().findViewById(R.id.et_code)).setText(srv.lastCode(mobile));
        click(root(dialog()), R.id.tv_submit);
        waitUntil(() -> "签字成功".equals(toast()));
        // The server's stored order now shows anStatus 4.
        assertTrue(stored().contains("\"anStatus\":4"));
        // the alert's OK closes the order's screens
        click(root(dialog()), R.id.tv_yes);
        assertTrue(d.isFinishing());

        // The reopened detail is awaited until it shows the order's notary number line.
        Activity again = detail(ordernum, "公证编号：" + ordernum);
        click(root(again), R.id.rl_contract);
        Activity contract = next();
        assertTrue(contract instanceof OrderContractActivity);
        // A signed order's contract screen hides its signature area.
        assertEquals(View.GONE, contract.findViewById(R.id.rl_signature_layout).getVisibility());
    }

    /**
     * The same signing, done on the contract screen's own pad instead of the detail's dialog,
     * where the two toasts asserted below are the empty-pad refusal and the upload notice.
     */
    @Test
    public void signOnTheContractScreen() throws Exception {
        String ordernum = order();
        ServerState.status(server(), ordernum, 4);
        ServerState.paid(server(), ordernum);
        Activity d = detail(ordernum, "委托人签字");
        click(root(d), R.id.rl_contract);
        Activity contract = next();
        click(root(contract), R.id.tv_submit);
        // Submitting with an empty pad is refused before anything is uploaded.
        assertEquals("请在签名区域签名！", toast());
        drag(contract.findViewById(R.id.view_signature), 40, 200);
        click(root(contract), R.id.tv_submit);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil(() -> dialog().isShowing() && dialog().findViewById(R.id.et_code) != null);
        assertEquals("签名已上传，验证码已发送", toast());
        // The uploaded signature's URL is stored with the order before the code is entered.
        assertTrue(stored().contains("\"signature\":\"http"));
        ((TextView) dialog().findViewById(R.id.et_code)).setText(server().lastCode(mobile));
        click(root(dialog()), R.id.tv_submit);
        waitUntil(() -> "签字成功".equals(toast()));
        click(root(dialog()), R.id.tv_yes);
        // Confirming the success alert closes both the contract screen and the detail below it.
        assertTrue(contract.isFinishing() && d.isFinishing());
        assertTrue(stored().contains("\"anStatus\":4"));
    }

    /**
     * Needs no login or order: the screen is given an empty bean, and after signing it must start
     * the entrust-book screen with the bean carrying the signature URL.
     */
    @Test
    public void signTheConfirmationScreen() throws Exception {
        Activity sign = Robolectric.buildActivity(SignSubmitActivity.class, new Intent().putExtra("object", new UploadEntrustDataBean())).setup().visible().get();
        drag(sign.findViewById(R.id.view_signature), 40, 200);
        click(root(sign), R.id.tv_submit);
        // Two seconds of main-looper time lets the upload finish, and the progress dialog closes
        // after it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitUntil(() -> !dialog().isShowing());
        Intent book = shadowOf(sign).getNextStartedActivity();
        assertEquals(EntrustBookActivity.class.getName(), book.getComponent().getClassName());
        assertTrue(((UploadEntrustDataBean) book.getSerializableExtra("object")).getSignature().startsWith("http"));
    }

    /**
     * A new order with no state change offers the choice of notary method, and recording is
     * refused until the commitment is read. The reading dialog's button only takes effect after
     * ten seconds of looper time: at nine a click still leaves the dialog up, and one more second
     * gives it the confirm label.
     */
    @Test
    public void readCommitmentForFullTime() throws Exception {
        String ordernum = order();
        Activity d = detail(ordernum, "公证方式");
        click(root(d), R.id.tv_bottom_right);
        // The method dialog is kept because the reading dialog opens over it.
        View way = root(dialog());
        click(way, R.id.rl_recode);
        assertEquals("请先阅读承诺书", toast());
        click(way, R.id.rl_hetong);
        View read = root(dialog());
        assertTrue(texts(read).contains("承诺书 | 本人承诺"));
        click(read, R.id.tv_submit);
        // A click before the full time has passed must not record a read, as the empty
        // commitmentRead checked below shows.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        click(read, R.id.tv_submit);
        assertTrue(dialog().isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("确认", ((TextView) read.findViewById(R.id.tv_submit)).getText().toString());
        // Up to this point the server holds no read record.
        assertTrue(stored().contains("\"commitmentRead\":[]"));
        click(read, R.id.tv_submit);
        waitUntil(d::isFinishing);
        // The third click records a read on the server and closes the detail.
        assertTrue(stored().contains("\"commitmentRead\":[{\"id\""));
    }

    /**
     * Records the statement video for a new order after marking its commitment read over the API,
     * then checks the upload, the result handed back, and that the detail starts nothing more on
     * receiving it.
     */
    @Test
    public void recordStatementVideo() throws Exception {
        String ordernum = order();
        AtomicReference<String> read = new AtomicReference<>();
        // The "1" argument is passed as it stands; the callback only stores the URL as a sign that
        // the request succeeded.
        HttpHelper.readCommitment("1", (json, url, ok) -> read.set(url), (url, msg, json) -> fail(msg));
        waitUntil(() -> read.get() != null);
        Activity d = detail(ordernum, "公证方式");
        click(root(d), R.id.tv_bottom_right);
        click(root(dialog()), R.id.rl_recode);
        // Choosing recording closes the method dialog.
        assertFalse(dialog().isShowing());
        // Drains the application's started-screen queue, so the null check at the end only sees
        // what receiveResult starts.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The recorder is started for a result under request code 99, with the order number as the
        // orderNum extra.
        ShadowActivity.IntentForResult started = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(99, started.requestCode);
        assertEquals(ordernum, started.intent.getStringExtra("orderNum"));

        // The recorder is built from the very intent the detail sent, so it gets the same extras.
        VideoRecordActivity rec = Robolectric.buildActivity(VideoRecordActivity.class, started.intent).setup().visible().get();
        assertTrue(texts(root(rec)).contains("本人承诺"));
        click(root(rec), R.id.tv_record);
        // After the first click the record button shows the stop label, which means recording has
        // begun.
        assertEquals("停止录制", ((TextView) rec.findViewById(R.id.tv_record)).getText().toString());
        // the camera is a device: the recording's bytes stand where the recorder writes them
        java.nio.file.Files.write(new java.io.File((String) org.robolectric.util.ReflectionHelpers.getField(rec, "path")).toPath(), new byte[]{0, 0, 0, 24});
        click(root(rec), R.id.tv_record);
        waitUntil(rec::isFinishing);
        // The upload is stored under the local server's host, which follows from the oss.endpoint
        // set in setUp.
        assertTrue(stored().contains("\"mp4Url\":\"http://127.0.0.1"));
        assertEquals(Activity.RESULT_OK, shadowOf(rec).getResultCode());
        Intent result = shadowOf(rec).getResultIntent();
        // The result's path names an .mp4 file and contains the order number.
        assertTrue(result.getStringExtra("path").endsWith(".mp4") && result.getStringExtra("path").contains(ordernum));
        // the host takes the result under 99 and handles it no further
        shadowOf(d).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        // Nothing has been started since the drain above, so the detail started no screen on this
        // result.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
