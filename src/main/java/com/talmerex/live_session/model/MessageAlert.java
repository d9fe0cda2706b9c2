/*
 * Notice that carries an integer type, a user id and an integer amount.
 */
package com.talmerex.live_session.model;

public class MessageAlert extends BaseNotice {
    public int mType;
    public String mUserId;
    public int mAmount;
}
