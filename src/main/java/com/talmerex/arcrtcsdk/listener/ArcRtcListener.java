/*
 * Callbacks for info, errors, session events and received video data. errorType is an int, not the
 * ErrorType enum.
 */
package com.talmerex.arcrtcsdk.listener;

import com.talmerex.arcrtcsdk.enums.SessionEventType;

public interface ArcRtcListener {

    void onInfo(int infoCode, String infoMSG);

    void onError(int errorType, int errorCode, String errMSG);

    void onSession(SessionEventType eventType, String conData);

    void onRecVideoData(String data);

}
