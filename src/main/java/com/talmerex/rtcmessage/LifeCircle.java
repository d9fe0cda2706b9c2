package com.talmerex.rtcmessage;

import com.talmerex.rtcmessage.model.ConnectInfo;
import com.talmerex.rtcmessage.model.RtcFeeStaticData;

/**
 * Lifecycle of the message client (open, sessions, release).
 */
public interface LifeCircle {

    /**
     * Open SDK environment
     *
     * @param connectInfo   Connection information
     * @param feeStaticData Fee statistics data
     * @return Result code
     */
    int open(ConnectInfo connectInfo, RtcFeeStaticData feeStaticData);

    /**
     * Close SDK related channels.
     */
    void release();

    /**
     * Create a session
     *
     * @param isPublic  Whether as publisher or not
     * @param latitude  Latitude
     * @param longitude Longitude
     */
    void createSession(boolean isPublic, int cid, int publicKey, double latitude, double longitude, int clSessionId);

    /**
     * Join a session
     *
     * @param cid       Identification of members
     * @param role      Your role
     * @param latitude  Latitude
     * @param longitude Longitude
     * @return Result
     */
    int joinSession(int cid, int role, double latitude, double longitude);

    /**
     * Leave a session
     *
     * @param cid Identification of members
     */
    void leftSession(int cid);

    /**
     * RtcMessageClient.init casts its LifeCircle to this listener. The LifeCircle implementation
     * it builds must also implement this listener, or init throws ClassCastException.
     */
    interface ConnectChangeListener {
        /**
         * Called when the connection succeeds
         */
        void onConnectSuccess();
    }

    /**
     * One of CLOSED, CONNECTING or CONNECTED.
     */
    ConnectStatus getConnectStatus();


}
