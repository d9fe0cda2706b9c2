/*
 * Shows one fixed PDF icon per row with the return tag hidden; the item objects are never read, so
 * only the row count comes from the data.
 */
package com.pelterel.adapter.admin.order;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;

import java.util.List;

public class OrderDetailFileAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * page is the item layout resource id handed to the base adapter.
     */
    public OrderDetailFileAdapter(int page, List<Object> data) {
        super(page, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        holder.getView(R.id.view_return_tag).setVisibility(View.GONE);
        ((ImageView) holder.getView(R.id.iv_contract_img)).setImageResource(R.mipmap.pdf);

    }
}
