/*
 * Holds untyped items for a BaseQuickAdapter row layout given by the caller; convert is empty, so
 * each row keeps the layout as inflated.
 */
package com.pelterel.adapter.admin.video;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoLiveCustomerInfoAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public VideoLiveCustomerInfoAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
