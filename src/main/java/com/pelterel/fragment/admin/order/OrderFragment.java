/*
 * Shows a paged list of notary orders, filtered by a type passed in the fragment arguments, with
 * pull-to-refresh and load-more. lazyLoadData and onRefresh start again at page 1 and fetch on a
 * new thread. success hands the raw data string to handler, which parses, appends, sorts and
 * redraws. onLoadMore raises pageNum and appends the next page through its own callbacks, and
 * lowers pageNum again on error. OrderAdapter shows the same dataBeans list object, so rows are
 * changed in place and the adapter is then notified.
 */
package com.pelterel.fragment.admin.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelterel.R;
import com.pelterel.activity.admin.OrderDetailActivity;
import com.pelterel.adapter.admin.order.OrderAdapter;
import com.pelterel.base.BaseFragment;
import com.pelterel.bean.admin.NotaryOrderListBean;
import com.pelterel.net.HttpHelper;
import com.pelterel.net.NetWorkDataProcessingCallBack;
import com.pelterel.net.NetWorkError;
import com.pelterel.util.ParseUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadMoreListener {
    /**
     * The same list object is given to OrderAdapter in initData, so it is only cleared and
     * appended to, never reassigned.
     */
    private List<NotaryOrderListBean.DataBean> dataBeans = new ArrayList<>();
    private OrderAdapter orderAdapter;
    /**
     * Order type sent to the server as a string. It is read from the "type" argument in
     * lazyLoadData.
     */
    private int type = 0;
    /**
     * Page number of the last page asked for, starting at 1. It is reset to 1 on load and refresh,
     * and onLoadMore steps it.
     */
    int pageNum = 1;
    int position;

    SmartRefreshLayout order_refresh;
    RecyclerView order_recycler;

    /**
     * Stores type in the arguments bundle, where lazyLoadData reads it back. A fragment built with
     * the plain constructor has no arguments, so lazyLoadData fetches nothing.
     */
    public static OrderFragment newInstance(int type) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    protected void lazyLoadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            // The list is cleared and the paging starts again before fetching, so a reload starts
            // from the first page rather than appending to the old rows.
            pageNum = 1;
            dataBeans.clear();
            showDialog(null);
            // The request runs off the main thread. Its callbacks go to success or fail, and
            // success forwards the data to handler for parsing and redraw.
            new Thread() {
                @Override
                public void run() {
                    // Type and page are sent as strings, and the third argument is sent empty.
                    HttpHelper.api_userr_notary_orderlist(type + "", pageNum + "", "", (object, url, detailSuccess) -> success(object, url, detailSuccess), (url, e, object) -> fail(url, e, object));
                }
            }.start();
        }
    }

    @Override
    protected void initView() {

        order_refresh.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        // A list too short to fill the screen never triggers onLoadMore.
        order_refresh.setEnableLoadMoreWhenContentNotFull(false);
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        order_refresh.setRefreshHeader(classicsHeader);
        order_refresh.setEnableLoadMore(true);
        order_refresh.setOnRefreshLoadMoreListener(this);
        order_refresh.setOnRefreshListener(this);


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        order_recycler.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        orderAdapter = new OrderAdapter(R.layout.item_order, dataBeans);
        // setEmptyView with a layout id inflates into the bound RecyclerView, so
        // bindToRecyclerView must come first. The empty layout shows while dataBeans is empty.
        orderAdapter.bindToRecyclerView(order_recycler);
        orderAdapter.setEmptyView(R.layout.view_empty);
        order_recycler.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's order number goes to OrderDetailActivity as the "id" extra.
                startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("id", dataBeans.get(position).getOrdernum()));
            }
        });
    }

    @Override
    protected int getResource() {
        return R.layout.fragment_order;
    }

    @Override
    protected void success(JSONObject object, String url, boolean detailSuccess) {
        // Only the order list URL is handled, and any other URL is ignored.
        switch (url) {
            case "user/Notary/orderList":
                try {
                    Message message = Message.obtain();
                    // The data field is passed on as a raw string and parsed later in handler. A
                    // missing data key throws JSONException, which is reported through fail with a
                    // data-error message.
                    message.obj = object.getString("data");
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail(url, "数据异常", object);
                }
                break;
        }
    }

    /**
     * Message 1 carries the data string from success. It is parsed into DataBean rows, appended,
     * and the whole list is sorted before the refresh indicator stops.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dismiss();
                    // When parsing yields null, the list stays as it was. The refresh still
                    // finishes and the adapter redraws, so the empty view can appear.
                    List<NotaryOrderListBean.DataBean> list = ParseUtils.parseJsonArray(String.valueOf(msg.obj), NotaryOrderListBean.DataBean.class);
                    if (list != null) {
                        dataBeans.addAll(list);
                        // The sort covers the whole list, including rows appended earlier, and
                        // uses DataBean's natural order.
                        Collections.sort(dataBeans);
                    }
                    order_refresh.finishRefresh(true);
                    orderAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void fail(String url, String msg, JSONObject object) {
        // Handles both request failures and the data-error case from success. dataBeans is left as
        // it was, so a failed refresh shows an empty list, because onRefresh cleared it first.
        dismiss();
        ToastUtils.showShort(msg);
        order_refresh.finishRefresh(false);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared and redrawn first so old rows vanish at once. Page 1 is then fetched
        // through the same success and handler path as lazyLoadData.
        pageNum = 1;
        dataBeans.clear();
        orderAdapter.notifyDataSetChanged();
        showDialog(null);
        new Thread() {
            @Override
            public void run() {
                HttpHelper.api_userr_notary_orderlist(type + "", pageNum + "", "", (object, url, detailSuccess) -> success(object, url, detailSuccess), (url, e, object) -> fail(url, e, object));
            }
        }.start();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum is raised before the request thread reads it. Example: after page 1, load-more
        // asks for page 2. On error pageNum returns to 1, so the next load-more asks for page 2
        // again.
        pageNum++;
        new Thread() {
            @Override
            public void run() {
                HttpHelper.api_userr_notary_orderlist(type + "", pageNum + "", "", new NetWorkDataProcessingCallBack() {
                    @Override
                    public void processingData(JSONObject object, String url, boolean detailSuccess) {
                        // Both indicators stop whatever the data holds. An empty or null page adds
                        // no rows, and pageNum keeps its raised value.
                        order_refresh.finishRefresh();
                        order_refresh.finishLoadMore();
                        try {
                            List<NotaryOrderListBean.DataBean> list = ParseUtils.parseJsonArray(object.getString("data"), NotaryOrderListBean.DataBean.class);
                            if (list != null && list.size() > 0) {
                                dataBeans.addAll(list);
                            }
                            orderAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new NetWorkError() {
                    @Override
                    public void netWork(String url, String e, JSONObject object) {
                        // On error the page number steps back and the indicators are stopped, and no message is shown.
                        pageNum--;
                        order_refresh.finishRefresh();
                        order_refresh.finishLoadMore();
                    }
                });
            }
        }.start();
    }
}
