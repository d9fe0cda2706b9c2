/*
 * A static personal-data screen: it inflates its layout and does no view setup, makes no requests
 * and handles no callbacks.
 */
package com.pelterel.activity.user;

import android.view.View;

import com.pelterel.R;
import com.pelterel.base.BaseActivity;

import org.json.JSONObject;

public class UserPersonalDataActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_personal_data;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    /**
     * Takes a View so it can act as a click handler; any view that calls it closes the screen.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    protected void success(JSONObject object, String method, boolean isSucess) {

    }

    @Override
    protected void fail(String method, String errorMsg, JSONObject object) {

    }
}
