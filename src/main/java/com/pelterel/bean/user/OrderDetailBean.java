/*
 * Holds the detail of one order: the applicant, the notary as an OrderDetailBeanV2.NotaryBean,
 * prices and times as strings, refusal reasons, other parties as OtherBeanV2 and grouped images as
 * MoreBeanV2. Every field has a getter. Only more also has a setter, so callers can replace the
 * image groups after the bean is filled while every other field keeps the value it was filled
 * with.
 */
package com.pelterel.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 强制执行公证订单详情（user/Get/getorderinfo）
 */
public class OrderDetailBean implements Serializable {
    /**
     * id, prices and times are all Strings here, so any comparison or arithmetic on them needs
     * parsing. AssistOrderBean, by contrast, holds its id as an int.
     */
    private String id;
    private String ordernumber;
    private String status;
    private String typology;
    private String title;
    private String name;
    private String type;
    private String idnumber;
    private String phone;
    private String notary;
    private OrderDetailBeanV2.NotaryBean notary_info;
    private String copynum;
    private String fb_price;
    private String money;
    private String back_money;
    private String starttimes;
    private String paytiems;
    private String subscribetime;
    /**
     * video and nodata are primitive ints, so if they are never filled they read as 0, never null.
     */
    private int video;
    private int nodata;
    private List<String> refusereason;
    private List<OtherBeanV2> sponsor;
    private List<MoreBeanV2> more;

    public String getId() {
        return id;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public String getStatus() {
        return status;
    }

    public String getTypology() {
        return typology;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getNotary() {
        return notary;
    }

    public OrderDetailBeanV2.NotaryBean getNotary_info() {
        return notary_info;
    }

    public String getCopynum() {
        return copynum;
    }

    public String getFb_price() {
        return fb_price;
    }

    public String getMoney() {
        return money;
    }

    public String getBack_money() {
        return back_money;
    }

    public String getStarttimes() {
        return starttimes;
    }

    public String getPaytiems() {
        return paytiems;
    }

    public String getSubscribetime() {
        return subscribetime;
    }

    public int getVideo() {
        return video;
    }

    public int getNodata() {
        return nodata;
    }

    public List<String> getRefusereason() {
        return refusereason;
    }

    public List<OtherBeanV2> getSponsor() {
        return sponsor;
    }

    public List<MoreBeanV2> getMore() {
        return more;
    }

    /**
     * The only setter. getMore returns this same list reference, so changes made to the list after
     * setting show through the bean.
     */
    public void setMore(List<MoreBeanV2> more) {
        this.more = more;
    }
}
