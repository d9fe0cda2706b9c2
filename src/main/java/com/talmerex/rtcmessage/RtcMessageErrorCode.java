package com.talmerex.rtcmessage;

/**
 * Codes fall in separate ranges: 91xxx, small values 101–104 and 256–257, 123xx and 21xxx. Fields
 * are not in numeric order, so check the whole class before adding one. 101 and 102 also occur in
 * RtcMessageInfoCode with other meanings, so read a bare int by the set it came from. None of
 * these values are cases in RtcErrorHelper, which returns its generic message for them.
 */
public class RtcMessageErrorCode {

    // 'yong hu xin xi bu zheng que'
    public static final int USER_INFO_INCORRECT = 91000;

    // 服务器错误
    public static final int SERVICE_ERROR = 91002;

    // 'xin ling lei xing bu zheng que'
    public static final int MESSAGE_TYPE_INCORRECT = 91003;

    // cid bu zheng que
    public static final int CID_INCORRECT = 91004;

    // 'jian li hui hua shi bai'
    public static final int CREATE_SESSION_FAILED = 91005;

    // 'hui hua_id bu cun zai'
    public static final int SESSION_ID_NOT_EXIST = 91006;

    // 'hui hua bu cun zai'
    public static final int SESSION_NOT_EXIST = 91007;

    // 加入会话错误
    public static final int JOIN_SESSION_ERROR = 91008;

    // 重复创建会话
    public static final int CREATE_SESSION_REPEAT = 91009;

    // 'chuan shu bu zheng que，xiao xi cuo wu'
    public static final int TRANSPORT_INCORRECT = 91010;

    // 角色无权限创建会话
    public static final int ROLE_CANNOT_CREATE_SESSION = 91012;

    // key bu neng wei kong
    public static final int KEY_CANNOT_BE_NULL = 91013;

    // 91018：key中的各个id要一致
    public static final int KEY_GROUP_ID_NOT_SAME = 91018;

    // 添加会话失败
    public static final int ADD_SESSION_FAILED = 103;

    // 'wang luo lian jie shi bai'
    public static final int NETWORK_CONNECT_FAILED = 101;

    // 会话数超过上限
    public static final int SESSION_NUM_EXCEED = 102;

    // 'zhi bo mo shi bu yi zhi'
    public static final int LIVE_MODE_INCONFORMITY = 104;

    // 媒体会话数超过上限
    public static final int MEDIA_SESSION_NUM_EXCEED = 21006;

    // 重复登录
    public static final int REPEAT_LOGIN = 256;

    // 'shu ju chao shi'
    public static final int SOCKET_TIMEOUT = 257;

    // 'wang luo zi dong lian jie shi bai'
    public static final int RECONNECT_FAILED = 12300;

    // 网络重连超过次数
    public static final int RECONNECT_COUNT_OVER = 12303;

    // 音视频服务器地址错误
    public static final int MEDIA_SERVICE_ADDRESS_ERROR = 21004;

    // 调用音视频服务器接口错误
    public static final int MEDIA_SERVER_API_ERROR = 21005;

    // zookeeper地址没有取到
    public static final int CANNOT_FIND_MEDIA_ZK = 21003;

    // 媒体服务地址未从zk拿到
    public static final int CANNOT_FIND_MEDIA_ADDRESS = 21002;

    // 仅订阅模式，对端主播将会话加密了。本端无法解密
    public static final int SECRET_CANNOT_MATCH = 21007;

    // 仅接收模式，此会话中付费账号的秘钥与本账号不一致
    public static final int SECRET_KEY_CANNOT_MATCH = 21008;

    // 主播已在当前会话
    public static final int SESSION_EXIST_SUPERVISE = 21009;

    // 当前媒体会话已经不存在，媒体服务器返回的错误
    public static final int SESSION_IS_NULL = 21001;

}
