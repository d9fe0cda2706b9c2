/*
 * Collects the names of related parties for an upload. The UploadDataBean passed in under the
 * extra "object" is read in initDatas, and the user types names one at a time into editText.
 * tv_submit appends each name to party and redraws rec_name, and tv_next forwards the bean to
 * PenRecordActivity once at least one name exists. party is a single list shared by the adapter
 * and the bean, so adding to it updates both. A text watcher styles tv_submit as enabled only
 * while the trimmed input is non-empty, and initDatas must have run before either button is
 * handled.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.adapter.admin.detail.OrderFailReasonAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.UploadDataBean;
import com.pelterel.dialog.DialogUploadDataSubmit;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadUserData3Activity extends BaseActivity {

    Toolbar title_toolbar;
    TextView tv_title_txt;
    ImageView iv_back;
    RecyclerView rec;
    RecyclerView rec_name;
    EditText editText;
    TextView tv_submit;

    /**
     * Handed to the adapter and to uploadDataBean.setParty by reference, so an add here is what
     * both display and forward; it starts empty for every new activity.
     */
    private List<String> party = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_upload_user_data3;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        iv_back.setImageResource(R.mipmap.back);
        tv_title_txt.setText("上传资料");
        // rec lays out four items per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this,4);//创建GridLayoutManager
        rec.setLayoutManager(mGridLayoutManager);//给RecyclerView添加布局管理器
        // rec_name uses a flexbox manager so name items of differing widths flow side by side and
        // wrap onto a new row when one fills.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        rec_name.setLayoutManager(flexboxLayoutManager);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Re-evaluated on every edit: whitespace-only text such as "  " trims to empty, so the
            // field and tv_submit take the grey inactive look and tv_submit stops taking clicks,
            // while any visible character switches both to the active look.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                    editText.setBackgroundResource(R.drawable.shape_order_detail_info);
                    tv_submit.setBackgroundResource(R.drawable.shape_gray_corners_5dp);
                    tv_submit.setTextColor(getResources().getColor(R.color.gray_888888));
                    tv_submit.setClickable(false);
                }  else {
                    editText.setBackgroundResource(R.drawable.shape_order_detail_info2);
                    tv_submit.setBackgroundResource(R.drawable.shape_red_gradient_corners_5dp);
                    tv_submit.setTextColor(getResources().getColor(R.color.white));
                    tv_submit.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initDatas() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns before the bean and the adapter are assigned.
        if (bundle == null) {
            return;
        }
        uploadDataBean = (UploadDataBean) bundle.getSerializable("object");
        LogUtils.e("--------- AAA --------- " + uploadDataBean.toString());
        // Clears the bean's word value before the bean is forwarded on to the next screen.
        uploadDataBean.setWord(null);
        // The adapter draws each string in party with the item_upload_data3_name layout; it reads
        // the live list, so later adds appear after notifyDataSetChanged.
        nameAdapter = new OrderFailReasonAdapter(R.layout.item_upload_data3_name, party);
        rec_name.setAdapter(nameAdapter);

    }


    @Override
    protected void success(JSONObject object, String url, boolean flag) {

    }

    @Override
    protected void fail(String code, String msg, JSONObject object) {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_submit:
                // Text that is empty once trimmed is ignored; otherwise the raw field text is
                // added as typed, without trimming.
                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                    break;
                }
                party.add(editText.getText().toString());
                // The same list object is set again on every add, so the bean always holds every
                // name entered so far.
                uploadDataBean.setParty(party);
                nameAdapter.notifyDataSetChanged();
                // Clearing the field fires the text watcher, which sees empty text and returns
                // tv_submit to its disabled look until the next name is typed.
                editText.setText(null);
                break;
            case R.id.tv_next:
                // At least one name is required to continue; with none, a toast is shown and
                // nothing opens.
                if (party.size() == 0) {
                    ToastUtils.showShort("请添加相关当事人姓名");
                    return;
                }
                // Forwards the bean, now carrying party and a cleared word, under the same
                // "object" key it arrived with.
                startActivity(new Intent(this, PenRecordActivity.class).putExtra("object", uploadDataBean));
                break;
        }
    }

    private UploadDataBean uploadDataBean;
    private OrderFailReasonAdapter nameAdapter;
    private DialogUploadDataSubmit uploadDataSubmit;
}
