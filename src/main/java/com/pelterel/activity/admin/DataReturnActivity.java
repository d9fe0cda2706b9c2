/*
 * Lets an admin send a notary order's materials back, with reasons. initDatas reads the order from
 * the intent extras and requests its detail on a worker thread. success passes the JSON data
 * string to mHandler, which parses it on the main thread into dataReturnDetailBean and builds
 * childObjects, the child rows of the expandable list. Pressing submit rebuilds the whole
 * attachment tree as UploadDataReturnBean objects and collects the refusal reasons stored on the
 * child rows. It then requires a typed reason, and Databack posts all three to the verify
 * endpoint, closing the screen on success.
 */
package com.pelterel.activity.admin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.adapter.admin.order.DataReturnAdapter;
import com.pelterel.adapter.admin.order.DataReturnVideoAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.admin.DataBean;
import com.pelterel.bean.admin.DataReturnDetailBean;
import com.pelterel.bean.admin.NotaryOrderDetailBean;
import com.pelterel.bean.admin.UploadDataReturnBean;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.ACache;
import com.pelterel.view.NestedExpandaleListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReturnActivity extends BaseActivity {
    NestedExpandaleListView expandableListView;
    RecyclerView rec_return_video;
    TextView tv_title_txt;

    EditText et_reason;
    /**
     * Stays null until the detail response is parsed, and onClick checks it to keep submit inert
     * before then.
     */
    private DataReturnDetailBean dataReturnDetailBean;
    private DataReturnVideoAdapter videoAdapter;
    private DataReturnAdapter adapter;
    /**
     * Holds one list per attach group at the same index as getAttach(), with "word" items removed;
     * it is the adapter's child data and the source of per-item refusal reasons.
     */
    private List<List<DataReturnDetailBean.AttachBean.ListBeanX>> childObjects;
    /**
     * A set, so identical reasons typed on several items are sent once, and their order is not
     * kept.
     */
    private Set<String> refusereasonList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_data_return;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true).init();
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("资料回退");

        // A vertical linear layout for the video list; this screen never gives it an adapter.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_return_video.setLayoutManager(manager);

        // Before a group toggles, any child holding focus loses it, so a focused input does not
        // sit in rows the list is about to redraw.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int i, long l) {
                if (!ObjectUtils.isEmpty(rec_return_video.getFocusedChild())) {//当前如果有EditText获得焦点,则清楚焦点
                    rec_return_video.getFocusedChild().clearFocus();
                }
                if (!ObjectUtils.isEmpty(expandableListView.getFocusedChild())) {//当前如果有EditText获得焦点,则清楚焦点
                    expandableListView.getFocusedChild().clearFocus();
                }
                // Returning false leaves the click unhandled, so ExpandableListView still expands
                // or collapses the group.
                return false;
            }
        });
    }

    @Override
    protected void initDatas() {
        // Created fresh here so that onClick and Databack always have a set to clear and fill.
        refusereasonList = new HashSet<>();
        Bundle extras = getIntent().getExtras();
        // With no extras no request is made, and the screen stays empty with submit doing nothing.
        if (null != extras) {
            NotaryOrderDetailBean orderDetailBean = (NotaryOrderDetailBean) extras.getSerializable("object");
            // The loading dialog is closed either by mHandler when a result arrives or by fail.
            showDialog(null);
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The order number drives the detail request; the lambdas route the outcome
                    // back to this activity's success and fail overrides.
                    HttpHelper.api_user_notary_verify_order_detail(orderDetailBean.getData().getInfo().getOrdernum(), (o, s, b) -> success(o, s, b), (s, s1, o) -> fail(s, s1, o));
                }
            });
            th.start();
        }
    }

    /**
     * Created with the default constructor while the activity is built, so it runs on the main
     * thread; network callbacks post here so that parsing and view updates happen there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            dismiss();
            switch (message.what) {
                case 0:
                    String s = String.valueOf(message.obj);
                    LogUtils.e("---------->>> " + s);
                    dataReturnDetailBean = GsonUtils.fromJson(s, DataReturnDetailBean.class);
                    childObjects = new ArrayList<>();
                    // For each group, copy every child except those of type "word". Example: a
                    // group with items typed identityinfo, word and contract gives a child list of
                    // two, identityinfo and contract.
                    for (int i = 0; i < dataReturnDetailBean.getAttach().size(); i++) {
                        DataReturnDetailBean.AttachBean attachBean = dataReturnDetailBean.getAttach().get(i);
                        List<DataReturnDetailBean.AttachBean.ListBeanX> listBeanXES = new ArrayList<>();
                        for (int j = 0; j < attachBean.getList().size(); j++) {
                            if (!attachBean.getList().get(j).getType().equals("word")) {
                                listBeanXES.add(attachBean.getList().get(j));
                            }
                        }
                        childObjects.add(listBeanXES);
                    }
                    // The adapter takes the unfiltered groups with the filtered children, so group
                    // headers come from getAttach() while rows come from childObjects.
                    adapter = new DataReturnAdapter(dataReturnDetailBean.getAttach(), childObjects);
                    expandableListView.setAdapter(adapter);
                    break;
                // Reached only when success sees the verify endpoint path.
                case 1:
                    finish();
                    ToastUtils.showShort("提交成功！");
                    break;
            }
            super.handleMessage(message);
        }
    };

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_back_submit:
                // Nothing can be sent until the order detail has loaded.
                if (dataReturnDetailBean == null) {
                    break;
                }
                // Mirrors every attach group into the upload format, keeping all children, "word"
                // items included, unlike childObjects.
                List<UploadDataReturnBean> uploadDataReturnEntityList = new ArrayList<>();
                for (int i = 0; i < dataReturnDetailBean.getAttach().size(); i++) {
                    UploadDataReturnBean uploadDataReturnEntity = new UploadDataReturnBean();
                    uploadDataReturnEntity.setName(dataReturnDetailBean.getAttach().get(i).getName());
                    uploadDataReturnEntity.setUser_type(dataReturnDetailBean.getAttach().get(i).getUser_type());
                    uploadDataReturnEntity.setOrdernum(dataReturnDetailBean.getAttach().get(i).getOrdernum());
                    uploadDataReturnEntity.setId(dataReturnDetailBean.getAttach().get(i).getId());
                    List<UploadDataReturnBean.ListBean> listBeanList = new ArrayList<>();
                    for (int j = 0; j < dataReturnDetailBean.getAttach().get(i).getList().size(); j++) {
                        UploadDataReturnBean.ListBean listBean = new UploadDataReturnBean.ListBean();
                        listBean.setType(dataReturnDetailBean.getAttach().get(i).getList().get(j).getType());
                        // identityinfo and word items carry a flat list of name, pdf and error
                        // entries.
                        if (dataReturnDetailBean.getAttach().get(i).getList().get(j).getType().equals("identityinfo") || dataReturnDetailBean.getAttach().get(i).getList().get(j).getType().equals("word")) {
                            List identityinfoBeanList = new ArrayList<>();
                            for (int k = 0; k < dataReturnDetailBean.getAttach().get(i).getList().get(j).getData().size(); k++) {
                                UploadDataReturnBean.ListBean.IdentityinfoBean identityinfoBean = new UploadDataReturnBean.ListBean.IdentityinfoBean();
                                identityinfoBean.setError(dataReturnDetailBean.getAttach().get(i).getList().get(j).getData().get(k).getError());
                                identityinfoBean.setName(dataReturnDetailBean.getAttach().get(i).getList().get(j).getData().get(k).getName());
                                identityinfoBean.setPdf(dataReturnDetailBean.getAttach().get(i).getList().get(j).getData().get(k).getPdf());
                                identityinfoBeanList.add(identityinfoBean);
                            }
                            listBean.setData(identityinfoBeanList);
                        } else {
                            // contract items nest one level deeper: each contract has a name plus
                            // its own list of name, pdf and error entries. Items of any other type
                            // are sent with only their type and no data.
                            if (dataReturnDetailBean.getAttach().get(i).getList().get(j).getType().equals("contract")) {
                                List contractBeanList = new ArrayList<>();
                                for (int k = 0; k < dataReturnDetailBean.getAttach().get(i).getList().get(j).getData().size(); k++) {
                                    UploadDataReturnBean.ListBean.ContractBean contractBean = new UploadDataReturnBean.ListBean.ContractBean();
                                    contractBean.setName(dataReturnDetailBean.getAttach().get(i).getList().get(j).getData().get(k).getName());
                                    List<UploadDataReturnBean.ListBean.ContractBean.ContractListBean> contractListBeanList = new ArrayList<>();
                                    for (int m = 0; m < dataReturnDetailBean.getAttach().get(i).getList().get(j).getData().get(k).getList().size(); m++) {
                                        UploadDataReturnBean.ListBean.ContractBean.ContractListBean contractListBean = new UploadDataReturnBean.ListBean.ContractBean.ContractListBean();
                                        contractListBean.setError(dataReturnDetailBean.getAttach().get(i).getList().get(j).getData().get(k).getList().get(m).getError());
                                        contractListBean.setName(dataReturnDetailBean.getAttach().get(i).getList().get(j).getData().get(k).getList().get(m).getName());
                                        contractListBean.setPdf(dataReturnDetailBean.getAttach().get(i).getList().get(j).getData().get(k).getList().get(m).getPdf());
                                        contractListBeanList.add(contractListBean);
                                    }
                                    contractBean.setList(contractListBeanList);
                                    contractBeanList.add(contractBean);
                                }
                                listBean.setData(contractBeanList);
                            }
                        }
                        listBeanList.add(listBean);
                    }
                    uploadDataReturnEntity.setList(listBeanList);
                    uploadDataReturnEntityList.add(uploadDataReturnEntity);
                }
                LogUtils.e("资料退回", GsonUtils.toJson(uploadDataReturnEntityList));


                // Cleared on each press because Databack adds the typed reason to this same set;
                // without it, reasons from earlier attempts would be sent again.
                refusereasonList.clear();
                if (childObjects != null && childObjects.size() > 0) {
                    Iterator<List<DataReturnDetailBean.AttachBean.ListBeanX>> iterator = childObjects.iterator();
                    while (iterator.hasNext()) {
                        List<DataReturnDetailBean.AttachBean.ListBeanX> next = iterator.next();
                        // Only rows in childObjects are scanned, so a refusal reason on a "word"
                        // item is never collected.
                        for (DataReturnDetailBean.AttachBean.ListBeanX listBeanX : next) {
                            String refusereason = listBeanX.getRefusereason();
                            if (!StringUtils.isEmpty(refusereason)) {
                                refusereasonList.add(refusereason);
                            }
                        }
                    }
                    LogUtils.e("退回理由", GsonUtils.toJson(refusereasonList));
                }

                // The typed reason is checked only after the payload is built. An empty field
                // stops the submission here, before the dialog opens.
                if (StringUtils.isEmpty(et_reason.getText().toString())) {
                    ToastUtils.showShort("请输入退回理由！");
                    return;
                }
                showDialog(null);
                // The request setup runs off the main thread; the three collections are handed
                // over as built above.
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Databack(refusereasonList,dataReturnDetailBean,uploadDataReturnEntityList);
                    }

                });
                th.start();//线程启动
        }
    }

    /**
     * Sends the return as three form parameters: the reason set as a JSON array, the order number,
     * and the marked attachment tree as JSON. The token saved in ACache goes in the XX-Token
     * header.
     */
    private void Databack(Set<String> refusereasonList,  DataReturnDetailBean dataReturnDetailBean, List<UploadDataReturnBean> marked) {
        // The reason typed in et_reason joins the per-item reasons. Example: item reasons
        // {"blurry"} and typed "incomplete" are sent as both strings, in the set's order.
        refusereasonList.add(et_reason.getText().toString());
        String ordernum = dataReturnDetailBean.getInfo().getOrdernum();
        // The base address can be overridden by a system property; the endpoint path is appended
        // to it.
        OkHttpUtils.post()
                .url(System.getProperty("pelterel.api.url", "https://app.example/api.php?s=") + "user/Notary/verify")
                .addHeader("Content-Type", "application/json")
                .addHeader("XX-Device-Type", "android")
                .addHeader("XX-Token", ACache.get(this).getAsString("token"))
                .addParams("error", GsonUtils.toJson(refusereasonList))
                .addParams("ordernum", ordernum)
                .addParams("attach", GsonUtils.toJson(marked))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error the dialog closes but the screen stays open, so the admin can
                        // press submit again.
                        ToastUtils.showShort("提交失败，请重试");
                        dialog.cancel();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        DataBean dataBean = gson.fromJson(response, DataBean.class);
                        // A code of 1 counts as success; any other code shows the server's message
                        // and keeps the screen open.
                        if (dataBean.getCode() == 1) {
                            ToastUtils.showShort("退回成功");
                            dialog.cancel();
                            finish();
                        } else {
                            ToastUtils.showShort(dataBean.getMsg());
                            dialog.cancel();
                        }
                    }
                });
    }

    /**
     * s is matched against endpoint paths to choose the handler message; unmatched paths are
     * ignored.
     */
    @Override
    protected void success(JSONObject o, String s, boolean b) {
        switch (s) {
            // Only the "data" field of the response is forwarded, as a string for mHandler to
            // parse.
            case "user/Notary/verifyOrderDetail":
                try {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = o.getString("data");
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "user/Notary/verify":
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
                break;
        }
    }

    /**
     * Closes the loading dialog and shows the failure text from s1.
     */
    @Override
    protected void fail(String s, String s1, JSONObject o) {
        dismiss();
        ToastUtils.showShort(s1);
    }

    /**
     * Collects every view under the window's decor view, not counting the decor view itself.
     */
    public List<View> getAllChildViews() {
        View view = getWindow().getDecorView();
        return getAllChildViews(view);
    }

    /**
     * Walks the tree depth-first, adding each child before its descendants. Example: a group
     * holding A, where A holds B and C, gives [A, B, C]; a view that is not a ViewGroup gives an
     * empty list.
     */
    private List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                //再次 调用本身（递归）
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

}
