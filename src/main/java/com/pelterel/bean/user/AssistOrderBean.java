/*
 * Holds one row of the assist order list, read-only through getters. buttitle, butname, ophone,
 * orderid and user_type are kept as text, and id, status, times and vs as numbers.
 */
package com.pelterel.bean.user;

/**
 * 协办订单列表项（user/Forceorder/findallorder）
 */
public class AssistOrderBean {
    private int id;
    private int status;
    private String buttitle;
    private String butname;
    private String ophone;
    private String orderid;
    /**
     * times is a long, unlike the String starttimes in NotaryOrderListBean, so it compares
     * numerically without parsing.
     */
    private long times;
    private int vs;
    private String user_type;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getButtitle() {
        return buttitle;
    }

    public String getButname() {
        return butname;
    }

    public String getOphone() {
        return ophone;
    }

    public String getOrderid() {
        return orderid;
    }

    public long getTimes() {
        return times;
    }

    public int getVs() {
        return vs;
    }

    public String getUser_type() {
        return user_type;
    }
}
