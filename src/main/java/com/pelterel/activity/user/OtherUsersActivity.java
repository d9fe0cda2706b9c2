/*
 * Lists the other parties passed in the "other" extra and opens OtherUserDataDetailActivity for
 * the one tapped. The SmartRefreshLayout gets a header, a footer and this activity as listener,
 * but pull-to-refresh and load-more are both switched off, so the list only ever shows the passed
 * data.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelterel.R;
import com.pelterel.adapter.user.OtherUsersAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.OtherBeanV2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 其他当事人
 */
public class OtherUsersActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    TextView tv_title_txt;
    SmartRefreshLayout refresh;
    RecyclerView recycler;
    private OtherUsersAdapter adapter;
    private List<OtherBeanV2> other;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_others;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.title_toolbar).init();
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("其他当事人");
        refresh.setEnableAutoLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
        refresh.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Both gestures are disabled, so onRefresh and onLoadMore run only if something enables
        // them again.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshLoadMoreListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(layoutManager);
    }

    @Override
    protected void initDatas() {
        // Unchecked cast: the "other" extra must hold a serializable List of OtherBeanV2. The same
        // list backs the adapter and the click handler.
        other = (List<OtherBeanV2>) getIntent().getExtras().getSerializable("other");
        adapter = new OtherUsersAdapter(R.layout.item_other_users, other);
        // The "type" extra is only forwarded to the adapter.
        adapter.setType(getIntent().getExtras().getString("type"));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked bean goes under "object", the key that OtherUserDataDetailActivity
                // reads with getSerializable.
                startActivity(new Intent(OtherUsersActivity.this, OtherUserDataDetailActivity.class)
                        .putExtra("object", (Serializable) other.get(position)));
            }
        });
        recycler.setAdapter(adapter);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Loads nothing; it only ends the load-more animation after a 2000 ms delay.
        refreshLayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Likewise ends the refresh animation after 2000 ms without reloading anything.
        refreshLayout.finishRefresh(2000);
    }

    /**
     * This screen issues no API calls of its own, so both network callbacks are empty.
     */
    @Override
    protected void success(JSONObject object, String api, boolean isListData) {

    }

    @Override
    protected void fail(String api, String msg, JSONObject obj) {

    }
}
