/*
 * Pairs a group name with its list of entries. ListBean adds nothing to IdentityInfoBeanV2, so
 * each entry has the same name, pdf and error fields.
 */
package com.pelterel.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 一组资料图片
 */
public class MoreBeanV2 implements Serializable {
    private String name;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean extends IdentityInfoBeanV2 {
    }
}
