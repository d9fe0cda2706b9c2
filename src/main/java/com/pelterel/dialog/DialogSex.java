/*
 * Activity-based sex picker, marked deprecated, that reuses the photo layout with its two options
 * relabelled. A choice is posted as a SexEvent on the default EventBus and then the activity
 * finishes. Cancel finishes without posting.
 */
package com.pelterel.dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelterel.R;
import com.pelterel.bean.event.SexEvent;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class DialogSex extends Activity {

    TextView tv_take_photo;
    TextView tv_picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, so it comes first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Forces portrait unless portrait is already requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.dialog_photo);
        // Binding must follow setContentView so the ids can be found. It must also precede
        // initViews, which writes to the bound fields.
        ButterKnife.bind(this);
        // The translucent status flag is only applied from API 19 onward.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initViews();
        initDatas();
    }


    private void initViews() {
        tv_take_photo.setText("男");
        tv_picture.setText("女");
    }

    private void initDatas() {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_take_photo:
                // The event carries the same label text shown on the chosen option.
                EventBus.getDefault().post(new SexEvent("男"));
                finish();
                break;
            case R.id.tv_picture:
                EventBus.getDefault().post(new SexEvent("女"));
                finish();
                break;
        }
    }
}
