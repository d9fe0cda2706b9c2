/*
 * Public entry point whose synchronized create builds one shared ArcRtcSdkImpl on the first
 * non-null context; later contexts are ignored and a null first context returns null.
 */
package com.talmerex.arcrtcsdk;

import android.content.Context;

/**
 * 对外SDK API接口
 * 通过ArcRtcSDK.create方法生成发送通道实现
 */
public abstract class ArcRtcSDK implements IBase {

    private static ArcRtcSDK mInstance = null;

    public synchronized static ArcRtcSDK create(Context context) {
        if (context != null && mInstance == null) {
            mInstance = new ArcRtcSdkImpl(context);
        }
        return mInstance;
    }

}
