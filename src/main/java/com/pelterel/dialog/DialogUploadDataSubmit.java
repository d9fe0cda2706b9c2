/*
 * Bottom-anchored confirmation that keeps its submit button gray and inactive for 60 seconds.
 * initDatas starts a CountDownTimer that relabels tv_submit on each tick; on finish it sets
 * isFinish and restyles the button. onClick acts only after that, opening ApplySubmitActivity with
 * object attached according to its runtime type. dismiss cancels the timer and clears isFinish.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelterel.R;
import com.pelterel.activity.user.ApplySubmitActivity;
import com.pelterel.base.BaseDialog;
import com.pelterel.bean.user.UploadDataBean;
import com.pelterel.bean.user.UploadEntrustDataBean;

import org.json.JSONObject;

public class DialogUploadDataSubmit extends BaseDialog {


    private UploadDataBean uploadDataBean;

    private UploadEntrustDataBean uploadEntrustDataBean;

    /**
     * Expected to be an UploadDataBean or an UploadEntrustDataBean; an object of any other type is
     * not put into the Intent.
     */
    private Object object;
    private boolean isFinish = false;

    public DialogUploadDataSubmit(Context context, Object object) {
        super(context, R.style.MyDialog);
        this.object = object;
    }


    @Override
    protected void initViews() {
        tv_submit.setBackgroundColor(getContext().getResources().getColor(R.color.gray_E0E0E0));
        tv_submit.setTextColor(getContext().getResources().getColor(R.color.gray_888888));
        // Placeholder label that stays until the first onTick replaces it.
        tv_submit.setText("60s 确认并提交");


    }

    private CountDownTimer countDownTimer;

    @Override
    protected void initDatas() {
        isFinish = false;
        // Cancels any timer left from an earlier run, so two timers never write to tv_submit at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs 60000 ms with 1000 ms ticks.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates, so 59999 ms left shows 59s.
                tv_submit.setText(l / 1000 + "s 确认并提交");
            }

            @Override
            public void onFinish() {
                isFinish = true;
                tv_submit.setBackgroundResource(R.drawable.shape_all_order_top_bg);
                tv_submit.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_submit.setText("确认并提交");

            }
        }.start();
    }

    @Override
    protected void success(JSONObject jsonObject, String message, boolean isCache) {

    }

    @Override
    protected void fail(String code, String message, JSONObject jsonObject) {

    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM;
    }


    public void onClick(View v) {
        if (R.id.tv_submit == v.getId()) {
            // Clicks during the countdown, or after dismiss has nulled the timer, do nothing.
            if (countDownTimer != null && isFinish) {
                // The Apply extra is always the value 1; the object extra is added only for the
                // two recognised bean types.
                Intent intent = new Intent(getContext(), ApplySubmitActivity.class).putExtra("Apply", "1");
                if (object instanceof UploadDataBean) {
                    uploadDataBean = (UploadDataBean) object;
                    intent.putExtra("object", uploadDataBean);
                } else if (object instanceof UploadEntrustDataBean) {
                    uploadEntrustDataBean = (UploadEntrustDataBean) object;
                    intent.putExtra("object", uploadEntrustDataBean);
                }
                getContext().startActivity(intent);
                dismiss();
            }
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.dialog_upload_data_submit;
    }

    TextView tv_submit;

    @Override
    public void dismiss() {
        super.dismiss();
        // Stopping the timer here keeps onTick and onFinish from touching the view after
        // dismissal, and resetting isFinish keeps a reused dialog from accepting clicks before its
        // timer has run again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        isFinish = false;
    }
}
