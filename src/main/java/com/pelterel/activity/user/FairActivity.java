/*
 * Lets the user edit a ModifyBean's name, phone, ID number and two card images, then returns the
 * edited bean to the caller. initDatas fills the form from the intent extra and wires the photo
 * dialog to a background OSS upload. Each upload result is posted through mHandler back to the
 * main thread, where the URL is shown and stored in the cardUrls slot picked by typeUrl. Saving
 * works only once both slots hold a URL uploaded on this screen; it then rebuilds the identity
 * list and finishes with result code 1.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.OSSUploadBean;
import com.pelterel.bean.user.IdentityInfoBeanV2;
import com.pelterel.bean.user.ModifyBean;
import com.pelterel.bean.user.OrderDetailBeanV2;
import com.pelterel.dialog.DialogPhotoV2;
import com.pelterel.util.GlideUtil;
import com.pelterel.util.OSSUploadUtil;
import com.pelterel.view.ImageViewPlus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FairActivity extends BaseActivity {

    ImageView iv_back;
    TextView tv_title_txt;
    ImageViewPlus iv_id_card_1;
    ImageViewPlus iv_id_card_2;
    EditText et_name;
    EditText et_phone;
    EditText et_id_card_number;
    TextView tvNext;
    private static final int ID_CARD1 = 1000;
    private static final int ID_CARD2 = 1001;
    OSSUploadUtil ossUploadUtil;
    private DialogPhotoV2 dialogPhotoV2;

    private int typeUrl;

    private IdentityInfoBeanV2 identityInfoBean;
    private OrderDetailBeanV2 orderDetailBeanV2;
    private ModifyBean modifyBean;
    /**
     * Index 0 belongs to iv_id_card_1 and index 1 to iv_id_card_2. Both start null, so images
     * shown from the extra do not count until they are uploaded again.
     */
    private String[] cardUrls = new String[2];
    /**
     * Created on the main thread along with the activity, so handleMessage runs there and may
     * touch views even though uploads finish on a worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    OSSUploadBean ossUploadBean = (OSSUploadBean) msg.obj;
                    dismiss();
                    // onDestroy sets cardUrls to null, so a result arriving after the screen is
                    // gone is toasted but not stored. A result whose code is not 1 leaves both
                    // slots unchanged.
                    if (ossUploadBean.getCode() == 1 && cardUrls != null) {
                        // typeUrl is read when the result arrives, so it names the card tapped
                        // most recently.
                        if (typeUrl == ID_CARD1) {
                            GlideUtil.getInstance().showIdentityCard(getApplicationContext(), ossUploadBean.getUrl(), iv_id_card_1);
                            cardUrls[0] = ossUploadBean.getUrl();
                        } else if (typeUrl == ID_CARD2) {
                            GlideUtil.getInstance().showIdentityCard(getApplicationContext(), ossUploadBean.getUrl(), iv_id_card_2);
                            cardUrls[1] = ossUploadBean.getUrl();
                        }
                    }
                    ToastUtils.showShort(ossUploadBean.getMsg());
                    break;

            }
        }
    };

    @Override
    protected void initViews() {
        tv_title_txt.setText("发起人信息");
    }

    @Override
    protected void initDatas() {
        // Expects a serializable "modifyBean" extra whose identity list has at least two entries;
        // a missing extra or a shorter list throws here.
        modifyBean = (ModifyBean) getIntent().getExtras().get("modifyBean");
        GlideUtil.getInstance().showIdentityCard(this, modifyBean.getIdentityinfo().get(0).getPdf(), iv_id_card_1);
        GlideUtil.getInstance().showIdentityCard(this, modifyBean.getIdentityinfo().get(1).getPdf(), iv_id_card_2);
        et_name.setText(modifyBean.getName());
        et_phone.setText(modifyBean.getPhone());
        et_id_card_number.setText(modifyBean.getIdentity());
        //阿里云OSS上传初始化
        ossUploadUtil = new OSSUploadUtil(this);
        ossUploadUtil.setUploadResult(new OSSUploadUtil.UploadResult() {
            @Override
            public void result(OSSUploadBean ossUploadBean) {
                // aliYunOSSUpload is started from a worker thread, so the result is posted to
                // mHandler as message 0 instead of being handled here.
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = ossUploadBean;
                mHandler.sendMessage(msg);
            }
        });
        //照片选择初始化
        dialogPhotoV2 = new DialogPhotoV2(this);
        dialogPhotoV2.setCallBack((type, obj) -> {
            LogUtils.e(UploadUserData1Activity.class.getSimpleName(), obj);
            File file = new File(obj[0].toString());
            // The loading dialog opened here is closed by dismiss in mHandler once the upload
            // result comes back.
            showDialog(null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only the first callback argument is used, taken as the local path of the
                    // picked photo.
                    ossUploadUtil.aliYunOSSUpload(obj[0].toString(), false);
                }
            }).start();
        });
    }

    @Override
    protected void success(JSONObject jsonObject, String methodName, boolean isSuccess) {

    }

    @Override
    protected void fail(String error, String methodName, JSONObject jsonObject) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fair;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(R.id.title_toolbar)
                .init();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_id_card_1:
                typeUrl = ID_CARD1;
                dialogPhotoV2.setType(2001);
                dialogPhotoV2.show();
                break;
            case R.id.iv_id_card_2:
                typeUrl = ID_CARD2;
                dialogPhotoV2.setType(2002);
                dialogPhotoV2.show();
                break;
            case R.id.tv_next:
                // Both checks read only URLs uploaded on this screen, so the user must replace
                // both images before saving.
                if (cardUrls[0] == null) {
                    ToastUtils.showShort("请重新上传您的图片");
                    return;
                }
                if (cardUrls[1] == null) {
                    ToastUtils.showShort("请重新上传您的图片");
                    return;
                }
                List<IdentityInfoBeanV2> list = new ArrayList<>();
                list.clear();
                // The identity list is rebuilt from scratch with two entries in card order, each
                // with error "0", replacing whatever list the extra carried.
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
                modifyBean.setName(et_name.getText().toString());
                modifyBean.setPhone(et_phone.getText().toString());
                modifyBean.setIdentity(et_id_card_number.getText().toString());
                modifyBean.setIdentityinfo(list);
                ToastUtils.showShort("修改成功");
                // The caller gets the same bean back under the "modifyBean" key, with result code
                // 1.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("modifyBean",modifyBean);
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cardUrls = null;
        // Called without a null check, so onDestroy relies on initDatas having created the dialog.
        dialogPhotoV2.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the photo dialog; the check covers results that
        // arrive before initDatas has created it.
        if (dialogPhotoV2 != null) {
            dialogPhotoV2.onActivityResult(requestCode, resultCode, data);
        }
    }
}
