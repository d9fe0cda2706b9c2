/*
 * A dialog that shows the dialog_upload_other_user layout and closes when its submit button is
 * tapped; its other BaseDialog hooks do nothing, and it handles no request results.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.view.View;

import com.pelterel.R;
import com.pelterel.base.BaseDialog;

import org.json.JSONObject;

public class DialogUploadOtherUser extends BaseDialog {
    public DialogUploadOtherUser(Context context) {
        super(context, R.style.MyDialog);
    }

    public void onClick(View v) {
        int i = v.getId();
        // Clicks arrive through DialogUploadOtherUser$$ViewBinder, which wires only tv_submit.
        if (i == R.id.tv_submit) {
            dismiss();
        }
    }

    @Override
    protected void fail(String msg, String code, JSONObject dataJSONObject) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_upload_other_user;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int setGravity() {
        // 0 equals Gravity.NO_GRAVITY.
        return 0;
    }

    @Override
    protected void success(JSONObject dataJSONObject, String successMessage, boolean cache) {

    }
}
