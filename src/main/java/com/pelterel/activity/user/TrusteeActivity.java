/*
 * Lets the user edit the list of trustees held in a ModifyBean taken from the intent extras, then
 * returns the changed bean as the activity result. Each entry comes from a form with a name, an
 * 18-digit ID number and two ID card photos. Photos are picked through DialogPhotoV2 and uploaded
 * on a worker thread by OSSUploadUtil. The upload result is posted to mHandler, which shows the
 * image and caches its URL in cardUrls. saveChangedInfo turns the form into a new entry, and both
 * adding and deleting change modifyBean.getHusbanding() and then refresh the adapter built on that
 * list.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.OSSUploadBean;
import com.pelterel.bean.user.ModifyBean;
import com.pelterel.bean.user.OrderDetailBeanV2;
import com.pelterel.bean.user.TrusteeBean;
import com.pelterel.dialog.DialogPhotoV2;
import com.pelterel.util.GlideUtil;
import com.pelterel.util.IdCardUtil;
import com.pelterel.util.OSSUploadUtil;
import com.pelterel.view.ImageViewPlus;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

public class TrusteeActivity extends BaseActivity {

    /**
     * These are the two values of typeUrl, marking whether the pending upload belongs to the front
     * card (slot 0 of cardUrls) or the back card (slot 1).
     */
    private static final int ID_CARD1 = 1000;
    private static final int ID_CARD2 = 1001;

    ImageView iv_back;
    TextView tv_title_txt;
    EditText et_name;
    RecyclerView recyclerView;
    TextView tv_next;
    TextView tv_add;
    EditText et_id_card_number;
    ImageViewPlus iv_id_card_1;
    ImageViewPlus iv_id_card_2;
    RadioButton rbtn_yes;
    RadioButton rbtn_no;
    private TrusteeAdapter adapter;

    private DialogPhotoV2 dialogPhotoV2;//上传图片选择框

    /***
     * 阿里云oss 上传图片
     */
    OSSUploadUtil ossUploadUtil;

    private TrusteeBean.EntrustBean entrustBean;

    /**
     * Slot 0 holds the front URL and slot 1 the back URL, with null meaning nothing has been
     * uploaded. onDestroy sets the whole array to null so that a late upload result is dropped.
     */
    private String[] cardUrls = new String[2]; //缓存身份证图片url

    private ModifyBean modifyBean;

    /**
     * Holds the card that was tapped most recently, and mHandler reads it when an upload result
     * arrives to decide which image and slot receive the URL.
     */
    private int typeUrl;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_trustee;
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("受托人信息");
    }

    @Override
    protected void success(JSONObject object, String reqUrl, boolean isSuccess) {

    }

    @Override
    protected void fail(String reqUrl, String object, JSONObject response) {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.title_toolbar).init();
    }

    @Override
    protected void initDatas() {
        // The caller must put a ModifyBean under "modifyBean" in the extras. It is changed in
        // place and sent back when the user taps tv_next.
        modifyBean = (ModifyBean) getIntent().getExtras().get("modifyBean");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);


        adapter = new TrusteeAdapter(modifyBean.getHusbanding());
        recyclerView.setAdapter(adapter);
        // Removes the entry at the row's position from the bean's list, then redraws the whole
        // list.
        adapter.setDelete(new TrusteeAdapter.Delete() {
            @Override
            public void delete(int position) {

                modifyBean.getHusbanding().remove(position);
                adapter.notifyDataSetChanged();
            }
        });

        ossUploadUtil = new OSSUploadUtil(this);
        // The upload is started from a worker thread, so its result is passed to mHandler as a
        // what-0 message, and the view updates run on the handler's thread.
        ossUploadUtil.setUploadResult(new OSSUploadUtil.UploadResult() {
            @Override
            public void result(OSSUploadBean ossBean) {
                Message message = Message.obtain();
                message.what = 0;
                message.obj = ossBean;
                mHandler.sendMessage(message);
            }
        });

        initDialog();
    }

    /**
     * Because this handler is created while the activity is being constructed, with no Looper
     * argument, it is bound to the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                OSSUploadBean bean = (OSSUploadBean) msg.obj;
                // cardUrls is null only after onDestroy, so a result that arrives after the screen
                // has closed is ignored.
                if (cardUrls == null) {
                    return;
                }
                // Pairs with the showDialog call made before the upload started, and runs whether
                // or not the upload succeeded.
                dismiss();
                // Code 1 marks success. With any other code the image and the URL stay unchanged,
                // but the message is still shown as a toast.
                if (bean.getCode() == 1) {
                    if (typeUrl == ID_CARD1) {
                        GlideUtil.getInstance().showIdentityCard(getApplicationContext(), bean.getUrl(), iv_id_card_1);
                        cardUrls[0] = bean.getUrl();
                    } else if (typeUrl == ID_CARD2) {
                        GlideUtil.getInstance().showIdentityCard(getApplicationContext(), bean.getUrl(), iv_id_card_2);
                        cardUrls[1] = bean.getUrl();
                    }
                }
                ToastUtils.showShort(bean.getMsg());
            }
        }
    };


    /***
     * 上传图片选择对话框初始化
     */
    private void initDialog() {
        dialogPhotoV2 = new DialogPhotoV2(this);
        // object[0] holds the path of the chosen image. The dialog is shown before the worker
        // thread starts and is closed by mHandler when the result comes back.
        dialogPhotoV2.setCallBack((type, object) -> {
            LogUtils.e(UploadUserData1Activity.class.getSimpleName(), object);
            File file = new File(object[0].toString());
            showDialog(null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ossUploadUtil.aliYunOSSUpload(object[0].toString(), false);
                }
            }).start();
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.tv_add:   //继续添加
                // Add always validates, so even an empty form fails the ID check and nothing is
                // added without a valid number.
                saveChangedInfo(true);
                break;
            case R.id.tv_next: {//修改成功

                // A fully blank form makes saveChangedInfo return true without adding anything, so
                // the user can finish with an empty form. A partly filled form with a bad ID
                // number stops here.
                if (!saveChangedInfo(false)) {
                    return;
                }

                // If neither radio button is checked, the entrust value keeps whatever it was
                // before.
                if (rbtn_yes.isChecked()) {
                    modifyBean.setEntrust(1);
                } else if (rbtn_no.isChecked()) {
                    modifyBean.setEntrust(0);
                }

                ToastUtils.showShort("修改成功");

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("modifyBean", modifyBean);
                intent.putExtras(bundle);
                // Result code 1, with the bean under "modifyBean", hands the edited list back to
                // the caller.
                setResult(1, intent);
                finish();
            }
            break;
            case R.id.iv_id_card_1:     //身份证正面
                // typeUrl is set before the dialog opens, so the upload result for this pick goes
                // to the front image and slot 0.
                typeUrl = ID_CARD1;
                dialogPhotoV2.setType(2001);
                dialogPhotoV2.show();
                break;
            case R.id.iv_id_card_2:     //身份证背面
                typeUrl = ID_CARD2;
                dialogPhotoV2.setType(2002);
                dialogPhotoV2.show();
                break;
        }
    }

    /***
     * 数据保存更改
     *
     * @param isContinue 是否是继续添加 false-否 true-是
     * @return 是否添加成功
     */
    private boolean saveChangedInfo(boolean isContinue) {

        // This shortcut applies only on the finish path. When the name, the ID number and both
        // URLs are all empty, it returns true and adds nothing.
        if (!isContinue && StringUtil.isBlank(et_id_card_number.getText().toString().trim())
                && cardUrls[0] == null && cardUrls[1] == null
                && StringUtil.isBlank(et_name.getText().toString().trim())) {
            return true;
        }

        // Only the ID number is checked, so the name and the photos may still be empty when the
        // entry is added.
        if (!RegexUtils.isIDCard18Exact(et_id_card_number.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确格式的身份证");
            return false;
        }

        entrustBean = new TrusteeBean.EntrustBean();
        entrustBean.setEntrust_name(et_name.getText().toString().trim());
        entrustBean.setEntrust_identity(et_id_card_number.getText().toString().trim());
        // Sex and birth date are derived from the ID number. For year 1990, month 5 and day 3, the
        // birthday becomes "1990年5月3日", because the Short values are joined without zero padding.
        entrustBean.setEntrust_sex(IdCardUtil.getGenderByIdCard(et_id_card_number.getText().toString().trim()));
        Short aShort = IdCardUtil.getYearByIdCard(et_id_card_number.getText().toString().trim());
        Short aShort1 = IdCardUtil.getMonthByIdCard(et_id_card_number.getText().toString().trim());
        Short aShort2 = IdCardUtil.getDateByIdCard(et_id_card_number.getText().toString().trim());
        entrustBean.setEntrust_birthday(aShort + "年" + aShort1 + "月" + aShort2 + "日");
        entrustBean.setEntrust_identityinfo_front(cardUrls[0]);
        entrustBean.setEntrust_identityinfo_back(cardUrls[1]);

        modifyBean.getHusbanding().add(entrustBean);
        adapter.notifyDataSetChanged();

        // Clearing the inputs, the cached URLs and the card images means the next entry starts
        // blank, and the finish path then sees an empty form.
        et_name.setText(null);
        et_id_card_number.setText(null);

        for (int i = 0; i < cardUrls.length; i++) {
            cardUrls[i] = null;//缓存前重新将url设为null
        }

        iv_id_card_1.setImageResource(R.mipmap.img_id_card1);
        iv_id_card_2.setImageResource(R.mipmap.img_id_card2);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cardUrls = null;
        // The photo dialog is released here, and nulling cardUrls above makes mHandler drop any
        // upload result that is still pending.
        dialogPhotoV2.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the photo dialog so that it can receive the picked
        // image.
        if (dialogPhotoV2 != null)
            dialogPhotoV2.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each row shows a stored trustee's name, ID number and both card images, with a visible
     * delete link.
     */
    public static class TrusteeAdapter extends BaseQuickAdapter<OrderDetailBeanV2.HusbandingBean, BaseViewHolder> {


        public interface Delete {
            /**
             * 删除列表项
             *
             * @param position
             */
            void delete(int position);
        }

        private Delete delete;

        public void setDelete(Delete delete) {
            this.delete = delete;
        }

        public TrusteeAdapter(List<OrderDetailBeanV2.HusbandingBean> data) {
            super(R.layout.item_add_entrust_user, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final OrderDetailBeanV2.HusbandingBean bean) {
            ImageViewPlus iv_front = helper.getView(R.id.iv_id_card_1);
            ImageViewPlus iv_back = helper.getView(R.id.iv_id_card_2);
            GlideUtil.getInstance().showIdentityCard(mContext, bean.getEntrust_identityinfo_front(), iv_front);
            GlideUtil.getInstance().showIdentityCard(mContext, bean.getEntrust_identityinfo_back(), iv_back);
            helper.setText(R.id.et_name, bean.getEntrust_name())
                    .setText(R.id.et_id_card_number, bean.getEntrust_identity());
            TextView tv_delete = helper.getView(R.id.tv_delete);
            tv_delete.setVisibility(View.VISIBLE);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delete != null) {
                        // The layout position is read at click time rather than when the row is
                        // bound, so it still points to the right row after earlier rows have been
                        // removed.
                        delete.delete(helper.getLayoutPosition());
                    }
                }
            });
        }
    }

}
