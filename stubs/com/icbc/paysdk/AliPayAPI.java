// Stands in for the ICBC pay SDK's Alipay channel (com.icbc.paysdk.AliPayAPI): the payment service can't be had, so no payment is made or completed.
package com.icbc.paysdk;

import android.content.Context;
import android.util.Log;

import com.icbc.paysdk.model.ThirdPayReq;

public class AliPayAPI {
    private static final AliPayAPI instance = new AliPayAPI();

    public static AliPayAPI getInstance() {
        return instance;
    }

    public void doAliPay(Context context, ThirdPayReq req) {
        Log.w("AliPayAPI", "no payment service: order left unpaid");
    }
}
