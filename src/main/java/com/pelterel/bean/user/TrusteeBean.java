/*
 * Serves only to enclose EntrustBean, which adds nothing to OrderDetailBeanV2.HusbandingBean.
 */
package com.pelterel.bean.user;

/**
 * 受托人
 */
public class TrusteeBean {
    public static class EntrustBean extends OrderDetailBeanV2.HusbandingBean {
    }
}
