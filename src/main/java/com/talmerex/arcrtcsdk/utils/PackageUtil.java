package com.talmerex.arcrtcsdk.utils;

import android.content.Context;

import com.talmerex.rtcmessage.utils.VersionUtil;

/**
 * Package information of the host app.
 */
public class PackageUtil {

    public static String getAppVersion(Context context) {
        return VersionUtil.getVersionName(context);
    }
}
