package com.pelterel.alipay;

import android.app.Activity;

/**
 * 支付宝支付结果页（经工行聚合支付），签名完成时由 DialogAnXinInputCode 关闭
 */
public class AliPayEntryActivity extends Activity {
}
