/*
 * A confirmation dialog: cancel closes it, while submit opens CallVideoA, passing the object given
 * to the constructor as the "orderDetail" extra, and then closes it. Its other BaseDialog hooks
 * are empty.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelterel.R;
import com.pelterel.activity.CallVideoA;
import com.pelterel.base.BaseDialog;

import java.io.Serializable;

import org.json.JSONObject;

public class DialogVideo extends BaseDialog {

    /**
     * Held as Object but cast to Serializable on submit, so the constructor's argument must be
     * Serializable or the tap throws ClassCastException.
     */
    private  Object object;
    public DialogVideo(Context context, Object para) {
        super(context, R.style.MyDialog);
        object = para;
    }

    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            dismiss();
        } else if (i == R.id.tv_submit) {
            getContext().startActivity(new Intent(getContext(), CallVideoA.class).putExtra("orderDetail", (Serializable) object));
            dismiss();
        }
    }

    @Override
    protected void fail(String msg, String code, JSONObject dataJSONObject) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_video;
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
