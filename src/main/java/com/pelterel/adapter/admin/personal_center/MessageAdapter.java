/*
 * Holds a list of untyped items for a BaseQuickAdapter row layout but binds nothing, so every row
 * shows its layout exactly as inflated.
 */
package com.pelterel.adapter.admin.personal_center;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public MessageAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
