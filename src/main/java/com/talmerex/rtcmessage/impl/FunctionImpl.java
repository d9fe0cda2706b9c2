/*
 * Exposes runtime operations as a thin pass-through to the RtcMessageJNI singleton, logging every
 * call. The session member list is the only exception: it comes from the injected
 * GetSessionCallback instead of the native layer.
 */
package com.talmerex.rtcmessage.impl;

import com.talmerex.rtcmessage.Function;
import com.talmerex.rtcmessage.RtcMessageJNI;
import com.talmerex.rtcmessage.listener.GetSessionCallback;
import com.talmerex.rtcmessage.model.RtcClientModel;
import com.talmerex.rtcmessage.model.RtcMemberModel;
import com.talmerex.rtcmessage.utils.LogUtil;

import java.util.List;

public class FunctionImpl implements Function {

    private static final String TAG = FunctionImpl.class.getSimpleName();

    /**
     * getSessionList dereferences this without a null check, so the constructor argument must be
     * non-null.
     */
    private GetSessionCallback mGetSessionCallback;

    public FunctionImpl(GetSessionCallback getSessionCallback) {
        mGetSessionCallback = getSessionCallback;
    }

    @Override
    public void needReconnect() {
        LogUtil.d(TAG, "needReconnect()");
        // The native result is only logged, and the caller gets no status back.
        int result = RtcMessageJNI.getInstance().needReconnect();
        LogUtil.d(TAG, "needReconnect() result = " + result);
    }

    @Override
    public int sendMessage(String toUserId, String message) {
        LogUtil.d(TAG, "sendMessage() toUserId : " + toUserId + ", message : " + message);
        return RtcMessageJNI.getInstance().sendMessage(toUserId, message);
    }

    @Override
    public void enableVideoBlackFrame(boolean bEnable) {
        LogUtil.d(TAG, "enableVideoBlackFrame() enable:" + bEnable);
        RtcMessageJNI.getInstance().enableVideoBlackFrame(bEnable);
    }

    @Override
    public void enableVoiceMute(boolean bEnable) {
        LogUtil.d(TAG, "enableVoiceMute() enable:" + bEnable);
        // The voice mute flag is passed to the native audio mute call.
        RtcMessageJNI.getInstance().enableAudioMute(bEnable);
    }

    @Override
    public RtcClientModel[] getOnlineList() {
        LogUtil.d(TAG, "getOnlineList() ");
        RtcClientModel[] list = RtcMessageJNI.getInstance().getClientsList();
        return list;
    }

    @Override
    public List<RtcMemberModel> getSessionList() {
        LogUtil.d(TAG, "getSessionList() ");
        return mGetSessionCallback.getSessionList();
    }

    @Override
    public long getEncrypted() {
        LogUtil.d(TAG, "getEncrypted() ");
        // The numeric key is passed unchanged to the native layer, and its value is returned
        // as-is.
        return RtcMessageJNI.getInstance().getEncrypted(822083607L);
    }

    @Override
    public void setReconnectState(boolean success) {
        LogUtil.d(TAG, "setReconnectState() connected:" + success);
        // The ternary yields the same boolean as success, so the flag reaches setConfigBoolean
        // unchanged.
        RtcMessageJNI.getInstance().setConfigBoolean(822083606L, success ? true : false);
    }

    @Override
    public int enableLog(boolean enable) {
        LogUtil.d(TAG, "enableLog() enable:" + enable);
        int res = RtcMessageJNI.getInstance().enableLog(enable);
        return res;
    }
}
