/*
 * Asks the user to confirm cancelling an order and, once confirmed, sends the cancel request on a
 * worker thread. isGz chooses the warning text and isWT chooses the endpoint. Each of the two
 * success branches matches one endpoint, closes the dialog and finishes the matching order-detail
 * activity. The dialog itself is passed as both the success and the failure callback.
 */
package com.pelterel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.user.UserOrderDetailActivity;
import com.pelterel.activity.user.UserOrderDetailEntrustActivity;
import com.pelterel.base.BaseDialog;
import com.pelterel.net.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogCancelOrder extends BaseDialog {
    private boolean isGz; // 是否视频公证
    private boolean isWT; // 是否是委托
    private String ordernum;

    TextView tv_order_status;

    public DialogCancelOrder(Context context, boolean isGz, boolean isWT, String ordernum) {
        super(context, R.style.MyDialog);
        this.isGz = isGz;
        this.isWT = isWT;
        this.ordernum = ordernum;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_cancel_order;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        // Only the text changes with isGz; the request sent on confirmation is the same either
        // way.
        if (isGz) {
            tv_order_status.setText("由于您已进行视频公证\n系统将会扣除此次公证的所有费用");
        } else {
            tv_order_status.setText("由于您未进行视频公证\n我们将线下联系您退回此公证费用");
        }
    }

    @Override
    protected int setGravity() {
        return 0;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_cancel_order:
                // 确定取消订单
                cancelOrder(ordernum);
                break;
        }
    }

    @Override
    protected void success(JSONObject object, String api, boolean isHideDialog) {
        switch (api) {
            // Response from the endpoint used when isWT is false; it finishes
            // UserOrderDetailActivity.
            case "user/Get/cancelorder":   // 取消订单
                dismissLoading();
                // The dialog is dismissed and the activity finished only after msg is read. A
                // response without msg just prints the exception.
                try {
                    ToastUtils.showShort(object.getString("msg"));
                    dismiss();
                    ActivityUtils.finishActivity(UserOrderDetailActivity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Response from the entrust endpoint chosen when isWT is true; it finishes
            // UserOrderDetailEntrustActivity instead.
            case "user/Forceorder/userDeleteOrder":   // 取消订单
                dismissLoading();
                try {
                    ToastUtils.showShort(object.getString("msg"));
                    dismiss();
                    ActivityUtils.finishActivity(UserOrderDetailEntrustActivity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String api, String msg, JSONObject object) {
        ToastUtils.showShort(msg);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String ordernum) {
        // The loading shown here is closed in success, while the request runs off the calling
        // thread.
        showDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each branch passes this dialog as both callbacks, so the result arrives in
                // success or fail.
                if (isWT) {
                    HttpHelper.api_user_cancel_order_WT(ordernum, DialogCancelOrder.this,
                            DialogCancelOrder.this);
                } else {
                    HttpHelper.api_user_get_cancel_order(ordernum, DialogCancelOrder.this,
                            DialogCancelOrder.this);
                }
            }
        }).start();
    }
}
