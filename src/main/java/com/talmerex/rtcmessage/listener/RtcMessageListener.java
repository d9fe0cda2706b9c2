/*
 * Event callbacks for connection, session creation and joining, status changes, members leaving or
 * joining, messages, replies, errors and removal. Every method returns void, so results come back
 * only through the arguments. RtcMessageAction gives a no-op implementation of each one.
 */
package com.talmerex.rtcmessage.listener;

import com.talmerex.rtcmessage.model.RtcClientModel;
import com.talmerex.rtcmessage.model.RtcMemberModel;

public interface RtcMessageListener {
    /**
     * The only connect callback in the contract; it carries an array of client models alongside
     * the code and two strings.
     */
    void onConnect(int i, String s, String s1, RtcClientModel[] rtcClientModels);

    void onCreateSession(int i, RtcClientModel rtcClientModel, RtcMemberModel rtcMemberModel, String s);
    void onJoinSession(int i, int i1, RtcClientModel rtcClientModel,  RtcMemberModel[] rtcMemberModels, String s, boolean b);

    void onInfo(int i);
    void onStatusChange(String s, int i, String s1);

    void onRecLeft(int i, RtcClientModel rtcClientModel, int i1);
    void onRecJoinSession(RtcClientModel clientModel, RtcMemberModel rtcMemberModel);

    void onMessage(int i, RtcClientModel rtcClientModel, String s);

    void onError(int i);

    void onMessageBack(int i, String s, String s1);
    void onRecBeRemoved(String s, int i);

}
