/*
 * Read side of the SDK parameters: upload data info and the current session's member list.
 */
package com.talmerex.arcrtcsdk;

import com.talmerex.arcrtcsdk.bean.DataUploadInfo;
import com.talmerex.rtcmessage.model.RtcMemberModel;

import java.util.List;

/**
 * 获取参数接口
 */
public interface IParamGet {
    DataUploadInfo getDataUploadInfo();

    /**
     * 获取会议成员
     *
     * @return 会议成员
     */
    List<RtcMemberModel> getSessionInfoList();
}
