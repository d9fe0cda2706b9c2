/*
 * Shows the contract files for an order and lets the current party sign them, uploading the drawn
 * signature and then opening a code-entry dialog. initDatas picks the signer side from the
 * "object" extra and fills the grid. The submit click saves the signature to a local PNG and hands
 * its path to mHandler. mHandler then runs a chain of messages: 1000 uploads the file to OSS, 0
 * reports the resulting URL to the server, and 1 shows the dialog, with success and fail feeding
 * the server response back into the chain. type, an_status and the order beans are set in
 * initDatas and read by the later steps.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelterel.R;
import com.pelterel.adapter.user.UserUploadDataFileAdapter;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.OrderDetailBeanV2;
import com.pelterel.bean.user.OrderDetailOtherUserBean;
import com.pelterel.bean.user.WordBeanV2;
import com.pelterel.dialog.DialogAnXinInputCode;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.OSSUploadUtil;
import com.pelterel.view.SignatureView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签电子合同
 */
public class OrderContractActivity extends BaseActivity {

    /**
     * Filled by OrderContractActivity$$ViewBinder and null until binding runs, which is why
     * onDestroy null-checks view_signature.
     */
    TextView tv_title_txt;
    RecyclerView recyclerView;
    RelativeLayout rl_signature_layout;
    SignatureView view_signature;

    /**
     * initDatas sets at most one of these two beans, matching type, and the other stays null.
     */
    private OrderDetailBeanV2 orderDetailBeanV2;
    private OrderDetailOtherUserBean orderDetailOtherUserBean;
    private UserUploadDataFileAdapter fileAdapter;
    private List<WordBeanV2> wordBeanV2s = new ArrayList<>();
    /**
     * Signing state copied from whichever bean arrived; the value 4 hides the signature area and
     * blocks submit.
     */
    private int an_status;
    private String pdf_url;
    /**
     * Either "TYPE_ENTRUST" or "TYPE_OTHER"; it chooses which upload endpoint is called and how
     * the code dialog is set up.
     */
    private String type;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_contract;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(R.id.title_toolbar).init();
    }

    @Override
    protected void initViews() {
        tv_title_txt.setText("查看合同");

        // Shows four files per row in the contract grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Object object = bundle.get("object");
            // Cleared before refilling so that a second call does not duplicate entries.
            wordBeanV2s.clear();
            if (object instanceof OrderDetailBeanV2) {
                //委托人抬头
                orderDetailBeanV2 = (OrderDetailBeanV2) object;
                type = "TYPE_ENTRUST";
                an_status = orderDetailBeanV2.getAn_status();
                wordBeanV2s.addAll(orderDetailBeanV2.getWord());
            } else if (object instanceof OrderDetailOtherUserBean) {
                //当事人抬头
                orderDetailOtherUserBean = (OrderDetailOtherUserBean) object;
                type = "TYPE_OTHER";
                an_status = orderDetailOtherUserBean.getAn_status();
                wordBeanV2s.addAll(orderDetailOtherUserBean.getWord());
            }

            // When all contracts are already signed the signature pad is hidden, and onClick also
            // rejects submit in this state.
            if (an_status == 4) rl_signature_layout.setVisibility(View.GONE);
            fileAdapter = new UserUploadDataFileAdapter(wordBeanV2s);
            recyclerView.setAdapter(fileAdapter);
            fileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Each file's getPdf() value is parsed as a URI and handed to whatever app
                    // handles ACTION_VIEW for it.
                    intent.setData(Uri.parse(wordBeanV2s.get(position).getPdf()));
                    startActivity(intent);

                    // One second after the viewer is launched, the tapped position is passed to
                    // the adapter's multipleChoose. position is final so the delayed runnable can
                    // capture it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fileAdapter.multipleChoose(position);
                        }
                    }, 1000);

                }
            });
        }
    }

    /**
     * Receives the back and submit taps wired by the ViewBinder.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_submit:
                if (an_status == 4) {
                    ToastUtils.showShort("所有合同都已完成签字！");
                    return;
                } else {
                    // Submit stops here until the user has drawn on the pad, as reported by
                    // getTouched.
                    if (!view_signature.getTouched()) {
                        ToastUtils.showShort("请在签名区域签名！");
                        return;
                    }
                    try {
                        // The image goes to a folder named after the app package under external
                        // storage, created on first use. The file is always named signature.png,
                        // so each submit overwrites the previous one.
                        File rootPath = new File(Environment.getExternalStorageDirectory() + File.separator + AppUtils.getAppPackageName() + File.separator);
                        if (!rootPath.exists()) {
                            rootPath.mkdirs();
                        }
                        File file = new File(rootPath, "signature.png");
                        //签名保存到本地
                        view_signature.save(file.getPath(), true, 0);

                        // The saved path travels in message 1000, posted 500 ms later. An
                        // IOException from save skips this step and only shows a toast.
                        Message message = Message.obtain();
                        message.what = 1000;
                        message.obj = view_signature.getSavePath();
                        mHandler.sendMessageDelayed(message, 500);

                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("签名保存失败！");
                    }
                }
                break;
        }
    }

    /**
     * Message codes: 0 uploads the image URL in obj on a new thread. 1000 carries the local file
     * path, which is uploaded first. 1 carries the server "msg" after a successful upload and opens the code dialog.
     */
    private Handler mHandler = new Handler() {
        // Runs on the thread that created mHandler, and the activity is constructed on the main
        // thread, so every case may touch views. The network calls are moved onto new threads.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 上传签名图片地址
                    final String imageUrl = String.valueOf(msg.obj);
                    // The entrust side reports by order number to the Anxint endpoint, and the
                    // other party by the bean's id to the Anxin endpoint. Both report back to
                    // success or fail with the matching api string.
                    if (type.equals("TYPE_ENTRUST")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpHelper.api_user_anxint_updateimguel(orderDetailBeanV2.getInfo().getOrdernum(), imageUrl,
                                        OrderContractActivity.this::success, OrderContractActivity.this::fail);
                            }
                        }).start();
                    } else if (type.equals("TYPE_OTHER")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpHelper.api_user_anxin_updateimguel(String.valueOf(orderDetailOtherUserBean.getId()), imageUrl,
                                        OrderContractActivity.this::success, OrderContractActivity.this::fail);
                            }
                        }).start();
                    }
                    break;
                case 1000:
                    final String path = (String) msg.obj;
                    LogUtils.e("path = " + path);
                    File file = new File(path);
                    // If the saved file is missing, nothing is uploaded and no progress dialog is
                    // shown.
                    if (!FileUtils.isFile(file)) return;
                    showDialog(null);
                    // 上传签名图片，成功后以返回的地址发 0
                    OSSUploadUtil ossUploadUtil = new OSSUploadUtil(OrderContractActivity.this);
                    // The upload result is posted back onto mHandler so the UI work runs on its
                    // thread. Code 1 continues the chain with message 0 carrying the uploaded URL.
                    // Any other code ends the chain: the progress dialog is dismissed and the
                    // error is shown.
                    ossUploadUtil.setUploadResult(bean -> mHandler.post(() -> {
                        if (bean.getCode() == 1) {
                            mHandler.obtainMessage(0, bean.getUrl()).sendToTarget();
                        } else {
                            dismiss();
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }));
                    new Thread(() -> ossUploadUtil.aliYunOSSUpload(path, false)).start();
                    break;
                case 1:
                    // Ends the flow: the progress dialog closes and the pad is cleared before the
                    // code dialog opens.
                    dismiss();
                    view_signature.clear();
                    ToastUtils.showShort((String) msg.obj);

                    DialogAnXinInputCode inputCode = null;
                    if (type.equals("TYPE_ENTRUST")) {
                        // The dialog's boolean is false for the entrust side and true for the
                        // other party. It is given the same order number or id that was used for
                        // the upload.
                        inputCode = new DialogAnXinInputCode(OrderContractActivity.this, false);
                        inputCode.setOrdernum(orderDetailBeanV2.getInfo().getOrdernum());
                        inputCode.setType(type);
                    } else if (type.equals("TYPE_OTHER")) {
                        inputCode = new DialogAnXinInputCode(OrderContractActivity.this, true);
                        inputCode.setId(String.valueOf(orderDetailOtherUserBean.getId()));
                        inputCode.setType(type);
                    }
                    inputCode.show();
                    break;
            }
        }
    };

    @Override
    protected void success(JSONObject object, String api, boolean isListData) {
        // Only the two signature-upload api names are handled. Their response "msg" goes to
        // mHandler as message 1, so the dialog work runs on the handler's thread whichever thread
        // calls success.
        switch (api) {
            case "user/Anxint/updateimguel":
            case "user/Anxin/updateimguel":
                try {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = object.getString("msg");
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    protected void fail(String api, String msg, JSONObject obj) {
        // The progress dialog is dismissed for every failure, but a toast appears only for the two
        // upload apis.
        dismiss();
        switch (api) {
            case "user/Anxint/updateimguel":
            case "user/Anxin/updateimguel":
                ToastUtils.showLong(msg);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pad on teardown; the null check covers a field that was never bound.
        if (view_signature != null) view_signature.clear();
    }
}
