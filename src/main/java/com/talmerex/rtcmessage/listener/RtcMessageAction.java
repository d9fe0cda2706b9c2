/*
 * Gives an empty, do-nothing body for every RtcMessageListener callback, so a subclass can
 * override only the events it cares about. It also declares extra no-op methods that the interface
 * does not have, some of them marked deprecated. Nothing calls these extras through the interface,
 * so a subclass overriding them has no effect unless other code calls them on this class directly.
 */
package com.talmerex.rtcmessage.listener;

import com.talmerex.rtcmessage.model.RtcClientModel;
import com.talmerex.rtcmessage.model.RtcMemberModel;

import java.util.List;

public class RtcMessageAction implements RtcMessageListener {

    /**
     * This three-argument overload is not part of the interface; only the four-argument version
     * below is dispatched through RtcMessageListener.
     */
    public void onConnect(int i, String s, String s1) {

    }

    @Override
    public void onConnect(int i, String s, String s1, RtcClientModel[] rtcClientModels) {

    }

    @Override
    public void onCreateSession(int i, RtcClientModel rtcClientModel, RtcMemberModel rtcMemberModel, String s) {

    }

    @Override
    public void onJoinSession(int i, int i1, RtcClientModel rtcClientModel, RtcMemberModel[] rtcMemberModels, String s, boolean b) {

    }

    @Override
    public void onInfo(int i) {

    }

    public void onReconnect() {

    }

    public void onReconnectError() {

    }

    @Override
    public void onStatusChange(String s, int i, String s1) {

    }

    @Override
    public void onRecLeft(int i, RtcClientModel client, int i1) {

    }

    /**
     * Overload with a member list; it does not override the interface's three-argument onRecLeft
     * and does not delegate to it.
     */
    public void onRecLeft(int i, RtcClientModel client, List<RtcMemberModel> rtcMemberModels,int i1) {

    }

    @Override
    public void onRecJoinSession(RtcClientModel clientModel, RtcMemberModel rtcMemberModel) {

    }

    @Override
    public void onMessage(int i, RtcClientModel rtcClientModel, String s) {

    }

    @Override
    public void onError(int i) {

    }

    /**
     * Deprecated and not in the interface, so calls through a RtcMessageListener reference never
     * reach it.
     */
    @Deprecated
    public void onReply(int i, String s, int i1, String s1) {

    }

    @Override
    public void onMessageBack(int i, String s, String s1) {

    }

    @Deprecated
    public void onInvite(int i, String s) {

    }

    @Deprecated
    public void onLeftSession(int i, String s) {

    }

    @Deprecated
    public void onRecMemberChange(int sessionid, String userid,String code) {

    }

    @Deprecated
    public void onRecInviteResult(int code, int sessionid, String userid,int ownerid, String cid) {

    }

    @Deprecated
    public void onRecBeInvited(int i, String s) {

    }

    @Override
    public void onRecBeRemoved(String s, int i) {

    }
}
