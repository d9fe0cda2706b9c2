/*
 * Kinds of session event passed to ArcRtcListener.onSession together with its connection data.
 */
package com.talmerex.arcrtcsdk.enums;

public enum SessionEventType {

    CONNECT,

    CREATE,

    JOIN,

    REC_JOIN,

    REC_LEFT,

    MUTE_ON,

    MUTE_OFF,

    BLACK_FRAME_ON,

    BLACK_FRAME_OFF
}
