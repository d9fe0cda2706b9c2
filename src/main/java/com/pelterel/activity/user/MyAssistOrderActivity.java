/*
 * Shows the user's assist orders in a pull-to-refresh list, and opens the upload screen or the
 * detail screen for a tapped order. Each network call runs on a new thread, and its callbacks go
 * to success or fail. Those methods dispatch on the request path and send codes to mHandler, which
 * does every UI step: it dismisses the loading dialog, fills the list and starts screens.
 * assistOrderBean holds the last tapped order and is shared by the item click, the
 * face-verification callback and the detail request. A status-0 order goes through a real-name
 * dialog and face verification before its detail is fetched again. A failed verification can start
 * a liveness check, whose result returns through onActivityResult.
 */
package com.pelterel.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cpcn.faceid.LivenessActivity;
import com.pelterel.R;
import com.pelterel.adapter.user.AssistOrderAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.AssistOrderBean;
import com.pelterel.bean.user.OrderDetailOtherUserBean;
import com.pelterel.dialog.DialogFace;
import com.pelterel.dialog.DialogRealName;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ParseUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyAssistOrderActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    TextView tv_title_txt;
    SmartRefreshLayout refresh;
    RecyclerView recyclerView;
    private AssistOrderAdapter adapter;
    /**
     * The adapter holds this same list instance. ALL_ORDER appends to it and onRefresh clears it,
     * so the two must stay in step.
     */
    private List<AssistOrderBean> assistOrderBeans = new ArrayList<>();
    /**
     * What values mHandler handles. Codes 1001 and 1002 are used as literals for the
     * face-verification outcome instead of named constants.
     */
    private static final int GOODS_DETAIL = 2003;//用户商品详情
    private static final int ORDER_DETAIL = 2002;//订单数据
    private static final int ALL_ORDER = 2001;//订单数据
    private static final int FAIL = 2000;//失败
    private DialogFace dialogFace;
    private DialogRealName dialogRealName;//获取实名信息的dialog
    /**
     * Overwritten on every item tap. The face-verification success callback later reads it, so the
     * detail it requests is for the most recently tapped order.
     */
    private AssistOrderBean assistOrderBean;//订单信息

    /**
     * Only fl_back reaches here, through the listener set up by the ViewBinder. Any other id falls
     * through and does nothing.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.fl_back:
                finish();
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(R.id.title_toolbar)
                .init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_assist_order;
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("协助订单");
        // Load-more is switched off in several ways, the last being setEnableLoadMore(false). The
        // footer is set, but only pull-to-refresh is active, which is why onLoadMore is empty.
        refresh.setEnableAutoLoadMore(false);
        refresh.setEnableLoadMoreWhenContentNotFull(false);
        refresh.setRefreshHeader(new ClassicsHeader(MyAssistOrderActivity.this));
        refresh.setRefreshFooter(new ClassicsFooter(MyAssistOrderActivity.this));
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyAssistOrderActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initDatas() {
        // Built on assistOrderBeans itself, so changes to that list appear once
        // notifyDataSetChanged is called.
        adapter = new AssistOrderAdapter(R.layout.item_user_order_child,assistOrderBeans);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                assistOrderBean = assistOrderBeans.get(position);
                // An order with status 0 opens the real-name dialog instead of fetching its
                // detail. Any other status requests the detail right away.
                if (assistOrderBean.getStatus() == 0){
                    //弹窗
                    dialogRealName = new DialogRealName(MyAssistOrderActivity.this,3000);
                    dialogRealName.show();
                } else {
                    // The loading dialog is closed by mHandler, which calls dismiss() first for
                    // every message it handles.
                    showDialog(null);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpHelper.api_user_get_other_order_detail_by_id(String.valueOf(assistOrderBean.getId()),(object, message, tag)->{
                                success(object,message,tag);
                            },(message,code,object)->{
                                fail(message,code,object);
                            });
                        }
                    }).start();
                }
            }
        });
        // Initial list load. It takes the same path as onRefresh, ending in ALL_ORDER.
        showDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpHelper.api_user_all_order((object, message, tag)->{
                    success(object,message,tag);
                },(message,code,object)->{
                    fail(message,code,object);
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 300 matches the request code passed to LivenessActivity in the 1002 branch of
        // mHandler.
        if (requestCode == 300 && resultCode == RESULT_OK){
            // A missing Status extra defaults to 2, so it is handled as a failure and only LiveMsg
            // is toasted.
            int status = data.getIntExtra("Status",2);
            if (status == 2){
                ToastUtils.showShort(data.getStringExtra("LiveMsg"));
            } else if (status == 1){
                showDialog("验证中...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The intent extras are read inside the worker thread. data is captured
                        // from the enclosing method parameter.
                        String Delta = data.getStringExtra("Delta");
                        String ImageBest = data.getStringExtra("ImageBest");
                        String ImageEnv  = data.getStringExtra("ImageEnv");
                        HttpHelper.api_user_change_order_data_face_verification(Delta,ImageBest,ImageEnv,(object, message, tag)->{
                            success(object,message,tag);
                        },(message,code,object)->{
                            fail(message,code,object);
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs the activity. Messages sent
     * from worker threads therefore run there, normally the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
            switch (msg.what){
                case 1001:
                    dismiss();
                    dialogFace = new DialogFace(MyAssistOrderActivity.this,1001,3000);
                    dialogFace.setFaceSuccess(new DialogFace.FaceSuccess() {
                        @Override
                        public void success() {
                            // Closes the real-name dialog created by the status-0 item tap, then
                            // requests the tapped order's detail again.
                            dialogRealName.dismiss();
                            showDialog(null);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HttpHelper.api_user_get_other_order_detail_by_id(String.valueOf(assistOrderBean.getId()),(object, message, tag)->{
                                        // The qualifier is needed here. Inside the FaceSuccess
                                        // anonymous class, a bare success(...) would resolve to
                                        // that class's no-argument success() and fail to compile.
                                        // fail is not shadowed, so it needs no qualifier.
                                        MyAssistOrderActivity.this.success(object,message,tag);
                                    },(message,code,object)->{
                                        fail(message,code,object);
                                    });
                                }
                            }).start();
                        }
                    });
                    dialogFace.show();
                    break;
                case 1002:
                    dialogFace = new DialogFace(MyAssistOrderActivity.this,1002,3000);
                    dialogFace.setReFace(new DialogFace.ReFace() {
                        @Override
                        public void reFace() {
                            // Starts the liveness check from whatever activity is on top, using
                            // request code 300.
                            LivenessActivity.startForResultActivity(ActivityUtils.getTopActivity(), 300, 0, 0);
                        }
                    });
                    dialogFace.show();
                    break;
                case ALL_ORDER:
                    // The parsed orders are appended, not replaced. For example, 3 rows already
                    // shown plus 2 parsed gives 5, which is why onRefresh clears the list first.
                    List<AssistOrderBean> assistOrderBeans_ = ParseUtils.parseJsonArray((String) msg.obj,AssistOrderBean.class);
                    assistOrderBeans.addAll(assistOrderBeans_);
                    adapter.notifyDataSetChanged();
                    // Ends the pull animation. The call is also made after the initial load, when
                    // no pull is running.
                    refresh.finishRefresh();
                    // The empty view is set only when the whole list, not just this batch, has no
                    // rows.
                    if (assistOrderBeans.size() == 0) {
                        adapter.setEmptyView(R.layout.view_empty);
                    }
                    break;
                case ORDER_DETAIL:
                    LogUtils.e("-------------- ORDER_DETAIL ------------- "+(String) msg.obj );
                    OrderDetailOtherUserBean orderDetailOtherUserBean = ParseUtils.parseJsonObject((String) msg.obj, OrderDetailOtherUserBean.class);
                    Intent intent = new Intent();
                    // If parsing gives an empty or null result, no screen opens and the dismissed
                    // dialog is the only visible effect.
                    if (!ObjectUtils.isEmpty(orderDetailOtherUserBean)) {
                        // Status 0 sends the user to upload the other user's data; any other
                        // status opens the read-only detail. The bean goes in the "object" extra,
                        // so it must be Parcelable or Serializable.
                        if (orderDetailOtherUserBean.getStatus() == 0) {
                            intent.setClass(MyAssistOrderActivity.this, UploadOtherUserDataActivity.class);
                        } else {
                            intent.setClass(MyAssistOrderActivity.this, MyAssistOrderDetailActivity.class);
                        }
                        intent.putExtra("object", orderDetailOtherUserBean);
                        startActivity(intent);
                    }
                    break;
                // Goods detail is only logged. No screen is opened for it.
                case GOODS_DETAIL:
                    LogUtils.e("-------------- GOODS_DETAIL ------------ "+ (String) msg.obj);
                    break;
                case FAIL:
                    LogUtils.e("----------------");
                    break;
            }
        }
    };

    @Override
    protected void success(JSONObject object, String requestUrl, boolean tag) {
        switch (requestUrl){
            case "user/Registration/FaceVerification":
                mHandler.sendEmptyMessage(1001);
                break;
            case "user/Forceorder/findallorder":
                try {
                    Message message = Message.obtain();
                    message.what = ALL_ORDER;
                    // getString throws if "data" is missing. The exception is caught and only
                    // printed, and no message is sent.
                    message.obj = object.getString("data");
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "user/Forceorder/getForderByOrderid":
                try {
                    Message message = Message.obtain();
                    message.what = ORDER_DETAIL;
                    message.obj = object.getString("data");
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "goods/index/goodsDateil":
                try {
                    Message message = Message.obtain();
                    message.what = GOODS_DETAIL;
                    message.obj = object.getString("data");
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String requestUrl, String message, JSONObject object) {
        // Every failure shows the server message first, then is dispatched on the request path.
        ToastUtils.showShort(message);
        switch (requestUrl){
            case "user/Registration/FaceVerification":
                mHandler.sendEmptyMessage(1002);
                break;
            case "user/Forceorder/findallorder":
                // A failed list load still sends its "data" to ALL_ORDER if it has any. If it does
                // not, the posted runnable closes the dialog and the refresh animation so neither
                // stays open.
                try {
                    Message message_ = Message.obtain();
                    message_.what = ALL_ORDER;
                    message_.obj = object.getString("data");
                    mHandler.sendMessage(message_);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.post(() -> {
                        dismiss();
                        refresh.finishRefresh();
                    });
                }
                break;
            default:
                // Any other failure sends FAIL, whose handling dismisses the loading dialog and
                // logs a line.
                Message message_ = Message.obtain();
                message_.what = FAIL;
                mHandler.sendMessage(message_);
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Cleared before reloading because ALL_ORDER appends. The adapter is notified of the
        // clear straight away.
        assistOrderBeans.clear();
        adapter.notifyDataSetChanged();
        // Reloads the full list in the same way as initDatas. Its ALL_ORDER result refills the
        // list that was just cleared.
        showDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpHelper.api_user_all_order((object, message, tag)->{
                    success(object,message,tag);
                },(message,code,object)->{
                    fail(message,code,object);
                });
            }
        }).start();
    }
}
