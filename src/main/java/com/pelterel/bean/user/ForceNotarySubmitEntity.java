/*
 * Collects the applicant, mail recipient, property location and other party for one force-notary
 * application, through setters only. HttpHelper.submitForceNotary turns it into a Gson tree and
 * posts every member under its own name. Each field name here is therefore a request parameter,
 * and renaming a field renames that parameter.
 */
package com.pelterel.bean.user;

/**
 * 强制执行公证申请，字段名即提交参数名
 */
public class ForceNotarySubmitEntity {
    /**
     * A field left unset stays null. Gson omits null fields from the tree by default, so that
     * parameter is absent from the request rather than sent empty.
     */
    private String name;
    private String phone;
    private String identity;
    private String addressee;
    private String address_phone;
    private String house_province;
    private String house_city;
    private String house_section;
    private String house_address;
    private String other_name;
    private String other_phone;
    private String other_identity;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setAddress_phone(String address_phone) {
        this.address_phone = address_phone;
    }

    public void setHouse_province(String house_province) {
        this.house_province = house_province;
    }

    public void setHouse_city(String house_city) {
        this.house_city = house_city;
    }

    public void setHouse_section(String house_section) {
        this.house_section = house_section;
    }

    public void setHouse_address(String house_address) {
        this.house_address = house_address;
    }

    public void setOther_name(String other_name) {
        this.other_name = other_name;
    }

    public void setOther_phone(String other_phone) {
        this.other_phone = other_phone;
    }

    public void setOther_identity(String other_identity) {
        this.other_identity = other_identity;
    }
}
