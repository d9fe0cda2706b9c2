/*
 * Lets the user pick WeChat or Alipay for a payment. Each choice updates the two check icons,
 * posts a PayCodeEvent with code 0 or 1 on EventBus and closes the chooser. DialogPay listens for
 * that event to set its label and payment state. No reference back to the payer is kept, so the
 * event is the only link between the two dialogs.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.pelterel.R;
import com.pelterel.base.BaseDialog;
import com.pelterel.bean.event.PayCodeEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 支付方式切换
 */

public class DialogPayChoose extends BaseDialog{

    /**
     * Check icons for the two methods. After initViews and after each choice, exactly one of them
     * shows icon_check_y.
     */
    ImageView iv_wechat_pay;
    ImageView iv_alipay;


    public DialogPayChoose(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void initViews() {
        //设置屏幕外禁止触摸取消
        setCanceledOnTouchOutside(false);
        //默认微信支付
        iv_wechat_pay.setImageResource(R.mipmap.icon_check_y);
        iv_alipay.setImageResource(R.mipmap.icon_check_n);
        // Posting code 0 when the chooser opens keeps the payer in step with the default shown
        // here, so backing out through fl_back leaves WeChat selected.
        EventBus.getDefault().post(new PayCodeEvent(0));
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject result, String msg, boolean flag) {

    }

    @Override
    protected void fail(String code, String msg, JSONObject result) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_pay_choose;
    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM;
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_back:
                dismiss();
                break;
            case R.id.rl_wechat_pay://微信支付
                iv_wechat_pay.setImageResource(R.mipmap.icon_check_y);
                iv_alipay.setImageResource(R.mipmap.icon_check_n);
                // The icons are updated just before dismiss. Since DialogPay builds a new chooser
                // for each tap, they do not carry over to the next opening.
                EventBus.getDefault().post(new PayCodeEvent(0));
                dismiss();
                break;
            case R.id.rl_alipay://支付宝支付
                iv_wechat_pay.setImageResource(R.mipmap.icon_check_n);
                iv_alipay.setImageResource(R.mipmap.icon_check_y);
                EventBus.getDefault().post(new PayCodeEvent(1));
                dismiss();
                break;
            default:
                break;
        }
    }
}
