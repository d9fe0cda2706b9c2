/*
 * Holds one row of the user's order list and orders rows by start time, newest first.
 * Collections.sort on a list of these therefore needs no comparator.
 */
package com.pelterel.bean.user;

import java.io.Serializable;

/**
 * 用户订单列表项（user/Forceorder/getallorder），按发起时间倒序
 */
public class OrderListBean implements Serializable, Comparable<OrderListBean> {
    private String id;
    private String name;
    private String ordernum;
    private String phone;
    private long starttimes;
    private int status;
    private String title;
    private String type;
    private int types;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getPhone() {
        return phone;
    }

    public long getStarttimes() {
        return starttimes;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getTypes() {
        return types;
    }

    @Override
    public int compareTo(OrderListBean o) {
        // The arguments are swapped to reverse the order. With this at 100 and o at 200,
        // Long.compare(200, 100) is positive, so this sorts after o. A time of 0 sorts after every
        // positive time.
        return Long.compare(o.starttimes, starttimes);
    }
}
