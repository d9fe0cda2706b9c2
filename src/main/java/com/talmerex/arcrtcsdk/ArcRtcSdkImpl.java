/*
 * Runs a real-time audio/video call by pairing a signaling client (RtcMessageClient: connect,
 * create or join a session, member join and leave, chat messages) with a media engine
 * (ArcRtcEngine: streaming and rendering on local and remote surfaces). Setters fill ConnectInfo,
 * VideoInfo and AudioInfo, and prepare() must run next to build both clients. createAndJoinSession
 * or joinSession then starts signaling; if the connection is not up yet, the request waits in a
 * flag until onConnect. Signaling callbacks drive the media side: a created or joined session
 * starts the engine stream, and in video mode only once the local first frame has also arrived.
 * Remote members are bound to surfaces by list position through per-slot MemberControlBean flags,
 * and engine callbacks are reposted to mMainHandler before they reach listeners.
 */
package com.talmerex.arcrtcsdk;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talmerex.arcrtcengine.ArcFirstFrameCallBack;
import com.talmerex.arcrtcengine.ArcRtcEngine;
import com.talmerex.arcrtcengine.ArcRtcEngineListener;
import com.talmerex.arcrtcengine.ArcRtcVideoCanvas;
import com.talmerex.arcrtcsdk.bean.AudioInfo;
import com.talmerex.arcrtcsdk.bean.DataUploadInfo;
import com.talmerex.arcrtcsdk.bean.VideoInfo;
import com.talmerex.arcrtcsdk.enums.AudioProfile;
import com.talmerex.arcrtcsdk.enums.SessionEventType;
import com.talmerex.arcrtcsdk.helper.InfoHelper;
import com.talmerex.arcrtcsdk.helper.LibraryHelper;
import com.talmerex.arcrtcsdk.listener.ArcRtcListener;
import com.talmerex.arcrtcsdk.listener.ArcRtcMessageListener;
import com.talmerex.arcrtcsdk.listener.OnCountDataListener;
import com.talmerex.arcrtcsdk.listener.OnVolumeListener;
import com.talmerex.arcrtcsdk.utils.LocationUtil;
import com.talmerex.arcrtcsdk.utils.PackageUtil;
import com.talmerex.arcrtcsdk.utils.ScreenUtil;
import com.talmerex.commondef.ArcVFrame;
import com.talmerex.commondef.TalmeRexSEICallBack;
import com.talmerex.rtcengine.helper.RtcEngineHelper;
import com.talmerex.rtcengine.helper.RtcErrorHelper;
import com.talmerex.rtcmessage.ConnectStatus;
import com.talmerex.rtcmessage.RtcMessageClient;
import com.talmerex.rtcmessage.helper.RtcMessageErrorHelper;
import com.talmerex.rtcmessage.listener.RtcMessageAction;
import com.talmerex.rtcmessage.model.ConnectInfo;
import com.talmerex.rtcmessage.model.ImMessageBean;
import com.talmerex.rtcmessage.model.RtcClientModel;
import com.talmerex.rtcmessage.model.RtcFeeStaticData;
import com.talmerex.rtcmessage.model.RtcMemberModel;
import com.talmerex.rtcmessage.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Public SDK entry point. Every public method that touches mArcStreaming or mRtcMessageClient
 * without a null check needs prepare() to have run, and needs release() not to have run since.
 */
public class ArcRtcSdkImpl extends ArcRtcSDK implements IBase {
    public static final String TAG = "ArcRtcSDK";


    /**
     * Receives session events, info and errors. releaseRtcEngine clears it, so the null checks
     * drop any callbacks that arrive after release until it is set again.
     */
    protected ArcRtcListener mArcRtcListener;

    /**
     * Created in initRtcEngine during prepare() and set to null by releaseRtcEngine.
     * sendVideoFrame, enableLocalBlackFrame, enableAudioMute and similar methods call it directly.
     */
    protected ArcRtcEngine mArcStreaming;

    /**
     * Identity and connection parameters filled by the setters and handed to open().
     * checkParameters requires a nonzero customer id and a non-empty user id and app id here.
     */
    protected ConnectInfo mConnectInfo = new ConnectInfo();

    /**
     * Last code passed through dealIMError or dealRtcError. getDataUploadInfo exposes it.
     */
    private int mErrorCode;

    private int mMemberId;

    /**
     * Set by joinSession(int) or by onCreateSession. leaveSession and the over-limit leave in
     * onJoinSession use it.
     */
    private int mSessionId;


    private Context mContext;

    /**
     * Sent with create and join requests and pushed to the engine by setDataUpdate.
     */
    private int mRole = 0;

    /**
     * Passed to the engine's setPayLoad when the engine is created.
     */
    private int mMode = 1;

    private boolean mEncrypted = false;

    /**
     * Sizes mMemberControlList when prepare() runs and caps the member count accepted in
     * onJoinSession and onRecJoinSession. Changing it after prepare() does not resize the slot
     * list.
     */
    private int mMaxSessionLength = 4;

    private int mRenderModel = 1;

    /**
     * Set when createAndJoinSession runs before the signaling connection is CONNECTED. onConnect
     * consumes and clears it.
     */
    private boolean mNeedCreateSession;

    /**
     * Joining counterpart of mNeedCreateSession. When both flags are set, onConnect creates first
     * and then joins.
     */
    private boolean mNeedJoinSession;

    /**
     * True only after joinChannelWithChanneld returns 0. startRecord and stopRecord check it so
     * that neither repeats.
     */
    private boolean mIsRecording;

    protected ArcRtcVideoCanvas mLocalVideoCanvas = null;

    private SurfaceView mLocalSurfaceView;

    /**
     * Index 0 is the local preview and index i shows session list entry i. leftSessionRemoveMember
     * reorders the list in place when a member leaves.
     */
    private List<SurfaceView> mSurfaceViewList = new ArrayList<>();

    /**
     * Remote views keyed by user id, registered through setSurfaceView rather than by list
     * position.
     */
    private Map<String, SurfaceView> mSurfaceViewMap = new HashMap<>();

    /**
     * One bean per slot, parallel to mSurfaceViewList, tracking whether the surface exists,
     * whether a member is waiting for it and whether it was added. Slot 0 also carries the
     * first-frame and start-recording gates.
     */
    private List<MemberControlBean> mMemberControlList;

    private VideoInfo mVideoInfo = new VideoInfo();

    private AudioInfo mAudioInfo = new AudioInfo();

    //app key
    private String mAppKey;
    //access key
    private String mAccessKey;
    //secret key
    private String mSecret;

    /**
     * Applied to remote display when the engine is created and to local display in
     * initLocalSurface. Local surfaceChanged later forces local mode 2 regardless.
     */
    private int mDisplayMode = 2;

    /**
     * The engine's enableAudioMute receives the negation of this flag. While it is set, native
     * local volume reports are zeroed.
     */
    private boolean mIsAudioMute;

    private boolean mEnableLog;

    protected OnCountDataListener mOnCountDataListener;

    private boolean mIsBlackFrame;

    protected OnVolumeListener mOnVolumeListener;

    private static final int WHAT_VOLUME = 101;

    /**
     * When true in video mode, onRecVideoInfoCallback pins surface sizes to the incoming video
     * size.
     */
    private boolean mOpenFixSize;

    private ArcRtcMessageListener mArcRtcMessageListener;

    /**
     * Drives hasVideo and hasAudio: 1 gives audio only, 2 gives no audio, and any other value
     * gives both. buildStaticInfo reports dimensions only for 0.
     */
    private int mLiveMode = 0;

    /**
     * Pushed to the engine when it is created. releaseRtcEngine resets it to 1.
     */
    private int mFacingType = 1;

    /**
     * Network location captured in prepare() and sent with create and join requests. Both
     * coordinates stay 0 if no location was available.
     */
    private double mLongitude;

    private double mLatitude;

    protected RtcMessageClient mRtcMessageClient;

    /**
     * Copies the plugin ini and loads the native library at construction, ahead of prepare(),
     * which creates the engine.
     */
    public ArcRtcSdkImpl(Context context) {
        mContext = context;
        LibraryHelper.copyPluginIni(context);
        LibraryHelper.loadLibrary();

    }

    @Override
    public int prepare() {

        LogUtil.d(TAG, "prepare()");
        // A nonzero check result is only logged and returned, and setup continues anyway. The
        // caller must inspect the return value.
        int prepareRes = checkParameters();
        LogUtil.d(TAG, "prepare() checkParameters res = " + prepareRes);
        // The slot list is built before either client, because signaling and engine callbacks
        // index into it.
        initMemberControlList();
        initRtcMessage();
        initRtcEngine();
        Location location = LocationUtil.getLocationByNetwork(mContext);
        // With no network fix, the coordinates keep their previous values.
        if (location != null) {
            mLongitude = location.getLongitude();
            mLatitude = location.getLatitude();
        }
        return prepareRes;
    }

    @Override
    public void createAndJoinSession(boolean encrypted) {

        LogUtil.d(TAG, "createAndJoinSession()");
        this.mEncrypted = encrypted;
        // In video mode the local canvas is bound now from mLocalSurfaceView, which
        // setSurfaceViewList or setSurfaceView must already have set.
        if (hasVideo()) {
            mLocalVideoCanvas = new ArcRtcVideoCanvas(mLocalSurfaceView, mConnectInfo.getUserId(), mRenderModel);
            mArcStreaming.setupLocalVideoCanvas(mLocalVideoCanvas);
        }

        LogUtil.d(TAG, "createAndJoinSession() ConnectState = " + mRtcMessageClient.getLifeCircle().getConnectStatus());
        // CONNECTED creates immediately. CONNECTING only sets the flag. Any other state opens the
        // connection first, and onConnect then creates the session.
        if (mRtcMessageClient.getLifeCircle().getConnectStatus() == ConnectStatus.CONNECTED) {
            createSession();
        } else if (mRtcMessageClient.getLifeCircle().getConnectStatus() == ConnectStatus.CONNECTING) {
            mNeedCreateSession = true;
        } else {
            startIM();
            mNeedCreateSession = true;
        }
    }

    @Override
    public void joinSession(int sessionId) {

        LogUtil.d(TAG, "joinSession() sessionId：" + sessionId);
        // Stored before the status branch, because the deferred join in onConnect and later
        // leaveSession both read mSessionId.
        this.mSessionId = sessionId;
        if (mRtcMessageClient.getLifeCircle().getConnectStatus() == ConnectStatus.CONNECTED) {
            joinSession();
        } else if (mRtcMessageClient.getLifeCircle().getConnectStatus() == ConnectStatus.CONNECTING) {
            mNeedJoinSession = true;
        } else {
            startIM();
            mNeedJoinSession = true;
        }
    }


    /**
     * initRtcMessage returns early when a client exists, so this only opens a connection. Code 101
     * from open() goes to dealInfo, other nonzero codes go to dealIMError, and 0 reports nothing.
     */
    protected void startIM() {
        LogUtil.d(TAG, "openIM()");
        initRtcMessage();
        int code = mRtcMessageClient.getLifeCircle().open(mConnectInfo, buildStaticInfo());
        if (code == 101) {
            dealInfo(code);
        } else if (code != 0) {
            dealIMError(code);
        }
    }


    /**
     * Billing figures sent with open(). In mode 0 the bitrate is video plus audio, so a video
     * bitrate of 800 with an audio bitrate of 64 reports 864. Other modes send only the audio
     * bitrate and no dimensions.
     */
    private RtcFeeStaticData buildStaticInfo() {
        RtcFeeStaticData data = new RtcFeeStaticData();
        data.setAccessKey(mAccessKey);
        data.setSecretKey(mSecret);
        if (mLiveMode == 0) {
            data.setWidth(mVideoInfo.getDwPicWidth());
            data.setHeight(mVideoInfo.getDwPicHeight());
            data.setBitrate(mVideoInfo.getBitrate() + mAudioInfo.getDwBitrate());
        } else {
            data.setBitrate(mAudioInfo.getDwBitrate());
        }
        return data;
    }


    @Override
    public void leaveSession() {

        LogUtil.d(TAG, "leaveSession()");
        // A leave is sent only if the session list has entries. stopRecord runs in every case and
        // returns early when nothing is streaming.
        if (mRtcMessageClient != null && mRtcMessageClient.getFunction().getSessionList() != null
                && mRtcMessageClient.getFunction().getSessionList().size() > 0) {
            mRtcMessageClient.getLifeCircle().leftSession(mSessionId);
        }
        stopRecord();
    }

    @Override
    public void release() {
        LogUtil.d(TAG, "release() Start");
        // Releases the engine before the signaling client. Both references end up null, so
        // prepare() must run again before any session call.
        releaseRtcEngine();
        releaseRtcMessage();
        LogUtil.d(TAG, "release() End");
    }

    protected void releaseRtcEngine() {
        LogUtil.d(TAG, "releaseRtcEngine()");
        if (mArcStreaming != null) {
            mArcStreaming.release();
            mArcStreaming = null;
        }
        // Listeners are cleared here too, so after a new prepare() the caller must register the
        // rtc, count and volume listeners again.
        mLocalVideoCanvas = null;
        mArcRtcListener = null;
        mOnCountDataListener = null;
        mOnVolumeListener = null;
        mIsAudioMute = false;
        mFacingType = 1;
        LogUtil.d(TAG, "releaseRtcEngine() End");
    }

    @Override
    public void sendVideoFrame(ArcVFrame videoFrame) {
        // Forwards an externally produced frame straight to the engine, so mArcStreaming must
        // exist.
        mArcStreaming.sendClientVideoFrame(videoFrame);
    }

    /**
     * Camera half of the start gate: it marks slot 0 as having a frame, and streaming begins once
     * the session half has also fired.
     */
    private void onFirstFrame() {
        preCameraStartRecord();
    }

    @Override
    public int sendMessage(String userId, String message) {
        // Returns -1 when there is no signaling client, otherwise the client's own result code.
        if (mRtcMessageClient != null) {
            LogUtil.d(TAG, "sendMessage() userId=" + userId + ", message=" + message);
            return mRtcMessageClient.getFunction().sendMessage(userId, message);
        }
        return -1;
    }

    /**
     * Builds a fresh map keyed by user id from the online list. A repeated user id keeps the last
     * model. The map is empty when there is no client or no online list.
     */
    public Map<String, RtcClientModel> getClientMap() {

        LogUtil.d(TAG, "getClientMap() start-->");
        Map<String, RtcClientModel> mData = new HashMap<>();
        if (mRtcMessageClient != null) {
            RtcClientModel[] onlineList = mRtcMessageClient.getFunction().getOnlineList();
            if (onlineList != null) {
                for (RtcClientModel model : onlineList) {
                    LogUtil.d(TAG, "RtcClientModel : " + model.toString());
                }
            }
            if (onlineList != null && onlineList.length > 0) {
                for (RtcClientModel model : onlineList) {
                    mData.put(model.getUserid(), model);
                }
            }
        }
        LogUtil.d(TAG, "getClientMap() <-- end");
        return mData;
    }

    @Override
    public DataUploadInfo getDataUploadInfo() {
        // Snapshot of the identifiers and the last error, for reporting.
        DataUploadInfo dataUploadInfo = new DataUploadInfo();
        dataUploadInfo.setConnectInfo(mConnectInfo);
        dataUploadInfo.setMemberId(mMemberId);
        dataUploadInfo.setSessionId(mSessionId);
        dataUploadInfo.setErrorCode(mErrorCode);
        return dataUploadInfo;
    }

    @Override
    public void enableMirror(boolean enable) {

    }

    @Override
    public void enableLocalBlackFrame(boolean enable) {

        LogUtil.d(TAG, "enableLocalBlackFrame()");
        // Applied to the local engine and then announced through signaling. Receivers handle the
        // announcement in onMessage as a black-frame control message.
        mIsBlackFrame = enable;
        mArcStreaming.enableBlackFrame(mIsBlackFrame);
        mRtcMessageClient.getFunction().enableVideoBlackFrame(mIsBlackFrame);
    }

    @Override
    public void enableRemoteBlackFrame(String userId, boolean enable) {
        LogUtil.d(TAG, "enableRemoteBlackFrame()");
        // Affects only this device's rendering of that user. Nothing is sent through signaling.
        mArcStreaming.setRemoteBlackFrameNear(userId, enable);
    }

    @Override
    public void enableAudioMute(boolean enable) {
        LogUtil.d(TAG, "enableAudioMute()");
        mIsAudioMute = enable;
        // The engine receives the negated flag, the same convention startRecordStreaming uses when
        // it reapplies mute after joining the channel.
        mArcStreaming.enableAudioMute(!mIsAudioMute);
        //发通知到im服务器
        mRtcMessageClient.getFunction().enableVoiceMute(mIsAudioMute);
    }

    @Override
    public void enableRemoteAudioState(String userId, boolean enable) {
        // Resolves the user id to a member id by linear search of the session list. It does
        // nothing when the list is empty or the user is absent, and acts on the first match only.
        List<RtcMemberModel> modelList = getSessionInfoList();
        if (modelList == null || modelList.size() == 0) {
            return;
        }
        for (RtcMemberModel model : modelList) {
            if (model.getUserid().equals(userId)) {
                mArcStreaming.setRemoteAudioState(model.getMemberid(), enable);
                break;
            }
        }
    }

    @Override
    public void enableAllRemoteAudioState(boolean enable) {
        mArcStreaming.setAllRemoteAudioState(enable);
    }

    @Override
    public List<RtcMemberModel> getSessionInfoList() {
        // Returns a new empty list when there is no client, otherwise the client's own list. Entry
        // 0 is the one startRecordStreaming joins the channel with and the one onRecJoinSession
        // treats as self.
        if (mRtcMessageClient == null) {
            return new ArrayList<>();
        }
        return mRtcMessageClient.getFunction().getSessionList();
    }




    // set方法
    @Override
    public ArcRtcSdkImpl setDisplayMode(int model) {
        // Stored only. The engine reads it when initRtcEngine or initLocalSurface runs, so a
        // change after prepare() waits for the next engine.
        this.mDisplayMode = model;
        return this;
    }

    @Override
    public ArcRtcSdkImpl setValidateParams(String accessKey, String secretkey, String appKey) {
        // These keys are used by the engine's validate call and by buildStaticInfo when the
        // connection opens.
        this.mAccessKey = accessKey;
        this.mSecret = secretkey;
        this.mAppKey = appKey;
        mConnectInfo.setAppKey(appKey);
        return this;
    }

    @Override
    public ArcRtcSdkImpl setProductId(String appId) {
        mConnectInfo.setAppId(appId);
        return this;
    }

    @Override
    public ArcRtcSdkImpl setVideoInfo(VideoInfo videoInfo) {
        // Keeps the caller's object itself, so a later setVideoBitrate, setVideoFPS or
        // setAudioInfo(AudioProfile) call changes that same instance.
        this.mVideoInfo = videoInfo;
        return this;
    }

    @Override
    public ArcRtcSdkImpl setAudioInfo(AudioInfo audioInfo) {
        this.mAudioInfo = audioInfo;
        return this;
    }

    @Override
    public ArcRtcSdkImpl setAudioInfo(AudioProfile audioProfile) {
        // Writes into the current AudioInfo in place. If setAudioInfo(AudioInfo) ran earlier, the
        // caller's object is the one modified.
        this.mAudioInfo.setDwAudioType(audioProfile.getAudioType());
        this.mAudioInfo.setDwSamplingRate(audioProfile.getSamplingRate());
        this.mAudioInfo.setDwChannel(audioProfile.getChannel());
        this.mAudioInfo.setDwBitrate(audioProfile.getBitrate());
        return this;
    }

    @Override
    public ArcRtcSdkImpl setFacingType(int facingType) {
        // Applied at once when an engine exists and also stored, so the next engine created by
        // prepare() gets it.
        this.mFacingType = facingType;
        if (mArcStreaming != null) {
            mArcStreaming.setFacingType(mFacingType);
        }
        return this;
    }

    @Override
    public ArcRtcSdkImpl setSourceType(int sourceType) {
        // Not stored: when no engine exists yet, the value is lost.
        if (mArcStreaming != null) {
            mArcStreaming.setSourceType(sourceType);
        }
        return this;
    }

    @Override
    public ArcRtcSdkImpl setVideoBitrate(int bitrate) {
        // Read later by startRecordStreaming and buildStaticInfo, so it takes effect at the next
        // stream start or connection open.
        mVideoInfo.setBitrate(bitrate);
        return this;
    }

    @Override
    public ArcRtcSdkImpl setVideoFPS(int fps) {
        mVideoInfo.setFps(fps);
        return this;
    }

    @Override
    public ArcRtcSdkImpl setAccountInfo(int customerId, String orgId, String userId) {
        mConnectInfo.setCustomerId(customerId);
        mConnectInfo.setOrgId(orgId);
        mConnectInfo.setUserId(userId);
        return this;
    }

    @Override
    public ArcRtcSdkImpl setUserInfo(String nickname, String url) {
        LogUtil.d(TAG, "setUserInfo nickname = " + nickname + ",iconUrl=" + url);
        // Also stamps the app version from the package into ConnectInfo.
        String appName = PackageUtil.getAppVersion(mContext);
        mConnectInfo.setVersion(appName);
        mConnectInfo.setNickname(nickname);
        mConnectInfo.setUrl(url);
        return this;
    }

    @Override
    public ArcRtcSdkImpl setConnectInfo(int role, int mode, int maxSessionLength) {
        // mMaxSessionLength must be set before prepare() to size the slot list.
        mRole = role;
        mMode = mode;
        mMaxSessionLength = maxSessionLength;
        return this;
    }

    @Override
    public ArcRtcSdkImpl setMaxSessionLength(int maxSessionLength) {
        this.mMaxSessionLength = maxSessionLength;
        return this;
    }

    @Override
    public ArcRtcSdkImpl enableLog(boolean enable) {
        Log.d(TAG, "enableLog()");
        // LogUtil changes immediately. The engine and the signaling client read mEnableLog only
        // when they are created, so this call belongs before prepare().
        mEnableLog = enable;
        LogUtil.enableDebugLog(enable);
        return this;
    }

    /**
     * Surface 0 becomes the local view. Surfaces 1..n get callbacks that map their holder back to
     * the list position, so surface i shows session list entry i. Callbacks of a list that a later
     * call replaced do nothing.
     */
    @Override
    public ArcRtcSdkImpl setSurfaceViewList(List<SurfaceView> surfaceViewList) {
        // checkParameters requires at least two entries in video mode: one local and at least one
        // remote.
        this.mSurfaceViewList = surfaceViewList;
        if (mSurfaceViewList != null) {
            int size = mSurfaceViewList.size();
            if (size > 0) {
                mLocalSurfaceView = mSurfaceViewList.get(0);
            }
            if (size > 1) {
                for (int i = 1; i < size; i++) {
                    // Each remote slot gets its own callback. Its position is looked up at event
                    // time rather than captured, because leftSessionRemoveMember can move
                    // surfaces.
                    mSurfaceViewList.get(i).getHolder().addCallback(new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder holder) {
                            // Compares identity against the list captured by this call, so
                            // callbacks from a list that a later call replaced return early.
                            if (mSurfaceViewList != surfaceViewList) return;
                            // findPositionBySurfaceHolder throws when the holder is not in the
                            // list, and the exception would leave this callback.
                            int success_position = findPositionBySurfaceHolder(holder);
                            LogUtil.d(TAG, "setSurfaceViewList() surfaceCreated success position = " + success_position);
                            preSurfaceAddMember(success_position);
                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                            if (mSurfaceViewList != surfaceViewList) return;
                            LogUtil.d(TAG, "setSurfaceViewList() surfaceChanged success width = " + width + ", height = " + height + ", position=" + findPositionBySurfaceHolder(holder));
                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder holder) {
                            if (mSurfaceViewList != surfaceViewList) return;
                            int success_position = findPositionBySurfaceHolder(holder);
                            LogUtil.d(TAG, "setSurfaceViewList() surfaceDestroyed success position = " + success_position);
                            surfaceDestroyByPosition(success_position);
                        }

                    });
                }
            }
        }
        return this;
    }

    @Override
    public ArcRtcSdkImpl setRtcListener(ArcRtcListener listener) {
        this.mArcRtcListener = listener;
        return this;
    }

    @Override
    public ArcRtcSdkImpl setArcRtcMessageListener(ArcRtcMessageListener listener) {
        LogUtil.d(TAG, "setArcRtcMessageListener()");
        this.mArcRtcMessageListener = listener;
        return this;
    }

    @Override
    public void setOnCountDataListener(OnCountDataListener onCountDataListener) {
        this.mOnCountDataListener = onCountDataListener;
    }

    @Override
    public void setOnVolumeListener(OnVolumeListener onVolumeListener) {
        this.mOnVolumeListener = onVolumeListener;
    }


    @Override
    public ArcRtcSdkImpl setAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            mConnectInfo.setAddress(address);
        }
        return this;
    }

    @Override
    public ArcRtcSdkImpl setFixSizeEnable(boolean enable) {
        mOpenFixSize = enable;
        return this;
    }

    @Override
    public ArcRtcSdkImpl setLiveMode(int liveMode) {
        this.mLiveMode = liveMode;
        return this;
    }

    @Override
    public ArcRtcSdkImpl setSurfaceView(String userId, SurfaceView surfaceView) {
        LogUtil.d(TAG, "setSurfaceView userId=" + userId + ", surfaceView=" + surfaceView);
        if (surfaceView != null) {
            // An empty user id or the local user's id targets the local preview. Any other id
            // registers a remote view.
            if (TextUtils.isEmpty(userId) || userId.equals(mConnectInfo.getUserId())) {
                mLocalSurfaceView = surfaceView;
                initLocalSurface();
            } else {
                mSurfaceViewMap.put(userId, surfaceView);
                // The remote member is bound only when this surface is created, and only if that
                // user is already in the session list at that moment.
                surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {
                        addMember(userId, surfaceView);
                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {

                    }
                });
            }
        } else {
            // A null view with a user id removes that member from the engine and forgets its view.
            if (!TextUtils.isEmpty(userId)) {
                removeMember(userId);
                mSurfaceViewMap.remove(userId);
            }
        }
        return this;
    }

    /**
     * Ignores empty names, so an existing nickname is never blanked.
     */
    private void setNickname(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            mConnectInfo.setNickname(nickname);
        }
    }

    /**
     * Only logs. Preview visibility is not changed here.
     */
    public void setPreviewState(boolean show){
        LogUtil.d(TAG, "setPreviewState(),isShowPreview:"+show);
    }

    /**
     * Linear search by holder equality over the current list order. It throws a RuntimeException
     * when the list is null or has no match.
     */
    private int findPositionBySurfaceHolder(SurfaceHolder holder) {
        if (mSurfaceViewList != null) {
            for (int i = 0; i < mSurfaceViewList.size(); i++) {
                if (holder.equals(mSurfaceViewList.get(i).getHolder())) {
                    return i;
                }
            }
        }
        throw new RuntimeException("mSurfaceViewList is null or cannot find SurfaceView");
    }

    /**
     * The video check runs first, so a call missing both surfaces and account fields returns 1000.
     * All checks passing returns 0.
     */
    private int checkParameters() {
        if (hasVideo()) {
            if (mSurfaceViewList == null || mSurfaceViewList.size() < 2) {
                return 1000;
            }
        }
        if (mConnectInfo == null || mConnectInfo.getCustomerId() == 0 ||
                TextUtils.isEmpty(mConnectInfo.getUserId()) ||
                TextUtils.isEmpty(mConnectInfo.getAppId())) {
            return 1003;
        }
        return 0;
    }

    /**
     * Rebuilt on every prepare() with fresh beans, one per allowed member. With mMaxSessionLength
     * 4, slots 0 to 3 exist.
     */
    private void initMemberControlList() {
        LogUtil.d(TAG, "initMemberControlList()");
        mMemberControlList = new ArrayList<>();
        for (int i = 0; i < mMaxSessionLength; i++) {
            MemberControlBean memberControlBean = new MemberControlBean();
            mMemberControlList.add(memberControlBean);
        }
    }

    private void initRtcEngine() {
        LogUtil.d(TAG, "initRtcEngine()");
        // The engine must exist before initLocalSurface, which needs it non-null to register the
        // local callback.
        mArcStreaming = ArcRtcEngine.create();
        mArcStreaming.setRtcMode(mLiveMode);
        mArcStreaming.openJavaLog(mEnableLog);
        mArcStreaming.validate(mContext, mAccessKey, mSecret, mAppKey);
        mArcStreaming.setStreamMusic(true);
        mArcStreaming.setFacingType(mFacingType);
        mArcStreaming.setRemoteDisplayMode(mDisplayMode);
        mArcStreaming.setCustomId(mConnectInfo.getCustomerId() + "");
        mArcStreaming.setPayLoad(mMode);


        initLocalSurface();

        // The engine's callbacks are reposted to mMainHandler wherever they touch listeners or
        // views.
        mArcStreaming.setRtcEngineListener(new ArcRtcEngineListener() {
            @Override
            public boolean onInfoCallBack(int mainInfoId, int subInfoId) {
                return false;
            }

            @Override
            public boolean onRecVideoDataCallback(int mainInfoId, String userId) {
                LogUtil.d(TAG, "onRecVideoDataCallback mainInfoId = " + mainInfoId + "userId: " + userId);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mArcRtcListener != null) {
                            mArcRtcListener.onRecVideoData(userId);
                        }
                    }
                });
                return false;
            }

            @Override
            public boolean onErrorCallback(int mainErrorId, final int subErrorId) {
                LogUtil.e(TAG, "onErrorCallback mainErrorId = " + mainErrorId + ", subErrorId = " + subErrorId);
                dealErrorCallback(mainErrorId, subErrorId);
                return false;
            }

            @Override
            public boolean onInfoCallBackEx(int mainInfoId, int subInfoId, int extraInfo, long longInfo, float floatInfo) {
                LogUtil.d(TAG, "onInfo mainInfoId = " + mainInfoId + ", subInfoId = " + subInfoId + ", i2 = " + extraInfo + ", l = " + longInfo + ", v = " + floatInfo);
                return false;
            }

            @Override
            public boolean onHelloSendCallback() {
                LogUtil.d(TAG, "onHelloSendCallback()");
                // Marks the signaling client's reconnect state whenever the engine reports a hello
                // sent.
                mRtcMessageClient.getFunction().setReconnectState(true);
                return false;
            }

            @Override
            public boolean onCountDataCallback(final long sendData, final long receiveData) {
                Log.d(TAG, "onCountDataCallback() sendData:" + sendData + ", receiveData:" + receiveData);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCountDataListener != null) {
                            mOnCountDataListener.onData(sendData, receiveData);
                        }
                    }
                });
                return false;
            }

            @Override
            public boolean onRecVideoInfoCallback(final int w, final int h) {
                LogUtil.d(TAG, "onRecVideoInfoCallback w:" + w + ", h:" + h);
                // Only surface 1 is resized to the incoming size and told to the engine as the
                // preview size of session entry 1, while the local surface takes the screen size.
                // For 640×480 video, surface 1's holder is fixed at 640×480.
                if (mOpenFixSize && hasVideo()) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int width = ScreenUtil.getDisplayMetrics(mContext).widthPixels;
                            int height = ScreenUtil.getDisplayMetrics(mContext).heightPixels;
                            if (mSurfaceViewList != null && mSurfaceViewList.size() > 0) {
                                mSurfaceViewList.get(0).getHolder().setFixedSize(width, height);
                            }
                            if (mSurfaceViewList != null && mSurfaceViewList.size() > 1) {
                                mSurfaceViewList.get(1).getHolder().setFixedSize(w, h);
                                String userId = getSessionInfoList().get(1).getUserid();
                                mArcStreaming.setRemotePreviewSize(userId, w, h);
                            }
                        }
                    });

                }
                return false;
            }

            @Override
            public boolean onRecAudioVolumeInfoCallback(String userId, int level, int totalVolume) {
                // Remote levels go through the per-user throttle in onVolume.
                onVolume(userId, level, totalVolume);
                return false;
            }

            @Override
            public boolean onRecAudioVolumeInfoCallbackNative(int level) {
                // While the local user is muted, the local level is reported as 0, and it is used
                // for both level and total under the local user id.
                if (mIsAudioMute) {
                    level = 0;
                }
                onVolume(mConnectInfo.getUserId(), level, level);
                return false;
            }


            @Override
            public boolean onRecAudioRecordState(int mainState, int subState) {
                return false;
            }
        });
        mArcStreaming.setFirstFrameCallBack(new ArcFirstFrameCallBack() {
            @Override
            public void onFirstFrame(int frameType, int width, int height) {
                ArcRtcSdkImpl.this.onFirstFrame();
            }
        });
        //sdk内部上报数据变化，需要设置此方法
        setDataUpdate();

        int logLevel = getLogLevel();
        mArcStreaming.setLogLevel(logLevel);
    }

    /**
     * Returns one fixed engine log level when logging is enabled and 0 otherwise.
     */
    private int getLogLevel(){
        if (mEnableLog){
            return 524288;
        }
        return 0;
    }


    //音量通知
    private void postVolumeMessage(String userId, int level, int totalVolume) {
        LogUtil.d(TAG, "userId=" + userId + ", volume=" + level + ", totalVolume=" + totalVolume);
        Message msg = new Message();
        msg.what = WHAT_VOLUME;
        Bundle bundle = new Bundle();
        bundle.putInt("volume", level);
        bundle.putInt("totalVolume", totalVolume);
        bundle.putString("userId", userId);
        msg.setData(bundle);
        mMainHandler.sendMessage(msg);
    }

    //音量处理
    private Map<String, Long> mUserVoiceMap = new HashMap<>();

    /**
     * Throttles to one report per user per 800 ms. Reports for one user at 0, 500 and 900 ms post
     * at 0 and 900, and the one at 500 is dropped.
     */
    private void onVolume(final String userId, final int level, final int totalVolume) {
        long currentTimeMillis = System.currentTimeMillis();
        Long oldTimer = mUserVoiceMap.get(userId);
        if ((oldTimer == null)
                || (currentTimeMillis - oldTimer > 800)) {
            LogUtil.d(TAG, "userId=" + userId + ", volume=" + level + ", totalVolume=" + totalVolume);
            postVolumeMessage(userId, level, totalVolume);
            mUserVoiceMap.put(userId, currentTimeMillis);
        }

    }

    /**
     * Bound to the main looper when the object is constructed. It runs the posted runnables and
     * dispatches WHAT_VOLUME messages, and it ignores any other what value.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case WHAT_VOLUME:
                    String userId = bundle.getString("userId");
                    int volume = bundle.getInt("volume");
                    int totalVolume = bundle.getInt("totalVolume");
                    if (mOnVolumeListener != null) {
                        // The listener takes volume first and user id second, unlike the message
                        // fields.
                        mOnVolumeListener.onVolume(volume, userId, totalVolume);
                    }
                    break;
            }
        }
    };

    /**
     * Needs video mode, a local view and an engine, and does nothing otherwise. Each qualifying
     * call, from initRtcEngine or from setSurfaceView, adds another callback to the holder.
     */
    private void initLocalSurface() {

        if (hasVideo() && mLocalSurfaceView != null && mArcStreaming != null) {
            mArcStreaming.setVideoEncoderType(0);
            mArcStreaming.setLocalDisplayMode(mDisplayMode);
            mLocalSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    LogUtil.d(TAG, "local surfaceCreated width = " + mLocalSurfaceView.getWidth());
                    LogUtil.d(TAG, "local surfaceCreated height = " + mLocalSurfaceView.getHeight());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    LogUtil.d(TAG, "surfaceview created surfaceChanged()");
                    if (mArcStreaming != null) {
                        // Builds the local canvas lazily when createAndJoinSession has not done so
                        // yet, then rebinds it and reports the new size.
                        if (mLocalVideoCanvas == null) {
                            mLocalVideoCanvas = new ArcRtcVideoCanvas(mLocalSurfaceView, mConnectInfo.getUserId(), mRenderModel);
                        }
                        mArcStreaming.setupLocalVideoCanvas(mLocalVideoCanvas);
                        mArcStreaming.localSurfaceChanged(width, height);
                        // Forces local display mode 2 after every size change, overriding the
                        // mDisplayMode set earlier in this method.
                        mArcStreaming.setLocalDisplayMode(2);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (mArcStreaming != null) {
                        mArcStreaming.localSurfaceDestory();
                    }
                }
            });
        }
    }

    /**
     * Returns early when a client exists, so startIM can call this safely after prepare(). A new
     * client comes from the shared instance's init.
     */
    protected void initRtcMessage() {
        LogUtil.d(TAG, "initRtcMessage()");
        if (mRtcMessageClient != null) {
            return;
        }
        mRtcMessageClient = RtcMessageClient.getInstance().init(mContext);
        mRtcMessageClient.getFunction().enableLog(mEnableLog);
        mRtcMessageClient.setRtcMessageAction(new RtcMessageAction() {

            @Override
            public void onConnect(int infoCode, String errorMsg, String userId) {
                super.onConnect(infoCode, errorMsg, userId);
                // The listener hears CONNECT before any deferred create or join request is sent.
                if (mArcRtcListener != null) {
                    mArcRtcListener.onSession(SessionEventType.CONNECT, userId);
                }
                if (mNeedCreateSession) {
                    mNeedCreateSession = false;
                    createSession();
                }
                if (mNeedJoinSession) {
                    mNeedJoinSession = false;
                    joinSession();
                }
            }

            @Override
            public void onCreateSession(int code, RtcClientModel clientModel, RtcMemberModel memberModel, String extInfo) {
                super.onCreateSession(code, clientModel, memberModel, extInfo);
                LogUtil.d(TAG, "onCreateSession() encrypted=" + mEncrypted);
                // When encryption was requested, the value the client holds is handed to the
                // engine before streaming can start.
                if (mEncrypted) {
                    long encrypted = mRtcMessageClient.getFunction().getEncrypted();
                    if (mArcStreaming != null) {
                        mArcStreaming.setDataGuard(encrypted);
                    }
                }
                // The created session's ids are taken from the member model returned by the
                // server.
                mSessionId = memberModel.getSessionid();
                mMemberId = memberModel.getMemberid();
                if (mArcRtcListener != null) {
                    mArcRtcListener.onSession(SessionEventType.CREATE, memberModel.getUserid());
                }
                preIMStartRecord();
            }

            /**
             * 加入频道
             */
            @Override
            public void onJoinSession(int code, int error, RtcClientModel clientModel, RtcMemberModel[] members, String extInfo, boolean encrypted) {
                LogUtil.d(TAG, "onJoinSession()");
                super.onJoinSession(code, error, clientModel, members, extInfo, encrypted);
                // Adopts the server's encryption flag, overriding the one from
                // createAndJoinSession.
                mEncrypted = encrypted;
                if (members != null && members.length > 0) {
                    mMemberId = members[0].getMemberid();
                    // A mode mismatch with the first member is reported as error 104, but the join
                    // still continues.
                    if (members[0].smodel != mLiveMode) {
                        dealIMError(104);
                    }
                }

                if (encrypted) {
                    long encrypted_data = mRtcMessageClient.getFunction().getEncrypted();
                    if (mArcStreaming != null) {
                        mArcStreaming.setDataGuard(encrypted_data);
                    }
                }
                //分会场人数限制
                if (mRtcMessageClient.getFunction().getSessionList().size() > mMaxSessionLength) {
                    dealIMError(102);
                    RtcMessageClient.getInstance().getLifeCircle().leftSession(mSessionId);
                } else {
                    preIMStartRecord();
                    preIMAddAllMembers();
                    if (mArcRtcListener != null) {
                        mArcRtcListener.onSession(SessionEventType.JOIN, mRtcMessageClient.getFunction().getSessionList().get(0).getUserid());
                    }
                }
            }

            /**
             * 收到加入
             */
            @Override
            public void onRecJoinSession(RtcClientModel clientModel, RtcMemberModel members) {
                super.onRecJoinSession(clientModel, members);
                // Join events for session entry 0's user are ignored, so the local user's own join
                // does not add a member.
                if (members.getUserid().equals(mRtcMessageClient.getFunction().getSessionList().get(0).getUserid())) {
                    return;
                }
                // The newcomer is taken to be the last list entry. Over the limit, that entry is
                // dropped from the client's list: with max 4, a fifth entry is removed.
                if (members != null && mRtcMessageClient.getFunction().getSessionList().size() <= mMaxSessionLength) {
                    preIMAddMember();
                    if (mArcRtcListener != null) {
                        mArcRtcListener.onSession(SessionEventType.REC_JOIN, members.getUserid());
                    }
                } else {
                    //超过分会场最大人数, 丢弃
                    mRtcMessageClient.getFunction().getSessionList().remove(mRtcMessageClient.getFunction().getSessionList().size() - 1);
                }
            }

            /**
             * 收到离开
             */
            @Override
            public void onRecLeft(int code, RtcClientModel clientModel, List<RtcMemberModel> unexpectedSessionInfos, int error) {
                super.onRecLeft(code, clientModel, unexpectedSessionInfos, error);
                // Ignores the event when the leaving user is entry 0 of the supplied list.
                if (clientModel.getUserid().equals(unexpectedSessionInfos.get(0).getUserid())) {
                    return;
                }
                if (clientModel != null && !TextUtils.isEmpty(clientModel.getUserid())) {
                    String leftUserId = clientModel.getUserid();
                    //清除掉相应的用户ID
                    leftSessionRemoveMember(leftUserId, unexpectedSessionInfos);
                    if (mArcRtcListener != null) {
                        mArcRtcListener.onSession(SessionEventType.REC_LEFT, leftUserId);
                    }
                }
            }

            /**
             * 内部错误
             */
            @Override
            public void onError(int code) {
                super.onError(code);
                LogUtil.d(TAG, "onError() code=" + code);
                // The lifecycle is released before the error is reported, so the caller must open
                // or join again.
                mRtcMessageClient.getLifeCircle().release(); // 释放重新来
                dealIMError(code);
            }


            /**
             * 信息回调
             */
            @Override
            public void onInfo(int code) {
                super.onInfo(code);
                // Code 100 stops the stream before the info is forwarded.
                if (code == 100) {
                    stopRecord();
                }
                dealInfo(code);
            }

            /**
             * 收到房间信息
             */
            @Override
            public void onMessage(int code, RtcClientModel clientModel, String message) {
                super.onMessage(code, clientModel, message);
                ImMessageBean messageBean;
                // Text that is not JSON, or that parses to null, goes to the message listener
                // unchanged.
                try{
                    Gson gson = new Gson();
                    messageBean = gson.fromJson(message, ImMessageBean.class);
                }catch (Exception e){
                    if (mArcRtcMessageListener != null) {
                        mArcRtcMessageListener.onMessage(code, clientModel.getExtInfo(), message);
                    }
                    return;
                }
                if (messageBean == null) {
                    if (mArcRtcMessageListener != null) {
                        mArcRtcMessageListener.onMessage(code, clientModel.getExtInfo(), message);
                    }
                    return;
                }
                // Black-frame and voice-mute control messages are consumed here and never reach
                // the message listener. Everything else is forwarded raw.
                if (messageBean.isVideoBlackFrame()) {
                    if (messageBean.isStateOn()) {
                        mArcStreaming.setRemoteBlackFrame(clientModel.getUserid(), true);
                        if (mArcRtcListener != null) {
                            mArcRtcListener.onSession(SessionEventType.BLACK_FRAME_ON, clientModel.getUserid());
                        }
                    }else {
                        mArcStreaming.setRemoteBlackFrame(clientModel.getUserid(), false);
                        if (mArcRtcListener != null) {
                            mArcRtcListener.onSession(SessionEventType.BLACK_FRAME_OFF, clientModel.getUserid());
                        }
                    }
                }else if (messageBean.isVoiceMute()) {
                    if (messageBean.isStateOn()) {
                        // A MUTE_ON message sets that user's remote audio state to true. The
                        // zero-volume post goes out only when the rtc listener exists.
                        enableRemoteAudioState(clientModel.getUserid(), true);
                        if (mArcRtcListener != null) {
                            mArcRtcListener.onSession(SessionEventType.MUTE_ON, clientModel.getUserid());
                            postVolumeMessage(clientModel.getUserid(), 0, 0);
                        }
                    }else{
                        enableRemoteAudioState(clientModel.getUserid(), false);
                        if (mArcRtcListener != null) {
                            mArcRtcListener.onSession(SessionEventType.MUTE_OFF, clientModel.getUserid());
                        }
                    }
                } else {
                    if (mArcRtcMessageListener != null ) {
                        mArcRtcMessageListener.onMessage(code, clientModel.getExtInfo(), message);
                    }
                }
            }

            @Override
            public void onMessageBack(int code, String checkKey, String message) {
                super.onMessageBack(code, checkKey, message);
                if (mArcRtcMessageListener != null){
                    mArcRtcMessageListener.onMessageBack(code, checkKey, message);
                }
            }

            @Override
            public void onStatusChange(String id, int status, String message) {
                super.onStatusChange(id, status, message);
                if (mArcRtcMessageListener != null){
                    mArcRtcMessageListener.onStatusChange(id, status, message);
                }
            }
        });
    }



    /**
     * Does nothing without an engine.
     */
    private void setVideoSeiCallback(TalmeRexSEICallBack talmeRexSEICallBack){
        LogUtil.d(TAG, "setVideoSeiCallback() null != mArcStreaming:" + (null != mArcStreaming));
        if (mArcStreaming != null){
            mArcStreaming.setVideoSEICallBack(talmeRexSEICallBack);
        }
    }

    /**
     * Session half of the two-part start gate. Audio-only mode starts at once, and the
     * mIsRecording guard in startRecord keeps the later checks from starting a second time.
     */
    private void preIMStartRecord() {
        LogUtil.d(TAG, "preIMStartRecord()");
        if (!hasVideo()) {
            startRecord();
        }

        // In video mode streaming waits for both this flag and slot 0's first frame, in either
        // order. If the frame came first, this call starts streaming.
        mMemberControlList.get(0).setNeedStartRecord(true);
        if (mMemberControlList.get(0).isHasFirstFrame()) {
            if (!mIsRecording){
                startRecord();
            }
        }
    }

    /**
     * Camera half of the gate: if the session side already set needStartRecord, the first frame
     * starts streaming.
     */
    private void preCameraStartRecord() {
        LogUtil.d(TAG, "preCameraStartRecord()");
        mMemberControlList.get(0).setHasFirstFrame(true);
        if (mMemberControlList.get(0).isNeedStartRecord()) {
            if (!mIsRecording){
                startRecord();
            }
        }
    }

    /**
     * Surface half of binding a remote slot. Because surfaceCreated is set first, the surface
     * condition below always holds, and binding depends on whether a member is waiting and not yet
     * added.
     */
    private void preSurfaceAddMember(final int position) {
        final MemberControlBean memberControlBean = mMemberControlList.get(position);
        memberControlBean.setSurfaceCreated(true);

        boolean addedStatus = memberControlBean.isMemberAdded();
        boolean needMemberAdd = memberControlBean.isNeedMemberAdd();
        LogUtil.d(TAG, " preSurfaceAddMember() position=" + position + ", isMemberAdded=" + addedStatus + ", isNeedMemberAdd=" + needMemberAdd);
        if (needMemberAdd) {
            if (!addedStatus && memberControlBean.isSurfaceCreated()) {
                LogUtil.d(TAG, "preSurfaceAddMember() going to add member position:" + position);
                addMember(position);
                memberControlBean.setMemberAdded(true);
            }
        }
    }

    private void preIMAddAllMembers() {
        LogUtil.d(TAG, "preIMAddAllMembers()");
        // Audio-only mode adds every session entry, including index 0, with no slot bookkeeping.
        if (!hasVideo()) {
            int size = getSessionInfoList().size();
            for (int i = 0; i < size; i++) {
                //音频模式，每次都直接addMember
                addMember(i);
            }
        } else {
            //确定哪些已经添加
            updateMemberControlList();
            for (int i = 0; i < mMemberControlList.size(); i++) {

                if (!hasVideo()) {
                    addMember(i);
                } else {
                    if (mMemberControlList.get(i).isNeedMemberAdd()
                            && mMemberControlList.get(i).isSurfaceCreated()
                            && !mMemberControlList.get(i).isMemberAdded()) {
                        LogUtil.d(TAG, "preIMAddAllMembers() addMember id=" + i);
                        addMember(i);
                        mMemberControlList.get(i).setMemberAdded(true);
                        mMemberControlList.get(i).setNeedMemberAdd(false);
                    }
                }
            }
        }
    }

    /**
     * The newest member is taken to be the last session entry, so its slot index is size-1. With
     * three entries, slot 2 is marked.
     */
    private void preIMAddMember() {
        LogUtil.d(TAG, "preIMAddMember()");
        int size = mRtcMessageClient.getFunction().getSessionList().size();
        if (!hasVideo()) {
            addMember(size - 1);
        } else {
            MemberControlBean memberControlBean = mMemberControlList.get(size - 1);
            memberControlBean.setNeedMemberAdd(true);

            // The member is bound now only when its surface already exists. Otherwise the surface
            // callback binds it.
            if (memberControlBean.isSurfaceCreated()) {
                if (memberControlBean.isNeedMemberAdd()) {
                    if (!memberControlBean.isMemberAdded()) {
                        addMember(size - 1);
                        memberControlBean.setMemberAdded(true);
                        memberControlBean.setNeedMemberAdd(false);
                    }
                }
            }
        }
    }

    /**
     * Clears only surfaceCreated. memberAdded keeps its value.
     */
    private void surfaceDestroyByPosition(int position) {
        LogUtil.d(TAG, "surfaceDestroyByPosition()");
        if (mMemberControlList != null && mMemberControlList.size() > position) {
            mMemberControlList.get(position).setSurfaceCreated(false);
        }
    }

    /**
     * Reads the shared instance's list. Slot 0 is never marked: with three entries, slots 1 and 2
     * become waiting.
     */
    private void updateMemberControlList() {
        LogUtil.d(TAG, "updateMemberControlList()");
        int size = RtcMessageClient.getInstance().getFunction().getSessionList().size();
        if (size > 1) {
            for (int i = 1; i < size; i++) {
                mMemberControlList.get(i).setNeedMemberAdd(true);
            }
        }
    }

    /**
     * Run by stopRecord so that the next join binds every remote slot again. Audio-only mode keeps
     * no slot state.
     */
    private void clearMemberAddState() {
        LogUtil.d(TAG, "clearMemberAddState()");
        if (hasVideo()) {
            for (MemberControlBean bean : mMemberControlList) {
                bean.setMemberAdded(false);
                bean.setNeedMemberAdd(false);
            }
        }
    }

    /**
     * Binds only when the user is in the session list and the surface is valid. It acts on the
     * first matching entry and then stops.
     */
    private void addMember(String userId, SurfaceView surfaceView) {
        if (mRtcMessageClient.getFunction().getSessionList() != null) {
            for (RtcMemberModel member : mRtcMessageClient.getFunction().getSessionList()) {
                if (member.getUserid().equals(userId)) {
                    if (surfaceView != null && surfaceView.getHolder().getSurface().isValid()) {
                        LogUtil.d(TAG, "addMember by userId=" + userId);
                        ArcRtcVideoCanvas arcRtcVideoCanvas = new ArcRtcVideoCanvas(surfaceView, userId, mRenderModel);
                        mArcStreaming.setupRemoteVideoCanvas(arcRtcVideoCanvas);
                        mArcStreaming.addMemberWithChanneld(userId, member.getMemberid());
                    }
                    break;
                }
            }
        }
    }

    /**
     * id indexes both the session list and, in video mode, mSurfaceViewList. An id beyond the
     * session list does nothing.
     */
    private void addMember(int id) {
        LogUtil.d(TAG, "addMember() surfacePosition= " + id);
        if (mRtcMessageClient.getFunction().getSessionList() != null
                && mRtcMessageClient.getFunction().getSessionList().size() > id) {
            RtcMemberModel member = mRtcMessageClient.getFunction().getSessionList().get(id);
            String userId = member.getUserid();
            if (mArcStreaming != null) {
                if (hasVideo()) {
                    // An invalid surface is only logged. The canvas is still created and bound.
                    if (!mSurfaceViewList.get(id).getHolder().getSurface().isValid()) {
                        LogUtil.e(TAG, "addMember() surface is not valid!!!");
                    }
                    ArcRtcVideoCanvas arcRtcVideoCanvas = new ArcRtcVideoCanvas(mSurfaceViewList.get(id), userId, mRenderModel);
                    mArcStreaming.setupRemoteVideoCanvas(arcRtcVideoCanvas);
                }
                mArcStreaming.addMemberWithChanneld(userId, member.getMemberid());
            }
            LogUtil.d(TAG, "addMember() userId=" + userId + ", model=" + member.toString());
        }
    }

    /**
     * When surfaces and slots are the same length, the leaving user's surface and bean rotate to
     * the end so the remaining ones stay aligned with session order. Surfaces [L, A, B, C] with B
     * leaving at index 2 become [L, A, C, B].
     */
    private void leftSessionRemoveMember(String userId, List<RtcMemberModel> unexpectedSessionInfos) {
        LogUtil.d(TAG, "leftSessionRemoveMember()");
        if (hasVideo()) {
            // With differing lengths the rotation could misalign, so only the engine member is
            // removed.
            if (mSurfaceViewList.size() != mMemberControlList.size()) {
                removeMember(userId);
                return;
            }
            for (int i = 0; i < unexpectedSessionInfos.size(); i++) {
                if (unexpectedSessionInfos.get(i).getUserid().equals(userId)) {
                    final MemberControlBean memberControlBean = mMemberControlList.get(i);
                    // The rotated bean is marked not added so that a later member reaching that
                    // slot is bound again.
                    memberControlBean.setMemberAdded(false);
                    mMemberControlList.remove(i);
                    mMemberControlList.add(memberControlBean);

                    SurfaceView surfaceView = mSurfaceViewList.remove(i);
                    mSurfaceViewList.add(surfaceView);
                    removeMember(userId);
                }
            }
        } else {
            removeMember(userId);
        }
    }


    /**
     * The listener gets the code with InfoHelper's text. Nothing happens without a listener.
     */
    protected void dealInfo(int who) {
        if (mArcRtcListener != null) {
            String msg = InfoHelper.getMessage(who);
            mArcRtcListener.onInfo(who, msg);
        }
    }

    /**
     * Signaling errors reach the listener under the fixed main code 32773, with the signaling code
     * as sub code and inside the message text. The code is also kept for getDataUploadInfo.
     */
    protected void dealIMError(int errorCode) {
        String msg = RtcMessageErrorHelper.getErrorMsg(errorCode) + "(" + errorCode + ")";
        mErrorCode = errorCode;
        if (mArcRtcListener != null) {
            mArcRtcListener.onError(32773, errorCode, msg);
        }
    }

    /**
     * The message is looked up by the main type, and the sub code is passed through separately.
     */
    private void dealRtcError(int errType, int errorCode) {
        String msg = RtcErrorHelper.getErrorMsg(errType) + "(" + errType + ")";
        mErrorCode = errType;
        if (mArcRtcListener != null) {
            mArcRtcListener.onError(errType, errorCode, msg);
        }
    }


    /**
     * Codes are sorted on the main thread, and codes not listed are ignored.
     */
    private void dealErrorCallback(final int mainErrorId, final int subErrorId) {
        LogUtil.e(TAG, "dealErrorCallback() errorCode = " + mainErrorId);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (mainErrorId) {

                    // reported to the listener as errors
                    case 40000:
                    case 32769:
                    case 32770:
                    case 32771:
                    case 32772:
                    case 32773:
                    case 32776:
                    case 32777:
                    case 32778:
                    case 32780:
                    case 32781:
                        dealRtcError(mainErrorId, subErrorId);
                        break;

                    // reported to the listener as info
                    case 32774:
                    case 32775:
                        dealInfo(mainErrorId);
                        break;

                    // engine failures that require reconnecting
                    case 32869:
                    case 32870:
                    case 32969:
                    case 32970:
                    case 32971:
                        LogUtil.e(TAG, "RtcEngine报错，需要重连");
                        // Stopping first clears mIsRecording and the slot states, so the next
                        // successful join can start streaming again.
                        stopRecord();
                        RtcMessageClient.getInstance().getFunction().needReconnect();
                        break;

                    default:
                        break;

                }
            }
        });

    }

    /**
     * Returns early when nothing is streaming. It clears slot states before leaving the channel
     * and resets the flag last.
     */
    private void stopRecord() {
        LogUtil.d(TAG, "stopRecord()");
        if (!mIsRecording) {
            return;
        }
        clearMemberAddState();
        if (mArcStreaming != null){
            LogUtil.d(TAG, "leaveChannel start");
            mArcStreaming.leaveChannel();
            LogUtil.d(TAG, "leaveChannel end");
        }
        mIsRecording = false;
    }

    /**
     * Nulls the client so that the next initRtcMessage builds a fresh one.
     */
    private void releaseRtcMessage() {
        LogUtil.d(TAG, "releaseRtcMessage()");
        if (mRtcMessageClient != null) {
            mRtcMessageClient.getLifeCircle().release();
            mRtcMessageClient.releaseAction();
            mRtcMessageClient = null;
        }
        LogUtil.d(TAG, "releaseRtcMessage() End");
    }


    private void removeMember(String userId) {
        LogUtil.d(TAG, "removeMember() userId = " + userId);
        if (mArcStreaming != null) {
            mArcStreaming.leaveMember(userId);
        }
    }

    private void joinSession() {
        LogUtil.d(TAG, "joinSession()");
        // Any nonzero return is reported as signaling error 103, whatever the actual code.
        int joinCode = mRtcMessageClient.getLifeCircle().joinSession(mSessionId, mRole, mLongitude, mLatitude);
        if (joinCode != 0) {
            dealIMError(103);
        }
    }

    private void createSession() {
        LogUtil.d(TAG, "createSession()");
        // The result is not checked here. The outcome arrives through onCreateSession.
        mRtcMessageClient.getLifeCircle().createSession(mEncrypted, mMaxSessionLength, mRole, mLongitude, mLatitude, mLiveMode);

    }

    /**
     * Runs once when the engine is created, so nickname, role or encryption values changed
     * afterwards are not pushed.
     */
    private void setDataUpdate() {
        LogUtil.d(TAG, "setDataUpdate()");
        if (mArcStreaming != null) {
            mArcStreaming.setENVInfo(getImHostType());
            mArcStreaming.setNickName(mConnectInfo.getNickname());
            mArcStreaming.setRole(mRole);
            mArcStreaming.setEncrypted(mEncrypted);
            mArcStreaming.setCustomId(mConnectInfo.getCustomerId() + "");
        }
    }

    private String getImHostType() {
        LogUtil.d(TAG, "getImHostType()");
        // The host type is derived from the configured address. setAddress ignores empty input, so
        // the ConnectInfo default applies unless one was given.
        String imHost = mConnectInfo.getAddress();
        return RtcEngineHelper.getImHostType(imHost);
    }

    private void startRecord() {
        LogUtil.d(TAG, "startRecord()");
        if (mIsRecording) {
            return;
        }
        startRecordStreaming();
    }

    /**
     * Configures clip, video (only in video mode) and audio in that order, then joins using
     * session entry 0. The first nonzero code aborts and is reported as both main and sub code.
     */
    private void startRecordStreaming() {

        LogUtil.d(TAG, "startRecordStreaming()");
        if (mArcStreaming != null) {
            if (mVideoInfo != null) {
                LogUtil.d(TAG, "startRecordStreaming() videoInfo = " + mVideoInfo.toString());
            }
            int setClipCode = mArcStreaming.setClipInfo(1,
                    mVideoInfo.getDwDuration(),
                    mVideoInfo.getDwPicWidth(),
                    mVideoInfo.getDwPicHeight(),
                    mVideoInfo.getBitrate(), 0, hasAudio(), hasVideo());
            if (setClipCode != 0) {
                LogUtil.e(TAG, "startRecordStreaming() setClipInfo error code = " + setClipCode);
                dealRtcError(setClipCode, setClipCode);
                return;
            }

            if (hasVideo()) {
                int setVideoCode = mArcStreaming.setVideoInfo(mVideoInfo.getDwVideoType(),
                        mVideoInfo.getDwDuration(),
                        mVideoInfo.getDwPicWidth(),
                        mVideoInfo.getDwPicHeight(),
                        mVideoInfo.getFps(),
                        mVideoInfo.getBitrate(),
                        mVideoInfo.getDwRotationDegree(),
                        mVideoInfo.getFramePixelFormat());
                if (setVideoCode != 0) {
                    LogUtil.e(TAG, "startRecordStreaming() setVideoInfo error code = " + setVideoCode);
                    dealRtcError(setVideoCode, setVideoCode);
                    return;
                }
            }
            int setAudioCode = mArcStreaming.setAudioInfo(mAudioInfo.getDwAudioType(),
                    mAudioInfo.getDwDuration(),
                    mAudioInfo.getDwChannel(),
                    mAudioInfo.getDwBitsPerSample(),
                    mAudioInfo.getDwBlockAlign(),
                    mAudioInfo.getDwSamplingRate(),
                    mAudioInfo.getDwBitrate());
            if (setAudioCode != 0) {
                LogUtil.e(TAG, "startRecordStreaming() setAudioInfo error code = " + setAudioCode);
                dealRtcError(setAudioCode, setAudioCode);
                return;
            }

            List<RtcMemberModel> list = mRtcMessageClient.getFunction().getSessionList();
            if (list != null && list.size() != 0) {
                RtcMemberModel member = list.get(0);
                LogUtil.d(TAG, "startRecordStreaming , address = " + member.getAddress()
                        + ", sessionId = " + member.getSessionid()
                        + ", member.getUserid() = " + member.getUserid()
                        + ", mImRequestInfo.getUserId() = " + mConnectInfo.getUserId()
                        + ", memberId = " + member.getMemberid());
                int ret = mArcStreaming.joinChannelWithChanneld(member.getAddress(), member.getSessionid() + "",
                        member.getUserid(), member.getMemberid(), member.getToken());
                LogUtil.d(TAG, "mIsAudioMute=" + mIsAudioMute);
                // Mute is reapplied right after the join call, before its result is checked.
                mArcStreaming.enableAudioMute(!mIsAudioMute);
                if (ret != 0) {
                    dealRtcError(ret, ret);
                    return;
                }
                // Only a successful join marks the stream as running.
                mIsRecording = true;
                LogUtil.d(TAG, "startRecordStreaming success");

            } else {
                // An empty session list is reported under main code 32773 with sub code -1.
                dealRtcError(32773, -1);
            }
        }
    }

    /**
     * False only when mLiveMode is 2. Modes 1, 0 and any other value give true.
     */
    private boolean hasAudio() {
        return mLiveMode == 1 || mLiveMode != 2;
    }

    /**
     * False only when mLiveMode is 1.
     */
    private boolean hasVideo() {
        return mLiveMode != 1;
    }

}
