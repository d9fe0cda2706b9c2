/*
 * Shows a prompt about order lookup with two actions: cancel closes it, and go opens
 * UserOrderSearchActivity and then closes it. The layout comes from getContentViewId, and clicks
 * arrive from DialogOrder$$ViewBinder, which sends both buttons to onClick.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelterel.R;
import com.pelterel.activity.user.UserOrderSearchActivity;
import com.pelterel.base.BaseDialog;

import org.json.JSONObject;

/**
 * 订单查询提示
 */

public class DialogOrder extends BaseDialog{
    public DialogOrder(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void initViews() {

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
        return R.layout.dialog_order;
    }

    @Override
    protected int setGravity() {
        // 0 is the value of Gravity.NO_GRAVITY, unlike the Gravity.BOTTOM returned by the payment
        // dialogs.
        return 0;
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_go:
                getContext().startActivity(new Intent(getContext(), UserOrderSearchActivity.class));
                dismiss();
                break;
            // Any other id does nothing.
            default:
                break;
        }
    }
}
