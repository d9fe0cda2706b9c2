/*
 * Code and message, plus a CreateLiveChatBaseInfo result that holds an id and an address.
 */
package com.talmerex.live_session.model;

public class CreateLiveChatInfo {
    public int code;
    public String message;
    public CreateLiveChatBaseInfo result;
}
