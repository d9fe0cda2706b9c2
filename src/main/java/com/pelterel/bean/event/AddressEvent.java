/*
 * Carries a saved mailing address read-only, together with its id and the coupnum and money
 * values. Because it is Serializable, it can also be stored in an Intent or Bundle extra.
 */
package com.pelterel.bean.event;

import java.io.Serializable;

/**
 * 邮寄地址（user/Upload/address 的回复，经 EventBus 发出）
 */
public class AddressEvent implements Serializable {
    private int id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private int coupnum;
    /**
     * money is kept as text, unlike the int coupnum, so a caller that computes with it must parse
     * it first.
     */
    private String money;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public int getCoupnum() {
        return coupnum;
    }

    public String getMoney() {
        return money;
    }
}
