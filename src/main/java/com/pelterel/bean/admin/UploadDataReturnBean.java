/*
 * Builds the body for returning an order's uploaded material. Setters fill the order's id, name,
 * number and user type, plus a list of ListBean groups, each tagged by a type string. The nested
 * IdentityinfoBean and ContractBean types reuse the name, pdf and error fields of
 * IdentityInfoBeanV2 as item shapes.
 */
package com.pelterel.bean.admin;

import com.pelterel.bean.user.IdentityInfoBeanV2;

import java.util.List;

/**
 * 资料退回结果
 */
public class UploadDataReturnBean {
    private int id;
    private String name;
    private String ordernum;
    private String user_type;
    private List<ListBean> list;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String type;
        /**
         * The wildcard type lets this list hold elements of any class, so nothing here checks that
         * they match the type string.
         */
        private List<?> data;

        public void setType(String type) {
            this.type = type;
        }

        public void setData(List<?> data) {
            this.data = data;
        }

        public static class IdentityinfoBean extends IdentityInfoBeanV2 {
        }

        /**
         * Holds a named group of contract entries; each ContractListBean adds nothing to
         * IdentityInfoBeanV2's name, pdf and error.
         */
        public static class ContractBean {
            private String name;
            private List<ContractListBean> list;

            public void setName(String name) {
                this.name = name;
            }

            public void setList(List<ContractListBean> list) {
                this.list = list;
            }

            public static class ContractListBean extends IdentityInfoBeanV2 {
            }
        }
    }
}
