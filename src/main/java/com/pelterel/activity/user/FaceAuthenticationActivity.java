/*
 * Shows a face-authentication screen with a white toolbar and a dark title, and closes when the
 * back frame is clicked. Its view fields are filled by the matching ViewBinder, and that must
 * happen before initViews runs.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.dialog.DialogFace;

import org.json.JSONObject;

public class FaceAuthenticationActivity extends BaseActivity {

    /**
     * Package-private so the ViewBinder in the same package can assign it directly.
     */
    Toolbar title_toolbar;
    ImageView iv_back;
    TextView tv_title_txt;

    private DialogFace dialogFace;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_face_authentication;
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("人脸认证");
        iv_back.setImageResource(R.mipmap.back);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // fitsSystemWindows pads the layout below the status bar, and the dark status-bar font
        // contrasts with the white toolbar set in initViews.
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    public void onClick(View view){
        // Both ids arrive here through the debounced listeners set up by the ViewBinder.
        switch (view.getId()){
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_face_auth:
                break;
        }
    }

    @Override
    protected void success(JSONObject jsonObject, String methodName, boolean isSuccess) {

    }

    @Override
    protected void fail(String error, String methodName, JSONObject jsonObject) {

    }
}
