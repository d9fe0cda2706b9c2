/*
 * Shows a read-only confirmation of an uploaded application before it is sent on. initDatas reads
 * the "object" extra as one of two bean kinds and fills the header text views. It then puts a
 * group of identity-card photos in front of the bean's own "more" groups and lists them in a
 * nested RecyclerView, with outer rows from UserUploadDataAdapter and photo grids from
 * DataChildAdapter. A sixty-second CountDownTimer must finish before tapping submit forwards the
 * same bean to OrderSubmitActivity. The static width is written by the outer adapter's constructor
 * and read when the inner adapter sizes its thumbnails.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.activity.BigImageActivity;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.MoreBeanV2;
import com.pelterel.bean.user.UploadDataBean;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.util.GlideUtil;
import com.pelterel.view.ImageViewPlus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ApplySubmitActivity extends BaseActivity {

    Toolbar title_toolbar;
    TextView tv_title_txt;
    ImageView iv_back;
    TextView tv_date;
    TextView tv_name;
    TextView tv_type;
    TextView tv_id_card;
    TextView tv_sex;
    TextView tv_phone;
    TextView tv_title_name;
    TextView tv_title_name2;
    RecyclerView recycler;
    TextView tv_submit;

    private UploadDataBean uploadDataBean;
    private UploadEntrustDataBean uploadEntrustDataBean;
    /**
     * Set only in initDatas, to "TYPE_FORCE" or "TYPE_ENTRUST". onClick uses it to decide which
     * bean to forward.
     */
    private String type;//提交的类型
    /**
     * Static because both nested adapters are static classes. It holds the screen width captured
     * when a UserUploadDataAdapter is built.
     */
    private static int width;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_submit;
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("申请表确认");
        iv_back.setImageResource(R.mipmap.back);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);

        // The submit button starts in its greyed-out look, showing the full 60 seconds, until the
        // countdown's onFinish restyles it.
        tv_submit.setBackgroundResource(R.drawable.shape_search_tag);
        tv_submit.setTextColor(getResources().getColor(R.color.gray_888888));
        tv_submit.setText("60s 确认并提交");
    }

    /**
     * Becomes true only in the countdown's onFinish and is reset to false each time initDatas
     * starts a new countdown. onClick refuses to submit while it is false.
     */
    private boolean isFinish = false;

    @Override
    protected void initDatas() {
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is filled and no timer starts. The null countDownTimer then keeps
        // submit from ever proceeding.
        if (bundle == null) return;

        Object object = bundle.get("object");
        //获取当前时间
        tv_date.setText(TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())));

        // A synthetic group for the identity-card photos. It is inserted at index 0 so it is
        // listed before the bean's other groups.
        MoreBeanV2 moreBean = new MoreBeanV2();
        moreBean.setName("身份证照片");
        List<MoreBeanV2.ListBean> list = new ArrayList<>();
        list.clear();
        if (object instanceof UploadDataBean) {
            type = "TYPE_FORCE";
            uploadDataBean = (UploadDataBean) object;
            LogUtils.e("--------- BBB --------- " + uploadDataBean.toString());

            tv_title_name.setText("强制执行公证");

            tv_name.setText(uploadDataBean.getName());
            tv_type.setText(uploadDataBean.getType() == 0 ? "买方" : "卖方");
            tv_id_card.setText("身份证：" + uploadDataBean.getIdnumber());

            // The adapter is attached only when the bean has a "more" list. Otherwise the recycler
            // stays empty even though the identity fields are shown.
            if (uploadDataBean.getMore() != null) {

                for (int i = 0; i < uploadDataBean.getPapers().size(); i++) {
                    MoreBeanV2.ListBean listBean = new MoreBeanV2.ListBean();
                    listBean.setPdf(uploadDataBean.getPapers().get(i));
                    // The first paper is labelled as the portrait page and every later one as the
                    // emblem page. For example, two papers give portrait then emblem.
                    if (i == 0) {
                        listBean.setName("人像页照片");
                    } else {
                        listBean.setName("国徽页照片");
                    }

                    // An error of "0" makes UserUploadDataAdapter hide the error icon and text for
                    // this group.
                    listBean.setError("0");
                    list.add(listBean);
                }

                moreBean.setList(list);
                // This inserts into the bean's own list, so the bean later forwarded on submit
                // also carries this identity group at the front.
                uploadDataBean.getMore().add(0, moreBean);

                UserUploadDataAdapter adapter = new UserUploadDataAdapter(uploadDataBean.getMore());
                recycler.setAdapter(adapter);
            }
        } else if (object instanceof UploadEntrustDataBean) {
            type = "TYPE_ENTRUST";
            uploadEntrustDataBean = (UploadEntrustDataBean) object;
            tv_title_name.setText("委托公证");
            tv_title_name2.setText(uploadEntrustDataBean.getGoods_name());

            // For entrust data the sex badge replaces the buyer or seller tag. tv_type is still
            // given text below but stays hidden.
            tv_sex.setVisibility(View.VISIBLE);
            tv_type.setVisibility(View.GONE);

            // A sex value of "男" gets the green badge and any other value gets the orange one.
            if (uploadEntrustDataBean.getSex().equals("男")) {
                tv_sex.setBackgroundResource(R.drawable.shape_green_corners_2dp);
            } else {
                tv_sex.setBackgroundResource(R.drawable.shape_orange_corners_2dp);
            }
            tv_sex.setText(uploadEntrustDataBean.getSex());

            tv_name.setText(uploadEntrustDataBean.getName());
            tv_type.setText(uploadEntrustDataBean.getUser_type() + "方");
            tv_phone.setText("电话：" + uploadEntrustDataBean.getPhone());
            tv_id_card.setText("身份证：" + uploadEntrustDataBean.getIdentity());


            if (uploadEntrustDataBean.getMore() != null) {

                // Unlike the force branch, each photo's label and path come straight from the
                // identityinfo entries rather than from their position.
                for (int i = 0; i < uploadEntrustDataBean.getIdentityinfo().size(); i++) {
                    MoreBeanV2.ListBean listBean = new MoreBeanV2.ListBean();
                    listBean.setName(uploadEntrustDataBean.getIdentityinfo().get(i).getName());
                    listBean.setPdf(uploadEntrustDataBean.getIdentityinfo().get(i).getPdf());
                    listBean.setError("0");
                    list.add(listBean);
                }

                moreBean.setList(list);
                uploadEntrustDataBean.getMore().add(0, moreBean);

                UserUploadDataAdapter adapter = new UserUploadDataAdapter(uploadEntrustDataBean.getMore());
                recycler.setAdapter(adapter);
            }
        }

        // Any earlier timer is cancelled first so that two countdowns never write to the button at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        isFinish = false;
        // Sixty-second countdown with one-second ticks. onFinish switches the button to its enabled
        // look and unlocks submission.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are shown by integer division. For example, 59,400 ms left
                // displays "59s".
                tv_submit.setText(millisUntilFinished / 1000 + "s 确认并提交");
            }

            @Override
            public void onFinish() {
                isFinish = true;
                tv_submit.setBackgroundResource(R.drawable.shape_code);
                tv_submit.setTextColor(getResources().getColor(R.color.white));
                tv_submit.setText("确认");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void success(JSONObject jsonObject, String message, boolean isAlert) {

    }

    @Override
    protected void fail(String code, String message, JSONObject jsonObject) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * One row per MoreBeanV2 group: the group title, an error marker, and a nested grid of its
     * photos.
     */
    public static class UserUploadDataAdapter extends BaseQuickAdapter<MoreBeanV2, BaseViewHolder> {

        private DataChildAdapter dataChildAdapter;
        private GridLayoutManager gridLayoutManager;

        public UserUploadDataAdapter(List<MoreBeanV2> data) {
            super(R.layout.item_user_upload_data, data);
            // This sets the shared static width that DataChildAdapter reads, so the outer adapter
            // must be built before any child row is bound.
            width = ScreenUtils.getScreenWidth();
        }

        @Override
        protected void convert(final BaseViewHolder helper, final MoreBeanV2 item) {
            helper.setText(R.id.tv_title_txt, item.getName());

            ImageView iv_error = helper.getView(R.id.iv_error);
            TextView tv_error = helper.getView(R.id.tv_error);

            // Every entry with a non-empty error overwrites the marker state, so the last such
            // entry decides. For example, errors "1" then "0" leave the marker hidden, and entries
            // with an empty error change nothing.
            for (int j = 0; j < item.getList().size(); j++) {
                if (!StringUtils.isEmpty(item.getList().get(j).getError())) {
                    if (item.getList().get(j).getError().equals("0")) {
                        iv_error.setVisibility(View.GONE);
                        tv_error.setVisibility(View.GONE);
                    } else {
                        iv_error.setVisibility(View.VISIBLE);
                        tv_error.setVisibility(View.VISIBLE);
                    }
                }
            }

            //图片
            RecyclerView list_item = helper.getView(R.id.list_item);
            list_item.setVisibility(View.VISIBLE);
            int size = item.getList().size();

            // The column count follows the number of photos: one photo gives 1 column, two give 2,
            // and three or more give 3. An empty group returns before any grid or child adapter is
            // attached.
            if (size == 0) {
                return;
            } else if (size == 1) {
                gridLayoutManager = new GridLayoutManager(mContext, 1);
            } else if (size == 2) {
                gridLayoutManager = new GridLayoutManager(mContext, 2);
            } else {
                gridLayoutManager = new GridLayoutManager(mContext, 3);
            }
            list_item.setLayoutManager(gridLayoutManager);

            // A new child adapter is made on every bind. These two fields only ever hold the ones
            // for the most recently bound row.
            dataChildAdapter = new DataChildAdapter(item.getList(), size);
            list_item.setAdapter(dataChildAdapter);

            RelativeLayout rl_Scaling = helper.getView(R.id.rl_Scaling);//图片放大父布局
            ImageView iv_close = helper.getView(R.id.iv_close);//关闭放大按钮

            list_item.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one labelled photo per entry, with the thumbnail height derived from the group's total
     * photo count passed in as size.
     */
    public static class DataChildAdapter extends BaseQuickAdapter<MoreBeanV2.ListBean, BaseViewHolder> {

        private int size;

        public DataChildAdapter(List<MoreBeanV2.ListBean> data, int size) {
            super(R.layout.item_upload_data2_contract, data);
            this.size = size;
        }

        @Override
        protected void convert(BaseViewHolder helper, final MoreBeanV2.ListBean item) {
            helper.setText(R.id.tv_data_name, item.getName());

            ImageViewPlus iv_image = helper.getView(R.id.iv_iamge);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //高度
            if (size == 1) {
                // Height from screen width w. One photo gives w + w/3, so 1080 gives 1440. Two
                // photos give w/3.5, so 1080 gives 308. Three or more give w/size, so four photos
                // give 270.
                layoutParams1.height = width + width / 3;
            } else if (size == 2) {
                layoutParams1.height = (int) ((width) / (size + 1.5));
            } else if (size >= 3) {
                layoutParams1.height = width / size;
            }
            iv_image.setLayoutParams(layoutParams1);

            // The entry's pdf value is used as the image source for GlideUtil.
            GlideUtil.getInstance().showSquareCard(mContext, item.getPdf(), iv_image);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full-size viewer, passing the same path under "imageUrl".
                    mContext.startActivity(new Intent(mContext, BigImageActivity.class).putExtra("imageUrl", item.getPdf()));
                }
            });
        }
    }

    /**
     * Created in initDatas. It is cancelled and nulled both before a new countdown and on destroy,
     * and stays null when no data was loaded.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending tick or finish callback from touching the views after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_submit:
                // Submit is ignored until a countdown exists and has run to completion.
                if (countDownTimer == null || !isFinish) return;

                Intent intent = new Intent(this, OrderSubmitActivity.class);
                // The same bean that was shown, including the prepended identity group, is passed
                // on under the "object" key.
                if (type.equals("TYPE_FORCE")) {
                    intent.putExtra("object", uploadDataBean);
                } else if (type.equals("TYPE_ENTRUST")) {
                    intent.putExtra("object", uploadEntrustDataBean);
                }
                startActivity(intent);
                break;
        }
    }
}
