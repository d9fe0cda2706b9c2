/*
 * Shows a single image in a PhotoView, taking the image address from the "imageUrl" intent extra
 * and loading it through GlideUtil. initDatas depends on photo_view having been bound from
 * activity_big_image by the generated view binder. The network callbacks success and fail are left
 * empty because this screen makes no requests.
 */
package com.pelterel.activity;

import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.util.GlideUtil;
import com.pelterel.view.photoview.PhotoView;

import org.json.JSONObject;

public class BigImageActivity extends BaseActivity {


    PhotoView photo_view;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_big_image;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons keep them readable over a light background.
        mImmersionBar.statusBarDarkFont(true).init();
    }

    @Override
    protected void initDatas() {
        // A missing extra gives null, which is passed to GlideUtil unchanged.
        String imageUrl=getIntent().getStringExtra("imageUrl");
        GlideUtil.getInstance().showSquareCard(this,imageUrl,photo_view);
    }

    @Override
    protected void success(JSONObject response, String flag, boolean isBoleanresultCode) {

    }

    @Override
    protected void fail(String msg, String flag, JSONObject response) {

    }
}
