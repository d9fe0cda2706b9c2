/*
 * Notice dialog with one button: the constructor flag picks which of two fixed messages initDatas
 * shows, and tv_submit only dismisses.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelterel.R;
import com.pelterel.base.BaseDialog;

import org.json.JSONObject;

public class DialogSupplementInfo extends BaseDialog {
    /**
     * Filled in by the generated view binder, which is why it is not private.
     */
    TextView tv_message;
    private boolean isFlag;

    public DialogSupplementInfo(Context context,boolean isFlag) {
        super(context, R.style.MyDialog);
        this.isFlag = isFlag;
    }


    @Override
    protected void initViews() {


    }

    @Override
    protected void initDatas() {
        // tv_message must already be bound when this runs; true shows the text about parties still
        // missing materials, false the one about parties who have not yet booked a time.
        if (isFlag){
            tv_message.setText("此公证还有当事人没有添加\n资料，请在所有当事人资料填写完毕\n之后再预约公证时间");
        }else {
            tv_message.setText("此公证还有当事人没有预约\n时间，请在所有当事人预约完成\n之后再发起视频公证");
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                dismiss();
                break;
        }
    }

    @Override
    protected void success(JSONObject jsonObject, String message, boolean isCache) {

    }

    @Override
    protected void fail(String code, String message, JSONObject jsonObject) {

    }

    @Override
    protected int setGravity() {
        return 0;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_supplement_info;
    }
}
