package com.talmerex.arcrtcengine.jni;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import com.talmerex.arcrender.ArcRemoteRender;
import com.talmerex.arcrtcengine.ArcRemoteDataReceiveListener;
import com.talmerex.arcrtcengine.ArcRtcEngineListener;
import com.talmerex.arcrtcengine.receiveinfo.AudioInfo;
import com.talmerex.arcrtcengine.receiveinfo.AudioOutput_LiveChat;
import com.talmerex.arcrtcengine.receiveinfo.LiveChatAudioInfo;
import com.talmerex.arcrtcengine.receiveinfo.LiveChatAudioPlayer;
import com.talmerex.arcrtcengine.receiveinfo.LiveChatReceivedAudioData;
import com.talmerex.arcrtcengine.receiveinfo.LiveChatReceivedVideoData;
import com.talmerex.arcrtcengine.receiveinfo.LiveChatVideoInfo;
import com.talmerex.arcrtcengine.receiveinfo.VideoInfo;
import com.talmerex.commondef.ArcVFrame;
import com.talmerex.commondef.TalmeRexSEI;
import com.talmerex.commondef.TalmeRexSEICallBack;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * One instance owns the native session. It keeps two listener slots, shared receive buffers,
 * per-stream slot lists and up to three worker threads, and leaveLiveChat tears all of these down.
 */
public class RecordJNI {
    private final static String TAG = "RecordJNI";
    /**
     * Takes the recorder and streaming callbacks: PushCallBack, RecHelloSend, CountDataCallBack,
     * RecAudioVolumeNative and RecAudioRecordError. Live-chat callbacks go to mLiveChatListener
     * instead. While this is null, those callbacks are dropped.
     */
    private ArcRtcEngineListener mNotifyListener = null;
    /**
     * Passed to license, GetConfig and NativeRelease. In this class it only ever holds 0, its
     * initial value and the value jniRelase writes back.
     */
    private int m_licenseHandle = 0;
    /**
     * This and the next four fields are filled together by validate and read only by the
     * no-argument jniLicense.
     */
    private String accessKey = null;
    private String accessSecret = null;
    private String appKey = null;
    private String appName = null;
    private String path = null;
    private Context context = null;
    private byte[] mLogo;

    /**
     * Allocates the lists and both shared receive buffers and fetches the AudioManager before
     * calling NativeInit last. The buffers are sized once here, so a later copy of inLength bytes
     * from them must fit within that size.
     */
    public RecordJNI(Context stMapContext) {
        mContext = stMapContext;
        mLiveChatAudioList = new ArrayList();
        mAudioPlayerList = new ArrayList();
        mLiveChatVideoList = new ArrayList();
        // The audio buffer is four times whatever AudioOutput_LiveChat.getMinBufferSize returns
        // for the arguments 44100, 2 and 16. If that call returned 4096, the buffer would be 16384
        // bytes.
        mAudioSize = AudioOutput_LiveChat.getMinBufferSize(44100, 2, 16) * 4;
        // The video buffer is a fixed video_max_bufferSize bytes, whatever the stream resolution.
        mVideoSize = video_max_bufferSize;
        mReceivedVideoData = new byte[mVideoSize];
        mReceivedAudioData = new byte[mAudioSize];
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        Log.i("RecordJNI", "NativeInit in RecordJNI\n");
        NativeInit();
    }

    public void setNotifyListener(ArcRtcEngineListener stMapListener) {
        mNotifyListener = stMapListener;
    }

    /**
     * Dispatches on what. 65536 goes to onInfoCallBack and 65537 to onErrorCallback, both with the
     * main and sub ids. 65539 goes to onInfoCallBackEx with all five values. Any other code is
     * ignored. value, mainInfo and temp are used only for 65539.
     */
    public void PushCallBack(int what, int mainInfoId, int subInfoId, int value, long mainInfo, float temp) {
        if (mNotifyListener == null) return;
        switch (what) {
            case 65536:
                Log.d("JNI", "PushCallBack  CameraTypes.MEDIA_RECORDER_INFO mainInfoId = " + mainInfoId + "; subInfoId = " + subInfoId);
                mNotifyListener.onInfoCallBack(mainInfoId, subInfoId);
                break;
            case 65537:
                Log.d("JNI", "PushCallBack  CameraTypes.MEDIA_RECORDER_ERROR mainErrorId = " + mainInfoId + "; subErrorId = " + subInfoId);
                mNotifyListener.onErrorCallback(mainInfoId, subInfoId);
                break;
            case 65539:
                Log.d("JNI", "PushCallBack  MEDIA_RECORDER_INFO_EX ");
                mNotifyListener.onInfoCallBackEx(mainInfoId, subInfoId, value, mainInfo, temp);
                break;
            default:
                break;
        }
    }
    /**
     * what, needSend and userId are not used. The call only signals onHelloSendCallback.
     */
    public void RecHelloSend(int what, int needSend, int userId)
    {
        Log.i("JNI", "RecHelloSend \n");

        if (mNotifyListener == null)
        {
            Log.i("JNI", "mLiveChatListener is null!\n");
            return;
        }
        mNotifyListener.onHelloSendCallback();
    }
    /**
     * what is ignored. The two sizes are passed on unchanged, in rtmp then hls order.
     */
    public void CountDataCallBack( int what, long rtmpStreamSize,long hlsStreamSize)
    {
        if (mNotifyListener == null)
        {
            Log.i("JNI", "mLiveChatListener is null!\n");
            return;
        }
        mNotifyListener.onCountDataCallback(rtmpStreamSize, hlsStreamSize);
    }
    /**
     * what is ignored. Only volume reaches the listener.
     */
    public void RecAudioVolumeNative(int what,int volume) {
        if (mNotifyListener == null) {
            Log.i("JNI", "mLiveChatListener is null!\n");
            return;
        }
        mNotifyListener.onRecAudioVolumeInfoCallbackNative(volume);
    }
    /**
     * 语音采集状态
     */
    public void RecAudioRecordError(int state, int error)
    {
        // state and error are forwarded unchanged. Nothing is kept when no listener is set.
        if (mNotifyListener == null) {
            Log.i("JNI", "mLiveChatListener is null!\n");
            return;
        }
        mNotifyListener.onRecAudioRecordState(state, error);
    }

    /**
     * This and the other jni* wrappers log and then return the native status as is. No argument is
     * checked on the Java side, so range rules live in the native code.
     */
    public int jniSetClipInfo(int CaptureType,int nClipX, int nClipY, int nClipWidth,
                              int nClipHeight,int nBackColor, boolean To16, boolean FixedClipSize) {
        Log.d("JNI", "Start call SetClipInfo");
        return SetClipInfo(CaptureType, nClipX, nClipY, nClipWidth, nClipHeight, nBackColor, To16, FixedClipSize);
    }

    public int jniSetAudioInfo(int type, int audioEncodeBitrate, int channel, int aacProfile, int samplingRate, int bitsPerSample, int obUsedVolume) {
        Log.d("JNI", "Start call SetAudioInfo");
        return SetAudioInfo(type, audioEncodeBitrate, channel, aacProfile, samplingRate, bitsPerSample, obUsedVolume);
    }

    public int jniSetVideoInfo(int width, int height, int bitrate, int framerate, int slice, int keyframeInterval, int videoType) {
        Log.d("JNI", "Start call SetVideoInfo");
        return SetVideoInfo(width, height, bitrate, framerate, slice, keyframeInterval, videoType);
    }

    public int jniInitMediaSource(String szIPAddr, int dwPort) {
        return InitMediaSource(szIPAddr, dwPort);
    }

    public int jniStartRecord(String saveDir, String listFile) {
        return StartRecord(saveDir, listFile);
    }

    public int jniStopRecord() {
        return StopRecord();
    }

    public int jniStartLiveStreaming(String rtmpUrl) {
        return StartLiveStreaming(rtmpUrl);
    }

    public int jniStopLiveStreaming() {
        return StopLiveStreaming();
    }

    /**
     * The native return value is discarded, so this always reports 0.
     */
    public int jniDeInitMediaSource() {
        DeInitMediaSource();
        return 0;
    }

    public int jniStartRtc(String hlsUrl) {
        return StartRtc(hlsUrl);
    }

    public int jniStopRtc() {
        return StopRtc();
    }

    /**
     * After this call the handle is 0, and later jniGetConfig or license calls pass 0 to the
     * native side.
     */
    public int jniRelase() {
        NativeRelease(m_licenseHandle);
        m_licenseHandle = 0;
        return 0;
    }

    /**
     * Stores the credentials and derives the two extra license inputs from the Context, without
     * calling native code. The actual license check happens later in jniLicense.
     */
    public void validate(Context sContext,String accessKey,String accessSecret,String appKey) {
        context = sContext;
        this.accessKey = accessKey;
        this.accessSecret = accessSecret;
        this.appKey = appKey;
        // appName is the last path segment of dataDir. For example, "/data/user/0/com.example.app"
        // gives "com.example.app". String.split drops trailing empty strings, so a trailing slash
        // would still yield the last real segment.
        String[] array = sContext.getApplicationInfo().dataDir.split("/");
        appName = array[array.length-1];
        // path always ends in "/", so the native side can append file names directly.
        String filesPath = sContext.getFilesDir().getAbsolutePath() + "/";
        path = filesPath;
    }

    /**
     * Returns -1 without calling native code when any stored value is null. That happens when
     * validate was never called or was given a null key, secret or appKey.
     */
    public int jniLicense() {
        if (accessKey == null) return -1;
        if (accessSecret == null) return -1;
        if (appKey == null) return -1;
        if (appName == null) return -1;
        if (path == null) return -1;

        return license(m_licenseHandle,accessKey,accessSecret,appKey,appName,path);
    }
    /**
     * Computes appName and path the same way validate does, but keeps them local. Calling this
     * overload therefore does not prepare the no-argument jniLicense.
     */
    public int jniLicense(Context sContext,String accessKey,String accessSecret,String appKey) {
        Log.d("JNI", "Start call InitRecorder");
        String[] array = sContext.getApplicationInfo().dataDir.split("/");
        String appName = array[array.length-1];
        String filesPath = sContext.getFilesDir().getAbsolutePath() + "/";
        String path = filesPath;
        return license(m_licenseHandle,accessKey,accessSecret,appKey,appName,path);
    }

    public void jniSetSWBitrate(int bitrate) {
        Log.d("JNI", "Start call SetSWEncodeBitrate");
        SetSWEncodeBitrate(bitrate);
    }

    public void jniSetSWColorSpace(int colorSpace) {
        Log.d("JNI", "Start call SetSWEncodeColorSpace");
        SetSWEncodeColorSpace(colorSpace);
    }

    public void jniPause() {
        Log.d("JNI", "Start call jniPause");
        Pause();
    }

    public void jniResume() {
        Log.d("JNI", "Start call jniResume");
        Resume();
    }

    public void jniSetLogLevel(int value) {
        Log.d("JNI", "SetLogLevel: "+value);
        SetLogLevel(value);
    }

    public int jniSetAudioState(boolean disable) {
        Log.d("JNI", "Start call jniSetAudioState");
        return SetAudioState(disable);
    }
    /**
     * bFwdNum and bFwd are passed through unchanged. Their meaning is decided by the native
     * SetRemoteAudioState.
     */
    public int jniSetRemoteAudioState(int bFwdNum, boolean bFwd)
    {
        Log.d("JNI", "Start call jniSetAudioState");
        return SetRemoteAudioState(bFwdNum,bFwd);
    }
    public int jniSetAllRemoteAudioState(boolean disable)
    {
        Log.d("JNI", "Start call jniSetAudioState");
        return SetAllRemoteAudioState(disable);
    }
    public int jniSetVideoState(boolean disable) {
        Log.d("JNI", "Start call jniSetVideoState");
        return SetVideoState(disable);
    }
    public int jniSetMediaCodec(Object displayContext)
    {
        Log.d("JNI", "Start call jniForceReconnect");
        return SetMediaCodec(displayContext);
    }
    /**
     * Unlike jniSetConfig, the read side also passes m_licenseHandle to native code.
     */
    public String jniGetConfig(int index)
    {
        Log.d("JNI", "Start call  jniGetConfig");
        return GetConfig(m_licenseHandle,index);
    }
    public int jniSetConfig(int index,int value)
    {
        Log.d("JNI", "Start call  jniSetRecordFilePath");
        return SetConfig(index,value);
    }

    public int jniSetRTCInfo(String videoID, String userName, String token, int role, int nEndpointType)
    {
        Log.d("JNI", "Start call  jniSetRecordFilePath");
        return SetRTCInfo(videoID, userName,token,role,nEndpointType);
    }

    public int jniSetAPPInfo(String appID, String accessKey, String accessSecret)
    {
        Log.d("JNI", "Start call  jniSetAPPInfo");
        return SetAPPInfo(appID, accessKey,accessSecret);
    }
    public int jniSetRegisterTime(String startTime)
    {
        Log.d("JNI", "Start call  jniSetRegisterTime");
        return SetRegisterTime(startTime);
    }

    public int jniSetStartTime(String startTime)
    {
        Log.d("JNI", "Start call  jniSetStartTime");
        return SetStartTime(startTime);
    }

    public int jniSetStopTime(String stopTime)
    {
        Log.d("JNI", "Start call  jniSetStopTime");
        return SetStopTime(stopTime);
    }
    public int jniSetID(int nDeviceID, int nType, String strDeviceID, String strDeviceName)
    {
        Log.d("JNI", "Start call  jniSetID");
        return SetID(nDeviceID, nType, strDeviceID, strDeviceName);
    }
    public int jniSetCustomID(String customID)
    {
        Log.d("JNI", "Start call  jniSetCustomID");
        return SetCustomID( customID);
    }
    public int jniSetENV(String envFlag)
    {
        Log.d("JNI", "Start call  jniSetENV");
        return SetEnvInfo( envFlag);
    }

    public int jniSetNickname(String nickname)
    {
        Log.d("JNI", "Start call  jniSetNickname");
        return SetNickName( nickname);
    }
    public int jniSetRole(int role)
    {
        Log.d("JNI", "Start call  jniSetRole");
        return SetRole( role);
    }
    public int jniSetPayLoad(int payload)
    {
        Log.d("JNI", "Start call  SetPayLoad");
        return SetPayLoad(payload);
    }
    public int jniSetTimeZone(String timezone)
    {
        Log.d("JNI", "Start call  jniSetTimeZone");
        return SetTimeZone(timezone);
    }
    public int jniSetEncrypted(boolean enable)
    {
        Log.d("JNI", "Start call  jniSetEncrypted");
        return SetEncrypted( enable);
    }
    public int jniSetNetworkInfo(String type, String ssid)
    {
        Log.d("JNI", "Start call  jniSetNetworkInfo");
        return SetNetworkInfo( type, ssid);
    }

    public int jniSetDeviceID(String strMACAddress, String strSerialNumber)
    {
        Log.d("JNI", "Start call  jniSetDeviceID");
        return SetDeviceID( strMACAddress, strSerialNumber);
    }
    public int jniSetDeviceInfo_OS(String strOS, String strOSVersion, String strModel)
    {
        Log.d("JNI", "Start call  jniSetDeviceInfo_OS");
        return SetDeviceInfoOS(strOS,strOSVersion,strModel);
    }
    public int jniSetDeviceInfo_Processor(String strVendor, String strFamily, int nCores)
    {
        Log.d("JNI", "Start call  jniSetDeviceInfo_Processor");
        return SetDeviceInfoProcessor(strVendor, strFamily, nCores);
    }
    public int jniSetDeviceInfo_Resolution(int width, int height)
    {
        Log.d("JNI", "Start call  jniSetDeviceInfo_Resolution");
        return SetDeviceInfoResolution(width, height);
    }
    public int jniSetDataMode(String dataMode)
    {
        Log.d("JNI", "Start call  jniSetDataMode");
        return SetDataMode( dataMode);
    }
    public int jniSetProductId(String productId)
    {
        Log.d("JNI", "Start call  jniSetProductId");
        return SetProductId( productId);
    }
    public int jniSetXY(double longitude, double latitude)
    {
        Log.d("JNI", "Start call  jniSetXY");
        return SetXY( longitude,  latitude);
    }

    public int jniSetCommunicationVersion()
    {
        Log.d("JNI", "Start call  SetCommunicationVersion");
        return SetCommunicationVersion();
    }

    public String jniGetCommunicationVersion()
    {
        Log.d("JNI", "Start call  GetCommunicationVersion");
        return GetCommunicationVersion();
    }
    public int jniSetDataGuard(long DataGuard)
    {
        Log.d("JNI", "Start call  SetDataGuard");
        return SetDataGuard( DataGuard);
    }

    /**
     * The native call fills the caller's array datas. mLogo is only allocated here, on the first
     * call, and is not passed on.
     */
    public void jniGetLogoData(byte[] datas){
        Log.d("JNI", "jniGetLogoData "+ 1641);
        if(mLogo == null){
            mLogo = new byte[3849];
        }
        getLogoData(datas);
    }

    public int jniSetRtcMode(int rtcMode)
    {
        Log.d("JNI", "Start call  SetRtcMode");
        return SetRtcMode(rtcMode);
    }

    public int jniSetTransportType(int transportType)
    {
        Log.d("JNI", "Start call  SetTransportType");
        return SetTransportType(transportType);
    }

    /**
     * An inner, non-static class, so it changes the outer audioManager directly. A wired headset
     * plug or unplug switches the speakerphone. Bluetooth headset changes are only logged.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                int state = intent.getIntExtra("state", 0);
                // Intent.ACTION_HEADSET_PLUG reports state 0 for unplugged, which turns the
                // speakerphone on, and 1 for plugged, which turns it off. A missing extra defaults
                // to 0, and any other value leaves the routing unchanged.
                if (state == 0) {
                    printLog(0, "ACTION_HEADSET_PLUG state == 0\n");
                    audioManager.setSpeakerphoneOn(true);
                }
                else if (state == 1) {
                    printLog(0, "ACTION_HEADSET_PLUG state == 1\n");
                    audioManager.setSpeakerphoneOn(false);
                }
            }
            else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                // The headset profile state is read from the default adapter rather than from the
                // intent extras. It is queried a second time for the connected branch.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // 0 is BluetoothProfile.STATE_DISCONNECTED. States other than disconnected and
                // connected, such as connecting, produce no log.
                if(adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == 0) {
                    printLog(0, "BluetoothHeadset STATE_DISCONNECTED \n");
                }
                else if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    printLog(0, "BluetoothHeadset STATE_CONNECTED \n");
                }
            }

        }
    }

    /**
     * Byte size of mReceivedVideoData, set in the constructor.
     */
    private static final int video_max_bufferSize = 3110400;
    private native void getLogoData(byte[] stData);
    private native int NativeInit();
    private native int NativeRelease(int hHandle);
    private native int SetVideoInfo(int width, int height, int bitrate,
                                    int framerate, int slice, int keyframeInterval,int videoType);
    private native int SetClipInfo(int CaptureType,int nClipX, int nClipY, int nClipWidth,
                                   int nClipHeight,int nBackColor, boolean To16, boolean FixedClipSize);
    private native int SetAudioInfo(int type, int audioBitrate, int channel,
                                    int aacProfile, int samplingRate, int bitsPerSample, int obUsedVolume);

    private native int InitMediaSource(String szIPAddr, int dwPort);
    private native int DeInitMediaSource();

    // native interface
    private native int StartRecord(String fileName, String listFile);
    private native int StopRecord();
    private native int StartLiveStreaming(String rtmpUrl);
    private native int StopLiveStreaming();

    private native int StartRtc(String rtcUrl);
    private native int StopRtc();

    private native int SendAECRefData(byte[] nData, int nLen);
    private native int SetAECDelay(int nDelay);
    private native int SetAECState(boolean disable);

    private native void SetSWEncodeBitrate(int bitrate);
    private native void SetSWEncodeColorSpace(int colorSpace);

    private native void Pause();
    private native void Resume();
    private native int SetAudioState(boolean disable);
    private native int SetRemoteAudioState(int bFwdNum, boolean bFwd);
    private native int SetAllRemoteAudioState(boolean disable);
    private native int SetVideoState(boolean disable);
    private native int SetMediaCodec(Object displayContext);
    private native String  GetConfig(int hHandle,int index);

    private native int SetConfig(int index,int value);
    private native int SetRTCInfo(String videoID, String userName, String token, int role,int nEndpointType);

    private native int SetAPPInfo(String appID, String accessKey, String accessSecret);
    private native int SetRegisterTime(String startTime);
    private native int SetStartTime(String startTime);
    private native int SetStopTime(String stopTime);
    private native int SetID(int nDeviceID, int nType, String strDeviceID, String strDeviceName);
    private native int SetCustomID(String customID);
    private native int SetEnvInfo(String envFlag);
    private native int SetNickName(String nickName);
    private native int SetRole(int role);
    private native int SetPayLoad(int payload);
    private native int SetTimeZone(String strSample);
    private native int SetEncrypted(boolean enable);
    private native int SetNetworkInfo(String type,String ssid);
    private native int SetDeviceID(String strMACAddress,String strSerialNumber);
    private native int SetDeviceInfoOS(String strOS,String strOSVersion,String strModel);
    private native int SetDeviceInfoProcessor(String strVendor,String strFamily,int nCores);
    private native int SetDeviceInfoResolution(int width, int height);
    private native int SetDataMode(String dataMode);
    private native int SetProductId(String productId);
    private native int SetXY(double longitude, double latitude);
    private native int SetCommunicationVersion();
    private native String GetCommunicationVersion();
    private native int SetDataGuard(long DataGuard);
    private native int SetRtcMode(int rtcMode);
    private native int SetTransportType(int transportType);

    private native int license(int hHandle,String accessKey,String accessSecret,String appKey,String appName,String path);

    private native void SetLogLevel( int logLevel);


    /**
     * livechat interface
     */
    /**
     *livechat相关的私有成员变量
     */
    private ArcRtcEngineListener mLiveChatListener = null;
    private ArcRemoteDataReceiveListener mDataRecvListener = null;
    private AudioManager audioManager = null;
    /**
     * Only logs focus changes and never pauses or ducks playback. initLiveChat and leaveLiveChat
     * must pass this same instance so that abandonAudioFocus matches the earlier request.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChange = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN: {
                    printLog(0, "AudioManager.AUDIOFOCUS_GAIN \n");
                }
                break;

                case AudioManager.AUDIOFOCUS_LOSS: {
                    printLog(0, "AudioManager.AUDIOFOCUS_LOSS \n");
                }
                break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    printLog(0, "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT \n");
                }
                break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                    printLog(0, "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK \n");
                }
                break;
            }
        }
    };
    private Context mContext;
    private HeadsetPlugReceiver headsetPlugReceiver = null;
    private boolean bRegister = false;
    private int mUserType;
    /**
     * Set by initLiveChat and cleared by leaveLiveChat. isInit reports it.
     */
    private boolean mbLiveChatInited = false;
    private boolean mbLiveChatStarted = false;
    /**
     * Set by the render thread whenever it sends at least one frame in a pass. It decides whether
     * that pass ends with a 20 ms wait.
     */
    private boolean mbHaveVideoData;
    /**
     * Set by RecVideoDataCallback under m_recVideoDataLock and cleared by ReceivedVideoThread
     * after it copies the frame. It is a single flag, not a counter.
     */
    private boolean mbReceivedOneVideoData;
    private boolean mbReceivedOneAudioData;
    private int mLiveChatMode = 1;
    /**
     * Read only when RecAudioInfoCallback creates a LiveChatAudioPlayer, so it must be set through
     * setStreamMusic before that.
     */
    private boolean bStreamMusic = false;
    /**
     * Gates every printLog call and is copied into each audio player when the player is created.
     */
    private boolean bOpenLogOutput = false;

    /**
     * The monitor RemoteVideoRenderThread waits on. It is null whenever no render thread exists,
     * and readers copy it into a local before synchronizing.
     */
    private Object m_videoRenderLock = null;
    private RemoteVideoRenderThread m_videoRenderThread = null;
    /**
     * The receive thread waits on this lock, and RecAudioDataCallback notifies it. While it is
     * null, data callbacks take the direct NofifyAudioReceived path.
     */
    private Object m_recAudioDataLock;
    private ReceivedAudioThread m_recAudioThread;
    private Object m_recVideoDataLock;
    private ReceivedVideoThread m_recVideoThread;

    /**
     * This is the caller's list from initLiveChat, not a copy. The render thread removes entries
     * from it while running and sets this field to null when it exits, so the caller's list ends
     * up emptied.
     */
    private ArrayList<ArcRemoteRender> mRemoteRenderListRef = null;
    //---------------------------------------------------------------------------
    private byte[] mReceivedVideoData = null;
    /**
     * The fields below hold the metadata of the latest RecVideoDataCallback. Each callback
     * overwrites them, and ReceivedVideoThread reads them after waking, so only the newest values
     * are seen.
     */
    private int mVideoSize = 0;
    private long mReceivedVideoDataLength = 0;
    private long mReceivedVideoTimestamp = 0;
    private String mReceivedVideoMixedId = null;
    private int mReceivedVideoRotation = 0;

    private ArrayList<LiveChatReceivedVideoData> mLiveChatVideoList = null;
    private ReentrantReadWriteLock mLiveChatVideoListLock = new ReentrantReadWriteLock();
    /**
     * Slot count passed to each LiveChatReceivedVideoData. When videoEmptyList has no free index,
     * receiveVideoData drops the frame instead of waiting.
     */
    private final int VIDEO_MAX_SIZE = 2;

    //---------------------------------------------------------------------------
    private byte[] mReceivedAudioData = null;
    /**
     * Byte length of mReceivedAudioData, fixed in the constructor.
     */
    private int mAudioSize = 0;
    private long mReceivedAudioDataLength = 0;
    private long mReceivedAudioTimestamp = 0;
    private String mReceivedAudioMixedId = null;
    /**
     * In this class every entry added here is keyed "audioMix". It is guarded by
     * mLiveChatAudioListLock, and removeAllLiveChatUser sets it to null.
     */
    private ArrayList<LiveChatReceivedAudioData> mLiveChatAudioList = null;
    private ReentrantReadWriteLock mLiveChatAudioListLock = new ReentrantReadWriteLock();
    /**
     * Filled in step with mLiveChatAudioList by RecAudioInfoCallback, so each data entry has a
     * player with the same id.
     */
    private ArrayList<LiveChatAudioPlayer> mAudioPlayerList = null;
    /**
     * Slot count passed to each LiveChatReceivedAudioData. When the empty list is exhausted,
     * receiveAudioData drops the packet.
     */
    private final int AUDIO_MAX_SIZE = 6;

    private TalmeRexSEI mVideoSEIInfo = new TalmeRexSEI(false,0,0,0,0,0,0);
    private TalmeRexSEICallBack mVideoSEICallBack = null;
    private native int SetIniPath(String iniPath);
    private native int AddMember(String userId, int nStreamType);
    private native int LeaveMember(String userId);
    private native int SetDisplaySurface(String userId, Surface surface);

    private native int stopRenderNative(String userId);
    private native int startRenderNative(String userId, Surface surface);
    private native int removeRemoteVideoCanvasNative(String userId);
    private native int setRemoteVideoCanvasNative(String userId, Surface surface, int renderMode);

    /**
     * Called after the shared video buffer has been handled: by ReceivedVideoThread after its
     * copy, or directly by RecVideoDataCallback when no receive thread exists.
     */
    private native int NofifyVideoReceived();
    private native int NofifyAudioReceived();

    /**
     * Type 1 logs at error level, and any other type logs at info level. Nothing is logged while
     * openLog(false) is in effect.
     */
    private void printLog(int type, String info) {
        if(!bOpenLogOutput)
            return;
        if(type == 1)
            Log.e("RecordJNI", info);
        else
            Log.i("RecordJNI", info);
    }

    /**
     * Tears down in a fixed order. It queues a leave for every render, then asks the render thread
     * to exit without joining it. After that it stops the receive threads and audio, releases
     * audio focus, clears the slot lists and drops the shared buffers. Render teardown can
     * therefore still be running when this returns.
     */
    public int leaveLiveChat()
    {
        printLog(0, "leaveLiveChat \n");

        // The leave requests are queued before exitThread, so the render thread processes them at
        // the top of its next pass. It then also runs its shutdown block.
        if(m_videoRenderThread != null) {
            if(mRemoteRenderListRef != null) {
                for(int i = 0; i < mRemoteRenderListRef.size(); ++i) {
                    String uid = mRemoteRenderListRef.get(i).getUserId();
                    m_videoRenderThread.requestLeaveMember(uid);
                }
            }
        }

        // The lock and thread fields are cleared right away. receiveVideoData then finds no render
        // lock to notify.
        if(m_videoRenderThread != null) {
            m_videoRenderThread.exitThread();
            m_videoRenderLock = null;
            m_videoRenderThread = null;
        }

        // The receive threads stop before the lists are cleared, and their lock fields become
        // null. Any later data callbacks go straight to the Nofify* calls.
        exitDataReceiveThread();
        stopAudio();
        // Uses the same listener instance passed to requestAudioFocus in initLiveChat.
        audioManager.abandonAudioFocus(mAudioFocusChange);
        removeAllLiveChatUser();
        mbLiveChatStarted = false;
        mbLiveChatInited = false;

        // After these fields are nulled, receiveVideoData and receiveAudioData return early
        // because their source buffer is null.
        mReceivedVideoData = null;
        mReceivedAudioData = null;
        mLiveChatAudioList = null;
        mAudioPlayerList = null;
        mLiveChatVideoList = null;

        printLog(0, "leaveLiveChat out !\n");
        return 0;
    }

    /**
     * The render removal is queued first, so the user's render stops receiving frames even if the
     * native LeaveMember then fails. On a native error the code is returned and the Java slot data
     * stays in place.
     */
    public int leaveMember(String userId)
    {
        printLog(0, "LeaveMember: " + userId);
        int ret = 0;
        if(m_videoRenderThread != null) {
            m_videoRenderThread.requestLeaveMember(userId);
        }

        ret = LeaveMember(userId);
        if(ret != 0) {
            printLog(1, "LeaveMember error : " + ret);
            return ret;
        }

        return removeLiveChatUser(userId);
    }
    /**
     * Leaves only on the native side. Renders, slot lists and audio players for the user are
     * untouched.
     */
    public int leaveMemberNative(String userId)
    {
        printLog(0, "leaveMemberNative: " + userId);
        int ret = 0;

        ret = LeaveMember(userId);
        if(ret != 0) {
            printLog(1, "LeaveMember error : " + ret);
            return ret;
        }

        return 0;
    }
    /**
     * Only the native side is told. Java slot entries for the user appear later, through
     * RecVideoInfoCallback.
     */
    public int addMember(String userId, int nStreamType)
    {
        printLog(0, "addMember: " + userId);
        return AddMember(userId, nStreamType);
    }

    /**
     * Empties and nulls the player list, the audio list and the video list, in that order. Only
     * the two data lists are changed under their write locks. After one call all three are null,
     * so a second call takes the early return.
     */
    public int removeAllLiveChatUser()
    {
        printLog(0, "removeAllLiveChatUser ");

        // Returns only when both data lists are already null. If exactly one were null, the code
        // below would still dereference both.
        if(mLiveChatAudioList == null && mLiveChatVideoList == null)
            return 0;

        //Remove all AudioPlayer
        while (mAudioPlayerList.size() != 0) {
            mAudioPlayerList.get(0).stopAudio();
            mAudioPlayerList.remove(0);
        }
        mAudioPlayerList = null;

        // The list is set to null while the write lock is still held. A reader that rechecks under
        // the read lock in getReceiveAudioData then sees either the full list or null.
        mLiveChatAudioListLock.writeLock().lock();
        printLog(0, Thread.currentThread().getName() + " removeAllLiveChatUser ready to write audiolist");
        while (mLiveChatAudioList.size() != 0) {
            mLiveChatAudioList.remove(0);
        }
        mLiveChatAudioList = null;
        printLog(0, Thread.currentThread().getName() + " removeAllLiveChatUser end to write audiolist");
        mLiveChatAudioListLock.writeLock().unlock();

        mLiveChatVideoListLock.writeLock().lock();
        printLog(0, Thread.currentThread().getName() + " removeAllLiveChatUser ready to write videolist");
        while (mLiveChatVideoList.size() != 0) {
            mLiveChatVideoList.remove(0);
        }
        mLiveChatVideoList = null;
        printLog(0, Thread.currentThread().getName() + " removeAllLiveChatUser end to write videolist");
        mLiveChatVideoListLock.writeLock().unlock();

        return 0;
    }

    /**
     * Removes the user's video entry, audio player and audio entry. A user that is absent from a
     * list is skipped. Each lookup takes the read lock, and each removal takes the write lock
     * separately.
     */
    public int removeLiveChatUser(String userId) {
        printLog(0, "removeLiveChatUser userId = " + userId);
        if(mLiveChatAudioList == null && mLiveChatVideoList == null) {
            Log.d("RecordJNI", "mLiveChatAudioList/mLiveChatVideoList = NULL " + userId);
            return 0;
        }

        // The entry is found under the read lock, and remove below matches it by identity. If
        // another thread changes the list between the two locks, remove just finds nothing.
        LiveChatReceivedVideoData lcVideoData = getReceiveVideoData(userId);
        if(lcVideoData != null) {

            mLiveChatVideoListLock.writeLock().lock();
            printLog(0, Thread.currentThread().getName() + "removeLiveChatUser ready to write video" + userId);
            mLiveChatVideoList.remove(lcVideoData);
            printLog(0, Thread.currentThread().getName() + "removeLiveChatUser end to write video" + userId);

            mLiveChatVideoListLock.writeLock().unlock();
        }

        //Remove AudioPlayer
        for (int i = 0; i < mAudioPlayerList.size(); i++) {
            // Only the first player with this id is stopped and removed. Every player in this
            // class has the id "audioMix", so a player is removed here only when that id is
            // passed.
            if (mAudioPlayerList.get(i).mUserId.equals(userId)) {
                mAudioPlayerList.get(i).stopAudio();
                mAudioPlayerList.remove(i);
                break;
            }
        }

        // Audio entries are also keyed "audioMix", so a per-user id finds no audio entry here.
        LiveChatReceivedAudioData lcAudioData = getReceiveAudioData(userId);
        if(lcAudioData != null) {
            mLiveChatAudioListLock.writeLock().lock();
            printLog(0, Thread.currentThread().getName() + "removeLiveChatUser ready to write audio" + userId);
            mLiveChatAudioList.remove(lcAudioData);
            printLog(0, Thread.currentThread().getName() + "removeLiveChatUser end to write audio" + userId);

            mLiveChatAudioListLock.writeLock().unlock();
        }
        return 0;
    }

    /**
     * Receives the live-chat callbacks, the info, error, volume and video ones, including the
     * first-frame notice from the render thread.
     */
    public void setLiveChatListener( ArcRtcEngineListener sStMapEngineListener)
    {
        mLiveChatListener = sStMapEngineListener;
    }
    /**
     * Stored only. No method of this class reads mDataRecvListener.
     */
    public void setVideoRecvListener(ArcRemoteDataReceiveListener sStMapVideoRecvListener)
    {
        mDataRecvListener = sStMapVideoRecvListener;
    }

    /**
     * Requests audio focus and stores the caller's render list for the render thread to use. It
     * returns -1 only when the list is null. A failed focus request is logged, and initialisation
     * still succeeds.
     */
    public int initLiveChat( String stMapUserId, int stMixedId,
                                    ArrayList<ArcRemoteRender> stMRenderList)
    {
        if(stMRenderList == null)
        {
            printLog(1, "mRemoteRenderList == null!\n");
            return  -1;
        }
        boolean bStream = bStreamMusic;
        // Asks for full, non-transient focus on the music stream. The result only chooses which
        // log line is written.
        int result = audioManager.requestAudioFocus(mAudioFocusChange, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        {
            printLog(0, "AudioManager.AUDIOFOCUS_REQUEST_GRANTED \n");
        }
        else
        {
            printLog(0, "AudioManager.AUDIOFOCUS_REQUEST_FAILED \n");
        }

        String uId = String.valueOf(stMixedId);
        if(uId == null)
        {
            printLog(1, "initLiveChat stMapUserId = null!\n");
            return  -1;
        }

        // The flag is set before mRemoteRenderListRef, and nothing reads the two together, so
        // their order does not matter to the code shown.
        mbLiveChatInited = true;
        mRemoteRenderListRef = stMRenderList;

        return 0;
    }

    /**
     * Stops every player but leaves them in the list. removeAllLiveChatUser later stops them again
     * and removes them.
     */
    private void stopAudio() {
        if(mAudioPlayerList == null)
            return;

        for (LiveChatAudioPlayer a : mAudioPlayerList) {
            a.stopAudio();
        }

    }

    /**
     *livechat通知消息
     */
    public boolean isInit() {
        // True between initLiveChat and leaveLiveChat.
        return mbLiveChatInited;
    }

    /**
     * Handles two codes. 65552 is forwarded as onInfoCallBack(what, mainInfoId), so the listener
     * receives what in the first argument, and subInfo is only logged. 131073 is forwarded as
     * onRecVideoDataCallback(what, subInfo). Other codes are dropped.
     */
    public void PushInfoCallBack(int what ,int mainInfoId,String subInfo)
    {
        // This log runs before the listener check, so it appears even when no listener is set.
        if (what == 65552 && mainInfoId == 12296) {
            printLog(0, "PushInfoCallBack receive CameraTypes.MEDIA_LIVECHAT_INFO_SENDHELLO!");
        }

        if(mLiveChatListener == null) {
            return;
        }

        switch (what) {
            case 65552:
                printLog(0, "PushInfoCallBack  CameraTypes.MEDIA_LIVECHAT_INFO mainInfoId = " + mainInfoId + "; subInfo = " + subInfo);
                Message msg = new Message();
                msg.what = what;
                msg.arg1 = mainInfoId;
                msg.obj = subInfo;
                mLiveChatListener.onInfoCallBack(what, mainInfoId);
                break;
            case 131073:
                printLog(0, "PushInfoCallBack  CameraTypes.MEDIA_LIVECHAT_VIDEO_INFO mainInfoId = " + mainInfoId + "; subInfo = " + subInfo);
                mLiveChatListener.onRecVideoDataCallback(what, subInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Only code 65553 reaches the listener, with the main and sub error ids. The first log line
     * runs for every call that has logging enabled.
     */
    public void PushErrorCallBack(int what, int mainErrorId, int subErrorId) {
        printLog(1, "PushErrorCallBack what = " + what + " mainErrorId = " + mainErrorId + "; subErrorId = " + subErrorId);
        if(mLiveChatListener == null) {
            printLog(1, "mLiveChatListener is null!\n");
            return;
        }

        switch (what) {
            case 65553:
                printLog(1, "PushErrorCallBack  CameraTypes.MEDIA_LIVECHAT_ERROR mainErrorId = " + mainErrorId + "; subErrorId = " + subErrorId);
                Message msg = new Message();
                msg.what = what;
                msg.arg1 = mainErrorId;
                msg.arg2 = subErrorId;
                mLiveChatListener.onErrorCallback(mainErrorId, subErrorId);
                break;
            default:
                break;
        }
    }

    /**
     *livechat功能
     */
    public void AudioVolumeInfoCallback(String userid, int volume, int totalVolume)
    {
        // Uses Log.i directly, so this line is written even when openLog is off.
        Log.i("JNI", "AudioVolumeInfoCallback userId = " + userid
                + " volume = " + volume + " totalVolume = " + totalVolume + "\n");

        if(mLiveChatListener == null) {
            Log.i("JNI", "mLiveChatListener is null!\n");
            return;
        }

        mLiveChatListener.onRecAudioVolumeInfoCallback(userid, volume, totalVolume);
    }

    /**
     * Records the packet metadata and hands the copy to ReceivedAudioThread. When that thread does
     * not exist yet, for example before the first RecAudioInfoCallback, the native side is
     * acknowledged at once and the packet is not copied.
     */
    public void RecAudioDataCallback(int inLength,int lTimeStamp ,String mixedId) {
        // These fields are written before the null check below, so even a call with a null id
        // overwrites the length and timestamp.
        mReceivedAudioDataLength = inLength;
        mReceivedAudioTimestamp = lTimeStamp;
        mReceivedAudioMixedId = mixedId;
        printLog(0, "RecAudioDataCallback mReceivedAudioTimestamp = " + mReceivedAudioTimestamp + "; mReceivedAudioMixedID = " + mReceivedAudioMixedId);
        if(mReceivedAudioMixedId == null) {
            printLog(0, "RecAudioDataCallback invalid mixedID!");
            return;
        }

        // The field is read once into a local, because exitDataReceiveThread may set it to null
        // concurrently. Checking and locking the same reference avoids synchronizing on null.
        Object recAudioLock = m_recAudioDataLock;
        if(recAudioLock != null) {
            synchronized (recAudioLock) {
                mbReceivedOneAudioData = true;
                recAudioLock.notify();
            }
        }
        else {
            // No thread will copy the data, so the native side is released immediately.
            NofifyAudioReceived();
        }
    }
    /**
     * The same TalmeRexSEI instance is filled and passed on every call. A listener that keeps it
     * sees it overwritten by the next callback.
     */
    public void RecVideoSEICallback(boolean mbExist, int mX, int mY, int mWidth, int mHeight, int mPresentWidth, int mPresentHeight)
    {
        printLog(0, "RecVideoSEICallback x,y,w,h,pw,ph = " + mX + ":" + mY + ":" + mWidth + ":" + mHeight + ":" + mPresentWidth + ":" + mPresentHeight);
        // The fields are stored even when no callback is registered, so mVideoSEIInfo always holds
        // the last values received.
        mVideoSEIInfo.mbExist = mbExist;
        mVideoSEIInfo.mX = mX;
        mVideoSEIInfo.mY = mY;
        mVideoSEIInfo.mWidth = mWidth;
        mVideoSEIInfo.mHeight = mHeight;
        mVideoSEIInfo.mPresentWidth = mPresentWidth;
        mVideoSEIInfo.mPresentHeight = mPresentHeight;
        if(mVideoSEICallBack!=null){
            mVideoSEICallBack.onFrame(mVideoSEIInfo);
        }
    }
    public void setVideoSEICallBack(TalmeRexSEICallBack listener)
    {
        mVideoSEICallBack =  listener;
    }

    /**
     * Starts ReceivedAudioThread on the first call, then makes sure exactly one "audioMix" slot
     * entry and player exist. The reported channel count, bit depth, sample rate and mixedId do
     * not affect the entry. Only lAudioType is used. A repeated call finds the existing "audioMix"
     * entry and adds nothing.
     */
    public void RecAudioInfoCallback(int lAudioType,int lChannel,int lBitsPerSample,int lSamplingRate,String mixedId)
    {
        printLog(0, "RecAudioInfoCallback lAudioType = " + lAudioType + "; lChannel = " + lChannel + "; lSamplingRate = " + lSamplingRate
                + "; lBitsPerSample = " + lBitsPerSample + " mixedID = " + mixedId);
        if(mixedId == null) {
            printLog(0, "RecAudioInfoCallback invalid mixedID!");
            return;
        }

        // The thread starts even when the list check below returns early, so after
        // removeAllLiveChatUser a receive thread can exist with no entry to fill.
        if(m_recAudioThread == null) {
            m_recAudioDataLock = new Object();
            m_recAudioThread = new ReceivedAudioThread(m_recAudioDataLock);
            m_recAudioThread.setName("ReceiveAudio");
            printLog(0, "m_recAudioThread tid : " + m_recAudioThread.getId());
            this.m_recAudioThread.start();
        }

        if(mLiveChatAudioList == null) {
            return;
        }

        boolean bFind = false;
        mLiveChatAudioListLock.writeLock().lock();
        printLog(0, "RecAudioInfoCallback " + Thread.currentThread().getName() + " ready to write audio");

        // all remote audio is played through one mixed stream: mono, 16 kHz, 16 bit
        int i =0;
        bFind = false;
        // Both branches add the same pair. The non-empty branch first searches for an existing
        // "audioMix" entry so that the entry is not added twice.
        if(mLiveChatAudioList.size()!= 0) {
            printLog(0, "2 mixedID no process: " + "audioMix");
            for(i=0; i<mLiveChatAudioList.size(); i++){
                if(mLiveChatAudioList.get(i).userId.equals("audioMix")){
                    bFind = true;
                    printLog(0, "2Found mLiveChatAudioList.get(i).userId : " + mLiveChatAudioList.get(i).userId);
                    break;
                }
            }
            if( bFind == false ) {
                AudioInfo audioInfo = new AudioInfo(lAudioType, 1, 16000, 16);
                LiveChatReceivedAudioData lcAudioData = new LiveChatReceivedAudioData(AUDIO_MAX_SIZE, "audioMix", audioInfo);
                LiveChatAudioPlayer auPlayer = new LiveChatAudioPlayer("audioMix", audioInfo, bStreamMusic);
                auPlayer.openLog(bOpenLogOutput);
                auPlayer.setLiveChat(this);
                // The data entry and its player are added under the same write lock, so readers
                // never see one without the other in mLiveChatAudioList.
                mLiveChatAudioList.add(lcAudioData);
                mAudioPlayerList.add(auPlayer);
            }
        }
        else {
            printLog(0, "1mixedID : " + "audioMix");
            AudioInfo audioInfo = new AudioInfo(lAudioType, 1, 16000, 16);
            LiveChatReceivedAudioData lcAudioData = new LiveChatReceivedAudioData(AUDIO_MAX_SIZE, "audioMix", audioInfo);
            LiveChatAudioPlayer auPlayer = new LiveChatAudioPlayer("audioMix", audioInfo, bStreamMusic);
            auPlayer.openLog(bOpenLogOutput);
            auPlayer.setLiveChat(this);
            mLiveChatAudioList.add(lcAudioData);
            mAudioPlayerList.add(auPlayer);
        }

        printLog(0, "RecAudioInfoCallback " + Thread.currentThread().getName() + " end to write audio");
        mLiveChatAudioListLock.writeLock().unlock();
    }

    /**
     * Same hand-off as RecAudioDataCallback for video. Here a null id is rejected before any field
     * is overwritten, and the rotation is also recorded.
     */
    public void RecVideoDataCallback(int inLength,int lTimeStamp ,String mixedId, int nRotate) {

        printLog(0, "RecVideoDataCallback() dataLength = " + inLength + "; timestamp = " + lTimeStamp +
                "; mixedID = " + mixedId + "; rotation = " + nRotate);
        if(mixedId == null) {
            printLog(0, "RecVideoDataCallback() invalid mixedID");
            return;
        }

        mReceivedVideoDataLength = inLength;
        mReceivedVideoTimestamp = lTimeStamp;
        mReceivedVideoMixedId = mixedId;
        mReceivedVideoRotation = nRotate;
        // Read once into a local for the same reason as in RecAudioDataCallback:
        // exitDataReceiveThread may null the field meanwhile.
        Object recVideoLock = m_recVideoDataLock;
        if(recVideoLock != null) {
            synchronized (recVideoLock) {
                mbReceivedOneVideoData = true;
                recVideoLock.notify();
            }
        }
        else {
            NofifyVideoReceived();
        }
    }

    /**
     * On the first call it starts both ReceivedVideoThread and RemoteVideoRenderThread. It then
     * creates a slot entry for lMixedId or updates an existing one. Each distinct id gets its own
     * entry, unlike audio, which always uses the mixed "audioMix" entry.
     */
    public void RecVideoInfoCallback(int lVideoType, int lWidth, int lHeight, int dwfFPS, int lBitrate, String lMixedId) {

        printLog(0, "RecVideoInfoCallback lVideoType = " + lVideoType + "; lWidth = " + lWidth + "lHeight = " + lHeight
                + "; dwfFPS = " + dwfFPS + "; lBitrate = " + lBitrate + "; lMixedId = " + lMixedId);

        if (lMixedId == null) {
            printLog(0, "RecVideoInfoCallback invalid MixedId!");
            return;
        }

        if (m_recVideoThread == null) {
            m_recVideoDataLock = new Object();
            m_recVideoThread = new ReceivedVideoThread(m_recVideoDataLock);

            m_recVideoThread.setName("ReceiveVideo");
            printLog(0, "RecVideoInfoCallback create ReceivedVideoThread tid : " + m_recVideoThread.getId());
            this.m_recVideoThread.start();
        }

        // The render thread reads mRemoteRenderListRef. If initLiveChat has not supplied it, the
        // thread finds it null on its first pass and exits.
        if (m_videoRenderThread == null) {
            m_videoRenderLock = new Object();
            m_videoRenderThread = new RemoteVideoRenderThread(m_videoRenderLock);

            m_videoRenderThread.setName("RemoteVTrigger");
            printLog(0, "RecVideoInfoCallback create RemoteVideoRenderThread tid : " + m_videoRenderThread.getId());
            this.m_videoRenderThread.start();
        }

        // Both threads are already started when this early return is taken.
        if (mLiveChatVideoList == null) {
            return;
        }

        boolean bFind = false;
        mLiveChatVideoListLock.writeLock().lock();
        printLog(0, "RecVideoInfoCallback " + Thread.currentThread().getName() + " ready to write video");

        int i;
        bFind = false;
        // For an existing id only the dimensions can change. For example, an entry at 640x480 that
        // receives 1280x720 is resized through ResetWH(1280, 720). The same size only logs, and
        // fps and bitrate are never updated.
        for (i = 0; i < mLiveChatVideoList.size(); i++) {
            if (mLiveChatVideoList.get(i).userId.equals(lMixedId)) {
                bFind = true;
                //change width and height
                if (mLiveChatVideoList.get(i).getVideoInfo().lWidth != lWidth ||
                        mLiveChatVideoList.get(i).getVideoInfo().lHeight != lHeight) {
                    printLog(0, "ResetWH width, height: " + lWidth + " " + lHeight + " !\n");
                    mLiveChatVideoList.get(i).ResetWH(lWidth, lHeight);
                }
                printLog(0, "Reject video stream " + lMixedId + " already exist, reset width, height: " + lWidth + " " + lHeight + " !\n");
                break;
            }
        }

        // A new id gets a VideoInfo built from this call and VIDEO_MAX_SIZE slots.
        if (bFind == false) {
            VideoInfo videoInfo = new VideoInfo(lVideoType, lWidth, lHeight, dwfFPS, lBitrate, lMixedId);
            LiveChatReceivedVideoData lcVideoData = new LiveChatReceivedVideoData(VIDEO_MAX_SIZE, lMixedId, videoInfo);

            // add to list
            mLiveChatVideoList.add(lcVideoData);

        }

        printLog(0, "RecVideoInfoCallback " + Thread.currentThread().getName() + " end to write video");
        mLiveChatVideoListLock.writeLock().unlock();
    }
    public int setIniPath(String configFilePath)
    {
        printLog(0, "Start call setIniPath: " + configFilePath);
        return SetIniPath(configFilePath);
    }
    /**
     *设置某个index 的视频数据已使用
     * @param index index索引
     * @param userid userid
     */
    public void setVideoDataUsedIndex(int index,String userid) {
        LiveChatReceivedVideoData lcVideoData = getReceiveVideoData(userid);
        if (lcVideoData == null) return;

        synchronized (lcVideoData.videoEmptyLock) {
            lcVideoData.videoEmptyList.add(Integer.valueOf(index));
        }
    }

    /**
     * Mirror of setVideoDataUsedIndex for audio. The index returns to the tail of audioEmptyList
     * under audioEmptyLock.
     */
    public void setAudioDataUsedIndex(int index,String userid) {
        LiveChatReceivedAudioData lcAudioData = getReceiveAudioData(userid);
        if (lcAudioData == null) return;

        printLog(0, "setAudioDataUsedIndex index= "+index+" ; userId="+userid );
        synchronized (lcAudioData.audioEmptyLock) {
            lcAudioData.audioEmptyList.add(Integer.valueOf(index));
        }
    }

    /**
     *获取JNI中的私有变量
     */

    public byte[] getReceivedVideoData() {
        printLog(0, "getReceivedVideoData() mReceivedVideoData = " + mReceivedVideoData);
        return mReceivedVideoData;
    }

    private void setReceivedVideoData(byte[] videoData) {
        mReceivedVideoData = videoData;
    }

    private long getReceivedVideoTimestamp() {
        return mReceivedVideoTimestamp;
    }

    private void setReceivedVideoTimestamp(long time) {
        mReceivedVideoTimestamp = time;
    }

    public byte[] getReceivedAudioData() {
        return mReceivedAudioData;
    }

    private void setReceivedAudioData(byte[] audioData) {
        mReceivedAudioData = audioData;
    }

    public long getReceivedAudioTimestamp() {
        return mReceivedAudioTimestamp;
    }

    private void setReceivedAudioTimestamp(long time) {
        mReceivedAudioTimestamp = time;
    }

    /**
      *获取未被使用的视频数据
      * @param userid userid
     */
    public LiveChatVideoInfo getOneVideoData(String userid) {
        Integer index;
        LiveChatReceivedVideoData lcVideoData = getReceiveVideoData(userid);
        if(lcVideoData == null) {
            printLog(0, "getOneVideoData receivedVideoData = null !");
            return null;
        }

        synchronized (lcVideoData.videoFillLock) {
            if (lcVideoData.videoFillList.isEmpty()) {
                return null;
            }
            index = lcVideoData.videoFillList.remove(0);   //Get and remove head of videoFillList
            printLog(0, "getOneVideoData videoFillList  Index  =  " + index + ",userId = " + userid);
            return lcVideoData.videoDataList[index];
        }
    }

    /**
     * Same contract as getOneVideoData. The array field is named auidoDataList in
     * LiveChatReceivedAudioData.
     */
    public LiveChatAudioInfo getOneAudioData(String userid) {
        Integer index;
        LiveChatReceivedAudioData lcAudioData = getReceiveAudioData(userid);
        if (lcAudioData == null){
            printLog(0, "getOneAudioData return null! userId = " + userid);
            return null;
        }
        synchronized (lcAudioData.audioFillLock) {
            if ( lcAudioData.audioFillList.isEmpty()) {
                return null;
            }

            index = lcAudioData.audioFillList.remove(0);   //Get and remove head of audioFillList
            printLog(0, "getOneAudioData audioFillList  Index  =  " + index + ",userId = " + userid);
            return lcAudioData.auidoDataList[index];
        }

    }

    /**
     * Returns the first entry whose userId equals the id, or null. The entry is returned after the
     * read lock is released, so callers may keep using an entry that has since been removed. The
     * per-entry slot locks keep that use consistent.
     */
    private LiveChatReceivedVideoData getReceiveVideoData(String userid) {
        LiveChatReceivedVideoData lcVideoData = null;
        // The unlocked check returns fast when the list is gone. The recheck under the read lock
        // is the one that counts against removeAllLiveChatUser.
        if(mLiveChatVideoList == null)
            return null;

        mLiveChatVideoListLock.readLock().lock();
        if (mLiveChatVideoList == null) {
            mLiveChatVideoListLock.readLock().unlock();
            return null;
        }
        int i = 0;
        for (i = 0; i < mLiveChatVideoList.size(); i++) {
            if (mLiveChatVideoList.get(i).userId.equals(userid)) {
                lcVideoData = mLiveChatVideoList.get(i);
                break;
            }
        }
        mLiveChatVideoListLock.readLock().unlock();

        return lcVideoData;
    }

    /**
     * Same lookup as getReceiveVideoData. The difference is that an entry with a null userId ends
     * the search, so entries after it are never matched.
     */
    private LiveChatReceivedAudioData getReceiveAudioData(String userid) {
        LiveChatReceivedAudioData lcAudioData = null;
        if(mLiveChatAudioList == null) {
            printLog(0, "getReceiveAudioData mLiveChatAudioList is null, userId = " + userid);
            return null;
        }

        mLiveChatAudioListLock.readLock().lock();
        if (mLiveChatAudioList == null) {
            mLiveChatAudioListLock.readLock().unlock();
            return null;
        }
        int i = 0;
        for (i = 0; i < mLiveChatAudioList.size(); i++) {
            if( mLiveChatAudioList.get(i).userId == null) {
                printLog(0, Thread.currentThread().getName() + " getReceiveAudioData end to read audio " + userid);
                break;
            }
            if (mLiveChatAudioList.get(i).userId.equals(userid)) {
                lcAudioData = mLiveChatAudioList.get(i);
                break;
            }
        }
        mLiveChatAudioListLock.readLock().unlock();

        return lcAudioData;
    }
    /**
     * Copies the shared frame into the user's oldest free slot, then moves that index from the
     * empty list to the fill list. For example, empty [0, 1] and fill [] become empty [1] and fill
     * [0]. A frame is dropped when the user is unknown, no slot is free or the shared buffer is
     * null. inLength must not exceed either array, or arraycopy throws.
     */
    void receiveVideoData(String userid, int inLength,long lTimeStamp,int nRotate)
    {
        int index = 0;
        LiveChatReceivedVideoData lcVideoData = getReceiveVideoData(userid);
        if (lcVideoData == null) {
            return ;
        }

        // The free-list check, the copy and the removal of the head all happen under
        // videoEmptyLock. Two callers therefore cannot claim the same slot.
        synchronized (lcVideoData.videoEmptyLock){
            if (lcVideoData.videoEmptyList.isEmpty()) {
                printLog(0, "receiveVideoData videoEmptyList  empty ! ");
                return ;
            }
            // Read once into a local, because leaveLiveChat may set the field to null during the
            // copy.
            byte[] srcVideoData = mReceivedVideoData;
            if (srcVideoData == null) {
                return ;
            }
            index = lcVideoData.videoEmptyList.get(0); //head
            lcVideoData.videoDataList[index].index = index;
            lcVideoData.videoDataList[index].userId = userid;
            lcVideoData.videoDataList[index].videoLenth = inLength;
            lcVideoData.videoDataList[index].rotation = nRotate;
            lcVideoData.videoDataList[index].timestamp = lTimeStamp;
            System.arraycopy(srcVideoData, 0, lcVideoData.videoDataList[index].videoData, 0, inLength);
            printLog(0, "receiveVideoData user " + userid + " 's data , index=" + index + "; dataLenth = "+inLength);

            // The head is removed only after the copy. If arraycopy throws, the index stays free.
            lcVideoData.videoEmptyList.remove(0); //Remove head of videoEmptyList

            // The render thread is woken before the index reaches the fill list. If the thread
            // runs first, it finds nothing and picks the frame up on a later pass.
            Object renderLock = m_videoRenderLock;
            if(renderLock != null) {
                synchronized (renderLock) {
                    renderLock.notify();
                }
            }
        }
        // Between the two locks the index is in neither list, so no other caller can take this
        // slot while it is being filled.
        synchronized (lcVideoData.videoFillLock){
            lcVideoData.videoFillList.add(Integer.valueOf(index));  //add videoFillList
        }
    }

    /**
     * Audio version of receiveVideoData. It has the same slot hand-off and drop rules but notifies
     * no thread, because audio slots are read through getOneAudioData.
     */
    void receiveAudioData(String userid, int inLength,long lTimeStamp) {
        int index = 0;
        LiveChatReceivedAudioData lcAudioData = getReceiveAudioData(userid);
        if(lcAudioData == null)
        {
            printLog(0, "receiveAudioData  = null 3 ");
            return ;
        }
        synchronized (lcAudioData.audioEmptyLock){
            if (lcAudioData.audioEmptyList.isEmpty()) {
                printLog(0, "receiveAudioData audioEmptyList.isEmpty, drop audio data!");
                return ;
            }
            // Taken inside audioEmptyLock, so the null check and the copy use the same array
            // reference.
            byte[] srcAudioData = mReceivedAudioData;
            if (srcAudioData == null) {
                return ;
            }

            index = lcAudioData.audioEmptyList.get(0); //head
            lcAudioData.auidoDataList[index].index = index;
            lcAudioData.auidoDataList[index].userId = userid;
            lcAudioData.auidoDataList[index].audioLenth = inLength;
            lcAudioData.auidoDataList[index].timestamp = lTimeStamp;
            System.arraycopy(srcAudioData, 0, lcAudioData.auidoDataList[index].audioData, 0, inLength);
            printLog(0, "receiveAudioData index=" + index);
            lcAudioData.audioEmptyList.remove(0); //Remove head of audioEmptyList
        }
        // Adding the index here makes the packet visible to getOneAudioData. Packets come out in
        // the order they were added.
        synchronized (lcAudioData.audioFillLock){
            lcAudioData.audioFillList.add(Integer.valueOf(index));    //add packet
        }
    }

    /**
     * Asks each receive thread to stop without waiting for it to finish. The fields are nulled
     * right away, so data callbacks from this point take the direct Nofify* path.
     */
    private void exitDataReceiveThread() {
        if(m_recVideoThread != null) {
            m_recVideoThread.exitThread();
            m_recVideoDataLock = null;
            m_recVideoThread = null;
        }

        if(m_recAudioThread != null) {
            m_recAudioThread.exitThread();
            m_recAudioDataLock = null;
            m_recAudioThread = null;
        }
    }

    /**
     * Renderthread
     * 点对点多人音视频聊天接收方，返回渲染区域的渲染线程
     */

    public  boolean  isScreenLandScape()
    {
        // Reads the orientation from the current resource Configuration, so the result follows
        // rotation at call time.
        return  mContext .getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns false without calling native code when the view's Surface is null or not yet valid,
     * for example before the SurfaceHolder has created it. Otherwise it returns true whatever the
     * native call returns.
     */
    public  boolean  setVideoCanvasNative(String userId, SurfaceView localView, int renderMode)
    {
        printLog(0, "setVideoCanvasNative \n");
       Surface surface= null;
       surface=localView.getHolder().getSurface();
        if(surface==  null)
            return  false;

        if(!surface.isValid())
            return false;

        setRemoteVideoCanvasNative(userId, surface,renderMode);

        return  true;

    }

    /**
     * Always returns true. The native result is ignored.
     */
    public  boolean  removeVideoCanvasNative(String userId)
    {
        printLog(0, "removeVideoCanvasNative \n");

        removeRemoteVideoCanvasNative(userId);

        return  true;

    }
    /**
     * resetSize is not passed on, and true is returned regardless of the native result.
     */
    public  boolean  startRender(String userId,Surface surface,int resetSize)
    {
        printLog(0, "startRenderNative \n");

        startRenderNative(userId, surface);

        return  true;

    }
    /**
     * Always returns true, whatever stopRenderNative reports.
     */
    public  boolean  stopRender(String userId)
    {
        printLog(0, "stopRenderNative \n");

        stopRenderNative(userId);

        return  true;

    }

    /**
     * A loop that runs until exit is requested. Each pass handles queued member leaves, then sends
     * at most one filled frame to each render and returns the slot. A pass that sent nothing waits
     * up to 20 ms on locker. On exit it shuts down and releases every remaining render.
     */
    private class RemoteVideoRenderThread extends Thread {

        private Object locker = null;
        /**
         * These two flags are plain fields written by other threads. The loop rechecks them every
         * pass, and notify on locker cuts the wait short.
         */
        private boolean bNeedExit = false;
        private boolean bNeedLeaveMember = false;
        private String UserId = null;
        /**
         * Guarded by its own monitor, so requestLeaveMember can queue ids while the loop drains
         * them.
         */
        private final ArrayList<String> mLeaveUserIds = new ArrayList<String>();

        public RemoteVideoRenderThread(Object lockObj) {
            locker = lockObj;
        }

        /**
         * The flag is set before notify, so a thread woken from wait sees it when the loop
         * condition is checked. The caller does not wait for the shutdown block to run.
         */
        public void exitThread() {
            bNeedExit = true;
            if(locker != null) {
                printLog(0, "request Exit to render thread! \n");
                synchronized (locker) {
                    locker.notify();
                }
            }
        }
        /**
         * The id is queued before the flag is raised. When the loop clears the flag and drains the
         * queue, any id added before the drain ends is removed in that pass, and any later one
         * raises the flag again.
         */
        public void requestLeaveMember(String userId) {
            synchronized (mLeaveUserIds) {
                mLeaveUserIds.add(userId);
            }
            bNeedLeaveMember = true;
            if(locker != null) {
                printLog(0, "requestLeaveMember to render thread! \n");
                synchronized (locker) {
                    locker.notify();
                }
            }
        }

        @Override
        public void run() {
            int i = 0;
            printLog(0, "RemoteVideoRenderThread run: " + Thread.currentThread().getId());
            while (!bNeedExit) {
                mbHaveVideoData = false;
                // A pending leave is handled at the top of the pass, before any frame is sent, so
                // the removed render gets no further frame. Only the renders matching the queued
                // user ids are removed.
                if(bNeedLeaveMember) {
                    bNeedLeaveMember = false;
                    while (true) {
                        synchronized (mLeaveUserIds) {
                            if (mLeaveUserIds.isEmpty()) break;
                            UserId = mLeaveUserIds.remove(0);
                        }
                        // Only the first render matching the id is removed. Its canvas callback is
                        // detached and it is exited before it leaves the list, and its buffer is
                        // released last.
                        for (int index = 0; index < mRemoteRenderListRef.size(); index++) {
                            ArcRemoteRender render = mRemoteRenderListRef.get(index);
                            if(render.getUserId().equals(UserId)) {
                                printLog(0, "RemoteVideoRenderThread Remove ArcRemoteRender: " + UserId);
                                render.removeVideoCanvasCallBack();
                                render.exit();
                                mRemoteRenderListRef.remove(index);
                                render.releaseBuffer();
                                break;
                            }
                        }
                    }
                }
                // A null list means no renders can be served, so the thread ends. It stays in
                // m_videoRenderThread until leaveLiveChat clears it.
                if(mRemoteRenderListRef == null) {
                    printLog(1, "mRemoteRenderListRef is null, exit! \n");
                    bNeedExit = true;
                    continue;
                }

                if (mRemoteRenderListRef.size() == 0) {
                    printLog(1, "mRemoteRenderListRef size()==0! \n");
                }

                // One frame per render per pass. With two renders that both have a frame waiting,
                // the pass sends two frames and starts the next pass without waiting.
                for (i = 0; i < mRemoteRenderListRef.size(); i++) {
                    ArcRemoteRender render = mRemoteRenderListRef.get(i);
                    if(render == null) {
                        printLog(1, "render == null! \n");
                    }
                    else {
                        String userid = render.getUserId();
                        LiveChatVideoInfo videoInfo = getOneVideoData(userid);
                        printLog(0, "RemoteVideoRenderThread getUserId(): " + userid
                                + " mRemoteRenderListRef.size(): " + mRemoteRenderListRef.size() + ", videoInfo = " + videoInfo);
                        if (videoInfo != null && render != null) {
                            // Width and height come from the entry's VideoInfo, which ResetWH
                            // updates. The timestamp comes from the slot.
                            ArcVFrame arcF = new ArcVFrame(videoInfo.getVideoData(), -1, (int) (videoInfo.getVideoInfo().getlWidth()), (int) videoInfo.getVideoInfo().getlHeight(), 0, 0, 0, videoInfo.timestamp);

                            // Sampled before sendVideoFrame and compared with the state after it.
                            // The listener is therefore told once per render, on the call that
                            // flips firstFrameReceived from false to true.
                            boolean firstFrame = !render.firstFrameReceived();
                            render.sendVideoFrame(arcF);
                            // The slot goes back to the free list right after sending. From then
                            // on receiveVideoData may overwrite the bytes that arcF was built
                            // from.
                            setVideoDataUsedIndex(videoInfo.getIndex(), videoInfo.getUserId());

                            mbHaveVideoData = true;
                            if (firstFrame && render.firstFrameReceived() && mLiveChatListener != null) {
                                // 131090: first remote video frame rendered
                                mLiveChatListener.onRecVideoDataCallback(131090, userid);
                                mLiveChatListener.onRecVideoInfoCallback((int)(videoInfo.getVideoInfo().getlWidth()), (int)videoInfo.getVideoInfo().getlHeight());
                            }
                        }
                    }
                }

                // The thread waits only when the whole pass sent nothing. receiveVideoData,
                // exitThread and requestLeaveMember all notify locker to end the wait early.
                if(!mbHaveVideoData) {
                    try {
                        synchronized(locker) {
                            locker.wait(20);
                        }
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    printLog(0, "Reset flag mbHaveVideoData = false! \n");
                    mbHaveVideoData = false;
                }
            }

            // Shuts every render down before any is removed, then empties the list from the head
            // and releases each buffer. Nulling the field afterwards makes getOneVideoData's
            // callers and later passes see no renders.
            if(mRemoteRenderListRef != null) {
                for (i = 0; i < mRemoteRenderListRef.size(); i++) {
                    ArcRemoteRender render = mRemoteRenderListRef.get(i);
                    printLog(0, "Remove ArcRemoteRender: " + render.getUserId());
                    render.removeVideoCanvasCallBack();
                    render.exit();
                }

                while(mRemoteRenderListRef.size() != 0) {
                    ArcRemoteRender render = mRemoteRenderListRef.get(0);//use 0 instead of i because of avoid ArrayIndexOutOfBounds exception
                    mRemoteRenderListRef.remove(0);
                    render.releaseBuffer();
                }

                printLog(0, "mRemoteRenderListRef = null !");
                mRemoteRenderListRef = null;
            }

            printLog(0, "RemoteVideoRenderThread exit \n");
        }
    }

    /**
     * Copies the latest shared video frame into a slot each time its flag is raised, then
     * acknowledges the frame to native code. When idle it polls every 50 ms, and a notify from
     * RecVideoDataCallback wakes it sooner.
     */
    private class ReceivedVideoThread extends Thread {
        private Object lockObject = null;
        private boolean bNeedExit = false;

        public ReceivedVideoThread(Object locker) {
            lockObject = locker;
            // The constructor clears the flag, so a flag left from an earlier thread does not
            // trigger a copy with stale metadata.
            mbReceivedOneVideoData = false;
        }

        /**
         * The pending flag is cleared under the lock before notify, so the woken thread does not
         * process one more frame after exit was requested.
         */
        public void exitThread() {
            bNeedExit = true;
            synchronized (lockObject) {
                mbReceivedOneVideoData = false;
                lockObject.notify();
            }
        }
        @Override
        public void run() {
            printLog(0, "ReceivedVideoThread start run \n");
            while (true) {
                if(bNeedExit) {
                    break;
                }
                if(!bNeedExit) {
                    // The flag is read without the lock. A missed update is picked up after at
                    // most one 50 ms wait.
                    if (mbReceivedOneVideoData) {
                        receiveVideoData(mReceivedVideoMixedId, (int) mReceivedVideoDataLength,
                                (int) mReceivedVideoTimestamp, mReceivedVideoRotation);
                        synchronized (lockObject) {
                            mbReceivedOneVideoData = false;
                        }
                        // Made after the copy and the flag reset, matching the direct call
                        // RecVideoDataCallback makes when no thread exists.
                        NofifyVideoReceived();
                    } else {
                        try {
                            synchronized (lockObject) {
                                lockObject.wait(50);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            printLog(0, "ReceivedVideoThread exit \n");
        }
    }

    /**
     * Audio counterpart of ReceivedVideoThread, with the same flag, wait and acknowledgement
     * order, driven by RecAudioDataCallback. Its exit log uses Log.d directly, so that line is not
     * gated by openLog.
     */
    private class ReceivedAudioThread extends Thread {
        private Object lockObject = null;
        private boolean bNeedExit = false;

        public ReceivedAudioThread(Object locker) {
            lockObject = locker;
            mbReceivedOneAudioData = false;
        }

        public void exitThread() {
            bNeedExit = true;
            synchronized (lockObject) {
                mbReceivedOneAudioData = false;
                lockObject.notify();
            }
        }
        @Override
        public void run() {
            printLog(0, "ReceivedAudioThread start run \n");
            while (true) {
                if(bNeedExit) {
                    break;
                }
                if(!bNeedExit) {
                    // The timestamp is passed at full long width here, while the video thread
                    // casts its timestamp to int first.
                    if (mbReceivedOneAudioData) {
                        receiveAudioData(mReceivedAudioMixedId, (int) mReceivedAudioDataLength, mReceivedAudioTimestamp);
                        synchronized (lockObject) {
                            mbReceivedOneAudioData = false;
                        }
                        NofifyAudioReceived();
                    } else {
                        try {
                            synchronized (lockObject) {
                                lockObject.wait(50);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            Log.d("RecordJNI", "ReceivedAudioThread exit \n");
        }
    }
    /**
     * Takes effect at once for printLog. Existing audio players keep the value they were given
     * when created.
     */
    public void openLog(boolean bOpen)
    {
        bOpenLogOutput = bOpen;
    }
    /**
     * Read only when RecAudioInfoCallback creates a player, so players that already exist keep
     * their setting.
     */
    public void setStreamMusic(boolean bStream)
    {
        bStreamMusic = bStream;
    }

    /**
     * Passes the caller's buffer and length straight through and returns the native status.
     */
    public int JniSendAECRefData(byte[] nData, int nLen)
    {
        return SendAECRefData(nData, nLen);
    }

    /**
     * The native return value is discarded.
     */
    public void JNISetAECDelay(int nDelay)
    {
        SetAECDelay(nDelay);
    }

    /**
     * Returns the native status unchanged. The surface is not checked for null or validity here,
     * unlike in setVideoCanvasNative.
     */
    public int jniSetDisplaySurface( String userId, Surface mSurface)
    {
        return SetDisplaySurface( userId,  mSurface);
    }

}
