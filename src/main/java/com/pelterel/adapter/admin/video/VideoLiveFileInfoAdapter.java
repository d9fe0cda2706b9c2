/*
 * Binds each row of an untyped list by filling that row's nested rec_file RecyclerView with a
 * three-column grid of contract items. The constructor builds one list of three empty strings, and
 * every convert call makes a fresh GridLayoutManager and OrderDetailContractAdapter over that same
 * list, switched into live mode.
 */
package com.pelterel.adapter.admin.video;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.adapter.admin.order.OrderDetailContractAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoLiveFileInfoAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private GridLayoutManager layoutManager;
    private OrderDetailContractAdapter fileAdapter;
    /**
     * Shared by every nested adapter, so each row's grid shows the same three empty-string cells.
     */
    List<Object> objects=new ArrayList<>();

    public VideoLiveFileInfoAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
        for (int i = 0; i <3 ; i++) {
            objects.add("");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        RecyclerView rec_file = helper.getView(R.id.rec_file);
        // Each bind replaces both fields, so they hold only the manager and adapter of the row
        // bound most recently.
        layoutManager = new GridLayoutManager(mContext, 3);
        rec_file.setLayoutManager(layoutManager);
        fileAdapter = new OrderDetailContractAdapter(R.layout.item_order_detail_contract,objects);
        fileAdapter.setLive(true);
        rec_file.setAdapter(fileAdapter);
    }
}
