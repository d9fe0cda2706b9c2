/*
 * Shows each failure reason string as a plain text row in the tv_item_fail view.
 */
package com.pelterel.adapter.admin.detail;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;

import java.util.List;

public class OrderFailReasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OrderFailReasonAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_item_fail);
        textView.setText(item);
    }
}
