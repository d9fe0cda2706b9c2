/*
 * Shows a bottom-anchored, non-looping wheel of certificate types read from a string array. When
 * submit is tapped, it returns the chosen index and text through GetText. pos follows the wheel's
 * selection and starts at 0, which matches the item shown first.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.pelterel.R;
import com.pelterel.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// 证件类型选择
public class DialogCertificateType extends BaseDialog {
    WheelView wheelView;

    private GetText getText;

    private int pos;    // 选中项的位置

    List<String> mOptionsItems = new ArrayList<>();

    public DialogCertificateType(final Context context) {
        super(context, R.style.MyDialog);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_certificate_type;
    }

    @Override
    protected void initViews() {
        wheelView.setCyclic(false);
    }

    @Override
    protected void initDatas() {
        String[] stringArray = getContext().getResources().getStringArray(R.array.dialog_certificate_type);
        // Clearing first means a repeated call replaces the list rather than adding a second copy.
        mOptionsItems.clear();
        for (int i = 0; i < stringArray.length; i++) {
            mOptionsItems.add(stringArray[i]);
        }
        wheelView.setAdapter(new ArrayWheelAdapter<String>(mOptionsItems));   // 设置证件类型
        // Because pos also starts at 0, submitting without scrolling returns index 0 and the
        // array's first string. The array must have at least one entry for mOptionsItems.get(pos)
        // to succeed.
        wheelView.setCurrentItem(0);    // 初始化时显示的数据
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Example: scrolling to the third item sets pos to 2, so submit reports 2 together
                // with mOptionsItems.get(2).
                pos = index;
            }
        });
    }

    @Override
    protected int setGravity() {
        return Gravity.BOTTOM;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                // The dialog closes before the callback runs; if no GetText was set, submit only
                // closes it.
                dismiss();
                if (getText != null) {
                    getText.getText(pos, mOptionsItems.get(pos));
                }
                break;
        }
    }

    @Override
    protected void success(JSONObject object, String api, boolean isHideDialog) {

    }

    @Override
    protected void fail(String api, String msg, JSONObject object) {

    }

    public void setGetText(GetText getText) {
        this.getText = getText;
    }

    public interface GetText {
        void getText(int pos, String text);
    }
}
