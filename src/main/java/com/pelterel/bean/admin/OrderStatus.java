/*
 * Fixed set of constants, each carrying the Chinese display label that getStatusStr returns.
 */
package com.pelterel.bean.admin;

public enum OrderStatus {
    S_H("审核中"),
    B_H("已驳回"),
    T_H("已退回"),
    G_Z("已公证"),
    T_J("待提交"),
    C_S("出售"),
    D_Y("抵押"),
    BUY("买房"),
    OTHER_GOODS("其他商品"),
    OTHER("其他")
    ;

    /**
     * Set once by the constructor and never changed after that.
     */
    private String statusStr;

    OrderStatus(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getStatusStr() {
        return statusStr;
    }
}
