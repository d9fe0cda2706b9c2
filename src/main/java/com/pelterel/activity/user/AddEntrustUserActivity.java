/*
 * Collects one or more entrusted persons, each with a name, an ID number, two ID-card photo URLs
 * and an agent flag, and hands the list back to the caller. A photo is picked through
 * DialogPhotoV2, which can also fill in the name and ID from recognition. The image is uploaded on
 * a background thread through OSSUploadUtil, and its result is posted to mHandler so that cardUrls
 * and the image views are updated on the main thread. setIsClickable enables the add button only
 * when the form is complete, and addEntrust turns the form into an EntrustBean in entrustBeanList.
 * The next button returns the list, the re-entrust choice and the caller's position through
 * setResult.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.adapter.user.AddEntrustUserAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.OSSUploadBean;
import com.pelterel.bean.event.SexEvent;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.dialog.DialogPhotoV2;
import com.pelterel.dialog.DialogSexV2;
import com.pelterel.util.GlideUtil;
import com.pelterel.util.IdCardUtil;
import com.pelterel.util.OSSUploadUtil;
import com.pelterel.view.ImageViewPlus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The view fields are package-visible because the binder assigns them directly.
 */
public class AddEntrustUserActivity extends BaseActivity {

    LinearLayout ll_information;
    Toolbar title_toolbar;
    ImageView iv_back;
    TextView tv_title_txt;
    RadioButton rbtn_yes;
    RadioButton rbtn_no;
    EditText et_name;
    EditText et_id_card_number;
    ImageViewPlus iv_id_card_1;
    ImageViewPlus iv_id_card_2;
    TextView tv_add;
    TextView tv_next;
    RecyclerView recyclerView;
    CheckBox cbAdd;

    /**
     * typeUrl takes one of these to remember which card slot the pending upload fills. They are
     * separate from the type values passed to the photo dialog.
     */
    private static final int ID_CARD1 = 1000; //图1
    private static final int ID_CARD2 = 1001; //图2

    private AddEntrustUserAdapter entrustUserAdapter;
    private int position;
    /**
     * Slot 0 is the front and slot 1 the back, matching the front/back setters in addEntrust. Each
     * slot is null until its upload succeeds and is reset after every add.
     */
    private String[] cardUrls = new String[2];
    /**
     * Replaced in initDatas; the adapter holds that later instance, and the same list is sent back
     * as the result.
     */
    private List<UploadEntrustDataBean.EntrustBean> entrustBeanList = new ArrayList<>();
    private UploadEntrustDataBean.EntrustBean entrustBean;
    private String FormName;
    private String people;
    private DialogSexV2 dialogSexV2;
    /**
     * Set in onClick before the photo dialog opens and read only when an upload result arrives.
     */
    private int typeUrl;
    private DialogPhotoV2 dialogPhotoV2;
    private OSSUploadUtil ossUploadUtil;

    /**
     * A Handler built with no Looper argument binds to the thread that creates the activity.
     * Upload results, which arrive from a worker thread, are therefore handled here before any
     * view is touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                OSSUploadBean data = (OSSUploadBean) msg.obj;
                // Closes the progress dialog opened before the upload, whether the upload
                // succeeded or not.
                dismiss();
                // Only code 1 fills a slot. Any other code just shows the message and leaves
                // cardUrls unchanged.
                if (data.getCode() == 1) {
                    if (typeUrl == ID_CARD1) {
                        GlideUtil.getInstance().showIdentityCard(getApplicationContext(), data.getUrl(), iv_id_card_1);
                        cardUrls[0] = data.getUrl();
                    } else if (typeUrl == ID_CARD2) {
                        GlideUtil.getInstance().showIdentityCard(getApplicationContext(), data.getUrl(), iv_id_card_2);
                        cardUrls[1] = data.getUrl();
                    }
                    // A URL has just been filled, so the add button may now qualify.
                    setIsClickable();
                }
                ToastUtils.showShort(data.getMsg());
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_entrust_user;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initViews() {
        title_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddEntrustUserActivity.this.onClick(view);
            }
        });
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.back);
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("上传资料");

        // The launching intent must carry a FormName extra; otherwise getExtras or equals throws.
        FormName = getIntent().getExtras().getString("FormName");
        // Returned unchanged in the result intent.
        position = getIntent().getIntExtra("position", 0);
        // The value "单人" selects single mode. In that mode one successful add hides the form (see
        // the tv_add case); any other value keeps the form for further entries.
        if (FormName.equals("单人")) {
            tv_add.setText("添加完成");
        } else {
            tv_add.setText("继续添加受托人");
        }
        //输入身份证
        MyTextWatcher watcher = new MyTextWatcher();
        et_name.addTextChangedListener(watcher);//姓名
        et_id_card_number.addTextChangedListener(watcher);//身份证

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);//实例化
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//将LinearLayoutManager设置成垂直
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // Starts disabled, because the fields and cardUrls are empty.
        setIsClickable();

        // tv_next starts enabled, because next can succeed without a pending entry (see
        // addEntrust).
        tv_next.setBackgroundResource(R.drawable.shape_code);
        tv_next.setTextColor(getResources().getColor(R.color.white));
        tv_next.setClickable(true);
    }

    @Override
    protected void initDatas() {
        // EventBus throws when the same subscriber is registered twice; the guard avoids that if
        // this method runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ossUploadUtil = new OSSUploadUtil(this);
        // The callback may arrive off the main thread, so it is wrapped as a what-0 message for
        // mHandler.
        ossUploadUtil.setUploadResult(new OSSUploadUtil.UploadResult() {
            @Override
            public void result(OSSUploadBean result) {
                Message message = Message.obtain();
                message.what = 0;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        });
        if (dialogSexV2 == null) {
            dialogSexV2 = new DialogSexV2(AddEntrustUserActivity.this);
        }
        // The chosen status is ignored; a selection only re-evaluates the add button.
        dialogSexV2.setCallBack(new DialogSexV2.CallBack() {
            @Override
            public void callback(String status) {
                setIsClickable();
            }
        });

        dialogPhotoV2 = new DialogPhotoV2(this);
        // datas[0] is read as the image path, and datas[1] and datas[2] as name and ID when
        // recognition succeeded. Setting the text fires the watcher. The progress dialog opens
        // before the upload thread starts and is closed by mHandler.
        dialogPhotoV2.setCallBack((recognitionOk, datas) -> {
            new File(datas[0].toString());
            if (recognitionOk) {
                et_name.setText(datas[1].toString());
                et_id_card_number.setText(datas[2].toString());
            }
            showDialog(null);
            new Thread(() -> ossUploadUtil.aliYunOSSUpload(datas[0].toString(), false)).start();
        });

        entrustBeanList = new ArrayList<>();
        entrustUserAdapter = new AddEntrustUserAdapter(entrustBeanList);
        entrustUserAdapter.setDelete(new AddEntrustUserAdapter.Delete() {
            @Override
            public void delete(int delete) {
                // The index passed in comes from the adapter and removes that list position.
                entrustBeanList.remove(delete);
                entrustUserAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(entrustUserAdapter);
    }

    /**
     * Shared click dispatcher for the binder's listeners and the toolbar, keyed on view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;

            case R.id.tv_sex:
                dialogSexV2.show();
                break;

            case R.id.et_birthday:
                // The picked date is not stored; a selection only re-evaluates the add button.
                TimePickerView pvTime = new TimePickerBuilder(AddEntrustUserActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        setIsClickable();
                    }
                }).build();
                pvTime.show();
                break;

            case R.id.iv_id_card_1://图1
                typeUrl = ID_CARD1;
                dialogPhotoV2.setType(3001);
                dialogPhotoV2.show();
                break;

            case R.id.iv_id_card_2:
                typeUrl = ID_CARD2;
                dialogPhotoV2.setType(3002);
                dialogPhotoV2.show();
                break;

            case R.id.tv_add://添加
                // In single mode the form is hidden only when the add succeeded. In multi mode it
                // stays visible for the next entry.
                if (FormName.equals("单人")) {
                    if (addEntrust(true)) {
                        ll_information.setVisibility(View.GONE);
                        tv_add.setVisibility(View.GONE);
                    }
                } else {
                    addEntrust(true);
                }
                break;

            case R.id.tv_next://下一步
                // With add false, addEntrust never returns false. An empty or invalid ID adds
                // nothing, while a valid ID adds the pending entry even if the photos are not
                // uploaded. Pressing next with a filled form therefore saves it first.
                if (!addEntrust(false)) {
                    return;
                }
                // One radio button must be checked. By this point any pending entry was added and
                // the form cleared, so retrying after the toast does not add it twice.
                if (rbtn_yes.isChecked() || rbtn_no.isChecked()) {
                    Intent intent = new Intent();
                    if (rbtn_yes.isChecked()) {
                        intent.putExtra("entrust", 1);
                    } else if (rbtn_no.isChecked()) {
                        intent.putExtra("entrust", 0);
                    }
                    // ArrayList implements Serializable, which makes this cast succeed.
                    intent.putExtra("result", (Serializable) entrustBeanList);
                    intent.putExtra("position", position);
                    // Result code 0 is the same value as Activity.RESULT_CANCELED.
                    setResult(0, intent);
                    finish();
                } else {
                    ToastUtils.showShort("请勾选有/无转委托权");
                }

                break;
        }
    }

    /**
     * 添加受托人
     */
    private boolean addEntrust(boolean add) {
        // Called from tv_add, an invalid ID shows a toast and returns false. Called from tv_next,
        // it returns true quietly and adds nothing.
        if (!add) {
            if (!RegexUtils.isIDCard18Exact(et_id_card_number.getText().toString().trim())) {
                return true;
            }
        }
        if (!RegexUtils.isIDCard18Exact(et_id_card_number.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确格式的身份证");
            return false;
        }
        entrustBean = new UploadEntrustDataBean.EntrustBean();
        entrustBean.setChecked(true);
        entrustBean.setEntrust_name(et_name.getText().toString().trim());
        entrustBean.setEntrust_identity(et_id_card_number.getText().toString().trim());
        // Gender and birthday are derived from the ID. Concatenating the Short values applies no
        // zero padding, so year 1990, month 5 and day 7 give "1990年5月7日".
        entrustBean.setEntrust_sex(IdCardUtil.getGenderByIdCard(et_id_card_number.getText().toString().trim()));
        Short year = IdCardUtil.getYearByIdCard(et_id_card_number.getText().toString().trim());
        Short month = IdCardUtil.getMonthByIdCard(et_id_card_number.getText().toString().trim());
        Short date = IdCardUtil.getDateByIdCard(et_id_card_number.getText().toString().trim());
        entrustBean.setEntrust_birthday(year + "年" + month + "月" + date + "日");
        // May store null URLs when reached from tv_next, since only the ID is checked.
        entrustBean.setEntrust_identityinfo_front(cardUrls[0]);
        entrustBean.setEntrust_identityinfo_back(cardUrls[1]);
        entrustBean.setEntrust_agent(cbAdd.isChecked() ? 1 : 0);
        entrustBeanList.add(entrustBean);
        entrustUserAdapter.notifyDataSetChanged();
        // Clearing the text fires the watcher, which disables the add button before the slots and
        // images are reset.
        et_name.setText(null);
        et_id_card_number.setText(null);
        for (int j = 0; j < cardUrls.length; j++) {
            cardUrls[j] = null;
        }
        iv_id_card_1.setImageResource(R.mipmap.img_id_card1);
        iv_id_card_2.setImageResource(R.mipmap.img_id_card2);
        return true;
    }

    @Override
    protected void success(JSONObject response, String msg, boolean last) {
        switch (msg) {

        }
    }

    @Override
    protected void fail(String msg, String responseString, JSONObject response) {

    }

    /**
     * Assumes initDatas ran, since dialogPhotoV2 is released without a null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dialogPhotoV2.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SexEvent event) {

    }

    /**
     * Requires a non-blank name, a non-blank ID and both URLs. The ID format is checked later, in
     * addEntrust.
     */
    private boolean isClickable() {
        if (StringUtils.isEmpty(et_name.getText().toString().trim())) {
            return false;
        }
        if (StringUtils.isEmpty(et_id_card_number.getText().toString().trim())) {
            return false;
        }
        for (int i = 0; i < cardUrls.length; i++) {
            if (StringUtils.isEmpty(cardUrls[i])) {
                return false;
            }
        }
        return true;
    }

    private void setIsClickable() {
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
     * Enables next only while at least one entry is in the list.
     */
    private void setNextIsClickable() {
        if (entrustBeanList.size() > 0) {
            tv_next.setBackgroundResource(R.drawable.shape_code);
            tv_next.setTextColor(getResources().getColor(R.color.white));
            tv_next.setClickable(true);
        } else {
            tv_next.setBackgroundResource(R.drawable.shape_search_tag);
            tv_next.setTextColor(getResources().getColor(R.color.gray_888888));
            tv_next.setClickable(false);
        }
    }

    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setIsClickable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Forwards every request to the photo dialog, which decides what to handle. The null check
     * covers results that arrive before initDatas creates it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (dialogPhotoV2 != null) {
            dialogPhotoV2.onActivityResult(requestCode, resultCode, data);
        }
    }
}
