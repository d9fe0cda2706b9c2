/*
 * Turns each incoming IM text into a MessageBean and fans it out over EventBus, so open screens
 * such as CallVideoB can react to it.
 */
package com.pelterel.adapter;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelterel.activity.admin.VideoInvitationActivity;
import com.pelterel.bean.MessageBean;
import com.talmerex.arcrtcsdk.listener.ArcRtcMessageListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the MessageBean JSON that MessageHelper sends: each message is posted on EventBus, and an
 * invite ("1000") opens the incoming-call screen.
 */
public class MessageListener implements ArcRtcMessageListener {
    /**
     * The application context keeps this listener, built in LoginActivity just before that
     * activity finishes, from holding on to the activity.
     */
    private Context mApplicationContext;

    public MessageListener(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    @Override
    public void onMessage(int sn, String sessionid, String message) {
        MessageBean bean;
        try {
            // A new Gson is made per message. Text that is not valid JSON for MessageBean is
            // dropped silently, and so is an empty message, for which Gson returns null.
            bean = new Gson().fromJson(message, MessageBean.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (bean == null) {
            return;
        }
        EventBus.getDefault().post(bean);
        if ("1000".equals(bean.getMsgtype())) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; the
            // bean travels as the Serializable extra "msg".
            mApplicationContext.startActivity(new Intent(mApplicationContext, VideoInvitationActivity.class)
                    .putExtra("msg", bean).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onMessageBack(int sn, String userid, String sessionid) {
    }

    @Override
    public void onStatusChange(String sessionid, int statusCode, String useid) {
    }
}
