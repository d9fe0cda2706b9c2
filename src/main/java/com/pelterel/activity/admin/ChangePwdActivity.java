/*
 * Lets a user change their password. A submit tap checks the three text inputs, shows a progress
 * dialog and sends the reset request from a background thread. The success and fail callbacks
 * arrive off the main thread and only post a Message to mHandler. Its handleMessage dismisses the
 * dialog, then either toasts success and closes the screen or toasts the server's error text.
 */
package com.pelterel.activity.admin;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.net.HttpHelper;

import org.json.JSONObject;

//修改密码
public class ChangePwdActivity extends BaseActivity {
    /**
     * Set by the view binder and set back to null on unbind.
     */
    TextView tv_title_txt;
    EditText et_old_pwd;
    EditText et_new_pwd;
    EditText et_new_pwd2;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.title_toolbar).init();
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("修改密码");
    }

    @Override
    protected void initDatas() {

    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_submit:
                String oldPwd = et_old_pwd.getText().toString();
                String newPwd = et_new_pwd.getText().toString();
                String newPwd2 = et_new_pwd2.getText().toString();
                // The checks run in the order old, new, repeat, then equality, so only the first
                // problem is shown; an empty old field with mismatched new ones reports just the
                // missing old password.
                if(StringUtils.isEmpty(oldPwd)){
                    ToastUtils.showShort("请输入旧密码");
                    return;
                }
                if(StringUtils.isEmpty(newPwd)){
                    ToastUtils.showShort("请输入新密码");
                    return;
                }
                if(StringUtils.isEmpty(newPwd2)){
                    ToastUtils.showShort("请再次输入新密码");
                    return;
                }
                if(!newPwd.equals(newPwd2)){
                    ToastUtils.showShort("请确认两次新密码是否输入一致！");
                    return;
                }
                showDialog(null);
                // The request runs on a new thread, and both callbacks forward to success and fail
                // below, which hand the result back through mHandler.
                new Thread(() -> HttpHelper.api_user_admin_reset_pwd(
                                oldPwd,
                                newPwd,
                                newPwd2,
                                (object, api, flag) -> success(object, api, flag),
                                (api, msg, object) -> fail(api, msg, object)
                        )
                ).start();
                break;
        }
    }

    /**
     * Created during activity construction on the main thread, so its messages are handled there;
     * what 1 means the reset succeeded, and what 0 carries the error text in obj.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
            if(msg.what == 1){
                ToastUtils.showShort("修改成功！");
                finish();
            }else if(msg.what == 0){
                ToastUtils.showShort(String.valueOf(msg.obj));
            }
        }
    };

    @Override
    protected void success(JSONObject object, String api, boolean flag) {
        // Only the password reset api leads to the success message; replies for any other api fall
        // through without posting anything.
        switch (api){
            case "user/userlogin/passwordReset_p":
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
                break;
        }
    }

    @Override
    protected void fail(String api, String msg, JSONObject object) {
        // Any failure, whatever the api, is reported with the msg text the request layer supplies.
        Message message = Message.obtain();
        message.what = 0;
        message.obj = msg;
        mHandler.sendMessage(message);
    }
}
