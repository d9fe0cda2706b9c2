/*
 * Shows an about screen with a fixed title and a version label, plus links that open the user
 * agreement and privacy screens; the back area closes it.
 */
package com.pelterel.activity.admin;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.pelterel.R;
import com.pelterel.activity.PrivacyServiceActivity;
import com.pelterel.activity.UserServiceActivity;
import com.pelterel.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {

    TextView tv_title_txt;
    TextView tv_app_version;
    TextView tv_userment;
    TextView tv_privacy;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("关于我们");
        // The label joins the installed version name with the current date, not a build date, as
        // yyyyMMdd inside full-width parentheses, so its date part changes every day.
        tv_app_version.setText(String.format("%s版（%s）", AppUtils.getAppVersionName(), TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()))));
    }

    /**
     * Only the toolbar offset is set; unlike the agreement screen, no dark status-bar font is
     * requested.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(R.id.title_toolbar)
                .init();
    }

    /**
     * The two links start new screens on top of this one, so pressing back there returns here.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_userment:
                startActivity(new Intent(this, UserServiceActivity.class));
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(this, PrivacyServiceActivity.class));
                break;
        }
    }

    /**
     * Nothing is loaded and no requests are made, so these hooks stay empty.
     */
    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject object, String tag, boolean isArray) {

    }

    @Override
    protected void fail(String url, String message, JSONObject object) {

    }

}
