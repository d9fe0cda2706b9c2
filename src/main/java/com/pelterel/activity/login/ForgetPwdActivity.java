/*
 * Password-reset screen: the user enters a phone number, requests a verification code, then
 * submits that code with a new password typed twice. onClick validates input locally, shows a
 * dialog and sends a request through HttpHelper. success tells the two replies apart by request
 * path: the code reply starts a 60-second resend countdown on the get-code label, and the reset
 * reply closes the screen. fail shows the returned message. The countdown timer is the one shared
 * piece of state; it is cancelled before being replaced and again in onDestroy.
 */
package com.pelterel.activity.login;

import android.os.CountDownTimer;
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

public class ForgetPwdActivity extends BaseActivity {
    /**
     * These fields are package-visible so the view binder in this package can assign them. They
     * are null until binding runs and null again after unbind.
     */
    EditText et_phone;
    EditText et_code;
    EditText et_password;
    EditText et_password2;
    TextView tv_get_code;

    private CountDownTimer countDownTimer;// 倒计时计时器


    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true).init();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    /**
     * Dispatches on the view id. Only the back, get-code and submit views have this method wired
     * as their click handler.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_get_code:
                String phone = et_phone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }

                // The phone number must match the utility library's exact mobile-number pattern. A
                // non-empty but malformed number stops here with its own message.
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // The dialog stays up until success dismisses it for the matching request path.
                showDialog(null);
                HttpHelper.api_user_get_code_for_reset(phone, ForgetPwdActivity.this, ForgetPwdActivity.this);
                break;
            case R.id.tv_submit:
                String phone1 = et_phone.getText().toString();
                String code = et_code.getText().toString();
                String password = et_password.getText().toString();
                String password2 = et_password2.getText().toString();

                if (StringUtils.isEmpty(phone1)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }

                if (!RegexUtils.isMobileExact(phone1)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }

                if (StringUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }

                if (StringUtils.isEmpty(password)) {
                    ToastUtils.showShort("请输入新密码");
                    return;
                }

                // Only the lower bound is enforced: a 5-character password is rejected, and any
                // password of 6 or more characters passes.
                if (password.length() < 6) {
                    ToastUtils.showShort("请输入6-16位密码");
                    return;
                }

                if (StringUtils.isEmpty(password2)) {
                    ToastUtils.showShort("请再次输入新密码");
                    return;
                }

                // This is a plain String.equals, so the comparison is case-sensitive and
                // whitespace is not trimmed.
                if (!password2.equals(password)) {
                    ToastUtils.showShort("请确认两次密码是否一致");
                    return;
                }

                showDialog(null);
                HttpHelper.api_user_password_reset(phone1, code, password, password2, ForgetPwdActivity.this, ForgetPwdActivity.this);

                break;
        }
    }

    @Override
    protected void success(JSONObject data, String str, boolean isLoadMore) {
        // str is the request path, and a path matching neither case is ignored.
        switch (str) {
            case "user/Public/getcodeforreset":
                dismiss();
                try {
                    // If the reply lacks "msg", the exception is only logged and execution falls
                    // through, so the countdown still starts.
                    ToastUtils.showShort(data.getString("msg"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The old timer is cancelled first so two timers never write to the same label.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // The timer runs 60000 ms and ticks every 1000 ms. Integer division turns 59999 ms
                // left into "59s".
                countDownTimer = new CountDownTimer(60000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        tv_get_code.setText(millisUntilFinished / 1000 + "s");
                        // Re-disabling the label on every tick keeps it unclickable for the whole
                        // countdown; onFinish makes it clickable again.
                        tv_get_code.setClickable(false);
                    }

                    public void onFinish() {
                        tv_get_code.setText("重新获取");
                        tv_get_code.setClickable(true);
                    }
                };
                countDownTimer.start();
                break;
            case "user/Public/passwordReset":
                dismiss();
                try {
                    ToastUtils.showShort(data.getString("msg"));
                    // finish only runs after "msg" is read, so a reply without it leaves the
                    // screen open.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String type, String msg, JSONObject data) {
        // Any failure, whether of the code request or the reset request, just shows the returned
        // message.
        ToastUtils.showShort(msg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops pending ticks from updating the label after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
