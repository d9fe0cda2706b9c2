/*
 * Handles any broadcast it is given the same way: it ignores the intent's contents and starts
 * UserMainActivity with isJPushIntent set to true.
 */
package com.pelterel.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelterel.activity.user.UserMainActivity;

/**
 * An opened push notification (JPushInterface.ACTION_NOTIFICATION_OPENED) opens the user's order tab.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's Context is not an Activity, and
        // starting an activity from such a context without it throws.
        context.startActivity(new Intent(context, UserMainActivity.class).putExtra("isJPushIntent", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
