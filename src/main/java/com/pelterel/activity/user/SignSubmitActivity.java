/*
 * Captures a handwritten signature, saves it as a PNG, uploads it, and sends the returned URL on
 * according to the kind of object the screen was opened with. tv_submit checks the consent box and
 * that the pad was touched, saves the file, and posts message 1000 after 1.5 seconds. Message 1000
 * starts the upload on a thread, and the upload callback posts message 0 with the URL. Message 0
 * passes an UploadDataBean or UploadEntrustDataBean to the next screen, or, for AN_XIN, sends
 * updateimguel, whose reply comes back as message 1 and opens DialogAnXinInputCode. type, orderNum
 * and the beans are set in initDatas and read by the handler.
 */
package com.pelterel.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.bean.user.UploadDataBean;
import com.pelterel.bean.user.UploadEntrustDataBean;
import com.pelterel.dialog.DialogAnXinInputCode;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.OSSUploadUtil;
import com.pelterel.view.SignatureView;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签字确认界面
 */
public class SignSubmitActivity extends BaseActivity {

    Toolbar title_toolbar;
    TextView tv_title_txt;
    ImageView iv_back;
    SignatureView view_signature;
    CheckBox checkbox;

    /**
     * Codes: 0 for the uploaded signature URL, 1 for the AN_XIN image update result, and 1000 for
     * the local save finishing, which starts the upload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: // 网络签名成功
                    // The pad is cleared only once an upload URL has come back, so a failed upload
                    // keeps the drawing for another try.
                    view_signature.clear();
                    dismiss();
                    String url = (String) msg.obj;
                    Intent intent = new Intent();
                    // The branches match how initDatas set type; a String type other than AN_XIN
                    // matches none of them and only closes the dialog.
                    if (type.equals(TYPE_FORCE)) {
                        uploadDataBean.setSignature(url);
                        intent.setClass(SignSubmitActivity.this, OrderSubmitActivity.class);
                        // The bean now carries the signature URL and travels under the extra key
                        // "object", the same key this screen reads.
                        intent.putExtra("object", uploadDataBean);
                        startActivity(intent);
                    } else if (type.equals(TYPE_ENTRUST)) {
                        uploadEntrustDataBean.setSignature(url);
                        intent.setClass(SignSubmitActivity.this, EntrustBookActivity.class);
                        intent.putExtra("object", uploadEntrustDataBean);
                        startActivity(intent);
                    } else if(type.equals(AN_XIN)){ // 安信实名认证签字确认

                        // A new loading dialog covers the server update; it is closed in message 1
                        // or in fail.
                        showDialog(null);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //更新安信签字图片
                                HttpHelper.api_user_anxint_updateimguel(orderNum, url, SignSubmitActivity.this::success, SignSubmitActivity.this::fail);
                            }
                        }).start();
                    }
                    break;
                case 1:
                    dismiss();
                    ToastUtils.showShort((String) msg.obj);
                    // The dialog gets the order number and the literal type string as given.
                    DialogAnXinInputCode code=new DialogAnXinInputCode(SignSubmitActivity.this,false);
                    code.setOrdernum(orderNum);
                    code.setType("TYPE_ENTRUST");
                    code.show();
                    break;
                case 1000: // 本地签名成功
                    String path = (String) msg.obj;
                    LogUtils.e("path = " + path);
                    File file = new File(path);
                    // If the saved file is not there, nothing is uploaded.
                    if (!FileUtils.isFile(file)) { return; }
                    // 上传签名图片，成功后以消息 0 带回地址
                    new Thread(() -> ossUploadUtil.aliYunOSSUpload(path, false)).start();
                    break;
            }
        }
    };

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    protected void initViews() {
        title_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        tv_title_txt.setTextColor(getResources().getColor(R.color.black_232323));
        tv_title_txt.setText("签字确认");
        iv_back.setImageResource(R.mipmap.back);
        checkbox.setChecked(true);
    }

    private UploadDataBean uploadDataBean;
    private UploadEntrustDataBean uploadEntrustDataBean;
    private final static String TYPE_FORCE = "TYPE_FORCE";
    private final static String TYPE_ENTRUST = "TYPE_ENTRUST";
    private final static String AN_XIN = "AN_XIN";//安信实名认证
    private String type;
    private String orderNum;
    private OSSUploadUtil ossUploadUtil;

    @Override
    protected void initDatas() {
        // The result callback is set before the bundle is read, so it exists even when the method
        // returns early.
        ossUploadUtil = new OSSUploadUtil(this);
        ossUploadUtil.setUploadResult(ossUploadBean -> {
            // Code 1 means success and sends the URL as message 0. Any other code shows the
            // returned message on the handler's thread.
            if (ossUploadBean.getCode() == 1) {
                mHandler.obtainMessage(0, ossUploadBean.getUrl()).sendToTarget();
            } else {
                mHandler.post(() -> {
                    dismiss();
                    ToastUtils.showShort(ossUploadBean.getMsg());
                });
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) { return; }
        Object object = bundle.get("object");
        if (object instanceof UploadDataBean) {
            uploadDataBean = (UploadDataBean) object;
            type = TYPE_FORCE;
        } else if (object instanceof UploadEntrustDataBean) {
            uploadEntrustDataBean = (UploadEntrustDataBean) object;
            type = TYPE_ENTRUST;
        }else if(object instanceof String){
            this.type=((String) object);
            orderNum=getIntent().getExtras().getString("object2");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sign_submit;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_submit:
                // initViews checks the box by default, so this only stops a user who unticked it.
                if (!checkbox.isChecked()) {
                    ToastUtils.showShort("请勾选上方提示！");
                    return;
                }
                // 判断是否签字
                if (!view_signature.getTouched()) {
                    ToastUtils.showShort("请在签名区域签名！");
                    return;
                }
                showDialog(null);
                try {
                    // 自定义路径
                    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + AppUtils.getAppPackageName() + File.separator);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // 自定义文件名称
                    File file = new File(dir, "signature.png");
                    // 保存图片
                    view_signature.save(file.getPath(),true,0);
                    Message message = Message.obtain();
                    message.what = 1000;
                    message.obj = view_signature.getSavePath();
                    // The path is sent after 1500 ms rather than at once; message 1000 then checks
                    // that the file exists before uploading.
                    mHandler.sendMessageDelayed(message, 1500);
                } catch (IOException e) {
                    e.printStackTrace();
                    dismiss();
                    ToastUtils.showShort("签名保存失败");
                }
                break;
        }
    }

    @Override
    protected void success(JSONObject json, String url, boolean isCache) {
        switch (url) {
            case "user/Anxint/updateimguel":
                try {
                    Message message = Message.obtain();
                    message.what = 1;
                    // The server's "msg" text becomes the toast in message 1. A reply without
                    // "msg" throws JSONException, which is printed, and then no message is sent.
                    message.obj = json.getString("msg");
                    mHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String url, String error, JSONObject json) {
        // Every failure shows its error; only updateimguel also closes the loading dialog, posted
        // to the handler.
        ToastUtils.showShort(error);
        switch (url) {
            case "user/Anxint/updateimguel":
                mHandler.post(() -> dismiss());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the field being unset, for example after unbind.
        if (view_signature != null) {
            view_signature.clear();
        }
    }
}
