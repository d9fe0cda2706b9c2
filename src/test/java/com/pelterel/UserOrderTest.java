/*
 * Tests a user's orders under Robolectric: the status-paged list with pull-to-refresh and
 * load-more, order detail screens, cancelling, booking and confirming an appointment, and
 * resubmitting a returned order. Each instance takes a new mobile from a static counter. login
 * registers it as certified, logs in and keeps the cached token, which entrust and force use to
 * create orders directly through the API rather than through screens. ServerState moves orders
 * between statuses while a screen is open and reads back what the server stored. page, list, row
 * and drag reach into the orders tab, and pick with turn drives the time picker's wheels with
 * synthetic touch events.
 */
package com.pelterel;

import static com.pelterel.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelterel.activity.login.LoginActivity;
import com.pelterel.activity.user.AppointmentTimeActivity;
import com.pelterel.activity.user.ChangeUserDataActivity;
import com.pelterel.activity.user.ModifyActivity;
import com.pelterel.activity.user.UserOrderDetailActivity;
import com.pelterel.activity.user.UserOrderDetailEntrustActivity;
import com.pelterel.fragment.user.UserOrderFragment;
import com.pelterel.util.ACache;

import org.jaaksi.pickerview.widget.PickerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;

/** The user's orders: the list by status, tracking, cancelling, the appointment, fixing a returned order. */
@RunWith(RobolectricTestRunner.class)
public class UserOrderTest {
    /**
     * Static across test instances, so each test in a run uses a different mobile.
     */
    static int next = 100;
    String mobile = "13700000" + (next++), token;

    private Activity login() throws Exception {
        ServerState.addUser(server(), mobile, "abc123", true);
        Activity main = AccountTest.login(start(LoginActivity.class), mobile, "abc123");
        waitUntil(() -> !dialog().isShowing());
        // The token the app cached at login; entrust and force need it, so login must run before
        // them.
        token = ACache.get(main).getAsString("token");
        return main;
    }

    /** A power-of-attorney order, sent with the parameters the app's submit sends. */
    private String entrust() throws Exception {
        // identityinfo is sent as a JSON string of two named images; the reply's
        // data.info.ordernum is returned.
        JSONObject r = AccountTest.api("user/Forceorder/submitallorder", token, "goodsid", "39", "name", "李四", "sex", "女", "user_type", "1",
                "phone", mobile, "identity", "11010519491231002X", "house_people", "李四", "propertytype", "房产证", "property", "权1",
                "house_address", "建国路1号", "coups", "1", "more", "[]",
                "identityinfo", "[{\"name\":\"身份证正面\",\"pdf\":\"a.jpg\",\"error\":\"0\"},{\"name\":\"身份证反面\",\"pdf\":\"b.jpg\",\"error\":\"0\"}]");
        return r.getJSONObject("data").getJSONObject("info").getString("ordernum");
    }

    /** An enforcement order; other holds extra name/value pairs, such as another party. */
    private String force(String... other) throws Exception {
        // The fixed fields of an enforcement order, with no sex field; other is appended after
        // them and has to keep name, value order.
        String[] kv = {"name", "李四", "phone", mobile, "identity", "11010519491231002X",
                "addressee", "李四", "address_phone", mobile, "house_province", "北京市", "house_address", "中关村大街1号"};
        // With other = {"other_name","王五"}, all holds kv's 14 entries followed by those 2, 16 in
        // total.
        String[] all = Arrays.copyOf(kv, kv.length + other.length);
        System.arraycopy(other, 0, all, kv.length, other.length);
        // This reply holds the order number directly under data, not under data.info.
        return AccountTest.api("user/Forcibleexecution/submitForcible", token, all).getJSONObject("data").getString("ordernum");
    }

    /** The user's only order, opened from 全部 once its detail shows it is not booked yet. */
    private static Activity unbookedDetail(Activity main) throws Exception {
        Fragment all = page(main, 0);
        // Waiting for exactly one row means the helper suits only a user with a single order.
        waitUntil(() -> list(all).getAdapter().getItemCount() == 1);
        row(list(all), 0).performClick();
        Activity d = next();
        // Waiting for the not-booked text ensures the detail has loaded before the caller clicks
        // in it.
        waitUntil(() -> texts(root(d)).contains("暂未预约"));
        return d;
    }



    /** The orders tab's list on page i (0 all, then by status). */
    private static Fragment page(Activity main, int i) {
        // Clicking the tab first ensures the UserOrderFragment exists before it is looked up.
        click(root(main), R.id.rbtn_user_order);
        UserOrderFragment orders = (UserOrderFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserOrderFragment).findFirst().get();
        ((ViewPager) orders.getView().findViewById(R.id.vp_user_order)).setCurrentItem(i);
        // idle() lets the pager create the chosen page's fragment before the search below.
        idle();
        // Child fragments are told apart by their status argument; page i maps through
        // {0,2,3,4,5,6,7}, so page 0 is status 0, page 1 status 2 and page 4 status 5.
        return orders.getChildFragmentManager().getFragments().stream().filter(f -> f.getArguments().getInt("status") == new int[]{0, 2, 3, 4, 5, 6, 7}[i]).findFirst().get();
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.rec_child);
    }

    /** Drags a finger over the view from one height to another and lets go. */
    static void drag(View v, int from, int to) {
        // All events share one timestamp; only the y position changes.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Forty MOVE steps split the distance with integer division; from 700 to 10, step 1 is at
        // 700 + (-690*1)/40 = 700 - 17 = 683 and step 40 is at 10.
        for (int i = 1; i <= 40; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
        // idle() runs the refresh or load-more that the release started.
        idle();
    }

    private static Activity detail(String ordernum) throws Exception {
        // Built directly with the order number and made visible; the wait on the order-number text
        // ensures the detail has loaded.
        Activity d = Robolectric.buildActivity(UserOrderDetailEntrustActivity.class, new Intent().putExtra("ordernum", ordernum)).setup().visible().get();
        waitUntil(() -> texts(root(d)).contains("公证编号：" + ordernum));
        return d;
    }

    /** In the time picker showing: moves the day and hour wheels by these steps and confirms. */
    private static void pick(int days, int hour) {
        // Reaches the wheels by layout position: two levels up from the confirm button, then that
        // parent's third child, whose first two children are the day and hour wheels.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog().findViewById(R.id.btn_confirm).getParent().getParent()).getChildAt(2);
        // One item's height in pixels, the picker's default item size times the screen density, so
        // a move of h pixels shifts a wheel by one item.
        float h = PickerView.sDefaultItemSize * wheels.getResources().getDisplayMetrics().density;
        // Measures and lays the wheels out at 900 px wide with their own height, so the touch
        // events land on views that have a size.
        wheels.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheels.layout(0, 0, 900, wheels.getMeasuredHeight());
        turn(wheels.getChildAt(0), days, h);
        turn(wheels.getChildAt(1), hour, h);
        click(root(dialog()), R.id.btn_confirm);
    }

    private static void turn(View wheel, int steps, float h) {
        long t = SystemClock.uptimeMillis();
        // Starts at y 2000 and moves up by h per step; with 3 steps the finger is released at 2000
        // - 3h, turning the wheel three items on.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 2000, 0));
        for (int i = 1; i <= steps; i++) wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 2000 - i * h, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 2000 - steps * h, 0));
    }

    @Test
    public void ordersByStatusWithRefreshAndLoadMore() throws Exception {
        Activity main = login();
        // Eleven entrust orders, one enforcement order, then a twelfth entrust that is returned
        // with a reason: thirteen in all, the returned one created last.
        for (int i = 0; i < 11; i++) entrust();
        force();
        ServerState.returnOrder(server(), entrust(), "身份证照片不清晰");
        Fragment all = page(main, 0);
        waitUntil(() -> list(all).getAdapter().getItemCount() == 10);
        // The returned order, created last, is listed first.
        assertTrue(texts(row(list(all), 0)).contains("审核不通过"));
        View refresh = all.getView().findViewById(R.id.refresh_child);
        // From the bottom of the first ten rows, an upward drag loads more and brings in the
        // remaining three, 13 in all.
        list(all).scrollToPosition(9);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        drag(refresh, 700, 10);
        waitUntil(() -> list(all).getAdapter().getItemCount() == 13);
        // Back at the top, a downward drag refreshes, and the list is cut back to its first ten.
        list(all).scrollToPosition(0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        drag(refresh, 10, 1600);
        waitUntil(() -> list(all).getAdapter().getItemCount() == 10);
        // Page 4 (status 5) lists only the returned order.
        Fragment returned = page(main, 4);
        waitUntil(() -> list(returned).getAdapter().getItemCount() == 1);
        // Row 1 is the enforcement order created just before the returned one, and it opens
        // UserOrderDetailActivity.
        row(list(all), 1).performClick();
        assertTrue(next() instanceof UserOrderDetailActivity);
    }

    @Test
    public void trackAnOrder() throws Exception {
        Activity main = login();
        Activity d = detail(entrust());
        String shown = texts(root(d));
        for (String s : new String[]{"受理中", "暂未分配公证员", "¥100.00", "1份", "公证申请表", "委托书", "询问笔录", "公证告知书", "文档正在努力生成中..."}) {
            assertTrue(s, shown.contains(s));
        }
        String ordernum = force();
        Fragment all = page(main, 0);
        waitUntil(() -> list(all).getAdapter().getItemCount() == 2);
        // Row 0 is the newer enforcement order, whose detail is a different screen from the
        // entrust detail and is checked by its text.
        row(list(all), 0).performClick();
        Activity legacy = next();
        waitUntil(() -> texts(root(legacy)).contains("公证编号：" + ordernum));
        shown = texts(root(legacy));
        for (String s : new String[]{"已受理", "强制执行公证", "李四", "买方", "身份证：11010519491231002X", "预约时间 | 暂未预约", "取消公证", "预约公证"}) {
            assertTrue(s, shown.contains(s));
        }
    }

    @Test
    public void aDetailThatFailedOrWasLeftBeforeItLoads() throws Exception {
        login();
        // No order exists under number "0", so the detail shows the failure toast.
        Activity failed = Robolectric.buildActivity(UserOrderDetailEntrustActivity.class, new Intent().putExtra("ordernum", "0")).setup().visible().get();
        waitToast("公证详情获取失败，请返回重新获取！");
        // After the failure, tv_sign must not open a new dialog: the latest dialog stays the same
        // object.
        Dialog before = dialog();
        click(root(failed), R.id.tv_sign);
        assertSame(before, dialog());
        // left before the detail arrives: its notice is not shown over the closed screen
        String ordernum = entrust();
        // Only created, not resumed or shown, and finished at once while its detail request is
        // still out.
        Activity left = Robolectric.buildActivity(UserOrderDetailEntrustActivity.class, new Intent().putExtra("ordernum", ordernum)).create().get();
        Dialog loading = dialog();
        left.finish();
        // The detail still fills the finished screen's views, yet dialog() returns the same
        // loading dialog, so no notice was shown over it.
        waitUntil(() -> texts(root(left)).contains("公证编号：" + ordernum));
        assertSame(loading, dialog());
    }

    @Test
    public void cancelAnOrder() throws Exception {
        Activity main = login();
        String ordernum = entrust();
        Activity d = detail(ordernum);
        // An accepted entrust order opens with this notice; tv_no closes it.
        assertTrue(texts(root(dialog())).contains("您的订单已受理，如需取消请联系公证处。"));
        click(root(dialog()), R.id.tv_no);
        waitUntil(() -> !dialog().isShowing());
        click(root(d), R.id.tv_bottom_left);
        click(root(dialog()), R.id.tv_cancel_order);
        waitToast("取消成功");
        assertTrue(d.isFinishing());
        // The server now stores status 6 for the cancelled order.
        assertTrue(ServerState.orders(server(), mobile).contains("\"status\":6"));
        Activity again = detail(ordernum);
        assertTrue(texts(root(again)).contains("已取消"));

        // an enforcement order, from its detail's 取消订单; not once the notary reviews it
        String forced = force();
        // Page 1 lists status 2, where the new enforcement order appears.
        Fragment accepted = page(main, 1);
        // Also checks for an adapter, because the page's list may not have one until its data
        // arrives.
        waitUntil(() -> list(accepted).getAdapter() != null && list(accepted).getAdapter().getItemCount() == 1);
        row(list(accepted), 0).performClick();
        Activity f = next();
        waitUntil(() -> texts(root(f)).contains("取消订单"));
        // Status 3 is set on the server while the detail is open, so the first cancel is refused;
        // after status 2 is restored, the same dialog cancels.
        ServerState.status(server(), forced, 3);
        click(root(f), R.id.tv_cancel_order);
        Dialog cancel = dialog();
        click(root(cancel), R.id.tv_cancel_order);
        waitToast("当前状态不能取消公证");
        ServerState.status(server(), forced, 2);
        click(root(cancel), R.id.tv_cancel_order);
        waitToast("取消成功");
        assertTrue(f.isFinishing());
        // (?s) lets . cross line breaks; the lazy .*? finds the first "status":6 after this
        // order's number.
        assertTrue(ServerState.orders(server(), mobile).matches("(?s).*\"ordernum\":\"" + forced + "\".*?\"status\":6.*"));
    }

    @Test
    public void bookAndConfirmAnAppointment() throws Exception {
        Activity main = login();
        force();
        Activity d = unbookedDetail(main);
        click(root(d), R.id.tv_bottom_right);
        // Confirming before any time is booked gives this toast and a dialog, which is dismissed
        // by hand.
        waitToast("请先预约公证时间");
        dialog().dismiss();
        click(root(d), R.id.ll_layout);
        Activity booking = next();
        assertTrue(booking instanceof AppointmentTimeActivity);
        click(root(booking), R.id.tv_change_time);
        // Ten hour steps give 10:00 below, so twenty steps give 20:00, which is refused with the
        // window toast.
        pick(1, 20);
        waitToast("请预约09:00-18:00（不含18:00）之间的时间");
        click(root(booking), R.id.tv_change_time);
        pick(1, 10);
        waitToast("预约成功");
        // %tF prints the date as yyyy-MM-dd; now plus 86400000 ms is tomorrow, the day one step of
        // the day wheel picked.
        String time = String.format("%tF 10:00", System.currentTimeMillis() + 86400000L);
        assertTrue(texts(root(booking)).contains(time));

        // the detail that opened the booking shows the booked time and confirms it
        waitUntil(() -> texts(root(d)).contains(time));
        click(root(d), R.id.tv_bottom_right);
        waitToast("预约已确认");
        // The stored order holds the booked time and the confirmed flag next to each other in this
        // field order.
        assertTrue(ServerState.orders(server(), mobile).contains("\"subscribe\":\"" + time + "\",\"subscribeConfirmed\":true"));
    }

    @Test
    public void bookingShowsTheOtherPartyAndARefusalKeepsTheShownTime() throws Exception {
        Activity main = login();
        String ordernum = force("other_name", "王五", "other_phone", "13522223333", "other_identity", "440304199208153714");
        Activity d = unbookedDetail(main);
        click(root(d), R.id.ll_layout);
        Activity booking = next();
        // force sends no sex field, yet the booking lists the other party as 男.
        assertEquals("男", ((TextView) row(root(booking), R.id.recycler, 0).findViewById(R.id.tv_sex)).getText().toString());
        // the notary moves the order on while the user picks a time: the server refuses the booking
        ServerState.status(server(), ordernum, 3);
        click(root(booking), R.id.tv_change_time);
        pick(1, 10);
        waitToast("当前状态不能预约");
        // The refusal leaves the shown 未预约 text in place and does not show the picked time.
        assertTrue(texts(root(booking)).contains("未预约"));
        assertFalse(texts(root(booking)).contains(String.format("%tF 10:00", System.currentTimeMillis() + 86400000L)));
    }

    @Test
    public void fixAReturnedOrder() throws Exception {
        login();
        String ordernum = entrust();
        ServerState.returnOrder(server(), ordernum, "房屋地址与房产证不符");
        Activity d = detail(ordernum);
        assertTrue(texts(root(d)).contains("审核不通过 | ") && texts(root(d)).contains("房屋地址与房产证不符"));
        click(root(d), R.id.tv_bottom_right);
        Activity modify = next();
        assertTrue(modify instanceof ModifyActivity);
        // Two rounds: the empty address is rejected when the order is submitted, then a real
        // address is accepted.
        for (String address : new String[]{"", "建国路2号"}) {
            click(root(modify), R.id.rl_upload);
            Intent open = shadowOf(modify).getNextStartedActivityForResult().intent;
            // The same start is also recorded by the application; popping it keeps it from being
            // read later.
            shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity house = Robolectric.buildActivity(ChangeUserDataActivity.class, open).setup().visible().get();
            type(house, R.id.et_house_address, address);
            click(root(house), R.id.tv_submit);
            // Passes the house screen's result intent back to modify with result code 1.
            shadowOf(modify).receiveResult(open, 1, shadowOf(house).getResultIntent());
            // Reset so a toast from the previous round cannot satisfy this round's wait.
            ShadowToast.reset();
            click(root(modify), R.id.tv_submit);
            waitToast(address.isEmpty() ? "请输入房屋详细地址" : "修改成功");
        }
        // A successful resubmit closes the modify screen.
        assertTrue(modify.isFinishing());
        String stored = ServerState.orders(server(), mobile);
        // The resubmitted order is stored with status 3, the new address and an empty list of
        // refusal reasons.
        assertTrue(stored.contains("\"status\":3") && stored.contains("建国路2号") && stored.contains("\"refusereason\":[]"));
    }
}
