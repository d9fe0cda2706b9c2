/*
 * Code, message and address, a member list as the result, and the channel and live chat ids.
 */
package com.talmerex.live_session.model;

import java.util.ArrayList;

public class JoinLiveChatInfo {
    public int code;
    public String message;
    public String address;
    public ArrayList<LiveChatMember> result;
    public String channelId;
    public String livechatId;
}
