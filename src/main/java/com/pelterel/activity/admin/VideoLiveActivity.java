/*
 * Lays out a live-video screen with customer and file sections. initViews gives all four header
 * texts the same order status and gives each RecyclerView a vertical list, then initDatas fills
 * both lists through their adapters. Tapping ll_lz opens a DialogVideoLive, and the network
 * callbacks do nothing.
 */
package com.pelterel.activity.admin;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.R;
import com.pelterel.adapter.admin.video.VideoLiveCustomerInfoAdapter;
import com.pelterel.adapter.admin.video.VideoLiveFileInfoAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.admin.OrderStatus;
import com.pelterel.dialog.DialogVideoLive;
import com.pelterel.view.GradientColorTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoLiveActivity extends BaseActivity {

    GradientColorTextView tv_customer_info;
    GradientColorTextView tv_customer_num;
    GradientColorTextView tv_info;
    GradientColorTextView tv_info_num;
    RecyclerView rec_customer;
    RecyclerView rec_info;


    private VideoLiveCustomerInfoAdapter customerInfoAdapter;
    private VideoLiveFileInfoAdapter fileInfoAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_live;
    }

    @Override
    protected void initViews() {
        tv_customer_info.setOrderStatus(OrderStatus.T_J.getStatusStr());
        tv_customer_num.setOrderStatus(OrderStatus.T_J.getStatusStr());
        tv_info.setOrderStatus(OrderStatus.T_J.getStatusStr());
        tv_info_num.setOrderStatus(OrderStatus.T_J.getStatusStr());
        // Each RecyclerView gets its own LinearLayoutManager because one manager can be attached
        // to only one RecyclerView at a time, and sharing it would throw when the second list is
        // set up.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_customer.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rec_info.setLayoutManager(linearLayoutManager1);
    }

    @Override
    protected void initDatas() {
        // Three empty strings make each list show three rows, and the same list instance is passed
        // to both adapters.
        List<Object> list = new ArrayList<>();
        for (int i = 0; i< 3;i++){
            list.add("");
        }
        // Each adapter takes an item layout resource and the row data: customer rows use
        // item_live_customer_info and file rows use item_live_file_info.
        customerInfoAdapter = new VideoLiveCustomerInfoAdapter(R.layout.item_live_customer_info,list);
        rec_customer.setAdapter(customerInfoAdapter);
        fileInfoAdapter = new VideoLiveFileInfoAdapter(R.layout.item_live_file_info,list);
        rec_info.setAdapter(fileInfoAdapter);
    }

    @Override
    protected void success(JSONObject json, String method, boolean isSuccess) {

    }

    @Override
    protected void fail(String method, String msg, JSONObject json) {

    }

    public void onClick(View v) {
        // Only ll_lz is wired to this method by the ViewBinder, and a new dialog is built on every
        // tap.
        if (v.getId() == R.id.ll_lz) {
            new DialogVideoLive(this).show();
        }
    }

}
