/*
 * Shows an inquiry record screen: a consent notice, a vertical list of record entries taken from
 * the bean passed in the Intent, and a submit button that opens an upload dialog. initViews styles
 * the views and sets the list's layout manager. initDatas picks the list contents by the runtime
 * type of the extra and builds the dialog. onClick opens the dialog only when every entry reports
 * isYes. The network callbacks success and fail do nothing here.
 */
package com.pelterel.activity.user;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.adapter.user.PenRecordAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.GoodsDateilBean;
import com.pelterel.bean.user.PenRecordBean;
import com.pelterel.bean.user.UploadDataBean;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.dialog.DialogUploadDataSubmit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PenRecordActivity extends BaseActivity {

    Toolbar title_toolbar;
    TextView tv_title_txt;
    TextView tv_txt;
    RecyclerView recyclerView;

    private List<GoodsDateilBean.ProblemBean> problemBeans = new ArrayList<>();
    private PenRecordAdapter         adapter;
    private DialogUploadDataSubmit uploadDataSubmit;
    private UploadDataBean           uploadDataBean;
    private UploadEntrustDataBean uploadEntrustDataBean;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.title_toolbar).init();
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("询问笔录");
        title_toolbar.setBackgroundResource(R.mipmap.bg_user_home_top);

        // Two colored font segments are joined into one HTML string so that Html.fromHtml can
        // render them as spans in a single TextView.
        String text = String.format("<font color=\"%s\">%s</font><font color=\"%s\">%s</font>", "#DA251C", "", "#989699", "“确定”将视为您本人已审阅认可本笔录并同意使用您的电子签名，根据《电子签名法》第十四条，电子签名与手写签名或盖章具有同等的法律效力，您将对使用电子签名的行为负责，如因此产生相关的法律后果由您自行承担。");

        tv_txt.setText(Html.fromHtml(text));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pen_record;
    }

    @Override
    protected void initDatas() {
        Bundle extras = getIntent().getExtras();
        // With no extras, adapter stays null, so a later submit tap does nothing.
        if (extras == null) return;
        Object object = extras.get("object");
        // The dialog gets the raw extra whatever its type, before the type checks run.
        uploadDataSubmit = new DialogUploadDataSubmit (this , object);
        if (object instanceof UploadDataBean) {
            uploadDataBean = (UploadDataBean)object;
            // This type carries no records, so the empty list lets submit go to the dialog.
            adapter = new PenRecordAdapter(problemBeans);
            recyclerView.setAdapter(adapter);
        }else if (object instanceof UploadEntrustDataBean) {
            uploadEntrustDataBean = (UploadEntrustDataBean)object;
            // Copies the bean's entries into the activity's own list, which the adapter then
            // displays.
            problemBeans.addAll(uploadEntrustDataBean.getProblemBeans());
            adapter = new PenRecordAdapter(problemBeans);
            recyclerView.setAdapter(adapter);

        }
    }

    @Override
    protected void success(JSONObject jsonObject, String method, boolean result) {

    }

    @Override
    protected void fail(String method, String error, JSONObject errorObject) {

    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_back:
                finish();
                break;

            case R.id.tv_submit:  //提交笔录
                // The adapter is null when initDatas found no extras, or an extra of neither known
                // type.
                if (adapter != null) {
                    // Scans the entries in order and stops at the first one not marked yes. For
                    // example, with three entries where the second is false, the toast shows and
                    // the dialog stays closed. An empty list passes straight through to the
                    // dialog.
                    for (int i = 0; i < adapter.getPenRecordBeans().size(); i++) {
                        PenRecordBean penRecordBean = adapter.getPenRecordBeans().get(i);
                        if (!penRecordBean.isYes()) {
                            ToastUtils.showShort("请认真阅读笔录！");
                            return;
                        }
                    }
                    LogUtils.e("笔录 -----> " + GsonUtils.toJson(adapter.getPenRecordBeans()));
                    uploadDataSubmit.show();
                }
                break;


        }
    }
}
