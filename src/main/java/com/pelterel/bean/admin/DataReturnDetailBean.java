/*
 * Order data for the return-of-materials screen: info carries the order number, and attach groups
 * items as attach, then list by type, then data entries. Unlike NotaryOrderDetailBean, none of
 * these classes is Serializable.
 */
package com.pelterel.bean.admin;

import com.pelterel.bean.user.IdentityInfoBeanV2;

import java.util.List;

/**
 * 资料退回页的订单资料（user/Notary/verifyOrderDetail）
 */
public class DataReturnDetailBean {
    private InfoBean info;
    private List<AttachBean> attach;

    public InfoBean getInfo() {
        return info;
    }

    public List<AttachBean> getAttach() {
        return attach;
    }

    public static class InfoBean {
        private String ordernum;

        public String getOrdernum() {
            return ordernum;
        }
    }

    public static class AttachBean {
        private int id;
        private String name;
        private String ordernum;
        private String user_type;
        private List<ListBeanX> list;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public String getUser_type() {
            return user_type;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            private String type;
            private String refusereason;
            /**
             * Inside ListBeanX, DataBean resolves to the nested class below, not to
             * com.pelterel.bean.admin.DataBean in the same package.
             */
            private List<DataBean> data;

            public String getType() {
                return type;
            }

            public String getRefusereason() {
                return refusereason;
            }

            /**
             * The only setter in the attach tree, so the refusal reason is the one value there
             * that can change after parsing.
             */
            public void setRefusereason(String refusereason) {
                this.refusereason = refusereason;
            }

            public List<DataBean> getData() {
                return data;
            }

            /**
             * An IdentityInfoBeanV2 item that also holds its own list of
             * PartnersBean.IdentityinfoBean entries.
             */
            public static class DataBean extends IdentityInfoBeanV2 {
                private List<PartnersBean.IdentityinfoBean> list;

                public List<PartnersBean.IdentityinfoBean> getList() {
                    return list;
                }
            }
        }
    }

    /**
     * Serves only as an enclosing name for IdentityinfoBean.
     */
    public static class PartnersBean {
        public static class IdentityinfoBean extends IdentityInfoBeanV2 {
        }
    }

    /**
     * Reuses the order-detail video fields and adds a check flag, its one settable field.
     */
    public static class VideoBean extends NotaryOrderDetailBean.DataBeanX.VideoBean {
        private boolean check;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
