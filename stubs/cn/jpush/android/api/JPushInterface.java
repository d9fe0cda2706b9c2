// Stands in for the JPush client (cn.jpush.android.api.JPushInterface): no push service can be reached, so nothing registers; openNotification plays the user opening a notification.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** Sends the app the broadcast of an opened notification. */
    public static void openNotification(Context context) {
        context.sendBroadcast(new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName()));
    }
}
