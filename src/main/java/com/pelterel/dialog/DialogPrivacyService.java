/*
 * A centred privacy-consent dialog that cannot be dismissed by an outside touch or the back key.
 * The links open the user agreement and the privacy policy. Cancel swaps this dialog for
 * DialogPrivacyServiceNo. Submit closes the dialog and, two seconds later, the handler records
 * consent and moves on.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelterel.R;
import com.pelterel.activity.GuideActivity;
import com.pelterel.activity.LoadingActivity;
import com.pelterel.activity.PrivacyServiceActivity;
import com.pelterel.activity.UserServiceActivity;
import com.pelterel.activity.login.LoginActivity;
import com.pelterel.base.BaseDialog;

import org.json.JSONObject;

/**
 * 隐私政策
 */

public class DialogPrivacyService extends BaseDialog {
    /**
     * 是否第一次进入App
     */
    private boolean isFirst = true;
    /**
     * The no-argument Handler takes the looper of the thread that builds the dialog, and only
     * message 0 does anything.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //同意用户协议了
                SPUtils.getInstance().put("isAgreeUserService", true);
                //判断是否第一次进入App
                isFirst = SPUtils.getInstance().getBoolean("isFirst", true);
                if (isFirst) {
                    //第一次进入App
                    getContext().startActivity(new Intent(getContext(), GuideActivity.class));
                } else {
                    //登录页面
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
                // LoadingActivity is finished after the next screen starts, so it does not stay on
                // the back stack behind it.
                ActivityUtils.finishActivity(LoadingActivity.class);
            }
        }
    };

    public DialogPrivacyService(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_privacy_service;
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initViews() {
        // Touching outside and pressing back are both turned off, so the user must choose cancel
        // or submit.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }


    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject jo, String suc, boolean flag) {

    }

    @Override
    protected void fail(String result, String msg, JSONObject data) {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUserService:
                getContext().startActivity(new Intent(getContext(), UserServiceActivity.class));
                break;
            case R.id.tvPrivacyService:
                getContext().startActivity(new Intent(getContext(), PrivacyServiceActivity.class));
                break;
            case R.id.tv_cancel:
                dismiss();
                new DialogPrivacyServiceNo(getContext()).show();
                break;
            case R.id.tv_submit:
                dismiss();
                // Consent is saved inside the delayed message, 2000 ms after the dialog closes,
                // not at the moment of the click.
                mHandler.sendEmptyMessageDelayed(0, 2000);
                break;
        }
    }
}
