/*
 * Sends an order for audit as soon as the screen opens. initDatas reads a serialized
 * NotaryOrderDetailBean from the extras under "orderDetailBean", then post sends its order number
 * through HttpHelper on a new thread, with callbacks routed back to this activity. The back key is
 * swallowed, so the tv_submit_back button handled in onClick is the only way out.
 */
package com.pelterel.activity.admin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.admin.NotaryOrderDetailBean;
import com.pelterel.net.HttpHelper;

import org.json.JSONObject;

public class SubmitAuditActivity extends BaseActivity {
    FrameLayout fl;
    TextView tv_title_txt;

    private NotaryOrderDetailBean orderDetailBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_submit_audit;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        // Hides the rl_back view held in fl, so the header shows no back control.
        fl.setVisibility(View.GONE);
        tv_title_txt.setText("提交审核");
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit_back) {
            finish();
        }
    }

    @Override
    protected void initDatas() {
        // If the extras are missing, this line throws; if only the key is missing, the bean is
        // null and the worker thread in post fails when it reads the order number.
        orderDetailBean = (NotaryOrderDetailBean) getIntent().getExtras().getSerializable("orderDetailBean");
        post();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void success(JSONObject json, String method, boolean isSuccess) {

    }

    @Override
    protected void fail(String method, String msg, JSONObject json) {
        ToastUtils.showShort(msg);
    }

    private void post() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ordernum = orderDetailBean.getData().getInfo().getOrdernum();
                HttpHelper.api_user_notary_verify_t(ordernum, (code, msg, data) ->
                                SubmitAuditActivity.this.success(code, msg, data),
                        (code, msg, data) ->
                                SubmitAuditActivity.this.fail(code, msg, data));
            }
        }).start();
    }
}
