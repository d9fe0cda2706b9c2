package com.talmerex.camerarecorder;

/**
 * One user of the current live chat, as listed by {@link LiveChatJNI#getLiveChatList()}.
 */
public class LiveChatInfo {
}
