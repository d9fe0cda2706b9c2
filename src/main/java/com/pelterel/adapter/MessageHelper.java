/*
 * Sends signalling messages to another user over ArcRtcInvite. Each method fills a MessageBean,
 * turns it into JSON with Gson and passes it to sendMessage with the target id, then returns that
 * call's int result unchanged. The sender's id, nickname and avatar are read from ACache under
 * "mobile", "nickName" and "avatar" once, in the constructor, so later cache changes are not seen
 * by an existing instance. The context is static, so it is shared by all instances and the latest
 * constructor call replaces it.
 */
package com.pelterel.adapter;

import android.content.Context;

import com.talmerex.arcrtcsdk.ArcRtcInvite;
import com.blankj.utilcode.util.LogUtils;
import com.pelterel.bean.MessageBean;
import com.pelterel.util.ACache;
import com.google.gson.Gson;

public class MessageHelper {
    private static Context mApplicationContext;

    private String id;
    private String name;
    private String imgurl;
    public MessageHelper(Context context) {
        // Every send method reads this static field, so building a second helper with another
        // context also changes the context that earlier helpers use.
        MessageHelper.mApplicationContext = context;
        id = ACache.get(mApplicationContext).getAsString("mobile");
        name= ACache.get(mApplicationContext).getAsString("nickName");
        imgurl = ACache.get(mApplicationContext).getAsString("avatar");
    }

    /**
     * 发送通知消息
     * @param exceptId
     * @param requestId
     * @param message
     * @param roomId
     */
    public int sendInviteMessage( String exceptId,String requestId, String message, String roomId) {
        // The message carries requestId, the cached sender id and name, and the fixed type "1000";
        // roomId goes into the result field and the text into msg.
        MessageBean bean=new MessageBean(requestId,id,name,"1000");
        bean.setIconurl(imgurl);
        bean.setMsg(message);
        bean.setResult(roomId);
        String msg= new Gson().toJson(bean);
        int ret = ArcRtcInvite.Factory.create(mApplicationContext).sendMessage(exceptId, msg);
        return ret;
    }
    /**
     * 发送通知消息
     * @param exceptId
     */
    public int sendCallingMessage( String exceptId) {
        // This message holds only the type "1005", with no sender identity or avatar.
        MessageBean bean=new MessageBean();
        bean.setMsgtype("1005");
        String msg= new Gson().toJson(bean);
        int ret = ArcRtcInvite.Factory.create(mApplicationContext).sendMessage(exceptId, msg);
        return ret;
    }

    /**
     * 回复消息
     * @param exceptId
     * @param roomId
     */
    public int sendReplyMessage(String exceptId, String roomId) {
        // Among the send methods, only this one checks the context; it can be null here only if
        // the constructor was given null.
        if (mApplicationContext == null) {
            throw new RuntimeException("please setApplicationContext() before invoke this method");
        }
        // Here roomId is passed as the first constructor argument, where the invite message passes
        // requestId, and the type is "1004".
        MessageBean bean=new MessageBean(roomId,id,name,"1004");
        bean.setIconurl(imgurl);
        String msg= new Gson().toJson(bean);
        int ret = ArcRtcInvite.Factory.create(mApplicationContext).sendMessage(exceptId, msg);
        return ret;
    }

    /**
     * 发送录制通知
     * @param exceptId
     * @param record
     */
    public int sedRecordMessage(String exceptId, String record,String msgType) {
        // Logs the target id and record value before sending.
        LogUtils.a("--发送了录制通知--",exceptId+"----"+record);

        MessageBean bean=new MessageBean();
        bean.setRecord(record);
        // Unlike the other senders, the caller chooses the type code, so one method serves several
        // record notices.
        bean.setMsgtype(msgType);
        String msg= new Gson().toJson(bean);
        int ret = ArcRtcInvite.Factory.create(mApplicationContext).sendMessage(exceptId, msg);
        return ret;
    }

    /**
     * 发送视频结束通知
     * @param exceptId
     * @param record
     */
    public int sedFinishMessage(String exceptId, String record) {
        LogUtils.a("--发送视频结束通知--",exceptId+"----"+record);

        MessageBean bean=new MessageBean();
        bean.setRecord(record);
        // Same shape as the record notice but with the fixed type "10009".
        bean.setMsgtype("10009");
        String msg= new Gson().toJson(bean);
        int ret = ArcRtcInvite.Factory.create(mApplicationContext).sendMessage(exceptId, msg);
        return ret;
    }

    /**
     * 发送问题消息
     * @param exceptId
     * @param type
     * @param msgtype
     */
    public int sedQuestionMessage(String exceptId, String type,String msgtype) {

        MessageBean bean=new MessageBean();
        // The type argument travels in the msg field, while msgtype sets the message type.
        bean.setMsg(type);
        bean.setMsgtype(msgtype);
        String msg= new Gson().toJson(bean);
        int ret = ArcRtcInvite.Factory.create(mApplicationContext).sendMessage(exceptId, msg);
        return ret;
    }
}
