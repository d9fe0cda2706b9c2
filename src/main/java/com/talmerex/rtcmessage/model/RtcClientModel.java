package com.talmerex.rtcmessage.model;

import java.io.Serializable;

/**
 * Serializable data holder for one connected IM client, filled by the native layer.
 */
public class RtcClientModel implements Serializable {
    public String cid;
    public String userid;
    public String extInfo;

    public String getCid() {
        return cid;
    }

    public String getUserid() {
        return userid;
    }

    public String getExtInfo() {
        return extInfo;
    }

    @Override
    public String toString() {
        return " {cid:" + cid + ", userid:" + userid + ", extInfo:" + extInfo + "} ";
    }
}
