package com.talmerex.arcrtcsdk.listener;

/**
 * user_id is passed as an int, while room_id is a String.
 */
public interface OnVolumeListener {

    /**
     * 音量回调监听
     * @param av0 0; -1
     * @param room_id -1；0；1
     * @param user_id 安威云帐号
     */
    void onVolume(int av0, String room_id, int user_id);
}
