/*
 * Shows an order's appointment time and a list taken from the order, and lets the user set a new
 * time while the order's status is 2. initDatas reads the order passed in the "object" extra and
 * picks a forced-order path (OrderDetailBean) or an entrusted path (OrderDetailBeanV2), recording
 * it in type. onChangeTime opens a time picker, checks the chosen time and sends it from a
 * background thread through HttpHelper. On success the server's message goes to mHandler, which
 * updates the label, shows the message and posts an AppointmentTimeEvent on EventBus.
 */
package com.pelterel.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.adapter.user.AppointmentTimeAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.event.AppointmentTimeEvent;
import com.pelterel.bean.user.OrderDetailBean;
import com.pelterel.bean.user.OrderDetailBeanV2;
import com.pelterel.dialog.DialogChangeTimeV2;
import com.pelterel.net.HttpHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentTimeActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    TextView tv_title_txt;
    SmartRefreshLayout refresh;
    RecyclerView recycler;
    TextView tv_time;
    TextView tv_change_time;
    private AppointmentTimeAdapter adapter;
    private String mTime;
    //预约的类型，委托单/强制单
    private final String TYPE_ENTRUST = "TYPE_ENTRUST", TYPE_FORCE = "TYPE_FORCE";
    private String type;
    private OrderDetailBeanV2 orderDetailBeanV2;
    private OrderDetailBean orderDetailBean;
    private DialogChangeTimeV2 dialogChangeTimeV2;

    /**
     * The no-argument Handler is tied to the thread that creates the activity, so results from a
     * network callback pass through here before any view is touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // success sends only what 0, for a confirmed appointment, and mTime still holds
                // the time picked in onChangeTime.
                case 0:
                    dismiss();
                    tv_time.setText(mTime);
                    ToastUtils.showShort(String.valueOf(msg.obj));
                    // Subscribers on the default EventBus receive the confirmed time through this
                    // event.
                    EventBus.getDefault().post(new AppointmentTimeEvent(mTime));

                    break;

                default:
                    break;

            }
        }

    };

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.title_toolbar).init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_appointment_time;
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("预约时间");
        // Refresh and load-more are both turned off, and the listener methods below only close
        // their indicators after 2000 ms.
        refresh.setEnableAutoLoadMore(false);
        refresh.setEnableLoadMoreWhenContentNotFull(false);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initDatas() {
        Bundle extras = getIntent().getExtras();
        // Any other type, or no value at all, skips both branches and leaves type, adapter and
        // both beans unset.
        Object object = extras.get("object");
        if (object instanceof OrderDetailBean) {
            orderDetailBean = (OrderDetailBean) object;
            type = TYPE_FORCE;
            tv_time.setText(orderDetailBean.getSubscribetime());
            // Status "2" is the only state that shows the change control. An empty time, or one
            // containing the marker text, is shown as not yet booked, and the button is
            // relabelled.
            if (orderDetailBean.getStatus().equals("2")) {
                tv_change_time.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(orderDetailBean.getSubscribetime()) || orderDetailBean.getSubscribetime().contains("预约")) {
                    tv_time.setText("未预约");
                    tv_change_time.setText("预约时间");
                }
            } else {
                tv_change_time.setVisibility(View.GONE);
            }
            adapter = new AppointmentTimeAdapter(R.layout.item_appointment_time, orderDetailBean.getSponsor());
            recycler.setAdapter(adapter);

        } else if (object instanceof OrderDetailBeanV2) {
            orderDetailBeanV2 = (OrderDetailBeanV2) object;
            type = TYPE_ENTRUST;
            tv_time.setText(orderDetailBeanV2.getSubscribe());
            // Applies the same rule as the forced path, except that here the status is an int
            // field of getInfo().
            if (orderDetailBeanV2.getInfo().getStatus() == 2) {
                tv_change_time.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(orderDetailBeanV2.getSubscribe()) || orderDetailBeanV2.getSubscribe().contains("预约")) {
                    tv_time.setText("未预约");
                    tv_change_time.setText("预约时间");
                }
            } else {
                tv_change_time.setVisibility(View.GONE);
            }
            adapter = new AppointmentTimeAdapter(R.layout.item_appointment_time, orderDetailBeanV2.getOther());
            recycler.setAdapter(adapter);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                AppointmentTimeActivity.this.finish();
                break;
        }
    }

    /**
     * Only the appointment endpoint is handled. The request starts on a background thread, so this
     * call may not run on the main thread, and the reply is passed on through mHandler.
     */
    @Override
    protected void success(JSONObject jsonObject, String method, boolean encrypted) {
        switch (method) {
            case "user/Forceorder/appointment":
                try {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    // If the reply has no "msg", getString throws and no message is sent, so the
                    // label and the event stay as they were.
                    msg.obj = jsonObject.getString("msg");
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String method, String msg, JSONObject jsonObject) {
        dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
    }

    private String ordernum = null;

    /**
     * Each call builds a new dialog and replaces dialogChangeTimeV2.
     */
    public void onChangeTime(View view) {
        dialogChangeTimeV2 = new DialogChangeTimeV2(this);
        dialogChangeTimeV2.setGetTime(new DialogChangeTimeV2.GetTime() {
            @Override
            public void getTime(boolean success, String time) {
                if (success) {
                    long now = TimeUtils.string2Millis(time, DialogChangeTimeV2.sSimpleDateFormat);
                    // Example: at 10:00, picking 10:03 gives 180000 ms, below the 300000 ms limit,
                    // so it is rejected; 10:06 gives 360000 ms and is accepted. A past time gives
                    // a negative difference and is rejected.
                    if (now - TimeUtils.getNowMills() < 5 * 60 * 1000) {
                        ToastUtils.showLong("预约的时间需距当前时间5分钟以上");
                    } else {
                        // The label is updated only after the server confirms. mTime is what gets
                        // posted once the server answers.
                        mTime = time;

                        // The order number comes from whichever bean initDatas stored for this
                        // type.
                        if (type.equals(TYPE_FORCE)) {
                            ordernum = orderDetailBean.getOrdernumber();
                        } else if (type.equals(TYPE_ENTRUST)) {
                            ordernum = orderDetailBeanV2.getInfo().getOrdernum();
                        }
                        // The dialog is closed either by mHandler case 0 after a success or by
                        // fail.
                        showDialog(null);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Both types call the same endpoint with the same arguments; only
                                // the source of ordernum differs.
                                if (type.equals(TYPE_FORCE)) {
                                    HttpHelper.api_user_appointment_time(ordernum, time, AppointmentTimeActivity.this::success, AppointmentTimeActivity.this::fail);
                                } else if (type.equals(TYPE_ENTRUST)) {
                                    HttpHelper.api_user_appointment_time(ordernum, time, AppointmentTimeActivity.this::success, AppointmentTimeActivity.this::fail);
                                }
                            }
                        }).start();
                    }
                } else {
                    // A false result from the dialog means it refused the chosen time, and the
                    // toast states the allowed daily window.
                    ToastUtils.showLong("请预约09:00-18:00（不含18:00）之间的时间");
                }
            }
        });
        dialogChangeTimeV2.show();
    }


}
