/*
 * Lists pending orders with pull-to-refresh and paging. initView sends the first page request and
 * sets up the refresh layout and list, and initData builds the adapter over dataBeans. Results of
 * the first page and of refreshes come through success to the handler, which parses, appends,
 * sorts and redraws. Load-more calls HttpHelper directly with its own callbacks, which append
 * without sorting. pageNum is shared by both paths: a refresh resets it to 1, and load-more raises
 * it and lowers it again if the request fails.
 */
package com.pelterel.fragment.admin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelterel.R;
import com.pelterel.activity.admin.OrderDetailActivity;
import com.pelterel.adapter.admin.order.DaibanOrderAdapter;
import com.pelterel.base.BaseFragment;
import com.pelterel.bean.admin.NotaryOrderListBean;
import com.pelterel.net.HttpHelper;
import com.pelterel.net.NetWorkDataProcessingCallBack;
import com.pelterel.net.NetWorkError;
import com.pelterel.util.ParseUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类:待办模块
 */

public class DaibanOrderFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    SmartRefreshLayout order_refresh;

    RecyclerView order_recycler;

    private DaibanOrderAdapter adapter;
    /**
     * Page number sent with each request, starting at 1.
     */
    int pageNum = 1;
    /**
     * The same list object is given to the adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<NotaryOrderListBean.DataBean> dataBeans = new ArrayList<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dismiss();
                // String.valueOf turns a null obj into the text "null" rather than throwing.
                List<NotaryOrderListBean.DataBean> parseJsonArray = ParseUtils.parseJsonArray(String.valueOf(msg.obj), NotaryOrderListBean.DataBean.class);

                // A null parse result leaves the list unchanged, but the list is still redrawn and
                // the refresh still ends.
                if (parseJsonArray != null) {
                    dataBeans.addAll(parseJsonArray);
                    // Sorting relies on DataBean's own compareTo, and the whole list is re-sorted
                    // after each append.
                    Collections.sort(dataBeans);
                }
                adapter.notifyDataSetChanged();
                order_refresh.finishRefresh(true);
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("hidden " + DaibanOrderFragment.class.getSimpleName() + "," + hidden);
        if (!hidden)
            mImmersionBar
                    .titleBar(R.id.tv_title)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .init();
    }

    @Override
    protected int getResource() {

        return R.layout.fragment_daiban_order;
    }

    @Override
    protected void initView() {
        // The first request goes out here; its result reaches the handler through success.
        notaryOrder(this, this);
        order_refresh.setEnableAutoLoadMore(true);
        order_refresh.setEnableLoadMoreWhenContentNotFull(false);//在内容不满一页的时候，是否可以上拉加载更多
        order_refresh.setRefreshHeader(new ClassicsHeader(getActivity()));//经典刷新头
        order_refresh.setOnRefreshLoadMoreListener(this);
        order_refresh.setEnableLoadMore(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        order_recycler.setLayoutManager(manager);

    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void initData() {
        adapter = new DaibanOrderAdapter(R.layout.item_daiban_order, dataBeans);
        // BaseQuickAdapter must be bound to the RecyclerView before setEmptyView is given a layout
        // id, because it inflates that layout into the bound view.
        adapter.bindToRecyclerView(order_recycler);
        adapter.setEmptyView(R.layout.view_empty);
        order_recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes dataBeans directly, and the order number is passed as the
                // "id" extra.
                startActivity(new Intent(getActivity(), OrderDetailActivity.class)
                        .putExtra("id", dataBeans.get(position).getOrdernum()));
            }
        });
    }

    /**
     * Shows the loading dialog and sends the request on a new thread, with the current pageNum as
     * a string: page 3 is sent as "3".
     */
    private void notaryOrder(NetWorkDataProcessingCallBack success, NetWorkError fail) {
        showDialog(null);
        new Thread() {
            @Override
            public void run() {
                HttpHelper.api_userr_notary_orderlist("2",pageNum+"","", success, fail);
            }
        }.start();
    }

    @Override
    protected void success(JSONObject object, String url, boolean isRefresh) {
        // Only the order-list url is handled; the "data" string is passed to the handler as what
        // 1.
        if (url.equals("user/Notary/orderList")) {
            try {
                Message msg = new Message();
                msg.obj = object.getString("data");
                msg.what = 1;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void fail(String url, String msg, JSONObject object) {
        // Ends the pull-to-refresh as failed, so the header shows a failed refresh.
        dismiss();
        ToastUtils.showShort(msg);
        order_refresh.finishRefresh(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum is raised before the request, so it asks for the next page. For example, after
        // page 1 it sends "2", and if that fails it goes back to 1, so the next attempt asks for
        // page 2 again.
        pageNum++;
        HttpHelper.api_userr_notary_orderlist("2",pageNum+"","", new NetWorkDataProcessingCallBack() {
            @Override
            public void processingData(JSONObject object, String url, boolean isRefresh) {
                // Both indicators are finished on success, whichever gesture started the load.
                order_refresh.finishRefresh();
                order_refresh.finishLoadMore();
                try {
                    List<NotaryOrderListBean.DataBean> list = ParseUtils.parseJsonArray(object.getString("data"), NotaryOrderListBean.DataBean.class);
                    // An empty or null page adds nothing, but the list is still redrawn.
                    if (list != null && list.size() > 0) {
                        dataBeans.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new NetWorkError() {
            @Override
            public void netWork(String url, String msg, JSONObject object) {
                // On failure both indicators are finished and the page counter is restored.
                order_refresh.finishRefresh();
                order_refresh.finishLoadMore();
                pageNum--;
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Goes back to page 1 and empties the list at once so old rows vanish. It then fetches
        // again through notaryOrder, which appends and sorts the new page.
        pageNum = 1;
        dataBeans.clear();
        adapter.notifyDataSetChanged();
        notaryOrder(this, this);
    }
}
