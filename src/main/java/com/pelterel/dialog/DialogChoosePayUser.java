/*
 * Shows a dialog listing candidate payees and lets the user confirm one as the default. The list
 * holds the names from the given beans followed by the submitter's name. initViews builds the
 * DefaultPayUser list and hands it to ChoosePayUserAdapter. The confirm button then scans that
 * same list for the first entry with isChecked set and passes its name to OnSubmitClickListener.
 * initDatas uses the button that initViews looks up, so initViews must run first.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.user.ChoosePayUserAdapter;
import com.pelterel.base.BaseDialog;
import com.pelterel.bean.DefaultPayUser;
import com.pelterel.bean.user.UploadEntrustDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DialogChoosePayUser extends BaseDialog {
    RecyclerView recyclerView;
    private List<UploadEntrustDataBean.OtherUserBean> list;
    /**
     * The same list instance is given to the adapter, and getCheckedUser reads isChecked from it,
     * so both must keep working on this one list.
     */
    private List<DefaultPayUser> userList = new ArrayList<>();
    private Context context;
    private String submitName;
    private TextView tv_yes;

    public DialogChoosePayUser(Context context, List<UploadEntrustDataBean.OtherUserBean> list, String submitName){
        super(context, R.style.MyDialog);
        this.context = context;
        this.list = list;
        this.submitName = submitName;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_choose_pay_user;
    }

    @Override
    protected void initViews() {
        tv_yes = (TextView) findViewById(R.id.tv_yes);
        for (UploadEntrustDataBean.OtherUserBean bean : list) {
            DefaultPayUser user = new DefaultPayUser();
            user.name = bean.getName();
            userList.add(user);
        }
        // The submitter is appended after the others, so two other users give three rows: first,
        // second, submitter.
        DefaultPayUser user = new DefaultPayUser();
        user.name = submitName;
        userList.add(user);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ChoosePayUserAdapter adapter = new ChoosePayUserAdapter(context,  userList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initDatas() {
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, a toast is shown and the dialog stays open.
                if (null == getCheckedUser()) {
                    ToastUtils.showShort("必须选择默认收款人");
                    return;
                }
                // Expects setOnSubmitClickListener to have been called, because the listener is
                // used here without a null check.
                onSubmitClickListener.onClick(getCheckedUser().name);
                dismiss();
            }
        });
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

    /**
     * Returns the first checked entry in list order, so if several are flagged the earlier one
     * wins; returns null when none is.
     */
    private DefaultPayUser getCheckedUser() {
        for (DefaultPayUser bean : userList) {
            if (bean.isChecked) {
                return bean;
            }
        }
        return null;
    }

    private OnSubmitClickListener onSubmitClickListener;

    public interface OnSubmitClickListener {
        void onClick(String name);
    }

    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }
}
