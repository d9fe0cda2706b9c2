/*
 * Lets a user reset a password by phone number. Tapping tv_send_sms checks the number and requests
 * an SMS code on a background thread. Tapping tv_submit checks all four fields and sends the reset
 * request the same way. success switches on the request url and passes the server's msg text to
 * mHandler. The handler closes the loading dialog, shows the text, and either starts a 60-second
 * resend countdown or finishes the activity.
 */
package com.pelterel.activity.user;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.net.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UserChangePwdActivity extends BaseActivity {

    EditText et_phone;

    EditText et_code;

    TextView tv_send_sms;

    EditText et_password;

    EditText et_password2;

    /**
     * Holds the running resend countdown. At most one exists, because the handler cancels the
     * previous timer before it creates a new one.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initViews() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_change_pwd;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    /**
     * Handles clicks for back, send-code and submit. Each failed check shows a toast and returns
     * before showDialog, so the loading dialog opens only when a request is actually sent.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_send_sms:
                final String phone = et_phone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                showDialog(null);
                // The request runs off the main thread. phone is final so the anonymous Runnable
                // can capture it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpHelper.api_user_get_code_for_reset(phone, UserChangePwdActivity.this, UserChangePwdActivity.this);
                    }
                }).start();
                break;
            case R.id.tv_submit:
                final String username = et_phone.getText().toString();
                final String code = et_code.getText().toString();
                final String pwd = et_password.getText().toString();
                final String pwd2 = et_password2.getText().toString();
                if (StringUtils.isEmpty(username)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileExact(username)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(pwd)) {
                    ToastUtils.showShort("请输入新密码");
                    return;
                }
                // Only the lower bound is checked: a 5-character password stops here, while a
                // 6-character one passes.
                if (pwd.length() < 6) {
                    ToastUtils.showShort("请输入6-16位密码");
                    return;
                }
                if (StringUtils.isEmpty(pwd2)) {
                    ToastUtils.showShort("请再次输入新密码");
                    return;
                }
                // The comparison is exact and case-sensitive, so "abc123" and "ABC123" count as a
                // mismatch.
                if (!pwd2.equals(pwd)) {
                    ToastUtils.showShort("请确认两次密码是否一致");
                    return;
                }
                showDialog(null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpHelper.api_user_password_reset(username, code, pwd, pwd2, UserChangePwdActivity.this, UserChangePwdActivity.this);
                    }
                }).start();
                break;
        }
    }

    /**
     * The handler is created with the activity on the UI thread, so success can post to it from
     * any thread and the views are changed only here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both message kinds dismiss the dialog and toast the server's msg before the switch,
            // whether a code was sent or the password was reset.
            dismiss();
            ToastUtils.showShort(String.valueOf(msg.obj));
            switch (msg.what) {
                case 0:
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // Runs for 60000 ms with a tick every 1000 ms. Integer division truncates the
                    // seconds, so 42999 ms left shows "42s". The button stays unclickable until
                    // onFinish restores its text and clickability.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tv_send_sms.setText(millisUntilFinished / 1000 + "s");
                            tv_send_sms.setClickable(false);
                        }

                        @Override
                        public void onFinish() {
                            tv_send_sms.setText("重新获取");
                            tv_send_sms.setClickable(true);
                        }
                    };
                    countDownTimer.start();
                    break;
                case 1:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void success(JSONObject jsonObject, String url, boolean isjsonArray) {
        // The url strings must match what HttpHelper reports for each request, and any other url
        // is ignored. what 0 starts the countdown and what 1 finishes the screen.
        switch (url) {
            case "user/Public/getcodeforreset":
                try {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = jsonObject.getString("msg");
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "user/Public/passwordReset":
                try {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = jsonObject.getString("msg");
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String url, String message, JSONObject errorObject) {
        // A failure from either request only shows its message. No handler message is sent, so
        // neither the countdown nor finish happens.
        ToastUtils.showShort(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls that would otherwise update tv_send_sms after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
