/*
 * Shows one notarization order to its user. The order id arrives in the Intent, a background
 * thread asks the server for the detail, and the reply comes back through success into mHandler,
 * which parses it into orderDetailBean, lets getStatus choose the status text, icon and buttons,
 * and fills the other views. The click handlers that use orderDetailBean, the bottom buttons and
 * onGetMessage check it for null until that first reply is handled, and a booked appointment
 * reloads the detail through the same path. The nested adapters list the uploaded material groups,
 * each a collapsible grid of images sized from a screen width that UserOrderDataAdapter stores in
 * the shared static width field.
 */
package com.pelterel.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.activity.BigImageActivity;
import com.pelterel.activity.CallVideoA;
import com.pelterel.adapter.admin.detail.OrderFailReasonAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.event.AppointmentTimeEvent;
import com.pelterel.bean.user.MoreBeanV2;
import com.pelterel.bean.user.OrderDetailBean;
import com.pelterel.bean.user.OrderListBean;
import com.pelterel.dialog.DialogCancelOrder;
import com.pelterel.dialog.DialogSupplementInfo;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.GlideUtil;
import com.pelterel.util.ParseUtils;
import com.pelterel.util.PreferenceManager;
import com.pelterel.view.ImageViewPlus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status arrives as a numeric string: getStatus switches on its int value while the click handlers
 * compare the string itself, so both must agree (2 accepted, 3 in review, 4 approved, 5 rejected,
 * 6 cancelled, 7 completed, going by the labels getStatus shows).
 */
@Deprecated
public class UserOrderDetailActivity extends BaseActivity {

    TextView tv_order_status;//订单状态
    ImageView iv_status_img;//状态图片
    TextView tv_title;//标题
    TextView tv_title2;//标题2
    TextView tv_cancel_order;//取消订单
    TextView tv_name;//当事人姓名
    TextView tv_type;//类型
    TextView tv_id_card;//身份证
    TextView tv_phone;//电话
    TextView tv_notary_money;//公证费
    TextView tv_copynum;//份数
    TextView tv_fbmoney;//fb_price 金额
    TextView tv_total_money;//总费用
    /**
     * Holds the uploaded material groups; its adapter is set only when a detail reply is handled.
     */
    RecyclerView recyclerView;
    TextView tv_order_number;//订单编号
    TextView tv_time;//发起时间
    TextView tv_pay_time;//支付时间
    TextView tv_approval_time;//审核时间
    /**
     * Row that opens either the other parties or appointment booking; getStatus decides whether it
     * takes taps.
     */
    LinearLayout ll_layout;
    TextView tv_txt_tips, tv_txt_tips_blue;//提示（预约时间等）
    ImageView imageView;
    LinearLayout ll_bottom_layout;//底部布局
    TextView tv_bottom_left;//左边按钮
    TextView tv_bottom_right;//右边按钮
    RelativeLayout rl_admin_layout;//管理员布局
    ImageView iv_admin_avatar;//管理员头像
    TextView tv_admin_name;//管理员名称
    LinearLayout ll_refuse_reason;//不通过原因布局
    RecyclerView rec_reason;//不通过原因列表

    /**
     * Built anew on each detail reply; onGetMessage swaps its data only once a reply has been
     * handled.
     */
    private UserOrderDataAdapter adapter;
    /**
     * Null until the first detail reply and replaced on every reload; it is passed whole to
     * ModifyActivity, AppointmentTimeActivity and the video call.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Read from the "object" extra; only its id is used, as the key of each detail request.
     */
    private OrderListBean orderListBean;

    /**
     * Screen width in pixels, written by UserOrderDataAdapter's constructor and read by
     * DataChildAdapters when sizing images. It is static because both nested classes are static,
     * so it holds a value only after a parent adapter has been made.
     */
    private static int width;

    /**
     * A Handler built without a Looper argument uses the looper of the thread constructing the
     * activity, the main thread, so handleMessage can touch views whatever thread success runs on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what codes: 0 carries the detail JSON string in obj, 1 the server's message text,
            // 1000 no payload and is posted by onBottomRight.
            switch (msg.what) {
                case 0:
                    dismiss();
                    // getStatus runs first so the status-specific views are set before the fields
                    // shared by every status.
                    orderDetailBean = ParseUtils.parseJsonObject((String) msg.obj, OrderDetailBean.class);
                    getStatus(orderDetailBean);
                    tv_title.setText(orderDetailBean.getTypology());
                    tv_title2.setText(orderDetailBean.getTitle());
                    tv_name.setText(orderDetailBean.getName());
                    // type is a numeric string: 0 shows buyer (买方), any other number seller (卖方).
                    tv_type.setText(Integer.valueOf(orderDetailBean.getType()) == 0 ? "买方" : "卖方");
                    tv_id_card.setText(String.format("身份证：%s", orderDetailBean.getIdnumber()));
                    tv_phone.setText(String.format("手机号：%s", orderDetailBean.getPhone()));
                    tv_notary_money.setText(String.format("¥%s", orderDetailBean.getNotary()));
                    tv_copynum.setText(String.format("%s份", orderDetailBean.getCopynum()));
                    tv_fbmoney.setText(String.format("¥%s", orderDetailBean.getFb_price()));
                    tv_total_money.setText(String.format("¥%s", orderDetailBean.getMoney()));
                    // A new adapter per reply, so a reload replaces the groups instead of adding
                    // to them.
                    adapter = new UserOrderDataAdapter(orderDetailBean.getMore());
                    recyclerView.setAdapter(adapter);
                    tv_order_number.setText(String.format("公证编号：%s", orderDetailBean.getOrdernumber()));
                    // starttimes is in seconds; multiplying by 1000 gives milliseconds, e.g.
                    // "1500" becomes 1500000 ms, then formatted as year.month.day
                    // hour:minute:second in the device locale.
                    tv_time.setText(String.format("发起时间：%s", TimeUtils.millis2String(Long.parseLong(orderDetailBean.getStarttimes()) * 1000, new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()))));
                    // When paytiems is empty the pay time view is left untouched and keeps
                    // whatever it showed before.
                    if (!StringUtils.isEmpty(orderDetailBean.getPaytiems())) {
                        tv_pay_time.setText(String.format("支付时间：%s", TimeUtils.millis2String(Long.parseLong(orderDetailBean.getPaytiems()) * 1000, new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()))));
                    }
                    break;
                case 1:
                    dismiss();
                    // Reply to the appointment request: the server's msg text is shown as it is.
                    ToastUtils.showShort(String.valueOf(msg.obj));
                    break;
                // Reached 2000 ms after onBottomRight posts it for status "5"; it closes the
                // progress dialog shown there and confirms with a toast.
                case 1000:
                    dismiss();
                    LogUtils.e("提交审核");
                    ToastUtils.showShort("提交成功！");
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_order_detail;
    }

    @Override
    protected void initViews() {
        // Both lists stack vertically; their adapters come later, recyclerView's from the detail
        // reply and rec_reason's from getStatus for status 5.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rec_reason.setLayoutManager(linearLayoutManager2);
    }

    @Override
    protected void initDatas() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Without extras nothing is requested, and the screen keeps its layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderListBean = (OrderListBean) bundle.getSerializable("object");
            // The progress dialog stays until the handler's case 0 or 1 dismisses it.
            showDialog(null);
            // The request runs off the main thread; its reply is handled in success, keyed by the
            // api path.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpHelper.api_user_get_order_info(orderListBean.getId(), UserOrderDetailActivity.this, UserOrderDetailActivity.this);
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initDatas.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives a replacement list of material groups. It is ignored before the first detail reply;
     * after that the bean and the adapter both take the list, so screens later given the bean
     * carry it too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(List<MoreBeanV2> list) {
        if (orderDetailBean == null) {
            return;
        }
        orderDetailBean.setMore(list);
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    /** A booked appointment: the detail is loaded again, so it shows the booked time. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostMessage(AppointmentTimeEvent event) {
        // Same request as initDatas, keyed by the id from the Intent, so the reply rebuilds every
        // view through case 0.
        showDialog(null);
        new Thread(() -> HttpHelper.api_user_get_order_info(orderListBean.getId(), UserOrderDetailActivity.this, UserOrderDetailActivity.this)).start();
    }

    @Override
    protected void success(JSONObject json, String api, boolean success) {
        // Routes by api path; replies for any other path are ignored here.
        switch (api) {
            case "user/Get/getorderinfo":
                try {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    // The data value is forwarded as a raw string and parsed on the main thread.
                    // If the key is absent the exception is only printed and no message is sent,
                    // so the progress dialog is not closed from here.
                    msg.obj = json.getString("data");
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to the appointment request sent by onBottomRight; only its msg text is
            // forwarded.
            case "user/Get/subscribetime":
                try {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = json.getString("msg");
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String api, String error, JSONObject response) {
        // A failed detail load gets a fixed prompt to go back and retry; any other api shows the
        // server's error text.
        switch (api) {
            case "user/Get/getorderinfo":
                ToastUtils.showShort("公证详情获取失败，请返回重新获取！");
                break;
            default:
                ToastUtils.showShort(error);
                break;
        }
    }

    public void onClick(View v) {
        // Tells the bound views apart by id; the ids match the listeners attached in the
        // ViewBinder.
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_suggestions:
                startActivity(new Intent(UserOrderDetailActivity.this, ComplaintSuggestionsActivity.class));
                break;
            case R.id.tv_copy:
                // Works only after a detail reply, and copies the order number string rather than
                // the id.
                if (orderDetailBean != null) {
                    ClipboardManager clipboardm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clipboardm.setText(orderDetailBean.getOrdernumber());
                    ToastUtils.showShort("复制成功！");
                }
                break;
            case R.id.tv_cancel_order:
                // Cancelling acts only in status "2", the one state in which getStatus makes this
                // view visible.
                if (orderDetailBean != null && orderDetailBean.getStatus().equals("2")) {
                    DialogCancelOrder dialogCancelOrder = new DialogCancelOrder(this, false, false, orderDetailBean.getOrdernumber());
                    dialogCancelOrder.show();
                }
                break;
            case R.id.ll_layout:
                if (orderDetailBean != null) {
                    // nodata counts parties still missing material: e.g. 2 opens the list of other
                    // parties with the sponsor data and type TYPE_FORCE, while 0 opens appointment
                    // booking with the whole bean.
                    if (orderDetailBean.getNodata() > 0) {
                        startActivity(new Intent(this, OtherUsersActivity.class)
                                .putExtra("other", (Serializable) orderDetailBean.getSponsor())
                                .putExtra("type", "TYPE_FORCE"));
                    } else {
                        startActivity(new Intent(this, AppointmentTimeActivity.class)
                                .putExtra("object", orderDetailBean));
                    }
                }
                break;
        }
    }

    /**
     * The left button follows the labels getStatus gives it: status "2" opens the cancel dialog,
     * "5" opens material editing, and "4" or any other status does nothing.
     */
    public void onBottomLeft(View view) {
        if (orderDetailBean != null) {
            if (orderDetailBean.getStatus().equals("2")) {//取消公证
                DialogCancelOrder dialogCancelOrder2 = new DialogCancelOrder(UserOrderDetailActivity.this, false, false, orderDetailBean.getOrdernumber());
                dialogCancelOrder2.show();
            } else if (orderDetailBean.getStatus().equals("4")) {//审核通过，无操作
            } else if (orderDetailBean.getStatus().equals("5")) {//修改资料
                // ModifyActivity gets the whole bean, including the current material groups.
                startActivity(new Intent(UserOrderDetailActivity.this, ModifyActivity.class)
                        .putExtra("object",orderDetailBean));
            }
        } else {
            ToastUtils.showShort("数据获取失败，请退出重新获取");
        }
    }

    public void onBottomRight(View view) {
        // The recording notice is shown only for a loaded order with status "2", before the checks
        // below. Confirming opens the video call with the current bean.
        if (orderDetailBean != null && orderDetailBean.getStatus().equals("2")) {
            new AlertDialog.Builder(UserOrderDetailActivity.this, android.R.style.Theme_Material_Light_Dialog)
                    .setTitle("提示")
                    .setMessage("本次视频公证将会进行录像")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(UserOrderDetailActivity.this, CallVideoA.class).putExtra("orderDetail", orderDetailBean));
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        if (orderDetailBean != null) {
            if (orderDetailBean.getStatus().equals("2")) {//发起视频
                // With parties still missing material, a supplement prompt is shown and no request
                // is sent.
                if (orderDetailBean.getNodata() > 0) {
                    DialogSupplementInfo dialogSupplementInfo = new DialogSupplementInfo(UserOrderDetailActivity.this, true);
                    dialogSupplementInfo.show();
                } else {
                    // video == 1 is the case getStatus labels "预约公证". The time sent is the
                    // order's booked time, empty when none is booked.
                    if (orderDetailBean.getVideo() == 1) {//预约公证
                        showDialog(null);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpHelper.api_user_subscribe_time(orderDetailBean.getId(), StringUtils.null2Length0(orderDetailBean.getSubscribetime()), UserOrderDetailActivity.this, UserOrderDetailActivity.this);
                            }
                        }).start();
                    }
                }
            } else if (orderDetailBean.getStatus().equals("5")) {//提交审核
                // Status "5" (right button labelled for submitting for review) shows progress and
                // posts what 1000 with a 2000 ms delay; the handler then dismisses it and toasts.
                showDialog(null);
                mHandler.sendEmptyMessageDelayed(1000, 2000);
            }
        } else {
            ToastUtils.showShort("数据获取失败，请退出重新获取");
        }
    }

    /**
     * Maps the numeric status to a label and icon and sets which controls show. Each case chooses
     * the visibility of the cancel link and bottom bar and whether ll_layout takes taps; statuses
     * outside 2 to 7 leave img at 0 and tv null, so the icon is cleared and the status text
     * emptied. Cases 3, 4, 5 and 7 and the no-refund branch of 6 read notary_info for the admin
     * avatar and name.
     */
    private void getStatus(OrderDetailBean bean) {
        int img = 0;
        String tv = null;
        switch (Integer.valueOf(bean.getStatus())) {
            case 2://已受理
                tv = "已受理";
                img = R.mipmap.img_ysl;
                tv_cancel_order.setVisibility(View.VISIBLE);
                ll_layout.setClickable(true);
                tv_bottom_left.setText("取消公证");
                // video 1 labels the right button for booking (预约公证) and any other value for
                // starting a video (发起视频); onBottomRight branches on the same field.
                if (bean.getVideo() != 1) {
                    tv_bottom_right.setText("发起视频");
                } else {
                    tv_bottom_right.setText("预约公证");
                }
                // E.g. nodata 2 shows "还有2人未填资料" (2 people still to fill in material) in the blue
                // tip.
                if (bean.getNodata() > 0) {
                    tv_txt_tips.setText("其他当事人");
                    tv_txt_tips_blue.setText(String.format("还有%s人未填资料", bean.getNodata()));
                } else {
                    tv_txt_tips.setText("预约时间");
                    if (!StringUtils.isEmpty(bean.getSubscribetime())) {
                        tv_txt_tips_blue.setText(bean.getSubscribetime());
                    } else {
                        tv_txt_tips_blue.setText("暂未预约");
                    }
                }
                ll_bottom_layout.setVisibility(View.VISIBLE);
                break;
            case 3://审核中
                tv = "审核中";
                img = R.mipmap.img_shz;
                rl_admin_layout.setVisibility(View.VISIBLE);
                tv_cancel_order.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.GONE);
                GlideUtil.showAvatar(this, bean.getNotary_info().getAvatar(), iv_admin_avatar);
                tv_admin_name.setText(bean.getNotary_info().getUser_nickname());
                ll_layout.setClickable(false);
                imageView.setVisibility(View.GONE);
                tv_txt_tips.setText("预约时间");
                if (!StringUtils.isEmpty(bean.getSubscribetime())) {
                    tv_txt_tips_blue.setText(bean.getSubscribetime());
                } else {
                    tv_txt_tips_blue.setText("暂未预约");
                }
                break;
            case 4://审核通过
                tv = "审核通过";
                img = R.mipmap.img_shtg;
                rl_admin_layout.setVisibility(View.VISIBLE);
                tv_cancel_order.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.GONE);
                GlideUtil.showAvatar(this, bean.getNotary_info().getAvatar(), iv_admin_avatar);
                tv_admin_name.setText(bean.getNotary_info().getUser_nickname());
                ll_layout.setClickable(false);
                imageView.setVisibility(View.GONE);
                tv_txt_tips.setText("预约时间");
                if (!StringUtils.isEmpty(bean.getSubscribetime())) {
                    tv_txt_tips_blue.setText(bean.getSubscribetime());
                } else {
                    tv_txt_tips_blue.setText("暂未预约");
                }
                break;
            case 5://审核不通过
                tv = "审核不通过";
                img = R.mipmap.img_shbtg;
                rl_admin_layout.setVisibility(View.VISIBLE);
                tv_cancel_order.setVisibility(View.GONE);
                // Rejected orders keep the bottom bar, relabelled for editing and resubmitting,
                // and show the refusal reasons.
                ll_bottom_layout.setVisibility(View.VISIBLE);
                tv_bottom_left.setText("修改资料");
                tv_bottom_right.setText("提交审核");
                GlideUtil.showAvatar(this, bean.getNotary_info().getAvatar(), iv_admin_avatar);
                tv_admin_name.setText(bean.getNotary_info().getUser_nickname());
                ll_layout.setClickable(true);
                imageView.setVisibility(View.VISIBLE);
                tv_txt_tips.setText("预约时间");
                if (!StringUtils.isEmpty(bean.getSubscribetime())) {
                    tv_txt_tips_blue.setText(bean.getSubscribetime());
                } else {
                    tv_txt_tips_blue.setText("暂未预约");
                }

                ll_refuse_reason.setVisibility(View.VISIBLE);

                // Without reasons rec_reason gets no adapter, so the reason layout shows with an
                // empty list.
                if (bean.getRefusereason() != null){
                    rec_reason.setAdapter(new OrderFailReasonAdapter(R.layout.item_order_detail_fail_reason,bean.getRefusereason()));
                }

                break;
            case 6://已取消
                tv = "已取消";
                img = R.mipmap.img_yqx;
                tv_cancel_order.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.GONE);
                ll_layout.setClickable(false);
                imageView.setVisibility(View.GONE);
                // back_money picks the cancel text: empty or a value equal to 0, such as "0" or
                // "0.00", means all fees were kept and the admin row shows; otherwise e.g. "50"
                // shows as a refund of ¥50.
                if (StringUtils.isEmpty(bean.getBack_money()) || Double.valueOf(bean.getBack_money()) == 0) {
                    tv_txt_tips.setText("已视频公证");
                    tv_txt_tips_blue.setText("扣除全部费用");
                    rl_admin_layout.setVisibility(View.VISIBLE);
                    GlideUtil.showAvatar(this, bean.getNotary_info().getAvatar(), iv_admin_avatar);
                    tv_admin_name.setText(bean.getNotary_info().getUser_nickname());
                } else {
                    rl_admin_layout.setVisibility(View.GONE);
                    tv_txt_tips.setText("退款金额");
                    tv_txt_tips_blue.setText(String.format("¥%s", bean.getBack_money()));
                }
                break;
            case 7://已完成
                tv = "已完成";
                img = R.mipmap.img_ywc;
                rl_admin_layout.setVisibility(View.VISIBLE);
                tv_cancel_order.setVisibility(View.GONE);
                ll_bottom_layout.setVisibility(View.GONE);
                GlideUtil.showAvatar(this, bean.getNotary_info().getAvatar(), iv_admin_avatar);
                tv_admin_name.setText(bean.getNotary_info().getUser_nickname());
                ll_layout.setClickable(true);
                imageView.setVisibility(View.VISIBLE);
                tv_txt_tips.setText("预约时间");
                if (!StringUtils.isEmpty(bean.getSubscribetime())) {
                    tv_txt_tips_blue.setText(bean.getSubscribetime());
                } else {
                    tv_txt_tips_blue.setText("暂未预约");
                }
                break;
        }
        // Applied after the switch, so every status sets both, including unknown ones with img 0
        // and tv null.
        iv_status_img.setImageResource(img);
        tv_order_status.setText(tv);
    }

    /**
     * 组件多数据适配器
     */
    public static class UserOrderDataAdapter extends BaseQuickAdapter<MoreBeanV2, BaseViewHolder> {

        /**
         * Reassigned on every bind; the child adapter actually in use is the one held by each
         * row's RecyclerView.
         */
        private DataChildAdapters dataChildAdapter;
        /**
         * A new manager is made per bind because a LayoutManager can be attached to only one
         * RecyclerView, and rows are recycled.
         */
        private GridLayoutManager gridLayoutManager;

        /**
         * Also writes the screen width into the shared static width, which DataChildAdapters needs
         * before sizing any image; convert creates children only after this constructor has run.
         */
        public UserOrderDataAdapter(List<MoreBeanV2> data) {
            super(R.layout.item_user_upload_data, data);
            width = ScreenUtils.getScreenWidth();
        }

        /**
         * Binds one material group: title, error marker, a child grid of its entries and a header
         * that toggles the grid. Rows are recycled, so every view state is set again on each bind.
         */
        @Override
        protected void convert(BaseViewHolder helper, final MoreBeanV2 item) {
            helper.setText(R.id.tv_title_txt, item.getName());
            ImageView ivError = helper.getView(R.id.iv_error);
            TextView tv_error = helper.getView(R.id.tv_error);
            // The error marker ends up following the last item whose error is non-empty: "0" hides
            // it and any other value shows it. If no item has an error, the marker is hidden.
            ivError.setVisibility(View.GONE);
            tv_error.setVisibility(View.GONE);
            for (int i = 0; i < item.getList().size(); i++) {
                if (!StringUtils.isEmpty(item.getList().get(i).getError())) {
                    if (item.getList().get(i).getError().equals("0")) {
                        ivError.setVisibility(View.GONE);
                        tv_error.setVisibility(View.GONE);
                    } else {
                        ivError.setVisibility(View.VISIBLE);
                        tv_error.setVisibility(View.VISIBLE);
                    }
                }

            }
            final RecyclerView list_item = helper.getView(R.id.list_item);
            list_item.setVisibility(View.VISIBLE);
            int size = item.getList().size();
            // An empty group returns early. Its child list is cleared, and no
            // toggle listener is set for this bind.
            if (size == 0){
                list_item.setAdapter(null);
                helper.getView(R.id.rl_Scaling).setOnClickListener(null);
                return;
            }if (size == 1) {
                gridLayoutManager = new GridLayoutManager(mContext, 1);
            } else if (size == 2) {
                gridLayoutManager = new GridLayoutManager(mContext, 2);
            } else {
                gridLayoutManager = new GridLayoutManager(mContext, 3);
            }
            list_item.setLayoutManager(gridLayoutManager);
            // The child gets the entry count so the image height matches the column count.
            dataChildAdapter = new DataChildAdapters(item.getList(), size);
            list_item.setAdapter(dataChildAdapter);
            RelativeLayout rl_Scaling = helper.getView(R.id.rl_Scaling);
            final ImageView iv_close = helper.getView(R.id.iv_close);
            final TextView tv_simple = helper.getView(R.id.tv_simple);
            tv_simple.setVisibility(View.GONE);
            // Every bind starts the group collapsed. The flags reset below mirror that for all
            // titles.
            list_item.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
            PreferenceManager.getInstance().setIdcard(0);
            PreferenceManager.getInstance().setPrincipal(0);
            PreferenceManager.getInstance().setOther(0);
            PreferenceManager.getInstance().setHousing(0);
            PreferenceManager.getInstance().setClient(0);
            PreferenceManager.getInstance().setHouse(0);
            PreferenceManager.getInstance().setProperty(0);
            PreferenceManager.getInstance().setUnmarried(0);
            PreferenceManager.getInstance().setInformation(0);
            PreferenceManager.getInstance().setHousehold(0);
            PreferenceManager.getInstance().setClientStatus(0);
            PreferenceManager.getInstance().setMarriages(0);
            // Flags live in the PreferenceManager singleton keyed by title, not by row, so rows
            // with the same title share one flag. A tap with flag 0 expands the grid and shows the
            // close icon, with flag 1 it collapses it and shows the more icon, and the flag flips
            // each time.
            rl_Scaling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getName().equals("身份证照片")) {
                        if (PreferenceManager.getInstance().getIdcard() == 0) {
                            list_item.setVisibility(View.VISIBLE);
                            iv_close.setBackgroundResource(R.mipmap.icon_expandable_close);
                            PreferenceManager.getInstance().setIdcard(1);
                        } else {
                            list_item.setVisibility(View.GONE);
                            iv_close.setBackgroundResource(R.mipmap.icon_more);
                            PreferenceManager.getInstance().setIdcard(0);
                        }
                    } else if (item.getName().equals("委托人户口")) {
                        if (PreferenceManager.getInstance().getPrincipal() == 0) {
                            list_item.setVisibility(View.VISIBLE);
                            iv_close.setBackgroundResource(R.mipmap.icon_expandable_close);
                            PreferenceManager.getInstance().setPrincipal(1);
                        } else {
                            list_item.setVisibility(View.GONE);
                            iv_close.setBackgroundResource(R.mipmap.icon_more);
                            PreferenceManager.getInstance().setPrincipal(0);
                        }
                    } else if (item.getName().equals("委托人婚姻状况证明（若单身请拍单身证明）")) {
                        if (PreferenceManager.getInstance().getClient() == 0) {
                            list_item.setVisibility(View.VISIBLE);
                            iv_close.setBackgroundResource(R.mipmap.icon_expandable_close);
                            PreferenceManager.getInstance().setClient(1);
                        } else {
                            list_item.setVisibility(View.GONE);
                            iv_close.setBackgroundResource(R.mipmap.icon_more);
                            PreferenceManager.getInstance().setClient(0);
                        }
                    } else if (item.getName().equals("房产证")) {
                        if (PreferenceManager.getInstance().getHouse() == 0) {
                            list_item.setVisibility(View.VISIBLE);
                            iv_close.setBackgroundResource(R.mipmap.icon_expandable_close);
                            PreferenceManager.getInstance().setHouse(1);
                        } else {
                            list_item.setVisibility(View.GONE);
                            iv_close.setBackgroundResource(R.mipmap.icon_more);
                            PreferenceManager.getInstance().setHouse(0);
                        }
                    } else if (item.getName().equals("房屋查档")) {
                        if (PreferenceManager.getInstance().getHousing() == 0) {
                            list_item.setVisibility(View.VISIBLE);
                            iv_close.setBackgroundResource(R.mipmap.icon_expandable_close);
                            PreferenceManager.getInstance().setHousing(1);
                        } else {
                            list_item.setVisibility(View.GONE);
                            iv_close.setBackgroundResource(R.mipmap.icon_more);
                            PreferenceManager.getInstance().setHousing(0);
                        }
                    } else if (item.getName().equals("其他")) {
                        if (PreferenceManager.getInstance().getOther() == 0) {
                            list_item.setVisibility(View.VISIBLE);
                            iv_close.setBackgroundResource(R.mipmap.icon_expandable_close);
                            PreferenceManager.getInstance().setOther(1);
                        } else {
                            list_item.setVisibility(View.GONE);
                            iv_close.setBackgroundResource(R.mipmap.icon_more);
                            PreferenceManager.getInstance().setOther(0);
                        }
                    } else if (item.getName().equals("产权信息")) {
                        if (PreferenceManager.getInstance().getProperty() == 0) {
                            list_item.setVisibility(View.VISIBLE);
                            iv_close.setBackgroundResource(R.mipmap.icon_expandable_close);
                            PreferenceManager.getInstance().setProperty(1);
                        } else {
                            list_item.setVisibility(View.GONE);
                            iv_close.setBackgroundResource(R.mipmap.icon_more);
                            PreferenceManager.getInstance().setProperty(0);
                        }
                    } else if (item.getName().equals("委托人婚姻状况证明（若单身请拍单身证明）")) {
                        if (PreferenceManager.getInstance().getUnmarried() == 0) {
                            list_item.setVisibility(View.VISIBLE);
                            iv_close.setBackgroundResource(R.mipmap.icon_expandable_close);
                            PreferenceManager.getInstance().setUnmarried(1);
                        } else {
                            list_item.setVisibility(View.GONE);
                            iv_close.setBackgroundResource(R.mipmap.icon_more);
                            PreferenceManager.getInstance().setUnmarried(0);
                        }
                    } else if (item.getName().equals("详细信息")) {
                        if (PreferenceManager.getInstance().getInformation() == 0) {
                            list_item.setVisibility(View.VISIBLE);
                            iv_close.setBackgroundResource(R.mipmap.icon_expandable_close);
                            PreferenceManager.getInstance().setInformation(1);
                        } else {
                            list_item.setVisibility(View.GONE);
                            iv_close.setBackgroundResource(R.mipmap.icon_more);
                            PreferenceManager.getInstance().setInformation(0);
                        }
                    } else if (item.getName().equals("户口本")) {
                        if (PreferenceManager.getInstance().getHousehold() == 0) {
                            list_item.setVisibility(View.VISIBLE);
                            iv_close.setBackgroundResource(R.mipmap.icon_expandable_close);
                            PreferenceManager.getInstance().setHousehold(1);
                        } else {
                            list_item.setVisibility(View.GONE);
                            iv_close.setBackgroundResource(R.mipmap.icon_more);
                            PreferenceManager.getInstance().setHousehold(0);
                        }
                    } else if (item.getName().equals("婚姻状况（若单身请拍单身证明）")) {
                        if (PreferenceManager.getInstance().getClientStatus() == 0) {
                            list_item.setVisibility(View.VISIBLE);
                            iv_close.setBackgroundResource(R.mipmap.icon_expandable_close);
                            PreferenceManager.getInstance().setClientStatus(1);
                        } else {
                            list_item.setVisibility(View.GONE);
                            iv_close.setBackgroundResource(R.mipmap.icon_more);
                            PreferenceManager.getInstance().setClientStatus(0);
                        }
                    } else {
                        if (PreferenceManager.getInstance().getMarriages() == 0) {
                            list_item.setVisibility(View.VISIBLE);
                            iv_close.setBackgroundResource(R.mipmap.icon_expandable_close);
                            PreferenceManager.getInstance().setMarriages(1);
                        } else {
                            list_item.setVisibility(View.GONE);
                            iv_close.setBackgroundResource(R.mipmap.icon_more);
                            PreferenceManager.getInstance().setMarriages(0);
                        }
                    }

                }
            });

        }
    }

    /**
     * 组件多数据适配器 ---孙类
     */
    public static class DataChildAdapters extends BaseQuickAdapter<MoreBeanV2.ListBean, BaseViewHolder> {
        /**
         * Entry count of the parent group, which sets the grid's columns and so the image height.
         */
        private int size;

        public DataChildAdapters(List<MoreBeanV2.ListBean> data, int size) {
            super(R.layout.item_upload_data2_contract, data);
            this.size = size;
        }

        /**
         * Sizes each image from the shared width by entry count, loads item.getPdf() into it, and
         * opens it full screen on tap.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, final MoreBeanV2.ListBean item) {
            baseViewHolder.setText(R.id.tv_data_name, item.getName());
            ImageViewPlus iv_iamge = baseViewHolder.getView(R.id.iv_iamge);
            FrameLayout.LayoutParams disLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // With width 1080: one entry gives 1080 + 360 = 1440 px; two give 1080 / 3.5 = 308.57,
            // cast to 308; three give 360; four give 270. Size 0 keeps the WRAP_CONTENT height.
            if (size == 1) {
                disLayoutParams.height = width + (width / 3);
            } else if (size == 2) {
                disLayoutParams.height = (int) (width / (size + 1.5));
            } else if (size >= 3) {
                disLayoutParams.height = width / size;
            }
            iv_iamge.setLayoutParams(disLayoutParams);
            // The pdf field is loaded as an image and passed on as the full-screen imageUrl.
            GlideUtil.getInstance().showSquareCard(mContext, item.getPdf(), iv_iamge);
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, BigImageActivity.class)
                            .putExtra("imageUrl", item.getPdf()));
                }
            });
        }
    }
}
