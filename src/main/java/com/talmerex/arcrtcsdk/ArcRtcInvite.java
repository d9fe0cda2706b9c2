/*
 * Invitation-channel API: base SDK calls plus invite calls, with Factory handing out one shared
 * instance.
 */
package com.talmerex.arcrtcsdk;

import android.content.Context;

/**
 * 邀请通道下功能接口定义
 */
public interface ArcRtcInvite extends IBase, IInviteMode {


    class Factory{
        private static ArcRtcInvite mInstance = null;

        public synchronized static ArcRtcInvite create(Context context) {
            // Once built, later contexts are ignored; a null first context yields null.
            if (context != null && mInstance == null) {
                mInstance = new ArcRtcInviteImpl(context);
            }
            return mInstance;
        }

    }



}
