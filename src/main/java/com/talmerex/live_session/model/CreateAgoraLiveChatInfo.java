/*
 * Code and message, plus an AgoraLiveChatInfo result that holds the app credentials.
 */
package com.talmerex.live_session.model;

public class CreateAgoraLiveChatInfo {
    public int code;
    public String message;
    public AgoraLiveChatInfo result;
}
