/*
 * Signs a user in by phone, with either a password or an SMS code. On success it stores the
 * session data, starts the RTC SDK's IM as that mobile, and opens the notary or the user home
 * screen. onClick checks the input with checkPhone, shows the loading dialog and fires an
 * HttpHelper request with this activity as callback; BaseActivity routes the reply to success or
 * fail, where the request path selects the branch. isLoginByCode decides which fields are shown
 * and which login call is made. After a code request succeeds, the code button stays disabled for
 * a 60-second countdown.
 */
package com.pelterel.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.admin.AdminMainActivity;
import com.pelterel.activity.user.UserMainActivity;
import com.pelterel.adapter.MessageListener;
import com.pelterel.base.BaseActivity;
import com.pelterel.constants.MobileConstants;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ACache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：手机号+密码，或手机号+短信验证码；按登录返回的 type 进入用户端或公证端
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created anew on each successful code request, and cancelled in onDestroy so its ticks stop
     * touching views.
     */
    private CountDownTimer countDownTimer;
    /**
     * false means password login, the default; true means SMS code login. tv_login_type flips it.
     */
    private boolean isLoginByCode = false;

    EditText et_phone;
    EditText et_password;
    EditText et_code;
    TextView tv_get_code;
    TextView tv_login_type;
    View ll_password;
    View ll_code;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        et_code = findViewById(R.id.et_code);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_login_type = findViewById(R.id.tv_login_type);
        ll_password = findViewById(R.id.ll_password);
        ll_code = findViewById(R.id.ll_code);
        tv_get_code.setOnClickListener(this);
        tv_login_type.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // 已过引导页，下次启动直接进入登录
        SPUtils.getInstance().put(MobileConstants.isFirst, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册成功后带入注册的手机号
        String mobile = SPUtils.getInstance().getString(MobileConstants.MOBILE);
        if (!StringUtils.isEmpty(mobile)) {
            et_phone.setText(mobile);
        }
    }

    @Override
    public void onClick(View view) {
        // Read once for every branch and trimmed, so stray spaces do not fail the empty or format
        // checks.
        String phone = et_phone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_login_type:
                isLoginByCode = !isLoginByCode;
                ll_password.setVisibility(isLoginByCode ? View.GONE : View.VISIBLE);
                ll_code.setVisibility(isLoginByCode ? View.VISIBLE : View.GONE);
                // The label names the mode a tap would switch to: in code mode it offers password
                // login, and the reverse.
                tv_login_type.setText(isLoginByCode ? "密码登录" : "验证码登录");
                break;
            case R.id.tv_get_code:
                // No request is sent unless the phone passes checkPhone, whose toast says what is
                // wrong.
                if (!checkPhone(phone)) return;
                // The dialog is closed again by dismiss() in success or in fail.
                showDialog(null);
                HttpHelper.api_user_get_code_for_login(phone, this, this);
                break;
            case R.id.tv_login:
                if (!checkPhone(phone)) return;
                // The second field is checked by mode: code mode needs a non-empty code and calls
                // the code login, otherwise a non-empty password and the password login. Both
                // replies reach the same branch in success.
                if (isLoginByCode) {
                    String code = et_code.getText().toString().trim();
                    if (StringUtils.isEmpty(code)) {
                        ToastUtils.showShort("请输入验证码");
                        return;
                    }
                    showDialog(null);
                    HttpHelper.api_user_login_by_code(phone, code, this, this);
                } else {
                    String pwd = et_password.getText().toString().trim();
                    if (StringUtils.isEmpty(pwd)) {
                        ToastUtils.showShort("请输入密码");
                        return;
                    }
                    showDialog(null);
                    HttpHelper.api_user_login(phone, pwd, this, this);
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    /**
     * Rejects an empty phone first, then one that RegexUtils.isMobileExact does not accept, with a
     * different toast for each; returns true only when both checks pass.
     */
    private boolean checkPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return false;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    @Override
    protected void success(JSONObject jsonObject, String url, boolean isEncrypt) {
        // Closes the loading dialog on every reply, before any parsing that may throw.
        dismiss();
        try {
            // url is the request path handed back as the tag, and it picks which reply this is; an
            // unknown path does nothing.
            switch (url) {
                case "user/Public/getcodeforlogin":
                    ToastUtils.showShort(jsonObject.getString("msg"));
                    // 60000 ms in steps of 1000 ms: a tick with 45200 ms left shows "45s". The
                    // button stays unclickable during the ticks, and onFinish restores it with
                    // "重新获取".
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tv_get_code.setText(millisUntilFinished / 1000 + "s");
                            tv_get_code.setClickable(false);
                        }

                        @Override
                        public void onFinish() {
                            tv_get_code.setText("重新获取");
                            tv_get_code.setClickable(true);
                        }
                    };
                    countDownTimer.start();
                    break;
                case "user/Public/login":
                case "user/Public/loginbycode":
                    // getJSONObject and getString throw JSONException when data or the token is
                    // missing, which ends in the "数据异常" toast with no login; the optString fields
                    // fall back to an empty string.
                    JSONObject data = jsonObject.getJSONObject(MobileConstants.DATA);
                    ACache aCache = ACache.get(this);
                    aCache.put(MobileConstants.TOKEN, data.getString(MobileConstants.TOKEN));
                    aCache.put(MobileConstants.MOBILE, data.optString("mobile"));
                    aCache.put(MobileConstants.NICKNAME, data.optString("user_nickname"));
                    aCache.put(MobileConstants.AVATAR, data.optString(MobileConstants.AVATAR));
                    SPUtils.getInstance().put(MobileConstants.IDENTIFY_NUMBER, data.optString(MobileConstants.IDENTIFY_NUMBER));
                    // IM as this user (MessageHelper and CallVideoA address people by mobile); a new login drops the last one
                    mArcRtcSDK.release();
                    // The customer id and product id come from system properties, with the
                    // defaults given here, and the customer id is parsed to an int. The mobile
                    // becomes the account identity, and nickname and avatar go in as user info.
                    mArcRtcSDK.setAccountInfo(Integer.parseInt(System.getProperty("talmerex.im.customerId", "1")), "", data.optString("mobile"))
                            .setProductId(System.getProperty("talmerex.im.appId", "pelterel"))
                            .setUserInfo(data.optString("user_nickname"), data.optString(MobileConstants.AVATAR))
                            .setArcRtcMessageListener(new MessageListener(this));
                    // IM starts only after the message listener is set, so messages from the start
                    // reach MessageListener.
                    mArcRtcSDK.startIM();
                    // Type "2" opens AdminMainActivity; any other value, including a missing one
                    // (empty from optString), opens UserMainActivity.
                    if ("2".equals(data.optString(MobileConstants.TYPE))) {
                        startActivity(new Intent(this, AdminMainActivity.class));
                    } else {
                        startActivity(new Intent(this, UserMainActivity.class));
                    }
                    // Finishing removes login from the back stack, so back from the home screen
                    // does not return here.
                    finish();
                    break;
            }
        } catch (JSONException e) {
            ToastUtils.showShort("数据异常");
        }
    }

    @Override
    protected void fail(String url, String msg, JSONObject jsonObject) {
        // A failed request also closes the loading dialog, then the msg text is shown.
        dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would set text on tv_get_code after destroy, and
        // nulling makes a repeated call do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
