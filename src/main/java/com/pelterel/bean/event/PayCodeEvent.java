/*
 * Carries one int payment result code; the setter can overwrite the value given to the
 * constructor.
 */
package com.pelterel.bean.event;

/**
 * 支付结果
 */
public class PayCodeEvent {

    private int payCode;//支付编码

    public PayCodeEvent(int payCode) {
        this.payCode = payCode;
    }

    public int getPayCode() {
        return payCode;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }
}
