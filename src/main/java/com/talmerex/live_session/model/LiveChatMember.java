/*
 * One member: a uid string, a long seq and an int token.
 */
package com.talmerex.live_session.model;

public class LiveChatMember {
    public String uid;
    public long seq;
    public int token;
}
