/*
 * Lists frequently used entrustees page by page so some can be ticked and returned to the calling
 * screen. initDatas reads the target row position, attaches EntrustChooseAdapter and requests page
 * 1. Pull-to-refresh goes back to page 1 and replaces the list, while load-more fetches the next
 * page and appends it. Leaving through the back frame or onOkClick returns the ticked entries and
 * the original position through setResult, and back() scans the same list field the adapter shows.
 */
package com.pelterel.activity.user.trustee;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.net.HttpHelper;
import com.pelterel.net.NetWorkDataProcessingCallBack;
import com.pelterel.net.NetWorkError;
import com.pelterel.util.ParseUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//委托方常用列表
public class ChoseEntrustListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    RecyclerView recyclerView;
    TextView tv_title_txt;
    SmartRefreshLayout refresh;



    EntrustChooseAdapter mAdapter;
    /**
     * Stays null until the first response arrives, which is why back() checks for null.
     */
    List<UploadEntrustDataBean.EntrustBean> list;
    /**
     * The first request and a pull-to-refresh both send page 1.
     */
    int pageNum = 1;
    /**
     * Index of the type row in the calling screen, sent back so the result lands on the same type.
     */
    int position;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_trustee_list;
    }

    @Override
    protected void initViews() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is allowed even when a page does not fill the screen, so short lists can still
        // be extended.
        refresh.setEnableLoadMoreWhenContentNotFull(true);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnRefreshLoadMoreListener(this);
        tv_title_txt.setText("常用受托人");

    }

    @Override
    protected void initDatas() {
        position = getIntent().getIntExtra("position", 0);
        // list is still null here, so the adapter starts with its own empty list until the first
        // page arrives.
        mAdapter = new EntrustChooseAdapter(this, list);
        recyclerView.setAdapter(mAdapter);
        getEntrustList("");
    }

    @Override
    protected void success(JSONObject jsonObject, String tag, boolean success) {
        // Both indicators stop before parsing, so a malformed response cannot leave them running.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        try {
            // The entries sit under data.info, and data is itself a JSON string that has to be
            // parsed a second time.
            String content = new JSONObject(jsonObject.getString("data")).getString("info");
            List<UploadEntrustDataBean.EntrustBean> list = ParseUtils.parseJsonArray(content, UploadEntrustDataBean.EntrustBean.class);
            // A first or refreshed page replaces the whole list, so ticks made on earlier pages
            // are dropped.
            this.list = list;
            mAdapter.setList(list);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fail(String tag, String msg, JSONObject jsonObject) {
        refresh.finishRefresh();
        refresh.finishLoadMore();

    }


    /**
     * Does the same as the back frame: the ticked entries are returned either way.
     */
    public void onOkClick(View view) {
        back();
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                back();
          break;
        }
    }

    //获取常用委托列表人
    private void getEntrustList(String keyWord) {
        // The page number is sent as text, and the same success and fail handlers serve the first
        // load and every refresh.
        HttpHelper.getEntrustList(pageNum + "", keyWord, this::success, this::fail);

    }

    //回调选中的列表
    private void back() {
        List<UploadEntrustDataBean.EntrustBean> list1 = new ArrayList<>();

        if (list != null) {
            // Only entries ticked through the adapter are returned; with none ticked the result is
            // an empty list, not null.
            for (UploadEntrustDataBean.EntrustBean entrustBean : list) {
                if (entrustBean.isChecked())
                    list1.add(entrustBean);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("result", (Serializable) list1);
        intent.putExtra("position", position);
        // The result code is 0; the calling screen only checks that an intent came back.
        setResult(0, intent);
        finish();

    }



    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page is appended to the current list. On error the footer stops and the page counter is restored.
        pageNum++;
        HttpHelper.getEntrustList(pageNum + "", "", new NetWorkDataProcessingCallBack() {
            @Override
            public void processingData(JSONObject jsonObject, String tag, boolean success) {
                refresh.finishRefresh();
                refresh.finishLoadMore();
                try {
                    String content = new JSONObject(jsonObject.getString("data")).getString("info");
                    List<UploadEntrustDataBean.EntrustBean> list2 = ParseUtils.parseJsonArray(content, UploadEntrustDataBean.EntrustBean.class);
                    // If a load-more response arrives before any first page, a new list is started
                    // instead of failing.
                    if (list == null)
                        list = new ArrayList<>();
                    if(list2 != null && list2.size()>0)
                    list.addAll(list2);
                    mAdapter.setList(list);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new NetWorkError() {
            @Override
            public void netWork(String tag, String msg, JSONObject jsonObject) {
                refresh.finishLoadMore();
                pageNum--;
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // After resetting to 1, the next load-more asks for page 2.
        pageNum = 1;
        getEntrustList("");
    }

}
