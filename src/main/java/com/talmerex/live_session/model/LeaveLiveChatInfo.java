/*
 * Holds only a numeric code and a message text, both public fields.
 */
package com.talmerex.live_session.model;

public class LeaveLiveChatInfo {
    public int code;
    public String message;
}
