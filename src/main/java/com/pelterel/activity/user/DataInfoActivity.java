/*
 * Shows a list of uploaded notarization materials passed in through the intent. initViews restyles
 * the title bar and sets up a vertical list. initDatas takes the list items from the object extra
 * and gives them to ApplySubmitActivity's upload data adapter. The back frame finishes the screen.
 */
package com.pelterel.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.UploadDataBean;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.bean.user.UploadOtherUserDataBean;

import org.json.JSONObject;

public class DataInfoActivity extends BaseActivity {
    Toolbar title_toolbar;
    TextView tv_title_txt;
    ImageView iv_back;
    RecyclerView recycler;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_data_info;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }
    @Override
    protected void initViews() {

        // The title bar gets a white background with dark title text and the back image, to go
        // with the dark status bar font set in initImmersionBar.
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("公证材料");
        iv_back.setImageResource(R.mipmap.back);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(manager);
    }

    @Override
    protected void initDatas() {
        Bundle bundle=getIntent().getExtras();
        // Without extras the list gets no adapter and stays empty.
        if (bundle==null){
            return;
        }
        // The object extra may be one of three upload bean types, and each one's getMore result
        // feeds the same adapter class; any other type, or a missing key, leaves the list without
        // an adapter.
        Object object=bundle.get("object");
        if (object instanceof UploadDataBean){
            UploadDataBean bean= (UploadDataBean) object;
            recycler.setAdapter(new ApplySubmitActivity.UserUploadDataAdapter(bean.getMore()));
        }else if (object instanceof UploadEntrustDataBean){
            UploadEntrustDataBean bean= (UploadEntrustDataBean) object;
            recycler.setAdapter(new ApplySubmitActivity.UserUploadDataAdapter(bean.getMore()));
        }else if (object instanceof UploadOtherUserDataBean){
            UploadOtherUserDataBean bean= (UploadOtherUserDataBean) object;
            recycler.setAdapter(new ApplySubmitActivity.UserUploadDataAdapter(bean.getMore()));
        }

    }

    @Override
    protected void success(JSONObject response, String url, boolean isCache) {

    }

    @Override
    protected void fail(String code, String msg, JSONObject response) {

    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_back:
                finish();
                break;
        }
    }
}
