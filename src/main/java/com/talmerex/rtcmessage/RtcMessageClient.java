/*
 * A single shared client that builds and connects the message parts. init creates the lifecycle
 * object and a callback manager, passes the lifecycle to the manager as its connect-change
 * listener, builds the function object on top of that manager, and registers the manager with the
 * native-bridge singleton. Until init runs, the getters return null and the action setters do
 * nothing.
 */
package com.talmerex.rtcmessage;

import android.content.Context;

import com.talmerex.rtcmessage.impl.CPlusCallbackManager;
import com.talmerex.rtcmessage.impl.FunctionImpl;
import com.talmerex.rtcmessage.impl.LifeCircleImpl;
import com.talmerex.rtcmessage.listener.RtcMessageAction;

public class RtcMessageClient {

    private static final String TAG = RtcMessageClient.class.getSimpleName();

    private static RtcMessageClient mInstance;

    private LifeCircle lifeCircle;
    private Function function;
    private CPlusCallbackManager cPlusCallback;

    private RtcMessageClient() {
    }

    /**
     * The instance is created on the first call and the same object is returned after that.
     */
    public static RtcMessageClient getInstance() {
        if (null == mInstance) {
            mInstance = new RtcMessageClient();
        }
        return mInstance;
    }

    /**
     * Every call builds new lifecycle, callback and function objects and registers the new
     * callback manager again, so anything taken from the getters earlier still points to the old
     * objects. It returns this so calls can be chained.
     */
    public RtcMessageClient init(Context context) {
        // 生命周期的接口（连接，开始，结束，断开）
        lifeCircle = new LifeCircleImpl(context);
        // 回调的实现
        cPlusCallback = new CPlusCallbackManager();
        // 给CPlusCallbackManager 中的 ConnectChangeListener 赋值
        cPlusCallback.setOnConnectChangeListener((LifeCircle.ConnectChangeListener) lifeCircle);
        // 通讯功能的实现
        function = new FunctionImpl(cPlusCallback);
        // 回调实现类的listener
        RtcMessageJNI.getInstance().setRtcMessageListener(cPlusCallback);
        return this;
    }

    /**
     * 生命周期
     */
    public LifeCircle getLifeCircle() {
        return lifeCircle;
    }

    /**
     * 通用功能
     */
    public Function getFunction() {
        return function;
    }

    /**
     * 移除回调业务实现
     */
    public void releaseAction() {
        // Passing null removes the current action from the callback manager. Before init, nothing
        // happens.
        if (null != cPlusCallback) {
            cPlusCallback.setRtcMessageAction(null);
        }
    }

    /**
     * 回调业务实现
     */
    public void setRtcMessageAction(RtcMessageAction action) {
        // The action is only stored if init has already created the callback manager, so setting
        // it earlier is silently lost.
        if (null != cPlusCallback) {
            cPlusCallback.setRtcMessageAction(action);
        }
    }
}
