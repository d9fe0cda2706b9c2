/*
 * Receives WeChat payment results, reached through the pay SDK's WXPayAPI. For each result it
 * shows a toast, reopens the order detail screen for the stored order number and closes the
 * screens of the ordering flow. onCreate and onNewIntent pass the incoming intent to the WeChat
 * API, which calls back onReq or onResp. The order number and flow type come from
 * PreferenceManager. Each handled result reads them first and clears them to empty strings last,
 * so the order of those calls matters.
 */
package com.pelterel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelterel.R;
import com.pelterel.activity.user.AddEntrustUserActivity;
import com.pelterel.activity.user.AddOtherPartierActivity;
import com.pelterel.activity.user.ApplySubmitActivity;
import com.pelterel.activity.user.EntrustBookActivity;
import com.pelterel.activity.user.FormDataActivity;
import com.pelterel.activity.user.GoodsListActivity;
import com.pelterel.activity.user.OrderSubmitActivity;
import com.pelterel.activity.user.PenRecordActivity;
import com.pelterel.activity.user.SignSubmitActivity;
import com.pelterel.activity.user.UploadOtherUserDataActivity;
import com.pelterel.activity.user.UploadUserData1Activity;
import com.pelterel.activity.user.UploadUserData2Activity;
import com.pelterel.activity.user.UploadUserData3Activity;
import com.pelterel.activity.user.UserOrderDetailEntrustActivity;
import com.pelterel.activity.user.trustee.AddTrusteeListActivity;
import com.pelterel.activity.user.trustee.ChoseEntrustListActivity;
import com.pelterel.util.PreferenceManager;
import com.icbc.paysdk.WXPayAPI;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Implementing IWXAPIEventHandler lets handleIntent deliver parsed requests and responses to onReq
 * and onResp.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Without a WXPayAPI instance nothing can parse the intent, so the screen closes at once.
        if (WXPayAPI.getInstance() != null) {
            WXPayAPI.getInstance().getWXApi().handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest result rather
        // than the one that created the activity.
        setIntent(intent);
        // Unlike onCreate, a missing instance here leaves the activity open.
        if (WXPayAPI.getInstance() != null) {
            WXPayAPI.getInstance().getWXApi().handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only payment responses are handled; any other response type leaves this screen
        // untouched.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any open order detail screen is closed first, so the one started below replaces it.
            ActivityUtils.finishActivity(UserOrderDetailEntrustActivity.class);

            // errCode: -2 cancelled, -1 failed, 0 succeeded
            switch (baseResp.errCode) {

                case -2:
                    ToastUtils.showShort("支付取消");
                    Intent intent = new Intent(this, UserOrderDetailEntrustActivity.class);
                    // The order number is read here, before it is cleared at the end of this case.
                    intent.putExtra("ordernum", PreferenceManager.getInstance().getOrdernumber());
                    startActivity(intent);
                    // The entrust flow closes AddTrusteeListActivity, ChoseEntrustListActivity and
                    // FormDataActivity beyond the common set, and resets formType.
                    if (PreferenceManager.getInstance().getType().equals("TYPE_ENTRUST")){
                        ActivityUtils.finishActivity(GoodsListActivity.class);
                        ActivityUtils.finishActivity(UploadUserData1Activity.class);
                        ActivityUtils.finishActivity(UploadUserData2Activity.class);
                        ActivityUtils.finishActivity(AddTrusteeListActivity.class);
                        ActivityUtils.finishActivity(ChoseEntrustListActivity.class);
                        ActivityUtils.finishActivity(AddEntrustUserActivity.class);
                        ActivityUtils.finishActivity(AddOtherPartierActivity.class);
                        ActivityUtils.finishActivity(UploadUserData3Activity.class);
                        ActivityUtils.finishActivity(PenRecordActivity.class);
                        ActivityUtils.finishActivity(ApplySubmitActivity.class);
                        ActivityUtils.finishActivity(EntrustBookActivity.class);
                        ActivityUtils.finishActivity(OrderSubmitActivity.class);
                        ActivityUtils.finishActivity(UploadOtherUserDataActivity.class);
                        ActivityUtils.finishActivity(SignSubmitActivity.class);
                        ActivityUtils.finishActivity(FormDataActivity.class);
                        // Resets the stored formType to 0 once the entrust flow's form screen is
                        // closed.
                        SPUtils.getInstance().put("formType", 0);
                        ActivityUtils.finishActivity(WXPayEntryActivity.class);
                        // Clearing type and order number makes the next result fall into the
                        // non-entrust branch with an empty order number, unless they are set
                        // again.
                        PreferenceManager.getInstance().setType("");
                        PreferenceManager.getInstance().setOrdernumber("");
                        finish();
                    }else {
                        ActivityUtils.finishActivity(GoodsListActivity.class);
                        ActivityUtils.finishActivity(UploadUserData1Activity.class);
                        ActivityUtils.finishActivity(UploadUserData2Activity.class);
                        ActivityUtils.finishActivity(AddEntrustUserActivity.class);
                        ActivityUtils.finishActivity(AddOtherPartierActivity.class);
                        ActivityUtils.finishActivity(UploadUserData3Activity.class);
                        ActivityUtils.finishActivity(PenRecordActivity.class);
                        ActivityUtils.finishActivity(ApplySubmitActivity.class);
                        ActivityUtils.finishActivity(EntrustBookActivity.class);
                        ActivityUtils.finishActivity(OrderSubmitActivity.class);
                        ActivityUtils.finishActivity(UploadOtherUserDataActivity.class);
                        ActivityUtils.finishActivity(SignSubmitActivity.class);
                        ActivityUtils.finishActivity(WXPayEntryActivity.class);
                        PreferenceManager.getInstance().setType("");
                        PreferenceManager.getInstance().setOrdernumber("");
                    }
                    break;
                // Failure takes the same steps as cancellation apart from the toast, except that
                // its non-entrust branch also calls finish().
                case -1:
                    ToastUtils.showShort("支付失败");
                    Intent intente = new Intent(this, UserOrderDetailEntrustActivity.class);
                    intente.putExtra("ordernum", PreferenceManager.getInstance().getOrdernumber());
                    // The detail screen is opened before the flow screens are closed, so the user
                    // lands on it when they go.
                    startActivity(intente);

                    if (PreferenceManager.getInstance().getType().equals("TYPE_ENTRUST")){
                        ActivityUtils.finishActivity(GoodsListActivity.class);
                        ActivityUtils.finishActivity(UploadUserData1Activity.class);
                        ActivityUtils.finishActivity(UploadUserData2Activity.class);
                        ActivityUtils.finishActivity(AddTrusteeListActivity.class);
                        ActivityUtils.finishActivity(ChoseEntrustListActivity.class);
                        ActivityUtils.finishActivity(AddEntrustUserActivity.class);
                        ActivityUtils.finishActivity(AddOtherPartierActivity.class);
                        ActivityUtils.finishActivity(UploadUserData3Activity.class);
                        ActivityUtils.finishActivity(PenRecordActivity.class);
                        ActivityUtils.finishActivity(ApplySubmitActivity.class);
                        ActivityUtils.finishActivity(EntrustBookActivity.class);
                        ActivityUtils.finishActivity(OrderSubmitActivity.class);
                        ActivityUtils.finishActivity(UploadOtherUserDataActivity.class);
                        ActivityUtils.finishActivity(SignSubmitActivity.class);
                        // FormDataActivity is closed only in the entrust branch, matching the
                        // formType reset just after it.
                        ActivityUtils.finishActivity(FormDataActivity.class);
                        SPUtils.getInstance().put("formType", 0);
                        ActivityUtils.finishActivity(WXPayEntryActivity.class);
                        PreferenceManager.getInstance().setType("");
                        PreferenceManager.getInstance().setOrdernumber("");
                        finish();
                    }else {
                        ActivityUtils.finishActivity(GoodsListActivity.class);
                        ActivityUtils.finishActivity(UploadUserData1Activity.class);
                        ActivityUtils.finishActivity(UploadUserData2Activity.class);
                        ActivityUtils.finishActivity(AddEntrustUserActivity.class);
                        ActivityUtils.finishActivity(AddOtherPartierActivity.class);
                        ActivityUtils.finishActivity(UploadUserData3Activity.class);
                        ActivityUtils.finishActivity(PenRecordActivity.class);
                        ActivityUtils.finishActivity(ApplySubmitActivity.class);
                        ActivityUtils.finishActivity(EntrustBookActivity.class);
                        ActivityUtils.finishActivity(OrderSubmitActivity.class);
                        ActivityUtils.finishActivity(UploadOtherUserDataActivity.class);
                        ActivityUtils.finishActivity(SignSubmitActivity.class);
                        ActivityUtils.finishActivity(WXPayEntryActivity.class);
                        PreferenceManager.getInstance().setType("");
                        PreferenceManager.getInstance().setOrdernumber("");
                        // Ends this screen directly, in addition to the finishActivity call just
                        // above it.
                        finish();
                    }
                    break;
                // Success repeats the failure steps with a success toast. The stored order number
                // opens its detail screen, and the flow screens close.
                case 0:
                    ToastUtils.showShort("支付成功！");
                    Intent intents = new Intent(this, UserOrderDetailEntrustActivity.class);
                    intents.putExtra("ordernum", PreferenceManager.getInstance().getOrdernumber());
                    // The detail activity receives the order number under the "ordernum" extra,
                    // the same key used in the other cases.
                    startActivity(intents);
                    if (PreferenceManager.getInstance().getType().equals("TYPE_ENTRUST")){
                        ActivityUtils.finishActivity(GoodsListActivity.class);
                        ActivityUtils.finishActivity(UploadUserData1Activity.class);
                        ActivityUtils.finishActivity(UploadUserData2Activity.class);
                        ActivityUtils.finishActivity(AddTrusteeListActivity.class);
                        ActivityUtils.finishActivity(ChoseEntrustListActivity.class);
                        ActivityUtils.finishActivity(AddEntrustUserActivity.class);
                        ActivityUtils.finishActivity(AddOtherPartierActivity.class);
                        ActivityUtils.finishActivity(UploadUserData3Activity.class);
                        ActivityUtils.finishActivity(PenRecordActivity.class);
                        ActivityUtils.finishActivity(ApplySubmitActivity.class);
                        ActivityUtils.finishActivity(EntrustBookActivity.class);
                        ActivityUtils.finishActivity(OrderSubmitActivity.class);
                        ActivityUtils.finishActivity(UploadOtherUserDataActivity.class);
                        ActivityUtils.finishActivity(SignSubmitActivity.class);
                        ActivityUtils.finishActivity(FormDataActivity.class);
                        SPUtils.getInstance().put("formType", 0);
                        // Closes any instance of this class, which includes this one, before
                        // finish() is also called.
                        ActivityUtils.finishActivity(WXPayEntryActivity.class);
                        PreferenceManager.getInstance().setType("");
                        PreferenceManager.getInstance().setOrdernumber("");
                        finish();
                    }else {
                        ActivityUtils.finishActivity(GoodsListActivity.class);
                        ActivityUtils.finishActivity(UploadUserData1Activity.class);
                        ActivityUtils.finishActivity(UploadUserData2Activity.class);
                        ActivityUtils.finishActivity(AddEntrustUserActivity.class);
                        ActivityUtils.finishActivity(AddOtherPartierActivity.class);
                        ActivityUtils.finishActivity(UploadUserData3Activity.class);
                        ActivityUtils.finishActivity(PenRecordActivity.class);
                        ActivityUtils.finishActivity(ApplySubmitActivity.class);
                        ActivityUtils.finishActivity(EntrustBookActivity.class);
                        ActivityUtils.finishActivity(OrderSubmitActivity.class);
                        ActivityUtils.finishActivity(UploadOtherUserDataActivity.class);
                        ActivityUtils.finishActivity(SignSubmitActivity.class);
                        ActivityUtils.finishActivity(WXPayEntryActivity.class);
                        PreferenceManager.getInstance().setType("");
                        PreferenceManager.getInstance().setOrdernumber("");
                        // Both branches end with type and order number empty and this screen
                        // finished.
                        finish();
                    }
                    break;
            }
        }
    }

}
