/*
 * Collects a ConnectInfo and member, session and error numbers through setters. Any field never
 * set keeps its default of 0 or null.
 */
package com.talmerex.arcrtcsdk.bean;

import com.talmerex.rtcmessage.model.ConnectInfo;

/**
 * Snapshot of the connection, member, session and last error, built by getDataUploadInfo.
 */
public class DataUploadInfo {
    private ConnectInfo connectInfo;
    private int memberId;
    private int sessionId;
    private int errorCode;

    public void setConnectInfo(ConnectInfo connectInfo) {
        this.connectInfo = connectInfo;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
