/*
 * Fills every row with the fixed contract image and hides the return tag; the item's contents are
 * not read, so only the list's size matters.
 */
package com.pelterel.adapter.admin.order;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;

import java.util.List;

public class OrderDetailContractAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private boolean isLive;

    public void setLive(boolean live) {
        isLive = live;
    }

    /**
     * page is the item layout resource id handed to the base adapter.
     */
    public OrderDetailContractAdapter(int page, List<Object> data) {
        super(page, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        View view = holder.getView(R.id.view_return_tag);
        ImageView imageView = holder.getView(R.id.iv_contract_img);

        imageView.setImageResource(R.mipmap.contract);

        view.setVisibility(View.GONE);

    }
}
