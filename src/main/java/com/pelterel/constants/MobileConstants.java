/*
 * Shared string keys plus two static helpers: isNetwork reports whether any network the
 * ConnectivityManager lists is connected, and newStr shortens numeric strings above 9999 into a
 * 'w' unit with one decimal.
 */
package com.pelterel.constants;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;

/**
 * 常量类
 */
public class MobileConstants {

    public static final String PWD = "pwd";
    /**
     * MSG is the key that DialogAnXinGetCode and DialogAnXinInputCode pass to JSONObject.getString
     * to read the server's message from a successful response.
     */
    public static final String MSG = "msg";
    public static final String CODE = "code";
    public static final String DATA = "data";
    public static final String TYPE = "type";
    public static final String MOBILE = "mobile";
    public static final String NICKNAME = "nickName";
    public static final String ADVERT = "advert";
    public static final String IDENTIFY_NUMBER = "identificationNumber";
    public static final String AVATAR = "avatar";
    public static final String UID = "uid";
    public static final String DHYTOKEN = "dhyToken";
    public static final String TOKEN = "token";
    public static final String SESSION_ID = "Session_Id";
    public static final String GOODS_LAST_INDEX = "goods_last_index";
    public static final String GOODS_USE_COUPON = "goods_use_coupon";
    public static final String RECHARGE_LAST_INDEX = "recharge_last_index";
    public static final String RECHARGE_USE_COUPON = "recharge_use_coupon";

    public static final String FORM_TYPE = "formType";
    public static final String FORM_DATA = "formData";

    public static final String isFirst = "isFirst";
    public static final String isGuide = "isGuide";
    public static final String isLogin = "isLogin";
    public static final String isAgreeService = "isAgreeUserService"; //用户是否同意服务协议
    public static final String isLoginByCode = "isLoginByCode";
    public static final String isRegister = "isRegister";
    public static final String isThird = "isThird";

    //判断网络是否可用
    public static boolean isNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = manager.getAllNetworkInfo();
        // Scans every entry and returns true at the first one whose state is CONNECTED; an empty
        // array, or no connected entry, falls through to false.
        for (int i = 0; i < info.length; i++) {
            if (info[i].getState() != null) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    //超过1W，约('W'单位的情况，保留1位小数点)
    public static String newStr(String str) {
        DecimalFormat df = new DecimalFormat("#.0");
        // Parses str with Float.valueOf, so null or non-numeric input throws instead of returning.
        // Example: "12345" is above 9999, 12345 / 10000 = 1.2345, the "#.0" pattern gives "1.2",
        // and the result is "1.2w"; "9999" is not above the limit and comes back unchanged.
        if (Float.valueOf(str) > 9999) {
            str = df.format(Float.valueOf(str) / 10000) + "w";
        } else {
            str = String.valueOf(str);
        }
        return str;
    }
}
