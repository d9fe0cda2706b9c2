/*
 * Shows the privacy agreement as static text from R.string.privacy_service under a white title bar
 * with a back button. The view binder fills the view fields before initViews styles them. Only the
 * fl_back click has an effect, and it closes the screen.
 */
package com.pelterel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelterel.R;
import com.pelterel.base.BaseActivity;

import org.json.JSONObject;

public class PrivacyServiceActivity extends BaseActivity {


    Toolbar title_toolbar;
    ImageView iv_back;
    TextView tv_title_txt;
    TextView tv_title_right;
    TextView tv_content;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_privacy_service;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // titleBar offsets the toolbar below the status bar, so the layout does not draw under it.
        mImmersionBar.titleBar(R.id.title_toolbar).statusBarDarkFont(true).init();
    }

    @Override
    protected void initViews() {
        // Hidden, so its bound click handler can never be triggered from the UI.
        tv_title_right.setVisibility(View.GONE);
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.icon_black_back);
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("隐私协议");
    }

    @Override
    protected void initDatas() {
        tv_content.setText(R.string.privacy_service);
    }

    @Override
    protected void success(JSONObject response, String flag, boolean isBoleanresultCode) {

    }

    @Override
    protected void fail(String msg, String flag, JSONObject response) {

    }

    /**
     * Receives clicks from both tv_title_right and fl_back; only fl_back is handled, and the other
     * id falls through with no effect.
     */
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.fl_back) {
            finish();
        }
    }
}
