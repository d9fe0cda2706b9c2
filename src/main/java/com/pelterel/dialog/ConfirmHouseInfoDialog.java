/*
 * Shows the OCR-recognized property address beside the address the user typed, both taken from the
 * OcrRecognizeData given to the constructor. The right bottom view only closes the dialog. The
 * left one (tvChange) runs the caller's change callback and then closes it, but only if that
 * callback was registered before initViews ran.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelterel.R;
import com.pelterel.base.BaseDialog;
import com.pelterel.bean.user.OcrRecognizeData;

import org.json.JSONObject;

//确认房产信息弹窗
public class ConfirmHouseInfoDialog extends BaseDialog {

    public interface OnChangeClickListener {
        void onChangeClick();
    }

    /**
     * Filled by ConfirmHouseInfoDialog$$ViewBinder, which must bind them before initViews reads
     * them; they are package-private so the binder can assign them.
     */
    TextView tvRecognizeAddress;
    TextView tvInputAddress;
    TextView tvChange;

    private OcrRecognizeData ocrRecognizeData;
    private OnChangeClickListener onChangeClickListener;

    public ConfirmHouseInfoDialog(Context context, OcrRecognizeData ocrRecognizeData) {
        super(context, R.style.MyDialog);
        this.ocrRecognizeData = ocrRecognizeData;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_confirm_house_info;
    }

    @Override
    protected int setGravity() {
        return 0;
    }

    @Override
    protected void initViews() {
        // ocrRecognizeData is used without a null check, so the constructor argument must be
        // non-null.
        tvRecognizeAddress.setText(ocrRecognizeData.getAddress());
        tvInputAddress.setText(ocrRecognizeData.getInputAddress());
        // The listener is checked only here, so calling setOnChangeClickListener after the views
        // are set up leaves tvChange without a click handler.
        if (onChangeClickListener != null) {
            tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onChangeClickListener.onChangeClick();
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void initDatas() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bottom_right:
                dismiss();
                break;
        }
    }

    @Override
    protected void success(JSONObject json, String url, boolean isNet) {

    }

    @Override
    protected void fail(String errorUrl, String msg, JSONObject data) {

    }

    public void setOnChangeClickListener(OnChangeClickListener onChangeClickListener) {
        this.onChangeClickListener = onChangeClickListener;
    }
}
