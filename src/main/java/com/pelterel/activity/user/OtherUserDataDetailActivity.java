/*
 * Shows one other party's details: their name, their ID number and their uploaded material groups,
 * with the ID-card photos added as the first group. initDatas needs an OtherBeanV2 under the
 * "object" extra, which is the key OtherUsersActivity uses. The groups are rendered with
 * ApplySubmitActivity.UserUploadDataAdapter.
 */
package com.pelterel.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.MoreBeanV2;
import com.pelterel.bean.user.OtherBeanV2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 其他资料详情
 */
public class OtherUserDataDetailActivity extends BaseActivity {

    TextView tv_title_txt;
    TextView tv_name;
    TextView tv_id_card;
    RecyclerView recyclerView;

    private OtherBeanV2 otherBeanV2;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_other_user_data_detail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.title_toolbar).init();
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("当事人详情");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initDatas() {
        otherBeanV2 = (OtherBeanV2) getIntent().getExtras().getSerializable("object");
        tv_name.setText(otherBeanV2.getName());
        // For an identity of X, the label reads "身份证：X".
        tv_id_card.setText(String.format("身份证：%s", otherBeanV2.getIdentity()));

        // This extra group holds copies of the identityinfo entries' name, pdf and error, so they
        // render like the other material groups.
        MoreBeanV2 moreBeanV2 = new MoreBeanV2();
        moreBeanV2.setName("身份证照片");
        List<MoreBeanV2.ListBean> listBeanV2s = new ArrayList<>();
        listBeanV2s.clear();

        if (otherBeanV2.getMore() != null) {
            for (int i = 0; i < otherBeanV2.getIdentityinfo().size(); i++) {
                MoreBeanV2.ListBean listBeanV2 = new MoreBeanV2.ListBean();
                listBeanV2.setName(otherBeanV2.getIdentityinfo().get(i).getName());
                listBeanV2.setPdf(otherBeanV2.getIdentityinfo().get(i).getPdf());
                listBeanV2.setError(otherBeanV2.getIdentityinfo().get(i).getError());
                listBeanV2s.add(listBeanV2);
            }
            moreBeanV2.setList(listBeanV2s);
            // Inserted at index 0 of the bean's own more list, so the ID photos appear first, and
            // the passed bean itself is changed. Without a more list no adapter is set and the
            // list stays empty.
            otherBeanV2.getMore().add(0, moreBeanV2);
            recyclerView.setAdapter(new ApplySubmitActivity.UserUploadDataAdapter(otherBeanV2.getMore()));

        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
        }
    }

    @Override
    protected void success(JSONObject object, String api, boolean isListData) {

    }

    @Override
    protected void fail(String api, String msg, JSONObject obj) {

    }
}
