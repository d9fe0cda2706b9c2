/*
 * Holds one row of the notary's order list in DataBean. Its natural ordering lets a plain sort put
 * the latest start time first, with no separate comparator.
 */
package com.pelterel.bean.admin;

/**
 * 公证员订单列表（user/Notary/orderList），按发起时间倒序
 */
public class NotaryOrderListBean {
    public static class DataBean implements Comparable<DataBean> {
        private String title;
        private String status;
        private String name;
        private String phone;
        private String ordernum;
        private String starttimes;

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public String getStarttimes() {
            return starttimes;
        }

        @Override
        public int compareTo(DataBean o) {
            // Compares o to this rather than this to o, which reverses the order. With this at
            // "1700" and o at "1800", the result is positive, so this goes after o. Both sides
            // pass through String.valueOf, so a null time becomes "null". A digit string compares
            // below "null", so an entry with a null time sorts ahead of the others. The comparison
            // is by string, so times of equal length order as their numbers do.
            return String.valueOf(o.starttimes).compareTo(String.valueOf(starttimes));
        }
    }
}
