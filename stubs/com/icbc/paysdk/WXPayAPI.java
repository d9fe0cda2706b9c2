// Stands in for the ICBC pay SDK's WeChat channel (com.icbc.paysdk.WXPayAPI): the payment service can't be had, so no payment is made or completed.
package com.icbc.paysdk;

import android.content.Context;
import android.util.Log;

import com.icbc.paysdk.model.ThirdPayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayAPI {
    private static WXPayAPI instance;
    private final IWXAPI wxApi;

    private WXPayAPI(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }

    public static void init(Context context, String appId) {
        instance = new WXPayAPI(WXAPIFactory.createWXAPI(context, appId));
    }

    public static WXPayAPI getInstance() {
        return instance;
    }

    public IWXAPI getWXApi() {
        return wxApi;
    }

    public void doWXPay(Context context, ThirdPayReq req) {
        Log.w("WXPayAPI", "no payment service: order left unpaid");
    }
}
