/*
 * Collects entrustees for each entrustment type of an upload before moving on. initDatas reads the
 * upload bean from the intent, builds one TypeEntrustBean per goods type with an empty entrustee
 * list, and shows those rows through AddEntrustListAdapter. The add and choose buttons open other
 * screens for a result, and any entrustee list that comes back is appended to the type at the
 * returned position before the adapter is refreshed. The next button requires every type to have
 * at least one entrustee, then passes the bean to one of two screens depending on a stored form
 * type.
 */
package com.pelterel.activity.user.trustee;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.user.AddEntrustUserActivity;
import com.pelterel.activity.user.AddOtherPartierActivity;
import com.pelterel.activity.user.PenRecordActivity;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.TypeEntrustBean;
import com.pelterel.bean.user.UploadEntrustDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//委托方列表的展示界面
public class AddTrusteeListActivity extends BaseActivity {

    TextView tv_title_txt;
    ImageView iv_back;
    RecyclerView recyclerView;
    private AddEntrustListAdapter mAdapter;
    /**
     * Its entrustee type list is the one the adapter renders, and returned results are added
     * straight into it.
     */
    private UploadEntrustDataBean uploadEntrustDataBean;
    String formName,people;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_trustee_list;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.title_toolbar).setBackgroundColor(getResources().getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.back);
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("上传资料");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));



    }


    @Override
    protected void initDatas() {
        // The intent extras must be present and hold the "object" bean, because everything below
        // reads from it.
        uploadEntrustDataBean = (UploadEntrustDataBean) getIntent().getExtras().getSerializable("object");
        formName = getIntent().getExtras().getString("FormName");
        people = getIntent().getExtras().getString("people");
        List<TypeEntrustBean> list = new ArrayList<>();
        // Each goods type becomes one row, with its type code stored as text so the adapter can
        // map it to a label.
        for (int i = 0; i < uploadEntrustDataBean.getGoodsTypes().size(); i++) {
            TypeEntrustBean bean = new TypeEntrustBean();
            bean.setTypeName(""+uploadEntrustDataBean.getGoodsTypes().get(i));
            bean.setList(new ArrayList<>());
            // The inner loop only stops at the matching index, so the id is taken from goodsIds at
            // the same index as the type; for types [1, 2] and ids [10], the first row gets id
            // "10" and the second gets none.
            for (int i1 = 0; i1 < uploadEntrustDataBean.getGoodsIds().size(); i1++) {
                if(i==i1){
                    bean.setId(""+uploadEntrustDataBean.getGoodsIds().get(i1));
                    break;
                }
            }
            list.add(bean);
        }
        // Storing the list on the upload bean makes it the one copy that both the adapter and the
        // next screens see.
        uploadEntrustDataBean.setEntrustTypeInfoList(list);
        if(uploadEntrustDataBean.getMore() != null){
            for (int i = 0; i < uploadEntrustDataBean.getMore().size(); i++) {
                for (int i1 = 0; i1 <  uploadEntrustDataBean.getMore().get(i).getList().size(); i1++) {
                    // Entries under "more" with an empty or null pdf are removed from their lists
                    // in place.
                    if(StringUtils.isEmpty( uploadEntrustDataBean.getMore().get(i).getList().get(i1).getPdf())){
                        uploadEntrustDataBean.getMore().get(i).getList().remove(i1);
                        // 移除后下一项前移到当前下标，需重新检查
                        i1--;
                    }
                }
            }
        }

        mAdapter = new AddEntrustListAdapter(this, uploadEntrustDataBean.getEntrustTypeInfoList());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onBtnAddClick(int position) {
                // The row position is sent with the request so the result can be added back to the
                // same type.
                Intent intent = new Intent(AddTrusteeListActivity.this, AddEntrustUserActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("FormName", formName);
                // Request codes 1 and 2 are not told apart on return; both results go through
                // addEntrustList.
                startActivityForResult(intent, 1);

            }

            @Override
            public void onChoseBtnClick(int position) {
                Intent intent = new Intent(AddTrusteeListActivity.this, ChoseEntrustListActivity.class);
                intent.putExtra("position", position);
                startActivityForResult(intent, 2);

            }
        });
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_next:
                // Any type still without entrustees blocks the next step with a toast.
                if (!checkEntrustChoose()) {
                    ToastUtils.showShort("委托类型需要添加受托人");
                    return;
                }
                // Form type 1 goes straight to the record screen with an empty other-party list;
                // any other value goes to the other-party screen along with the "people" extra.
                if(SPUtils.getInstance().getInt("formType") == 1){
                    ArrayList<UploadEntrustDataBean.OtherUserBean> list = new ArrayList<>();
                    uploadEntrustDataBean.setOther_user(list);
                    startActivity(new Intent(this, PenRecordActivity.class).putExtra("object", uploadEntrustDataBean));

                }else {
                    startActivity(new Intent(this, AddOtherPartierActivity.class).putExtra("people",people).putExtra("object", uploadEntrustDataBean));

                }






                break;
        }
    }

    //检测是否选择了委托列表
    private boolean checkEntrustChoose() {
        // With no types at all the loop has nothing to check and the method returns true; a single
        // type with a null or empty list makes it return false.
        List<TypeEntrustBean> entrustTypeInfoList = uploadEntrustDataBean.getEntrustTypeInfoList();
        if (entrustTypeInfoList == null)
            return false;
        for (TypeEntrustBean typeEntrustBean : uploadEntrustDataBean.getEntrustTypeInfoList()) {
            if (typeEntrustBean.getList() == null || typeEntrustBean.getList().size() == 0)
                return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored, and any returned intent is merged; returning
        // without data changes nothing.
        if (data != null)

            addEntrustList(data);
    }

    //添加委托列表
    private void addEntrustList(Intent data) {
        ArrayList<UploadEntrustDataBean.EntrustBean> list = null;
        list = (ArrayList<UploadEntrustDataBean.EntrustBean>) data.getSerializableExtra("result");
        // A result without a "result" list leaves everything unchanged.
        if (list == null)
            return;

            // A missing position defaults to 0, the first type; entrust defaults to 0, which is
            // what the chooser screen yields because it sends no "entrust" extra.
            int position = data.getIntExtra("position", 0);
            uploadEntrustDataBean.setEntrust(data.getIntExtra("entrust", 0));
            // New entrustees are appended, so choosing the same person twice adds a second entry.
            uploadEntrustDataBean.getEntrustTypeInfoList().get(position).getList().addAll(list);
            // Passing the same list object back still redraws all rows, so counts and nested lists
            // update.
            mAdapter.setList(uploadEntrustDataBean.getEntrustTypeInfoList());
    }

    @Override
    protected void fail(String tag, String msg, JSONObject jsonObject) {

    }

    @Override
    protected void success(JSONObject jsonObject, String tag, boolean success) {

    }
}
