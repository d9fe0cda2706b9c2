/*
 * Shows a paged list of the user's orders for the status code given to newInstance. The first page
 * is fetched when lazyLoadData runs and again on pull-to-refresh, each from a new thread with the
 * fragment as callback; success hands the parsed page to mHandler, which appends, sorts and
 * redraws. Load-more asks for the next page with its own callbacks and appends without sorting.
 * pageNum and orderListBeans are shared by all three paths, and the adapter shows orderListBeans
 * directly, so each clear or append is followed by a notify call.
 */
package com.pelterel.fragment.user.order;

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
import com.pelterel.activity.user.UserOrderDetailActivity;
import com.pelterel.activity.user.UserOrderDetailEntrustActivity;
import com.pelterel.adapter.user.UserOrderChildAdapter;
import com.pelterel.base.BaseFragment;
import com.pelterel.bean.user.OrderListBean;
import com.pelterel.net.HttpHelper;
import com.pelterel.net.NetWorkDataProcessingCallBack;
import com.pelterel.net.NetWorkError;
import com.pelterel.util.ParseUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单页面子fragment
 */
public class UserOrderChildFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    SmartRefreshLayout refresh_child;
    RecyclerView rec_child;
    /**
     * Page sent to the server, starting at 1; load-more raises it before asking and lowers it
     * again on error, so a failed request for page 3 leaves it at 2.
     */
    int pageNum = 1;
    private UserOrderChildAdapter adapter;
    /**
     * The adapter is built on this same list object, so it is only cleared or appended to, never
     * replaced.
     */
    private List<OrderListBean> orderListBeans = new ArrayList<>();
    /**
     * Sent as the filter in every request; read from the arguments in lazyLoadData, so it is 0
     * until that runs.
     */
    private int status = 0;//状态码

    public static UserOrderChildFragment newInstance(int status) {
        UserOrderChildFragment fragment = new UserOrderChildFragment();
        Bundle bundle = new Bundle();
        // Stored under the key that lazyLoadData reads back.
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void lazyLoadData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            status = arguments.getInt("status");
            // Cleared first because mHandler appends the fetched page rather than replacing the
            // list.
            orderListBeans.clear();
            showDialog(null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The fragment is passed as both callbacks, and success matches the reply by
                    // its interface name.
                    HttpHelper.api_user_get_all_order(status, "" + pageNum, UserOrderChildFragment.this, UserOrderChildFragment.this);
                }
            }).start();
        }
    }

    @Override
    protected int getResource() {
        return R.layout.fragment_user_order_child;
    }

    @Override
    protected void initView() {
        // Load-more runs only on an explicit pull-up, not automatically near the end, and not when
        // the list does not fill the screen.
        refresh_child.setEnableAutoLoadMore(false);
        refresh_child.setEnableLoadMoreWhenContentNotFull(false);
        refresh_child.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh_child.setRefreshFooter(new ClassicsFooter(getActivity()));
        refresh_child.setEnableLoadMore(true);
        refresh_child.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager inviteManager = new LinearLayoutManager(getActivity());
        inviteManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_child.setLayoutManager(inviteManager);
    }

    @Override
    protected void initData() {
        adapter = new UserOrderChildAdapter(R.layout.item_user_order_child, orderListBeans);
        // The empty view set in mHandler through setEmptyView(int) relies on the adapter being
        // bound to this RecyclerView.
        adapter.bindToRecyclerView(rec_child);
        rec_child.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入到订单详情页面
                int types = orderListBeans.get(position).getTypes();
                Intent intent = new Intent();
                if (types == 1) {
                    //类型1是订单详情页面
                    intent.setClass(getActivity(), UserOrderDetailActivity.class);
                } else if (types == 2) {
                    //订单是委托跟进的
                    intent.setClass(getActivity(), UserOrderDetailEntrustActivity.class);
                }
                // Both detail screens get the order number and the whole order object as extras.
                intent.putExtra("ordernum", orderListBeans.get(position).getOrdernum());
                intent.putExtra("object", orderListBeans.get(position));
                startActivity(intent);
            }
        });
    }


    @Override
    protected void success(JSONObject json, String interfaces, boolean isComplete) {
        // Only the get-all-order reply is handled; any other interface name does nothing, and the
        // dialog is dismissed only on this branch.
        switch (interfaces) {
            case "user/Forceorder/getallorder":
                dismiss();
                try {
                    // On JSONException an empty list is posted, so the list stays as it was cleared.
                    List<OrderListBean> o = ParseUtils.parseJsonArray(json.getString("data"), OrderListBean.class);
                    // The page goes to mHandler as message 0 instead of being applied here, so the
                    // list and adapter change on the handler's thread.
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = o;
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(0, new ArrayList<OrderListBean>()).sendToTarget();
                }
                break;
        }
    }

    @Override
    protected void fail(String code, String msg, JSONObject json) {
        dismiss();
        ToastUtils.showShort(msg);
        // Stops a pull-to-refresh; the list keeps what it held, which after onRefresh is nothing.
        refresh_child.finishRefresh();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request, so after page 1 this asks for page 2.
        pageNum++;
        // Called on the current thread with its own callbacks, so these replies skip success, fail
        // and mHandler.
        HttpHelper.api_user_get_all_order(status, "" + pageNum, new NetWorkDataProcessingCallBack() {
            @Override
            public void processingData(JSONObject json, String interfaces, boolean isComplete) {
                // Both indicators stop before parsing, so a JSONException still leaves the layout
                // idle.
                refresh_child.finishLoadMore();
                refresh_child.finishRefresh();
                try {
                    List<OrderListBean> o = ParseUtils.parseJsonArray(json.getString("data"), OrderListBean.class);
                    // A null result adds nothing; new orders go on the end unsorted, unlike the
                    // handler path, which sorts the whole list.
                    if (o != null) {
                        orderListBeans.addAll(o);
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new NetWorkError() {
            @Override
            public void netWork(String code, String info, JSONObject json) {
                // Undoes the increment so the next pull-up asks for the same page again.
                pageNum--;
                refresh_child.finishLoadMore();
                refresh_child.finishRefresh();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Back to page 1 with the list and view emptied, so the handler's append starts from
        // nothing.
        pageNum = 1;
        orderListBeans.clear();
        adapter.notifyDataSetChanged();
        ToastUtils.showShort("成功");
        showDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpHelper.api_user_get_all_order(status, "" + pageNum, UserOrderChildFragment.this, UserOrderChildFragment.this);
            }
        }).start();
    }

    /**
     * handler解析
     */
    private Handler mHandler = new Handler() {
        // Built with the no-argument constructor, so messages are handled on the looper of the
        // thread that constructs the fragment.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    List<OrderListBean> o = (List<OrderListBean>) msg.obj;
                    // On a null page the list is untouched and finishRefresh is not called.
                    if (o != null) {
                        //不为空，填充
                        orderListBeans.addAll(o);
                        //排序
                        Collections.sort(orderListBeans);
                        // Sorting uses OrderListBean's own ordering and covers all pages held, not
                        // just the new one.
                        adapter.notifyDataSetChanged();
                        refresh_child.finishRefresh();
                        // The empty view is set only when the merged list is empty, for example a
                        // first page with zero orders.
                        if (orderListBeans.size() == 0) {
                            adapter.setEmptyView(R.layout.view_empty);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
