/*
 * Plain reply holder with a getter and a setter for each field; nothing here checks code, so any
 * success test is left to the caller.
 */
package com.pelterel.bean;

/**
 * OSS 上传结果：code 为 1 表示成功，url 为文件地址
 */
public class OSSUploadBean {
    private int code;
    private String msg;
    private String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
