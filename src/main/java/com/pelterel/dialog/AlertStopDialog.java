/*
 * Behaves like AlertMsgDialog but inflates dialog_stip: tapping the yes view dismisses the dialog
 * and then calls any OK listener set through BaseDialog. It makes no requests, so success and fail
 * are empty.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelterel.R;
import com.pelterel.base.BaseDialog;

import org.json.JSONObject;

public class AlertStopDialog extends BaseDialog {

    private Context context;

    private TextView tv_yes;
    private TextView tv_no;

    public AlertStopDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_stip;
    }

    @Override
    protected int setGravity() {
        return 0;
    }

    @Override
    protected void initViews() {
        tv_yes = findViewById(R.id.tv_yes);
        tv_no = findViewById(R.id.tv_no);

    }

    @Override
    protected void initDatas() {
        // Relies on tv_yes having been found in initViews; with no OK listener set, a tap only
        // dismisses the dialog.
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onOkClickListener != null) {
                    onOkClickListener.onOkClick();
                }
            }
        });
    }

    @Override
    protected void success(JSONObject json, String url, boolean isNet) {

    }

    @Override
    protected void fail(String errorUrl, String msg, JSONObject data) {

    }
}
