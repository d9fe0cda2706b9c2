/*
 * Shows one assisted notarization order and lets the user act on it. The order bean arrives as the
 * serializable intent extra "object", and initData writes it into the bound views and builds the
 * material and document lists. Pull-to-refresh fetches the order again on a worker thread; success
 * and fail pass results to mHandler, which parses them and reruns initData. Signing opens
 * DialogAnXinSignature, and the face check (showFaceDialog, request 300, message 1001) calls back
 * into that dialog. EventBus delivers replacement material lists between initDatas and onDestroy.
 */
package com.pelterel.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelterel.R;
import com.pelterel.activity.PDFDatabaseActivity;
import com.pelterel.adapter.user.UserUploadDataFileAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.event.AppointmentTimeEvent;
import com.pelterel.bean.user.MoreBeanV2;
import com.pelterel.bean.user.OrderDetailOtherUserBean;
import com.pelterel.bean.user.WordBeanV2;
import com.pelterel.dialog.DialogAnXinSignature;
import com.pelterel.dialog.DialogAssitOrderChooseNotaryWay;
import com.pelterel.dialog.DialogFace;
import com.pelterel.dialog.DialogRealName;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.GlideUtil;
import com.pelterel.util.IdCardUtil;
import com.pelterel.util.ParseUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are package-private so the ViewBinder in this package can assign them. Of the
 * refresh-listener callbacks, only onRefresh does any work.
 */
public class MyAssistOrderDetailActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Message code for a fetched order. success posts the response's "data" text under this code,
     * and mHandler turns it back into a bean.
     */
    private static final int ORDER_DETAIL = 2002;

    SmartRefreshLayout refreshView;
    TextView tv_title;
    TextView tv_title2;
    TextView tv_sex;
    TextView tv_name;
    TextView tv_fqr;
    TextView tv_type;
    TextView tv_id_card;
    TextView tv_phone;
    TextView tv_notary_money;
    TextView tv_copynum;
    TextView tv_fbmoney;
    TextView tv_total_money;
    RelativeLayout rl_certificate;
    RecyclerView recyclerView_pdf;
    FrameLayout fl_sign;
    TextView tv_sign;
    RecyclerView recyclerView;
    TextView tv_order_number;
    TextView tv_time;
    TextView tv_pay_time;
    TextView tv_approval_time;
    ImageView imageView;
    TextView tv_order_status;
    ImageView iv_status_img;
    LinearLayout ll_bottom_layout;
    TextView tv_bottom_left;
    TextView tv_bottom_right;
    RelativeLayout rl_admin_layout;
    ImageView iv_admin_avatar;
    TextView tv_admin_name;
    TextView tv_cancel_order;
    LinearLayout ll_refuse_reason;
    RecyclerView rec_reason;
    TextView tv_payment_money;

    /**
     * Shows the material groups held in moreBeanV2s. initData creates it anew on each call, while
     * onUpdateData only notifies it. initData must therefore have run before an update event
     * arrives.
     */
    private UserOrderDetailActivity.UserOrderDataAdapter adapter;
    /**
     * Backing list for adapter. It is cleared and refilled rather than replaced, so the adapter
     * keeps reading the same list object.
     */
    private ArrayList<MoreBeanV2> moreBeanV2s = new ArrayList<>();
    /**
     * The current order. It is set from the intent and replaced on each refreshed response. It
     * stays null when the screen opens without extras, which is why several handlers check it
     * first.
     */
    private OrderDetailOtherUserBean orderDetailOtherUserBean;
    private UserUploadDataFileAdapter fileAdapter;

    private String timeStr;

    /**
     * Created on each tv_sign click. The face-check success callback in mHandler calls handleData
     * on it, so a tv_sign click must come before that callback.
     */
    DialogAnXinSignature dialogAnXinSignature;
    /**
     * Built on the first showFaceDialog call and reused after that. It is dismissed when the face
     * check succeeds.
     */
    private DialogRealName dialogRealName;
    private DialogFace dialogFace;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_order_detail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(R.id.ll_order_detail_title)
                .init();
    }

    @Override
    protected void initViews() {
        // Load-more is switched off three ways, so only pull-to-refresh reaches this listener and
        // onLoadMore can stay empty.
        refreshView.setEnableAutoLoadMore(false);
        refreshView.setEnableLoadMoreWhenContentNotFull(false);
        refreshView.setRefreshHeader(new ClassicsHeader(this));
        refreshView.setEnableLoadMore(false);
        refreshView.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_reason.setLayoutManager(linearLayoutManager);
        // The document grid shows four tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView_pdf.setLayoutManager(gridLayoutManager);
        // The initiator and party-type labels stay hidden even though initData still writes
        // tv_type. The bottom bar starts visible, and initData sets its buttons by status.
        tv_fqr.setVisibility(View.GONE);
        tv_type.setVisibility(View.GONE);
        ll_bottom_layout.setVisibility(View.VISIBLE);
        rl_certificate.setVisibility(View.GONE);
    }

    @Override
    protected void initDatas() {
        // Registered before the extras are read, so events posted while the screen is up reach
        // onUpdateData and onPostMessage. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is filled in, and orderDetailOtherUserBean and adapter both stay
        // null.
        if (bundle != null) {
            orderDetailOtherUserBean = (OrderDetailOtherUserBean) bundle.getSerializable("object");
            initData(orderDetailOtherUserBean);
        }
    }

    /**
     * Writes the order into the views and rebuilds both adapters. Each call inserts an
     * identity-photo group at the front of the bean's own more list. Both callers pass a bean that
     * has not been through it yet: the one from the intent, or one freshly parsed after a refresh.
     */
    private void initData(OrderDetailOtherUserBean oderDetail) {
        //委托公证员
        if (!ObjectUtils.isEmpty(oderDetail.getNotary())) {
            iv_admin_avatar.setVisibility(View.VISIBLE);
            GlideUtil.showAvatar(this, oderDetail.getNotary().getAvatar(), iv_admin_avatar);
            tv_admin_name.setText(oderDetail.getNotary().getUser_nickname());
        } else {
            iv_admin_avatar.setImageResource(R.mipmap.icon_def_avatar);
            iv_admin_avatar.setVisibility(View.GONE);
            tv_admin_name.setText("暂未分配公证员");
        }
        // Status is read from the field, not the parameter. Both callers assign the field to the
        // same object first, so the two agree. Only -1, 0 and 1 are handled; any other value
        // leaves the status text and the bottom buttons as they were.
        int status = orderDetailOtherUserBean.getStatus();
        if (status == -1) { // 待修改
            tv_order_status.setText("待修改");
            tv_bottom_left.setText("修改资料");
            tv_bottom_left.setVisibility(View.VISIBLE);
            tv_bottom_right.setVisibility(View.GONE);
        } else if (status == 0) {
            tv_order_status.setText("资料未上传");
        } else if (status == 1) {
            tv_order_status.setText("资料已上传");
            tv_bottom_left.setVisibility(View.GONE);
            tv_bottom_right.setText("公证方式");
            tv_bottom_right.setVisibility(View.VISIBLE);
        }

        tv_title.setText("委托公证");
        tv_title2.setText(oderDetail.getGoodtitle());
        // Gender is derived from the ID-card number by IdCardUtil. When the result matches neither
        // value, tv_sex keeps its current text and background.
        if (IdCardUtil.getGenderByIdCard(oderDetail.getIdentity()).equals("男")) {
            tv_sex.setText("男");
            tv_sex.setBackgroundResource(R.drawable.shape_green_corners_2dp);
        } else if (IdCardUtil.getGenderByIdCard(oderDetail.getIdentity()).equals("女")) {
            tv_sex.setText("女");
            tv_sex.setBackgroundResource(R.drawable.shape_orange_corners_2dp);
        }
        tv_name.setText(oderDetail.getName());
        tv_type.setText(oderDetail.getUser_type() + "方");
        tv_id_card.setText(String.format("身份证：%s", oderDetail.getIdentity()));
        tv_phone.setText(String.format("手机号：%s", oderDetail.getPhone()));
        tv_notary_money.setText(String.format("¥%s", oderDetail.getGoods_money()));
        tv_copynum.setText(String.format("%s份", oderDetail.getCoups()));
        tv_fbmoney.setText(String.format("¥%s", oderDetail.getCoupy_money()));
        // Both money strings must parse as numbers. The sum is shown with two decimals, so "200"
        // plus "30" shows as "¥230.00" and "200" plus "30.5" as "¥230.50".
        tv_total_money.setText(String.format(Locale.getDefault(), "¥%.2f", (Double.valueOf(oderDetail.getGoods_money()) + Double.valueOf(oderDetail.getCoupy_money()))));
        // With a non-empty transaction id, the paid amount shown is goods_money alone, not the
        // total computed above. Otherwise tv_payment_money is left untouched.
        if (!StringUtils.isEmpty(oderDetail.getTran_id())) {
            tv_payment_money.setText(oderDetail.getGoods_money());
        }
        // Wraps the identity-card images as a MoreBeanV2 group, copying pdf, name and error for
        // each entry, so they render like the other material groups.
        MoreBeanV2 moreBean = new MoreBeanV2();
        moreBean.setName("身份证照片");
        List<MoreBeanV2.ListBean> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < oderDetail.getIdentityinfo().size(); i++) {
            MoreBeanV2.ListBean listBean = new MoreBeanV2.ListBean();
            listBean.setPdf(oderDetail.getIdentityinfo().get(i).getPdf());
            listBean.setName(oderDetail.getIdentityinfo().get(i).getName());
            listBean.setError(oderDetail.getIdentityinfo().get(i).getError());
            list.add(listBean);
        }
        moreBean.setList(list);
        // Index 0 puts the identity photos first. The group goes into the bean's own list, so the
        // same order object later passed to OrderContractActivity or the edit screen carries it
        // too.
        oderDetail.getMore().add(0, moreBean);
        moreBeanV2s.clear();
        moreBeanV2s.addAll(oderDetail.getMore());
        adapter = new UserOrderDetailActivity.UserOrderDataAdapter(moreBeanV2s);
        recyclerView.setAdapter(adapter);
        // With no documents, tv_sign is made unclickable and the grid gets an empty list. With
        // documents, the label depends on vs and signing is enabled.
        if (oderDetail.getWord() == null || oderDetail.getWord().size() == 0) {
            tv_sign.setText("文档正在努力生成中...");
            tv_sign.setClickable(false);
            List<WordBeanV2> wordBeanV2s = new ArrayList<>();
            fileAdapter = new UserUploadDataFileAdapter(wordBeanV2s);
            fileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    startActivity(new Intent(MyAssistOrderDetailActivity.this,
                            PDFDatabaseActivity.class)
                            .putExtra("path", wordBeanV2s.get(position).getPdf()));
                    // One second (1 * 1000 ms) after the viewer opens, the tapped position is
                    // passed to the adapter's multipleChoose. The tv_sign check in onClick later
                    // reads isSelected() of the document at index 3.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fileAdapter.multipleChoose(position);
                        }
                    }, 1 * 1000);
                }
            });
        } else {
            // vs equal to 2 picks the applicant label; in onClick it also sets the last argument
            // of DialogAnXinSignature to true. Any other vs picks the principal label.
            if (oderDetail.getVs() == 2) {
                tv_sign.setText("申请人签字");
            } else {
                tv_sign.setText("委托人签字");
            }
            tv_sign.setClickable(true);
            fileAdapter = new UserUploadDataFileAdapter(oderDetail.getWord());
            fileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    startActivity(new Intent(MyAssistOrderDetailActivity.this,
                            PDFDatabaseActivity.class)
                            .putExtra("url", oderDetail.getWord().get(position).getPdf()));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fileAdapter.multipleChoose(position);
                        }
                    }, 1 * 1000);
                }
            });
        }
        recyclerView_pdf.setAdapter(fileAdapter);
        tv_order_number.setText(String.format("公证编号：%s", oderDetail.getOrdernum()));
        // times holds seconds as a string. Long.valueOf parses it and the factor 1000 gives the
        // milliseconds TimeUtils takes, so "60" becomes 60000 ms. A non-numeric value throws
        // NumberFormatException.
        tv_time.setText(String.format("发起时间：%s", TimeUtils.millis2String(Long.valueOf(oderDetail.getTimes()) * 1000,
                new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches by view id for the views the binder wires to this method.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back: // 返回
                finish();
                break;
            case R.id.fl_suggestions: // 投诉建议
                startActivity(new Intent(this, ComplaintSuggestionsActivity.class));
                break;
            case R.id.rl_contract: // 公证合同
                if (orderDetailOtherUserBean != null) {
                    startActivity(new Intent(this, OrderContractActivity.class)
                            .putExtra("object", orderDetailOtherUserBean));
                }
                break;
            case R.id.tv_copy: // 复制单号
                if (orderDetailOtherUserBean != null) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(orderDetailOtherUserBean.getOrdernum());
                    ToastUtils.showShort("复制成功！");
                }
                break;
            // 签字
            case R.id.tv_sign:
                // Only the entry at index 3 is tested. With fewer than four documents, the loop
                // checks nothing and signing goes ahead. An unselected entry at index 3 shows a
                // toast and returns before the dialog is built.
                if (fileAdapter != null && orderDetailOtherUserBean != null) {
                    for (int i = 0; i < orderDetailOtherUserBean.getWord().size(); i++) {
                        if (i == 3) { // 委托书
                            if (!orderDetailOtherUserBean.getWord().get(i).isSelected()) {
                                ToastUtils.showShort("请阅读完委托书才能签字！");
                                return;
                            }
                        }
                    }
                }
                // This line is reached even when fileAdapter is null. It stops only when there is
                // no order, because the dialog needs the order's id.
                if (orderDetailOtherUserBean == null) break;
                // The second argument is always true here, and the third is true only for vs 2.
                // The order id is passed as a string.
                dialogAnXinSignature = new DialogAnXinSignature(this,
                        true, orderDetailOtherUserBean.getVs() == 2);
                dialogAnXinSignature.setId(String.valueOf(orderDetailOtherUserBean.getId()));
                dialogAnXinSignature.show();
                break;
        }
    }

    @Override
    protected void success(JSONObject jsonObject, String method, boolean requestSesult) {
        // success can be reached from the worker threads started by getAssistOrderDetail and
        // onActivityResult. Each case therefore posts a Message to mHandler instead of touching
        // views.
        switch (method) {
            // 修改预约时间
            case "user/Forceorder/setSubscribeById":
                try {
                    // The server's "msg" text becomes the toast shown in mHandler case 1.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = jsonObject.getString("msg");
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "user/Forceorder/getForderByOrderid":
                try {
                    // getString returns the "data" object as JSON text, which the ORDER_DETAIL
                    // branch hands to ParseUtils.
                    Message message = Message.obtain();
                    message.what = ORDER_DETAIL;
                    message.obj = jsonObject.getString("data");
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "user/Registration/FaceVerification":
                // A successful face verification sends 1001, which opens DialogFace.
                mHandler.sendEmptyMessage(1001);
                break;
        }
    }

    @Override
    protected void fail(String method, String msg, JSONObject jsonObject) {
        // Any failure, whatever the request, hides the loading dialog and shows the server's
        // message.
        dismiss();
        switch (method) {
            case "user/Registration/FaceVerification":
                break;
        }
        ToastUtils.showShort(msg);
    }

    /**
     * Created along with the activity on the main thread, so handleMessage runs there. It handles
     * codes 1 (server message), 1000, ORDER_DETAIL and 1001 (face result). Each branch first
     * dismisses the loading dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dismiss();
                    ToastUtils.showShort((String) msg.obj);
                    break;
                case 1000:
                    dismiss();
                    LogUtils.e("提交审核");
                    ToastUtils.showShort("提交成功！");
                    break;

                case ORDER_DETAIL:
                    dismiss();
                    LogUtils.e("-------------- ORDER_DETAIL ------------- " + msg.obj);
                    // The parsed bean replaces the field before initData runs, so later clicks and
                    // refreshes use the fetched order.
                    OrderDetailOtherUserBean orderDetailOtherUserBean1 = ParseUtils.parseJsonObject((String) msg.obj, OrderDetailOtherUserBean.class);
                    orderDetailOtherUserBean = orderDetailOtherUserBean1;
                    initData(orderDetailOtherUserBean);
                    break;
                case 1001:
                    dismiss();
                    dialogFace = new DialogFace(MyAssistOrderDetailActivity.this, 1001, 3000);
                    // The success callback uses both dialogRealName (from showFaceDialog) and
                    // dialogAnXinSignature (from a tv_sign click), so both must exist by the time
                    // it fires.
                    dialogFace.setFaceSuccess(new DialogFace.FaceSuccess() {
                        @Override
                        public void success() {
                            dialogRealName.dismiss();
                            dialogAnXinSignature.handleData();
                        }
                    });
                    dialogFace.show();
                    break;
            }
        }
    };

    /**
     * Receives a replacement material list on the main thread. It stores the list on the order, so
     * the order passed on later carries it. It refills moreBeanV2s in place, so the adapter built
     * in initData only needs a notify. orderDetailOtherUserBean and adapter must both be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(ArrayList<MoreBeanV2> moreBeans) {
        LogUtils.e("订单详情 = onUpdateData ----> " + moreBeans.toString());
        orderDetailOtherUserBean.setMore(moreBeans);
        moreBeanV2s.clear();
        moreBeanV2s.addAll(moreBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only logs the event's time; nothing on screen changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(AppointmentTimeEvent event) {
        LogUtils.e("订单详情 = onPostMessage -----> " + event.getTime());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * finishRefresh runs right after the worker thread starts, so the header closes before the
     * response arrives. The loading dialog covers the wait until mHandler or fail dismisses it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getAssistOrderDetail();
        refreshView.finishRefresh();
    }

    /**
     * Only a status-1 order goes on. A video_btn status of 0 shows that button's error text and
     * stops; otherwise the notary-way dialog opens. Other statuses show a retry toast, and a null
     * order does nothing.
     */
    public void onBottomRight(View view) {
        if (orderDetailOtherUserBean != null) {
            if (orderDetailOtherUserBean.getStatus() == 1) {
                if (orderDetailOtherUserBean.getVideo_btn().getStatus() == 0) {
                    ToastUtils.showShort(orderDetailOtherUserBean.getVideo_btn().getError());
                    return;
                }
                new DialogAssitOrderChooseNotaryWay(this, orderDetailOtherUserBean).show();
            } else {
                ToastUtils.showShort("数据获取失败，请退出重新获取");
            }
        }
    }

    /**
     * A null order shows the retry toast. A status -1 order opens changUserData1Activity with the
     * order, and any other status does nothing.
     */
    public void onBottomLeft(View view) {
        if (orderDetailOtherUserBean != null) {
            if (orderDetailOtherUserBean.getStatus() == -1) { // 待修改
                startActivity(new Intent(this, changUserData1Activity.class)
                        .putExtra("object", orderDetailOtherUserBean));
            }
        } else {
            ToastUtils.showShort("数据获取失败，请退出重新获取");
        }
    }

    @Override
    public void showFaceDialog() {
        // The dialog is built on the first call only, so repeated calls show the same instance.
        if (dialogRealName == null) {
            dialogRealName = new DialogRealName(this, 3000);
        }
        dialogRealName.show();
    }

    private void getAssistOrderDetail() {
        showDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The id is read on the worker thread, so orderDetailOtherUserBean must be
                // non-null when a refresh starts. The results come back through success and fail,
                // like every other request here.
                String get_order_id = String.valueOf(orderDetailOtherUserBean.getId());
                HttpHelper.api_user_get_other_order_detail_by_id(get_order_id, (jsonObject, tag, requestSuccess) -> success(jsonObject, tag, requestSuccess), (code, msg, jsonObject) -> fail(code, msg, jsonObject));
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 300 with RESULT_OK (-1) is handled. Status defaults to 2, so a missing
        // extra counts as a failure and shows LiveMsg.
        if (requestCode == 300 && resultCode == -1) {
            int status = data.getIntExtra("Status", 2); // 1 通过 2 失败
            if (status == 2) {
                ToastUtils.showShort(data.getStringExtra("LiveMsg"));
            } else if (status == 1) {
                showDialog("验证中...");
                // The three face-check extras are read and uploaded off the main thread. data is
                // final so the thread can reach it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String Delta = data.getStringExtra("Delta");
                        String ImageBest = data.getStringExtra("ImageBest");
                        String ImageEnv = data.getStringExtra("ImageEnv");
                        HttpHelper.api_user_change_order_data_face_verification(Delta, ImageBest, ImageEnv, (jsonObject, tag, requestSuccess) -> success(jsonObject, tag, requestSuccess), (code, msg, jsonObject) -> fail(code, msg, jsonObject));
                    }
                }).start();
            }
        }
    }

}
