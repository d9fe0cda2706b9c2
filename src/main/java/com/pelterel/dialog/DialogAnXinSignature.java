/*
 * Collects a handwritten signature, saves it as a PNG, uploads it with OSSUploadUtil and then
 * sends the uploaded image URL to the server. Control passes between threads through mHandler.
 * onClick posts message 1000 with the saved path, and the upload runs on a worker thread. The
 * upload callback posts message 0, handleData starts the server call on another worker thread, and
 * success posts message 1. Message 1 closes this dialog and opens DialogAnXinInputCode. isHelper
 * picks the endpoint and whether ordernum or id is sent, so the matching setter must be called
 * before submit. With isForceEntrust set, the chain ends at message 0 with the activity's
 * showFaceDialog.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseActivity;
import com.pelterel.base.BaseDialog;
import com.pelterel.bean.OSSUploadBean;
import com.pelterel.net.HttpHelper;
import com.pelterel.util.OSSUploadUtil;
import com.pelterel.view.SignatureView;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogAnXinSignature extends BaseDialog {
    // 业务参数：区分是否协助下单
    private boolean isHelper;
    /**
     * Taken from the constructor's context and used only for showFaceDialog when isForceEntrust is
     * set.
     */
    private BaseActivity activity;
    private boolean isForceEntrust = false;  // true:强制转委托；false 非强制转委托
    SignatureView view_signature;
    // 非协助下单参数：订单号
    private String ordernum;
    // 协助下单参数：ID
    private String id;
    // 上传图片工具类
    private OSSUploadUtil ossUploadUtil;
    // 图片上传实体类
    private OSSUploadBean mOssUploadBean;
    /**
     * Created without an explicit looper, so it handles messages on the thread that constructs the
     * dialog. Every step that touches dialogs or toasts is routed through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message, closing the loading indicator from the previous step before
            // the next step opens its own.
            dismissLoading();
            switch (msg.what) {
                // 上传结果
                case 0:
                    // 强制转委托时调用 showFaceDialog，否则处理上传结果
                    if (isForceEntrust) {
                        // In this mode the upload's result code is not checked and no server call
                        // is made from here.
                        activity.showFaceDialog();
                    } else {
                        handleData();
                    }
                    break;
                // 替换签名 成功返回 msg
                case 1:
                    // Reached only from success, after the server has accepted the new image URL.
                    dismiss();
                    ToastUtils.showShort((String) msg.obj);
                    // Outside helper mode, the next dialog gets the order number and the entrust
                    // type; in helper mode it gets only the id.
                    if (!isHelper) {
                        DialogAnXinInputCode inputCode = new DialogAnXinInputCode(getContext(), false);
                        inputCode.setOrdernum(ordernum);
                        inputCode.setType("TYPE_ENTRUST");
                        inputCode.show();
                    } else {
                        DialogAnXinInputCode inputCode = new DialogAnXinInputCode(getContext(), true);
                        inputCode.setId(id);
                        inputCode.show();
                    }
                    break;
                case 1000:
                    String path = (String) msg.obj;
                    LogUtils.e("path = " + path);
                    // If no file was saved at the path, the chain stops here silently and no
                    // loading indicator is shown.
                    if (!FileUtils.isFile(new File(path))) {
                        return;
                    }
                    showDialog(null);
                    // 上传签名图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ossUploadUtil.aliYunOSSUpload(path, false);
                        }
                    }).start();
                    break;
            }
        }
    };

    /**
     * context must be a BaseActivity, because it is cast here and any other Context type throws
     * ClassCastException.
     */
    public DialogAnXinSignature(Context context, boolean isHelper, boolean isForceEntrust) {
        super(context, R.style.MyDialog);
        this.isForceEntrust = isForceEntrust;
        this.isHelper = isHelper;
        activity = (BaseActivity) context;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_anxin_signature;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        ossUploadUtil = new OSSUploadUtil(getContext());
        // The callback only stores the bean and posts message 0, so the result is handled on the
        // handler's thread whatever thread the upload reports from.
        ossUploadUtil.setUploadResult(new OSSUploadUtil.UploadResult() {
            @Override
            public void result(OSSUploadBean ossUploadBean) {
                mOssUploadBean = ossUploadBean;
                sendMessage();
            }
        });
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    /**
     * 发送图片上传结果
     */
    public void sendMessage() {
        Message message = Message.obtain();
        message.what = 0;
        message.obj = mOssUploadBean;
        mHandler.sendMessage(message);
    }

    /**
     * 处理图片上传后数据
     */
    public void handleData() {
        // Called only from message 0, after the upload callback has stored mOssUploadBean.
        OSSUploadBean ossUploadBean = mOssUploadBean;
        // 上传成功
        if (ossUploadBean.getCode() == 1) {
            showDialog(null);
            if (!isHelper) {
                // 本人下单-替换签名
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpHelper.api_user_anxint_updateimguel(ordernum,
                                ossUploadBean.getUrl(),
                                (object, api, isHideDialog) -> success(object, api, isHideDialog),
                                (api, msg, object) -> fail(api, msg, object));
                    }
                }).start();
            } else {
                // 协助下单-替换签名
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HttpHelper.api_user_anxin_updateimguel(id, ossUploadBean.getUrl(),
                                (object, api, isHideDialog) -> success(object, api, isHideDialog),
                                (api, msg, object) -> fail(api, msg, object));
                    }
                }).start();
            }
        } else {
            ToastUtils.showShort(ossUploadBean.getMsg());
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                view_signature.clear();
                break;
            case R.id.tv_submit:
                // getTouched reports whether anything was drawn; with an untouched pad the user
                // only gets a prompt and nothing is saved.
                if (!view_signature.getTouched()) {
                    ToastUtils.showShort("请在签名区域签名！");
                } else {
                    try {
                        // 设置签名保存地址：外部存储/包名/signature.png
                        File f1 = new File(Environment.getExternalStorageDirectory() + File.separator + AppUtils.getAppPackageName() + File.separator);
                        if (!f1.exists()) {
                            f1.mkdirs();
                        }
                        File savePath = new File(f1, "signature.png");
                        // 保存签名
                        view_signature.save(savePath.getPath(), true, 0);
                        Message msg = Message.obtain();
                        msg.what = 1000;
                        msg.obj = view_signature.getSavePath();
                        // The saved path reaches the handler 500 ms later instead of being
                        // uploaded here.
                        mHandler.sendMessageDelayed(msg, 500);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("签名保存失败，请重试！");
                    }
                }
                break;
        }
    }

    @Override
    protected void success(JSONObject object, String api, boolean isHideDialog) {
        switch (api) {
            // Both endpoints, one per isHelper branch in handleData, are handled the same way. The
            // server's msg goes to message 1 so the follow-up UI runs on the handler's thread.
            case "user/Anxint/updateimguel":   // 本人下单-替换签名
            case "user/Anxin/updateimguel":
                try {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = object.getString("msg");
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String api, String msg, JSONObject object) {
        // Closes the loading shown by handleData; the signature dialog stays open so the user can
        // submit again.
        dismissLoading();
        switch (api) {
            case "user/Anxint/updateimguel":  // 本人下单-替换签名
            case "user/Anxin/updateimguel":
                ToastUtils.showLong(msg);
                break;
        }
    }

    /**
     * Order number sent when isHelper is false; it must be set before the user submits.
     */
    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    /**
     * Id sent when isHelper is true; it must be set before the user submits.
     */
    public void setId(String id) {
        this.id = id;
    }
}
