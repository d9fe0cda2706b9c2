package com.talmerex.arcrtcsdk.listener;

/**
 * Reports the received and sent byte counts together as one pair.
 */
public interface OnCountDataListener {

    /**
     * rx、tx统计回调
     * @param rxBytes 接收到的数据大小
     * @param txBytes 发送的数据大小
     */
    void onData(long rxBytes, long txBytes);
}
