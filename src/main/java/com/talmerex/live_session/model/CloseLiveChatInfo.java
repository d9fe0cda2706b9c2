/*
 * Result of closing a live chat: a numeric code and a message text.
 */
package com.talmerex.live_session.model;

public class CloseLiveChatInfo {
    public int code;
    public String message;
}
