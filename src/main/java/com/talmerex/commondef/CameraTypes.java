/*
 * Holds only int constants, grouped by blank lines, for camera setup results and facing, roles,
 * face-processing flags, fill modes, recording targets and codecs, live-chat actions, license
 * rights, errors and query keys, and media and RTC status codes. The class has no methods or
 * state, and every member is a static final int with a constant initializer, so Java inlines each
 * value into the code that uses it, and changing a value requires recompiling those users. Several
 * groups reuse the same numbers, so a code only has meaning together with the group it came from.
 * In the hex status groups most codes are a base value plus a small offset.
 */
package com.talmerex.commondef;

public class CameraTypes {
    /**
     * Success is 0 and every failure code here is negative (-1, -2, -3, -100), so a result below
     * zero marks failure.
     */
    public static final int CAMERA_INIT_FAILED             = -1;
    public static final int CAMERA_INIT_SUCCESS            = 0;
    public static final int CAMERA_NOT_SUPPORT_RESOLUTION  = -2;
    public static final int CAMERA_NOT_AUTHORIZED          = -3;
    public static final int CAMERARECORD_SDK_EXPIRED       = -100;

    /**
     * CAMERA_FACING_FRONT and CAMERA_FACING_CHANGED are both 1, so a facing value and a change
     * kind must each be read against their own set.
     */
    public static final int CAMERA_FACING_BACK              = 0;
    public static final int CAMERA_FACING_FRONT             = 1;
    public static final int CAMERA_FACING_NONE              = 17;
    /**
     * The change kinds 1 and 2 overlap the facing values, so both sets cannot be case labels in
     * one switch, because Java rejects duplicate labels.
     */
    public static final int CAMERA_FACING_CHANGED           = 1;
    public static final int CAMERA_PREVIEW_RESOLUTION_CHANGED = 2;

    public static final int ACCESS_ANCHOR   = 0;
    public static final int ACCESS_AUDIENCE = 1;

    /**
     * Each face-processing flag is a separate bit and NONE is 0, so 0x001 | 0x002 gives 0x003, and
     * a bitwise AND with either flag still finds it.
     */
    public static final int TALMEREX_FACEPROCESS_MODEL_NONE        = 0x000;
    public static final int TALMEREX_FACEPROCESS_MODEL_FACEOUTLINE = 0x001;
    public static final int TALMEREX_FACEPROCESS_MODEL_FACEBEAUTY  = 0x002;

    /**
     * Fill modes start at 1, so 0 is none of the three modes.
     */
    public static final int FILL_IN     = 1;
    public static final int FILL_OUT    = 2;
    public static final int FULL_SCREEN = 3;

    public static final int RECORD_FILE_TYPE_TCP  = 1;

    /**
     * MP4_RTMP_ENABLE (3) equals MP4_RECORDER_ENABLE | RTMP_ENABLE (1 | 2) and DISABLE is 0, so
     * each bit shows one target: 3 & 2 is nonzero, while 1 & 2 is 0.
     */
    public static final int MP4_RTMP_DISABLE      = 0;
    public static final int MP4_RECORDER_ENABLE   = 1;
    public static final int RTMP_ENABLE           = 2;
    public static final int MP4_RTMP_ENABLE       = 3;

    /**
     * Codec ids are distinct, so one int names one codec; the video id 0x101 sits apart from the
     * audio ids 0x1001 and 0x1002.
     */
    public static final int RECORD_CODEC_TYPE_H264 = 0x101;
    public static final int RECORD_CODEC_TYPE_AAC  = 0x1001;
    public static final int RECORD_CODEC_TYPE_OPUS = 0x1002;

    /**
     * Live-chat values reuse numbers across two sets: 0x01 is both LEFT and ARC, 0x00 is both NONE
     * and JOIN, 0x02 is both ARC_EX and KICK_OFF, and 0x03 is both AGORA and STOP. A value is only
     * meaningful against its own set, and the two sets cannot share one switch.
     */
    public static final int LIVE_CHAT_TYPE_LEFT           = 0x01;
    public static final int LIVE_CHAT_TYPE_NONE           = 0x00;
    public static final int LIVE_CHAT_TYPE_ARC            = 0x01;
    public static final int LIVE_CHAT_TYPE_ARC_EX         = 0x02;
    public static final int LIVE_CHAT_TYPE_AGORA          = 0x03;
    public static final int LIVE_CHAT_TYPE_JOIN           = 0x00;
    public static final int LIVE_CHAT_TYPE_KICK_OFF       = 0x02;
    public static final int LIVE_CHAT_TYPE_STOP           = 0x03;
    public static final int LIVE_CHAT_TYPE_CREATE         = 0x04;
    public static final int LIVE_CHAT_TYPE_FORBIDDEN      = 0x05;
    public static final int LIVE_CHAT_TYPE_CREATE_AGORA   = 0x06;
    /**
     * LIVECHAT_TYPE_CONFIG is the only negative value in this block and lies far outside the 0x00
     * to 0x06 range of the others.
     */
    public static final int LIVECHAT_TYPE_CONFIG          = -1879048191;

    /**
     * Rights levels run from 1 to 3, so 0 is none of them.
     */
    public static final int LICENSE_APPRIGHT_DISABLE          = 1;
    public static final int LICENSE_APPRIGHT_ENABLE           = 2;
    public static final int LICENSE_APPRIGHT_ENABLE_ADD_LOGO  = 3;

    /**
     * 0 means no error, and every other license code lies between 40000 and 40050. DISABLE codes
     * fill 40000-40013 and 40041-40050, and ENABLE codes are 40021-40023 and 40031. Numbers inside
     * that range such as 40009, 40010 and 40042 are unassigned.
     */
    public static final int LICENSE_ERR_NONE                                   = 0;
    public static final int LICENSE_ERR_DISABLE_SDK_RECORD_NO_RIGHT            = 40000;
    public static final int LICENSE_ERR_DISABLE_APP_NAME                       = 40001;
    public static final int LICENSE_ERR_DISABLE_AUTHENTICATE_FAIL              = 40002;
    public static final int LICENSE_ERR_DISABLE_INVALID_PARAM                  = 40003;
    public static final int LICENSE_ERR_DISABLE_PARAMETER_DISACCORD            = 40004;
    public static final int LICENSE_ERR_DISABLE_DIRECTORY_ERR                  = 40005;
    public static final int LICENSE_ERR_DISABLE_MEM_NOT_ENOUGH                 = 40006;
    public static final int LICENSE_ERR_DISABLE_SDK_PLANTFORM_NO_SUPPORT       = 40007;
    public static final int LICENSE_ERR_DISABLE_SDK_NO_EXITS                   = 40008;
    public static final int LICENSE_ERR_DISABLE_NO_UPDATE                      = 40011;
    public static final int LICENSE_ERR_DISABLE_NETWORK                        = 40012;
    public static final int LICENSE_ERR_DISABLE_DATA_FORMAT                    = 40013;
    public static final int LICENSE_ERR_ENABLE_NO_UPDATE                       = 40021;
    public static final int LICENSE_ERR_ENABLE_NETWORK                         = 40022;
    public static final int LICENSE_ERR_ENABLE_DATA_FORMAT                     = 40023;
    public static final int LICENSE_ERR_ENABLE_SDK_EXPIREDATE                  = 40031;
    public static final int LICENSE_ERR_DISABLE_SDK_NO_RIGHT                   = 40041;
    public static final int LICENSE_ERR_DISABLE_LIVECHAT_NO_RIGHT              = 40043;
    public static final int LICENSE_ERR_DISABLE_SDK_EYE_WRSP_NO_RIGHT          = 40044;
    public static final int LICENSE_ERR_DISABLE_SDK_FACE_WRSP_NO_RIGHT         = 40045;
    public static final int LICENSE_ERR_DISABLE_SDK_FACE_BEAUTY_NO_RIGHT       = 40046;
    public static final int LICENSE_ERR_DISABLE_SDK_FACE_CONTOUR_NO_RIGHT      = 40047;
    public static final int LICENSE_ERR_DISABLE_SDK_STICKER_NO_RIGHT           = 40048;
    public static final int LICENSE_ERR_DISABLE_SDK_FACE_BEAUTY_EXPIRED        = 40049;
    public static final int LICENSE_ERR_DISABLE_SDK_FACE_CONTOUR_EXPIRED       = 40050;

    /**
     * Query keys are plain ids, not a sequence, and listing order differs from numeric order:
     * TARGET_RTMP is 0x2BC2 but appears after TARGET_RTC at 0x2BC3.
     */
    public static final int LICENSE_QUERY_APPID                                                = 0x0003;
    public static final int LICENSE_QUERY_ENTRIES_AGORAKEYAPI                                  = 0x0133;
    public static final int LICENSE_QUERY_RECORDER_LIVECHAT_MODE                               = 0x2B61;
    public static final int LICENSE_QUERY_RECORDER_INTERNAL_FILTER_EYE_WRSP                    = 0x2C89;
    public static final int LICENSE_QUERY_RECORDER_INTERNAL_FILTER_FACE_WRSP                   = 0x2C8A;
    public static final int LICENSE_QUERY_RECORDER_TARGET_MP4                                  = 0x2BC1;
    public static final int LICENSE_QUERY_RECORDER_TARGET_RTC                                  = 0x2BC3;
    public static final int LICENSE_QUERY_RECORDER_TARGET_RTMP                                 = 0x2BC2;
    public static final int LICENSE_QUERY_RECORDER_SPOTLIGHT_BEAUTIFY                        = 0x2C25;
    public static final int LICENSE_QUERY_RECORDER_SPOTLIGHT_FACE                            = 0x2C26;
    public static final int LICENSE_QUERY_RECORDER_SPOTLIGHT_STICKER                         = 0x2C27;

    /**
     * Audio-input codes equal the private audio-input base 0x2100 plus 1 to 5, so CLOSE is 0x2100
     * + 2 = 0x2102. OPEN (0x2101) is listed after CLOSE but numbered below it.
     */
    public static final int MEDIA_ERR_AUDIO_INPUT_CLOSE                        = 0x2102;
    public static final int MEDIA_ERR_AUDIO_INPUT_OPEN                         = 0x2101;
    public static final int MEDIA_ERR_AUDIO_INPUT_RECORDING                    = 0x2103;
    public static final int MEDIA_ERR_AUDIO_INPUT_PAUSE                        = 0x2104;
    public static final int MEDIA_ERR_AUDIO_INPUT_STOP                         = 0x2105;

    /**
     * These bases are private, and the public codes are written as literals rather than base +
     * offset, so changing a base here moves no code.
     */
    private static final int MEDIA_ERR_GENERAL_BASE                            = 0x00000;
    private static final int MEDIA_ERR_STREAMING_NETWORK_BASE                  = 0x00400;
    private static final int MEDIA_ERR_RECORDER_BASE                           = 0x02000;
    private static final int MEDIA_ERR_AUDIOINPUT_BASE                         = 0x02100;
    private static final int MEDIA_ERR_MEDIACODEC_BASE                         = 0x05000;
    private static final int MEDIA_ERR_BASE                                    = 0x09000;

    /**
     * General codes count up from 0 (no error) on the 0x00000 base. Values 6, 7 and 9 are
     * unassigned, and GET_PLUGIN_INPUTSTREAM at 0x33 stands well past the rest.
     */
    public static final int MEDIA_ERR_NONE                                     = 0x00000;
    public static final int MEDIA_ERR_UNKOWN                                   = 0x00001;
    public static final int MEDIA_ERR_INVALID_PARAM                            = 0x00002;
    public static final int MEDIA_ERR_MEM_NOT_ENOUGH                           = 0x00003;
    public static final int MEDIA_ERR_OPERATION_NOT_SUPPORT                    = 0x00004;
    public static final int MEDIA_ERR_NOT_READY                                = 0x00005;
    public static final int MEDIA_ERR_NOT_INIT                                 = 0x00008;
    public static final int MEDIA_ERR_WATER_MARK_BITMAP_NOT_EXIST              = 0x0000a;
    public static final int MEDIA_ERR_WATER_MARK_RECT_NOT_AVAILABLE            = 0x0000b;
    public static final int MEDIA_ERR_GET_PLUGIN_INPUTSTREAM                   = 0x00033;

    /**
     * Streaming network codes are the 0x00400 base plus 1 to 6, from 0x400 + 1 = 0x401 for TIMEOUT
     * up to 0x406 for SENDFAIL.
     */
    public static final int MEDIA_ERR_STREAMING_N_TIMEOUT                      = 0x00401;
    public static final int MEDIA_ERR_STREAMING_N_CONNFAIL                     = 0x00402;
    public static final int MEDIA_ERR_STREAMING_N_RECVTIMEOUT                  = 0x00403;
    public static final int MEDIA_ERR_STREAMING_N_RECVFAIL                     = 0x00404;
    public static final int MEDIA_ERR_STREAMING_N_SENDTIMEOUT                  = 0x00405;
    public static final int MEDIA_ERR_STREAMING_N_SENDFAIL                     = 0x00406;

    /**
     * Recorder codes are the 0x02000 base plus 1 and 2.
     */
    public static final int MEDIA_ERR_RECORDER_WRONG_STATE                     = 0x02001;
    public static final int MEDIA_ERR_RECORDER_UNSUPPORT_RESOLUTION            = 0x02002;

    /**
     * Codec support codes are the 0x05000 media-codec base plus 11 (0x0b) and 12 (0x0c).
     */
    public static final int MEDIA_ERR_VIDEOCODEC_UNSUPPORT                     = 0x0500b;
    public static final int MEDIA_ERR_AUDIOCODEC_UNSUPPORT                     = 0x0500c;

    /**
     * Unlike the error bases, this warning base is public, and the two warnings are base + 1 and
     * base + 2 (0x01001 and 0x01002).
     */
    public static final int MEDIA_RECORDER_WARN_BASE                           = 0x01000;
    public static final int MEDIA_RECORDER_WARN_RESOLUTION_DEPRECATED          = 0x01001;
    public static final int MEDIA_RECORDER_WARN_FILE_EXIST                     = 0x01002;

    /**
     * This group is the private 0x09000 base plus 1 to 7. It mixes a warning (DELAY, +1) and a
     * success state (CONNECTED, +4) with errors and is listed out of numeric order, so the name
     * prefix does not tell whether a code is a failure.
     */
    public static final int MEDIA_WARN_DELAY                                   = 0x09001;
    public static final int MEDIA_CONNECTED                                    = 0x09004;
    public static final int MEDIA_ERR_SENDDATA                                 = 0x09002;
    public static final int MEDIA_ERR_CONNECTERROR                             = 0x09003;
    public static final int MEDIA_ERR_AUTOCONNECTING                           = 0x09007;
    public static final int MEDIA_ERR_ENCODEVIDEO                              = 0x09005;
    public static final int MEDIA_ERR_ENCODEAUDIO                              = 0x09006;

    /**
     * Each info/error pair differs only in its lowest bit: RECORDER_INFO is 0x10000 and
     * RECORDER_ERROR is 0x10001, while LIVECHAT_INFO is 0x10010 and LIVECHAT_ERROR is 0x10011.
     */
    public static final int MEDIA_RECORDER_INFO                                = 0x10000;
    public static final int MEDIA_RECORDER_ERROR                               = 0x10001;
    public static final int MEDIA_LIVECHAT_INFO                                = 0x10010;
    public static final int MEDIA_LIVECHAT_ERROR                               = 0x10011;
    public static final int MEDIA_RECORDER_INFO_EX                             = 0x10003;
    /**
     * Each DATA code is its INFO code plus 0x10: audio goes from 0x20000 to 0x20010 and video from
     * 0x20001 to 0x20011. The first-frame code follows video data at 0x20012.
     */
    public static final int MEDIA_LIVECHAT_AUDIO_INFO                          = 0x20000;
    public static final int MEDIA_LIVECHAT_AUDIO_DATA                          = 0x20010;
    public static final int MEDIA_LIVECHAT_VIDEO_INFO                          = 0x20001;
    public static final int MEDIA_LIVECHAT_VIDEO_DATA                          = 0x20011;
    public static final int MEDIA_LIVECHAT_VIDEO_FIRSTFRAME                    = 0x20012;

    /**
     * The two MP4 info codes are 0x9c91 and 0x9c92, and the two errors jump to 0x9c9a and 0x9c9b.
     */
    public static final int MEDIA_MP4RECORDER_INFO_STARTED                     = 0x9c91;
    public static final int MEDIA_MP4RECORDER_INFO_FILESAVED                   = 0x9c92;
    public static final int MEDIA_MP4RECORDER_ERR_NOTENOUGH_DISKSPACE          = 0x9c9a;
    public static final int MEDIA_MP4RECORDER_ERR_FILESAVE_FAILED              = 0x9c9b;

    /**
     * Live-chat info codes count up by one from 0x3000 (NONE) to 0x3008.
     */
    public static final int MEDIA_LIVECHAT_INFO_NONE                           = 0x3000;
    public static final int MEDIA_LIVECHAT_INFO_SESSION_CREATED                = 0x3001;
    public static final int MEDIA_LIVECHAT_INFO_SESSION_JOINED                 = 0x3002;
    public static final int MEDIA_LIVECHAT_INFO_SESSION_LEFT                   = 0x3003;
    public static final int MEDIA_LIVECHAT_INFO_SESSION_END                    = 0x3004;
    public static final int MEDIA_LIVECHAT_INFO_STARTED                        = 0x3005;
    public static final int MEDIA_LIVECHAT_INFO_STOP                           = 0x3006;
    public static final int MEDIA_LIVECHAT_INFO_USERID                         = 0x3007;
    public static final int MEDIA_LIVECHAT_INFO_SENDHELLO                      = 0x3008;

    /**
     * Error codes start at this private base 0x3064, which is 0x3000 + 100, and UNKNOWN equals the
     * base itself. The rest are base + 1 through base + 12, ending with LEAVE_FAILED at 0x3064 +
     * 0xC = 0x3070.
     */
    private static final int MEDIA_LIVECHAT_ERROR_BASE                         = 0x3064;
    public static final int MEDIA_LIVECHAT_ERROR_UNKNOWN                       = 0x3064;
    public static final int MEDIA_LIVECHAT_ERROR_CREATE_FAILED                 = 0x3065;
    public static final int MEDIA_LIVECHAT_ERROR_JOIN_FAILED                   = 0x3066;
    public static final int MEDIA_LIVECHAT_ERROR_KICKOFF_FAILED                = 0x3067;
    public static final int MEDIA_LIVECHAT_ERROR_INIT_ENCODE_FAILED            = 0x3068;
    public static final int MEDIA_LIVECHAT_ERROR_INIT_DECODE_FAILED            = 0x3069;
    public static final int MEDIA_LIVECHAT_ERROR_INIT_SOCKET_FAILED            = 0x306A;
    public static final int MEDIA_LIVECHAT_ERROR_ENCODE_FAILED                 = 0x306B;
    public static final int MEDIA_LIVECHAT_ERROR_DECODE_FAILED                 = 0x306C;
    public static final int MEDIA_LIVECHAT_ERROR_SOCKET_TIMEOUT                = 0x306D;
    public static final int MEDIA_LIVECHAT_ERROR_SOCKET_FAILED                 = 0x306E;
    public static final int MEDIA_LIVECHAT_ERROR_INVALID_RECT                  = 0x306F;
    public static final int MEDIA_LIVECHAT_ERROR_LEAVE_FAILED                  = 0x3070;

    /**
     * The two info codes are this private 0x80000 base plus 1 and 2.
     */
    private static final int MEDIA_INFO_BASE                                   = 0x80000;
    public static final int MEDIA_INFO_SENDDATA_SPEED                          = 0x80001;
    public static final int  MEDIA_INFO_SENDDATA_RATIO                          = 0x80002;

    /**
     * RTC codes fall in three ranges marked by the public bases at the end: general errors at
     * 0x8000 + 1 to 0x11, connect errors at 0x8064 + 1 and 2, and streaming errors at 0x80C8 + 1
     * to 3. The connect base is 0x8000 + 100 and the streaming base is 0x8000 + 200.
     */
    public static final int ArcRtc_error_unknown                = 0x8001;
    public static final int ArcRtc_error_rtcInitialized         = 0x8002;
    public static final int ArcRtc_error_invalidArgument        = 0x8003;
    public static final int ArcRtc_error_noPermission           = 0x8004;
    public static final int ArcRtc_error_notReady               = 0x8005;
    /**
     * In each decode and encode pair the video code is one below the audio code, so
     * videoDecode_notSupported is 0x8006 and audioDecode_notSupported is 0x8007. 0x800b is
     * unassigned.
     */
    public static final int ArcRtc_error_audioDecode_notSupported  = 0x8007;
    public static final int ArcRtc_error_videoDecode_notSupported  = 0x8006;
    public static final int ArcRtc_error_audioEncode_notSupported  = 0x8009;
    public static final int ArcRtc_error_videoEncode_notSupported  = 0x8008;
    public static final int ArcRtc_error_audioDecode_initialized  = 0x800f;
    public static final int ArcRtc_error_videoDecode_initialized  = 0x800e;
    public static final int ArcRtc_error_audioDecode_failed       = 0x8011;
    public static final int ArcRtc_error_videoDecode_failed       = 0x8010;
    public static final int ArcRtc_error_refused                  =  0x800a;
    public static final int ArcRtc_error_micNoAuthorized          =  0x800c;
    public static final int ArcRtc_error_renderFailed             = 0x800d;
    /**
     * streaming_initialized is 0x80C8 + 3 = 0x80CB. It is listed before the connect codes but
     * belongs to the streaming range.
     */
    public static final int ArcRtc_error_streaming_initialized    = 0x80CB;
    public static final int ArcRtc_error_connectTimeout           = 0x8065;
    public static final int ArcRtc_error_connectFailed            = 0x8066;
    public static final int ArcRtc_error_streamingTimeout         = 0x80C9;
    public static final int ArcRtc_error_streamingFailed          = 0x80CA;
    public static final int Arc_error_rtcEngine_base                        = 0x8000;
    public static final int Arc_error_rtcEngine_connect_base                = 0x8064;
    public static final int Arc_error_rtcEngine_streaming_base              = 0x80C8;
}
