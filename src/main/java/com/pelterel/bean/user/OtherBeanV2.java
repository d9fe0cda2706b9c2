/*
 * Holds another party to an order: name, identity, phone, subscribe value, and that party's own
 * identity images and grouped images. It uses the same IdentityInfoBeanV2 and MoreBeanV2 types as
 * the order detail beans, and declares getters only.
 */
package com.pelterel.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 其他当事人
 */
public class OtherBeanV2 implements Serializable {
    private String name;
    private String identity;
    private String phone;
    private String subscribe;
    private List<IdentityInfoBeanV2> identityinfo;
    private List<MoreBeanV2> more;

    public String getName() {
        return name;
    }

    public String getIdentity() {
        return identity;
    }

    public String getPhone() {
        return phone;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public List<IdentityInfoBeanV2> getIdentityinfo() {
        return identityinfo;
    }

    public List<MoreBeanV2> getMore() {
        return more;
    }
}
