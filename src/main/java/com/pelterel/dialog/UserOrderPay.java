/*
 * A bottom payment sheet for one order that shows its number and amount, lets the user pick a pay
 * method and starts the payment. The user picks in a DialogPayChoose, and the sheet learns the
 * choice from a PayCodeEvent on EventBus and keeps it in state. On submit the order is posted to
 * user/Pay/icbcPay with the matching clientType; a code of 1 turns the returned fields into a
 * ThirdPayReq for WXPayAPI or AliPayAPI. Every dismiss unregisters from EventBus, opens the
 * order's detail screen and finishes the activity that opened the sheet.
 */
package com.pelterel.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.pelterel.R;
import com.pelterel.activity.user.UserOrderDetailEntrustActivity;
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

public class UserOrderPay extends BaseDialog {
    private DialogPayChoose dialogPayChoose;
    /**
     * On submit, 0 selects the WXPayAPI branch and 1 the AliPayAPI branch. As an int field it
     * starts at 0, so submitting without a choice takes the WXPayAPI branch.
     */
    int state;
    TextView tv_order_number;
    TextView tv_pay_name;
    TextView tv_pay_money;
    private double totalMoney;
    private String orderNumber;
    /**
     * Must be an Activity, because dismiss starts the detail screen from it and finishes it; the
     * pay APIs also receive it as their context.
     */
    private Activity context;
    public UserOrderPay(Activity context, double money, String ordernumber) {
        super(context, R.style.MyDialog);
        totalMoney=money;
        orderNumber=ordernumber;
        this.context=context;
    }

    @Override
    protected void initViews() {
        tv_order_number.setText(orderNumber);
        // String.valueOf prints the double as Java renders it, so 12.5 becomes "12.5" and 100
        // becomes "100.0".
        tv_pay_money.setText(String.valueOf(totalMoney));
        setCanceledOnTouchOutside(false);
        // Back presses and outside touches cannot close the sheet, so it leaves only through
        // dismiss, which also navigates away.
        setCancelable(false);
    }

    @Override
    protected void initDatas() {
        // The check stops a second registration of the same instance, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * MAIN delivery lets this update tv_pay_name directly; codes other than 0 and 1 change neither
     * the label nor state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(PayCodeEvent payCodeEvent) {
        //微信支付  0  支付宝支付，1，
        if(payCodeEvent.getPayCode()==0){
            tv_pay_name.setText("微信");
            state=0;
        }else if(payCodeEvent.getPayCode()==1){
            tv_pay_name.setText("支付宝");
            state=1;
        }
    }

    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fl_close_pay) {
            //关闭点击
            dismiss();
        } else if (i == R.id.rl_pay_choose) {
            //选择点击
            dialogPayChoose=new DialogPayChoose(getContext());
            // A new chooser is built on each tap, and its choice reaches this sheet only through
            // onGetMessage.
            dialogPayChoose.show();
        } else if (i == R.id.tv_pay_submit) {
            if (state == 0) {
                //微信支付
                WXPayAPI.init(getContext(), "YOUR_WECHAT_APP_ID");
                // Both branches post the same request; they differ only in clientType, "wechat" or
                // "alipay", and in the API that receives the result.
                OkHttpUtils.post()
                        .url(System.getProperty("pelterel.api.url", "https://app.notary.example/api.php?s=") + "user/Pay/icbcPay")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("XX-Device-Type", "android")
                        .addHeader("XX-Token", ACache.get(context).getAsString("token"))
                        .addParams("ordernum", orderNumber)
                        .addParams("clientType", "wechat")
                        .build()
                        .execute(new StringCallback() {
                            // On a network error a message is shown and the sheet stays open.
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.showShort("网络异常，请稍后重试");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // A response with code 1 must carry data, whose six fields are
                                // copied one for one into the ThirdPayReq.
                                final PayBean payBean = new Gson().fromJson(response, PayBean.class);
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (payBean.getCode() == 1) {
                                            PayBean.DataBean data = payBean.getData();
                                            ThirdPayReq req = new ThirdPayReq();
                                            req.setInterfaceName(data.getInterfaceName());
                                            req.setInterfaceVersion(data.getInterfaceVersion());
                                            req.setTranData(data.getTranData());
                                            req.setMerSignMsg(data.getMerSignMsg());
                                            req.setMerCert(data.getMerCert());
                                            req.setClientType(data.getClientType());
                                            // Only a code of 1 reaches this call, so the order
                                            // number below is saved only when the server has
                                            // accepted the request.
                                            WXPayAPI.getInstance().doWXPay(context, req);
                                            //保存订单号
                                            PreferenceManager.getInstance().setOrdernumber(orderNumber);
                                        } else {
                                            // On any other code the server's msg is shown and the
                                            // sheet stays open for another try.
                                            ToastUtils.showShort(payBean.getMsg());
                                        }
                                    }
                                });
                            }
                        });
            } else if (state == 1) {
                //支付宝支付
                OkHttpUtils.post()
                        .url(System.getProperty("pelterel.api.url", "https://app.notary.example/api.php?s=") + "user/Pay/icbcPay")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("XX-Device-Type", "android")
                        .addHeader("XX-Token", ACache.get(context).getAsString("token"))
                        .addParams("ordernum", orderNumber)
                        .addParams("clientType", "alipay")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // As in the WXPayAPI branch, a network error only shows a message.
                                ToastUtils.showShort("网络异常，请稍后重试");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                final PayBean payBean = new Gson().fromJson(response, PayBean.class);
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (payBean.getCode() == 1) {
                                            PayBean.DataBean data = payBean.getData();
                                            ThirdPayReq req = new ThirdPayReq();
                                            req.setInterfaceName(data.getInterfaceName());
                                            req.setInterfaceVersion(data.getInterfaceVersion());
                                            req.setTranData(data.getTranData());
                                            req.setMerSignMsg(data.getMerSignMsg());
                                            req.setMerCert(data.getMerCert());
                                            req.setClientType(data.getClientType());
                                            // Hands the request to AliPayAPI with the activity,
                                            // and then the order number is saved as in the other
                                            // branch.
                                            AliPayAPI.getInstance().doAliPay(context, req);
                                            //保存订单号
                                            PreferenceManager.getInstance().setOrdernumber(orderNumber);
                                        } else {
                                            ToastUtils.showShort(payBean.getMsg());
                                        }
                                    }
                                });

                            }
                        });
            }
        }

    }

    @Override
    public void dismiss() {
        // Every dismiss ends here, including the close button. The sheet closes and stops
        // receiving PayCodeEvents, then the order detail screen opens with "ordernum" and the host
        // activity finishes.
        super.dismiss();
        // Pairs with the registration in initDatas; without it, EventBus would keep the dismissed
        // sheet as a subscriber.
        EventBus.getDefault().unregister(this);
        Intent intent=new Intent(context, UserOrderDetailEntrustActivity.class);
        intent.putExtra("ordernum",orderNumber);
        context.startActivity(intent);
        // Finishing here means the caller must pass the Activity that should close when the sheet
        // goes away.
        context.finish();
    }

    @Override
    protected void fail(String msg, String code, JSONObject dataJSONObject) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_pay;
    }

    @Override
    protected int setGravity() {
        // Gravity.BOTTOM, unlike the 0 that the other dialogs here return.
        return Gravity.BOTTOM;
    }

    @Override
    protected void success(JSONObject dataJSONObject, String successMessage, boolean cache) {

    }
}
