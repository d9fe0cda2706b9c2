/*
 * Serializable record of one member of a session, including its ids, token, address, transport,
 * extra info, role and smodel. All fields are public, so code can read and write them directly and
 * bypass the accessors. The accessors only store and return values, except getUserid, which falls
 * back to cid. toString prints every field for logging.
 */
package com.talmerex.rtcmessage.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable, so instances can be passed in a Bundle or Intent; changing the fields changes the
 * serialized form.
 */
public class RtcMemberModel implements Serializable {
    public int memberid;
    public int token;
    public String address;
    public String cid;
    public String userid;
    public int sessionid;
    public int transport;
    public String extinfo;
    public int smodel;
    public int role;

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public int getToken() {
        return token;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getSessionid() {
        return sessionid;
    }

    public void setSessionid(int sessionid) {
        this.sessionid = sessionid;
    }

    public int getTransport() {
        return transport;
    }

    public void setTransport(int transport) {
        this.transport = transport;
    }

    public String getExtinfo() {
        return extinfo;
    }

    public void setExtinfo(String extinfo) {
        this.extinfo = extinfo;
    }

    /**
     * When userid is null or empty, cid stands in for it. For example, userid "" and cid "c1" give
     * "c1". Reading the public field directly skips this fallback.
     */
    public String getUserid() {
        if(TextUtils.isEmpty(userid)){
            return cid;
        }
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getSmodel() {
        return smodel;
    }

    public void setSmodel(int smodel) {
        this.smodel = smodel;
    }

    @Override
    public String toString() {
        // Prints the raw userid field, so an empty userid shows as empty here even though
        // getUserid would return cid.
        return " {memberid:" + memberid +", token:" + token +", address:" + address +", cid:" + cid +", userid:" + userid +", sessionid:" + sessionid + ", transport:" + transport +", extinfo:" + extinfo+ ", role:" + role + ", smodel:" + smodel +"} ";
    }
}
