/*
 * Shows the bottom payment sheet for one order: it displays the order number and amount, lets the
 * user switch between WeChat and Alipay, and on submit asks the server for signed payment data,
 * which it passes to the payment SDK's WXPayAPI or AliPayAPI. DialogPayChoose reports the chosen
 * method as a PayCodeEvent, and onGetMessage turns it into the state field while this dialog is
 * registered on EventBus from initDatas onward. A successful response closes the sheet through
 * closeWithoutRedirect and finishes the host activity. The close button instead goes through
 * dismiss, which opens the entrusted order detail screen and finishes the order-filing activities.
 */
package com.pelterel.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.pelterel.R;
import com.pelterel.activity.user.AddEntrustUserActivity;
import com.pelterel.activity.user.AddOtherPartierActivity;
import com.pelterel.activity.user.ApplySubmitActivity;
import com.pelterel.activity.user.EntrustBookActivity;
import com.pelterel.activity.user.FormDataActivity;
import com.pelterel.activity.user.GoodsListActivity;
import com.pelterel.activity.user.OrderSubmitActivity;
import com.pelterel.activity.user.PenRecordActivity;
import com.pelterel.activity.user.SignSubmitActivity;
import com.pelterel.activity.user.UploadOtherUserDataActivity;
import com.pelterel.activity.user.UploadUserData1Activity;
import com.pelterel.activity.user.UploadUserData2Activity;
import com.pelterel.activity.user.UploadUserData3Activity;
import com.pelterel.activity.user.UserOrderDetailEntrustActivity;
import com.pelterel.activity.user.trustee.AddTrusteeListActivity;
import com.pelterel.base.BaseDialog;
import com.pelterel.bean.event.PayCodeEvent;
import com.pelterel.bean.user.PayBean;
import com.pelterel.util.ACache;
import com.pelterel.util.PreferenceManager;
import com.google.gson.Gson;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.WXPayAPI;
import com.icbc.paysdk.model.ThirdPayReq;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 支付
 */

public class DialogPay extends BaseDialog{

    /**
     * These are bound by DialogPay$$ViewBinder and nulled on unbind. tv_pay_name is filled only by
     * onGetMessage.
     */
    TextView tv_order_number;
    TextView tv_pay_name;
    TextView tv_pay_money;

    /**
     * It is kept as an Activity so that the host screen can be finished after a successful payment
     * and can launch the SDK and the detail screen.
     */
    private Activity context;
    private double totalMoney;
    private String orderNumber;
    /**
     * Sets the batch parameter of the WeChat request: true sends "1" and false sends an empty
     * string.
     */
    private boolean isFromSubmit;
    private DialogPayChoose dialogPayChoose;
    /**
     * Set by setType. dismiss compares it with "TYPE_ENTRUST", and a successful payment stores it
     * in PreferenceManager.
     */
    private String type;
    /**
     * Selected method, 0 for WeChat and 1 for Alipay. As an int field it starts at 0, so
     * submitting before opening the chooser pays with WeChat, and any other value makes submit do
     * nothing.
     */
    int state;

    public DialogPay(Activity context,double totalMoney,String orderNumber,boolean isFromSubmit) {
        super(context, R.style.MyDialog);
        this.totalMoney = totalMoney;
        this.orderNumber = orderNumber;
        this.context = context;
        this.isFromSubmit = isFromSubmit;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void initViews() {
        //订单号、订单金额
        tv_order_number.setText(orderNumber);
        // String.valueOf prints the double as it is, so 12.5 shows as "12.5" and 100 shows as
        // "100.0".
        tv_pay_money.setText(String.valueOf(totalMoney));

        //设置屏幕外禁止触摸取消
        setCanceledOnTouchOutside(false);
        // With back-press cancel also disabled, the sheet can close only through the close
        // button's dismiss or a successful payment's closeWithoutRedirect.
        setCancelable(false);
    }

    @Override
    protected void initDatas() {
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)){
            // The guard is needed because EventBus rejects registering the same subscriber twice.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread because it changes tv_pay_name. Codes other than 0 and 1 leave both
     * the label and state unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PayCodeEvent event){
        if (event.getPayCode()==0){
            //微信
            tv_pay_name.setText("微信");
            state = 0;
        }else if (event.getPayCode()==1){
            //支付宝
            tv_pay_name.setText("支付宝");
            state = 1;
        }
    }

    @Override
    protected void success(JSONObject result, String msg, boolean flag) {

    }

    @Override
    protected void fail(String code, String msg, JSONObject result) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_pay;
    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM;
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_close_pay:
                dismiss();
                break;
            case R.id.rl_pay_choose://选择支付方式
                // A new chooser is built on every tap. Its initViews posts code 0 at once, so
                // opening it resets this sheet to WeChat even if the user backs out.
                dialogPayChoose = new DialogPayChoose(getContext());
                dialogPayChoose.show();
                break;
            case R.id.tv_pay_submit://确认支付
                if (state==0){
                    //微信支付
                    WXPayAPI.init(getContext(), "YOUR_WECHAT_APP_ID");
                    // Posts the order to the icbcPay route with the login token cached in ACache.
                    // For WeChat, the batch parameter is added as well.
                    OkHttpUtils.post().url(System.getProperty("pelterel.api.url", "https://api.example/api.php?s=") + "user/Pay/icbcPay")
                            .addHeader("Content-Type", "application/json")
                            .addHeader("XX-Device-Type","android")
                            .addHeader("XX-Token", ACache.get(context).getAsString("token"))
                            .addParams("ordernum",orderNumber)
                            .addParams("batch",isFromSubmit?"1":"")
                            .addParams("clientType","wechat")
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network error only a toast appears. The sheet stays open and
                            // state is unchanged, so the user can submit again.
                            ToastUtils.showShort("网络错误，请重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Gson maps the body onto PayBean here, and the result is handled
                            // inside runOnUiThread because it shows toasts, closes the sheet and
                            // finishes the activity.
                            final PayBean bean = new Gson().fromJson(response, PayBean.class);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Code 1 means success. Any other code shows the server's
                                    // message and leaves the sheet open.
                                    if (bean.getCode()==1){
                                        PayBean.DataBean dataBean = bean.getData();
                                        // The six fields returned by the server are copied one to
                                        // one into the SDK request.
                                        ThirdPayReq req = new ThirdPayReq();
                                        req.setInterfaceName(dataBean.getInterfaceName());
                                        req.setInterfaceVersion(dataBean.getInterfaceVersion());
                                        req.setTranData(dataBean.getTranData());
                                        req.setMerSignMsg(dataBean.getMerSignMsg());
                                        req.setMerCert(dataBean.getMerCert());
                                        req.setClientType(dataBean.getClientType());
                                        WXPayAPI.getInstance().doWXPay(context, req);
                                        // The type and order number are saved before the activity
                                        // finishes, because the dialog and its fields go away with
                                        // it.
                                        PreferenceManager.getInstance().setType(type);
                                        PreferenceManager.getInstance().setOrdernumber(orderNumber);
                                        // The dialog is closed without calling dismiss(), so the
                                        // redirect in dismiss does not run.
                                        closeWithoutRedirect();
                                        // Finishes the screen that hosts this sheet once the
                                        // payment call has been made.
                                        context.finish();
                                    }else {
                                        ToastUtils.showShort(bean.getMsg());
                                    }
                                }
                            });
                        }
                    });
                }else if (state ==1){
                    //支付宝支付
                    OkHttpUtils.post().url(System.getProperty("pelterel.api.url", "https://api.example/api.php?s=") + "user/Pay/icbcPay")
                            .addHeader("Content-Type", "application/json")
                            .addHeader("XX-Device-Type","android")
                            .addHeader("XX-Token", ACache.get(context).getAsString("token"))
                            .addParams("ordernum",orderNumber)
                            .addParams("clientType","alipay")
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showShort("网络错误，请重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            final PayBean bean = new Gson().fromJson(response, PayBean.class);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bean.getCode()==1){
                                        PayBean.DataBean dataBean = bean.getData();
                                        ThirdPayReq req = new ThirdPayReq();
                                        req.setInterfaceName(dataBean.getInterfaceName());
                                        req.setInterfaceVersion(dataBean.getInterfaceVersion());
                                        req.setTranData(dataBean.getTranData());
                                        req.setMerSignMsg(dataBean.getMerSignMsg());
                                        req.setMerCert(dataBean.getMerCert());
                                        req.setClientType(dataBean.getClientType());
                                        // Follows the same flow as the WeChat branch but goes
                                        // through AliPayAPI, with no init call and no batch
                                        // parameter in the request.
                                        AliPayAPI.getInstance().doAliPay(context, req);
                                        PreferenceManager.getInstance().setType(type);
                                        PreferenceManager.getInstance().setOrdernumber(orderNumber);
                                        closeWithoutRedirect();
                                        context.finish();
                                    }else {
                                        ToastUtils.showShort(bean.getMsg());
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Skips the redirect in the overridden dismiss by calling the base dismiss directly. It
     * unregisters only if still registered, so a second call does no harm.
     */
    private void closeWithoutRedirect() {
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first. The subscription is then dropped so that a later
        // PayCodeEvent cannot change this closed sheet's views.
        super.dismiss();

        //取消订阅
        EventBus.getDefault().unregister(this);

        //关闭所有界面，进入委托订单详情
        Intent intent = new Intent(context, UserOrderDetailEntrustActivity.class);
        // The detail screen receives the order number as the "ordernum" extra and is started from
        // the host activity before the flow's screens are finished.
        intent.putExtra("ordernum", orderNumber);
        context.startActivity(intent);
        // type must be non-null here. "TYPE_ENTRUST" finishes 14 activity classes, including
        // FormDataActivity and AddTrusteeListActivity, and resets the "formType" preference to 0.
        // Any other type finishes the other 12.
        if (type.equals("TYPE_ENTRUST")){
            ActivityUtils.finishActivity(GoodsListActivity.class);
            ActivityUtils.finishActivity(UploadUserData1Activity.class);
            ActivityUtils.finishActivity(UploadUserData2Activity.class);
            ActivityUtils.finishActivity(AddEntrustUserActivity.class);
            ActivityUtils.finishActivity(AddOtherPartierActivity.class);
            ActivityUtils.finishActivity(UploadUserData3Activity.class);
            ActivityUtils.finishActivity(PenRecordActivity.class);
            ActivityUtils.finishActivity(ApplySubmitActivity.class);
            ActivityUtils.finishActivity(EntrustBookActivity.class);
            ActivityUtils.finishActivity(OrderSubmitActivity.class);
            ActivityUtils.finishActivity(UploadOtherUserDataActivity.class);
            ActivityUtils.finishActivity(SignSubmitActivity.class);
            ActivityUtils.finishActivity(FormDataActivity.class);
            ActivityUtils.finishActivity(AddTrusteeListActivity.class);
            //清空表单
            SPUtils.getInstance().put("formType",0);
        }else {
            ActivityUtils.finishActivity(GoodsListActivity.class);
            ActivityUtils.finishActivity(UploadUserData1Activity.class);
            ActivityUtils.finishActivity(UploadUserData2Activity.class);
            ActivityUtils.finishActivity(AddEntrustUserActivity.class);
            ActivityUtils.finishActivity(AddOtherPartierActivity.class);
            ActivityUtils.finishActivity(UploadUserData3Activity.class);
            ActivityUtils.finishActivity(PenRecordActivity.class);
            ActivityUtils.finishActivity(ApplySubmitActivity.class);
            ActivityUtils.finishActivity(EntrustBookActivity.class);
            ActivityUtils.finishActivity(OrderSubmitActivity.class);
            ActivityUtils.finishActivity(UploadOtherUserDataActivity.class);
            ActivityUtils.finishActivity(SignSubmitActivity.class);
        }
    }
}
