package com.talmerex.rtcmessage;

/**
 * Connection state of the message client.
 */
public enum ConnectStatus {

    /**
     * Idle/closed, no connection established
     */
    CLOSED(),

    /**
     * Trying to establish a connection
     */
    CONNECTING(),

    /**
     * Connected
     */
    CONNECTED()

}
