/*
 * Shows the details of a single notary order, which is looked up by the "id" extra the activity
 * was started with. initDatas starts the request on a background thread. success() parses the JSON
 * with Gson and posts the bean to mHandler, which fills the text fields, the attachment and video
 * lists, and then calls setStautsText. setStautsText chooses which sections and buttons are
 * visible from the order's status string. The parsed bean is kept in notaryOrderDetailBean, which
 * the submit, partner-list and data-return actions read later. EventBus messages add download
 * records and replace the partner list.
 */
package com.pelterel.activity.admin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelterel.R;
import com.pelterel.activity.VideoPlayerActivity;
import com.pelterel.adapter.admin.detail.OrderFailReasonAdapter;
import com.pelterel.adapter.admin.order.OrderDetailInfoAdapter;
import com.pelterel.adapter.admin.order.OrderDetailVideoAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.admin.IsErrorBean;
import com.pelterel.bean.admin.NotaryOrderDetailBean;
import com.pelterel.bean.admin.OrderStatus;
import com.pelterel.dialog.DialogSubmitAuditTips;
import com.pelterel.net.HttpHelper;
import com.pelterel.net.NetWorkDataProcessingCallBack;
import com.pelterel.net.NetWorkError;
import com.pelterel.net.download.DownloadInfo;
import com.pelterel.view.GradientColorTextView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {

    /**
     * These view fields are package-visible and have no initializer because
     * OrderDetailActivity$$ViewBinder assigns them directly.
     */
    GradientColorTextView tv_order_status;
    RecyclerView rec_reason;
    RecyclerView rec_info;
    RecyclerView rec_info_video;
    TextView tv_detail_num;
    TextView tv_detail_time;
    TextView tv_type_title;
    TextView tv_notary_money;
    TextView tv_copynum;
    TextView tv_fbmoney;
    TextView tv_total_money;
    TextView tv_payment_money;
    TextView tv_detail_1;
    TextView tv_name_fqr;
    TextView tv_detail_card;
    TextView tv_detail_phone;
    TextView tvLianjiaPhone;
    TextView tvLianjiaName;
    TextView tv_title_txt;
    TextView tv_detail_yy;
    TextView tv_detail_back;
    TextView tv_submit_audit;
    LinearLayout ll_detail_book;
    LinearLayout ll_detail_button;
    private OrderFailReasonAdapter adapter;
    private OrderDetailInfoAdapter infoAdapter;
    private OrderDetailVideoAdapter videoAdapter;
    private DialogSubmitAuditTips auditTips;
    /**
     * Stays null until the handler has processed a successful response; onSubmitAudit checks for
     * that, while toCustomerList, onDataReturn and onGetMessage read it without a check.
     */
    private NotaryOrderDetailBean notaryOrderDetailBean;
    private String id;
    private List<IsErrorBean> errorBeanList = new ArrayList<>();

    /**
     * A Handler made without an explicit Looper uses the Looper of the thread that builds it, here
     * the activity's, so handleMessage runs where views can be updated.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0 is the only what value that success() sends; any other message is ignored.
            if (msg.what == 0) {
                notaryOrderDetailBean = (NotaryOrderDetailBean) msg.obj;
                NotaryOrderDetailBean.DataBeanX.InfoBean infoBean = notaryOrderDetailBean.getData().getInfo();
                tv_detail_num.setText("公证编号：" + infoBean.getOrdernum());
                setStautsText(notaryOrderDetailBean.getData().getInfo().getStatus());
                tv_type_title.setText(notaryOrderDetailBean.getData().getInfo().getType());
                tv_detail_time.setText(notaryOrderDetailBean.getData().getInfo().getStart_times());
                tv_detail_1.setText(notaryOrderDetailBean.getData().getInfo().getTitle());
                tv_name_fqr.setText(notaryOrderDetailBean.getData().getUser().getName());
                tv_detail_card.setText("身份证：" + notaryOrderDetailBean.getData().getUser().getIdentity());
                tv_detail_phone.setText("手机号：" + notaryOrderDetailBean.getData().getUser().getPhone());

                tvLianjiaName.setText("经纪人：" + infoBean.getLianjia_username());
                // A null broker phone is shown as an empty value after the prefix rather than as
                // the text "null".
                tvLianjiaPhone.setText("手机号：" + (infoBean.getLianjia_userphone() == null ? "" : infoBean.getLianjia_userphone()));

                infoAdapter = new OrderDetailInfoAdapter(R.layout.item_order_detail_info, notaryOrderDetailBean.getData().getAttach());
                rec_info.setAdapter(infoAdapter);

                videoAdapter = new OrderDetailVideoAdapter(R.layout.item_order_video, notaryOrderDetailBean.getData().getVideo());
                rec_info_video.setAdapter(videoAdapter);

                tv_notary_money.setText(String.format("¥%s", notaryOrderDetailBean.getData().getInfo().getGoods_money()));
                // The copy count shown with the "份" suffix is read from the info bean's own
                // getInfo() value.
                tv_copynum.setText(String.format("%s份", notaryOrderDetailBean.getData().getInfo().getInfo()));
                tv_fbmoney.setText(String.format("¥%s", notaryOrderDetailBean.getData().getInfo().getCoupy_money()));
                tv_total_money.setText(String.format("¥%s", notaryOrderDetailBean.getData().getInfo().getGoods_money()));
                // The paid amount is filled only when a transaction id is present, and the view is
                // left untouched otherwise. Both amounts must be numeric strings: for example
                // goods "100" and mail "10" give 110.0, which is shown as "110.0".
                if (!StringUtils.isEmpty(notaryOrderDetailBean.getData().getInfo().getTran_id())) {
                    tv_payment_money.setText(String.valueOf(Double.parseDouble(notaryOrderDetailBean.getData().getInfo().getGoods_money()) + Double.parseDouble(notaryOrderDetailBean.getData().getInfo().getMail_money())));
                }

                // The position indexes the same getVideo() list that backs videoAdapter, so the
                // thumbnail and mp4 URL belong to the tapped cell.
                videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        startActivity(new Intent(OrderDetailActivity.this, VideoPlayerActivity.class)
                                .putExtra("imgUrl", notaryOrderDetailBean.getData().getVideo().get(position).getThumbnail())
                                .putExtra("video", notaryOrderDetailBean.getData().getVideo().get(position).getMp4Url()));
                    }
                });
            }
        }
    };

    /**
     * Takes the activity itself as both callbacks (see initDatas), so the result arrives in
     * success() or fail().
     */
    private void detailHttp(String id, NetWorkDataProcessingCallBack callBack, NetWorkError netWorkError) {
        // The progress dialog is closed in success() or fail().
        showDialog(null);

        // The network call is made on a new plain thread, and the views are then updated through
        // mHandler.
        new Thread() {
            @Override
            public void run() {
                HttpHelper.api_user_notary_orderdetail(id, callBack, netWorkError);
            }
        }.start();

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Only rl_back is handled, and it closes the screen; the other buttons use their own public
     * methods.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

        }
    }


    /**
     * Must be given a non-null status, since switching on a null String throws. ll_detail_button
     * is shown only for "已受理" and "已驳回". Views are only ever hidden or shown here, never reset, so
     * the defaults set in initViews decide every case that leaves a view alone.
     */
    private void setStautsText(String status) {

        switch (status) {
            case "已受理":
                ll_detail_button.setVisibility(View.VISIBLE);
                tv_order_status.setOrderStatus(OrderStatus.T_J.getStatusStr());
                tv_detail_yy.setVisibility(View.GONE);
                ll_detail_book.setVisibility(View.GONE);
                rec_reason.setVisibility(View.GONE);
                tv_order_status.setText("待提交");
                break;
            case "已公证":
                tv_detail_yy.setVisibility(View.GONE);
                rec_reason.setVisibility(View.GONE);
                tv_order_status.setOrderStatus(OrderStatus.G_Z.getStatusStr());
                tv_order_status.setText("已公证");
                break;
            case "已退回":
                // This branch passes the server's refuse-reason list as it is, so an empty list
                // shows an empty section under the label.
                rec_reason.setAdapter(new OrderFailReasonAdapter(R.layout.item_order_detail_fail_reason, notaryOrderDetailBean.getData().getRefusereason()));
                tv_detail_yy.setText("退回原因：");
                tv_detail_yy.setTextColor(getResources().getColor(R.color.red_EE0000));
                ll_detail_book.setVisibility(View.GONE);
                tv_order_status.setOrderStatus(OrderStatus.T_H.getStatusStr());
                tv_order_status.setText("已退回");
                break;
            case "已驳回":
                // When the server sends no reasons, a one-item list with a placeholder string is
                // shown instead, so the section is never empty.
                if (notaryOrderDetailBean.getData().getRefusereason().size() != 0) {
                    adapter = new OrderFailReasonAdapter(R.layout.item_order_detail_fail_reason, notaryOrderDetailBean.getData().getRefusereason());
                } else {
                    List<String> list = new ArrayList<>();
                    list.add("暂无原因");
                    adapter = new OrderFailReasonAdapter(R.layout.item_order_detail_fail_reason, list);
                }
                rec_reason.setAdapter(adapter);
                ll_detail_button.setVisibility(View.VISIBLE);
                // A rejected order keeps the button row visible but hides the submit-audit button.
                tv_submit_audit.setVisibility(View.GONE);
                tv_detail_yy.setText("公证处驳回原因：");
                tv_detail_yy.setTextColor(getResources().getColor(R.color.red_EE0000));
                ll_detail_book.setVisibility(View.GONE);
                tv_order_status.setOrderStatus(OrderStatus.B_H.getStatusStr());
                tv_order_status.setText("已驳回");
                break;
            case "审核中":
                tv_detail_yy.setVisibility(View.GONE);
                ll_detail_book.setVisibility(View.GONE);
                rec_reason.setVisibility(View.GONE);
                tv_order_status.setOrderStatus(OrderStatus.S_H.getStatusStr());
                tv_order_status.setText("审核中");
                break;
            // An unrecognised status only changes the label text; the visibility of every section
            // stays as initViews and the layout left it.
            default:
                tv_order_status.setText("未知");
                break;
        }
    }

    @Override
    protected void initViews() {
        // The action row starts out hidden, so it appears only if setStautsText shows it for the
        // loaded status.
        ll_detail_button.setVisibility(View.GONE);
        tv_title_txt.setText("公证详情");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_reason.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        rec_info.setLayoutManager(manager1);

        // Video thumbnails are laid out three per row.
        GridLayoutManager manager2 = new GridLayoutManager(this, 3);
        rec_info_video.setLayoutManager(manager2);
    }

    @Override
    protected void initDatas() {

        // The isRegistered check stops a second register call if initDatas runs again, since
        // EventBus rejects a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(OrderDetailActivity.this)) {
            EventBus.getDefault().register(OrderDetailActivity.this);
        }

        id = getIntent().getStringExtra("id");
        detailHttp(id, this, this);
    }

    @Override
    protected void success(JSONObject obj, String tag, boolean isCacheData) {
        dismiss();
        // The JSON is parsed on the calling thread; only the finished bean crosses to the handler.
        NotaryOrderDetailBean notaryOrderDetailBean = new Gson().fromJson(obj.toString(), NotaryOrderDetailBean.class);
        // Message.obtain reuses a pooled message instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 0;
        message.obj = notaryOrderDetailBean;
        mHandler.sendMessage(message);
    }

    @Override
    protected void fail(String tag, String errorMsg, JSONObject obj) {
        // On failure the dialog is closed and the server's message is shown; the views keep their
        // initial state and notaryOrderDetailBean stays null.
        dismiss();
        ToastUtils.showShort(errorMsg);
    }

    /**
     * The partner list is sent as a Serializable extra, so the list object stored in the bean must
     * be serializable.
     */
    public void toCustomerList(View view) {
        startActivity(new Intent(this, CustomerListActivity.class)
                .putExtra("partners", (Serializable) notaryOrderDetailBean.getData().getPartners())
        );
    }

    /**
     * Filled only by onGetMessage and handed to DialogSubmitAuditTips, which receives this same
     * list object.
     */
    private List<DownloadInfo> downloadInfos = new ArrayList<>();


    /**
     * 提交审核
     */
    public void onSubmitAudit(View view) {
        // The dialog opens only when the detail has loaded and an_status equals 4; any other value
        // shows a toast and nothing else.
        if (notaryOrderDetailBean != null) {
            if (notaryOrderDetailBean.getData().getInfo().getAn_status() == 4) {
                auditTips = new DialogSubmitAuditTips(this, notaryOrderDetailBean, downloadInfos, id);
                auditTips.show();
            } else {
                ToastUtils.showShort("该订单还未签字成功，待用户签字成功后再试！");
            }
        } else {
            ToastUtils.showShort("订单详情获取失败，请返回重新获取");
        }

    }

    public void onDataReturn(View view) {
        Intent intent = new Intent(this, DataReturnActivity.class);
        // The whole bean is sent as the "object" extra; it is still null if the detail has not
        // loaded yet.
        intent.putExtra("object", notaryOrderDetailBean);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initDatas, so no events are delivered
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Accepts every posted event type because the parameter is Object; MAIN delivery means the
     * list and the bean are only changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Object msg) {
        if (msg instanceof DownloadInfo) {
            downloadInfos.add((DownloadInfo)msg);
        } else if (msg instanceof List) {
            // Any List event replaces the order's partner list without checking its element type,
            // so a later toCustomerList sends that list.
            notaryOrderDetailBean.getData().setPartners((List) msg);
        }
    }
}
