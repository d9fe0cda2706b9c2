/*
 * Collects property details and supporting photos for one user, then hands them to the next step.
 * initDatas reads a GoodsDateilBean to label the form and to build moreBeanList, which has one
 * group per user_field entry and an empty slot per child. The class of the "object" extra picks
 * the TYPE_FORCE or TYPE_ENTRUST flow. A tapped slot opens DialogPhotoV2, and the picked file is
 * uploaded on a worker thread. mHandler applies the result on the main thread and records the
 * group in listMap, which onClick's tv_next checks before starting the next activity.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.activity.user.trustee.AddTrusteeListActivity;
import com.pelterel.adapter.user.PictureAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.OSSUploadBean;
import com.pelterel.bean.event.TakePhotoEvent;
import com.pelterel.bean.user.GoodsDateilBean;
import com.pelterel.bean.user.MoreBeanV2;
import com.pelterel.bean.user.OcrRecognizeData;
import com.pelterel.bean.user.UploadDataBean;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.dialog.ConfirmHouseInfoDialog;
import com.pelterel.dialog.DialogCertificateType;
import com.pelterel.dialog.DialogPhotoV2;
import com.pelterel.dialog.DialogUploadImgSimple;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.OSSUploadUtil;
import com.pelterel.util.ParseUtils;
import com.pelterel.util.SelectAddressUtil;
import com.pelterel.view.ImageViewPlus;
import com.hb.dialog.myDialog.MyAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadUserData2Activity extends BaseActivity {

    LinearLayout llPropertyPerson;
    LinearLayout llBusinessNo;
    LinearLayout llAddress;
    TextView textPerson;
    TextView textNumber;
    TextView textAddress;

    /**
     * Values of picType. TYPE_MORE marks an upload for a child slot in a user_field group;
     * TYPE_OTHER marks an extra picture added through pictureAdapter. mHandler branches on them.
     */
    private static final String PIC_TYPE_MORE = "TYPE_MORE";
    private static final String PIC_TYPE_OTHER = "TYPE_OTHER";
    Toolbar title_toolbar;
    ImageView iv_back;
    TextView tv_title_txt;
    TextView tv_name;//姓名
    TextView tv_type;//买方卖方
    TextView tv_phone;//手机
    TextView tv_email;//邮箱
    TextView tv_id_card;//身份证
    TextView tv_sex;//性别
    LinearLayout ll_entrust_layout;
    TextView tv_property_owner_title;
    EditText et_house_people;

    TextView tv_property_type_title;
    //房产证类型
    TextView tv_house_type;
    TextView tv_work_number_title;
    EditText et_house_number;
    TextView tv_house_city;

    TextView tv_address_detail_title;
    EditText et_house_address;
    EditText et_house_address1;
    EditText et_house_address2;
    EditText et_house_address3;
    EditText et_house_address4;
    EditText et_house_address5;
    RadioButton rbtn_all;
    RadioButton rbtn_single;

    LinearLayout ll_land_certificate;
    TextView tv_land_number_title;
    EditText et_land_certificate;

    View view_land_certificate;

    RecyclerView recyclerView;
    RecyclerView recyclerView_other;
    NestedScrollView scrollView;
    private RequestOptions options;
    /**
     * Set in initDatas from the class of the "object" extra and read by onClick and mHandler. It
     * stays null when the intent carries no extras.
     */
    private String type;//TYPE_ENTRUST 房产委托  TYPE_FORCE 房产强制
    private UploadDataBean uploadDataBean;
    private UploadEntrustDataBean uploadEntrustDataBean;
    private SelectAddressUtil selectAddressUtil;
    private GoodsDateilBean goodsDateilBean;
    private DialogCertificateType dialogCertificateType;

    private MoreBeanV2.ListBean listBean;
    private List<MoreBeanV2.ListBean> listBeans;
    /**
     * One MoreBeanV2 per user_field group, in the same order, each holding the uploaded URL of
     * every child slot. A trailing "其他" group is rebuilt from images on each tv_next click.
     */
    private List<MoreBeanV2> moreBeanList = new ArrayList<>();
    /**
     * Keys are group names that have received at least one successful upload; values are the child
     * name filled most recently. tv_next compares its size with the number of groups.
     */
    private Map<String, String> listMap = new HashMap<>();
    /**
     * Maps a parent row position to a map of child position to ImageView. DataChildAdapter fills
     * it as rows bind, and mHandler reads it to show an uploaded picture. It is created in the
     * UserUploadDataAdapter constructor.
     */
    private Map<Integer, Map<Integer, ImageView>> map;
    /**
     * OSS URLs of the extra pictures, shared with pictureAdapter, which displays them.
     */
    private List<String> images = new ArrayList<>();

    private PictureAdapter pictureAdapter;
    private DialogPhotoV2 dialogPhotoV2;
    /**
     * picType, parentPosition and childPosition are set when a slot is tapped and read only when
     * the upload result arrives. The result therefore goes to whichever slot was chosen last
     * before it returned.
     */
    private String picType;//是 DataAdapter还是PictureAdapter
    private int parentPosition;//父标签位置
    private int childPosition;//子标签位置
    private OSSUploadUtil ossUploadUtil;
    private String FormName;
    private String people;
    private String value;
    /**
     * Parsed from value. initViews treats 0 as sale, 1 as mortgage and 2 as purchase, and the
     * touch listeners read it again later.
     */
    int number;
    DialogUploadImgSimple dialogUploadImgSimple;

    /**
     * A dark status-bar font suits the white toolbar set in initViews. fitsSystemWindows keeps the
     * content below the status bar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.back);
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("上传资料");
        // Extras are read here without a null check, so the intent must carry them. value must
        // parse as an integer, or Integer.valueOf throws.
        FormName = getIntent().getExtras().getString("FormName");
        people = getIntent().getExtras().getString("people");
        value = getIntent().getExtras().getString("value");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The extra-picture grid shows four columns.
        GridLayoutManager manager1 = new GridLayoutManager(this, 4);
        recyclerView_other.setLayoutManager(manager1);

        options = new RequestOptions();
        options.error(R.mipmap.img_rectangle_def);
        options.placeholder(R.mipmap.img_rectangle_def);
        number = Integer.valueOf(value);
        // Chooses the owner prompt by number. Cases 0 and 1 also set the input hints, case 2 keeps
        // the layout's hints, and any other value leaves textPerson as inflated.
        if (number == 0) {//出售

            textPerson.setText("出售：请输入所有产权人姓名，产权人为多人时使用“、”隔开，例如：张三、李四、王五");
            et_house_people.setHint("请输入所有产权人姓名");
            et_house_number.setHint("请输入完整业务号");
            et_house_address.setHint("请输入房屋详细地址");

        } else if (number == 1) {//抵押
            textPerson.setText("抵押：请输入所有产权人姓名，产权人为多人时使用“、”隔开，例如：张三、李四、王五");
            et_house_people.setHint("请输入所有产权人姓名");
            et_house_number.setHint("请输入完整业务号");
            et_house_address.setHint("请输入房屋详细地址");

        } else if (number == 2) {//购买
            textPerson.setText("购买：请输入所有购买人姓名，购买人为多人时使用“、”隔开，例如：张三、李四、王五");
        }
        // touch_flag counts touch events on this field. On every second event it resets and shows
        // only the owner tip panel; a plain tap delivers a down and an up, so this happens once
        // per tap. Returning false lets the EditText still take the touch for focus and cursor.
        et_house_people.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                if (touch_flag == 2) {
                    touch_flag = 0;
                    llAddress.setVisibility(View.GONE);
                    llBusinessNo.setVisibility(View.GONE);
                    llPropertyPerson.setVisibility(View.VISIBLE);
                    // For mortgage and purchase, the text set in initViews is kept; any other
                    // number gets the sale wording.
                    if (number != 1 && number != 2) {
                        textPerson.setText("出售：请输入所有产权人姓名，产权人为多人时使用“、”隔开，例如：张三、李四、王五");
                    }
                }
                return false;
            }
        });
        et_house_number.setOnTouchListener(new View.OnTouchListener()
        {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                touch_flag++;
                if (touch_flag== 2) {
                    touch_flag = 0;
                    llAddress.setVisibility(View.GONE);
                    llBusinessNo.setVisibility(View.VISIBLE);
                    llPropertyPerson.setVisibility(View.GONE);
                    textNumber.setText("请输入完整业务号，若有“权”字请添加，例如：权123456");
                }
                return false;
            }
        });
        et_house_address.setOnTouchListener(new View.OnTouchListener()
        {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                touch_flag++;
                if (touch_flag== 2) {
                    touch_flag = 0;
                    llAddress.setVisibility(View.VISIBLE);
                    llBusinessNo.setVisibility(View.GONE);
                    llPropertyPerson.setVisibility(View.GONE);
                    textAddress.setText("请确保输入的地址信息与产权登记地址完全一致");
                }
                return false;
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop unregisters, so the activity registers again when it returns. The isRegistered
        // check matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * EventBus registration and the upload pipeline are set up before the extras are read, so the
     * photo picker works even when the early return below is taken.
     */
    @Override
    protected void initDatas() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //注册阿里云OSS回调
        ossUploadUtil = new OSSUploadUtil(this);
        // Posting a Message with what 0 moves the result handling to mHandler on the main thread,
        // where views may be changed, whichever thread calls this callback.
        ossUploadUtil.setUploadResult(new OSSUploadUtil.UploadResult() {
            @Override
            public void result(OSSUploadBean obj) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = obj;
                mHandler.sendMessage(msg);
            }
        });

        dialogPhotoV2 = new DialogPhotoV2(this);
        dialogPhotoV2.setType(1002);
        // msg[0] is taken as the local path of the chosen image. The loading dialog shown here is
        // dismissed in mHandler once the upload result arrives.
        dialogPhotoV2.setCallBack(new DialogPhotoV2.CallBack() {
            @Override
            public void callback(boolean isCancel, Object... msg) {
                showDialog(null);
                File imgFile = new File(msg[0].toString());
                //上传阿里云OSS
                new Thread(() -> {
                    // The upload is started on a new thread, not the main thread. Its outcome
                    // reaches the UI only through the UploadResult callback above.
                    ossUploadUtil.aliYunOSSUpload(msg[0].toString(), false);
                }).start();
            }
        });

        pictureAdapter = new PictureAdapter(this, images, 3);
        recyclerView_other.setAdapter(pictureAdapter);
        pictureAdapter.setOnItemClickListener(new PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the last position opens the picker; taps on any other picture are ignored
                // here.
                if (position == pictureAdapter.getItemCount() - 1) {
                    picType = PIC_TYPE_OTHER;
                    dialogPhotoV2.show();
                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing below runs, so type, goodsDateilBean and both data beans stay
        // null.
        if (bundle == null) {
            return;
        }
        goodsDateilBean = (GoodsDateilBean) bundle.getSerializable("object2");
        tv_property_owner_title.setText(goodsDateilBean.getHouse_field().getProperty_owner_title());
        tv_property_type_title.setText(goodsDateilBean.getHouse_field().getProperty_type_title());
        tv_house_type.setHint(goodsDateilBean.getHouse_field().getProperty_type_hint());

        tv_work_number_title.setText(goodsDateilBean.getHouse_field().getWork_number_title());
        tv_land_number_title.setText(goodsDateilBean.getHouse_field().getLand_number_title());
        et_land_certificate.setHint(goodsDateilBean.getHouse_field().getLand_number_hint());
        tv_address_detail_title.setText(goodsDateilBean.getHouse_field().getAddress_detail_title());

        recyclerView.setAdapter(new UserUploadDataAdapter(goodsDateilBean.getUser_field()));
        moreBeanList.clear();
        // Builds the slot list. For example, groups A with 2 children and B with 1 child give two
        // MoreBeanV2 named A and B, holding 2 and 1 ListBean. Each slot has a null pdf and error
        // "0" until mHandler stores a URL.
        for (int i = 0; i < goodsDateilBean.getUser_field().size(); i++) {
            MoreBeanV2 moreBeanV2 = new MoreBeanV2();
            moreBeanV2.setName(goodsDateilBean.getUser_field().get(i).getValue());
            listBeans = new ArrayList<>();
            for (int j = 0; j < goodsDateilBean.getUser_field().get(i).getSon().size(); j++) {
                listBean = new MoreBeanV2.ListBean();
                listBean.setName(goodsDateilBean.getUser_field().get(i).getSon().get(j).getName());
                listBean.setPdf(null);
                listBean.setError("0");
                listBeans.add(listBean);
            }
            moreBeanV2.setList(listBeans);
            moreBeanList.add(moreBeanV2);
        }
        LogUtils.e("ABCD = " + moreBeanList);
        Object object = bundle.get("object");
        LogUtils.json(object);
        // The force flow hides the sex field and the entrust block. Type 0 is shown as buyer and
        // anything else as seller.
        if (object instanceof UploadDataBean) {
            type = "TYPE_FORCE";
            uploadDataBean = (UploadDataBean) object;
            LogUtils.e("------------------ " + uploadDataBean.toString());
            tv_name.setText(uploadDataBean.getName());
            tv_type.setText(uploadDataBean.getType() == 0 ? "买方" : "卖方");
            tv_phone.setText(uploadDataBean.getPhone());
            tv_email.setText("邮箱\n" + uploadDataBean.getEmail());
            tv_id_card.setText("身份证\n" + uploadDataBean.getIdnumber());
            tv_sex.setVisibility(View.GONE);
            ll_entrust_layout.setVisibility(View.GONE);


        } else if (object instanceof UploadEntrustDataBean) {
            // The entrust flow checks rbtn_all by default. It is also the only flow that creates
            // selectAddressUtil, so the region picker exists only here.
            type = "TYPE_ENTRUST";
            rbtn_all.setChecked(true);
            uploadEntrustDataBean = (UploadEntrustDataBean) object;

            LogUtils.e("------------------ " + uploadEntrustDataBean.toString());
            tv_name.setText(uploadEntrustDataBean.getName());
            tv_type.setText(uploadEntrustDataBean.getUser_type() + "方");
            tv_phone.setText(uploadEntrustDataBean.getPhone());
            tv_email.setText("出生日期\n" + uploadEntrustDataBean.getBirthday());
            tv_id_card.setText("身份证\n" + uploadEntrustDataBean.getIdentity());
            tv_sex.setText(uploadEntrustDataBean.getSex());
            tv_sex.setVisibility(View.VISIBLE);
            ll_entrust_layout.setVisibility(View.VISIBLE);

            selectAddressUtil = new SelectAddressUtil(this);
            selectAddressUtil.init();
        }
    }


    /**
     * Handles the views the binder wired to this method, branching on the tapped view's id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_house_city:
                KeyboardUtils.hideSoftInput(this);
                // The picker is shown only after its region data has loaded; otherwise a toast
                // asks the user to wait. The listener is set again on each tap and writes
                // "province city district" joined by spaces, for example "P C D".
                if (selectAddressUtil.isLoaded()) {
                    selectAddressUtil.showPickerView();
                    selectAddressUtil.setGetAddress(new SelectAddressUtil.GetAddress() {
                        @Override
                        public void getAddress(String province, String city, String district) {
                            tv_house_city.setText(String.format("%s %s %s", province, city, district));
                        }
                    });
                } else {
                    ToastUtils.showShort("请等待分析数据...");
                }
                break;

            case R.id.tv_house_type:
                if (dialogCertificateType == null) {
                    dialogCertificateType = new DialogCertificateType(this);
                }
                // The dialog is created once and its listener replaced on each open. Choice 0
                // shows the land certificate row and its divider, and choice 1 hides them. Any
                // other choice only sets the text.
                dialogCertificateType.setGetText(new DialogCertificateType.GetText() {
                    @Override
                    public void getText(int p, String name) {
                        tv_house_type.setText(name);
                        if (p == 0) {
                            ll_land_certificate.setVisibility(View.VISIBLE);
                            view_land_certificate.setVisibility(View.VISIBLE);
                        } else if (p == 1) {
                            ll_land_certificate.setVisibility(View.GONE);
                            view_land_certificate.setVisibility(View.GONE);
                        }
                    }
                });
                dialogCertificateType.show();
                break;
            case R.id.tv_next:
                String AllName = et_house_people.getText().toString().trim();
                String propertyType = tv_house_type.getText().toString().trim();
                String propertyNumber = et_house_number.getText().toString().trim();
                String landCertificateNumber = et_land_certificate.getText().toString().trim();
                String province = tv_house_city.getText().toString();
                String houseAddress = et_house_address.getText().toString().trim();
                String detailAddress1 = et_house_address1.getText().toString().trim();
                String detailAddress2 = et_house_address2.getText().toString().trim();
                String detailAddress3 = et_house_address3.getText().toString().trim();

                String detailAddress4 = et_house_address4.getText().toString().trim();
                String detailAddress5 = et_house_address5.getText().toString().trim();
                // In the entrust flow, fields are checked in order: owner names, certificate type,
                // business number, address. The first empty one shows its configured hint and
                // stops the method, while values already written to the bean remain. The land
                // number is copied only while its row is visible, even when empty.
                if (type.equals("TYPE_ENTRUST")) {
                    if (StringUtils.isEmpty(AllName)) {
                        ToastUtils.showShort(goodsDateilBean.getHouse_field().getProperty_owner_hint());
                        return;
                    } else {
                        uploadEntrustDataBean.setHouse_people(AllName);
                    }

                    if (StringUtils.isEmpty(propertyType)) {
                        ToastUtils.showShort(goodsDateilBean.getHouse_field().getProperty_type_hint());
                        return;
                    } else {
                        uploadEntrustDataBean.setPropertytype(propertyType);
                    }

                    if (StringUtils.isEmpty(propertyNumber)) {
                        ToastUtils.showShort(goodsDateilBean.getHouse_field().getWork_number_hint());
                        return;
                    } else {
                        uploadEntrustDataBean.setProperty(propertyNumber);
                    }

                    if (ll_land_certificate.getVisibility() == View.VISIBLE) {
                        uploadEntrustDataBean.setTerritory(landCertificateNumber);
                    }


                    if (StringUtils.isEmpty(houseAddress)) {
                        ToastUtils.showShort(et_house_address.getHint().toString());
                        return;
                    } else {
                        uploadEntrustDataBean.setHouse_address(houseAddress);
                    }

                    // common is set to 1 when the all-owners button is checked and 0 when single
                    // is checked.
                    if (rbtn_all.isChecked()) {
                        uploadEntrustDataBean.setCommon(1);
                    } else if (rbtn_single.isChecked()) {
                        uploadEntrustDataBean.setCommon(0);
                    }
                }

                // Every group needs at least one uploaded picture, in both flows. For example, 3
                // groups with uploads in only 2 leave listMap at size 2, so a toast is shown and
                // nothing is submitted.
                if (!(listMap.size() == goodsDateilBean.getUser_field().size())) {
                    ToastUtils.showShort("请上传相关资料！");
                    return;
                }
                LogUtils.json(UploadUserData2Activity.class.getSimpleName() + "1", listMap);

                if (uploadEntrustDataBean != null && uploadEntrustDataBean.getMore() != null) {
                    for (int i = 0; i < uploadEntrustDataBean.getMore().size(); i++) {
                        if (uploadEntrustDataBean.getMore().get(i).getName().equals("其他")) {
                            uploadEntrustDataBean.getMore().remove(i);
                        }
                    }
                }
                // Any "其他" group is removed from moreBeanList, walking backwards so the indices
                // stay valid. Because this button can be pressed again after returning from the
                // next screen, the group is rebuilt from the current images instead of being
                // appended twice.
                for (int i = moreBeanList.size() - 1; i >= 0; i--) {
                    if ("其他".equals(moreBeanList.get(i).getName())) {
                        moreBeanList.remove(i);
                    }
                }
                // Extra pictures are numbered from 1. For example, two images become 附件1 and 附件2,
                // each carrying its URL.
                if (!(images.size() == 0)) {
                    MoreBeanV2 moreBeanV2 = new MoreBeanV2();
                    moreBeanV2.setName("其他");
                    listBeans = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        listBean = new MoreBeanV2.ListBean();
                        listBean.setName("附件" + (i + 1));
                        listBean.setPdf(images.get(i));
                        listBean.setError("0");
                        listBeans.add(listBean);
                    }
                    moreBeanV2.setList(listBeans);
                    moreBeanList.add(moreBeanV2);
                    if (uploadEntrustDataBean != null) {
                        uploadEntrustDataBean.setMore(moreBeanList);
                    }
                }

                Intent intent = new Intent();
                // The entrust flow clears the province, city and section to empty strings,
                // attaches the problems and opens AddTrusteeListActivity with FormName and people.
                // The force flow opens UploadUserData3Activity with uploadDataBean only.
                if (type.equals("TYPE_ENTRUST")) {
                    uploadEntrustDataBean.setHouse_province("");
                    uploadEntrustDataBean.setHouse_city("");
                    uploadEntrustDataBean.setHouse_section("");
                    uploadEntrustDataBean.setProblemBeans(goodsDateilBean.getProblem());
                    intent.setClass(this, AddTrusteeListActivity.class);
                    intent.putExtra("object", uploadEntrustDataBean);
                    intent.putExtra("FormName", FormName);
                    intent.putExtra("people", people);
                } else if (type.equals("TYPE_FORCE")) {
                    intent.setClass(this, UploadUserData3Activity.class);
                    intent.putExtra("object", uploadDataBean);
                }

                startActivity(intent);
                break;
        }
    }


    /**
     * Binds the child slots of one group. Each bound ImageViewPlus is recorded by layout position,
     * and the same imageViewMap object is published in map under parentPos.
     */
    class DataChildAdapter extends BaseQuickAdapter<GoodsDateilBean.SimpleImage, BaseViewHolder> {

        private int parentPos;
        private Map<Integer, ImageView> imageViewMap = new HashMap<>();

        public int getParentPos() {
            return parentPos;
        }

        public void setParentPos(int parentPos) {
            this.parentPos = parentPos;
        }

        public DataChildAdapter(List<GoodsDateilBean.SimpleImage> data) {
            super(R.layout.item_upload_data2_contract, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsDateilBean.SimpleImage item) {
            helper.setText(R.id.tv_data_name, item.getName());
            ImageViewPlus imageViewPlus = helper.getView(R.id.iv_iamge);

            // Because the same map object is stored every time, later binds of this row update the
            // entry mHandler will read.
            imageViewMap.put(helper.getLayoutPosition(), imageViewPlus);
            map.put(parentPos, imageViewMap);

        }
    }


    /**
     * One row per user_field group. The constructor creates map, so it exists before any
     * DataChildAdapter in these rows binds.
     */
    class UserUploadDataAdapter extends BaseQuickAdapter<GoodsDateilBean.UserFieldBean, BaseViewHolder> {
        private GridLayoutManager gridLayoutManager;
        private DataChildAdapter dataChildAdapter;

        public UserUploadDataAdapter(List<GoodsDateilBean.UserFieldBean> data) {
            super(R.layout.item_user_upload_data, data);
            map = new HashMap<>();
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsDateilBean.UserFieldBean item) {
            helper.setText(R.id.tv_title_txt, item.getValue());
            RecyclerView recyclerView = helper.getView(R.id.list_item);
            ImageView ivClose = helper.getView(R.id.iv_close);
            TextView textV = (TextView) helper.getView(R.id.tv_simple);
            // The sample button opens DialogUploadImgSimple for this group's item.
            textV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogUploadImgSimple = new DialogUploadImgSimple(UploadUserData2Activity.this, item);
                    dialogUploadImgSimple.show();
                }
            });
            recyclerView.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);

            // The column count equals the number of children, capped at 3: 1 child gives 1 column,
            // 2 give 2, and 5 give 3 columns in two rows. Zero children returns before any manager
            // or adapter is set.
            int mSpanCount = item.getSon().size();
            if (mSpanCount == 0) {//没有子标签的item不设置子列表
                return;
            }
            if (mSpanCount == 1) {
                gridLayoutManager = new GridLayoutManager(mContext, 1);
            } else if (mSpanCount == 2) {
                gridLayoutManager = new GridLayoutManager(mContext, 2);
            } else if (item.getSon().size() >= 3) {
                gridLayoutManager = new GridLayoutManager(mContext, 3);
            }
            recyclerView.setLayoutManager(gridLayoutManager);
            // A fresh child adapter is made on each bind and tagged with this row's position,
            // which is its key in map.
            dataChildAdapter = new DataChildAdapter(item.getSon());
            dataChildAdapter.setParentPos(helper.getLayoutPosition());
            // The row position, child position and TYPE_MORE are stored before the picker opens,
            // because mHandler reads them only when the upload returns.
            dataChildAdapter.setOnItemClickListener((adapter, view1, position) -> {
                parentPosition = helper.getLayoutPosition();
                childPosition = position;
                picType = PIC_TYPE_MORE;
                dialogPhotoV2.show();
            });


            recyclerView.setAdapter(dataChildAdapter);
        }

    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there. Message
     * what 0 carries an OSS upload result; the loading dialog is dismissed and the message shown
     * whatever the outcome, and code 1 counts as success.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dismiss();
                OSSUploadBean bean = (OSSUploadBean) msg.obj;
                ToastUtils.showShort(bean.getMsg());
                if (bean.getCode() == 1) {
                    if (picType.equals(PIC_TYPE_MORE)) {
                        if (map.size() > 0) {
                            // Finds the ImageView at the chosen row and child position and loads
                            // the URL into it using options, which shows the default image while
                            // loading and on error.
                            for (Integer imageViewParent : map.keySet()) {//父
                                if (parentPosition == imageViewParent) {
                                    Map<Integer, ImageView> imageViewMap = map.get(imageViewParent);
                                    for (Integer imageViewChild : imageViewMap.keySet()) {//子
                                        ImageView imageView = imageViewMap.get(imageViewChild);
                                        if (imageViewChild == childPosition) {//显示哪个子目录资料
                                            Glide.with(UploadUserData2Activity.this)
                                                    .load(bean.getUrl())
                                                    .apply(options)
                                                    .into(imageView);
                                        }
                                    }
                                }
                            }
                        }


                        // Matches the slot by the group value and child name at the chosen
                        // positions, stores the URL, and records the group in listMap. A slot
                        // named 房产证照片 also starts the OCR check.
                        for (MoreBeanV2 moreBeanV2 : moreBeanList) {
                            if (moreBeanV2.getName().equals(goodsDateilBean.getUser_field().get(parentPosition).getValue())) {
                                for (MoreBeanV2.ListBean listBean : moreBeanV2.getList()) {
                                    if (listBean.getName().equals(goodsDateilBean.getUser_field().get(parentPosition).getSon().get(childPosition).getName())) {
                                        listBean.setPdf(bean.getUrl());
                                        listMap.put(moreBeanV2.getName(), listBean.getName());
                                        if (listBean.getName().equals("房产证照片")) {
                                            checkHouseInfo(bean.getUrl());
                                        }
                                    }
                                }
                            }
                        }
                        LogUtils.e("A1 = " + GsonUtils.toJson(moreBeanList));
                        // Hands moreBeanList to the bean of the current flow.
                        if (type.equals("TYPE_FORCE")) {
                            uploadDataBean.setMore(moreBeanList);
                            LogUtils.e("A2 = " + GsonUtils.toJson(moreBeanList));
                        } else if (type.equals("TYPE_ENTRUST")) {
                            uploadEntrustDataBean.setMore(moreBeanList);
                            LogUtils.e("A3 = " + GsonUtils.toJson(uploadEntrustDataBean));
                        }

                    } else if (picType.equals(PIC_TYPE_OTHER)) {
                        // Extra pictures are appended and the grid is refreshed to show them.
                        images.add(bean.getUrl());
                        pictureAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };


    /**
     * Handles the OCR reply. The typed address and business number are copied into the result so
     * ConfirmHouseInfoDialog has both. Its change button scrolls to the top and focuses the
     * address field. The loading dialog is dismissed before the dialog opens.
     */
    @Override
    protected void success(JSONObject object, String method, boolean isCache) {
        switch (method) {


            case "user/public/iocrRecognise"://权证信息OCR识别
                try {
                    OcrRecognizeData data = ParseUtils.parseJsonObject(object.getString("data"), OcrRecognizeData.class);
                    data.setInputAddress(et_house_address.getText().toString().trim());
                    data.setInputProperty(et_house_number.getText().toString().trim());
                    ConfirmHouseInfoDialog dialog = new ConfirmHouseInfoDialog(this, data);
                    dialog.setOnChangeClickListener(new ConfirmHouseInfoDialog.OnChangeClickListener() {
                        @Override
                        public void onChangeClick() {
                            scrollView.scrollTo(0, 0);
                            et_house_address.requestFocus();
                        }
                    });
                    dismiss();
                    dialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Any failed request dismisses the loading dialog and shows the returned message.
     */
    @Override
    protected void fail(String errCode, String massage, JSONObject object) {
        dismiss();
        switch (errCode) {

        }
        ToastUtils.showShort(massage);
    }

    /**
     * Clears both maps and releases the address picker, which exists only in the entrust flow.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.clear();
        listMap.clear();
        if (selectAddressUtil != null) {
            selectAddressUtil.remove();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_upload_user_data2;
    }

    /**
     * Unregistering here is paired with the re-registration in onRestart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Forwards the result to the photo dialog, so a camera or gallery result reaches it and fires
     * its callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (dialogPhotoV2 != null) {
            dialogPhotoV2.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(TakePhotoEvent event) {
        event.getPath();
    }


    private void CircleDialog(String Txt) {
        new MyAlertDialog(this).builder()
                .setTitle("温馨提示")
                .setMsg(Txt)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }


    /**
     * 提交房产证照片检查内容
     */
    private void checkHouseInfo(String houseUrl) {
        // Shows the "正在识别" loading dialog, which success or fail later dismisses. The OCR reply is
        // handled in success under the key user/public/iocrRecognise.
        showDialog("正在识别");
        HttpHelper.ocrRecognise(houseUrl, this::success, this::fail);
    }

}
