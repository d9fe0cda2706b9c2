/*
 * Changes the signed-in user's mobile number in two stages: first fetching verification codes for
 * the old and new numbers, then verifying the old code and saving the new number. Each click runs
 * its HttpHelper request on a new thread with success and fail as callbacks. success picks a
 * handler message by request url, and mHandler does the UI work. The code field records which code
 * button was pressed last, so message 0 counts down on that button. A saved change wipes stored
 * preferences and cache, closes UserMainActivity and opens LoginActivity.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.login.LoginActivity;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.UserInfoBean;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ACache;

import org.json.JSONObject;

public class UserChangePhoneActivity extends BaseActivity {

    TextView tv_old_phone;
    EditText et_old_code;
    TextView tv_old_code;
    EditText et_new_phone;
    EditText et_new_code;
    TextView tv_new_code;

    /**
     * Values for code, marking whether the latest code request was for the old number or the new
     * one.
     */
    public static final int OLD = 1000;
    public static final int NEW = 1001;

    /**
     * Written by the code buttons and read in message 0; when both buttons are pressed before a
     * reply arrives, the countdown follows the later press.
     */
    private int code;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_change_phone;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        Bundle bundle = getIntent().getExtras();
        userInfoBean = (UserInfoBean) bundle.getSerializable("object");
        // Shows the current number from the passed-in UserInfoBean; tv_old_code later requests a
        // code for this same number.
        tv_old_phone.setText(String.format("更换手机后，下次登录请使用新手机号。\n当前手机号:%s", userInfoBean.getUser().getMobile()));
    }

    @Override
    protected void success(JSONObject object, String url, boolean flag) {
        // Runs for each successful request; the url string chooses the handler message, and any
        // other url is ignored.
        switch (url) {
            // A success for this url posts message 0, which uses code to pick the button that
            // starts counting down.
            case "user/Userlogin/getcodeforlogin":
                mHandler.sendEmptyMessage(0);
                break;
            // Success here means the old code was accepted, and message 1 then submits the new
            // number and its code.
            case "user/Userlogin/getOldMobileCode":
                mHandler.sendEmptyMessage(1);
                break;
            case "user/Userlogin/saveMobile":
                // The server's msg text travels in obj; if reading it throws, the exception is
                // printed and no message is sent.
                try {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = object.getString("msg");
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String code, String msg, JSONObject object) {
        dismiss();
        ToastUtils.showShort(msg);
    }

    /**
     * Created without a looper argument while the activity is constructed, so messages are handled
     * on the main thread whatever thread success was called from.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismiss();
                    // Only the timer for the requested button is replaced, and a running one is
                    // cancelled first so two timers never write the same label.
                    if (code == OLD) {
                        if (myCountTimer != null) {
                            myCountTimer.cancel();
                        }
                        // 60 000 ms counted in 1 000 ms steps: the label shows whole seconds left,
                        // and the button stays unclickable until onFinish.
                        myCountTimer = new MyCountTimer(tv_old_code, 1000 * 60, 1000);
                        myCountTimer.start();
                    }else if (code == NEW) {
                        if (newCountTimer != null) {
                            newCountTimer.cancel();
                        }
                        newCountTimer = new MyCountTimer(tv_new_code, 1000 * 60, 1000);
                        newCountTimer.start();
                    }
                    break;
                case 1:
                    // Second stage of submit: sends the trimmed new number and new code on another
                    // thread, keeping the network call off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpHelper.api_user_change_phone(
                                    et_new_phone.getText().toString().trim(),
                                    et_new_code.getText().toString().trim(),
                                    UserChangePhoneActivity.this::success,
                                    UserChangePhoneActivity.this::fail
                            );
                        }
                    }).start();
                    break;
                case 2:
                    dismiss();
                    ToastUtils.showShort("手机号修改成功，请使用新手机号重新登录！");
                    // Stored preferences and ACache data are wiped so the old session is gone,
                    // then UserMainActivity is closed and LoginActivity is opened before this
                    // screen finishes.
                    SPUtils.getInstance().clear();
                    ACache.get(UserChangePhoneActivity.this).clear();
                    ActivityUtils.finishActivity(UserMainActivity.class);
                    startActivity(new Intent(UserChangePhoneActivity.this, LoginActivity.class));
                    finish();
                    break;
            }
        }
    };

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_old_code:
                code = OLD;
                // The dialog stays up until message 0 or fail dismisses it.
                showDialog(null);
                // 发消息获取验证码
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The old number comes from the bean, so no input is checked before this
                        // request.
                        HttpHelper.api_user_get_moblie_code(
                                userInfoBean.getUser().getMobile(),
                                UserChangePhoneActivity.this::success,
                                UserChangePhoneActivity.this::fail
                        );
                    }
                }).start();
                break;
            case R.id.tv_new_code:
                code = NEW;
                String phone = et_new_phone.getText().toString();
                // phone is checked for presence and then against RegexUtils.isMobileExact before
                // any request, and the thread below captures it.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入新手机号");
                    return;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                showDialog(null);
                // 发消息获取验证码
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpHelper.api_user_get_moblie_code(
                                phone,
                                UserChangePhoneActivity.this::success,
                                UserChangePhoneActivity.this::fail
                        );
                    }
                }).start();
                break;
            case R.id.tv_submit:
                String oldCode = et_old_code.getText().toString();
                String newPhone = et_new_phone.getText().toString();
                String newCode = et_new_code.getText().toString();

                // Inputs are checked in the order old code, new number, number format, new code;
                // the first failure shows its toast and nothing is sent.
                if (StringUtils.isEmpty(oldCode)) {
                    ToastUtils.showShort("请输入旧手机验证码");
                    return;
                }
                if (StringUtils.isEmpty(newPhone)) {
                    ToastUtils.showShort("请输入新手机号");
                    return;
                }
                if (!RegexUtils.isMobileExact(newPhone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(newCode)) {
                    ToastUtils.showShort("请输入新手机验证码");
                    return;
                }
                showDialog(null);
                // 校验旧手机验证码，成功后再提交新手机号
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the old code is sent now; the new number and new code are validated
                        // here but submitted later, from message 1.
                        HttpHelper.api_user_get_old_mobile_code(
                                userInfoBean.getUser().getMobile(),
                                oldCode,
                                UserChangePhoneActivity.this::success,
                                UserChangePhoneActivity.this::fail
                        );
                    }
                }).start();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both countdowns so neither keeps relabeling views once the activity is destroyed.
        if (myCountTimer != null) {
            myCountTimer.cancel();
            myCountTimer = null;
        }
        if (newCountTimer != null) {
            newCountTimer.cancel();
            newCountTimer = null;
        }
    }

    /**
     * Counts down on one code button: each tick shows the seconds left and blocks clicks, and
     * finishing restores the label and re-enables clicks.
     */
    class MyCountTimer extends CountDownTimer {

        private TextView textView;

        public MyCountTimer(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59 400 ms left shows "59s".
            textView.setText(millisUntilFinished / 1000 + "s");
            // Repeated on every tick, so the button stays disabled for the whole countdown.
            textView.setClickable(false);
        }

        @Override
        public void onFinish() {
            textView.setText("重新获取");
            textView.setClickable(true);
        }
    }

    private UserInfoBean userInfoBean;
    private MyCountTimer myCountTimer;
    private MyCountTimer newCountTimer;
}
