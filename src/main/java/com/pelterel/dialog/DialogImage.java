/*
 * Shows a picture prompt with a single dismiss button; tapping the picture opens
 * ImageBrowseActivity on a fixed bundled asset. initViews attaches the picture's listener to the
 * img field filled by the view binder. onClick, reached through that binder, dismisses on the
 * submit id.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.pelterel.R;
import com.pelterel.base.BaseDialog;
import com.pelterel.view.photoview.ImageBrowseActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 图片提示弹窗，点击图片可查看大图
 */
public class DialogImage extends BaseDialog {
    public static final int SUCCESS = 1001;
    public static final int FAIL = 1002;
    ImageView img;

    public DialogImage(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_img;
    }

    @Override
    protected void initViews() {
        // img must already be bound when initViews runs, since it is dereferenced here.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ImageBrowseActivity.class);
                // The browser receives a one-element path list under the key photopaths and starts
                // at index 0, which is that single image.
                ArrayList temp = new ArrayList();
                temp.add("file:///android_asset/home_img_toast.jpg");
                intent.putExtra("photopaths", temp);
                intent.putExtra("index", 0);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the dialog's context is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent); }
        });
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void success(JSONObject object, String url, boolean isShowToast) {

    }

    @Override
    protected void fail(String url, String result, JSONObject object) {

    }

    @Override
    protected int setGravity() {
        return Gravity.NO_GRAVITY;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Only the submit id is handled; every other id falls to the default branch and does
            // nothing.
            case R.id.tv_submit:
                dismiss();
                break;

            default:
                break;
        }
    }
}
