/*
 * Shared values for result codes, transport direction, member roles, default key and salt strings,
 * and the app OS type.
 */
package com.talmerex.rtcmessage;

public class RtcMessageConstant {
    public static final int SUCCESS = 0;
    /**
     * TRANSPORT_SEND has the same value as SUCCESS, so the number alone does not tell which
     * meaning is intended.
     */
    public static final int TRANSPORT_SEND = 0;
    public static final int TRANSPORT_RECEIVE = 1;
    public static final int ROLE_DEFAULT = 0;
    public static final int ROLE_SUPERVISE = 1;
    public static final int ROLE_ONLY_RECEIVE = 2;
    public static final int ROLE_ONLY_DIRECTOR = 3;
    public static final String PUBLIC_KEY_DEFAULT = "default";
    public static final String SALT_DEFAULT = "default";
    public static final String OS_TYPE_APP = "1";
}
