/*
 * Shows a message-notification screen: a title, a back button and a vertical list inside a
 * pull-to-refresh layout. BaseActivity hooks supply the layout id, configure the views and attach
 * the list adapter. The list starts empty. The refresh and load-more callbacks only end their
 * animations after a delay and add no items.
 */
package com.pelterel.activity.admin;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.R;
import com.pelterel.adapter.admin.personal_center.MessageAdapter;
import com.pelterel.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 消息通知
 */
public class MessageNotificationActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * These fields are package-visible so the generated view binder in this package can assign
     * them and null them on unbind. initViews relies on them already being bound.
     */
    TextView tv_title_txt;
    SmartRefreshLayout refresh;
    RecyclerView recycler;

    /**
     * Null until initDatas creates it.
     */
    private MessageAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("消息通知");
        //是否开启自动加载（到底部自动加载更多） 关闭；
        refresh.setEnableAutoLoadMore(false);
        //是否在列表不满一页时候开启上拉加载功能 关闭；
        refresh.setEnableLoadMoreWhenContentNotFull(false);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // This activity handles both pull-down refresh and pull-up load-more.
        refresh.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses mImmersionBar after the base setup so the title_toolbar view is laid out as the
        // title bar.
        mImmersionBar.titleBar(R.id.title_toolbar).init();
    }

    @Override
    protected void initDatas() {
        // The adapter gets an empty list, so no rows appear.
        ArrayList<Object> list = new ArrayList<>();
        adapter = new MessageAdapter(R.layout.item_message, list);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void success(JSONObject result, String tag, boolean isFoot) {

    }

    @Override
    protected void fail(String msg, String tag, JSONObject result) {

    }

    /**
     * Reached through the binder's debouncing listener on fl_back. Any other id falls through and
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Ends load-more after 2000 ms as a success, with noMoreData set true, so the footer then
        // shows that there is no more data.
        refreshLayout.finishLoadMore(2000, true, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Ends the refresh animation after 2000 ms and marks it successful.
        refreshLayout.finishRefresh(2000, true);
    }
}
