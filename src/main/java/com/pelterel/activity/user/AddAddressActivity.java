/*
 * Adds or edits a delivery address. initDatas reads an AddressEvent from the intent extras: when
 * it is empty the screen is in add mode with id 0, otherwise the fields, the region parts and id
 * are filled from it. The region is chosen through SelectAddressUtil, whose callback stores
 * province, city and section, and submit sends them with the typed fields through HttpHelper. On
 * success the returned address is posted on EventBus and the screen closes.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.event.AddressEvent;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ParseUtils;
import com.pelterel.util.SelectAddressUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity {
    Toolbar title_toolbar;
    ImageView iv_back;
    TextView tv_title_txt;
    EditText et_name;
    EditText et_phone;
    TextView tv_city;
    EditText et_address;
    TextView tv_num;
    /**
     * These two are not bound fields, so initViews looks them up itself.
     */
    private TextView btn_reduce, btn_add;
    private SelectAddressUtil selectAddressUtil;
    /**
     * Region parts chosen in the picker or copied from the edited address; submit sends these
     * rather than the tv_city text.
     */
    private String province, city, section;
    private AddressEvent addressEvent;
    /**
     * Zero in add mode; in edit mode the existing address id, sent with the upload.
     */
    private int id = 0;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        iv_back.setImageResource(R.mipmap.back);
        btn_reduce = findViewById(R.id.btn_reduce);
        btn_reduce.setVisibility(View.GONE);
        btn_add = findViewById(R.id.btn_add);
        btn_add.setVisibility(View.GONE);
    }

    @Override
    protected void initDatas() {
        // getExtras must return a bundle here; the address under addressEvent may be absent, which
        // selects add mode.
        addressEvent = (AddressEvent) getIntent().getExtras().getSerializable("addressEvent");
        if (ObjectUtils.isEmpty(addressEvent)) {
            tv_title_txt.setText("添加收货地址");
        } else {
            tv_title_txt.setText("编辑收货地址");
            //添加数据
            et_name.setText(addressEvent.getName());
            // In edit mode each text getter must be non-null for these length calls; the caret is
            // placed at the end of the filled text.
            et_name.setSelection(addressEvent.getName().length());
            et_phone.setText(addressEvent.getMobile());
            et_phone.setSelection(addressEvent.getMobile().length());
            tv_city.setText(String.format("%s%s%s",addressEvent.getProvince(),addressEvent.getCity(),addressEvent.getDistrict()));
            province = addressEvent.getProvince();
            city = addressEvent.getCity();
            section = addressEvent.getDistrict();
            et_address.setText(addressEvent.getAddress());
            et_address.setSelection(addressEvent.getAddress().length());
            id = addressEvent.getId();
        }
        selectAddressUtil = new SelectAddressUtil(this);
        //初始化省市区数组
        selectAddressUtil.init();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_city://选择地区
                KeyboardUtils.hideSoftInput(this);
                if (selectAddressUtil.isLoaded()) {
                    selectAddressUtil.showPickerView();
                    // The lambda parameters shadow the fields, so this. is needed to store the
                    // picked values.
                    selectAddressUtil.setGetAddress((province, city, section) -> {
                        this.province = province;
                        this.city = city;
                        this.section = section;
                        tv_city.setText(province + city + section);
                    });
                } else {
                    ToastUtils.showShort("请等待分析数据...");
                }
                break;
            case R.id.btn_reduce://减
                // tv_num must hold integer text or parseInt throws. The count stops at zero: 3
                // becomes 2, while 0 stays 0.
                int mNum = Integer.parseInt(tv_num.getText().toString().trim());
                if (mNum == 0) {
                    tv_num.setText(String.valueOf(0));
                } else {
                    mNum--;
                }
                tv_num.setText(String.valueOf(mNum));
                break;
            case R.id.btn_add://加
                mNum = Integer.parseInt(tv_num.getText().toString().trim());
                mNum++;
                tv_num.setText(String.valueOf(mNum));
                break;
            case R.id.tv_submit://提交
                String name = et_name.getText().toString();
                String phone = et_phone.getText().toString();
                // This local city shadows the field, so the request below reaches the picked city
                // through AddAddressActivity.this.city; the city check only looks at the shown
                // text.
                String city = tv_city.getText().toString();
                String address = et_address.getText().toString();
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
                if (StringUtils.isEmpty(city)) {
                    ToastUtils.showShort("请选择你所在城市");
                    return;
                }
                if (StringUtils.isEmpty(address)) {
                    ToastUtils.showShort("请输入你的详细地址");
                    return;
                }
                showDialog(null);
                // The upload call is made on a new thread, with the dialog already shown on the
                // main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpHelper.api_user_upload_address(name, phone, province, AddAddressActivity.this.city, section, address,id, Integer.parseInt(tv_num.getText().toString()), AddAddressActivity.this, AddAddressActivity.this);
                    }
                }).start();
                break;
        }
    }

    @Override
    protected void success(JSONObject jsonObject, String url, boolean isEncrypt) {
        switch (url) {
            case "user/Upload/address"://上传地址
                // dismiss runs only for the upload path; a response on any other path leaves the
                // dialog open.
                dismiss();
                try {
                    ToastUtils.showShort(jsonObject.getString("msg"));
                    // If msg or data is missing, the JSONException skips the post and finish,
                    // leaving the screen open with the dialog gone.
                    AddressEvent addressEvent = ParseUtils.parseJsonObject(jsonObject.getString("data"), AddressEvent.class);
                    EventBus.getDefault().post(addressEvent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String errorCode, String msg, JSONObject jsonObject) {
        dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // selectAddressUtil is set in initDatas, so this call relies on that having run.
        selectAddressUtil.remove();
    }
}
