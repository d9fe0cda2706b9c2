/*
 * Screen for submitting a compulsory-enforcement notary application: the user enters their own
 * contact data, picks a region, types a street address and may add a co-creditor. initDatas
 * prefills the name from the cached nickname and prepares the region picker, whose callback fills
 * the province, city and section fields that submit later reads. On submit the inputs are
 * validated in order and an entity is built from them plus cached account data.
 * HttpHelper.submitForceNotary is then called on a new thread with this activity as callback, and
 * success or fail close the progress dialog.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.ForceNotarySubmitEntity;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ACache;
import com.pelterel.util.SelectAddressUtil;

import org.json.JSONObject;

public class ForceNotarySubmitActivity extends BaseActivity {

    /**
     * Assigned by ForceNotarySubmitActivity$$ViewBinder and set back to null by its unbind.
     */
    Toolbar title_toolbar;
    TextView tv_title_txt;
    ImageView iv_back;


    EditText et_name;

    EditText et_phone;

    TextView tv_city;

    EditText et_address;


    EditText et_other_name;
    EditText et_other_phone;
    EditText et_other_identity;

    /**
     * Region picker; created in initDatas, checked with isLoaded before each show, and released in
     * onDestroy.
     */
    private SelectAddressUtil selectAddressUtil;


    /**
     * Set only by the picker callback, so they stay null until a region is chosen; submit copies
     * them into the entity.
     */
    private String province;
    private String city;
    private String section;

    private int id = 0;
    /**
     * Held in a field so the Runnable started on submit can read the finished entity.
     */
    private ForceNotarySubmitEntity addressEvent;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        iv_back.setImageResource(R.mipmap.back);
    }

    @Override
    protected void initDatas() {
        tv_title_txt.setText("合同赋予强制执行效力公证");

        // Created here so it is ready for the first tap on tv_city; a tap before isLoaded returns
        // true only shows a wait toast.
        selectAddressUtil = new SelectAddressUtil(this);
        selectAddressUtil.init();
        // Prefills the recipient name with the cached nickname, the same value submit sends as the
        // applicant name.
        et_name.setText(ACache.get(this).getAsString("nickName"));
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_city:
                // Hides the soft keyboard before the picker opens.
                KeyboardUtils.hideSoftInput(this);
                if (selectAddressUtil.isLoaded()) {
                    selectAddressUtil.showPickerView();
                    // The callback is registered again on each tap; it stores the three parts
                    // separately for the entity and shows them joined without separators, so
                    // province A, city B and town C appear as ABC.
                    selectAddressUtil.setGetAddress((provinceName, cityName, townName) -> {
                        province = provinceName;
                        city = cityName;
                        section = townName;
                        tv_city.setText(provinceName + cityName + townName);
                    });
                } else {
                    ToastUtils.showShort("请等待分析数据...");
                }
                break;
            case R.id.tv_submit:
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                // The city label's text is only set by the picker callback, so an empty value here
                // means no region was picked.
                String address_name = tv_city.getText().toString().trim();
                String address = et_address.getText().toString().trim();

                String other_name = et_other_name.getText().toString().trim();
                String other_phone = et_other_phone.getText().toString().trim();
                String other_identity = et_other_identity.getText().toString().trim();

                // The checks run in this order and stop at the first failure with one toast: name,
                // phone present, phone format, region, street address, co-creditor identity
                // format, then co-creditor completeness.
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
                if (StringUtils.isEmpty(address_name)) {
                    ToastUtils.showShort("请选择你所在城市");
                    return;
                }
                if (StringUtils.isEmpty(address)) {
                    ToastUtils.showShort("请输入你的详细地址");
                    return;
                }

                //验证共同债权人身份证
                if (!StringUtils.isEmpty(other_identity) && !RegexUtils.isIDCard18Exact(other_identity)) {
                    // The 18-digit ID format is checked only when an identity was entered; an
                    // empty one is left to the completeness rule below.
                    ToastUtils.showShort("请输入正确格式的身份证");
                    return;
                }
                //共同债权人信息要么全填，要么全不填
                if ((StringUtils.isEmpty(other_name) || StringUtils.isEmpty(other_phone) || StringUtils.isEmpty(other_identity)) && (!StringUtils.isEmpty(other_name) || !StringUtils.isEmpty(other_phone) || !StringUtils.isEmpty(other_identity))) {
                    ToastUtils.showShort("如果有共同债权人，请录入完整信息");
                    return;
                }

                // The dialog is dismissed in success or fail for the submit path.
                showDialog(null);
                addressEvent = new ForceNotarySubmitEntity();

                // The picked region, the street address and the entered name and phone go into the
                // addressee fields, while the applicant name, phone and identity come from cached
                // account data, not from the form.
                addressEvent.setHouse_city(city);
                addressEvent.setHouse_province(province);
                addressEvent.setHouse_section(section);
                addressEvent.setHouse_address(address);
                addressEvent.setAddress_phone(phone);
                addressEvent.setAddressee(name);

                addressEvent.setName(ACache.get(this).getAsString("nickName"));
                addressEvent.setPhone(ACache.get(this).getAsString("mobile"));
                addressEvent.setIdentity(SPUtils.getInstance().getString("identificationNumber"));

                addressEvent.setOther_name(other_name == null ? "" : other_name);
                addressEvent.setOther_phone(other_phone == null ? "" : other_phone);
                addressEvent.setOther_identity(other_identity == null ? "" : other_identity);

                // The request runs off the UI thread; its result comes back through success or
                // fail, with this activity passed as the callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //提交强制执行公证申请
                        HttpHelper.submitForceNotary(addressEvent, ForceNotarySubmitActivity.this, ForceNotarySubmitActivity.this);
                    }
                }).start();
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_force_notary;
    }


    @Override
    protected void success(JSONObject object, String apiPath, boolean flag) {
        switch (apiPath) {
            // Only the submit path is handled here; after the toast the screen closes.
            case "user/Forcibleexecution/submitForcible":
                dismiss();
                ToastUtils.showShort("提交成功");
                finish();
                break;
        }
    }

    @Override
    protected void fail(String apiPath, String msg, JSONObject object) {
        // Dismisses the dialog for any path, then shows the message passed in.
        dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker created in initDatas.
        selectAddressUtil.remove();
    }
}
