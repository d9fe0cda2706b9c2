/*
 * Displays the personal-data layout and has no view setup, data loading or network handling of its
 * own; the only added behavior is a finish(View) overload that closes the screen.
 */
package com.pelterel.activity.admin;

import android.view.View;

import com.pelterel.R;
import com.pelterel.base.BaseActivity;

import org.json.JSONObject;

public class PersonalDataActivity extends BaseActivity {


    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject json, String method, boolean isSuccess) {

    }

    @Override
    protected void fail(String method, String msg, JSONObject json) {

    }

    public void finish(View view) {
        finish();
    }

}
