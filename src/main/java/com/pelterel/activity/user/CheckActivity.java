/*
 * Collects an agent's staff number, name and phone, checks them locally, saves them to preferences
 * and posts them to a staff check endpoint. On a success code it opens FormDataActivity and passes
 * on the goods types, goods ids, value and type extras it received. initViews reads those extras
 * and starts a goods detail request on a worker thread, and initDatas creates an empty upload
 * bean. The binder routes back and confirm clicks to onViewClicked. The base class success and
 * fail callbacks are empty here, so the staff check result is handled only in CheckPost's own
 * callback.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.CheckBean;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.PreferenceManager;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class CheckActivity extends BaseActivity {
    ImageView iv_back;
    FrameLayout fl_back;
    TextView tv_title_txt;
    Toolbar title_toolbar;
    Button btn_ok;

    EditText et_number;
    EditText et_name;
    EditText et_phone;

    private UploadEntrustDataBean uploadEntrustDataBean;
    /**
     * The goods lists, value and TYPE_ENTRUST are held only so they can be forwarded as extras to
     * FormDataActivity after a successful check.
     */
    private ArrayList<Integer> goodsTypes;
    private ArrayList<Integer> goodsIds;
    private String value;
    private String TYPE_ENTRUST;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_check;
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("验证经纪人");
        Intent intent=getIntent();

        Bundle bundle=getIntent().getExtras();
        // Without an extras bundle the goods fields stay null and no detail request is made; the
        // type extra below is still read and is null if absent.
        if (bundle!=null){
            value= getIntent().getExtras().getString("value");
            goodsTypes=bundle.getIntegerArrayList("goodsTypes");
            goodsIds=bundle.getIntegerArrayList("goodsIds");
            //获取商品详情
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpHelper.api_goods_index_goods_dateil(value, CheckActivity.this, CheckActivity.this);
                }
            }).start();
        }
        TYPE_ENTRUST=intent.getStringExtra("type");

    }

    @Override
    protected void initDatas() {
        uploadEntrustDataBean=new UploadEntrustDataBean();


    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.title_toolbar)
                .init();
    }

    @Override
    protected void success(JSONObject response,String url, boolean isCache) {


    }

    @Override
    protected void fail(String code,String msg, JSONObject response) {
    }

    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; the binder wires only the back icon and the confirm
        // button to this method.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ok:
                // The checks run in order: staff number present, name present, phone present,
                // phone format. The first one that fails shows its toast and stops, so an empty
                // name with a bad phone reports only the name.
                if (StringUtils.isEmpty(et_number.getText().toString().trim() )){
                    ToastUtils.showShort("链家经纪人工号不能为空");
                    return;
                }
                if (StringUtils.isEmpty(et_name.getText().toString().trim())){
                    ToastUtils.showShort("姓名不能为空");
                    return;
                }
                if (StringUtils.isEmpty(et_phone.getText().toString().trim())){
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileExact(et_phone.getText().toString().trim()) ){
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }
                // The trimmed values are saved before the request is sent, so they persist even if
                // the check later fails.
                PreferenceManager.getInstance().setName(et_name.getText().toString().trim());
                PreferenceManager.getInstance().setNumber(et_number.getText().toString().trim());
                PreferenceManager.getInstance().setPHone(et_phone.getText().toString().trim());
                //提交验证链家经纪人
                CheckPost();
                break;
        }
    }

    /**
     * 验证链家人员工号
     */
    private void CheckPost() {
        // The base address comes from the pelterel.api.url system property, with a built-in
        // default, and the endpoint path is appended to it; the three params are sent from the raw
        // field text, not the trimmed values checked above.
        OkHttpUtils.post()
                .url(System.getProperty("pelterel.api.url", "https://gzapp.example/api.php?s=") + "user/public/checkstaff")
                .addParams("userNo", et_number.getText().toString())
                .addParams("userName",et_name.getText().toString())
                .addParams("lianjia_userphone",et_phone.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or transport error only shows a retry toast and leaves the
                        // user on this screen.
                        ToastUtils.showShort("验证失败，请检查网络后重试");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // The body is parsed into CheckBean with Gson before the UI work is
                        // posted, and only code 1 counts as a pass.
                        CheckBean checkBean =new Gson().fromJson(response, CheckBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On a pass the received extras are forwarded unchanged.
                                // String.valueOf turns a null value into the text "null".
                                // Finishing this screen means back does not return to it.
                                if (checkBean.getCode()==1){
                                    Intent intent=new Intent(CheckActivity.this,FormDataActivity.class);
                                    intent.putIntegerArrayListExtra("goodsTypes",goodsTypes);
                                    intent.putIntegerArrayListExtra("goodsIds",goodsIds);
                                    intent.putExtra("value",String.valueOf(value));
                                    intent.putExtra("type",TYPE_ENTRUST);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    // Otherwise the server's message is shown to the user and
                                    // written to the debug log.
                                    ToastUtils.showShort(checkBean.getMsg());
                                    Log.d("bean.getMessage()",checkBean.getMsg());
                                }
                            }
                        });
                    }

                });
    }
}
