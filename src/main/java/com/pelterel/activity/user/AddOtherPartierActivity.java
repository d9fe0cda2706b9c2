/*
 * Collects co-owner entries (name, phone, 18-digit ID number) into a list, shows them in a
 * vertical RecyclerView, and forwards the list inside the UploadEntrustDataBean received from the
 * previous screen. initViews reads the people extra to choose single mode, where one entry hides
 * the form, or multi mode, where entries accumulate. initDatas loads the bean and wires the
 * adapter's delete callback. A shared TextWatcher enables the add button only while all three
 * fields hold text. The next button first validates any partly filled form through addPartier,
 * then may ask for a payee before starting PenRecordActivity.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.adapter.user.AddOtherPartierAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.dialog.DialogChoosePayUser;
import com.pelterel.util.IdCardUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//      添加共有人信息
public class AddOtherPartierActivity extends BaseActivity {

    Toolbar title_toolbar;
    ImageView iv_back;
    TextView tv_title_txt;
    EditText et_name;
    EditText et_phone;
    EditText et_id_card_number;
    TextView tv_add;
    RecyclerView recyclerView;
    RecyclerView recyclerView_file;
    TextView tv_next;
    LinearLayout ll_coowner;

    /**
     * Owned by this activity and handed to the adapter by reference, so every change to it must be
     * followed by a notify call before the list redraws.
     */
    private List<UploadEntrustDataBean.OtherUserBean> otherUserBeanList = new ArrayList<>();//其他人员群组

    /**
     * Holds the most recently built entry; each add allocates a new instance before filling it.
     */
    private UploadEntrustDataBean.OtherUserBean otherUserBean;//对象实体
    /**
     * Set from the intent extra in initViews and compared against the single-mode value in clicks
     * and deletes, so it must be set before either can happen.
     */
    private String people;

    private AddOtherPartierAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_other_partier;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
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

        //标题栏
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.back);
        //左侧文字
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("上传资料");

        people = getIntent().getExtras().getString("people");

        // In single mode the add button reads as finishing; any other value labels it as adding
        // another co-owner.
        if (people.equals("单人")) {
            tv_add.setText("添加完成");
        } else {
            tv_add.setText("继续添加共有人");
        }


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        recyclerView.setLayoutManager(manager);

        // The file list uses a grid with four cells per row.
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        recyclerView_file.setLayoutManager(gridManager);

        // The add button starts disabled because all three fields are empty, and the watcher
        // re-evaluates it on each edit. The next button, by contrast, is set clickable here and is
        // not disabled anywhere in this class.
        setIsClickable();
        tv_next.setBackgroundResource(R.drawable.shape_code);
        tv_next.setTextColor(getResources().getColor(R.color.white));
        tv_next.setClickable(true);

        // One watcher serves all three fields because it ignores which field changed and rechecks
        // all of them.
        MyTextWatcher watcher = new MyTextWatcher();
        et_name.addTextChangedListener(watcher);
        et_phone.addTextChangedListener(watcher);
        et_id_card_number.addTextChangedListener(watcher);

    }

    @Override
    protected void initDatas() {
        //上一个页面传递的值
        uploadEntrustDataBean = (UploadEntrustDataBean) getIntent().getExtras().getSerializable("object");
        // Clearing before the adapter receives the list keeps it empty each time initDatas runs.
        otherUserBeanList.clear();
        adapter = new AddOtherPartierAdapter(otherUserBeanList);
        // Removes by adapter position and redraws the whole list. In single mode the form comes
        // back, so the one entry can be entered again.
        adapter.setDelete(position -> {
            otherUserBeanList.remove(position);
            adapter.notifyDataSetChanged();
            if (people.equals("单人")) {
                tv_add.setVisibility(View.VISIBLE);
                ll_coowner.setVisibility(View.VISIBLE);
            }
        });
        recyclerView.setAdapter(adapter);

        // The forwarded bean goes on to PenRecordActivity with word nulled.
        uploadEntrustDataBean.setWord(null);
    }

    @Override
    protected void success(JSONObject object, String msg, boolean isCache) {

    }

    @Override
    protected void fail(String errorCode, String msg, JSONObject object) {

    }

    /**
     * Dispatches by view id for the three views bound with click handlers in the ViewBinder.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_add:
                // Single mode checks only phone and ID formats here. An empty name cannot reach
                // this point because the add button is not clickable while any field is empty.
                if (people.equals("单人")) {
                    if (!RegexUtils.isMobileExact(et_phone.getText().toString().trim())) {
                        ToastUtils.showShort("请输入正确格式的手机号");
                        return;
                    }
                    if (!RegexUtils.isIDCard18Exact(et_id_card_number.getText().toString().trim())) {
                        ToastUtils.showShort("请输入正确格式的身份证");
                        return;
                    }
                    otherUserBean = new UploadEntrustDataBean.OtherUserBean();

                    otherUserBean.setName(et_name.getText().toString().trim());
                    otherUserBean.setPhone(et_phone.getText().toString().trim());
                    otherUserBean.setIdentity(et_id_card_number.getText().toString().trim());
                    //计算性别
                    otherUserBean.setSex(IdCardUtil.getGenderByIdCard(et_id_card_number.getText().toString().trim()));
                    //计算年月日
                    Short year = IdCardUtil.getYearByIdCard(et_id_card_number.getText().toString().trim());
                    Short month = IdCardUtil.getMonthByIdCard(et_id_card_number.getText().toString().trim());
                    Short date = IdCardUtil.getDateByIdCard(et_id_card_number.getText().toString().trim());
                    // The Short values are joined without zero padding. For example, year 1990,
                    // month 5 and date 3 give 1990年5月3日.
                    otherUserBean.setBirthday(String.valueOf(year + "年" + month + "月" + date + "日"));
                    otherUserBeanList.add(otherUserBean);
                    adapter.notifyDataSetChanged();
                    // Each setText(null) fires the watcher, which disables tv_add again until new
                    // text is typed.
                    et_name.setText(null);
                    et_phone.setText(null);
                    et_id_card_number.setText(null);
                    // Deleting the entry makes these visible again.
                    tv_add.setVisibility(View.GONE);
                    ll_coowner.setVisibility(View.GONE);
                } else {
                    // Multi mode passes check=true so validation always runs. The list is redrawn
                    // only when an entry was actually added.
                    if (addPartier(true)) {
                        adapter.notifyDataSetChanged();
                    }
                }

                break;
            case R.id.tv_next:
                // With check=false an untouched form is let through without adding anyone. A form
                // whose phone or ID matches must pass all three checks before moving on.
                if (addPartier(false)) {
                    adapter.notifyDataSetChanged();
                    // Goods type 1 together with at least one co-owner opens the payee dialog,
                    // which also receives the bean's name. Navigation then happens only when the
                    // dialog is submitted.
                    if (uploadEntrustDataBean.getGoodsTypes().contains(1) && otherUserBeanList.size() > 0) {
                        DialogChoosePayUser dialog = new DialogChoosePayUser(AddOtherPartierActivity.this, otherUserBeanList, uploadEntrustDataBean.getName());
                        dialog.setOnSubmitClickListener(new DialogChoosePayUser.OnSubmitClickListener() {
                            @Override
                            public void onClick(String name) {
                                // The chosen name is stored as payee before the list is attached
                                // and the bean is forwarded.
                                uploadEntrustDataBean.setPayee(name);
                                uploadEntrustDataBean.setOther_user(otherUserBeanList);
                                startActivity(new Intent(AddOtherPartierActivity.this, PenRecordActivity.class).putExtra("object", uploadEntrustDataBean));
                            }
                        });
                        dialog.show();
                    } else {
                        uploadEntrustDataBean.setOther_user(otherUserBeanList);
                        // On this path the bean keeps whatever payee it arrived with.
                        startActivity(new Intent(this, PenRecordActivity.class).putExtra("object", uploadEntrustDataBean));
                    }
                }
                break;
        }
    }

    /**
     * 过滤是否输入信息
     */
    private boolean addPartier(boolean check) {
        // Decides whether to validate at all. If check is false and both phone and ID fail their
        // patterns (for example, all blank), it skips to returning true with nothing added. If
        // either passes, say a valid phone with a 17-digit ID, full validation runs and the ID
        // check returns false.
        if (check || RegexUtils.isMobileExact(et_phone.getText().toString().trim()) || RegexUtils.isIDCard18Exact(et_id_card_number.getText().toString().trim())) {

            // The name is checked here because tv_next reaches this path whatever tv_add's enabled
            // state is.
            if (StringUtils.isEmpty(et_name.getText().toString().trim())) {
                ToastUtils.showShort("请输入姓名");
                return false;
            }
            if (!RegexUtils.isMobileExact(et_phone.getText().toString().trim())) {
                ToastUtils.showShort("请输入正确格式的手机号");
                return false;
            }
            if (!RegexUtils.isIDCard18Exact(et_id_card_number.getText().toString().trim())) {
                ToastUtils.showShort("请输入正确格式的身份证");
                return false;
            }
            otherUserBean = new UploadEntrustDataBean.OtherUserBean();

            otherUserBean.setName(et_name.getText().toString().trim());
            otherUserBean.setPhone(et_phone.getText().toString().trim());
            otherUserBean.setIdentity(et_id_card_number.getText().toString().trim());
            //计算性别
            otherUserBean.setSex(IdCardUtil.getGenderByIdCard(et_id_card_number.getText().toString().trim()));
            //计算年月日
            Short year = IdCardUtil.getYearByIdCard(et_id_card_number.getText().toString().trim());
            Short month = IdCardUtil.getMonthByIdCard(et_id_card_number.getText().toString().trim());
            Short date = IdCardUtil.getDateByIdCard(et_id_card_number.getText().toString().trim());
            // Same unpadded format as single mode, for example 1990年5月3日.
            otherUserBean.setBirthday(String.valueOf(year + "年" + month + "月" + date + "日"));

            // Only the list is mutated and the form cleared here; the callers notify the adapter.
            // The clears also disable tv_add again through the watcher.
            otherUserBeanList.add(otherUserBean);
            et_name.setText(null);
            et_phone.setText(null);
            et_id_card_number.setText(null);
            return true;
        }
        //未填写手机号和身份证时直接进入下一步
        return true;
    }


    //判断按钮是否可用
    private boolean isClickable() {
        // Only emptiness after trimming is tested here, so whitespace-only input counts as empty.
        // Formats are checked on click.
        if (StringUtils.isEmpty(et_name.getText().toString().trim())) {
            return false;
        } else if (StringUtils.isEmpty(et_phone.getText().toString().trim())) {
            return false;
        } else if (StringUtils.isEmpty(et_id_card_number.getText().toString().trim())) {
            return false;
        } else {
            return true;
        }
    }


    //设置按钮是否可用
    private void setIsClickable() {
        // Background, text colour and clickability are switched together, so the look always
        // matches whether the button responds.
        if (isClickable()) {
            tv_add.setBackgroundResource(R.drawable.shape_add);
            tv_add.setTextColor(getResources().getColor(R.color.red));
            tv_add.setClickable(true);
        } else {
            tv_add.setBackgroundResource(R.drawable.shape_search_tag);
            tv_add.setTextColor(getResources().getColor(R.color.gray_888888));
            tv_add.setClickable(false);
        }
    }


    /**
     * Loaded from the intent in initDatas, then given word, payee and other_user before being
     * forwarded as the object extra.
     */
    private UploadEntrustDataBean uploadEntrustDataBean;

    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on each edit of any of the three fields, including the programmatic clears
            // after an add.
            setIsClickable();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
