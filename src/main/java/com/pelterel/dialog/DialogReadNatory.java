/*
 * Bottom-anchored commitment dialog that shows HTML notice text and keeps its confirm button inert
 * until a ten-second countdown ends. initViews sets a grey locked look. initDatas starts a
 * CountDownTimer: onTick rewrites the label, and onFinish sets isFinish and restyles the button.
 * onClick calls HttpHelper.readCommitment only when isFinish is true. dismiss cancels the timer
 * and clears isFinish, so a new countdown starts only when initDatas runs again.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.user.MyAssistOrderDetailActivity;
import com.pelterel.activity.user.UserOrderDetailEntrustActivity;
import com.pelterel.base.BaseDialog;
import com.pelterel.net.HttpHelper;
import com.pelterel.net.NetWorkDataProcessingCallBack;
import com.pelterel.net.NetWorkError;

import org.json.JSONObject;

public class DialogReadNatory extends BaseDialog {

    /**
     * HTML markup supplied by the caller and rendered into tvNotice with Html.fromHtml.
     */
    private String notice;
    TextView tv_submit;
    TextView tvNotice;
    private CountDownTimer countDownTimer;
    TextView tvName;
    private Object object;
    /**
     * Gate for the submit click. It stays false until onFinish runs, and both initDatas and
     * dismiss reset it to false.
     */
    private boolean isFinish = false;

    public DialogReadNatory(Context context, String notice) {
        super(context, R.style.MyDialog);
        this.notice = notice;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_read_natory;
    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initViews() {
        setCanceledOnTouchOutside(false);
        tvName.setText("承诺书");
        tv_submit.setBackgroundColor(getContext().getResources().getColor(R.color.gray_E0E0E0));
        tv_submit.setTextColor(getContext().getResources().getColor(R.color.gray_888888));
        // Initial label, replaced by the countdown text once onTick fires.
        tv_submit.setText("同意承认书内容并确定点击(2s)");
        tvNotice.setText(Html.fromHtml(notice));
    }


    @Override
    protected void initDatas() {
        isFinish = false;
        // Cancels any earlier timer so two countdowns never write to the same button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs 10000 ms in total with 1000 ms ticks. onTick shows whole seconds by integer
        // division, so 7400 ms left displays 7.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_submit.setText(" 同意承诺书内容并确定点击" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                isFinish = true;
                tv_submit.setBackgroundResource(R.drawable.shape_all_order_top_bg);
                tv_submit.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_submit.setText("确认");
            }
        };
        countDownTimer.start();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Taps before the countdown ends, or after dismiss has cleared the timer, do
                // nothing.
                if (countDownTimer != null && isFinish) {
                    showDialog("");
                    // On success the loader and the dialog close and both order-detail activities
                    // are finished. On failure only the loader closes and a toast appears, which
                    // leaves the dialog open for another tap.
                    HttpHelper.readCommitment("1", new NetWorkDataProcessingCallBack(){

                        @Override
                        public void processingData(JSONObject result, String result1, boolean isTimeOut) {
                            dismissLoading();
                            dismiss();
                            ActivityUtils.finishActivity(UserOrderDetailEntrustActivity.class);
                            ActivityUtils.finishActivity(MyAssistOrderDetailActivity.class);
                        }
                    }, new NetWorkError() {
                        @Override
                        public void netWork(String code, String message, JSONObject result) {
                            dismissLoading();
                            ToastUtils.showShort("网络错误");
                        }
                    });
                }
                break;
        }
    }

    /**
     * Every dismissal path, including the network success callback, stops the timer and re-locks
     * the button.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        isFinish = false;
    }

    @Override
    protected void success(JSONObject result, String result1, boolean isTimeOut) {

    }

    @Override
    protected void fail(String resultCode, String message, JSONObject result) {

    }
}
