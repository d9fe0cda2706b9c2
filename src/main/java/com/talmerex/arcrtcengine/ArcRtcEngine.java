/*
 * Singleton facade that ties a local capture renderer and encoder (ArcRender), a native recorder
 * bridge (RecordJNI) and three kinds of remote renderers into one API for RTC calls, live
 * streaming and MP4 recording. validate builds every collaborator once, so most other methods do
 * nothing, or return -1 or false, until it has run with a non-null Context. The shared media
 * source is set up by initMediaSource, either directly or lazily from joinChannelWithChanneld.
 * checkIfNeedDeInitMediaSource tears it down once the RTC, live-stream and recording flags are all
 * false. Session attributes such as nickname, role and position are only held in fields until
 * joinChannelWithChanneld pushes them to the native side in one batch.
 */
package com.talmerex.arcrtcengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.talmerex.arcrender.ArcRemoteRender;
import com.talmerex.arcrender.ArcRemoteRenderNative;
import com.talmerex.arcrender.ArcRemoteRenderTextureView;
import com.talmerex.arcrender.ArcRender;
import com.talmerex.arcrtcengine.jni.CameraJNI;
import com.talmerex.arcrtcengine.jni.RecordJNI;
import com.talmerex.commondef.ArcVFrame;
import com.talmerex.commondef.TalmeRexSEICallBack;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * One shared instance, reached only through create(). release() clears the static reference, so
 * the next create() builds a fresh engine. Callers that still hold the old reference keep an
 * object whose collaborators release() has set to null.
 */
public class ArcRtcEngine {

    private static final String TAG = "ArcRtcEngine";
    /**
     * Used only as keys for jniSetConfig in setPublishDelayedTime, setMaxHWDecoderCount and
     * enableHWDecoder.
     */
    private static final int CFG_PUBLISH_DELAYED_TIME = 855638019;
    private static final int CFG_RTC_MAX_HWDECODER_COUNT = 822083621;
    private static final int CFG_RTC_USE_HWDECODER = 822083622;
    /**
     * validate generates this file through ModuleManager, and initMediaSource passes its absolute
     * path under the app's files directory to jniInitMediaSource.
     */
    final private String mPluginFileNameString = "ArcPlugin.ini";
    public static final int RECORDER_STATE_START = 4097;
    public static final int RECORDER_STATE_PAUSE = 4098;
    public static final int RECORDER_STATE_RESUME = 4099;
    public static final int RECORDER_STATE_STOP = 4100;

    private ModuleManager mModuleMgr;
    private Context mContext = null;

    /**
     * SurfaceView-based remote renderers. This same list object is handed to initLiveChat on the
     * first addMemberWithChanneld, so it is never replaced, only appended to.
     */
    private ArrayList<ArcRemoteRender> mRemoteRenderList = null; 
    private ArrayList<ArcRemoteRenderTextureView> mRemoteRenderListTVW = null;
    /**
     * Native remote renderers. leaveChannelNative replaces this list with a new empty one.
     */
    private ArrayList<ArcRemoteRenderNative> mRemoteRenderListNative = null;
    private ArcRender mArcRender = null;
    private ArcFiltersController mFilterController = null;
    private RecordJNI mMediaRecorder = null;
    private CameraJNI mEncodeTrigger = null;
    private ArcDataCollection mDataCollection = null;
    private String mAccessKey = null;
    private String mAccessSecret = null;
    private String mAppKey = null;
    private String appId = "0";
    private String customId = "0";
    private String env = "";
    private String nickName = "";
    private String productId = "";
    private int role = 0;
    private int payload = 0;
    private boolean encrypted = false;
    private double longitude = 0f;
    private double latitude = 0f;
    /**
     * Pushed to the native side on each join and reset to 0 by leaveChannel, so it must be set
     * again before every join.
     */
    private long mDataGuard = 0;

    private ArcRtcEngineListener mLiveChatListener = null;
    private ArcRemoteDataReceiveListener mRemoteDataReceiverListener = null;
    private TalmeRexSEICallBack mVideoSEICallBack = null;

    private ByteBuffer mFrameYUV; 

    /**
     * Volatile, so the double-checked locking in create() never publishes a partly built engine to
     * another thread.
     */
    private static volatile ArcRtcEngine mRtcEngine = null;
    /**
     * 0 selects the hardware path and 1 the software encoder, the only values setVideoEncoderType
     * accepts. ArcRender only receives it when validate creates the renderer, or when
     * initMediaSource falls back to 1 after initEncoder returns -2.
     */
    private int mEncoderType = 0;
    /**
     * Read only when ArcRender, RecordJNI and each ArcRemoteRender are created, so openJavaLog
     * must come before validate to affect the first two.
     */
    private boolean bOpenLogOutput = false;
    /**
     * Values 2 and 3 make setVideoInfo match the encode size's orientation to the source frame.
     */
    private int mSourceType = 1;
    /**
     * When 1, initMediaSource skips encoder setup and the start notice to CameraJNI.
     * joinChannelWithChanneld also forwards it through jniSetRtcMode.
     */
    private int mRtcMode = 0;
    private int mTransportType = 0;

    /**
     * Gate flags checked by initMediaSource, startRecord, startLiveStreaming and
     * joinChannelWithChanneld. The first three start true, and checkLicense can only set flags to
     * true.
     */
    private boolean mConfigRTCEnabled = true;
    private boolean mConfigLiveStreamEnabled = true;
    private boolean mConfigRecordFileEnabled= true;
    private boolean mConfigFaceBeautyEnabled = false;
    private boolean mConfigFaceContourEnabled = false;
    private boolean mConfigStickerEnabled = false;
    private boolean mConfigEyeFilterEnabled= false;
    private boolean mConfigFaceDeformFilterEnabled = false;
    /**
     * Lifecycle flags. The three "started" flags decide when the media source is torn down, and
     * mbHasVideo and mbHasAudio come from setClipInfo.
     */
    private boolean mbMediaSourceInited = false;
    private boolean mbLiveStreamingStarted = false;
    private boolean mbMp4RecorderStarted = false;
    private boolean mbRtcStarted = false;
    private boolean mbHasVideo = false;
    private boolean mbHasAudio = false;
    
    /**
     * Private, so create() is the only way in. It prepares the audio delay map and logs device
     * details once per engine.
     */
    private ArcRtcEngine() {
        ArcRtcAudioUtils.InitDelayMap();
        ArcRtcAudioUtils.logDeviceInfo();
    }

    /**
     * The outer null check avoids locking on the common path, and the second check inside the lock
     * stops two threads from each building an engine.
     */
    public static ArcRtcEngine create() {
        if (mRtcEngine == null)
        {
            synchronized(ArcRtcEngine.class) {
                if (mRtcEngine == null) {
                    mRtcEngine = new ArcRtcEngine();
                }
            }
        }
        return mRtcEngine;
    }

    /**
     * Stops in a fixed order: recording, live streaming, then the channel, and only then
     * deinitializes and releases the native recorder. Each stop may already tear down the media
     * source through checkIfNeedDeInitMediaSource, which is harmless because deInitMediaSource
     * returns early once it is no longer initialized. The renderer is released after the recorder.
     */
    public int release() {
        if (mMediaRecorder != null) {
            if (mbMp4RecorderStarted) {
                stopRecord();
            }
            if (mbLiveStreamingStarted) {
                stopLiveStreaming();
            }
            if (mbRtcStarted) {
                leaveChannel();
            }
            deInitMediaSource();
            mMediaRecorder.jniRelase();
            mMediaRecorder = null;
        }
        
        if (mArcRender != null) {
            mArcRender.uninitEncoder();
            mArcRender.releaseRender();
            mArcRender = null;
        }
        
        if (mRtcEngine != null)
        {
            synchronized(ArcRtcEngine.class) {
                mRtcEngine = null;
            }
        }
        
        Log.d(TAG, "release out!");
        return 0;
    }

    /**
     * A null Context returns before any state changes. Each collaborator is created only if
     * missing, so repeat calls just replace the credentials and re-run the recorder's validate.
     * Order matters: ArcRender must exist before the filter controller and before RecordJNI, which
     * is registered on it. RecordJNI must exist before ArcDataCollection, which receives it.
     */
    public void validate(Context cxt, String acesskey, String accesssecrect, String appKey) {
        if (cxt == null) {
            return;
        }
        mContext = cxt;
        mAccessKey = acesskey;
        mAccessSecret = accesssecrect;
        mAppKey = appKey;
        
        if (mModuleMgr == null) {
            mModuleMgr = new ModuleManager();
            mModuleMgr.GenerateConfigFile(mContext, mPluginFileNameString);
        }

        if (mArcRender == null) {
            mArcRender = new ArcRender(mContext);
            mArcRender.setEncoderType(mEncoderType);
            mArcRender.openLog(bOpenLogOutput);
        }
        if (mRemoteRenderList == null) {
            mRemoteRenderList = new ArrayList<ArcRemoteRender>();
        }

        if (mRemoteRenderListTVW == null) {
            mRemoteRenderListTVW = new ArrayList<ArcRemoteRenderTextureView>();
        }

        if (mRemoteRenderListNative == null) {
            mRemoteRenderListNative = new ArrayList<ArcRemoteRenderNative>();
        }
        
        if ((mArcRender != null) && (mFilterController == null)) {
            mFilterController = new ArcFiltersController(mArcRender);
        }

        if (mMediaRecorder == null) {
            mMediaRecorder = new RecordJNI(cxt);
            mArcRender.setRecordJNIRef(mMediaRecorder);
            mMediaRecorder.openLog(bOpenLogOutput);
        }

        if (mDataCollection == null) {
        	mDataCollection = new ArcDataCollection(cxt, mMediaRecorder);
        }

        if (mEncodeTrigger == null) {
        	mEncodeTrigger = CameraJNI.getInstance();
        }
        
		if (mMediaRecorder != null) {
			mMediaRecorder.validate(mContext, mAccessKey, mAccessSecret,
					mAppKey);
		}
    }

    /**
     * Pure pass-through to the native recorder. It returns -1 before validate.
     */
    public int setAudioInfo(int channelCount, int sampleRate, int rawAudioFormat, int audioTrack, int audioLevel, 
            int bitRate, int audiofmt) {
        int res = 0;
        if (mMediaRecorder != null) {
            res = mMediaRecorder.jniSetAudioInfo(channelCount, sampleRate, rawAudioFormat, audioTrack, audioLevel, bitRate, audiofmt);
        } else {
            res = -1;
        }
        return res;
    }

    /**
     * Returns ArcRender's error code untouched if its encode parameters are rejected, and in that
     * case the native side is never told. frameRate, IBPDistance and videofmt go only to the
     * native recorder.
     */
    public int setVideoInfo(int frameRate, int IBPDistance, int frameSizeW, int frameSizeH, int seconds, int bitRate, 
            int videofmt, int nOriType) {
        int res = 0;
        int frameSizeWSW = frameSizeW;
        int frameSizeHSW = frameSizeH;

        // Only for source types 2 and 3 with a known source size. If the requested and source
        // orientations disagree, width and height are swapped. For example, a request of 720x1280
        // against a 1280x720 source becomes 1280x720. A square request or a square source never
        // swaps.
        if (mArcRender != null && (mSourceType == 2 || mSourceType == 3)) {
            int srcW = mArcRender.getSrcFrameWidth(); 
            int srcH = mArcRender.getSrcFrameHeight();
            
            if ((srcW > 0) && (srcH > 0)) {  
                boolean orientationNeedChange = false;  
                if((frameSizeW < frameSizeH) && (srcW > srcH)){
                	orientationNeedChange = true;  
                } else if((frameSizeW > frameSizeH) && (srcW < srcH)) {
                	orientationNeedChange = true;  
                } else {  
                	orientationNeedChange = false;  
                }  
                  if (orientationNeedChange) {  
                      frameSizeHSW = frameSizeW;  
                      frameSizeWSW = frameSizeH;  
                  }  
              } 
        }

        if (mArcRender != null) {
            res = mArcRender.setLiveRecordEncodeParams(frameSizeWSW, frameSizeHSW, seconds, bitRate);
            if (res != 0) {
                return res;
            }
        }
        
        if (mMediaRecorder != null) {
            res = mMediaRecorder.jniSetVideoInfo(frameRate, IBPDistance, frameSizeWSW, frameSizeHSW, seconds, bitRate, videofmt);
        } else {
            res = -1;
        }

        return res;
    }

    /**
     * The audio and video flags are stored only when the recorder exists. initMediaSource reads
     * them, so this must run before it. deInitMediaSource clears them again, so every new media
     * session needs a fresh setClipInfo.
     */
    public int setClipInfo(int x, int y, int w, int h, int nColorFormat, int nOriType, boolean bHasAudio, boolean bHasVideo) {
        int res = 0;
        if (mMediaRecorder != null) {
            mbHasVideo = bHasVideo;
            mbHasAudio = bHasAudio;
            res = mMediaRecorder.jniSetClipInfo(x, y, w, h, nColorFormat, nOriType, bHasAudio, bHasVideo);
        } else {
            res = -1;
        }
        return res;
    }

    /**
     * The argument is inverted: enableAudioMute(true) sends jniSetAudioState(false).
     */
    public int enableAudioMute(boolean bEnable) {
        int res = 0;
        if (mMediaRecorder != null) {
            res = mMediaRecorder.jniSetAudioState(!bEnable);
        } else {
            res = -1;
        }
        return res;
    }

    public int setRemoteAudioState(int userIdIndex, boolean bEnable) {
        int res = 0;
        if (mMediaRecorder != null) {
            res = mMediaRecorder.jniSetRemoteAudioState(userIdIndex, bEnable);
        } else {
            res = -1;
        }
        return res;
    }

    public int setAllRemoteAudioState(boolean bEnable) {
        int res = 0;
        if (mMediaRecorder != null) {
            res = mMediaRecorder.jniSetAllRemoteAudioState(bEnable);
        } else {
            res = -1;
        }
        return res;
    }

    /**
     * The same flag goes both to the local renderer, which swaps in black frames, and to the
     * native video state.
     */
    public void enableBlackFrame(boolean bEnable) {
        if (mArcRender != null) {
            mArcRender.enableBlackFrame(bEnable);
        }
        
        if (mMediaRecorder != null) {
            mMediaRecorder.jniSetVideoState(bEnable);
        }
    }

    /**
     * Relies on validate having created the recorder. The first member after the recorder is
     * uninitialized triggers initLiveChat with the SurfaceView render list, and every call then
     * adds the member, returning the native result.
     */
    public int addMemberWithChanneld(String userID, int userIdIndex) {
        Log.d(TAG, "addMemberWithChanneld: " + userID +  " mapUserId: " + userIdIndex);
        int res = 0;
        if (userID == null) {
            res = -1;
            Log.d(TAG, "addMemberWithChanneld userId = null!\n");
            return res;
        }

        if (mMediaRecorder.isInit() == false) {
            mMediaRecorder.initLiveChat(userID, userIdIndex, mRemoteRenderList);
            res = mMediaRecorder.addMember(userID, userIdIndex);
        } else {
            res = mMediaRecorder.addMember(userID, userIdIndex);
        }
        return res;
    }

    public boolean isMediaSourceInited() {
        return mbMediaSourceInited;
    }

    /**
     * Returns 0 without repeating work once initialized, so it can be called both directly and
     * from joinChannelWithChanneld.
     */
    public int initMediaSource() {
        Log.d(TAG, "[android] init");
        int res = 0;
        if (mbMediaSourceInited) {
            return res;
        }
        // Encoder setup needs video and an RTC mode other than 1. Code -2 is treated as
        // recoverable by switching to the software encoder and carrying on, and any other failure
        // is returned straight away.
        if (mArcRender != null && mbHasVideo && mRtcMode !=1) {
            res = mArcRender.initEncoder();
            if (res != 0) {
                Log.i(TAG, "mArcRender.initEncoder() fail res = " + res + "! Try SWEncoder!");
                if (res == -2) {
                    mEncoderType = 1; //change to SW encoder
                    mArcRender.setEncoderType(mEncoderType);
                } else {
                    return res;
                }
            }
        }

        if (mMediaRecorder != null && mArcRender != null) {
            // This test uses OR, so the codec is handed over whenever rtcMode is not 1, even
            // without video.
            if (mbHasVideo || mRtcMode !=1) {
                mMediaRecorder.jniSetMediaCodec(mArcRender.getArcMediaCodec());
            }
            String filesPathString = mContext.getFilesDir().getAbsolutePath();
            if (!filesPathString.endsWith("/")) {
                filesPathString += "/"; 
            }
            String sysparamter = filesPathString + mPluginFileNameString;
            // Refuses to run when none of RTC, live streaming or recording is enabled. It reports
            // 40000 to the listener but returns 40041 to the caller.
            if (!(mConfigRTCEnabled || mConfigLiveStreamEnabled || mConfigRecordFileEnabled)) {
                Log.d(TAG, "[android] 禁止运行");
                if (mLiveChatListener != null) {
                    mLiveChatListener.onErrorCallback(40000,  0);
                }
                return 40041;
            }
            res = mMediaRecorder.jniInitMediaSource(sysparamter, mEncoderType);
            // Encoding is allowed only after native init succeeds. The hardware path then notifies
            // CameraJNI unless rtcMode is 1, and the software path calls restEncodeCS on the
            // renderer instead.
            if (res == 0 && mArcRender != null && mbHasVideo) {
            	mArcRender.setAllowEncode(true);
            	
                if (mEncoderType == 0) {
                    if( mRtcMode != 1)
                    {
                        Log.d(TAG, "mMediaRecorder jniNoticeDataReady removed");
                        mEncodeTrigger.jniNoticeDataReady(4097);
                    }
                } else {
                    mArcRender.restEncodeCS();
                }
            }
            if (res == 0) {
                mbMediaSourceInited = true;
            } else if (mbHasVideo && mRtcMode != 1) {
                mArcRender.uninitEncoder();
            }
        } else {
            Log.d(TAG, "MediaRecorder = null or ArcRender = null!");
            res = -1;
        }
        return res;
    }

    /**
     * Does not initialize the media source itself, and outputPath must be non-null because
     * endsWith is called on it. A path "/sdcard/rec" with name "a" becomes "/sdcard/rec/", and
     * recording starts only if "/sdcard/rec/a.mp4" does not yet exist (otherwise 4098).
     */
    public int startRecord(String outputPath, String outFileName) {
        if (!mConfigRecordFileEnabled) {
            return 40041;
        }

        int ret = 0;
        if ((mMediaRecorder != null) && mArcRender != null) {
            String path_ = outputPath;
            if (!path_.endsWith("/")) {
                path_ += "/";
            }
            ret = checkMP4FilePath(path_, outFileName);
            if (ret == 0) {
                ret = mMediaRecorder.jniStartRecord(path_, outFileName);
            }
        } else {
            ret = -1;
        }
        if (ret == 0) {
            mbMp4RecorderStarted = true;
        }
        return ret;
    }

    /**
     * Always returns 0 and clears the flag even if no recording was running. It then frees the
     * media source if nothing else still uses it.
     */
    public int stopRecord() {
        if (mbMp4RecorderStarted && mMediaRecorder != null) {
            mMediaRecorder.jniStopRecord();
        }
        mbMp4RecorderStarted = false;
        checkIfNeedDeInitMediaSource();

        return 0;
    }

    /**
     * Returns 40041 when live streaming is disabled. Otherwise the native result decides whether
     * the started flag is set.
     */
    public int startLiveStreaming(String url) {
        if (!mConfigLiveStreamEnabled) {
            return 40041;
        }

        int ret = 0;
        if ((mMediaRecorder != null) && mArcRender != null) {
            ret = mMediaRecorder.jniStartLiveStreaming(url);
        }
        if (ret == 0) {
            mbLiveStreamingStarted = true;
        }
        return ret;
    }

    /**
     * Mirrors stopRecord: it always clears the flag, returns 0, and may free the shared media
     * source.
     */
    public int stopLiveStreaming() {
        if (mbLiveStreamingStarted && mMediaRecorder != null) {
            mMediaRecorder.jniStopLiveStreaming();
        }
        mbLiveStreamingStarted = false;
        checkIfNeedDeInitMediaSource();

        return 0;
    }

    /**
     * No-op unless initialized. Clearing mbHasAudio and mbHasVideo means setClipInfo must be
     * called again before the next initMediaSource.
     */
    public int deInitMediaSource() {
        int res = 0;

        if (!mbMediaSourceInited) {
            return res;
        }

        if (mMediaRecorder != null) {
            mMediaRecorder.jniDeInitMediaSource();
        }

        if (mArcRender != null) {
            mArcRender.uninitEncoder();
        }

        mbHasAudio = false;
        mbHasVideo = false;
        mbMediaSourceInited = false;
        return res;
    }

    /**
     * Returns 40000 when RTC is disabled, and otherwise initializes the media source on demand,
     * returning its error if that fails. userID must be decimal digits, because Integer.parseInt
     * throws NumberFormatException otherwise. The stored session fields and data guard are all
     * pushed before jniStartRtc, so they must be set before this call.
     */
    public int joinChannelWithChanneld(String channelName, String userID, String token, int dataMode, int rtcType) {
        int errCode = 0;
        Log.d(TAG, "joinChannelWithChanneld !");
        if (!mConfigRTCEnabled) {
            errCode = 40000;
            return errCode;
        }
        
        if (!mbMediaSourceInited) {
            errCode = initMediaSource();
            if (errCode != 0) {
                return errCode;
            }
        }
        Log.d(TAG, "mMediaRecorder jniSetRTCInfo");
        mMediaRecorder.jniSetRTCInfo(channelName, userID, token, dataMode, rtcType);
        
    	// App and device info are gathered before the identity values are sent, so collection
    	// finishes ahead of the RTC start.
    	if (mDataCollection != null)
    	{
    		mDataCollection.getAppInfo();
    		mDataCollection.getDeviceInfo();
    	}    	
    	mMediaRecorder.jniSetID(Integer.parseInt(userID), dataMode, token, appId);
    	mMediaRecorder.jniSetCustomID(customId);
    	mMediaRecorder.jniSetENV(env);
    	mMediaRecorder.jniSetEncrypted(encrypted);
    	mMediaRecorder.jniSetNickname(nickName);
    	mMediaRecorder.jniSetRole(role);
    	mMediaRecorder.jniSetPayLoad(payload);
    	mMediaRecorder.jniSetProductId(productId);
    	mMediaRecorder.jniSetXY(longitude, latitude);
    	mMediaRecorder.jniSetCommunicationVersion();
    	mMediaRecorder.jniSetDataGuard(mDataGuard);
    	
    	// The register time is formatted in GMT as "yyyy-MM-dd HH:mm:ss", for example "2000-01-31
    	// 08:05:09", regardless of the device zone.
    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	df.setTimeZone(TimeZone.getTimeZone("GMT"));
    	String registerTime = df.format(new Date());
    	Log.d(TAG, "mMediaRecorder jniSetRTCInfo Register Time Date: "+ registerTime);
    	mMediaRecorder.jniSetRegisterTime(registerTime);
    	
    	// the zone string uses the device's default time zone
    	SimpleDateFormat zoneDf = new SimpleDateFormat("z");
    	df.setTimeZone(TimeZone.getTimeZone("GMT"));
        String zone = zoneDf.format(new Date());
    	Log.d(TAG, "zone: "+ zone);
    	
    	mMediaRecorder.jniSetTimeZone(zone);
        // The data mode string is always "0" here, while the dataMode argument only reaches
        // jniSetRTCInfo and jniSetID.
        mMediaRecorder.jniSetDataMode("0");
        mMediaRecorder.jniSetRtcMode(mRtcMode);
        
        // Hardware decoding is switched on for every join, so a value set earlier through
        // enableHWDecoder(false) does not carry into the channel.
        enableHWDecoder(true);
        errCode = mMediaRecorder.jniStartRtc(channelName);
        if (errCode == 0) {
            mbRtcStarted = true;
        }
        return errCode;
    }

    /**
     * Delegates directly to the recorder, which must already exist.
     */
    public int leaveMember(String userID) {
        Log.d(TAG, "leaveMember !");
        Log.e(TAG, "leaveMember current thread id = " + Thread.currentThread().getId());
        return mMediaRecorder.leaveMember(userID);
    }

    /**
     * Removes the native renderer for this user, detaches its canvas and tells the native side the
     * member left. It returns 0 whether or not the user was found.
     */
    public int leaveMemberNative(String userID) {
        Log.d(TAG, "leaveMemberNative !");
        for (int i = 0; i < mRemoteRenderListNative.size(); i++) {
            if (mRemoteRenderListNative.get(i).getUserId().equals(userID)) {
                mRemoteRenderListNative.get(i).removeRemoteVideoCanvas(userID);
                mRemoteRenderListNative.remove(i);
                mMediaRecorder.leaveMemberNative(userID);
            } 
        }
                
        return 0;
    }
    
    /**
     * The stop time is stamped in GMT before the native RTC stops. The data guard and flag are
     * reset even if no channel was joined, and the media source is freed only if streaming and
     * recording are also stopped.
     */
    public int leaveChannel() {
        Log.d(TAG, "leaveChannel !");
        if (mbRtcStarted && mMediaRecorder != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	df.setTimeZone(TimeZone.getTimeZone("GMT"));
        	String stopTime = df.format(new Date());
        	Log.d(TAG, "mMediaRecorder jniSetStopTime Date: "+ stopTime);
        	
        	mMediaRecorder.jniSetStopTime(stopTime);
            mMediaRecorder.jniStopRtc();
            mMediaRecorder.leaveLiveChat();
            Log.d(TAG, "jniStopRecorder out !");
            Log.e(TAG, "leaveChannel () current thread id = " + Thread.currentThread().getId());
        }

        mDataGuard = 0;
        mbRtcStarted = false;
        checkIfNeedDeInitMediaSource();
        Log.d(TAG, "leaveChannel out!");
        return 0;
    }

    /**
     * Leaves the channel first, then detaches every native renderer's canvas and swaps in a fresh
     * empty list. The SurfaceView and TextureView renderer lists are left as they are.
     */
    public int leaveChannelNative() {
        leaveChannel();
    	
        for (int i = 0; i < mRemoteRenderListNative.size(); i++) {      	 
            String id = mRemoteRenderListNative.get(i).getUserId();
            mRemoteRenderListNative.get(i).removeRemoteVideoCanvas(id);
		}
        
        while (mRemoteRenderListNative.size() != 0) {
    	    ArcRemoteRenderNative mRemoteRender = mRemoteRenderListNative.get(0);
    	    mRemoteRenderListNative.remove(0);
    	}
    	mRemoteRenderListNative = null;
    	mRemoteRenderListNative = new ArrayList<ArcRemoteRenderNative>();
        
        return 0;
    }

    public void setFacingType(int int_facing) {
        if (mArcRender != null) {
            mArcRender.setCameraFacingType(int_facing);
        }
    }
    
    /**
     * The source type is stored only when ArcRender exists, so it must be set after validate for
     * setVideoInfo to see it.
     */
    public void setSourceType(int iSourceType) {
        if (mArcRender != null) {
            mSourceType = iSourceType;
            mArcRender.setSourceType(iSourceType);
        }
    }

    public ArcRender getArcRender() {
        return mArcRender;
    }

    public ArcFiltersController getFiltersController() {
        return mFilterController;
    }

    public void localSurfaceChanged(int width, int height) {
        if (mArcRender != null) {
            mArcRender.surfaceChanged(width, height);
        }
    }

    public void localSurfaceDestory() {
        if (mArcRender != null) {
            mArcRender.surfaceDestory();
        }
    }

    /**
     * Returns -1 before validate, otherwise ArcRender's result.
     */
    public int setupLocalVideoCanvas(ArcRtcVideoCanvas canvas) {
        if (mArcRender != null) {
            return mArcRender.setupLocalVideoCanvas(canvas);
        }
        Log.d(TAG, "setupLocalVideoCanvas: mArcRender == null !");
        return -1;
    }

    /**
     * canvas itself must be non-null. It returns -1 for a missing view or user id and -2 if a
     * renderer for that user already exists. Each renderer is built around the native recorder
     * rather than a Context.
     */
    public int setupRemoteVideoCanvasNative(ArcRtcVideoCanvas canvas) {
        int res = 0;
        if (canvas.getView() == null || canvas.getUserId() == null) {
            res = -1;
            Log.d(TAG, "setupRemoteVideoCanvas invalid params !");
            return res;
        }
        if (mRemoteRenderListNative.size() != 0) {
            for (int i = 0; i < mRemoteRenderListNative.size(); i++) {
                if (mRemoteRenderListNative.get(i).getUserId().equals(canvas.getUserId())) {
                    Log.e(TAG, "Already exist: " + canvas.getUserId());
                    return -2;
                }
                
            }
            ArcRemoteRenderNative mRemoteRender = new ArcRemoteRenderNative(mMediaRecorder);
            mRemoteRender.setupRemoteVideoCanvas(canvas);
            mRemoteRenderListNative.add(mRemoteRender);
        } else {
            ArcRemoteRenderNative mRemoteRender = new ArcRemoteRenderNative(mMediaRecorder);
            mRemoteRender.setupRemoteVideoCanvas(canvas);
            mRemoteRenderListNative.add(mRemoteRender); 
        }
        
        return 0;
    }
    
    /**
     * Returns -1 for a missing view or user id and -2 for a duplicate, both before any native
     * call. On success it adds a renderer and binds the SurfaceView's holder surface to this user
     * in the native recorder, so validate must have run first.
     */
    public int setupRemoteVideoCanvas(ArcRtcVideoCanvas canvas) {
        int res = 0;
        if (canvas.getView() == null || canvas.getUserId() == null) {
            res = -1;
            Log.d(TAG, "setupRemoteVideoCanvas invalid params !");
            return res;
        }

        //add to remote render array.
        if (mRemoteRenderList.size() != 0) {
            for (int i = 0; i < mRemoteRenderList.size(); i++) {
                if (mRemoteRenderList.get(i).getUserId().equals(canvas.getUserId())) {
                    Log.e(TAG, "Already exist: " + canvas.getUserId());
                    return -2;
                }
            }
            Log.d(TAG, "setupRemoteVideoCanvas: " + canvas.getUserId());
            ArcRemoteRender mRemoteRender = new ArcRemoteRender(mContext);
            mRemoteRender.openLog(bOpenLogOutput);
            mRemoteRender.setupRemoteVideoCanvas(canvas);
            mRemoteRenderList.add(mRemoteRender);
        } else {
            Log.d(TAG, "setupRemoteVideoCanvas: " + canvas.getUserId());
            ArcRemoteRender mRemoteRender = new ArcRemoteRender(mContext);
            mRemoteRender.openLog(bOpenLogOutput);
            mRemoteRender.setupRemoteVideoCanvas(canvas);
            mRemoteRenderList.add(mRemoteRender);         
        }
        
        //add surface to rtc channel.
        Log.e(TAG, "current thread id = " + Thread.currentThread().getId());
        mMediaRecorder.jniSetDisplaySurface(canvas.getUserId(), canvas.getView().getHolder().getSurface());
        
        return 0;
    }

    /**
     * Same checks as setupRemoteVideoCanvas, but no surface is handed to the native recorder and
     * no log flag is applied to the renderer.
     */
    public int setupRemoteVideoCanvasTVW(ArcRtcVideoCanvasTextureView canvas) {
        int res = 0;
        if (canvas.getView() == null || canvas.getUserId() == null) {
            res = -1;
            Log.d(TAG, "setupRemoteVideoCanvas invalid params !");
            return res;
        }

        //add to remote render array.
        if (mRemoteRenderListTVW.size() != 0) {
            for (int i = 0; i < mRemoteRenderListTVW.size(); i++) {
                if (mRemoteRenderListTVW.get(i).getUserId().equals(canvas.getUserId())) {
                    Log.e(TAG, "Already exist: " + canvas.getUserId());
                    return -2;
                }
            }
            Log.d(TAG, "setupRemoteVideoCanvas: " + canvas.getUserId());
            ArcRemoteRenderTextureView mRemoteRender = new ArcRemoteRenderTextureView(mContext);
            mRemoteRender.setupRemoteVideoCanvas(canvas);
            mRemoteRenderListTVW.add(mRemoteRender);
        } else {
            Log.d(TAG, "setupRemoteVideoCanvas: " + canvas.getUserId());
            ArcRemoteRenderTextureView mRemoteRender = new ArcRemoteRenderTextureView(mContext);
            mRemoteRender.setupRemoteVideoCanvas(canvas);
            mRemoteRenderListTVW.add(mRemoteRender);         
        }
        
        return 0;
    }

    /**
     * The listener is stored even before validate, and initMediaSource uses it for its error
     * callback. It is forwarded to the recorder only if one exists, so setting it after validate
     * is what reaches the native events.
     */
    public void setRtcEngineListener(ArcRtcEngineListener l) {
        mLiveChatListener = l;
        if (mMediaRecorder != null) {
            mMediaRecorder.setNotifyListener(mLiveChatListener);
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.setLiveChatListener(mLiveChatListener);
        }
    }

    public int setFirstFrameCallBack(ArcFirstFrameCallBack cb) {
        int res = -1;
        if (mArcRender != null) {
            mArcRender.setFirstFrameCallBack(cb);
            res = 0;
        }
        return res;
    }

    /**
     * Returns -1 and keeps nothing when the recorder does not exist yet.
     */
    public int setVideoSEICallBack(TalmeRexSEICallBack sei_cb) {
        int res = -1;
        if (mMediaRecorder != null) {
        	mVideoSEICallBack = sei_cb;
            mMediaRecorder.setVideoSEICallBack(mVideoSEICallBack);
            res = 0;
        }
        return res;
    }

    public int sendClientVideoFrame(ArcVFrame frame) {
        int res = 0;
        if (mArcRender != null) {
            res = mArcRender.sendVideoFrame(frame);
        } else {
            res = -1;
        }
        return res;
    }

    public void setRemoteDataReceivedListener(ArcRemoteDataReceiveListener l) {
        mRemoteDataReceiverListener = l;
        if (mMediaRecorder != null) {
            mMediaRecorder.setVideoRecvListener(l);
        }
    }

    /**
     * Only stores the type. ArcRender picks it up when validate creates the renderer, and
     * initMediaSource reads it when passing it to jniInitMediaSource.
     */
    public boolean setVideoEncoderType(int type) {
        boolean res = true;
        if (type == 0 || type == 1) {
            mEncoderType = type;
        } else {
            res = false;
        }
        return res;
    }

    /**
     * Returns false for zero or negative rates and before validate.
     */
    public boolean setSWBitrate(int bps) {
        boolean res = true;
        if (bps <= 0) {
            res = false;
        } else {
            if (mArcRender != null) {
                mArcRender.setSWBitrate(bps);
            } else {
                res = false;
            }
        }
        return res;
    }

    public void setPreviewEnable(boolean bEnable) {
        if (mArcRender != null) {
            mArcRender.setPreviewEnable(bEnable);
        }
    }

    public boolean setLocalDisplayMode(int displayMode) {
        if (mArcRender == null) {
            return false;
        }
        
        mArcRender.setLocalDisplayMode(displayMode);

        return true;
    }

    /**
     * Affects only SurfaceView-based remote renderers, and returns false when there are none.
     */
    public boolean setRemoteDisplayMode(int displayMode) {
        if (mRemoteRenderList.size() == 0) {
            return false;
        }
          
        for (int i = 0; i < mRemoteRenderList.size(); i++) {
            mRemoteRenderList.get(i).setRemoteDisplayMode(displayMode);
        }
        
        return true;
    }

    /**
     * Affects only native remote renderers, and returns false when there are none.
     */
    public boolean setRemoteDisplayModeNative(int displayMode) {
        if (mRemoteRenderListNative.size() == 0) {
            return false;
        }
            
        for (int i = 0; i < mRemoteRenderListNative.size(); i++) {
            mRemoteRenderListNative.get(i).setDisplayMode(displayMode);
        }
            
        return true;
    }

    /**
     * This setter and the ones below only keep values until joinChannelWithChanneld sends them to
     * the native side, so later changes need a new join.
     */
    public void setNickName(String mNickName) {
        nickName = mNickName;
    }

    public void setRole(int mRole) {
        role = mRole;
    }
    
    public void setENVInfo(String mENVInfo) {
        env = mENVInfo;
    }

    public void setEncrypted(boolean mEncrypted) {
        encrypted = mEncrypted;
    }
    
    public void setCustomId(String mCustomId) {
        customId = mCustomId;
    }

    public void setProductId(String mProductId) {
        productId = mProductId;
    }
    
    public void setLongitude(double mLongitude) {
        longitude = mLongitude;
    }

    public void setLatitude(double mLatitude) {
        latitude = mLatitude;
    }

    public void setPayLoad(int mPayLoad) {
        payload = mPayLoad;
    }

    /**
     * Cleared by leaveChannel, so it lasts for one channel session only.
     */
    public void setDataGuard(long mDataGuard) {
        Log.i(TAG, "setDataGuard : " + mDataGuard);
        this.mDataGuard = mDataGuard;
    }

    /**
     * Null before validate.
     */
    public String getCommunicationVerison() {
        Log.i(TAG, "getCommunicationVerison  ");
        String strVersion = null;
        if (mMediaRecorder != null)
        {
        	strVersion = mMediaRecorder.jniGetCommunicationVersion();
        }
        return strVersion;
    }

    /**
     * The version comes from a static helper, but it is still reported only after validate has
     * created the recorder, and is null before then.
     */
    public String getRTCSdkVerison() {
        Log.i(TAG, "getRTCSdkVerison  ");
        String strVersion = null;
        if (mMediaRecorder != null)
        {
        	strVersion = ArcDataCollection.getSDKVersionInfo();
        }
        return strVersion;
    }

    /**
     * Only the first renderer with a matching user id is changed. It returns true whenever any
     * SurfaceView renderer exists, even if none matched.
     */
    public boolean setRemoteBlackFrame(String userId, boolean bEnable) {
		Log.d(TAG, "setRemoteBlackFrame userId: " + userId + " bEnable: " + bEnable);
    	if (mRemoteRenderList.size() == 0) {
			return false;
		}

    	for (int i = 0; i < mRemoteRenderList.size(); i++) {
			if (mRemoteRenderList.get(i).getUserId().equals(userId)) {
				mRemoteRenderList.get(i).setEnableBlack(bEnable);
				break;
			}
		}
    	return true;
    }

    /**
     * Same lookup and return rule as setRemoteBlackFrame, but it toggles the near-end black
     * setting.
     */
    public boolean setRemoteBlackFrameNear(String userId, boolean bEnable) {
		Log.d(TAG, "setRemoteBlackFrame userId: " + userId + " bEnable: " + bEnable);
    	if (mRemoteRenderList.size() == 0) {
			return false;
		}

    	for (int i = 0; i < mRemoteRenderList.size(); i++) {
			if (mRemoteRenderList.get(i).getUserId().equals(userId)) {
				mRemoteRenderList.get(i).setEnableBlackNear(bEnable);
				break;
			}
		}
    	return true;
    }

    /**
     * Same first-match lookup. The true result does not confirm that a renderer was resized.
     */
    public boolean setRemotePreviewSize(String userId, int width, int height) {
   		Log.d(TAG, "setRemotePreviewSize userId: " + userId + " width: " + width + " height: " + height);
        if (mRemoteRenderList.size() == 0) {
			return false;
		}

    	for (int i = 0; i < mRemoteRenderList.size(); i++) {
			if (mRemoteRenderList.get(i).getUserId().equals(userId)) {
				mRemoteRenderList.get(i).setPreviewSize(width, height);
				break;
			}
		}
    	
    	return true;
    }


    /**
     * Only affects collaborators and remote renderers created after this call.
     */
    public void openJavaLog(boolean bLog) {
        bOpenLogOutput = bLog;
    }
    
    public boolean setLogLevel(int level) {
        boolean res = true;
        if (mMediaRecorder == null) {
            res = false;
        } else {
            mMediaRecorder.jniSetLogLevel(level);
        }
        return res;
    }
    
    public boolean setStreamMusic(boolean bEnable) {
        boolean res = true;
        if (mMediaRecorder == null) {
            res = false;
        } else {
            mMediaRecorder.setStreamMusic(bEnable);
        }
        return res;
    }
    
    /**
     * Read by initMediaSource and joinChannelWithChanneld, so it must be set before either runs.
     */
    public void setRtcMode(int rtcMode) {
        mRtcMode = rtcMode;
    }

    public void setTransportType(int transportType) {
        mTransportType = transportType;
    }

    public void setWaterMark(Bitmap markBmp, Rect rect) {
        if (mArcRender != null) {
            mArcRender.setWaterMark(markBmp, rect);
        }
    }

    public void setWaterMark(Bitmap markBmp, int location) {
        if (mArcRender != null) {
            mArcRender.setWaterMark(markBmp, location);
        }
    }

    /**
     * Fills a fixed 3849-byte buffer from the native side and decodes it.
     * BitmapFactory.decodeByteArray returns null when the bytes do not form an image, and that
     * result is passed on as is.
     */
    private void InitLogo() {
        if (mMediaRecorder == null || mArcRender == null) {
            return;
        }
        byte[] imagebyte = new byte[3849];
        mMediaRecorder.jniGetLogoData(imagebyte);
        Log.d(TAG, "[android] logo 1547 InitLogo");
        
        Bitmap mBitmap = BitmapFactory.decodeByteArray(imagebyte, 0, imagebyte.length);
        mArcRender.setWaterMarkLogo(mBitmap, 5);
    }    

    /**
     * This and the two config setters below do nothing before validate.
     */
    public void setPublishDelayedTime(int mPublishDelayedTime) {
    	if (mMediaRecorder != null)
        {
        	mMediaRecorder.jniSetConfig(CFG_PUBLISH_DELAYED_TIME, mPublishDelayedTime);
        }
    }    

    public void enableHWDecoder(boolean isEnableHWDecoder) {
    	if (mMediaRecorder != null)
        {
        	mMediaRecorder.jniSetConfig(CFG_RTC_USE_HWDECODER, isEnableHWDecoder ? 1 : 0);
        }
    }    

    public void setMaxHWDecoderCount(int iMaxHWDecoderCount) {
    	if (mMediaRecorder != null)
        {
        	mMediaRecorder.jniSetConfig(CFG_RTC_MAX_HWDECODER_COUNT, iMaxHWDecoderCount);
        }
    }    

    /**
     * Each feature flag is raised only when its config string is exactly "1". Empty, null or other
     * values leave the current flag unchanged, so this can enable features but never disable them.
     */
    private void checkLicense() {
        String strEnableLiveStream = mMediaRecorder.jniGetConfig(11202);
        String strEnableSaveToMp4 = mMediaRecorder.jniGetConfig(11201);
        String strEnableFaceBeauty = mMediaRecorder.jniGetConfig(11301);
        String strEnableFaceContour = mMediaRecorder.jniGetConfig(11302);
        String strEnableSticker = mMediaRecorder.jniGetConfig(11303);
        String strEnableEyeFilter = mMediaRecorder.jniGetConfig(11401);
        String strEnableFaceDeformFilter = mMediaRecorder.jniGetConfig(11402);
        String strEnableRtc = mMediaRecorder.jniGetConfig(11203);

        Log.d(TAG, "checkLicense() in");

        if (!TextUtils.isEmpty(strEnableRtc)) {
            if (strEnableRtc.equals("1")) {
                Log.d(TAG, "mConfigRTCEnabled = true!");
                mConfigRTCEnabled = true;
            }
        }

        if (!TextUtils.isEmpty(strEnableLiveStream)) {
            if (strEnableLiveStream.equals("1")) {
                Log.d(TAG, "bEnableRecorder = true!");
                mConfigLiveStreamEnabled = true;
            }   
        }
        if (!TextUtils.isEmpty(strEnableSaveToMp4)) {
            if (strEnableSaveToMp4.equals("1")) {
                Log.d(TAG, "bEnableSaveToMp4 = true!");
                mConfigRecordFileEnabled = true;
            }   
        }
        if (!TextUtils.isEmpty(strEnableFaceBeauty)) {
            if (strEnableFaceBeauty.equals("1")) {
                mConfigFaceBeautyEnabled = true;
            }   
        }
        if (!TextUtils.isEmpty(strEnableFaceContour)) {
            if (strEnableFaceContour.equals("1")) {
                mConfigFaceContourEnabled = true;
            }   
        }
        if (!TextUtils.isEmpty(strEnableSticker)) {
            if (strEnableSticker.equals("1")) {
                mConfigStickerEnabled = true;
            }   
        }
        if (!TextUtils.isEmpty(strEnableEyeFilter)) {
            if (strEnableEyeFilter.equals("1")) {
                mConfigEyeFilterEnabled = true;
            }   
        }
        if (!TextUtils.isEmpty(strEnableFaceDeformFilter)) {
            if (strEnableFaceDeformFilter.equals("1")) {
                mConfigFaceDeformFilterEnabled = true;
            }   
        }
    }

    /**
     * Returns 2 for a null or empty path. If the path is missing or not a directory it calls
     * mkdir, which creates only the last level, and it does not check the result. It returns 4098
     * when the target .mp4 already exists, so a recording never overwrites a file.
     */
    private int checkMP4FilePath(String sPath, String sFileName) {
        if (sPath == null || sPath.isEmpty()) {
            return 2;
        }
        File destDir = new File(sPath);
        if (!destDir.exists()) {
            if (!destDir.isDirectory()) {
                destDir.mkdir();
            }
        } else {
            if (!destDir.isDirectory()) {
                destDir.mkdir();
            }
        }
        
        String strtemp = sPath;
        if (!strtemp.endsWith("/")) {
            strtemp += "/";
        }

        int res = 0;
        String str_path = strtemp + sFileName + ".mp4";
        if (fileIsExists(str_path)) {
            res = 4098;
        }

        return res;
    }

    /**
     * Any exception while checking is reported as "does not exist".
     */
    private boolean fileIsExists(String strFile)
    {
        try
        {
            File f = new File(strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }
    
    /**
     * The single teardown point shared by stopRecord, stopLiveStreaming and leaveChannel. The
     * media source is freed only when none of the three activities is running.
     */
    private void checkIfNeedDeInitMediaSource() {
        if (!mbLiveStreamingStarted && !mbMp4RecorderStarted && !mbRtcStarted) {
            deInitMediaSource();
        }
    }

    public boolean setRemoteBlackFrameNative(String userId, boolean bEnable) {
        return true;
    }

}
