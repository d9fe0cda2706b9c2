/*
 * Adds a type field to IdentityInfoBeanV2; it has a setter only, so nothing here reads it back.
 */
package com.pelterel.bean.admin;

import com.pelterel.bean.user.IdentityInfoBeanV2;

/**
 * 资料退回的一张图片
 */
public class DataReturnImage extends IdentityInfoBeanV2 {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
