/*
 * Holds one site notice, read-only: its content, its creation time as a long, and a status_str
 * text.
 */
package com.pelterel.bean.user;

/**
 * 站内通知（user/Userlogin/siteNotice）
 */
public class UserMessageBean {
    private String content;
    private long createtime;
    private String status_str;

    public String getContent() {
        return content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getStatus_str() {
        return status_str;
    }
}
