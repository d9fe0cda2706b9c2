/*
 * Non-cancelable centered dialog that either closes every activity or, after a two-second delay,
 * records acceptance and moves from the loading screen to the guide or login screen. onClick
 * dismisses first and then branches on the view id. The submit branch posts message 0 to mHandler,
 * and that handler does the navigation.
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
import com.pelterel.activity.login.LoginActivity;
import com.pelterel.base.BaseDialog;

import org.json.JSONObject;

public class DialogPrivacyServiceNo extends BaseDialog {

    /**
     * Overwritten from the stored "isFirst" flag each time message 0 is handled. The true default
     * sends a device with no stored value to the guide screen.
     */
    private boolean isFirst = true;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The agreement is stored before navigating, so it persists even though the
                    // loading activity is finished below.
                    SPUtils.getInstance().put("isAgreeUserService", true);
                    isFirst = SPUtils.getInstance().getBoolean("isFirst", true);
                    if (isFirst) {
                        getContext().startActivity(new Intent(getContext(), GuideActivity.class));
                    } else {
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                    // Runs after startActivity, so the next screen has already been launched when
                    // the loading screen closes.
                    ActivityUtils.finishActivity(LoadingActivity.class);
                    break;

            }
        }
    };

    public DialogPrivacyServiceNo(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_privacy_service_no;
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initViews() {
        // Neither an outside touch nor the back key can close the dialog, so the user must pick
        // one of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initDatas() {

    }

    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_cancel:
                ActivityUtils.finishAllActivities();
                break;
            case R.id.tv_submit:
                // The delay is 2 * 1000 = 2000 ms. The dialog was dismissed above, so navigation
                // happens after it has closed.
                mHandler.sendEmptyMessageDelayed(0, 2 * 1000);
                break;
        }
    }

    @Override
    protected void success(JSONObject result, String result1, boolean isTimeOut) {

    }

    @Override
    protected void fail(String resultCode, String message, JSONObject result) {

    }

}
