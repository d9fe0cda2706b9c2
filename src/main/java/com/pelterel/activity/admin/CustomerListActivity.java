/*
 * Shows the partners of a notary order passed in the intent and lets the user call a partner or
 * reschedule their appointment. A reschedule tap stores the row in index and opens the time
 * dialog; a valid picked time is kept in mTime and sent from a background thread. The success and
 * fail callbacks only post to mHandler. On the main thread it dismisses the progress dialog and
 * toasts the message; on success it also writes mTime into the chosen partner, refreshes the list
 * and posts the updated list over EventBus.
 */
package com.pelterel.activity.admin;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.adapter.admin.order.CustomerListAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.admin.NotaryOrderDetailBean;
import com.pelterel.dialog.DialogCallPhone;
import com.pelterel.dialog.DialogChangeTimeV2;
import com.pelterel.net.HttpHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//客户列表（约定列表）
public class CustomerListActivity extends BaseActivity {
    RecyclerView rec_customer;
    TextView tv_title_txt;
    private DialogChangeTimeV2 dialogChangeTime;
    /**
     * Taken from the "partners" intent extra; the adapter, the phone calls and the time updates
     * all index into this same list.
     */
    private List<NotaryOrderDetailBean.DataBeanX.PartnersBean> partnersBean;
    private CustomerListAdapter adapter;
    private DialogCallPhone dialogCallPhone;
    /**
     * Row chosen for rescheduling, set by changeTime before the dialog opens and read again by the
     * request thread and by the success handler.
     */
    private int index = 0;
    /**
     * Time sent with the latest request, copied into the partner only after the server confirms
     * it.
     */
    private String mTime;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initViews() {
        partnersBean = (List<NotaryOrderDetailBean.DataBeanX.PartnersBean>) getIntent().getSerializableExtra("partners");
        LogUtils.a(partnersBean);
        tv_title_txt.setText("客户列表");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_customer.setLayoutManager(layoutManager);
    }

    @Override
    protected void initDatas() {
        dialogChangeTime = new DialogChangeTimeV2(this);
        dialogChangeTime.setGetTime(new DialogChangeTimeV2.GetTime() {
            @Override
            public void getTime(boolean flag, String time) {
                // When flag is false no request is sent; the user only gets a toast asking for a
                // time from 09:00 up to, but not including, 18:00.
                if (flag) {
                    mTime = time;
                    showDialog(null);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpHelper.api_user_notary_altertimes(
                                    time,
                                    String.valueOf(partnersBean.get(index).getId()),
                                    CustomerListActivity.this::success,
                                    CustomerListActivity.this::fail
                            );
                        }
                    }).start();
                } else {
                    ToastUtils.showLong("请预约09:00-18:00（不含18:00）之间的时间");
                }
            }
        });
        adapter = new CustomerListAdapter(R.layout.item_customer, partnersBean);
        adapter.setCustomerListClick(new CustomerListAdapter.CustomerListClick() {
            @Override
            public void changeTime(int index0) {
                index = index0;
                dialogChangeTime.show();
            }

            @Override
            public void phone(int index1) {
                // A fresh call dialog is built on each tap, using that row's phone number.
                dialogCallPhone = new DialogCallPhone(CustomerListActivity.this, partnersBean.get(index1).getPhone());
                dialogCallPhone.show();
            }
        });
        rec_customer.setAdapter(adapter);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
            ToastUtils.showShort(String.valueOf(msg.obj));
            // Both outcomes toast msg.obj first: the server's msg on success, the failure text
            // otherwise.
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    // The local row is updated instead of reloading, and then the whole list is
                    // posted so EventBus subscribers can see the new time.
                    partnersBean.get(index).setSubscribe(mTime);
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(partnersBean);
                    break;
            }
        }
    };

    @Override
    protected void success(JSONObject object, String api, boolean flag) {
        switch (api) {
            // Only altertimes replies are handled; if the reply has no "msg" string, getString
            // throws and no message is posted.
            case "user/Notary/altertimes":
                try {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = object.getString("msg");
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String api, String msg, JSONObject object) {
        Message message = Message.obtain();
        message.what = 0;
        message.obj = msg;
        mHandler.sendMessage(message);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
