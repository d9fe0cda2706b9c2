/*
 * Maps a server address string to a short environment label by checking it, in a fixed order, for
 * each of five known host constants, and logs the label it picks.
 */
package com.talmerex.rtcengine.helper;

import android.text.TextUtils;
import android.util.Log;

/**
 * Rtc引擎相关 帮助类
 */
public class RtcEngineHelper {

    public static final String HOST_DEV = "http://172.17.230.190/imDomain";
    public static final String HOST_TEST = "172.17.230.193:2233";
    public static final String HOST_STG = "im2.stg.rtc-service.example:2233";
    public static final String HOST_RELEASE = "im2.rtc-service.example:2233";
    public static final String HOST_DEV2 = "203.0.113.10:2233";

    private static final String DEV = "dev";
    private static final String TEST = "test";
    private static final String STG = "stg";
    private static final String PROD = "prod";
    private static final String DEV2 = "dev2";

    /**
     * 根据服务器地址 判断当前连接的环境
     */
    public static String getImHostType(String imHostIp) {
        // The result stays an empty string when the input is null or empty or matches no host, so
        // callers get "" rather than null.
        String imHostType = "";
        if (!TextUtils.isEmpty(imHostIp)) {
            // The checks are substring tests and the first match wins, so an input that holds the
            // dev host string with extra text around it still counts as dev, and later hosts are
            // never checked.
            if (imHostIp.contains(HOST_DEV)) {
                imHostType = DEV;
            } else if (imHostIp.contains(HOST_TEST)) {
                imHostType = TEST;
            } else if (imHostIp.contains(HOST_STG)) {
                imHostType = STG;
            } else if (imHostIp.contains(HOST_RELEASE)) {
                imHostType = PROD;
            } else if (imHostIp.contains(HOST_DEV2)) {
                imHostType = DEV2;
            }
        }

        Log.i("RtcEngineHelper", "getImHostType = " + imHostType);

        return imHostType;
    }
}
