/*
 * Contact reply with the user nested under user. Neither class has setters or constructors, so the
 * values come only from deserialization, and both are Serializable so the bean can travel in an
 * Intent.
 */
package com.pelterel.bean;

import java.io.Serializable;

/**
 * 用户信息（user/Userlogin/getContact）
 */
public class UserInfoBean implements Serializable {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean implements Serializable {
        private String mobile;
        private String avatar;
        private String identificationNumber;
        private String user_nickname;
        private String anxin_userid;
        /**
         * An int, so a missing certification reads as 0.
         */
        private int certification;

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIdentificationNumber() {
            return identificationNumber;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getAnxin_userid() {
            return anxin_userid;
        }

        public int getCertification() {
            return certification;
        }
    }
}
