/*
 * Bottom-anchored dialog for choosing a sex, reusing the photo layout with its two options
 * relabelled. A choice is reported through the optional CallBack set with setCallBack, and then
 * the dialog dismisses. Cancel only dismisses. setCallBack has to be called before the user taps,
 * otherwise the choice is not delivered anywhere.
 */
package com.pelterel.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelterel.R;
import com.pelterel.base.BaseDialog;

import org.json.JSONObject;

public class DialogSexV2 extends BaseDialog {
    private Activity activity;
    private CallBack callBack;
    TextView tv_take_photo;
    TextView tv_picture;

    public DialogSexV2(Activity activity) {
        super(activity, R.style.MyDialog);
        this.activity = activity;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_photo;
    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initViews() {
        tv_take_photo.setText("男");
        tv_picture.setText("女");
    }

    @Override
    protected void initDatas() {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_take_photo:
                // The null check allows use without a listener, and the dialog still closes.
                if (callBack != null) {
                    callBack.callback("男");
                }
                dismiss();
                break;
            case R.id.tv_picture:
                if (callBack != null) {
                    callBack.callback("女");
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void success(JSONObject result, String result1, boolean isTimeOut) {

    }

    @Override
    protected void fail(String resultCode, String message, JSONObject result) {

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the label text, "男" or "女", exactly as set in initViews.
     */
    public interface CallBack {
        void callback(String sex);
    }
}
