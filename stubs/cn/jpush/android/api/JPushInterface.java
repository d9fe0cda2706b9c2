// Stands in for the JPush client (cn.jpush.android.api.JPushInterface): no push service can be reached, so nothing registers.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
