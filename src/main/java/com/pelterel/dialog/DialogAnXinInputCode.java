/*
 * Second step of the AnXin signing flow: the user enters the SMS code, and the dialog submits it
 * with ordernum to user/Anxint/proxySign or with id to user/Anxin/proxySign, depending on
 * isHelper. As in DialogAnXinGetCode, the request runs on a new thread and the result comes back
 * to mHandler as a Message. On failure the dialog closes and shows a DialogAnXinGetCode so a new
 * code can be requested. On success it closes, finishes OrderContractActivity and shows an
 * AlertMsgDialog whose OK button finishes the activities chosen by type.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.user.MyAssistOrderDetailActivity;
import com.pelterel.activity.user.OrderContractActivity;
import com.pelterel.activity.user.UserOrderDetailEntrustActivity;
import com.pelterel.alipay.AliPayEntryActivity;
import com.pelterel.base.BaseDialog;
import com.pelterel.constants.MobileConstants;
import com.pelterel.net.HttpHelper;
import com.pelterel.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

//安心签 输入验证码
public class DialogAnXinInputCode extends BaseDialog {

    private String id;
    private String ordernum;
    private String type;
    private boolean isHelper;
    private DialogAnXinGetCode dialogAnXinGetCode;
    /**
     * Assigned by DialogAnXinInputCode$$ViewBinder; package-private so the binder can set it.
     */
    EditText et_code;

    public DialogAnXinInputCode(Context context, boolean isHelper) {
        super(context, R.style.MyDialog);
        this.isHelper = isHelper;
    }

    public void setType(String type) {
        this.type = type;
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
        LogUtils.e("安心签 输入 ordernum = " + ordernum);
        LogUtils.e("安心签 输入 id = " + id);
        // Creates a separate DialogAnXinGetCode, not the one that opened this dialog, and gives it
        // the current ordernum or id for the retry path.
        if (dialogAnXinGetCode == null) {
            dialogAnXinGetCode = new DialogAnXinGetCode(getContext(), isHelper);
        }
        if (!isHelper) {
            dialogAnXinGetCode.setOrdernum(ordernum);
        } else {
            dialogAnXinGetCode.setId(id);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.tv_submit:
                // An empty code stops here with a toast: nothing is sent and showDialog is not
                // called.
                if (StringUtils.isEmpty(et_code.getText().toString())) {
                    ToastUtils.showShort("请输入短信验证码");
                    return;
                }
                showDialog(null);
                if (!isHelper) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpHelper.api_user_anxint_proxysign(ordernum, et_code.getText().toString(),
                                    (json, url, isNet) -> success(json, url, isNet),
                                    (errorUrl, msg, data) -> fail(errorUrl, msg, data));
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpHelper.api_user_anxin_proxysign(id, et_code.getText().toString(),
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
        // Only the two proxySign urls are handled. The msg value is posted, but the what=1 branch
        // shows a fixed success text instead. If msg is missing, getString throws, the exception
        // is only printed and nothing is posted, so the dialog stays open.
        switch (url) {
            case "user/Anxint/proxySign":
            case "user/Anxin/proxySign":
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
            case "user/Anxint/proxySign":
            case "user/Anxin/proxySign":
                Message msg1 = Message.obtain();
                msg1.what = 0;
                msg1.obj = msg;
                mHandler.sendMessage(msg1);
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both outcomes close this dialog and call dismissLoading before branching, so the
            // dialog never stays on screen after a reply.
            dismiss();
            dismissLoading();
            switch (msg.what) {
                case 0:
                    // Appending an empty string turns a null message into the text "null" rather
                    // than passing null. The get-code dialog shown next lets the user request
                    // another code.
                    ToastUtils.showShort(msg.obj + "");
                    if (dialogAnXinGetCode != null) {
                        dialogAnXinGetCode.show();
                    }
                    break;

                case 1:
                    ToastUtils.showShort("签字成功");
                    // OrderContractActivity is finished right away, before the alert is confirmed,
                    // and the OK handler calls finishActivity for it again.
                    ActivityUtils.finishActivity(OrderContractActivity.class);
                    AlertMsgDialog alertMsgDialog = new AlertMsgDialog(getContext());
                    alertMsgDialog.setOnOkClickListener(new BaseDialog.OnOkClickListener() {
                        @Override
                        public void onOkClick() {
                            // type is "TYPE_ENTRUST" only when DialogAnXinGetCode set it on the
                            // non-helper path; then the two payment entry activities and the
                            // entrust order detail close too. On the helper path type is null, so
                            // only the assist order detail closes alongside the contract screen.
                            if ("TYPE_ENTRUST".equals(type)) {
                                ActivityUtils.finishActivity(OrderContractActivity.class);
                                ActivityUtils.finishActivity(WXPayEntryActivity.class);
                                ActivityUtils.finishActivity(AliPayEntryActivity.class);
                                ActivityUtils.finishActivity(UserOrderDetailEntrustActivity.class);
                            } else {
                                ActivityUtils.finishActivity(OrderContractActivity.class);
                                ActivityUtils.finishActivity(MyAssistOrderDetailActivity.class);
                            }
                        }
                    });
                    alertMsgDialog.show();
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_anxin_et_code;
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }
}
