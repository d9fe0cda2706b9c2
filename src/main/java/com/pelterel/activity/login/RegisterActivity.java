/*
 * Runs the phone-number registration screen: the user asks for an SMS code, fills in phone, code
 * and two passwords, ticks the agreement, and submits. onClick validates input, shows a progress
 * dialog and starts a request through HttpHelper; success and fail are the callbacks that close
 * that dialog and branch on the request path. A successful code request starts a 60-second
 * countdown that locks the send button, and onDestroy cancels it.
 */
package com.pelterel.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.PrivacyServiceActivity;
import com.pelterel.activity.UserServiceActivity;
import com.pelterel.base.BaseActivity;
import com.pelterel.net.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    /**
     * Holds the single running countdown so that a new code request or destroy can cancel it
     * first.
     */
    private CountDownTimer countDownTimer;
    Toolbar title_toolbar;
    TextView tv_title_txt;
    ImageView iv_agreement;
    TextView tv_register_agreement;
    EditText et_phone;
    EditText et_code;
    TextView tv_send_sms;
    EditText et_password;
    EditText et_password2;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(R.id.title_toolbar)
                .init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tv_title_txt.setVisibility(View.GONE);
        // The %s is filled with an empty string, so only the fixed prefix text is shown.
        String tip = "注册即同意<font color=\"#DA251C\">%s";
        tv_register_agreement.setText(Html.fromHtml(String.format(tip, "")));
    }

    @Override
    protected void initDatas() {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.ll_register_agreement:
                // Agreement state lives in the image's tag, read and written as the strings select
                // and unSelect; the tag must be set before the first tap, and any other value
                // makes the tap do nothing.
                if (iv_agreement.getTag().equals("select")) {
                    iv_agreement.setImageResource(R.mipmap.shape1);
                    iv_agreement.setTag("unSelect");
                } else if (iv_agreement.getTag().equals("unSelect")) {
                    iv_agreement.setImageResource(R.mipmap.shape2);
                    iv_agreement.setTag("select");
                }
                break;
            case R.id.tv_user_service:
                startActivity(new Intent(this, UserServiceActivity.class));
                break;
            case R.id.tv_privacy_service:
                startActivity(new Intent(this, PrivacyServiceActivity.class));
                break;
            case R.id.tv_send_sms:
                // Only the phone is checked before asking for a code; an empty field and a
                // malformed number each stop with their own message.
                if (StringUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileExact(et_phone.getText().toString())) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                showDialog(null);
                HttpHelper.api_user_getCode(et_phone.getText().toString(), this, this);
                break;
            case R.id.tv_register_submit:
                String phone = et_phone.getText().toString();
                String code = et_code.getText().toString();
                String pwd = et_password.getText().toString();
                String pwd2 = et_password2.getText().toString();
                // Checks run in a fixed order and the first failure shows its message and returns,
                // so one tap reports a single problem.
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(pwd)) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                // Only the minimum is enforced here: a 5-character password stops, while any
                // length from 6 upward passes this step.
                if (pwd.length() < 6) {
                    ToastUtils.showShort("请输入6-16位密码");
                    return;
                }
                if (StringUtils.isEmpty(pwd2)) {
                    ToastUtils.showShort("请再次输入密码");
                    return;
                }
                if (!pwd2.equals(pwd)) {
                    ToastUtils.showShort("请确认两次密码是否一致");
                    return;
                }
                // Only the unSelect tag blocks submission; select or any other tag lets the
                // request go out.
                if (iv_agreement.getTag().equals("unSelect")) {
                    ToastUtils.showShort("请同意《示例平台用户协议》《隐私协议》");
                    return;
                }
                // The dialog opened here is closed by dismiss in success or fail.
                showDialog(null);
                HttpHelper.api_user_register(phone, code, pwd, pwd2, this, this);
                break;
        }
    }

    @Override
    protected void success(JSONObject jsonObject, String url, boolean isEncrypt) {
        dismiss();
        switch (url) {
            case "user/Public/getcode"://发送验证码
                try {
                    ToastUtils.showShort(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Cancelling the old timer first keeps two countdowns from writing to the button
                // at once after repeated code requests.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds come from integer division, e.g. 45,300 ms left shows 45s;
                        // the button stays unclickable until onFinish.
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
            case "user/Public/register"://注册
                //存入手机号码
                try {
                    // The phone is saved before msg is read, so if msg is missing the number is
                    // still stored but finish is skipped and the screen stays open.
                    SPUtils.getInstance().put("mobile",et_phone.getText().toString().trim());
                    ToastUtils.showShort(jsonObject.getString("msg"));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String errorCode, String msg, JSONObject jsonObject) {
        dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from updating the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
