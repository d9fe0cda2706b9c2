/*
 * Static, package-visible flags for optional features and an expiry setting; the fields are
 * mutable, so any class in this package can read or change them at run time.
 */
package com.talmerex.camerarecorder;

class CustomCfg {
    //TODO 在此处配置功能是否启用，以及有效时间
    protected static boolean bEnableLiveChat = true;                                  // 连麦功能是否启用?
    protected static boolean bEnableFaceProcess = true;                               // 快易图人脸功能是否启用?

    protected static boolean bUseAgora = true;                                    // 连麦功能是否使用agora?  true: 使用Agora  false：不使用agora

    protected static boolean bExpires = false;                                    // 是否设置过期时间和过期时间？(此参数必须配置)
    protected static int iExpireDate = 20171231;
}
