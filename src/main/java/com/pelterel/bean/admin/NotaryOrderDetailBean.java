/*
 * Order detail reply for the notary side, nested as data, then info, user, attach, video,
 * refusereason and partners. Every class here implements Serializable, which Java serialization
 * needs for each nested object, so the whole tree can be passed between screens in an Intent.
 * Fields have getters only, except partners and a partner's subscribe, the two values that can be
 * replaced after parsing.
 */
package com.pelterel.bean.admin;

import java.io.Serializable;
import java.util.List;

/**
 * 公证员订单详情（user/Notary/orderDetail）
 */
public class NotaryOrderDetailBean implements Serializable {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * A list stays null when the reply omits it; nothing here replaces it with an empty list.
     */
    public static class DataBeanX implements Serializable {
        private InfoBean info;
        private UserBean user;
        private List<AttachBean> attach;
        private List<VideoBean> video;
        /**
         * Refusal reasons as plain strings, unlike DataReturnDetailBean, which keeps one reason
         * per ListBeanX.
         */
        private List<String> refusereason;
        private List<PartnersBean> partners;

        public InfoBean getInfo() {
            return info;
        }

        public UserBean getUser() {
            return user;
        }

        public List<AttachBean> getAttach() {
            return attach;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public List<String> getRefusereason() {
            return refusereason;
        }

        public List<PartnersBean> getPartners() {
            return partners;
        }

        /**
         * Replaces the partner list as a whole; the list passed in is stored as it is.
         */
        public void setPartners(List<PartnersBean> partners) {
            this.partners = partners;
        }

        public static class InfoBean implements Serializable {
            private String ordernum;
            private String status;
            /**
             * Unlike status, which is text, an_status is an int, so a missing value reads as 0.
             */
            private int an_status;
            private String type;
            private String title;
            private String info;
            private String start_times;
            /**
             * The three amounts are kept as text; no arithmetic is done on them in this class.
             */
            private String goods_money;
            private String coupy_money;
            private String mail_money;
            private String tran_id;
            private String lianjia_username;
            private String lianjia_userphone;

            public String getOrdernum() {
                return ordernum;
            }

            public String getStatus() {
                return status;
            }

            public int getAn_status() {
                return an_status;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getStart_times() {
                return start_times;
            }

            public String getGoods_money() {
                return goods_money;
            }

            public String getCoupy_money() {
                return coupy_money;
            }

            public String getMail_money() {
                return mail_money;
            }

            public String getTran_id() {
                return tran_id;
            }

            public String getLianjia_username() {
                return lianjia_username;
            }

            public String getLianjia_userphone() {
                return lianjia_userphone;
            }
        }

        public static class UserBean implements Serializable {
            private String name;
            private String identity;
            private String phone;

            public String getName() {
                return name;
            }

            public String getIdentity() {
                return identity;
            }

            public String getPhone() {
                return phone;
            }
        }

        /**
         * A partner inherits name, identity and phone from UserBean and adds its own id, user_type
         * and subscribe.
         */
        public static class PartnersBean extends UserBean {
            private int id;
            private String user_type;
            private String subscribe;

            public int getId() {
                return id;
            }

            public String getUser_type() {
                return user_type;
            }

            public String getSubscribe() {
                return subscribe;
            }

            public void setSubscribe(String subscribe) {
                this.subscribe = subscribe;
            }
        }

        /**
         * Attachments nest three deep: AttachBean by name and user_type, ListBean by type, then
         * DataBean items, each with a name and a pdf string.
         */
        public static class AttachBean implements Serializable {
            private String name;
            private String user_type;
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public String getUser_type() {
                return user_type;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {
                private String type;
                private List<DataBean> data;

                public String getType() {
                    return type;
                }

                public List<DataBean> getData() {
                    return data;
                }

                /**
                 * A separate class from DataReturnDetailBean's nested DataBean, despite the shared
                 * name.
                 */
                public static class DataBean implements Serializable {
                    private String name;
                    private String pdf;

                    public String getName() {
                        return name;
                    }

                    public String getPdf() {
                        return pdf;
                    }
                }
            }
        }

        /**
         * DataReturnDetailBean.VideoBean extends this class, so fields added here also appear
         * there.
         */
        public static class VideoBean implements Serializable {
            private String user;
            private String thumbnail;
            private String mp4Url;

            public String getUser() {
                return user;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getMp4Url() {
                return mp4Url;
            }
        }
    }
}
