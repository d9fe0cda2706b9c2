package com.pelterel.bean.user;

/**
 * 接口回复 {code, msg}，code 为 1 表示成功
 */
public class CheckBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
