/*
 * Listener registration for the SDK, implemented by ArcRtcSdkImpl through IBase.
 */
package com.talmerex.arcrtcsdk;

import com.talmerex.arcrtcsdk.listener.ArcRtcListener;
import com.talmerex.arcrtcsdk.listener.ArcRtcMessageListener;
import com.talmerex.arcrtcsdk.listener.OnCountDataListener;
import com.talmerex.arcrtcsdk.listener.OnVolumeListener;

/**
 * 回调设置接口
 */
public interface ICallbackSet {
    /**
     * Returns the implementation so calls can chain; the count and volume setters return void and
     * end a chain.
     */
    ArcRtcSdkImpl setRtcListener(ArcRtcListener bean);

    void setOnCountDataListener(OnCountDataListener listener);

    void setOnVolumeListener(OnVolumeListener listener);

    ArcRtcSdkImpl setArcRtcMessageListener(ArcRtcMessageListener listener);
}
