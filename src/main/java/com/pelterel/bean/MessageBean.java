/*
 * Plain data carrier; Serializable so MessageListener can hand it to VideoInvitationActivity as an
 * Intent extra and CallVideoB can read it back.
 */
package com.pelterel.bean;

import java.io.Serializable;

/**
 * 视频通话信令消息（JSON 经 ArcRtcInvite 收发）
 */
public class MessageBean implements Serializable {
    private String sessionid;
    private String id;
    private String nickname;
    /**
     * Compared as a string: "1000" opens the invite screen and "10009" closes CallVideoB.
     */
    private String msgtype;
    private String record;
    private String result;
    private String msg;
    private String iconurl;

    /**
     * Gson uses this constructor to create beans from incoming JSON.
     */
    public MessageBean() {
    }

    /**
     * Sets the four identifying fields; record, result, msg and iconurl stay null until their
     * setters run.
     */
    public MessageBean(String sessionid, String id, String nickname, String msgtype) {
        this.sessionid = sessionid;
        this.id = id;
        this.nickname = nickname;
        this.msgtype = msgtype;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }
}
