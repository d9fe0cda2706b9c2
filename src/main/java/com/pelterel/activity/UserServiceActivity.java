/*
 * Shows a fixed user agreement screen: a white toolbar with a dark back icon and a fixed title,
 * the agreement text from a string resource, and a back area that closes the activity.
 */
package com.pelterel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelterel.R;
import com.pelterel.base.BaseActivity;

import org.json.JSONObject;

public class UserServiceActivity extends BaseActivity {

    Toolbar title_toolbar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_service;
    }

    /**
     * Dark status-bar icons stay visible against the white toolbar set in initViews, and titleBar
     * keeps the toolbar clear of the status bar.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(R.id.title_toolbar)
                .statusBarDarkFont(true)
                .init();
    }

    ImageView iv_back;
    TextView tv_title_txt;
    TextView tv_content;
    TextView tv_title_right;

    @Override
    protected void initViews() {
        // Hidden, so its bound click cannot reach onClick.
        tv_title_right.setVisibility(View.GONE);
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.icon_black_back);
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("用户注册协议");
    }

    @Override
    protected void initDatas() {
        tv_content.setText(R.string.user_service);
    }

    /**
     * Only fl_back is handled; any other id falls through and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }

    /**
     * No requests are made on this screen, so both callbacks stay empty.
     */
    @Override
    protected void success(JSONObject object, String tag, boolean isArray) {

    }

    @Override
    protected void fail(String url, String message, JSONObject object) {

    }

}
