/*
 * First step of the AnXin signing flow: the user asks the server to send a signing code, and on
 * success this dialog closes and opens a DialogAnXinInputCode for entering it. isHelper picks the
 * identifier and the endpoint: ordernum with user/Anxint/getSign when false, id with
 * user/Anxin/getSign when true. The request runs on a new thread, and its callbacks post a Message
 * to mHandler, which updates the UI. setOrdernum or setId must be called before initDatas, because
 * initDatas copies the value into the input-code dialog.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.base.BaseDialog;
import com.pelterel.constants.MobileConstants;
import com.pelterel.net.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

//安心签获取验证码
public class DialogAnXinGetCode extends BaseDialog {

    private String id;
    private String ordernum;
    private boolean isHelper;
    private DialogAnXinInputCode dialogAnXinInputCode;

    public DialogAnXinGetCode(Context context, boolean isHelper) {
        super(context, R.style.MyDialog);
        this.isHelper = isHelper;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected void initViews() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initDatas() {
        LogUtils.e("安心签 获取 ordernum = " + ordernum);
        // The input-code dialog is created once and reused. Values set on this dialog after
        // initDatas has copied them do not reach it.
        if (dialogAnXinInputCode == null) {
            dialogAnXinInputCode = new DialogAnXinInputCode(getContext(), isHelper);
        }
        if (!isHelper) {
            dialogAnXinInputCode.setOrdernum(ordernum);
            // Only the non-helper path sets the type, so only that path later finishes the entrust
            // activities; on the helper path the input dialog's type stays null.
            dialogAnXinInputCode.setType("TYPE_ENTRUST");
        } else {
            dialogAnXinInputCode.setId(id);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.tv_submit:
                // Paired with the dismissLoading call in mHandler, which runs for either outcome.
                showDialog(null);
                if (!isHelper) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpHelper.api_user_anxint_getsign(ordernum,
                                    (json, url, isNet) -> success(json, url, isNet),
                                    (errorUrl, msg, data) -> fail(errorUrl, msg, data));
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpHelper.api_user_anxin_getsign(id,
                                    (json, url, isNet) -> success(json, url, isNet),
                                    (errorUrl, msg, data) -> fail(errorUrl, msg, data));
                        }
                    }).start();
                }
                break;
        }
    }

    @Override
    protected void success(JSONObject json, String url, boolean isNet) {
        // Only the two getSign urls are handled, and the server's msg text is posted as what=1. If
        // the response lacks msg, getString throws, the exception is only printed and nothing is
        // posted, so mHandler does not run for that response.
        switch (url) {
            case "user/Anxint/getSign":
            case "user/Anxin/getSign":
                try {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = json.getString(MobileConstants.MSG);
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String errorUrl, String msg, JSONObject data) {
        switch (errorUrl) {
            case "user/Anxint/getSign":
            case "user/Anxin/getSign":
                Message msg1 = Message.obtain();
                msg1.what = 0;
                msg1.obj = msg;
                mHandler.sendMessage(msg1);
                break;
        }
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the Looper of the thread
     * that constructed the dialog; this is how results from the worker thread reach the UI. what=0
     * shows the error and keeps the dialog open for another try. what=1 closes it, shows the
     * server message and opens the input-code dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoading();
            switch (msg.what) {
                case 0:
                    ToastUtils.showShort((String) msg.obj);
                    break;

                case 1:
                    dismiss();
                    ToastUtils.showShort((String) msg.obj);
                    if (dialogAnXinInputCode != null) {
                        dialogAnXinInputCode.show();
                    }
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_anxin_get_code;
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }
}
