/*
 * Shows a phone number and either closes on cancel or opens the system dialer with that number
 * filled in. No network requests are made, so success and fail are left empty.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pelterel.R;
import com.pelterel.base.BaseDialog;

import org.json.JSONObject;

public class DialogCallPhone extends BaseDialog {

    TextView tv_p;
    private String phone;

    public DialogCallPhone(Context context, String phone) {
        super(context, R.style.MyDialog);
        this.phone = phone;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_call_phone;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        // Shows the number passed to the constructor in tv_p, which the binder has filled.
        tv_p.setText(phone);
    }

    @Override
    protected int setGravity() {
        return 0;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_call_phone:
                // ACTION_DIAL only opens the dialer with the number entered, and the user still
                // has to place the call. This dialog is not dismissed and stays open behind the
                // dialer.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // For example, a phone value of 12345 gives the URI tel:12345.
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    protected void success(JSONObject object, String api, boolean isHideDialog) {

    }

    @Override
    protected void fail(String api, String msg, JSONObject object) {

    }
}
