/*
 * Questionnaire step that loads an item's details, shows each question with a list of
 * single-choice answers, records one answer id per question type and passes the choices on to
 * UploadUserData1Activity. initDatas starts the detail request on a new thread when the intent
 * carries extras. success and fail post a Message to mHandler, which on the main thread closes the
 * dialog and either shows the error or parses the details into the list the adapter draws from.
 * Answer taps travel from the child adapter through the ItemClick callback into formDataMap, and
 * some answers also set the static FormName and people fields or the formType preference. Next
 * requires loaded details and one answer per row.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.FormDataBean;
import com.pelterel.bean.user.GoodsDateilBean;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ACache;
import com.pelterel.util.ParseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FormDataActivity extends BaseActivity {

    Toolbar title_toolbar;
    ImageView iv_back;
    TextView tv_title_txt;
    RecyclerView recyclerView;

    private FormDataAdapter adapter;

    /**
     * The adapter is built on this list, so the handler adds the parsed questions here and then
     * notifies the adapter.
     */
    private List<FormDataBean> formDataBeans = new ArrayList<>();

    /**
     * Maps a question's type to the id of the picked answer; a later pick in the same question
     * overwrites the entry, so the size counts answered types. It is cached under "formData" when
     * moving on.
     */
    private Map<String, Integer> formDataMap = new HashMap<>();

    /**
     * Last question and answer text reported by the adapter; each pick overwrites them.
     */
    private String mQuestion;
    private String mAnswer;

    /**
     * Read from the intent and forwarded to the next screen; value also names the item whose
     * details are fetched.
     */
    private ArrayList<Integer> goodsIds;
    private String value;
    private ArrayList<Integer> goodsTypes;
    /**
     * Set only when the detail response is parsed, so null means the details have not arrived or
     * the request failed.
     */
    private GoodsDateilBean goodsDateilBean;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_form_data;
    }


    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.back);
        tv_title_txt.setText("信息填写");
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initDatas() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras no request is made, so goodsDateilBean stays null and next always
        // refuses.
        if (null != bundle) {
            goodsTypes = bundle.getIntegerArrayList("goodsTypes");
            goodsIds = bundle.getIntegerArrayList("goodsIds");
            value = getIntent().getExtras().getString("value");
            // The dialog shown here is closed by mHandler for either outcome.
            showDialog(null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpHelper.api_goods_index_goods_dateil(value, FormDataActivity.this, FormDataActivity.this);
                }
            }).start();
        }

        adapter = new FormDataAdapter(formDataBeans);
        // Records the question and answer text and puts the answer id under the question's type.
        adapter.setItemClick(new FormDataAdapter.ItemClick() {
            @Override
            public void itemClick(String mQuestion, String mAnswer, String type, int id) {
                FormDataActivity.this.mQuestion = mQuestion;
                FormDataActivity.this.mAnswer = mAnswer;
                formDataMap.put(type, id);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_next:
                LogUtils.e(FormDataActivity.class.getSimpleName(), formDataMap);

                if (goodsDateilBean == null) {
                    ToastUtils.showShort("获取委托详情失败，请返回重试！");
                    return;
                }

                // Every row needs an answer: with three questions, three distinct types must be in
                // the map before this passes.
                if (formDataMap.size() != adapter.getItemCount()) {
                    ToastUtils.showShort("请选择基本信息");
                    return;
                }

                // Extras exist here, because goodsDateilBean is only set after the request that
                // initDatas starts when extras are present.
                String type = getIntent().getExtras().getString("type");

                // FormName and people are read from the adapter's static fields and hold whatever
                // the last trustee and principal answers set, or the "" the constructor set.
                startActivity(new Intent(this, UploadUserData1Activity.class)
                        .putExtra("FormName", FormDataAdapter.FormName)
                        .putExtra("people", FormDataAdapter.people)
                        .putIntegerArrayListExtra("goodsTypes", goodsTypes)
                        .putIntegerArrayListExtra("goodsIds", goodsIds)
                        .putExtra("value", String.valueOf(value))
                        .putExtra("object2", goodsDateilBean).putExtra("type", type));
                // HashMap is Serializable, so the map can be stored in the cache under "formData".
                ACache.get(this).put("formData", (Serializable) formDataMap);
                break;
        }
    }


    /**
     * FormName and people are static; each new adapter resets them to "" so a fresh questionnaire
     * starts without earlier choices.
     */
    static class FormDataAdapter extends BaseQuickAdapter<FormDataBean, BaseViewHolder> {
        public static String FormName = "";
        public static String people = "";

        public FormDataAdapter(List<FormDataBean> data) {
            super(R.layout.item_form_data, data);
            FormName = "";
            people = "";
        }

        @Override
        protected void convert(BaseViewHolder helper, final FormDataBean item) {
            // Both number views get the same 1-based label, so the row at position 0 shows "1、".
            helper.setText(R.id.tv_question_number, helper.getLayoutPosition() + 1 + "、")
                    .setText(R.id.tv_question_number2, helper.getLayoutPosition() + 1 + "、")
                    .setText(R.id.tv_question, item.getQuestion());
            // Each bind builds a new layout manager and child adapter for this question's answers.
            RecyclerView recyclerView = helper.getView(R.id.recyclerView_child);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            final FormDataChildAdapter childAdapter = new FormDataChildAdapter(item.getAnswer());
            childAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The activity is told first, then the tapped row is marked; itemClick is null
                    // if no listener was set.
                    if (itemClick != null) {
                        itemClick.itemClick(item.getQuestion(), item.getAnswer().get(position).getName(), item.getType(), item.getAnswer().get(position).getId());
                    }

                    childAdapter.singleChoose(position);

                    // Questions are recognised by substrings of their text. A sole-ownership or
                    // single-purchase answer stores formType 1 in SPUtils and any other answer
                    // stores 0, overwriting the earlier value.
                    if (item.getQuestion().contains("选择产权证类型") || item.getQuestion().contains("选择产权类型")) {
                        if (item.getAnswer().get(position).getName().contains("单独所有")) {
                            SPUtils.getInstance().put("formType", 1);
                        } else {
                            SPUtils.getInstance().put("formType", 0);
                        }
                    } else if (item.getQuestion().contains("共同购买的人数")) {
                        if (item.getAnswer().get(position).getName().contains("单独购买")) {
                            SPUtils.getInstance().put("formType", 1);
                        } else {
                            SPUtils.getInstance().put("formType", 0);
                        }
                    } else if (item.getQuestion().contains("委托人是单人还是多人")) {
                        // An answer containing "单人" is reduced to exactly "单人", while any other
                        // answer name is kept whole; the trustee question below does the same for
                        // FormName.
                        if (item.getAnswer().get(position).getName().contains("单人")) {
                            people = "单人";
                        } else {
                            people = item.getAnswer().get(position).getName();
                        }

                    } else if (item.getQuestion().contains("受托人是单人还是多人")) {
                        if (item.getAnswer().get(position).getName().contains("单人")) {
                            FormName = "单人";
                        } else {
                            FormName = item.getAnswer().get(position).getName();
                        }
                    }


                }
            });
            recyclerView.setAdapter(childAdapter);
        }

        class FormDataChildAdapter extends BaseQuickAdapter<FormDataBean.AnswerBean, BaseViewHolder> {

            public FormDataChildAdapter(List<FormDataBean.AnswerBean> data1) {
                super(R.layout.item_form_data_child, data1);
            }

            /**
             * -1 matches no row, so nothing is checked until singleChoose is called.
             */
            private int lastClickPosition = -1;//定义上次位置

            @Override
            protected void convert(BaseViewHolder helper, FormDataBean.AnswerBean item) {
                helper.setText(R.id.checkbox, "  " + item.getName());
                // Only the row at lastClickPosition is checked; every other row is unchecked
                // explicitly, so a recycled view does not keep an old state.
                if (helper.getLayoutPosition() == lastClickPosition) {
                    helper.setChecked(R.id.checkbox, true);  //选中
                } else {
                    helper.setChecked(R.id.checkbox, false);  //反选
                }
            }

            /**
             * 单选
             *
             * @param position
             */

            public void singleChoose(int position) {
                lastClickPosition = position;
                // Rebinding every row clears the previous check mark and sets the new one.
                notifyDataSetChanged();
            }


        }


        /**
         * One listener at a time, set by the activity in initDatas.
         */
        private ItemClick itemClick;

        public void setItemClick(ItemClick itemClick) {
            this.itemClick = itemClick;
        }

        public interface ItemClick {
            void itemClick(String question, String mAnswer, String type, final int id);
        }

    }

    @Override
    protected void success(JSONObject object, String apiPath, boolean flag) {
        switch (apiPath) {
            // The data string is handed to mHandler, so parsing and the list update happen on the
            // main thread whatever thread calls success.
            case "goods/index/goodsDateil":
                try {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = object.getString("data");
                    mHandler.sendMessage(msg);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String apiPath, String msg, JSONObject object) {
        // Carries the message text with what set to 0, so the handler shows it as a toast.
        Message msg2 = Message.obtain();
        msg2.what = 0;
        msg2.obj = msg;
        mHandler.sendMessage(msg2);
    }

    /**
     * Created while the activity is constructed on the main thread, so this Handler uses the main
     * looper and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the dialog from initDatas for both outcomes.
            dismiss();
            switch (msg.what) {
                case 0://失败

                    ToastUtils.showShort(String.valueOf(msg.obj));
                    break;
                case 1://委托详情

                    // The parsed details supply the questions; addAll appends them to the list the
                    // adapter was built on.
                    goodsDateilBean = ParseUtils.parseJsonObject((String) msg.obj, GoodsDateilBean.class);

                    formDataBeans.addAll(goodsDateilBean.getQuestion());
                    adapter.notifyDataSetChanged();

                    break;
            }
        }
    };
}
