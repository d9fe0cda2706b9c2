package com.talmerex.rtcmessage;

/**
 * Description: 配置类
 */
public class ConfigType {

    /**
     * 经度
     */
    public static final long LONGITUDE = 0x3100000BL;

    /**
     * 纬度
     */
    public static final long LATITUDE = 0x3100000CL;

    /**
     * 加密算法
     */
    public static final long ENCRYPTED = 0x31000017L;

    /**
     * 直播模式
     */
    public static final long LIVE_MODE = 0x3100001AL;

    /**
     * 重连状态
     */
    public static final long RTC_IM_RECONNECTSTATE = 0x31000016L;

}
