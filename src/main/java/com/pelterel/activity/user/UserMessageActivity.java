/*
 * Shows the user's notice list. initDatas and pull-to-refresh each fetch notices on a background
 * thread, and the success callback hands the raw data string to a main-thread Handler. The Handler
 * parses that string into UserMessageBean items, appends them to the list shared with the adapter,
 * redraws the list and ends the refresh. Refresh clears the list first so results are not appended
 * to old ones. On failure, fail closes the dialog, shows the error and marks the refresh as
 * failed.
 */
package com.pelterel.activity.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.adapter.user.UserMessageAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.UserMessageBean;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ParseUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMessageActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Assigned by UserMessageActivity$$ViewBinder, which is why these fields are package-private
     * rather than private.
     */
    TextView tv_title_txt;
    SmartRefreshLayout refresh;
    RecyclerView recycler;

    /**
     * Shared by reference with the adapter: the Handler and onRefresh change this same list and
     * then call notifyDataSetChanged, and it is only assigned once, in initDatas.
     */
    private List<UserMessageBean> userMessageBeans;
    private UserMessageAdapter adapter;
    /**
     * Created during field setup on the main thread, so handleMessage runs on that thread and may
     * touch views and the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 carries the "data" string from a successful notice request. Items are
                // appended, so clearing before each new fetch is what keeps the list from
                // doubling.
                case 0:
                    dismiss();
                    List<UserMessageBean> beans = ParseUtils.parseJsonArray((String) msg.obj, UserMessageBean.class);
                    userMessageBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                    refresh.finishRefresh(true);
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_message;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.title_toolbar).init();
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("消息通知");

        // Load-more is turned off both automatically and when content is short. Since no page is
        // ever requested, pulling up has nothing to fetch.
        refresh.setEnableAutoLoadMore(false);
        refresh.setEnableLoadMoreWhenContentNotFull(false);
        refresh.setRefreshHeader(new ClassicsHeader(this));//设置下拉刷新头部
        refresh.setRefreshFooter(new ClassicsFooter(this));//设置上拉刷新尾部
        refresh.setOnRefreshLoadMoreListener(this);//设置刷新监听事件

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(manager);

    }

    @Override
    protected void initDatas() {
        // The dialog opened here is closed either in the Handler's case 0 or in fail.
        showDialog(null);
        new Thread(() -> HttpHelper.api_user_get_notice(
                this::success,
                this::fail)).start();

        userMessageBeans = new ArrayList<>();
        adapter = new UserMessageAdapter(userMessageBeans);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No paging is requested, so pulling up only ends the footer animation without starting a
        // fetch.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        showDialog(null);
        // The adapter is notified of the cleared list; the new data is drawn when it arrives.
        userMessageBeans.clear();
        adapter.notifyDataSetChanged();
        new Thread(() -> HttpHelper.api_user_get_notice(
                this::success,
                this::fail)).start();
    }

    public void onClick(View view) {
        // Only the back area is bound to this method, so any other id is ignored.
        if (view.getId() == R.id.fl_back) {
            finish();
        }
    }

    @Override
    protected void success(JSONObject object, String method, boolean isSucess) {
        // The method string identifies which request replied, and other methods are ignored. The
        // data is passed on as a string so that parsing and the list change happen on the main
        // thread, not the network thread.
        switch (method) {
            case "user/Userlogin/siteNotice":
                try {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = object.getString("data");
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String method, String errorMsg, JSONObject object) {
        // Ends the header in a failed state so pull-to-refresh does not keep spinning after an
        // error.
        dismiss();
        ToastUtils.showShort(errorMsg);
        refresh.finishRefresh(false);
    }
}
