/*
 * Holds the result of an order search, read-only. It shares buttitle, butname, orderid and the
 * long times with AssistOrderBean, and has a phone field in place of ophone.
 */
package com.pelterel.bean.user;

/**
 * 订单搜索结果（user/Forceorder/findOrderByNum）
 */
public class SearchBean {
    private String buttitle;
    private String butname;
    private String phone;
    private String orderid;
    private long times;

    public String getButtitle() {
        return buttitle;
    }

    public String getButname() {
        return butname;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrderid() {
        return orderid;
    }

    public long getTimes() {
        return times;
    }
}
