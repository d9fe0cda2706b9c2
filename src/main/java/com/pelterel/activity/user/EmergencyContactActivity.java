/*
 * Screen for entering an emergency contact's name, phone number and address. The binder fills the
 * three EditText fields, and both clickable views lead to onClick: back closes the screen, and
 * submit checks the inputs and shows a toast for the first one that fails. The network success and
 * fail callbacks have empty bodies.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;

import org.json.JSONObject;

public class EmergencyContactActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_emergency_contact;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    // Bound to rl_back and tv_submit by EmergencyContactActivity$$ViewBinder
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            //提交
            case R.id.tv_submit:
                // Trimming makes whitespace-only input count as empty, so a name of "  " becomes
                // "" and triggers the name prompt.
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String address = et_address.getText().toString().trim();
                // The checks run in a fixed order (name, phone present, phone format, address),
                // and only the first failure is toasted, so an empty name hides every later
                // problem.
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入紧急联系人姓名");
                } else if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入紧急联系人手机号");
                } else {
                    // The phone must match RegexUtils' exact mobile-number pattern; a present but
                    // malformed number gets its own prompt, and the address is checked only after
                    // this passes.
                    if (!RegexUtils.isMobileExact(phone)) {
                        ToastUtils.showShort("请输入正确的手机号");
                    } else if (StringUtils.isEmpty(address)) {
                        ToastUtils.showShort("请输入紧急联系人地址");
                    }
                }
                break;
        }
    }

    @Override
    protected void success(JSONObject jsonObject, String methodName, boolean success) {

    }

    @Override
    protected void fail(String methodName, String action, JSONObject jsonObject) {

    }

    /**
     * These fields have package access so the binder, which is in the same package, can assign and
     * clear them.
     */
    EditText et_name;
    EditText et_phone;
    EditText et_address;
}
