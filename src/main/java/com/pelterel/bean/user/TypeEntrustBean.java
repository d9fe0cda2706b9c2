/*
 * Groups entrust entries under one type id and type name, with a getter and setter for each field.
 * The entries are UploadEntrustDataBean.EntrustBean objects. getList returns whatever list
 * reference setList last received, so edits to that list show through the bean.
 */
package com.pelterel.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 按委托类型分组的受托人
 */
public class TypeEntrustBean implements Serializable {
    private String id;
    private String typeName;
    private List<UploadEntrustDataBean.EntrustBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<UploadEntrustDataBean.EntrustBean> getList() {
        return list;
    }

    public void setList(List<UploadEntrustDataBean.EntrustBean> list) {
        this.list = list;
    }
}
