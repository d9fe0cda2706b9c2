package com.talmerex.rtcmessage.model;

import com.google.gson.Gson;
import com.talmerex.rtcengine.helper.RtcEngineHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * IM connection parameters. The account values come from setAccountInfo, setProductId and
 * setValidateParams; a customer id of 0 makes open refuse with 1003. The server address is the
 * setting "talmerex.im.address" until setAddress replaces it, by default the release host.
 */
public class ConnectInfo {
    private String address = System.getProperty("talmerex.im.address", RtcEngineHelper.HOST_RELEASE);
    private String appId;
    private String appKey;
    private int customerId;
    private String orgId;
    private String userId;
    private String nickname;
    private String url;
    private String version;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Nickname, icon url and app version as JSON; unset values are left out.
     */
    public String buildExtInfo() {
        Map<String, String> extInfo = new HashMap<>();
        extInfo.put("nickname", nickname);
        extInfo.put("url", url);
        extInfo.put("version", version);
        return new Gson().toJson(extInfo);
    }

    @Override
    public String toString() {
        return " {address:" + address + ", appId:" + appId + ", customerId:" + customerId + ", orgId:" + orgId + ", userId:" + userId + ", nickname:" + nickname + ", url:" + url + ", version:" + version + "} ";
    }
}
