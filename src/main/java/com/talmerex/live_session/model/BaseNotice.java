package com.talmerex.live_session.model;

/**
 * Fields shared by every message pushed over the live session socket.
 */
public class BaseNotice {
    public int mAction;
    public int mResCode;
    public String mResMsg;
}
