/*
 * Collects a user's identity details and two card images, then passes them with the goods data to
 * UploadUserData2Activity. initViews reads the launch extras, and the type extra decides which
 * optional rows are shown. initDatas wires the photo dialog: the chosen image is uploaded on a
 * worker thread, and mHandler brings the result back to the main thread, storing it in cardUrls.
 * onClick handles every bound click: the date picker, sex dialog, card photos and back. The
 * tv_next path validates the inputs, compares the ID number with the one kept in SPUtils, and
 * packs either an UploadDataBean or an UploadEntrustDataBean as the object extra.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.OSSUploadBean;
import com.pelterel.bean.user.GoodsDateilBean;
import com.pelterel.bean.user.IdentityInfoBeanV2;
import com.pelterel.bean.user.UploadDataBean;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.dialog.AlertStopDialog;
import com.pelterel.dialog.DialogPhotoV2;
import com.pelterel.dialog.DialogSexV2;
import com.pelterel.util.ACache;
import com.pelterel.util.GlideUtil;
import com.pelterel.util.IdCardUtil;
import com.pelterel.util.OSSUploadUtil;
import com.pelterel.view.ImageViewPlus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UploadUserData1Activity extends BaseActivity {
    /**
     * Stored in typeUrl to record which card slot the next upload result belongs to.
     */
    private final static int ID_CARD1 = 1000;//第一张身份证图片
    private final static int ID_CARD2 = 1001;//第二张身份证图片

    /**
     * View fields are package-private because the ViewBinder in this package assigns them
     * directly. They are null before binding and after unbind.
     */
    Toolbar title_toolbar;
    ImageView iv_back;
    TextView tv_title_txt;
    EditText et_name;
    EditText et_phone;
    RadioButton rbtn_buyer;
    RadioButton rbtn_seller;
    ImageViewPlus iv_id_card_1;
    ImageViewPlus iv_id_card_2;
    EditText et_id_card_number;
    EditText et_email;
    TextView tv_next;


    private UploadDataBean uploadDataBean;
    private IdentityInfoBeanV2 identityInfoBean;
    private String type;
    /**
     * Uploaded image URLs, index 0 for the first card slot and index 1 for the second. Both must
     * be non-empty before tv_next proceeds, and the array is set to null in onDestroy.
     */
    private String[] cardUrls = new String[2];
    /**
     * Reused list filled with the two card URLs in slot order for the TYPE_FORCE bean. It is
     * cleared before each fill, so repeated taps on tv_next do not pile up entries.
     */
    private List<String> papers = new ArrayList<>();
    private String value;
    private String people;
    private String FormName;
    TextView tv_sex;
    View view_sex;
    LinearLayout ll_email;
    View view_email;
    LinearLayout ll_birthday;
    TextView et_birthday;
    View view_birthday;
    LinearLayout ll_buy;
    View view_buy;
    private DialogSexV2 dialogSexV2;

    private UploadEntrustDataBean uploadEntrustDataBean;//委托时用到的bean

    private DialogPhotoV2 dialogPhotoV2;
    /**
     * Set by a card click just before the photo dialog opens. mHandler reads it when the upload
     * result arrives, so the slot is whatever was selected at that moment.
     */
    private int typeUrl;
    OSSUploadUtil ossUploadUtil;
    private GoodsDateilBean goodsDateilBean;
    private ArrayList<Integer> goodsIds;
    private ArrayList<Integer> goodsTypes;

    /**
     * Created without a Looper argument while the activity is constructed, so it runs on the main
     * thread. It carries upload results from the worker thread to the views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The cardUrls check keeps a result that arrives after onDestroy from writing into the
            // released array.
            if (msg.what == 0 && cardUrls != null) {
                OSSUploadBean ossUploadBean = (OSSUploadBean) msg.obj;
                // Closes the progress dialog opened before the upload started, whether the upload
                // succeeded or not.
                dismiss();
                // Only code 1 updates an image and its URL; any other code leaves the slot
                // unchanged and just shows the message. Example: typeUrl ID_CARD2 with code 1
                // loads the URL into iv_id_card_2 and stores it in cardUrls[1].
                if (ossUploadBean.getCode() == 1) {
                    if (typeUrl == ID_CARD1) {
                        GlideUtil.getInstance().showIdentityCard(getApplicationContext(), ossUploadBean.getUrl(), iv_id_card_1);
                        cardUrls[0] = ossUploadBean.getUrl();
                    } else if (typeUrl == ID_CARD2) {
                        GlideUtil.getInstance().showIdentityCard(getApplicationContext(), ossUploadBean.getUrl(), iv_id_card_2);
                        cardUrls[1] = ossUploadBean.getUrl();
                    }
                }
                ToastUtils.showShort(ossUploadBean.getMsg());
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
        return R.layout.activity_upload_user_data1;
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.back);
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("发起公证");

        rbtn_buyer.setChecked(true);
        rbtn_seller.setChecked(false);

        // type selects the layout variant below. value, people and FormName are forwarded to
        // UploadUserData2Activity, and in the entrust case value also becomes the goods id.
        FormName = getIntent().getExtras().getString("FormName");
        people = getIntent().getExtras().getString("people");
        type = getIntent().getExtras().getString("type");
        value = getIntent().getExtras().getString("value");
        // TYPE_ENTRUST hides the buy, sex, email and birthday rows. TYPE_FORCE shows buy and email
        // but hides sex and birthday. Any other type leaves the layout defaults.
        if (type.equals("TYPE_ENTRUST")) {
            ll_buy.setVisibility(View.GONE);
            view_buy.setVisibility(View.GONE);
            view_sex.setVisibility(View.GONE);
            tv_sex.setVisibility(View.GONE);
            ll_email.setVisibility(View.GONE);
            view_email.setVisibility(View.GONE);
            ll_birthday.setVisibility(View.GONE);
            view_birthday.setVisibility(View.GONE);
        } else if (type.equals("TYPE_FORCE")) {
            ll_buy.setVisibility(View.VISIBLE);
            view_buy.setVisibility(View.VISIBLE);
            view_sex.setVisibility(View.GONE);
            tv_sex.setVisibility(View.GONE);
            ll_email.setVisibility(View.VISIBLE);
            view_email.setVisibility(View.VISIBLE);
            ll_birthday.setVisibility(View.GONE);
            view_birthday.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initDatas() {
        // The guard is needed because onRestart also registers, and EventBus throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(UploadUserData1Activity.this)) {
            EventBus.getDefault().register(UploadUserData1Activity.this);
        }

        // Prefills the phone with the mobile value held in ACache.
        et_phone.setText(ACache.get(this).getAsString("mobile"));

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Goods ids, types and the goods bean come from the launch extras and are read again
            // only when tv_next builds the outgoing bean.
            goodsTypes = b.getIntegerArrayList("goodsTypes");
            goodsIds = b.getIntegerArrayList("goodsIds");
            goodsDateilBean = (GoodsDateilBean) b.getSerializable("object2");
        }

        // The upload is started on a worker thread, so the callback only wraps the result in a
        // what=0 message for mHandler instead of touching views.
        ossUploadUtil = new OSSUploadUtil(UploadUserData1Activity.this);
        ossUploadUtil.setUploadResult(new OSSUploadUtil.UploadResult() {
            @Override
            public void result(OSSUploadBean ossUploadBean) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = ossUploadBean;
                mHandler.sendMessage(msg);
            }
        });

        dialogPhotoV2 = new DialogPhotoV2(this);
        // resultStrs[0] is the image path and is always uploaded. When isCameraBack is true,
        // entries 1 and 2 also fill the name and ID number fields.
        dialogPhotoV2.setCallBack((isCameraBack, resultStrs) -> {
            LogUtils.e(UploadUserData1Activity.class.getSimpleName(), resultStrs);
            File file = new File(resultStrs[0].toString());
            if (isCameraBack) {
                et_name.setText(resultStrs[1].toString());
                et_id_card_number.setText(resultStrs[2].toString());
            }
            // The progress dialog shown here is closed by mHandler when the result message
            // arrives.
            showDialog(null);
            new Thread(() ->  ossUploadUtil.aliYunOSSUpload(resultStrs[0].toString(), false)).start();
        });

        if (dialogSexV2 == null) {
            dialogSexV2 = new DialogSexV2(UploadUserData1Activity.this);
        }
        // The chosen text goes straight into tv_sex.
        dialogSexV2.setCallBack(new DialogSexV2.CallBack() {
            @Override
            public void callback(String s) {
                tv_sex.setText(s);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//ui线程
    public void onGetMessage(Object msg) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registers again because onStop unregisters on every stop; otherwise a restarted activity
        // would stay unsubscribed.
        if (!EventBus.getDefault().isRegistered(UploadUserData1Activity.this)) {
            EventBus.getDefault().register(UploadUserData1Activity.this);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_birthday:
                TimePickerView pvTime = new TimePickerBuilder(UploadUserData1Activity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date is written as text. For example, a pick of 5 March 1990
                        // shows as 1990年03月05日.
                        String strDate = TimeUtils.date2String(date, new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()));
                        et_birthday.setText(strDate);
                    }
                }).build();
                pvTime.show();
                break;
            case R.id.tv_sex:
                dialogSexV2.show();
                break;
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_id_card_1:
                // typeUrl must be set before the dialog opens, because mHandler reads it to choose
                // the slot for the upload result. Each slot also passes its own type code to the
                // dialog.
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
                // Checks run in a fixed order and stop at the first failure with a toast: the two
                // card images, name, phone presence and format, ID number presence and
                // 18-character format, then email only for TYPE_FORCE.
                String name = et_name.getText().toString();
                String phone = et_phone.getText().toString();
                String number = et_id_card_number.getText().toString();
                String email = et_email.getText().toString();

                if (StringUtils.isEmpty(cardUrls[0])) {
                    ToastUtils.showShort("请上传身份证人像页照片");
                    return;
                }
                if (StringUtils.isEmpty(cardUrls[1])) {
                    ToastUtils.showShort("请上传身份证国徽页照片");
                    return;
                }

                if (StringUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入姓名");
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(number)) {
                    ToastUtils.showShort("请输入身份证号");
                    return;
                }

                if (!RegexUtils.isIDCard18Exact(number)) {
                    ToastUtils.showShort("请输入正确格式的身份证");
                    return;
                }

                if (type.equals("TYPE_FORCE")) {
                    if (StringUtils.isEmpty(email)) {
                        ToastUtils.showShort("请输入邮箱");
                        return;
                    }

                    if (!RegexUtils.isEmail(email)) {
                        ToastUtils.showShort("请输入正确格式的邮箱");
                        return;
                    }
                }

                // A mismatch with the stored ID number shows the stop dialog and stays on this
                // screen.
                if (!checkIdentifyInfo(number)) {
                    AlertStopDialog alertStopDialog = new AlertStopDialog(UploadUserData1Activity.this);
                    alertStopDialog.show();
                } else {
                    // The extras are forwarded unchanged; the object extra is chosen below by
                    // type.
                    Intent intent = new Intent(this, UploadUserData2Activity.class).putExtra("value", value).putExtra("people", people).putExtra("FormName", FormName);
                    if (type.equals("TYPE_FORCE")) {
                        // Buyer maps to role 0 and seller to role 1 in UploadDataBean. The prices
                        // and goods id come from the goods bean received in the launch extras.
                        papers.clear();
                        papers.add(cardUrls[0]);
                        papers.add(cardUrls[1]);
                        if (rbtn_buyer.isChecked()) {
                            uploadDataBean = new UploadDataBean(name, 0, phone, papers, number, email, goodsDateilBean.getPrice(), goodsDateilBean.getFb_price());
                        } else if (rbtn_seller.isChecked()) {
                            uploadDataBean = new UploadDataBean(name, 1, phone, papers, number, email, goodsDateilBean.getPrice(), goodsDateilBean.getFb_price());
                        }
                        uploadDataBean.setGoodsid(String.valueOf(goodsDateilBean.getId()));
                        intent.putExtra("object", uploadDataBean);
                    } else if (type.equals("TYPE_ENTRUST")) {//委托
                        // Combines goods details from the launch extras with the entered identity.
                        // The goods id is taken from the value extra, not from the goods bean.
                        uploadEntrustDataBean = new UploadEntrustDataBean();
                        uploadEntrustDataBean.setGoodsid(value);
                        uploadEntrustDataBean.setGoods_name(goodsDateilBean.getName());
                        uploadEntrustDataBean.setPrice(goodsDateilBean.getPrice());
                        uploadEntrustDataBean.setFb_price(goodsDateilBean.getFb_price());
                        uploadEntrustDataBean.setCoups(goodsDateilBean.getCoups());
                        uploadEntrustDataBean.setPromotion_price(goodsDateilBean.getPromotion_price());
                        uploadEntrustDataBean.setGoodsTypes(goodsTypes);
                        uploadEntrustDataBean.setGoodsIds(goodsIds);
                        uploadEntrustDataBean.setSelf_pick_up_address(goodsDateilBean.getSelf_pick_up_address());

                        uploadEntrustDataBean.setName(name);
                        if (rbtn_buyer.isChecked()) {
                            uploadEntrustDataBean.setUser_type("买");
                        } else if (rbtn_seller.isChecked()) {
                            uploadEntrustDataBean.setUser_type("卖");
                        }

                        uploadEntrustDataBean.setPhone(phone);
                        uploadEntrustDataBean.setIdentity(number);
                        // Sex and birthday are derived from the ID number because their rows are
                        // hidden in this mode. The parts are joined without padding, so year 1990,
                        // month 3 and day 5 give 1990年3月5日.
                        uploadEntrustDataBean.setSex(IdCardUtil.getGenderByIdCard(number));
                        Short year = IdCardUtil.getYearByIdCard(number);
                        Short month = IdCardUtil.getMonthByIdCard(number);
                        Short date = IdCardUtil.getDateByIdCard(number);
                        uploadEntrustDataBean.setBirthday(year + "年" + month + "月" + date + "日");
                        List<IdentityInfoBeanV2> identityInfoV2s = new ArrayList<>();
                        identityInfoV2s.clear();
                        // Two entries in card order, first the cardUrls[0] image and then
                        // cardUrls[1], each with error set to 0.
                        identityInfoBean = new IdentityInfoBeanV2();
                        identityInfoBean.setName("身份证正面");
                        identityInfoBean.setPdf(cardUrls[0]);
                        identityInfoBean.setError("0");
                        identityInfoV2s.add(identityInfoBean);

                        identityInfoBean = new IdentityInfoBeanV2();
                        identityInfoBean.setName("身份证反面");
                        identityInfoBean.setPdf(cardUrls[1]);
                        identityInfoBean.setError("0");
                        identityInfoV2s.add(identityInfoBean);
                        uploadEntrustDataBean.setIdentityinfo(identityInfoV2s);
                        uploadEntrustDataBean.setOrder_type(String.valueOf(goodsDateilBean.getType()));
                        intent.putExtra("object", uploadEntrustDataBean);
                    }

                    // The goods bean is forwarded as object2 in both modes.
                    intent.putExtra("object2", goodsDateilBean);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 不允许中途更改输入的身份证号
     */
    private boolean checkIdentifyInfo(String inputNumber) {
        // With no stored number, any input is accepted. Otherwise the input must match exactly, so
        // a typed number differing in one digit returns false and tv_next shows the stop dialog.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("identificationNumber"))) {
            //首次进入，不做校验；
            return true;
        } else {
            if (!inputNumber.equals(SPUtils.getInstance().getString("identificationNumber"))) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void success(JSONObject json, String message, boolean ifURL) {
        switch (message) {

        }
    }

    /**
     * 接口请求出错回调
     */
    @Override
    protected void fail(String message, String desc, JSONObject json) {
        // Closes any open progress dialog first, then shows the error description for every failed
        // request.
        dismiss();
        switch (message) {
            default:
                ToastUtils.showShort(desc);
                break;
        }
    }

    @Override
    protected void onStop() {
        // Paired with the registration in initDatas and onRestart.
        super.onStop();
        //EventBus取消注册事件
        EventBus.getDefault().unregister(UploadUserData1Activity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting cardUrls to null makes mHandler ignore late upload results; the photo dialog is
        // then released.
        cardUrls = null;
        dialogPhotoV2.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the photo dialog. The null check covers a result
        // delivered before initDatas has created it.
        if(dialogPhotoV2!=null){
           dialogPhotoV2.onActivityResult(requestCode, resultCode, data);
        }
    }
}
