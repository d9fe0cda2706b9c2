/*
 * Searches orders by the number typed into the input and lists the matches. Tapping a match
 * fetches that order's details and opens UploadOtherUserDataActivity with them. Both requests run
 * on background threads, and success routes each reply by its method string to a main-thread
 * Handler: message 0 for search results, 1 for order details. The adapter's list is shared, so
 * onClick clears it before a search and the Handler appends the results. A JSON error or a failed
 * request closes the progress dialog and shows a toast.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelterel.R;
import com.pelterel.adapter.user.UserOrderSearchAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.OrderDetailOtherUserBean;
import com.pelterel.bean.user.SearchBean;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderSearchActivity extends BaseActivity {

    Toolbar title_toolbar;
    TextView tv_title_txt;
    EditText et_order_number;
    RecyclerView recyclerView;

    /**
     * This is the same list object the adapter holds; it is cleared and refilled in place and only
     * assigned once, in initDatas.
     */
    private List<SearchBean> searchBeans;
    private UserOrderSearchAdapter adapter;
    /**
     * Built during field setup on the main thread, so both cases parse data and update views on
     * that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Results are appended after onClick cleared the list, so each search shows
                    // only its own matches; an empty array leaves the list empty.
                    dismiss();
                    List<SearchBean> beans = ParseUtils.parseJsonArray((String) msg.obj, SearchBean.class);
                    searchBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    dismiss();
                    // The parsed detail goes in the "object" extra, so OrderDetailOtherUserBean
                    // must be Serializable or Parcelable for putExtra to accept it.
                    OrderDetailOtherUserBean detailBean = ParseUtils.parseJsonObject((String) msg.obj, OrderDetailOtherUserBean.class);
                    Intent intent = new Intent(UserOrderSearchActivity.this, UploadOtherUserDataActivity.class);
                    intent.putExtra("object", detailBean);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_order_search;
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tv_title_txt.setText("公证查询");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initDatas() {
        searchBeans = new ArrayList<>();
        adapter = new UserOrderSearchAdapter(searchBeans);
        // setEmptyView with a layout id inflates that layout into the bound RecyclerView, so the
        // adapter is bound first.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.view_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes searchBeans directly, because the adapter shows that list in
                // the same order. The tapped row's order id goes to the detail request, whose
                // reply comes back under getForderByOrderid.
                showDialog(null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpHelper.api_user_get_other_order_detail_by_id(searchBeans.get(position).getOrderid(),
                                UserOrderSearchActivity.this::success,
                                UserOrderSearchActivity.this::fail);
                    }
                }).start();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_search:
                // The text is read on the main thread and kept final, so the worker thread uses
                // the value as it was at the moment of the tap.
                final String order_number = et_order_number.getText().toString();
                // StringUtils.isEmpty is true only for null or zero length, so a prompt appears
                // for an empty field, while an entry of only spaces still triggers a search.
                if (StringUtils.isEmpty(order_number)) {
                    ToastUtils.showShort("请输入公证号");
                } else {
                    // Old results are dropped and redrawn before the request, so new matches are
                    // not appended to them.
                    searchBeans.clear();
                    adapter.notifyDataSetChanged();
                    showDialog(null);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity itself is passed as both callbacks, unlike the method
                            // references used for the detail request; replies still arrive in
                            // success or fail.
                            HttpHelper.api_user_get_search_order(order_number,
                                    UserOrderSearchActivity.this,
                                    UserOrderSearchActivity.this);
                        }
                    }).start();
                }
                break;
        }
    }

    @Override
    protected void success(JSONObject object, String method, boolean isSucess) {
        switch (method) {
            case "user/Forceorder/findOrderByNum":
                try {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = object.getString("data");
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without a string "data" field is reported through fail, which closes
                    // the dialog and toasts the message.
                    fail(method, "数据异常", object);
                }
                break;
            case "user/Forceorder/getForderByOrderid":
                try {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = object.getString("data");
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail(method, "数据异常", object);
                }
                break;
        }
    }

    @Override
    protected void fail(String method, String errorMsg, JSONObject object) {
        dismiss();
        // Unlike success, fail changes no list, so the current results stay on screen after an
        // error.
        ToastUtils.showShort(errorMsg);
    }
}
