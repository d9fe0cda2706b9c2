/*
 * Callback contract for live session events, each method standing for one server or connection
 * event. Most carry a numeric reason, a message string and a payload such as room info, a member
 * list or a status string. Implementers receive lost connection, create, join, leave, end, kick,
 * system notice, notification, service change, broadcast end and enter or leave room events.
 */
package com.talmerex.live_session;

import com.talmerex.live_session.model.CreateLiveChatBaseInfo;
import com.talmerex.live_session.model.JoinLiveChatInfo;
import com.talmerex.live_session.model.LiveChatMember;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description : live session 接口
 *
 */

public interface LiveSessionInterface {


    /**
     * 与服务器断开连接
     */
    void lostConnectionToServer();

    /**
     * 创建直播间消息通知
     */
    void createLiveChatWithReason(int reason, String m, CreateLiveChatBaseInfo t);

    /**
     * 加入直播间消息通知
     */
    void joinLiveChatWithReason(int reason, String m, JoinLiveChatInfo t);

    /**
     * 在直播间离开消息通知
     */
    void leaveLiveChatWithReason(int reason, String m, ArrayList<LiveChatMember> info);

    /**
     * Takes the same reason, message and member list shape as the leave and kick callbacks.
     */
    void endLiveChatWithReason(int reason, String m, ArrayList<LiveChatMember> info);


    /**
     * 系统公告消息通知
     */
    void systemNoticeSentWithMessage(String m);


    /**
     * 通知消息
     */
    void notificationsSentWithInfo(HashMap tt);

    /**
     * 服务端将用户踢出直播间
     */
    void kickOffLiveChatWithReason(int reason, String m, ArrayList<LiveChatMember> con);

    /**
     * 直播间状态变更通知
     */
    void liveChatServiceChanged(int reason, String m, String con);

    /**
     * 直播结束消息通知
     */
    void liveBroadcastEndedWithReason(String roomId, int status);


    /**
     * 进入直播间消息通知
     */
    void enterLiveRoomWithReason(String m);



    /**
     * 离开直播间消息通知
     */
    void leaveLiveRoomWithReason(String m);

}
