/*
 * Plain name, pdf and error holder with getters and setters. MoreBeanV2 and UploadDataReturnBean
 * extend it, and OtherBeanV2 and OrderDetailOtherUserBean list it, so changing its fields changes
 * all of them.
 */
package com.pelterel.bean.user;

import java.io.Serializable;

/**
 * 一张资料图片：名称、地址、错误（"0" 表示合格）
 */
public class IdentityInfoBeanV2 implements Serializable {
    private String name;
    private String pdf;
    private String error;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
