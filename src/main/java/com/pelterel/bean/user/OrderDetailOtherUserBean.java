/*
 * Holds one party's view of an order. Status values are ints, and money and time values are
 * strings. It also holds the assigned notary, three button states, info rows, identity images,
 * documents to read and grouped images. It reuses OrderDetailBeanV2.NotaryBean,
 * NotaryBtnDisplayBean, IdentityInfoBeanV2, WordBeanV2 and MoreBeanV2. Serializing it whole needs
 * each of those to be Serializable; the ones shown here are.
 */
package com.pelterel.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 当事人订单详情（user/Forceorder/getForderByOrderid）
 */
public class OrderDetailOtherUserBean implements Serializable {
    private int id;
    private String orderid;
    private String ordernum;
    private int status;
    private int vs;
    private int an_status;
    private String goodtitle;
    private String name;
    private String identity;
    private String phone;
    private String user_type;
    /**
     * goods_money and coupy_money are strings while coups is an int, so arithmetic on the amounts
     * needs parsing first.
     */
    private String goods_money;
    private String coupy_money;
    private int coups;
    private String tran_id;
    private String times;
    private String subscribe;
    private String marriage;
    private String notice_right;
    private OrderDetailBeanV2.NotaryBean notary;
    /**
     * Each of the three button fields holds its own NotaryBtnDisplayBean, read per button for
     * display and status. Any of them stays null if never filled, so check it before reading.
     */
    private NotaryBtnDisplayBean video_btn;
    private NotaryBtnDisplayBean live_btn;
    private NotaryBtnDisplayBean read_btn;
    /**
     * Each UserFieldBean pairs one value string with a son list of strings; either stays null if
     * never filled.
     */
    private List<UserFieldBean> info;
    private List<IdentityInfoBeanV2> identityinfo;
    private List<WordBeanV2> word;
    private List<MoreBeanV2> more;

    public int getId() {
        return id;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public int getStatus() {
        return status;
    }

    public int getVs() {
        return vs;
    }

    public int getAn_status() {
        return an_status;
    }

    public String getGoodtitle() {
        return goodtitle;
    }

    public String getName() {
        return name;
    }

    public String getIdentity() {
        return identity;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getGoods_money() {
        return goods_money;
    }

    public String getCoupy_money() {
        return coupy_money;
    }

    public int getCoups() {
        return coups;
    }

    public String getTran_id() {
        return tran_id;
    }

    public String getTimes() {
        return times;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getNotice_right() {
        return notice_right;
    }

    public OrderDetailBeanV2.NotaryBean getNotary() {
        return notary;
    }

    public NotaryBtnDisplayBean getVideo_btn() {
        return video_btn;
    }

    public NotaryBtnDisplayBean getLive_btn() {
        return live_btn;
    }

    public NotaryBtnDisplayBean getRead_btn() {
        return read_btn;
    }

    public List<UserFieldBean> getInfo() {
        return info;
    }

    public List<IdentityInfoBeanV2> getIdentityinfo() {
        return identityinfo;
    }

    public List<WordBeanV2> getWord() {
        return word;
    }

    public List<MoreBeanV2> getMore() {
        return more;
    }

    /**
     * As in OrderDetailBean, more is the only settable field, and getMore hands back the stored
     * list itself.
     */
    public void setMore(List<MoreBeanV2> more) {
        this.more = more;
    }

    public static class UserFieldBean implements Serializable {
        private String value;
        private List<String> son;

        public String getValue() {
            return value;
        }

        public List<String> getSon() {
            return son;
        }
    }
}
