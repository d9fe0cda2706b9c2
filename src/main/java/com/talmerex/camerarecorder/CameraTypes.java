package com.talmerex.camerarecorder;

/**
 * Constant holder for the recorder SDK: result codes, callback message types, warning and error
 * codes, license query keys and modes. Several groups reuse the same numbers, so an int alone does
 * not show which group it belongs to.
 */
public class CameraTypes
{

    public static final int ACCESS_ANCHOR = 0;
    public static final int ACCESS_AUDIENCE = 1;


    /**
     * Initialization results are 0 for success and negative for failure, down to -100 for
     * CAMERARECORD_SDK_EXPIRED.
     */
    public static final int  CAMERA_INIT_SUCCESS  = 0;     /*!< 初始化成功                */
    public static final int  CAMERA_INIT_FAILED   = -1;    /*!< 参数错误                  */
    public static final int  CAMERA_NOT_SUPPORT_RESOLUTION = -2;
    public static final int  CAMERA_NOT_AUTHORIZED = -3;
    public static final int  CAMERARECORD_SDK_EXPIRED = -100;
    /**
     * MEDIA_ERR_NONE shares 0 with CAMERA_INIT_SUCCESS and MEDIA_ERR_GENERAL_BASE, so the general
     * error codes below start at 1.
     */
    public static final int  MEDIA_ERR_NONE = 0; // 0 OK


    /*
     * the <b>preview</b> listener callback params
     *
     * @const CAMERA_FACING_BACK         // facing back    (value 0)
     * @const CAMERA_FACING_FRONT        // facing front   (value 1)
     * @const CAMERA_FACING_CHANGED      // only used for front/back facing changed
     * @const CAMERA_FACING_NONE         // facing none
     *
     */
    public static final int  CAMERA_FACING_BACK      = 0;                          /**< 指定打开后置摄像头             */
    public static final int  CAMERA_FACING_FRONT     = 1;                          /**< 指定打开前置摄像头             */
    /**
     * Same value as CAMERA_FACING_FRONT. A switch cannot list both as case labels, and a listener
     * can tell them apart only by the context the value arrives in.
     */
    public static final int  CAMERA_FACING_CHANGED   = 1;                          /**< 前后摄像头发生切换             */
    public static final int  CAMERA_FACING_NONE      = 17;

    // 摄像头人脸处理支持的模式
    public final static int TALMEREX_FACEPROCESS_MODEL_NONE = 0;                   // none
    /**
     * Face processing modes run 0 to 2, with 0 meaning no processing.
     */
    public final static int TALMEREX_FACEPROCESS_MODEL_FACEOUTLINE = 1;            // 人脸轮廓调整
    public final static int TALMEREX_FACEPROCESS_MODEL_FACEBEAUTY = 2;             // 人脸美颜


    /**
     * Preview sceen alignment mode
     *
     * @const FILL_IN     // 填充到适应                            Fill in the entire preview screen
     * @const FILL_OUT    // 充满窗口
     * @const FULL_SCREEN // 全屏                                  Respect aspect ration,and fill the entire preview screen
     * @const CENTER      // 居中并等比例显示                      Respect aspect ration,and scale when zoom
     * @const LEFT_TOP    // 居左上                                Respect aspect ration,and scale when zoom
     * @const RIGHT_TOP   // 居右上                                Respect aspect ration,and scale when zoom
     * @const LEFT_BOTTOM // 居左下                                Respect aspect ration,and scale when zoom
     * @const RIGHT_BOTTOM// 居右下                                Respect aspect ration,and scale when zoom
     *
     */
    public static final int        FILL_IN        = 1;                            /**< 填充满整个preview窗口 暂不使用*/
    /**
     * Fill modes use 1, 2, 3 and 5. The value 4 is not assigned in this group.
     */
    public static final int        FILL_OUT       = 2;                            /**< 充满窗口                               */
    public static final int        FULL_SCREEN    = 3;                            /**< 全屏                                   */
    public static final int        CENTER         = 5;                            /**< 居中进行等比缩放                         */
    /**
     * Corner alignments reuse 1 to 4. LEFT_TOP equals FILL_IN, RIGHT_TOP equals FILL_OUT and
     * LEFT_BOTTOM equals FULL_SCREEN, so a value alone cannot show which set it came from.
     */
    public static final int        LEFT_TOP       = 1;                            /**< 左上角                                   */
    public static final int        RIGHT_TOP      = 2;                            /**< 右上角                                   */
    public static final int        LEFT_BOTTOM    = 3;                            /**< 左下角                                   */
    public static final int        RIGHT_BOTTOM   = 4;                            /**< 右下角                                   */

    // ---------------------------- Codec type define ------------------
    public static final int       RECORD_CODEC_TYPE_H264 = 0x101; 	             /**< Video Codec Type: H264 Codec */
    /**
     * Codec ids are 0x101 (257) for video and 0x1001 (4097) for audio, so the two never overlap.
     */
    public static final int       RECORD_CODEC_TYPE_AAC  = 0x1001;                /**< Audio Codec Type: AAC Codec */
    // ------------------------ MP4Recorder Property --------------------------------------
    public static final int       MEDIA_CONNECTED                             =    0x9004;    //如果是tcp/rtmp,为连接成功；如果是本地录制，连接操作（包括申请空间生效文件）
    /**
     * Sits in its own 0x02000000 range, above every message, warning and error code in this class.
     */
    public static final int       CFG_GET_RECORD_TIME                         =    0x0200000B;	/**< 获取当前录制的时长 */

    /**
     * Each hex value matches the decimal in its comment, for example 0x9C40 = 40000 and 0x9C72 =
     * 40050. Numbers between the listed ones, such as 40009 and 40010, are not assigned.
     */
    public static final int      LICENSE_ERR_NONE                             = 0x0000000;
    public static final int      LICENSE_ERR_DISABLE_SDK_RECORD_NO_RIGHT      = 0x9C40;    //40000	SDK没有授权
    public static final int      LICENSE_ERR_DISABLE_APP_NAME                 = 0x9C41;    //40001	appname 错误或者不存在
    public static final int      LICENSE_ERR_DISABLE_AUTHENTICATE_FAIL        = 0x9C42;    //40002	权限鉴权失败
    public static final int      LICENSE_ERR_DISABLE_INVALID_PARAM            = 0x9C43;    //40003	参数取值非法
    public static final int      LICENSE_ERR_DISABLE_PARAMETER_DISACCORD      = 0x9C44;    //40004	参数间不匹配
    public static final int      LICENSE_ERR_DISABLE_DIRECTORY_ERR            = 0x9C45;    //40005	文件目录错误
    public static final int      LICENSE_ERR_DISABLE_MEM_NOT_ENOUGH           = 0x9C46;    //40006	内存不足
    public static final int      LICENSE_ERR_DISABLE_SDK_PLANTFORM_NO_SUPPORT = 0x9C47;     //40007	不支持该平台
    public static final int      LICENSE_ERR_DISABLE_SDK_NO_EXITS             = 0x9C48;     //40008	SDK模块不存在
    public static final int      LICENSE_ERR_DISABLE_NO_UPDATE                = 0x9C4B;     //40011	无需升级
    public static final int      LICENSE_ERR_DISABLE_NETWORK                  = 0x9C4C;     //40012	网络错误
    public static final int      LICENSE_ERR_DISABLE_DATA_FORMAT              = 0x9C4D;     //40013	升级文件格式错误
    /**
     * ENABLE_ codes 40021 to 40023 mirror DISABLE_ codes 40011 to 40013 at +10. Per their
     * comments, the only difference is that the cache is kept.
     */
    public static final int      LICENSE_ERR_ENABLE_NO_UPDATE                 = 0x9C55;     //40021	无需升级，虽然失效但是不用清除缓存
    public static final int      LICENSE_ERR_ENABLE_NETWORK                   = 0x9C56;     //40022	升级网络错误，虽然失效但是不用清除缓存
    public static final int      LICENSE_ERR_ENABLE_DATA_FORMAT               = 0x9C57;      //40023	升级文件格式错误，虽然失效但是不用清除文件缓存
    public static final int      LICENSE_ERR_ENABLE_SDK_EXPIREDATE            = 0x9C5F;      //40031	SDK有效期到
    public static final int      LICENSE_ERR_DISABLE_SDK_NO_RIGHT             = 0x9C69;      //40041	SDK权限不足
    public static final int      LICENSE_ERR_DISABLE_LIVECHAT_NO_RIGHT        = 0x9C6B;      //40043	视频互动权限不足
    public static final int      LICENSE_ERR_DISABLE_SDK_EYE_WRSP_NO_RIGHT    = 0x9C6C;      //40044	眼睛轮廓授权失败
    public static final int      LICENSE_ERR_DISABLE_SDK_FACE_WRSP_NO_RIGHT   = 0x9C6D;      //40045	人脸授权失败
    public static final int      LICENSE_ERR_DISABLE_SDK_FACE_BEAUTY_NO_RIGHT = 0x9C6E;      //40046	美颜授权失败
    public static final int      LICENSE_ERR_DISABLE_SDK_FACE_CONTOUR_NO_RIGHT= 0x9C6F;      //40047	轮廓调整授权失败
    public static final int      LICENSE_ERR_DISABLE_SDK_STICKER_NO_RIGHT     = 0x9C70;      //40048	贴图授权失败
    public static final int      LICENSE_ERR_DISABLE_SDK_FACE_BEAUTY_EXPIRED  = 0x9C71;      //40049	美颜（不用于轮廓调整）授权失败
    public static final int      LICENSE_ERR_DISABLE_SDK_FACE_CONTOUR_EXPIRED = 0x9C72;      //40050	轮廓调整授权失败（单独授权用的）

    public static final int       RECORD_FILE_TYPE_TCP = 0x1;                   /**<本地文件+rtmp推流 (旧的mp4recorder)*/

    /**
     * The message types 0x10000 and 0x10001 lie above every detailed warning and error code here
     * (the highest is 0x9C9B), so a type and a detail code cannot collide.
     */
    public static final int       MEDIA_RECORDER_INFO                = 0x10000;                /**<recorder警告    */
    public static final int       MEDIA_RECORDER_ERROR               = 0x10001;                /**<recorder错误    */
    //MediaPlayer Recorder 错误
    public static final int       MEDIA_RECORDER_WARN_BASE           = 0x1000;                 /**<录制基本警告     */
    /**
     * Warnings are 0x1001 for a deprecated resolution and 0x1002 for an existing file.
     */
    public static final int       MEDIA_RECORDER_WARN_RESOLUTION_DEPRECATED = MEDIA_RECORDER_WARN_BASE + 1;    /**< 录制分辨率已弃用 */
    public static final int       MEDIA_RECORDER_WARN_FILE_EXIST     = MEDIA_RECORDER_WARN_BASE + 2;                  /**< 文件已经存在 */

    private static final int      MEDIA_ERR_GENERAL_BASE             = 0;
    /**
     * General errors are base 0 plus 1 to 11, so MEDIA_ERR_UNKOWN is 1. Offsets 6, 7 and 9 are not
     * assigned. These values overlap the small mode and layout values above.
     */
    public static final int       MEDIA_ERR_UNKOWN                   = MEDIA_ERR_GENERAL_BASE + 1;   /**< 0x1 unknown error */
    public static final int       MEDIA_ERR_INVALID_PARAM            = MEDIA_ERR_GENERAL_BASE + 2;   /**< invalid argument */
    public static final int       MEDIA_ERR_MEM_NOT_ENOUGH           = MEDIA_ERR_GENERAL_BASE + 3;   /**< 0x3 can't allocate memory */
    public static final int       MEDIA_ERR_OPERATION_NOT_SUPPORT    = MEDIA_ERR_GENERAL_BASE + 4;   /**< 0x4 operation not supported */
    public static final int       MEDIA_ERR_NOT_READY                = MEDIA_ERR_GENERAL_BASE + 5;   /**< 0x5 module not ready for operation */
    public static final int       MEDIA_ERR_NOT_INIT                 = MEDIA_ERR_GENERAL_BASE + 8;   /**< 未初始化  */
    public static final int       MEDIA_ERR_WATER_MARK_BITMAP_NOT_EXIST = MEDIA_ERR_GENERAL_BASE + 10; /**< 贴图文件不存在  */
    public static final int       MEDIA_ERR_WATER_MARK_RECT_NOT_AVAILABLE = MEDIA_ERR_GENERAL_BASE + 11;/**< 贴图位置不合法  */



    /**
     * Module bases are: network 0x400, recorder 0x2000, audio input 0x2100, mediacodec 0x5000 and
     * streaming 0x9000. Each code is its base plus a small offset. Audio input starts only 0x100
     * above the recorder base, so recorder offsets must stay below 0x100 to keep the two apart.
     */
    private static final int MEDIA_ERR_BASE = 0x9000;
    private static final int MEDIA_ERR_RECORDER_BASE = 0x2000;
    private static final int MEDIA_ERR_AUDIOINPUT_BASE = 0x2100;
    private static final int MEDIA_ERR_MEDIACODEC_BASE = 0x5000;
    private static final int MEDIA_ERR_STREAMING_NETWORK_BASE = 0x400;

    /**
     * Offset 0x33 (51) on the general base, well past the other general codes, which run 1 to 11.
     */
    public static final int       MEDIA_ERR_GET_PLUGIN_INPUTSTREAM   = MEDIA_ERR_GENERAL_BASE + 0x33;  /**<获取插件数据失败		*/
    /**
     * Recorder codes are 0x2001 and 0x2002.
     */
    public static final int       MEDIA_ERR_RECORDER_WRONG_STATE     = MEDIA_ERR_RECORDER_BASE + 1;
    public static final int       MEDIA_ERR_RECORDER_UNSUPPORT_RESOLUTION  = MEDIA_ERR_RECORDER_BASE + 2;    // 录制分辨率不支持;

    // Audio input error code base
    public static final int       MEDIA_ERR_AUDIO_INPUT_OPEN         = MEDIA_ERR_AUDIOINPUT_BASE + 1;  	/**< 0x2101 Open audio input device error */
    public static final int       MEDIA_ERR_AUDIO_INPUT_CLOSE        = MEDIA_ERR_AUDIOINPUT_BASE + 2;  		/**< 0x2102 Close audio input device error */
    public static final int       MEDIA_ERR_AUDIO_INPUT_RECORDING    = MEDIA_ERR_AUDIOINPUT_BASE + 3;	    /**< 0x2103 Reading audio data error */
    public static final int       MEDIA_ERR_AUDIO_INPUT_PAUSE        = MEDIA_ERR_AUDIOINPUT_BASE + 4;   	/**< 0x2104 Audio input device pause failed */
    public static final int       MEDIA_ERR_AUDIO_INPUT_STOP         = MEDIA_ERR_AUDIOINPUT_BASE + 5;	/**< 0x2105 Audio input device stop failed */


    // mediaCodec error code
    public static final int       MEDIA_ERR_VIDEOCODEC_UNSUPPORT     = MEDIA_ERR_MEDIACODEC_BASE + 11;      /**< 0x500B Video mediacodec unsupported resolution */
    public static final int       MEDIA_ERR_AUDIOCODEC_UNSUPPORT     = MEDIA_ERR_MEDIACODEC_BASE + 12;   	 /**< 0x500C audio mediacodec unsupported resolution  */

    /* MediaStreamingNetwork module errors */
    public static final int       MEDIA_ERR_STREAMING_N_CONNFAIL     = MEDIA_ERR_STREAMING_NETWORK_BASE + 2;    	 /**< 0x402 connect failed */
    public static final int       MEDIA_ERR_STREAMING_N_TIMEOUT      = MEDIA_ERR_STREAMING_NETWORK_BASE + 1;       /**< 0x401 server connected timeout */
    public static final int       MEDIA_ERR_STREAMING_N_RECVFAIL     = MEDIA_ERR_STREAMING_NETWORK_BASE + 4;       /**< 0x404 recv data from server failed */
    public static final int       MEDIA_ERR_STREAMING_N_RECVTIMEOUT  = MEDIA_ERR_STREAMING_NETWORK_BASE + 3;       /**< 0x403 recv data from server timeout */
    public static final int       MEDIA_ERR_STREAMING_N_SENDFAIL     = MEDIA_ERR_STREAMING_NETWORK_BASE + 6;       /**< 0x406 send data server failed */
    public static final int       MEDIA_ERR_STREAMING_N_SENDTIMEOUT  = MEDIA_ERR_STREAMING_NETWORK_BASE + 5;       /**< 0x405 send data to server timeout */



    /* MediaStreaming module errors */
    public static final int       MEDIA_ERR_SENDDATA                 = MEDIA_ERR_BASE  + 2;       /**< 0x9002 send data server failed */
    public static final int       MEDIA_WARN_DELAY                   = MEDIA_ERR_BASE  + 1;	  /**< 0x9001 内部数据流队列数据超过1000 */
    public static final int       MEDIA_ERR_CONNECTERROR             = MEDIA_ERR_BASE  + 3;       /**< 0x9003 连接失败 */
    /**
     * Offset +4 is not used in this block because 0x9004 is already MEDIA_CONNECTED.
     */
    public static final int       MEDIA_ERR_ENCODEVIDEO              = MEDIA_ERR_BASE  + 5;       /**< 0x9005 video encode error */
    public static final int       MEDIA_ERR_AUTOCONNECTING           = MEDIA_ERR_BASE  + 7;       /**< 0x9007 网络断线自动重连尝试*/
    public static final int       MEDIA_ERR_ENCODEAUDIO              = MEDIA_ERR_BASE  + 6;       /**< 0x9006 audio encode error*/

    /* MP4Recorder module errors */
    public static final int       MP4RECODER_ERR_NOTENOUGH_DISKSPACE  = 0x9C9A;
    /**
     * 0x9C9A = 40090 and 0x9C9B = 40091. They lie in the same 40000 decimal band as the
     * LICENSE_ERR codes, so new codes here must not reuse a license value.
     */
    public static final int       MP4RECODER_ERR_SAVED_FAIL           = 0x9C9B;
    /**
     * Info codes 0x9C90 to 0x9C92 are 40080 to 40082, ten below the matching errors.
     */
    public static final int       MP4RECODER_INFO_NOTENOUGH_DISKSPACE = 0x9C90;
    public static final int       MP4RECODER_INFO_START               = 0x9C91;
    public static final int       MP4RECODER_INFO_SAVED_SUCCESS       = 0x9C92;


	

	/*---------------------------------LIVECHAT定义---------------------------------------------*/


    /* LiveChat info definition */

    public static final int         MEDIA_LIVECHAT_INFO                 = 0x10010;
    /**
     * The live chat message types 0x10010 and 0x10011 sit 0x10 above the recorder info and error
     * types.
     */
    public static final int         MEDIA_LIVECHAT_ERROR                = 0x10011;

    /**
     * Info codes run 0x3000 to 0x3007. Errors begin at 0x3064 (0x3000 + 100), so up to 100 info
     * codes fit before the two ranges meet.
     */
    public static final int         MEDIA_LIVECHAT_INFO_NONE            = 0x3000;            //正常状态
    public static final int         MEDIA_LIVECHAT_INFO_SESSION_CREATED = 0x3001;            //互动已被创建
    public static final int         MEDIA_LIVECHAT_INFO_SESSION_JOINED  = 0x3002;            //互动已被加入
    public static final int         MEDIA_LIVECHAT_INFO_SESSION_LEFT    = 0x3003;            //互动已被离开
    public static final int         MEDIA_LIVECHAT_INFO_SESSION_END     = 0x3004;            //互动成功结束
    public static final int         MEDIA_LIVECHAT_INFO_STARTED         = 0x3005;            //会话已经开始，（可以送视频了）
    public static final int         MEDIA_LIVECHAT_INFO_STOP            = 0x3006;            //会话已经关闭，（不能再送视频了）
    public static final int         MEDIA_LIVECHAT_INFO_USERID          = 0x3007;            //当前互动用户ID

    private static final int        MEDIA_LIVECHAT_ERROR_BASE           = 0x3064;            //LC 错误信息
    /**
     * Errors span 0x3064 to 0x3070, which are offsets 0 to 12.
     */
    public static final int         MEDIA_LIVECHAT_ERROR_UNKNOWN        = MEDIA_LIVECHAT_ERROR_BASE + 0;    //未知错误
    public static final int         MEDIA_LIVECHAT_ERROR_CREATE_FAILED  = MEDIA_LIVECHAT_ERROR_BASE + 1;    //创建连麦失败
    public static final int         MEDIA_LIVECHAT_ERROR_JOIN_FAILED    = MEDIA_LIVECHAT_ERROR_BASE + 2;    //加入连麦失败
    public static final int         MEDIA_LIVECHAT_ERROR_KICKOFF_FAILED = MEDIA_LIVECHAT_ERROR_BASE + 3;    //踢人失败
    public static final int         MEDIA_LIVECHAT_ERROR_INIT_ENCODE_FAILED   = MEDIA_LIVECHAT_ERROR_BASE + 4;    //连麦编码器启动失败，一般为资源没有释放
    public static final int         MEDIA_LIVECHAT_ERROR_INIT_DECODE_FAILED   = MEDIA_LIVECHAT_ERROR_BASE + 5;    //连麦解码器启动失败，一般为资源没有释放
    public static final int         MEDIA_LIVECHAT_ERROR_INIT_SOCKET_FAILED   = MEDIA_LIVECHAT_ERROR_BASE + 6;    //连麦SOCKET连接失败
    public static final int         MEDIA_LIVECHAT_ERROR_ENCODE_FAILED        = MEDIA_LIVECHAT_ERROR_BASE + 7;    //连麦编码数据失败
    public static final int         MEDIA_LIVECHAT_ERROR_DECODE_FAILED        = MEDIA_LIVECHAT_ERROR_BASE + 8;    //连麦解码数据失败
    public static final int         MEDIA_LIVECHAT_ERROR_SOCKET_TIMEOUT       = MEDIA_LIVECHAT_ERROR_BASE + 9;    //连麦通信socket数据超时
    public static final int         MEDIA_LIVECHAT_ERROR_SOCKET_FAILED        = MEDIA_LIVECHAT_ERROR_BASE + 10;   //连麦通信socket数据失败
    public static final int         MEDIA_LIVECHAT_ERROR_INVALID_RECT         = MEDIA_LIVECHAT_ERROR_BASE + 11;   //互动，设置无效的渲染区
    public static final int         MEDIA_LIVECHAT_ERROR_LEAVE_FAILED         = MEDIA_LIVECHAT_ERROR_BASE + 12;   //离开互动，互动失败


    /**
     * 0x90000001 does not fit a positive int, so as an int it is negative (-1879048191). Compare
     * it with ==, never by a range test.
     */
    public static final int         LIVECHAT_TYPE_CONFIG                = 0x90000001;

    /**
     * In decimal, the feature keys group by hundreds: 111xx for live chat mode, 112xx for record
     * targets, 113xx for effects and 114xx for internal filters. 0x133 is 307.
     */
    public static final int			LICENSE_QUERY_APPID					  = 3;   //对应JLEXEL	ENUM_LICENSEQUERYCASE_APPID
    public static final int         LICENSE_QUERY_ENTRIES_AGORAKEYAPI     = 0x133;// JLEXEL	ENUM_LICENSEQUERYCASE_ENTRIES_AGORAKEYAPI
    public static final int			LICENSE_QUERY_RECORDER_LIVECHAT_MODE  = 0x2B61;//权限0x2B61(11105)，	对应JLEXEL：互动模式(ENUM_LICENSEQUERYCASE_RECORDER_LIVECHAT_MODE)
    public static final int			LICENSE_QUERY_RECORDER_TARGET_MP4     = 0x2BC1;//权限0x2BC1(11201)，	对应JLEXEL	：本地录制功能(ENUM_LICENSEQUERYCASE_RECORDER_TARGET_MP4)
    public static final int			LICENSE_QUERY_RECORDER_TARGET_RTMP    = 0x2BC2;//权限0x2BC2(11202)，	对应JLEXEL	：流媒体功能(ENUM_LICENSEQUERYCASE_RECORDER_TARGET_RTMP)

    public static final int			LICENSE_QUERY_RECORDER_SPOTLIGHT_BEAUTIFY = 0x2C25;//权限0x2C25(11301)	美颜功能(ENUM_LICENSEQUERYCASE_RECORDER_SPOTLIGHT_BEAUTIFY)
    public static final int			LICENSE_QUERY_RECORDER_SPOTLIGHT_FACE     = 0x2C26;//权限0x2C26(11302)	人脸识别(ENUM_LICENSEQUERYCASE_RECORDER_SPOTLIGHT_FACE)
    public static final int			LICENSE_QUERY_RECORDER_SPOTLIGHT_STICKER  = 0x2C27;//权限0x2C27(11303)	贴图功能(ENUM_LICENSEQUERYCASE_RECORDER_SPOTLIGHT_CARTOON)

    /**
     * 0x2C89 = 11401 and 0x2C8A = 11402, one hundred above the effect keys.
     */
    public static final int			LICENSE_QUERY_RECORDER_INTERNAL_FILTER_EYE_WRSP  = 0x2C89;//对应JLEXEL：内部模块-眼睛轮廓(ENUM_LICENSEQUERYCASE_RECORDER_INTERNAL_FILTER_EYE_WRSP)
    public static final int			LICENSE_QUERY_RECORDER_INTERNAL_FILTER_FACE_WRSP = 0x2C8A;//对应JLEXEL：内部模块-人脸识别及轮廓(ENUM_LICENSEQUERYCASE_RECORDER_INTERNAL_FILTER_FACE_WRSP)




    /*-------------------LIVECHAT EVENT of UerState definition------------------------*/
    public static final int LIVE_CHAT_TYPE_NONE = 0;
    /**
     * JOIN shares 0 with NONE, so the two cannot be told apart by value. CREATE (4) is declared
     * after FORBIDDEN (5).
     */
    public static final int LIVE_CHAT_TYPE_JOIN = 0;
    public static final int LIVE_CHAT_TYPE_LEFT = 1;
    public static final int LIVE_CHAT_TYPE_KICK_OFF = 2;
    public static final int LIVE_CHAT_TYPE_STOP = 3;
    public static final int LIVE_CHAT_TYPE_FORBIDDEN = 5;
    public static final int LIVE_CHAT_TYPE_CREATE = 4;

    /**
     * Channel types 1 to 3 and 6 form a separate set that reuses event values; for example, ARC
     * equals LIVE_CHAT_TYPE_LEFT.
     */
    public static final int LIVE_CHAT_TYPE_ARC = 1;
    public static final int LIVE_CHAT_TYPE_ARC_EX = 2;
    public static final int LIVE_CHAT_TYPE_AGORA = 3;
    public static final int LIVE_CHAT_TYPE_CREATE_AGORA = 6;

    /** 当前的录制方式，定制功能为本地录制*/
    public static final int MP4_RECORDER_ENABLE = 0x01;
    /**当前的录制方式，定制功能为rtmp推流*/
    public static final int RTMP_ENABLE = 0x02;
    /**当前的录制方式，定制功能为不启动rtmp*/
    public static final int MP4_RTMP_DISABLE = 0x00;
    /**
     * A mode is a bit set over MP4_RECORDER_ENABLE and RTMP_ENABLE. A mode includes a target when
     * (mode & flag) != 0, and MP4_RTMP_DISABLE (0) includes none.
     */
    public static final int MP4_RTMP_ENABLE = 0x03;	//0x0002 | 0x0001

    // 互动模式，互动外部授权定制类型
    public static final int LICENSE_APPRIGHT_DISABLE = 1;   		///互动功能未开启
    /**
     * App right values run 1 to 3, and 0 is not one of them.
     */
    public static final int LICENSE_APPRIGHT_ENABLE = 2;			///互动功能开启，未加公司logo
    public static final int LICENSE_APPRIGHT_ENABLE_ADD_LOGO = 3;  ///互动功能开启，加公司logo


    /**
     * Info types are 0x20000 and 0x20001, and the data types are 0x10 higher. Audio takes the even
     * value and video the odd one.
     */
    public static final int MEDIA_LIVECHAT_AUDIO_INFO = 0x20000;
    public static final int MEDIA_LIVECHAT_VIDEO_INFO = 0x20001;
    public static final int MEDIA_LIVECHAT_AUDIO_DATA = 0x20010;
    public static final int MEDIA_LIVECHAT_VIDEO_DATA = 0x20011;


}
