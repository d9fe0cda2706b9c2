/*
 * Drives the connection and session lifecycle against the RtcMessageJNI singleton, tracking a
 * ConnectStatus that open, release and onConnectSuccess each move. The status is null before the
 * first open. A successful open leaves it CONNECTING until onConnectSuccess sets it to CONNECTED.
 * Any open that fails or is rejected puts back the earlier status. Session calls push location,
 * and for create also live mode, into native config before issuing the native request.
 */
package com.talmerex.rtcmessage.impl;

import android.content.Context;

import com.talmerex.rtcmessage.ConnectStatus;
import com.talmerex.rtcmessage.LifeCircle;
import com.talmerex.rtcmessage.RtcMessageJNI;
import com.talmerex.rtcmessage.model.ConnectInfo;
import com.talmerex.rtcmessage.model.RtcFeeStaticData;
import com.talmerex.rtcmessage.utils.LogUtil;
import com.talmerex.rtcmessage.utils.NetworkUtil;
import com.talmerex.rtcmessage.utils.VersionUtil;

public class LifeCircleImpl implements LifeCircle, LifeCircle.ConnectChangeListener {
    private static final String TAG = LifeCircleImpl.class.getSimpleName();

    private Context mContext;

    private ConnectStatus mConnectStatus;

    public LifeCircleImpl(Context context) {
        super();
        mContext = context;
    }

    @Override
    public int open(ConnectInfo connectInfo, RtcFeeStaticData rtcFeeStaticData) {
        // Both arguments are dereferenced here through toString, so a null one throws before any
        // status change.
        LogUtil.d(TAG, "RtcMessage open() ConnectInfo : " + connectInfo.toString() + ", rtcFeeStaticData=" + rtcFeeStaticData.toString());
        // This value is also what is returned when the status is already CONNECTED. With a
        // non-zero customer id the inner block is skipped, no native call is made, and 101 comes
        // back.
        int res = 101;
        ConnectStatus previousStatus = mConnectStatus;

        // A second open while a connect is in flight returns 102 and leaves the status untouched.
        if (mConnectStatus == ConnectStatus.CONNECTING) {
            res = 102;
            return res;
        } else if (mConnectStatus == null || mConnectStatus == ConnectStatus.CLOSED) {
            mConnectStatus = ConnectStatus.CONNECTING;
        }

        // Zero customer id is rejected with 1003. This exit, the no-network exit and a failed native
        // open restore the status held before this call, so a later open can try again.
        if (connectInfo.getCustomerId() == 0) {
            mConnectStatus = previousStatus;
            res = 1003;
            return res;
        } else {
            if (mConnectStatus != ConnectStatus.CONNECTED) {
                if (NetworkUtil.isNetworkConnected(mContext)) {
                    String appVersion = VersionUtil.getVersionName(mContext);
                    // create and setStaticInfo run on every attempt, before the native open.
                    RtcMessageJNI.getInstance().create(appVersion);

                    RtcMessageJNI.getInstance().setStaticInfo(rtcFeeStaticData);
                    res = RtcMessageJNI.getInstance().open(connectInfo.getAddress(), RtcMessageJNI
                            .getInstance(), connectInfo.getAppId(), connectInfo.getAppKey(),
                            connectInfo.getCustomerId(), connectInfo.getOrgId(), connectInfo
                                    .getUserId(), connectInfo.buildExtInfo());
                    // A result of 0 keeps CONNECTING. Only the onConnectSuccess callback moves the
                    // status on to CONNECTED.
                    if (res != 0) {
                        mConnectStatus = previousStatus;
                    }
                } else {
                    mConnectStatus = previousStatus;
                    res = 101;
                    return res;
                }
            }
        }
        return res;
    }

    @Override
    public void createSession(boolean chatOn, int sessionMaxMember, int role, double longitude, double latitude, int liveMode) {
        LogUtil.d(TAG, "createSession() " +
                "memberMax : " + sessionMaxMember +
                ", role : " + role +
                ", longitude : " + longitude +
                ", latitude : " + latitude);

        // Location and live mode are written to native config before createSession, so that the
        // request sees them.
        setLocation(longitude, latitude);
        setLiveMode(liveMode);
        RtcMessageJNI.getInstance().createSession(0, sessionMaxMember, role, chatOn, "default",
                "default");
    }

    @Override
    public int joinSession(int sessionid, int role, double longitude, double latitude) {
        LogUtil.d(TAG, "joinSession() sessionId : " + sessionid +
                ", role : " + role +
                ", longitude : " + longitude +
                ", latitude : " + latitude);

        // Only location is set here. Live mode is left as the last value given to createSession.
        setLocation(longitude, latitude);

        int res = RtcMessageJNI.getInstance().joinSession(sessionid, 0, role, "default", "default");
        LogUtil.d(TAG, "joinSession() res = " + res);
        return res;
    }

    @Override
    public void leftSession(int sessionid) {
        LogUtil.d(TAG, "leftSession() sessionId : " + sessionid);
        RtcMessageJNI.getInstance().leftSession(sessionid);
    }

    @Override
    public void release() {
        LogUtil.d(TAG, "release() mConnectStatus : " + mConnectStatus);
        // When the status is null, because open was never called, the native release still runs. A
        // repeated release after CLOSED is skipped.
        if (mConnectStatus != ConnectStatus.CLOSED) {
            RtcMessageJNI.getInstance().release();
            mConnectStatus = ConnectStatus.CLOSED;
        }
        LogUtil.d(TAG, "release() End");
    }

    /**
     * 获取连接状态
     */
    @Override
    public ConnectStatus getConnectStatus() {
        return mConnectStatus;
    }

    private void setLocation(double longitude, double latitude) {
        LogUtil.d(TAG, "setLocation() longitude : " + longitude + ", latitude : " + latitude);
        // Coordinates are stored as decimal strings through concatenation, so 116.4 becomes
        // "116.4".
        RtcMessageJNI.getInstance().setConfig(822083595L, longitude+"");
        RtcMessageJNI.getInstance().setConfig(822083596L, latitude+"");
    }

    private void setLiveMode(int mode) {
        LogUtil.d(TAG, "setLiveMode() liveMode:" + mode);
        int result = RtcMessageJNI.getInstance().setConfigInt(822083610L,
                mode);
        LogUtil.d(TAG, "setLiveMode() res:" + result);
    }

    @Override
    public void onConnectSuccess() {
        LogUtil.d(TAG, "onConnectSuccess()  ");
        // This is reached through the ConnectChangeListener role, and it is the only place
        // CONNECTED is set.
        mConnectStatus = ConnectStatus.CONNECTED;
    }

}
