/*
 * Collects user feedback and a contact phone number and submits them. onClick validates the input
 * and starts HttpHelper's advise request on a worker thread. success and fail turn the outcome
 * into a message for mHandler, which closes the loading dialog on the main thread and either shows
 * a toast and finishes, or shows the error text. Nothing is loaded at start beyond prefilling the
 * phone field.
 */
package com.pelterel.activity.admin;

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
import com.pelterel.util.ACache;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {


    TextView tv_title_txt;
    EditText et_content;
    EditText et_phone;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.title_toolbar).init();
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("意见反馈");
        // Prefills the phone with the mobile number stored in ACache, so most users only type the
        // feedback.
        et_phone.setText(ACache.get(this).getAsString("mobile"));
    }

    @Override
    protected void initDatas() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_submit:
                // Both inputs are trimmed, so text made only of spaces counts as empty.
                String content = et_content.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入反馈内容");
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                // The number must also match RegexUtils' exact mobile pattern before anything is
                // sent.
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                showDialog(null);
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpHelper.api_user_admin_add_advise(phone,content,
                                (o, s, b) -> success(o, s, b), (s, s1, o) -> fail(s, s1, o));
                    }
                });
                th.start();//线程启动
                break;
        }
    }

    /**
     * Created while the activity is built, so it runs on the main thread. what 1 means success and
     * what 0 carries the failure text in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            dismiss();
            if (message.what == 1) {
                ToastUtils.showShort("提交成功！");
                finish();
            } else if (message.what == 0) {
                ToastUtils.showShort(String.valueOf(message.obj));
            }
        }
    };

    @Override
    protected void success(JSONObject o, String s, boolean b) {
        switch (s) {
            // Only the advise endpoint path triggers the success message; other paths are ignored
            // and leave the dialog open.
            case "home/advise/doAdvise.html":
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
                break;
        }
    }

    @Override
    protected void fail(String s, String s1, JSONObject o) {
        // Failure is routed through the handler so that dismissing the dialog and showing the
        // toast happen on the main thread.
        Message message = Message.obtain();
        message.what = 0;
        message.obj = s1;
        mHandler.sendMessage(message);
    }

}
