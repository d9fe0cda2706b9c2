/*
 * Callback that supplies the current list of session members on request.
 */
package com.talmerex.rtcmessage.listener;

import com.talmerex.rtcmessage.model.RtcMemberModel;

import java.util.List;

public interface GetSessionCallback {
    /**
     * 获取session关系
     */
    List<RtcMemberModel> getSessionList();
}
