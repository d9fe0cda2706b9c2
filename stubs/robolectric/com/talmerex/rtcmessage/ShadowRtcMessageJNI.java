/*
 * Stand-in, for Robolectric, for the native IM signalling library (mv3_rtcmessagejni) and the IM
 * server behind it. Each RtcMessageJNI object is one client of an in-process loopback server that
 * answers with the callbacks the native side makes: connect, createSession, joinSession,
 * recJoinSession, recLeft, recMessage, onMessageBack, error. Mute and black-frame states reach
 * the other session members as ImMessageBean JSON. A test makes a second client with newClient().
 */
package com.talmerex.rtcmessage;

import android.text.TextUtils;

import com.talmerex.rtcmessage.model.RtcClientModel;
import com.talmerex.rtcmessage.model.RtcFeeStaticData;
import com.talmerex.rtcmessage.model.RtcMemberModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(RtcMessageJNI.class)
public class ShadowRtcMessageJNI {
    // Codes from RtcMessageErrorHelper.
    private static final int ERR_OTHER_LOGIN = 256;
    private static final int ERR_PARAMS = 1003;
    private static final int ERR_NO_CONNECTION = 91004;
    private static final int ERR_NO_SESSION = 91007;
    private static final int ERR_ALREADY_JOINED = 91009;
    private static final int ERR_SESSION_FULL = 21006;
    private static final long CFG_LIVE_MODE = 822083610L;

    private static final Map<String, ShadowRtcMessageJNI> sOnline = new LinkedHashMap<>();
    private static final Map<Integer, Session> sSessions = new HashMap<>();
    private static int sNextSessionId = 1;
    private static int sNextMemberId = 1;

    private static class Session {
        int id;
        int maxMembers;
        boolean encrypted;
        int liveMode;
        List<ShadowRtcMessageJNI> members = new ArrayList<>();
    }

    private RtcMessageJNI mCallback;
    private String mAddress;
    private String mUserId;
    private String mExtInfo;
    private int mLiveMode;
    private Session mSession;
    private RtcMemberModel mMember;

    /**
     * Another client of the loopback server, e.g. the other side of a call. Set its listener, then
     * open, createSession/joinSession and sendMessage on it as the app does.
     */
    public static RtcMessageJNI newClient() {
        return ReflectionHelpers.callConstructor(RtcMessageJNI.class);
    }

    @Resetter
    public static synchronized void reset() {
        sOnline.clear();
        sSessions.clear();
        sNextSessionId = 1;
        sNextMemberId = 1;
    }

    @Implementation
    protected void create(String configFile) {
    }

    @Implementation
    protected int enableLog(boolean enable) {
        return 0;
    }

    @Implementation
    protected int setStaticInfo(RtcFeeStaticData rtcFeeStaticData) {
        return 0;
    }

    /**
     * Arguments as LifeCircleImpl passes them. A second login with the same user id drops the
     * first one with error 256.
     */
    @Implementation
    protected int open(String address, RtcMessageJNI jni, String appId, String appKey, int customerId, String orgId, String userId, String extInfo) {
        synchronized (ShadowRtcMessageJNI.class) {
            mCallback = jni;
            if (TextUtils.isEmpty(userId)) {
                jni.connect(ERR_PARAMS, "", userId, null);
                return 0;
            }
            ShadowRtcMessageJNI old = sOnline.get(userId);
            if (old != null && old != this) {
                old.leave();
                old.mCallback.error(ERR_OTHER_LOGIN);
            }
            mAddress = address;
            mUserId = userId;
            mExtInfo = extInfo;
            sOnline.put(userId, this);
            jni.connect(0, "", userId, onlineClients());
            return 0;
        }
    }

    @Implementation
    protected void release() {
        synchronized (ShadowRtcMessageJNI.class) {
            leave();
            if (mUserId != null && sOnline.get(mUserId) == this) {
                sOnline.remove(mUserId);
            }
        }
    }

    /**
     * Arguments as LifeCircleImpl passes them: (0, max members, role, encrypted, "default",
     * "default").
     */
    @Implementation
    protected int createSession(int maxBandwidth, int maxMembers, int role, boolean encrypted, String userType, String infoJson) {
        synchronized (ShadowRtcMessageJNI.class) {
            if (!isOnline()) {
                return ERR_NO_CONNECTION;
            }
            leave();
            Session session = new Session();
            session.id = sNextSessionId++;
            session.maxMembers = maxMembers;
            session.encrypted = encrypted;
            session.liveMode = mLiveMode;
            sSessions.put(session.id, session);
            enter(session, role);
            mCallback.createSession(0, client(), mMember, String.valueOf(session.id));
            return 0;
        }
    }

    /**
     * Arguments as LifeCircleImpl passes them: (session id, 0, role, "default", "default").
     */
    @Implementation
    protected int joinSession(int sessionId, int maxSpeed, int role, String userType, String infoJson) {
        synchronized (ShadowRtcMessageJNI.class) {
            if (!isOnline()) {
                return ERR_NO_CONNECTION;
            }
            Session session = sSessions.get(sessionId);
            int code = 0;
            if (session == null) {
                code = ERR_NO_SESSION;
            } else if (session.members.contains(this)) {
                code = ERR_ALREADY_JOINED;
            } else if (session.members.size() >= session.maxMembers) {
                code = ERR_SESSION_FULL;
            }
            if (code != 0) {
                mCallback.joinSession(code, sessionId, client(), null, String.valueOf(sessionId), false);
                return 0;
            }
            leave();
            enter(session, role);
            RtcMemberModel[] members = new RtcMemberModel[session.members.size()];
            for (int i = 0; i < members.length; i++) {
                members[i] = session.members.get(i).mMember;
            }
            mCallback.joinSession(0, sessionId, client(), members, String.valueOf(sessionId), session.encrypted);
            for (ShadowRtcMessageJNI other : session.members) {
                if (other != this) {
                    other.mCallback.recJoinSession(client(), mMember);
                }
            }
            return 0;
        }
    }

    /**
     * Delivers to the online client with that user id; the sender gets onMessageBack with 0, or
     * 91004 when nobody with that id is online.
     */
    @Implementation
    protected int sendMessage(String toUserId, String data) {
        synchronized (ShadowRtcMessageJNI.class) {
            if (!isOnline()) {
                return ERR_NO_CONNECTION;
            }
            ShadowRtcMessageJNI to = sOnline.get(toUserId);
            if (to == null) {
                mCallback.onMessageBack(ERR_NO_CONNECTION, toUserId, data);
                return 0;
            }
            to.mCallback.recMessage(0, client(), data);
            mCallback.onMessageBack(0, toUserId, data);
            return 0;
        }
    }

    @Implementation
    protected int enableAudioMute(boolean isEnable) {
        return sendState("voiceMute", isEnable);
    }

    @Implementation
    protected int enableVideoBlackFrame(boolean isEnable) {
        return sendState("videoBlackFrame", isEnable);
    }

    @Implementation
    protected void leftSession(int sessionId) {
        synchronized (ShadowRtcMessageJNI.class) {
            if (mSession != null && mSession.id == sessionId) {
                leave();
            }
        }
    }

    @Implementation
    protected RtcClientModel[] getClientsList() {
        synchronized (ShadowRtcMessageJNI.class) {
            return onlineClients();
        }
    }

    @Implementation
    protected int needReconnect() {
        return 0;
    }

    @Implementation
    protected long getEncrypted(long sessionId) {
        return 0;
    }

    @Implementation
    protected int setConfig(long sessionId, String data) {
        return 0;
    }

    @Implementation
    protected int setConfigBoolean(long sessionId, boolean param) {
        return 0;
    }

    @Implementation
    protected int setConfigInt(long sessionId, int param) {
        if (sessionId == CFG_LIVE_MODE) {
            mLiveMode = param;
        }
        return 0;
    }

    private boolean isOnline() {
        return mUserId != null && sOnline.get(mUserId) == this;
    }

    private void enter(Session session, int role) {
        RtcMemberModel member = new RtcMemberModel();
        member.memberid = sNextMemberId++;
        member.sessionid = session.id;
        member.cid = mUserId;
        member.userid = mUserId;
        member.address = mAddress;
        member.extinfo = mExtInfo;
        member.smodel = session.liveMode;
        member.role = role;
        session.members.add(this);
        mSession = session;
        mMember = member;
    }

    private void leave() {
        Session session = mSession;
        if (session == null) {
            return;
        }
        session.members.remove(this);
        mSession = null;
        mMember = null;
        for (ShadowRtcMessageJNI other : session.members) {
            other.mCallback.recLeft(session.id, client(), 0);
        }
        if (session.members.isEmpty()) {
            sSessions.remove(session.id);
        }
    }

    private int sendState(String state, boolean on) {
        synchronized (ShadowRtcMessageJNI.class) {
            if (mSession == null) {
                return 0;
            }
            String message = "{\"" + state + "\":true,\"stateOn\":" + on + "}";
            for (ShadowRtcMessageJNI other : mSession.members) {
                if (other != this) {
                    other.mCallback.recMessage(mSession.id, client(), message);
                }
            }
            return 0;
        }
    }

    private RtcClientModel client() {
        RtcClientModel client = new RtcClientModel();
        client.cid = mUserId;
        client.userid = mUserId;
        client.extInfo = mExtInfo;
        return client;
    }

    private static RtcClientModel[] onlineClients() {
        RtcClientModel[] clients = new RtcClientModel[sOnline.size()];
        int i = 0;
        for (ShadowRtcMessageJNI shadow : sOnline.values()) {
            clients[i++] = shadow.client();
        }
        return clients;
    }
}
