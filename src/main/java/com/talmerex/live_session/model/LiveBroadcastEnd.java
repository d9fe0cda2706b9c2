/*
 * A BaseNotice with one more int field for the end type.
 */
package com.talmerex.live_session.model;

public class LiveBroadcastEnd extends BaseNotice {
    public int mEndType;
}
