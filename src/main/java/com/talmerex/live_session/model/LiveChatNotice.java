/*
 * A BaseNotice that adds a type, the live chat and channel ids, an address and a member list that
 * starts empty.
 */
package com.talmerex.live_session.model;

import java.util.ArrayList;

public class LiveChatNotice extends BaseNotice {
    public int mType;
    public String mLiveChatId;
    public String mChannelId;
    public String mAddress;
    public ArrayList<LiveChatMember> mMembers = new ArrayList<LiveChatMember>();
}
