/*
 * Acts as a splash screen that gates startup on the stored privacy consent. When the
 * "isAgreeUserService" preference is true, it posts a delayed Handler message that routes to
 * GuideActivity on first run or to LoginActivity otherwise, and then finishes. Without consent it
 * only shows DialogPrivacyService and schedules no navigation message. onDestroy clears pending
 * messages so a delayed route cannot fire after the activity is gone.
 */
package com.pelterel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.SPUtils;
import com.pelterel.R;
import com.pelterel.activity.login.LoginActivity;
import com.pelterel.base.BaseActivity;
import com.pelterel.dialog.DialogPrivacyService;

import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {

    /**
     * Both flags start true but are overwritten from preferences before they are read.
     */
    private boolean isFirst = true;
    private boolean isAgreeService = true;
    private Context context;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initDatas() {
        context = this;
        // Defaults to false, so a fresh install with no stored value shows the consent dialog.
        isAgreeService = SPUtils.getInstance().getBoolean("isAgreeUserService",false);
        if (isAgreeService){
            // The 2000 ms delay keeps the splash visible for two seconds before handleMessage
            // routes onward.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }else {
            showServiceDialog();
        }

    }

    @Override
    protected void success(JSONObject response, String flag, boolean isBoleanresultCode) {

    }

    @Override
    protected void fail(String msg, String flag, JSONObject response) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops the pending what=0 message so startActivity and finish are not called on a
            // destroyed activity; nulling afterwards guards the check against a second call.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Built in a field initializer on the main thread, so it exists before initDatas posts to it
     * and handles messages on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // A missing "isFirst" value counts as a first run and leads to the guide.
                    isFirst= SPUtils.getInstance().getBoolean("isFirst", true);
                    if (isFirst){
                        startActivity(new Intent(context,GuideActivity.class));
                    }else {
                        startActivity(new Intent(context,LoginActivity.class));
                    }
                    finish();
                    break;
            }
        }
    };

    private void showServiceDialog(){
        DialogPrivacyService dialog=new DialogPrivacyService(this);
        dialog.show();
    }
}
