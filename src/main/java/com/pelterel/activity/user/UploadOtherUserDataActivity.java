/*
 * Collects another party's ID-card photos and per-item supporting images for an order, then
 * submits them. initDatas reads an OrderDetailOtherUserBean from the intent extras and builds a
 * request bean from it. It also builds a MoreBeanV2 list that mirrors each info group and its son
 * names, and gives the groups to a nested pair of adapters. Tapping an ID card or a child cell
 * records the pending slot and opens DialogPhotoV2. Its callback uploads the chosen file on a
 * worker thread through OSSUploadUtil, and mHandler then shows the image and stores the URL.
 * tv_next checks both card URLs and submits on a new thread, and a successful submit finishes the
 * activity.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.OSSUploadBean;
import com.pelterel.bean.user.IdentityInfoBeanV2;
import com.pelterel.bean.user.MoreBeanV2;
import com.pelterel.bean.user.OrderDetailOtherUserBean;
import com.pelterel.bean.user.UploadOtherUserDataBean;
import com.pelterel.dialog.DialogPhotoV2;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.GlideUtil;
import com.pelterel.util.OSSUploadUtil;
import com.pelterel.view.ImageViewPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 其他当事人上传资料
 */

public class UploadOtherUserDataActivity extends BaseActivity implements DialogPhotoV2.CallBack {

    /**
     * This field and the six after it are filled by the generated ViewBinder and stay null until
     * it binds.
     */
    Toolbar title_toolbar;

    ImageView iv_back;

    TextView tv_title_txt;

    ImageView iv_id_card_1;  //正面

    ImageView iv_id_card_2;  //反面

    RecyclerView recyclerView;

    TextView textColorRed;

    private DialogPhotoV2 dialogPhotoV2;


    private OSSUploadUtil ossUploadUtil;
    private RequestOptions options;
    /**
     * The outer key is a parent row's layout position and the inner key a child cell's layout
     * position. DataChildAdapter.convert fills it, and the handler uses it to find the view that
     * gets the uploaded image. It is only created in the UserUploadDataAdapter constructor.
     */
    private Map<Integer, Map<Integer, ImageView>> map;   //二级项图片

    private OrderDetailOtherUserBean detailOtherUserBean;

    /**
     * Index 0 holds the front (portrait side) and index 1 the back; tv_next refuses to submit
     * while either is empty.
     */
    private String[] cardUrls = new String[2];   //身份证正反面url

    /**
     * Holds one entry per info group, in the same order as detailOtherUserBean.getInfo(). It is
     * sent as the "more" JSON on submit.
     */
    private List<MoreBeanV2> moreBeanList = new ArrayList<>();
    /**
     * These two are only scratch holders for the build loop in initDatas.
     */
    private List<MoreBeanV2.ListBean> listBeans;
    private MoreBeanV2.ListBean listBean;

    // 上传图片类型
    private static final int ID_CARD1 = 1000;
    /**
     * ID_CARD1, ID_CARD2 and OTHER are compared against typeUrl to decide which slot an upload
     * result fills.
     */
    private static final int ID_CARD2 = 1001;
    private static final int OTHER = 1002;

    /**
     * Set when the photo dialog is opened and read by the handler when the upload finishes. Only
     * one slot is pending at a time, so opening a second dialog before the first upload returns
     * sends that result to the newer slot.
     */
    private int typeUrl;
    private int parentPosition;   //上传资料 父级数据下标
    private int childPosition;
    /**
     * Maps a group name to the name of the last child uploaded in it; it is only logged before
     * submit.
     */
    private Map<String, String> listMap = new HashMap<>();

    private UploadOtherUserDataBean otherUserDataBean;

    private IdentityInfoBeanV2 identityInfoBean;

    /**
     * Built as a field on the main thread, so messages from the upload and network threads are
     * handled there. what 0 carries a successful OSSUploadBean and what 1 means the submit
     * succeeded.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismiss();
                    OSSUploadBean ossUploadBean = (OSSUploadBean) msg.obj;
                    if (typeUrl == ID_CARD1) {  //身份证正面
                        GlideUtil.getInstance().showIdentityCard(UploadOtherUserDataActivity.this, ossUploadBean.getUrl(), iv_id_card_1);
                        cardUrls[0] = ossUploadBean.getUrl();
                    } else if (typeUrl == ID_CARD2) {    //身份证反面
                        GlideUtil.getInstance().showIdentityCard(UploadOtherUserDataActivity.this, ossUploadBean.getUrl(), iv_id_card_2);
                        cardUrls[1] = ossUploadBean.getUrl();
                    } else if (typeUrl == OTHER) {

                        // Finds the inner map stored under parentPosition, then the view stored
                        // under childPosition, and loads the URL into it with the placeholder
                        // options.
                        if (map.size() > 0) {
                            for (int k : map.keySet()) {
                                if (parentPosition == k) {
                                    Map<Integer, ImageView> imgMap = map.get(k);
                                    for (int j : imgMap.keySet()) {
                                        ImageView imageView = imgMap.get(j);
                                        if (j == childPosition) {
                                            Glide.with(UploadOtherUserDataActivity.this).load(ossUploadBean.getUrl()).apply(options).into(imageView);
                                        }
                                    }
                                }
                            }
                        }
                        // Matches by name, not by index: it takes the group named after
                        // info[parentPosition].getValue(), then the child named
                        // son[childPosition], and sets its pdf. If names repeat, every match gets
                        // the same URL, so two children both named "A" would both be set.
                        for (MoreBeanV2 moreBean : moreBeanList) {
                            if (moreBean.getName().equals(detailOtherUserBean.getInfo().get(parentPosition).getValue())){
                                for (MoreBeanV2.ListBean listBean1: moreBean.getList()){
                                    if (listBean1.getName().equals(detailOtherUserBean.getInfo().get(parentPosition).getSon().get(childPosition))){

                                        listBean1.setPdf(ossUploadBean.getUrl());

                                        listMap.put(moreBean.getName(), listBean1.getName());
                                    }
                                }
                            }
                        }
                    }
                    LogUtils.e("A1 = " + GsonUtils.toJson(moreBeanList));
                    // moreBeanList is changed in place, so this sets the same list again after
                    // every result, including the ID-card ones.
                    otherUserDataBean.setMore(moreBeanList);
                    break;

                // The submit response has already been checked in success(), so this only closes
                // the progress dialog and the screen.
                case 1:  //成功
                    dismiss();
                    finish();
                    break;
            }

        }
    };

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_upload_other_user_data;
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.back);
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("补充资料");
        // The string has six characters, so span [5, 6) colours only the trailing '*' red.
        SpannableStringBuilder builder = new SpannableStringBuilder("上传身份证*");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        builder.setSpan(redSpan, 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textColorRed.setText(builder);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Child images show the same default drawable while loading and on error.
        options = new RequestOptions();
        options.error(R.mipmap.img_rectangle_def);
        options.placeholder(R.mipmap.img_rectangle_def);
    }

    @Override
    protected void initDatas() {
        ossUploadUtil = new OSSUploadUtil(this);
        // Only code 1 is treated as success and posted to the handler. The toast shows the message
        // for every result, failures included.
        ossUploadUtil.setUploadResult(new OSSUploadUtil.UploadResult() {
            @Override
            public void result(OSSUploadBean ossUploadBean) {
                if (ossUploadBean.getCode() == 1) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = ossUploadBean;
                    mHandler.sendMessage(message);
                }
                ToastUtils.showShort(ossUploadBean.getMsg());
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The request bean and the adapter are only set up when the extra "object" is an
            // OrderDetailOtherUserBean.
            Object object = bundle.get("object");
            if (object instanceof OrderDetailOtherUserBean) {
                detailOtherUserBean = (OrderDetailOtherUserBean) object;
                UserUploadDataAdapter userUploadDataAdapter = new UserUploadDataAdapter(detailOtherUserBean.getInfo());
                recyclerView.setAdapter(userUploadDataAdapter);

                otherUserDataBean = new UploadOtherUserDataBean();
                otherUserDataBean.setOrderid(detailOtherUserBean.getOrderid());
                otherUserDataBean.setUser_type("");
                otherUserDataBean.setName(detailOtherUserBean.getName());
                otherUserDataBean.setIdentity(detailOtherUserBean.getIdentity());

                otherUserDataBean.setPrice(detailOtherUserBean.getGoods_money());
                otherUserDataBean.setFb_price(detailOtherUserBean.getCoupy_money());
                otherUserDataBean.setCoups(detailOtherUserBean.getCoups());
                otherUserDataBean.setGoods_name(detailOtherUserBean.getGoodtitle());
                // vs 0 gives one order type, and every other value gives the other.
                if (detailOtherUserBean.getVs() == 0) {
                    otherUserDataBean.setOrder_type("强制");
                } else {
                    otherUserDataBean.setOrder_type("委托");
                }
            }
        }

        // Builds one MoreBeanV2 per info group with a ListBean for each son name, pdf null and
        // error "0". The submitted list therefore contains every slot, including ones never
        // uploaded.
        moreBeanList.clear();
        for (int i = 0; i < detailOtherUserBean.getInfo().size(); i++) {
            MoreBeanV2 moreBean = new MoreBeanV2();
            moreBean.setName(detailOtherUserBean.getInfo().get(i).getValue());
            listBeans = new ArrayList<>();
            for (int j = 0; j < detailOtherUserBean.getInfo().get(i).getSon().size(); j++) {
                listBean = new MoreBeanV2.ListBean();
                listBean.setName(detailOtherUserBean.getInfo().get(i).getSon().get(j));
                listBean.setPdf(null);
                listBean.setError("0");
                listBeans.add(listBean);
            }
            moreBean.setList(listBeans);
            moreBeanList.add(moreBean);
        }

        LogUtils.e("ABCD = " + moreBeanList);
    }

    /**
     * Shared click handler that the ViewBinder attaches to fl_back, both ID-card images and
     * tv_next.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_id_card_1:
                typeUrl = ID_CARD1;
                // Drops the old dialog reference; a new dialog is built on every tap, and
                // onActivityResult only reaches the newest one.
                if (dialogPhotoV2 != null) {
                    dialogPhotoV2 = null;
                }
                dialogPhotoV2 = new DialogPhotoV2(this);
                dialogPhotoV2.setCallBack(this::callback);
                dialogPhotoV2.setType(2001);
                dialogPhotoV2.show();
                break;
            case R.id.iv_id_card_2:
                typeUrl = ID_CARD2;
                if (dialogPhotoV2 != null) {
                    dialogPhotoV2 = null;
                }
                dialogPhotoV2 = new DialogPhotoV2(this);
                dialogPhotoV2.setCallBack(this::callback);
                dialogPhotoV2.setType(2002);
                dialogPhotoV2.show();
                break;
            case R.id.tv_next:
                // The front is checked first, so the first missing side stops the submit with its
                // own toast.
                if (StringUtils.isEmpty(cardUrls[0])) {
                    ToastUtils.showShort("请上传身份证人像页照片");
                    return;
                }
                if (StringUtils.isEmpty(cardUrls[1])) {
                    ToastUtils.showShort("请上传身份证国徽页照片");
                    return;
                }
                LogUtils.json(UploadOtherUserDataActivity.class.getSimpleName() + "1", listMap);

                // The identity list is always front then back, each with error "0".
                List<IdentityInfoBeanV2> list = new ArrayList<>();
                list.clear();
                identityInfoBean = new IdentityInfoBeanV2();
                identityInfoBean.setName("身份证正面");
                identityInfoBean.setPdf(cardUrls[0]);
                identityInfoBean.setError("0");
                list.add(identityInfoBean);

                identityInfoBean = new IdentityInfoBeanV2();
                identityInfoBean.setName("身份证反面");
                identityInfoBean.setPdf(cardUrls[1]);
                identityInfoBean.setError("0");
                list.add(identityInfoBean);

                otherUserDataBean.setIdentityinfo(list);
                LogUtils.e("其他当事人 = " + GsonUtils.toJson(otherUserDataBean));
                //提交
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String more = GsonUtils.toJson(otherUserDataBean.getMore());
                        String identityinfo = GsonUtils.toJson(otherUserDataBean.getIdentityinfo());
                        // The order id sent is the detail bean's getId(), not the getOrderid value
                        // copied into otherUserDataBean.
                        int orderId = detailOtherUserBean.getId();

                        HttpHelper.api_user_other_upload_order(more, identityinfo, "",
                                orderId, otherUserDataBean.getMarriage(), (object, methodName, isOkResult) -> success(object, methodName, isOkResult),
                                (code, msg, obj) -> fail(code, msg, obj));

                    }
                }).start();

                break;
        }
    }

    /**
     * Only the otherUserSubmit method name leads to finish; any other method name is ignored.
     */
    @Override
    protected void success(JSONObject object, String methodName, boolean isOkResult) {
        switch (methodName) {
            case "user/Forceorder/otherUserSubmit"://资料补充
                LogUtils.e("资料补充成功！");
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
                break;
        }
    }

    /**
     * Every failure code is handled the same way, by showing the server message.
     */
    @Override
    protected void fail(String code, String msg, JSONObject obj) {
        switch (code) {
            default:
                ToastUtils.showShort(msg);
                break;
        }

    }


    /**
     * Forwards picker results to the current photo dialog, which reports the chosen file through
     * callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (dialogPhotoV2 != null) {
            dialogPhotoV2.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // map only exists once UserUploadDataAdapter has been constructed in initDatas.
        map.clear();
        if (dialogPhotoV2 != null) {
            dialogPhotoV2.release();
        }
    }

    /**
     * object[0] is converted to a string and passed to the upload as the file to send; isOK is not
     * read. The progress dialog shown here is dismissed by mHandler.
     */
    @Override
    public void callback(boolean isOK, Object... object) {
        showDialog(null);
        new Thread(() -> ossUploadUtil.aliYunOSSUpload(object[0].toString(), false)).start();
    }

    /**
     * Shows one row per info group, each with a grid of its son names.
     */
    class UserUploadDataAdapter extends BaseQuickAdapter<OrderDetailOtherUserBean.UserFieldBean, BaseViewHolder> {

        private DataChildAdapter dataChildAdapter;
        private GridLayoutManager gridLayoutManager;

        public UserUploadDataAdapter(List<OrderDetailOtherUserBean.UserFieldBean> data) {
            super(R.layout.up_load_data, data);
            map = new HashMap<Integer, Map<Integer, ImageView>>();
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailOtherUserBean.UserFieldBean item) {

            helper.setText(R.id.tv_title_txt, item.getValue());

            RecyclerView list_item = helper.getView(R.id.list_item);
            ImageView iv_close = helper.getView(R.id.iv_close);

            iv_close.setVisibility(View.GONE);

            // The column count is the child count capped at 3; for example, 5 children give 3
            // columns and 2 rows. With no children the row returns before any grid or child
            // adapter is set.
            int i1 = item.getSon().size();
            if (i1 == 0) {
                return;
            } else if (i1 == 1) {
                gridLayoutManager = new GridLayoutManager(mContext, 1);
            } else if (i1 == 2) {
                gridLayoutManager = new GridLayoutManager(mContext, 2);
            } else if (item.getSon().size() >= 3) {
                gridLayoutManager = new GridLayoutManager(mContext, 3);
            }

            list_item.setLayoutManager(gridLayoutManager);
            dataChildAdapter = new DataChildAdapter(item.getSon());
            // Gives the child adapter the same key that the click listener below stores in
            // parentPosition, so the handler finds this row's views in map.
            dataChildAdapter.setParentPos(helper.getLayoutPosition());
            // helper is captured, so its layout position is read at click time rather than bind
            // time.
            dataChildAdapter.setOnItemClickListener((adapter, view, position) -> {
                typeUrl = OTHER;

                parentPosition = helper.getLayoutPosition();
                childPosition = position;
                if (dialogPhotoV2 != null) {
                    dialogPhotoV2 = null;
                }
                dialogPhotoV2 = new DialogPhotoV2(UploadOtherUserDataActivity.this);
                dialogPhotoV2.setCallBack(UploadOtherUserDataActivity.this);
                dialogPhotoV2.setType(OTHER);

                dialogPhotoV2.show();
            });

            list_item.setAdapter(dataChildAdapter);
        }
    }

    /**
     * Grid of child names whose image views are registered in map under the parent's position.
     */
    class DataChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private int parentPos;
        private Map<Integer, ImageView> imageViewMap = new HashMap<Integer, ImageView>();

        public int getParentPos() {
            return parentPos;
        }

        public void setParentPos(int parentPos) {
            this.parentPos = parentPos;
        }

        public DataChildAdapter(List<String> data) {
            super(R.layout.item_upload_data2_contract, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_data_name, item);
            ImageViewPlus imageViewPlus = helper.getView(R.id.iv_iamge);
            // Each bind overwrites the entry for this layout position, so the map keeps the most
            // recently bound view per cell. The same inner map is put into map again on every
            // bind.
            imageViewMap.put(helper.getLayoutPosition(), imageViewPlus);
            map.put(this.parentPos, imageViewMap);
        }
    }
}
