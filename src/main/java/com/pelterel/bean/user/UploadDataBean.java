/*
 * Collects a force-notary application's input. The constructor fixes the applicant's name, type,
 * phone, papers, id number, email and both prices. Setters then add goodsid, signature, image
 * groups, and the party and word lists. It is Serializable, but serializing it whole needs the
 * lists and their elements to be Serializable too.
 */
package com.pelterel.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 强制执行公证的申请资料
 */
public class UploadDataBean implements Serializable {
    private String name;
    private int type;
    private String phone;
    private List<String> papers;
    private String idnumber;
    private String email;
    private String price;
    private String fb_price;
    private String goodsid;
    private String promotion_price;
    private String signature;
    private List<MoreBeanV2> more;
    private List<String> party;
    private List<WordBeanV2> word;

    /**
     * Stores the papers list reference as given, so later changes the caller makes to that list
     * show through getPapers.
     */
    public UploadDataBean(String name, int type, String phone, List<String> papers, String idnumber, String email, String price, String fb_price) {
        this.name = name;
        this.type = type;
        this.phone = phone;
        this.papers = papers;
        this.idnumber = idnumber;
        this.email = email;
        this.price = price;
        this.fb_price = fb_price;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getPapers() {
        return papers;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getEmail() {
        return email;
    }

    public String getPrice() {
        return price;
    }

    public String getFb_price() {
        return fb_price;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    /**
     * promotion_price has no setter and no constructor argument, so within this class it stays
     * null.
     */
    public String getPromotion_price() {
        return promotion_price;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<MoreBeanV2> getMore() {
        return more;
    }

    public void setMore(List<MoreBeanV2> more) {
        this.more = more;
    }

    /**
     * party and word, like goodsid and signature, can be set but not read back through this class.
     */
    public void setParty(List<String> party) {
        this.party = party;
    }

    public void setWord(List<WordBeanV2> word) {
        this.word = word;
    }
}
