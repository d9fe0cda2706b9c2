/*
 * Displays one entrusted notarization order: it takes the order number from the launching intent,
 * requests the order on a background thread through HttpHelper, and renders the reply. Network
 * results come back through success and fail, which branch on the endpoint path. success turns
 * each reply into a Message for mHandler, and handleMessage (what 2) parses the order into
 * orderDetailBeanV2 and fills the screen, with getStatus setting the status-dependent views. That
 * field is the shared state read by the click handlers, the bottom-bar actions and the EventBus
 * list update, and most of them do nothing or show a toast while it is still null. A fresh request
 * starts on creation, on pull-to-refresh and on each AppointmentTimeEvent, and the EventBus
 * registration made in initDatas is undone in onDestroy.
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
import com.pelterel.activity.VideoPlayerActivity;
import com.pelterel.adapter.admin.detail.OrderFailReasonAdapter;
import com.pelterel.adapter.admin.order.OrderDetailVideoAdapter;
import com.pelterel.adapter.user.UserUploadDataFileAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.event.AppointmentTimeEvent;
import com.pelterel.bean.user.MoreBeanV2;
import com.pelterel.bean.user.OrderDetailBeanV2;
import com.pelterel.bean.user.TempContractBean;
import com.pelterel.bean.user.WordBeanV2;
import com.pelterel.dialog.DialogAnXinSignature;
import com.pelterel.dialog.DialogCancelOrder;
import com.pelterel.dialog.DialogChooseNotaryWay;
import com.pelterel.dialog.DialogFace;
import com.pelterel.dialog.DialogRealName;
import com.pelterel.dialog.OrderDetaildialog;
import com.pelterel.dialog.UserOrderPay;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.GetJsonDataUtil;
import com.pelterel.util.GlideUtil;
import com.pelterel.util.ParseUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderDetailEntrustActivity extends BaseActivity {

    /**
     * Assigned by UserOrderDetailEntrustActivity$$ViewBinder, which writes them directly, so they
     * must stay package-visible; they are null again after the binder's unbind.
     */
    TextView tv_order_status;
    ImageView iv_status_img;
    SmartRefreshLayout refreshView;
    TextView tv_title;
    TextView tv_title2;
    RecyclerView rec_info_video;
    TextView tv_cancel_order;
    TextView tv_sex;
    TextView tv_name;
    TextView tv_type;
    TextView tv_id_card;
    TextView tv_phone;
    TextView tv_notary_money;
    TextView tv_copynum;
    TextView tv_fbmoney;
    TextView tv_total_money;
    RelativeLayout rl_certificate;
    RecyclerView recyclerView;
    RecyclerView recyclerView_pdf;
    FrameLayout fl_sign;
    TextView tv_sign;
    TextView tv_order_number;
    TextView tv_time;
    TextView tv_pay_time;
    TextView tv_approval_time;
    LinearLayout ll_layout;
    TextView tv_txt_tips;
    TextView tv_txt_tips_blue;
    ImageView imageView;
    LinearLayout ll_bottom_layout;
    TextView tv_bottom_left;
    TextView tv_bottom_right;
    RelativeLayout rl_admin_layout;
    ImageView iv_admin_avatar;
    TextView tv_admin_name;
    LinearLayout ll_refuse_reason;
    RecyclerView rec_reason;
    TextView tv_address;
    TextView tv_trustee;
    LinearLayout ll_trustee;
    TextView tv_payment_money;


    /**
     * Rebuilt on every order load, from either the order's word list or the bundled template list;
     * tv_sign checks it together with orderDetailBeanV2 before running the reading check.
     */
    private UserUploadDataFileAdapter fileAdapter;
    private UserOrderPay dialogPay;
    private OrderDetailVideoAdapter videoAdapter;

    /**
     * Order number sent with every detail request; stays "" when the intent has no extras, and
     * becomes null if extras exist without the ordernum key.
     */
    private String ordernum = "";
    /**
     * Taken from info.money on each load and passed to the payment dialog by onPay; it stays null
     * until a load has been parsed.
     */
    private Double totalMoney;
    DialogAnXinSignature dialogAnXinSignature;
    private DialogFace dialogFace;
    private DialogRealName dialogRealName;
    /**
     * Single list instance backing adapter; onUpdateData refills it in place and notifies, so it
     * must not be swapped for a new list.
     */
    private ArrayList<MoreBeanV2> moreBeanV2s = new ArrayList<MoreBeanV2>();
    private UserOrderDetailActivity.UserOrderDataAdapter adapter;
    private OrderDetaildialog orderDetaildialog;
    /**
     * Latest parsed order, replaced on every successful load and null before the first;
     * getPayMoney and most handlers read this field rather than a parameter.
     */
    private OrderDetailBeanV2 orderDetailBeanV2;
    /**
     * Registers the title bar view with the base class's ImmersionBar so that view is offset below
     * the status bar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(R.id.ll_order_detail_title)
                .init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_order_detail;
    }

    /**
     * Reads the order number and prepares the list views; it does not fetch data, which initDatas
     * and the refresh listener do.
     */
    @Override
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            ordernum = extras.getString("ordernum");
        }

        refreshView.setRefreshHeader(new ClassicsHeader(this));
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull shows the loading dialog and starts a new request thread; mHandler case 2
                // or fail ends both the dialog and the refresh animation. Each pull starts its own
                // thread, so quick repeated pulls can have several requests in flight together.
                showDialog(null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpHelper.api_user_get_order_detail(ordernum, UserOrderDetailEntrustActivity.this, UserOrderDetailEntrustActivity.this);
                    }
                }).start();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(UserOrderDetailEntrustActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);


        LinearLayoutManager manager_r = new LinearLayoutManager(UserOrderDetailEntrustActivity.this);
        manager_r.setOrientation(LinearLayoutManager.VERTICAL);
        rec_reason.setLayoutManager(manager_r);

        // Four columns for the document grid here and three for the video grid below; only the
        // layout is set now, and the adapters arrive with the data.
        GridLayoutManager manager_pdf = new GridLayoutManager(UserOrderDetailEntrustActivity.this, 4);
        recyclerView_pdf.setLayoutManager(manager_pdf);

        // This entrusted variant hides the party-type label and shows the trustee row; tv_type
        // still gets text on each load but stays hidden.
        tv_type.setVisibility(View.GONE);
        ll_trustee.setVisibility(View.VISIBLE);

        GridLayoutManager manager_r_video = new GridLayoutManager(UserOrderDetailEntrustActivity.this, 3);
        rec_info_video.setLayoutManager(manager_r_video);
    }

    @Override
    protected void initDatas() {
        // Registers before the first request so AppointmentTimeEvent and list updates are received
        // while the screen lives. EventBus throws if the same object registers twice, so this must
        // run once per instance, matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        showDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpHelper.api_user_get_order_detail(ordernum, UserOrderDetailEntrustActivity.this, UserOrderDetailEntrustActivity.this);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Single dispatcher for the listeners set by the ViewBinder, chosen by view id; every case
     * except back and suggestions needs a loaded order and does nothing without one.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_suggestions:
                startActivity(new Intent(UserOrderDetailEntrustActivity.this, ComplaintSuggestionsActivity.class));
                break;
            case R.id.rl_certificate:
                // Opens the PDF viewer only when the certificate URL is non-blank after trimming;
                // the untrimmed value is what gets passed.
                if (null != orderDetailBeanV2 && !StringUtils.isEmpty(orderDetailBeanV2.getInfo().getCertificate().trim())) {
                    startActivity(new Intent(this, PDFDatabaseActivity.class).putExtra("url", orderDetailBeanV2.getInfo().getCertificate()));
                }
                break;
            case R.id.ll_layout:
                // getDatum counts other parties; their list is passed on as a Serializable extra
                // along with a type marker.
                if (null != orderDetailBeanV2 && orderDetailBeanV2.getDatum() > 0){
                    startActivity(new Intent(UserOrderDetailEntrustActivity.this, OtherUsersActivity.class)
                            .putExtra("other", (Serializable) orderDetailBeanV2.getOther())
                            .putExtra("type", "TYPE_ENTRUST"));
                }
                break;
            case R.id.tv_copy:
                if (null != orderDetailBeanV2) {
                    //获取剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the order number from the parsed order, not from the ordernum extra,
                    // using the older android.text ClipboardManager plain-text API.
                    cm.setText(orderDetailBeanV2.getInfo().getOrdernum());
                    ToastUtils.showShort("复制成功！");
                }

                break;
            case R.id.tv_cancel_order:
                // Cancelling from here is offered only in status 2; getStatus hides this view for
                // statuses 1 and 3 to 7, and this check refuses it as well.
                if (null != orderDetailBeanV2 && orderDetailBeanV2.getInfo().getStatus() == 2) {
                    new DialogCancelOrder(UserOrderDetailEntrustActivity.this, false, true,
                            orderDetailBeanV2.getInfo().getOrdernum()).show();
                }
                break;

            case R.id.rl_contract:
                if (null != orderDetailBeanV2) {
                    // Passes the whole order as an extra, so OrderDetailBeanV2 has to be
                    // Serializable or Parcelable for putExtra to accept it.
                    startActivity(new Intent(this, OrderContractActivity.class).putExtra("object", orderDetailBeanV2));
                }
                break;

            case R.id.tv_sign:
                if (null != fileAdapter && null != orderDetailBeanV2) {
                    // Reading gate: only the item at index 3 is checked. With five documents and
                    // the fourth not yet selected, the toast shows and signing stops; with three
                    // or fewer documents the loop never reaches index 3 and signing goes ahead.
                    // The item click handlers set up in case 2 call multipleChoose one second
                    // after an entry is opened.
                    for (int i = 0; i < orderDetailBeanV2.getWord().size(); i++) {
                        if (i == 3 && !orderDetailBeanV2.getWord().get(i).isSelected()) {
                            ToastUtils.showShort("请阅读完委托书才能签字！");
                            return;
                        }
                    }
                }

                // Signing needs an order even when the gate above was skipped because fileAdapter
                // was null.
                if (null == orderDetailBeanV2) break;
                // vs == 2 selects the dialog's alternative mode, matching the applicant label set
                // in case 2; the dialog is kept in a field because face verification later calls
                // its handleData.
                dialogAnXinSignature = new DialogAnXinSignature(this, false, orderDetailBeanV2.getVs() == 2 ? true : false);
                dialogAnXinSignature.setOrdernum(orderDetailBeanV2.getInfo().getOrdernum());
                dialogAnXinSignature.show();

                break;
        }
    }


    @Override
    protected void success(JSONObject response, String url, boolean isSuccess) {
        switch (url) {
            case "user/Forceorder/getForderbyid":
                try {
                    // Message.obtain reuses pooled messages; the raw data JSON string is handed
                    // over and parsed in the handler.
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = response.getString("data");
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "user/Get/subscribetime":
                try {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = response.getString("msg");
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "user/Registration/FaceVerification":
                // No field of the face verification reply is read; what 1001 only tells the
                // handler to open the face dialog.
                mHandler.sendEmptyMessage(1001);
                break;

        }
    }

    @Override
    protected void fail(String url, String errorMsg, JSONObject response) {
        // Every failure closes the loading dialog. Only the order-detail path also ends the
        // refresh animation as failed and shows a fixed message; other paths show the server's
        // error text.
        dismiss();
        switch (url) {
            case "user/Forceorder/getForderbyid":
                refreshView.finishRefresh(false);
                ToastUtils.showShort("公证详情获取失败，请返回重新获取！");
                break;
            default:
                ToastUtils.showShort(errorMsg);
                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage updates views
     * on the main thread after the callbacks hand over their data.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    dismiss();
                    // The server's msg text is shown as is; String.valueOf turns a null obj into
                    // the text "null".
                    ToastUtils.showShort(String.valueOf(msg.obj));

                    break;
                case 1000://上传审核
                    dismiss();
                    LogUtils.e("提交审核");
                    ToastUtils.showShort("提交成功！");

                    break;
                case 2:// 获取订单详情
                    dismiss();
                    refreshView.finishRefresh(true);
                    // The field is assigned before getStatus runs, because getPayMoney inside it
                    // reads this field instead of the parameter.
                    orderDetailBeanV2 = ParseUtils.parseJsonObject((String) msg.obj, OrderDetailBeanV2.class);

                    // Hidden first so that only getStatus, in status 7, can show it again.
                    tv_address.setVisibility(View.GONE);
                    // Without an assigned notary the avatar is reset and hidden and a placeholder
                    // name is shown, so a reload that drops the notary clears the one shown
                    // before.
                    if (null != orderDetailBeanV2.getNotary()) {
                        iv_admin_avatar.setVisibility(View.VISIBLE);
                        GlideUtil.showAvatar(UserOrderDetailEntrustActivity.this, orderDetailBeanV2.getNotary().getAvatar(), iv_admin_avatar);
                        tv_admin_name.setText(orderDetailBeanV2.getNotary().getUser_nickname());
                    }else {
                        iv_admin_avatar.setImageResource(R.mipmap.icon_def_avatar);
                        iv_admin_avatar.setVisibility(View.GONE);
                        tv_admin_name.setText("暂未分配公证员");
                    }
                    getStatus(orderDetailBeanV2);

                    tv_title.setText(orderDetailBeanV2.getInfo().getType_name());
                    tv_title2.setText(orderDetailBeanV2.getInfo().getTitle());

                    // Only the two known values change the badge colour; any other value keeps
                    // whatever background the view already had.
                    if (orderDetailBeanV2.getAttach().getSex().equals("男")) {
                        tv_sex.setBackgroundResource(R.drawable.shape_green_corners_2dp);
                    } else if (orderDetailBeanV2.getAttach().getSex().equals("女")) {
                        tv_sex.setBackgroundResource(R.drawable.shape_orange_corners_2dp);
                    }
                    tv_sex.setText(orderDetailBeanV2.getAttach().getSex());
                    tv_name.setText(orderDetailBeanV2.getAttach().getName());
                    tv_type.setText(orderDetailBeanV2.getAttach().getUser_type() + "方");
                    tv_id_card.setText(String.format("身份证：%s", orderDetailBeanV2.getAttach().getIdentity()));
                    tv_phone.setText(String.format("手机号：%s", orderDetailBeanV2.getAttach().getPhone()));
                    tv_notary_money.setText(String.format("¥%s", orderDetailBeanV2.getInfo().getGoods_money()));
                    tv_copynum.setText(String.format("%s份", orderDetailBeanV2.getInfo().getCoups()));
                    tv_fbmoney.setText(String.format("¥%s", "0.00"));
                    tv_total_money.setText(String.format("¥%s", orderDetailBeanV2.getInfo().getMoney()));

                    // getMoney must be a numeric string; parseDouble throws on anything else,
                    // including an empty string.
                    totalMoney = Double.parseDouble(orderDetailBeanV2.getInfo().getMoney());
                    if (StringUtils.isEmpty(orderDetailBeanV2.getInfo().getCertificate().trim())) {
                        rl_certificate.setVisibility(View.GONE);
                    } else {
                        rl_certificate.setVisibility(View.VISIBLE);
                    }

                    // 把身份证照片放到公证资料中
                    MoreBeanV2 moreBean = new MoreBeanV2();
                    moreBean.setName("身份证照片");
                    List<MoreBeanV2.ListBean> list = new ArrayList<>();
                    list.clear();

                    // Copies each identity entry's pdf, name and error into a group that is
                    // inserted at index 0 of the order's own more list. Because that list comes
                    // from a fresh parse on each load, the group appears once per load instead of
                    // piling up.
                    for (int i = 0; i < orderDetailBeanV2.getAttach().getIdentityinfo().size(); i++) {
                        MoreBeanV2.ListBean listBean = new MoreBeanV2.ListBean();
                        listBean.setPdf(orderDetailBeanV2.getAttach().getIdentityinfo().get(i).getPdf());
                        listBean.setName(orderDetailBeanV2.getAttach().getIdentityinfo().get(i).getName());
                        listBean.setError(orderDetailBeanV2.getAttach().getIdentityinfo().get(i).getError());
                        list.add(listBean);
                    }
                    moreBean.setList(list);
                    orderDetailBeanV2.getAttach().getMore().add(0, moreBean);

                    // Refills the shared list rather than replacing it, which keeps onUpdateData's
                    // clear-and-notify working on the same instance the new adapter holds.
                    moreBeanV2s.clear();
                    moreBeanV2s.addAll(orderDetailBeanV2.getAttach().getMore());
                    adapter = new UserOrderDetailActivity.UserOrderDataAdapter(moreBeanV2s);
                    recyclerView.setAdapter(adapter);

                    videoAdapter = new OrderDetailVideoAdapter(R.layout.item_order_video, orderDetailBeanV2.getVides());
                    rec_info_video.setAdapter(videoAdapter);

                    videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // position indexes the same getVides list the adapter was built with,
                            // so the thumbnail and video URL come from the tapped item.
                            startActivity(new Intent(UserOrderDetailEntrustActivity.this, VideoPlayerActivity.class)
                                    .putExtra("imgUrl", orderDetailBeanV2.getVides().get(position).getThumbnail())
                                    .putExtra("video", orderDetailBeanV2.getVides().get(position).getMp4Url()));
                        }
                    });

                    // No generated documents yet: signing is disabled and a preview list is built
                    // from the bundled tempContract.json asset, keeping each template whose
                    // contract number appears in getTemplist. Matches follow asset order, not
                    // templist order, and a number listed twice adds its template twice: with
                    // asset templates A, B, C and templist [C, A, C], the result is A, C, C.
                    if (null == orderDetailBeanV2.getWord() || orderDetailBeanV2.getWord().size() == 0) {
                        tv_sign.setText("文档正在努力生成中...");
                        tv_sign.setClickable(false);
                        String json = new GetJsonDataUtil().getJson(UserOrderDetailEntrustActivity.this, "tempContract.json");//获取assets目录下的json文件数据
                        List<TempContractBean> tempContractBeans = ParseUtils.parseJsonArray(json, TempContractBean.class);
                        List<WordBeanV2> wordBeanV2s = new ArrayList<>();
                        for (int i = 0; i < tempContractBeans.size(); i++) {
                            for (int j = 0; j < orderDetailBeanV2.getTemplist().size(); j++) {
                                if (tempContractBeans.get(i).getContractNo().equals(orderDetailBeanV2.getTemplist().get(j))) {
                                    WordBeanV2 wordBean = new WordBeanV2();
                                    wordBean.setPdf(tempContractBeans.get(i).getPath());
                                    wordBean.setName(tempContractBeans.get(i).getName());

                                    wordBeanV2s.add(wordBean);
                                }
                            }
                        }

                        fileAdapter = new UserUploadDataFileAdapter(wordBeanV2s);
                        fileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                                // Template entries open by local asset path under the "path"
                                // extra, while generated documents in the other branch use a "url"
                                // extra.
                                startActivity(new Intent(UserOrderDetailEntrustActivity.this, PDFDatabaseActivity.class).putExtra("path", wordBeanV2s.get(position).getPdf()));
                                // One second after the viewer is started, the entry is passed to
                                // multipleChoose on the main looper, whether or not the viewer is
                                // still open.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        fileAdapter.multipleChoose(position);
                                    }
                                 }, 1000);
                            }
                        });
                    } else {
                        // vs == 2 labels the button for the applicant and any other value labels
                        // it for the principal; the same flag picks the signature dialog's mode.
                        if (orderDetailBeanV2.getVs() == 2) {
                            tv_sign.setText("申请人签字");
                        } else {
                            tv_sign.setText("委托人签字");
                        }
                        tv_sign.setClickable(true);
                        fileAdapter = new UserUploadDataFileAdapter(orderDetailBeanV2.getWord());
                        fileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                                startActivity(new Intent(UserOrderDetailEntrustActivity.this, PDFDatabaseActivity.class).putExtra("url", orderDetailBeanV2.getWord().get(position).getPdf()));
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        fileAdapter.multipleChoose(position);
                                    }
                                }, 1000);
                            }
                        });
                    }

                    recyclerView_pdf.setAdapter(fileAdapter);

                    tv_order_number.setText(String.format("公证编号：%s", orderDetailBeanV2.getInfo().getOrdernum()));
                    // start_times holds seconds; multiplying by 1000 gives the milliseconds
                    // TimeUtils expects, so "1600000000" becomes 1600000000000. Long.valueOf
                    // throws on a non-numeric value.
                    tv_time.setText(String.format("发起时间：%s", TimeUtils.millis2String(Long.valueOf(orderDetailBeanV2.getInfo().getStart_times()) * 1000,
                            new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()))));
                    // An empty or "0" payment time means no payment yet, and the pay-time text
                    // then keeps whatever the layout or an earlier load left.
                    if (!StringUtils.isEmpty(orderDetailBeanV2.getInfo().getPayttime())
                            &&!orderDetailBeanV2.getInfo().getPayttime().equals("0")) {
                        tv_pay_time.setText(String.format("支付时间：%s", TimeUtils.millis2String(Long.valueOf(orderDetailBeanV2.getInfo().getPayttime()) * 1000,
                                new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()))));
                    }

                    // 委托公证的  委托人姓名
                    if (null != orderDetailBeanV2.getHusbanding()) {
                        // Names are joined with a trailing comma, which the step below strips: [X,
                        // Y] gives "X,Y," and then "X,Y". An empty list sets empty text, so
                        // nothing is stripped.
                        StringBuilder trusteeNames = new StringBuilder();
                        for (int i = 0; i < orderDetailBeanV2.getHusbanding().size(); i++) {
                            trusteeNames.append(orderDetailBeanV2.getHusbanding().get(i).getEntrust_name()).append(",");
                        }
                        tv_trustee.setText(trusteeNames);
                    }

                    // 去掉末尾的逗号
                    if (!StringUtils.isEmpty(tv_trustee.getText())) {
                        tv_trustee.setText(tv_trustee.getText().subSequence(0, tv_trustee.getText().length() - 1));
                    }


                    // Shown on every load that still has prompt 1 and status 2, including
                    // refreshes, unless the screen has been left.
                    if (orderDetailBeanV2.getInfo().getPrompt() == 1&&orderDetailBeanV2.getInfo().getStatus()==2 && !isFinishing()) {
                        orderDetaildialog = new OrderDetaildialog(UserOrderDetailEntrustActivity.this);
                        orderDetaildialog.show();
                    }

                    break;
                case 1001:
                    dismiss();
                    // On success the face dialog closes the real-name dialog and lets the
                    // signature dialog continue, so showFaceDialog and the sign click must already
                    // have created both dialogs.
                    dialogFace = new DialogFace(UserOrderDetailEntrustActivity.this,1001, 3000);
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
     * EventBus matches subscribers by the event's class, and generics are erased, so any ArrayList
     * posted to the bus arrives here. It replaces the order's more list and the shared adapter
     * list with the posted list, and needs an order and an adapter from an earlier load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(ArrayList<MoreBeanV2> moreBeanV2s) {
        LogUtils.e("订单详情 = onUpdateData ----> " + moreBeanV2s.toString());

        orderDetailBeanV2.getAttach().setMore(moreBeanV2s);

        this.moreBeanV2s.clear();
        this.moreBeanV2s.addAll(moreBeanV2s);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(AppointmentTimeEvent onPostMessage) {
        LogUtils.e("订单详情 = onPostMessage -----> " + onPostMessage.getTime());
        showDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpHelper.api_user_get_order_detail(ordernum, UserOrderDetailEntrustActivity.this, UserOrderDetailEntrustActivity.this);
            }
        }).start();
    }


    /**
     * Status 2 opens the notarization-way dialog and status 5 opens the edit screen with the whole
     * order; other statuses do nothing. For an unpaid order in status 4, getStatus gives
     * tv_bottom_right its own click listener, replacing any earlier one on that view.
     */
    public void onBottomRight(View v) {
        if (null != orderDetailBeanV2) {
            if (orderDetailBeanV2.getInfo().getStatus() == 2) {
                DialogChooseNotaryWay chooseNotaryWay = new DialogChooseNotaryWay(UserOrderDetailEntrustActivity.this, orderDetailBeanV2);
                chooseNotaryWay.show();
            } else if (orderDetailBeanV2.getInfo().getStatus() == 5) {
                // 去修改资料
                startActivity(new Intent(UserOrderDetailEntrustActivity.this, ModifyActivity.class).putExtra("object", orderDetailBeanV2));
            }
        } else {
            ToastUtils.showShort("数据获取失败，请退出重新获取");
        }


    }

    /**
     * 取消公证
     *
     * @param view
     */
    public void onBottomLeft(View view) {

        if (null != orderDetailBeanV2) {
            // Statuses 2 and 5 open the same cancel dialog for the parsed order number; status 4
            // and every other status do nothing.
            switch (orderDetailBeanV2.getInfo().getStatus()) {

                case 2:// 受理中
                    new DialogCancelOrder(UserOrderDetailEntrustActivity.this, false, true, orderDetailBeanV2.getInfo().getOrdernum()).show();
                    break;
                case 4:
                    break;
                case 5:

                    new DialogCancelOrder(UserOrderDetailEntrustActivity.this, false, true, orderDetailBeanV2.getInfo().getOrdernum()).show();

                    break;
            }
        } else {
            ToastUtils.showShort("数据获取失败，请退出重新获取");
        }

    }


    /**
     * 展示公证订单状态
     *
     * @param orderDetailBeanV2
     */
    private void getStatus(OrderDetailBeanV2 orderDetailBeanV2) {
        // Uses getPayMoney, which reads the field rather than this parameter; the two are the same
        // object when called from case 2.
        tv_payment_money.setText("¥" + getPayMoney());
        String status = null;
        int resId = 0;
        // Each case touches only some views, so anything a case leaves alone keeps its state from
        // the layout or an earlier load. Status 1 and unknown statuses leave resId 0, which clears
        // the status image; an unknown status also leaves status null, which TextView shows as
        // empty text.
        switch (orderDetailBeanV2.getInfo().getStatus()) {
            case 1:// 待补充资料
                resId = 0;
                status = "待补充资料";
                tv_cancel_order.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.GONE);
                ll_layout.setClickable(false);
                break;
            case 2:// 受理中
                resId = R.mipmap.img_ysl;
                status = "受理中";
                tv_cancel_order.setVisibility(View.VISIBLE);
                ll_layout.setClickable(true);
                tv_bottom_left.setText("取消公证");

                    // An empty transaction id counts as unpaid, and the shown amount is overridden
                    // to zero.
                    if (StringUtils.isEmpty(orderDetailBeanV2.getInfo().getTran_id())) {// 未支付
                        tv_bottom_right.setText("公证方式");
                        tv_payment_money.setText("￥0.00");
                    } else {// 已支付
                        // Unfilled parties take priority over unbooked ones: with datum 2 and
                        // yuyue 1, only the unfilled-data count, 2, is shown. The other-party row
                        // is made visible only when the other list is non-empty.
                        if (orderDetailBeanV2.getDatum() > 0) { // 还有几个人未填资料
                            if(!orderDetailBeanV2.getOther().isEmpty()) {
                                ll_layout.setVisibility(LinearLayout.VISIBLE);
                                tv_txt_tips.setText("其他当事人");
                                tv_txt_tips_blue.setText(String.format("还有%s人未填资料", orderDetailBeanV2.getDatum()));
                            }
                            tv_bottom_right.setText("公证方式");
                        } else if (orderDetailBeanV2.getYuyue() > 0){ // 几个人没预约
                            if(!orderDetailBeanV2.getOther().isEmpty()) {
                                ll_layout.setVisibility(LinearLayout.VISIBLE);
                                tv_txt_tips.setText("其他当事人");
                                tv_txt_tips_blue.setText(String.format("还有%s人未预约", orderDetailBeanV2.getYuyue()));
                            }
                            tv_bottom_right.setText("公证方式");
                        } else {
                            // With nobody outstanding, the right button label is set only when a
                            // subscribe value exists; otherwise it keeps its previous text.
                            if (!StringUtils.isEmpty(orderDetailBeanV2.getSubscribe())) {
                                tv_bottom_right.setText("公证方式");
                            }
                        }
                    }
                    ll_bottom_layout.setVisibility(View.VISIBLE);

                break;
            case 3:// 审核中
                resId = R.mipmap.img_shz;
                status = "审核中";
                tv_cancel_order.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.GONE);
                ll_layout.setClickable(false);
                break;
            case 4:// 审核通过
                resId = R.mipmap.img_shtg;
                status = "审核通过";
                tv_cancel_order.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);

                // Unpaid approved order: the left button is hidden and the right one becomes a pay
                // button whose listener calls onPay; a paid order hides the whole bar.
                if (StringUtils.isEmpty(orderDetailBeanV2.getInfo().getTran_id())) {// 未支付
                    ll_bottom_layout.setVisibility(View.VISIBLE);
                    tv_bottom_left.setVisibility(View.GONE);
                    ll_layout.setClickable(true);
                    tv_bottom_right.setText("去支付");
                    tv_payment_money.setText("￥0.00");
                    tv_bottom_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onPay(ordernum);
                        }
                    });
                } else {// 已支付
                    tv_payment_money.setText("￥" + getPayMoney());
                    ll_bottom_layout.setVisibility(View.GONE);
                }
                break;
            case 5:// 审核不通过
                resId = R.mipmap.img_shbtg;
                status = "审核不通过";
                tv_cancel_order.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.VISIBLE);
                tv_bottom_left.setText("取消公证");
                tv_bottom_right.setText("修改资料");
                ll_layout.setClickable(true);
                imageView.setVisibility(View.VISIBLE);

                ll_refuse_reason.setVisibility(View.VISIBLE);
                // The reason section is shown even when the server sends no reasons; without a
                // list the adapter is simply not set.
                if (null != orderDetailBeanV2.getRefusereason()) {
                    rec_reason.setAdapter(new OrderFailReasonAdapter(R.layout.item_order_detail_fail_reason, orderDetailBeanV2.getRefusereason()));
                }
                break;
            case 6:// 已取消
                resId = R.mipmap.img_yqx;
                status = "已取消";
                fl_sign.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.GONE);
                ll_layout.setClickable(false);
                imageView.setVisibility(View.GONE);

                // An empty or zero refund amount shows the full-deduction message; otherwise the
                // amount is printed with a yen sign. Double.valueOf throws if the value is not
                // numeric.
                if (StringUtils.isEmpty(orderDetailBeanV2.getInfo().getBackmoney())
                        || Double.valueOf(orderDetailBeanV2.getInfo().getBackmoney()) == 0) {
                    tv_txt_tips.setText("已视频公证");
                    tv_txt_tips_blue.setText("扣除全部费用");
                } else {
                    tv_txt_tips.setText("退款金额");
                    tv_txt_tips_blue.setText(String.format("¥%s", orderDetailBeanV2.getInfo().getBackmoney()));
                }
                break;
            case 7:// 已完成
                resId = R.mipmap.img_ywc;
                status = "已完成";
                fl_sign.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);

                tv_address.setVisibility(View.VISIBLE);
                // Builds the mailing message from the mail entries in order: each tracking number
                // is appended with a trailing comma, and the first entry without one appends the
                // not-yet-sent phrase and stops the loop. For entries ["123", empty], the text
                // lists 123 and then the not-yet-sent phrase.
                if (!orderDetailBeanV2.getMail_add().isEmpty()) {
                    StringBuffer str = new StringBuffer();
                    str.append("（邮寄）公证书已制作完成，");

                    for (int i = 0; i < orderDetailBeanV2.getMail_add().size(); i++) {
                        Object code = orderDetailBeanV2.getMail_add().get(i).getMailid();
                        if (ObjectUtils.isEmpty(code)) {
                            str.append("正安排快递发出，");
                            break;
                        } else {
                            str.append("已通过快递发出，快递单号：");
                            str.append(code);
                            str.append(",");
                        }
                    }
                    str.append("请注意查收。");
                    tv_address.setText(str);
                } else {
                    tv_address.setText("（自取）公证书已制作完成，请于 示例省示例市示例区示例路1号 领取公证书。");
                }
                break;
        }
        // Applied after the switch, so each branch only has to choose resId and status.
        iv_status_img.setImageResource(resId);
        tv_order_status.setText(status);
    }


    /**
     * Sums goods and mail money as doubles: "100.00" and "12.50" give 112.5, which the callers
     * print as a yen sign followed by 112.5, with no fixed decimals. A null or non-numeric value,
     * or no loaded order, makes this throw.
     */
    private double getPayMoney() {
        return Double.parseDouble(orderDetailBeanV2.getInfo().getGoods_money()) +
                Double.parseDouble(orderDetailBeanV2.getInfo().getMail_money());
    }

    /**
     * Pays totalMoney, parsed from info.money at the last load, not the goods-plus-mail sum shown
     * in the payment row.
     */
    public void onPay(String ordernum) {
        dialogPay = new UserOrderPay(UserOrderDetailEntrustActivity.this, totalMoney, ordernum);
        dialogPay.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 300 returns a result whose Status extra defaults to 2 when absent, which shows
        // LiveMsg. Status 1 uploads the three returned strings for face verification on a new
        // thread, and the reply reaches success, whose FaceVerification path posts what 1001.
        if (requestCode == 300) {
            switch (resultCode) {
                case RESULT_OK:
                    final int Status = data.getIntExtra("Status", 2);
                    if (Status == 2) {
                        ToastUtils.showShort(data.getStringExtra("LiveMsg"));
                    } else if (Status == 1) {
                        showDialog("验证中...");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String Delta = data.getStringExtra("Delta");
                                String ImageBest = data.getStringExtra("ImageBest");
                                String ImageEnv = data.getStringExtra("ImageEnv");
                                HttpHelper.api_user_change_order_data_face_verification(Delta, ImageBest, ImageEnv,
                                        (response, api, flag) -> success(response, api, flag),
                                        (api, message, response) -> fail(api, message, response));
                            }
                        }).start();
                    }
                    break;
            }
        }
    }

    @Override
    public void showFaceDialog() {
        // Created once and reused on later calls; the face dialog's success callback dismisses
        // this same instance.
        if (null == dialogRealName) {
            dialogRealName = new DialogRealName(this, 3000);
        }
        dialogRealName.show();
    }

    private void onGranted() {}
}
