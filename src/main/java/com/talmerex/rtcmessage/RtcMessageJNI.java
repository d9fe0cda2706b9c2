/*
 * Carries events from a native engine, whose log lines call it from C++, to a Java listener on the
 * main thread. Each event method logs its arguments, packs them into a Bundle under the shared
 * string keys, tags a Message with a WHAT code and posts it to mHandler. MainHandler, bound to the
 * main looper, unpacks the Bundle by that code and calls the matching RtcMessageListener method.
 * The native methods carry requests the other way. getInstance lazily creates one shared instance,
 * and setRtcMessageListener may be called at any time; events that arrive while no listener is set
 * are dropped.
 */
package com.talmerex.rtcmessage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talmerex.rtcmessage.listener.RtcMessageListener;
import com.talmerex.rtcmessage.model.RtcClientModel;
import com.talmerex.rtcmessage.model.RtcFeeStaticData;
import com.talmerex.rtcmessage.model.RtcMemberModel;
import com.talmerex.rtcmessage.utils.LogUtil;

public class RtcMessageJNI {

    private final static String TAG = RtcMessageJNI.class.getSimpleName();

    /**
     * Created on the first getInstance call and never cleared by this class.
     */
    private static RtcMessageJNI sRtcMessageJNI;

    /**
     * These keys are shared between the event methods that fill a Bundle and handleMessage that
     * reads it; a key written under one name and read under another yields the Bundle default (0,
     * false or null).
     */
    private static final String USER_ID = "user_id";
    private static final String CODE = "code";
    private static final String MESSAGE = "message";
    private static final String CLIENTS = "clients";
    private static final String CID = "cid";
    private static final String EXT_INFO = "ext_info";
    private static final String CLIENT = "client";
    private static final String MEMBER = "member";
    private static final String INFO_JSON = "info_json";
    private static final String MEMBERS = "members";
    private static final String ENCRYPTED = "encrypted";
    private static final String JOIN_TYPE = "join_type";
    private static final String SESSION_ID = "session_id";
    private static final String LEFT_TYPE = "left_type";
    private static final String STATUS = "status";
    private static final String OTHER_CID = "other_cid";

    /**
     * Created once in the constructor; every event method posts through this same handler, so
     * deliveries keep the order in which they were posted.
     */
    private Handler mHandler;
    /**
     * Read in handleMessage at delivery time, not when the event was posted. A listener set after
     * posting but before delivery still receives the event.
     */
    private RtcMessageListener mRtcMessageListener;

    /**
     * Runs on the looper passed in, which the constructor always sets to the main looper, so
     * listener callbacks never run on the posting thread.
     */
    private class MainHandler extends Handler {

        public MainHandler(Looper looper) {
            super(looper);
        }

        /**
         * Each event method sets exactly one of these codes, and the switch below maps it back to
         * one listener method; any other value falls to the default branch and is ignored.
         */
        public static final int WHAT_CONNECT = 1;
        public static final int WHAT_STATE_CHANGE = 2;
        public static final int WHAT_CREATE_SESSION = 3;
        public static final int WHAT_JOIN_SESSION = 4;
        public static final int WHAT_REC_JOIN_SESSION = 5;
        public static final int WHAT_REC_LEFT = 6;
        public static final int WHAT_MESSAGE = 7;
        public static final int WHAT_ERROR = 8;
        public static final int WHAT_REC_BE_REMOVED = 9;
        public static final int WHAT_MESSAGE_BACK = 10;
        public static final int WHAT_INFO = 11;


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no listener the message is discarded rather than kept, so events posted before
            // setRtcMessageListener are lost.
            if (mRtcMessageListener == null) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case WHAT_CONNECT:
                    mRtcMessageListener.onConnect(bundle.getInt(CODE), bundle.getString(MESSAGE), bundle.getString(USER_ID), (RtcClientModel[]) bundle.getSerializable(CLIENTS));
                    break;
                case WHAT_STATE_CHANGE:
                    // statusChange stores other_cid under EXT_INFO, so the listener's third
                    // argument is the other party's cid, not free-form extra data.
                    mRtcMessageListener.onStatusChange(bundle.getString(CID), bundle.getInt(STATUS), bundle.getString(EXT_INFO));
                    break;
                case WHAT_CREATE_SESSION:
                    mRtcMessageListener.onCreateSession(bundle.getInt(CODE), (RtcClientModel) bundle.getSerializable(CLIENT), (RtcMemberModel) bundle.getSerializable(MEMBER), bundle.getString(INFO_JSON));
                    break;
                case WHAT_JOIN_SESSION:
                    mRtcMessageListener.onJoinSession(bundle.getInt(CODE), bundle.getInt(JOIN_TYPE), (RtcClientModel) bundle.getSerializable(CLIENT), (RtcMemberModel[]) bundle.getSerializable(MEMBERS), bundle.getString(INFO_JSON), bundle.getBoolean(ENCRYPTED));
                    break;
                case WHAT_REC_JOIN_SESSION:
                    mRtcMessageListener.onRecJoinSession((RtcClientModel) bundle.getSerializable(CLIENT), (RtcMemberModel) bundle.getSerializable(MEMBER));
                    break;
                case WHAT_REC_LEFT:
                    mRtcMessageListener.onRecLeft(bundle.getInt(SESSION_ID), (RtcClientModel) bundle.getSerializable(CLIENT), bundle.getInt(LEFT_TYPE));
                    break;
                case WHAT_MESSAGE:
                    mRtcMessageListener.onMessage(bundle.getInt(CODE), (RtcClientModel) bundle.getSerializable(CLIENT), bundle.getString(MESSAGE));
                    break;
                case WHAT_ERROR:
                    mRtcMessageListener.onError(bundle.getInt(CODE));
                    break;
                case WHAT_REC_BE_REMOVED:
                    // recBeRemoved puts only the cid string into the Bundle, so the listener
                    // receives that string rather than the whole client model.
                    mRtcMessageListener.onRecBeRemoved(bundle.getString(CID), bundle.getInt(SESSION_ID));
                    break;
                case WHAT_MESSAGE_BACK:
                    mRtcMessageListener.onMessageBack(bundle.getInt(CODE),bundle.getString(USER_ID),bundle.getString(MESSAGE));
                    break;
                case WHAT_INFO:
                    mRtcMessageListener.onInfo(bundle.getInt(CODE));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binding to the main looper lets event methods post from any thread while delivery stays on
     * the main thread.
     */
    private RtcMessageJNI() {
        mHandler = new RtcMessageJNI.MainHandler(Looper.getMainLooper());
    }

    public static RtcMessageJNI getInstance() {
        if (sRtcMessageJNI == null) {
            LogUtil.d(TAG, "getInstance() new ");
            sRtcMessageJNI = new RtcMessageJNI();
        }
        return sRtcMessageJNI;
    }

    public void setRtcMessageListener(RtcMessageListener rtcMessageListener) {
        mRtcMessageListener = rtcMessageListener;
    }

    // 连接成功回调
    public void connect(int code, String message, String user_id, RtcClientModel[] clients) {
        LogUtil.d(TAG, "connect() code=" + code + ", message=" + message + ", userId=" + user_id);
        if (clients != null && clients.length > 0) {
            for (RtcClientModel client : clients) {
                LogUtil.d(TAG, "connect() clients=" + client.toString());
            }
        }

        LogUtil.d(TAG, "c++ call RtcMessageJNI <---connect end--->");

        Message msg = new Message();
        msg.what = MainHandler.WHAT_CONNECT;
        Bundle bundle = new Bundle();
        bundle.putInt(CODE, code);
        bundle.putString(MESSAGE, message);
        bundle.putString(USER_ID, user_id);
        bundle.putSerializable(CLIENTS, clients);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    // 状态发送变化回调
    public void statusChange(String cid, String other_cid, int status) {
        // The label is used only for the log. Status 0 reads as someone leaving, and every other
        // value, for example 1 or 2, reads as someone joining; the raw status is what the listener
        // receives.
        String statusStr = "有人加入";
        if (status == 0){
            statusStr = "有人离开";
        }

        LogUtil.d(TAG, "c++ call RtcMessageJNI <--- statusChange ---> statusStr="+ statusStr +", status=" + status + ", extInfo=" + other_cid + ", cid=" + cid);
        Message msg = new Message();
        msg.what = MainHandler.WHAT_STATE_CHANGE;
        Bundle bundle = new Bundle();
        bundle.putString(CID, cid);
        bundle.putInt(STATUS, status);
        bundle.putString(EXT_INFO, other_cid);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    // 创建会话回调
    public void createSession(int code, RtcClientModel rtcClientModel, RtcMemberModel rtcMemberModel, String extInfo) {
        LogUtil.d(TAG, "<---createSession()---> code = " + code + ", client = " + rtcClientModel.toString() + ", member = " + rtcMemberModel + ", infoJson = " + extInfo);
        Message msg = new Message();
        msg.what = MainHandler.WHAT_CREATE_SESSION;
        Bundle bundle = new Bundle();
        bundle.putInt(CODE, code);
        bundle.putSerializable(CLIENT, rtcClientModel);
        bundle.putSerializable(MEMBER, rtcMemberModel);
        bundle.putString(INFO_JSON, extInfo);
        msg.setData(bundle);
        mHandler.sendMessage(msg);

    }

    public void onInvite(String cid, int sessionType) {

    }

    // 自己加入会话回调
    public void joinSession(int code, int type, RtcClientModel rtcClientModel, RtcMemberModel[] rtcMemberModel, String extInfo, boolean encrypted) {
        LogUtil.d(TAG, "c++ call RtcMessageJNI <--- joinSession start---> 自己加入会话,code=" + code + ", type=" + type + ", infoJson=" + extInfo + ", encrypted=" + encrypted);
        if (rtcMemberModel != null) {
            for (RtcMemberModel model : rtcMemberModel) {
                LogUtil.d(TAG, "joinSession() c++ call RtcMessageJNI joinSession RtcMemberModel=" + model.toString());
            }
        }

        LogUtil.d(TAG, "c++ call RtcMessageJNI <--- joinSession end--->");
        Message msg = new Message();
        msg.what = MainHandler.WHAT_JOIN_SESSION;
        Bundle bundle = new Bundle();
        bundle.putInt(CODE, code);
        bundle.putInt(JOIN_TYPE, type);
        bundle.putSerializable(CLIENT, rtcClientModel);
        bundle.putSerializable(MEMBERS, rtcMemberModel);
        bundle.putString(INFO_JSON, extInfo);
        bundle.putBoolean(ENCRYPTED, encrypted);
        msg.setData(bundle);
        mHandler.sendMessage(msg);

    }

    public void onReply(String cid, int code) {


    }

    // 别人加入会话回调
    public void recJoinSession(RtcClientModel rtcClientModel, RtcMemberModel rtcMemberModel) {
        // The log runs only when the client is non-null, but it also calls toString on the member,
        // so a non-null client must come with a non-null member.
        if (rtcClientModel != null) {
            LogUtil.d(TAG, "c++ call RtcMessageJNI <--- recJoinSession ---> RtcClientModel=" + rtcClientModel.toString() + ", member=" + rtcMemberModel.toString());
        }

        Message msg = new Message();
        msg.what = MainHandler.WHAT_REC_JOIN_SESSION;
        Bundle bundle = new Bundle();
        bundle.putSerializable(CLIENT, rtcClientModel);
        bundle.putSerializable(MEMBER, rtcMemberModel);
        msg.setData(bundle);
        mHandler.sendMessage(msg);

    }

    // 有人离开会话回调
    public void recLeft(int sessionId, RtcClientModel rtcClientModel, int leftType) {
        // rtcClientModel must be non-null, because toString is called on it for the log; sessionId
        // and leftType are forwarded unchanged as ints.
        LogUtil.d(TAG, "c++ call RtcMessageJNI <--- recLeft ---> sessionId=" + sessionId + ", rtcClientModel=" + rtcClientModel.toString() + ", leftType=" + leftType);
        Message msg = new Message();
        msg.what = MainHandler.WHAT_REC_LEFT;
        Bundle bundle = new Bundle();
        bundle.putInt(SESSION_ID, sessionId);
        bundle.putSerializable(CLIENT, rtcClientModel);
        bundle.putInt(LEFT_TYPE, leftType);
        msg.setData(bundle);
        mHandler.sendMessage(msg);

    }

    // 接受消息回调
    public void recMessage(int code, RtcClientModel rtcClientModel, String message) {
        // rtcClientModel must be non-null for the same logging reason; code and message text are
        // passed through unchanged.
        LogUtil.d(TAG, "c++ call RtcMessageJNI <--- recMessage ---> code=" + code + ", rtcClientModel=" + rtcClientModel.toString() + ", message=" + message);
        Message msg = new Message();
        msg.what = MainHandler.WHAT_MESSAGE;
        Bundle bundle = new Bundle();
        bundle.putInt(CODE, code);
        bundle.putSerializable(CLIENT, rtcClientModel);
        bundle.putString(MESSAGE, message);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    // 错误回调
    public void error(int code) {

        LogUtil.d(TAG, "c++ call RtcMessageJNI <--- error ---> code=" + code);
        Message msg = new Message();
        msg.what = MainHandler.WHAT_ERROR;
        Bundle bundle = new Bundle();
        bundle.putInt(CODE, code);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    // 信息回调
    public void onInfo(int code) {

        LogUtil.d(TAG, "c++ call RtcMessageJNI <--- onInfo ---> code=" + code);
        Message msg = new Message();
        msg.what = MainHandler.WHAT_INFO;
        Bundle bundle = new Bundle();
        bundle.putInt(CODE, code);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    //被别人移除回调
    public void recBeRemoved(RtcClientModel rtcClientModel, int sessionId) {
        LogUtil.d(TAG, "c++ call RtcMessageJNI <--- recBeRemoved ---> rtcClientModel=" + rtcClientModel.toString() + ",sessionId=" + sessionId);
        Message msg = new Message();
        msg.what = MainHandler.WHAT_REC_BE_REMOVED;
        Bundle bundle = new Bundle();
        bundle.putString(CID, rtcClientModel.getCid());
        bundle.putInt(SESSION_ID, sessionId);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    //消息发送返回
    public void onMessageBack(int code, String userId, String message) {
        LogUtil.d(TAG, "onMessageBack() code=" + code + ", userId=" + userId + ", message=" + message);

        Message msg = new Message();
        msg.what = MainHandler.WHAT_MESSAGE_BACK;
        Bundle bundle = new Bundle();
        bundle.putInt(CODE, code);
        bundle.putString(USER_ID, userId);
        bundle.putString(MESSAGE, message);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }


    /**
     * Takes a path to a configuration file; the method returns nothing, so no status comes back
     * from this call.
     */
    public native void create(String configFile);

    public native int enableLog(boolean enable);

    public native int setStaticInfo(RtcFeeStaticData rtcFeeStaticData);

    public native void release();

    /**
     * Receives an RtcMessageJNI instance along with the app and user parameters; the int it
     * returns is handed straight back to the caller.
     */
    public native int open(String appId, RtcMessageJNI rtcMessageJNI, String cid, String extInfo, int appidType, String productid, String authuser, String key);

    public native int createSession(int maxBandwidth, int maxSpeed, int role, boolean p2p, String userType, String infoJson);

    public native int joinSession(int maxBandwidth, int maxSpeed, int encryptMode, String sessionId, String sessionToken);

    public native int sendMessage(String cid, String data);

    public native int enableAudioMute(boolean isEnable);

    public native int enableVideoBlackFrame(boolean isEnable);

    public native void leftSession(int sessionId);

    /**
     * Returns the client list directly to the calling thread instead of going through the handler,
     * unlike the connect event that also carries clients.
     */
    public native RtcClientModel[] getClientsList();

    public native int needReconnect();

    /**
     * Takes the session id as a long, while leftSession and the recLeft event use int ids, so
     * callers widen an int id when passing it here.
     */
    public native long getEncrypted(long sessionId);

    //设置高级设置属性--字符串
    public native int setConfig(long sessionId, String data);

    //设置高级设置属性--boolean
    public native int setConfigBoolean(long sessionId, boolean param);

    //设置高级设置属性--整型
    public native int setConfigInt(long sessionId, int param);

}
