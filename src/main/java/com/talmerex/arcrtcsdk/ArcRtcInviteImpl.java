/*
 * Invitation-channel implementation that inherits all base SDK behaviour from ArcRtcSdkImpl and
 * adds the invite methods; startIM and releaseRtcEngine forward straight to the superclass.
 */
package com.talmerex.arcrtcsdk;

import android.content.Context;

import com.talmerex.arcrtcsdk.listener.OnInviteListener;
import com.talmerex.arcrtcsdk.listener.OnReplyListener;

/**
 * 邀请通道实现
 */
public class ArcRtcInviteImpl extends ArcRtcSdkImpl implements ArcRtcInvite {


    /**
     * 邀请通道构造方法
     *
     * @param context 上下文
     */
    protected ArcRtcInviteImpl(Context context) {
        // Protected, so code outside the package and subclasses gets instances from
        // ArcRtcInvite.Factory.create, which keeps a single one.
        super(context);
    }

    @Override
    public void invite(String id) {

    }

    @Override
    public void reply(String id, int code) {

    }

    @Override
    public void setInviteListener(OnInviteListener callback) {

    }

    @Override
    public void setReplyListener(OnReplyListener callback) {

    }

    @Override
    public void startIM() {
        super.startIM();
    }

    @Override
    public void releaseRtcEngine() {
        super.releaseRtcEngine();
    }


}
