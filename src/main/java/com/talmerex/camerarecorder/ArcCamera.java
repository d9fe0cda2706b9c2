/*
 * Runs an Android camera preview through OpenGL ES. The camera streams into a SurfaceTexture, and
 * its frame-available callback posts to a main-looper Handler. That handler latches the frame,
 * runs it through an ArcRenderTool filter chain and draws it to the on-screen WindowSurface. While
 * CircularEncoder reports state 4097 or 4099, the same frame is also drawn into the recorder's
 * input surface. When face beauty or face contour is enabled, drawing moves to the camera preview
 * callback instead: the NV21 bytes go through the face libraries and are uploaded as Y and UV
 * textures. A live-chat mode lays remote users' YUV frames over the camera in per-user slot
 * programs and feeds a second encoder surface. Both draw paths and user add/remove share a static
 * ReentrantLock. The expected order is openCamera, then openPreview (which builds EGL and the GL
 * programs), then initEncoder and startRecord; releaseRecord undoes camera, encoder and EGL in
 * that order.
 */
package com.talmerex.camerarecorder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.arcsoft.livebroadcast.ArcSpotlightBeauty;
import com.arcsoft.livebroadcast.ArcSpotlightFaceAlignment;
import com.arcsoft.livebroadcast.ArcSpotlightFaceInfo;
import com.arcsoft.livebroadcast.ArcSpotlightFaceStatus;
import com.arcsoft.livebroadcast.ArcSpotlightOffscreen;
import com.talmerex.camerarecorder.encoder.ArcMediaCodec;
import com.talmerex.camerarecorder.encoder.CircularEncoder;
import com.talmerex.camerarecorder.encoder.LiveChatEncoder;
import com.talmerex.arcrender.filters.ArcGPUBaseFilter;
import com.talmerex.camerarecorder.filters.ArcRenderTool;
import com.talmerex.arcrender.filters.OnRenderResultListener;
import com.talmerex.arcrender.gles.EglCore;
import com.talmerex.camerarecorder.gles.GlUtil;
import com.talmerex.camerarecorder.gles.STextureRenderTool;
import com.talmerex.camerarecorder.gles.Texture2dProgram;
import com.talmerex.camerarecorder.gles.WaterMarkRenderProgram;
import com.talmerex.arcrender.gles.WindowSurface;
import com.talmerex.camerarecorder.gles.YuvRenderTool;
import com.talmerex.commondef.CameraUtils;
import com.talmerex.commondef.DisplayUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ArcCamera {
    private static final String TAG = "ArcCamera";

    public static int fps;

    private Context mContext = null;
    public Camera mCamera = null;
    public Camera.CameraInfo mCameraInfo = null;
    private Camera.Parameters mParameters = null;

    private EglCore mEglCore = null;
    private Surface mInputSurface = null;

    private SurfaceView mCameraSurface = null;
    private WindowSurface mDisplaySurface = null;
    private SurfaceTexture mCameraTexture = null;
    private STextureRenderTool mBlackFullFrameBlit = null;
    /**
     * Filled on every frame with the SurfaceTexture's 4x4 transform via getTransformMatrix, then
     * passed to each texture draw and to preProcessdraw in that same frame.
     */
    private final float[] mTmpMatrix = new float[16];
    /**
     * Texture name of the external OES texture that backs mCameraTexture; it stays -1 until
     * setCameraTexture creates it.
     */
    private int mTextureId = -1;
    // GPU Filter tool
    private ArcRenderTool mRenderTool = null;

    /**
     * The recording encoder. It is non-null from a successful initEncoder until uninitEncoder, and
     * isEncoderEnable reports exactly whether it exists.
     */
    private CircularEncoder mCircEncoder = null;
    private WindowSurface mEncoderSurface = null;

    /**
     * A zero in any of these four means "not chosen"; initEncoder then falls back to the preview
     * size, mBitRate and mCurrentFps, and uninitEncoder sets all four back to zero.
     */
    private int mLRecorderEncodeWidth = 0;
    private int mLRecorderEncodeHeight = 0;
    private int mLRecorderEncodeBitRate = 0;
    private int mLRecorderEncoderFPS = 0;
    /**
     * Fixed table built by getRecorderEncodeSizeList. setLiveRecordEncodeResolution accepts only
     * sizes that appear here, compared in landscape form.
     */
    private ArrayList<Camera.Size> mLRecorderEncodeSizeList = null;
    /**
     * Result of CameraUtils.getFixedPreviewFps, called with the wanted rate in thousandths
     * (mFrameRate * 1000). It is cached until the next open or probe.
     */
    private int[] mSupportedPreviewFps;
    private int mFrameRate = 0;
    private int mBitRate = 0;
    /**
     * Camera-native frame size with width normally the larger side. Screen-space code swaps the
     * two in portrait. setCameraPreviewSize overwrites both with the size the parameters actually
     * hold.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * Set by openPreview and cleared by closePreview and releaseCamera. initEncoder and both
     * face-init paths refuse to work while it is false.
     */
    private boolean mIsPreviewing = false;
    /**
     * Stays false until the first frame is drawn into the recorder surface; at that point
     * frameAvailableSoon is called once and the flag turns true. stopRecord and pauseRecord clear
     * it, so the next encoder draw signals again.
     */
    private boolean mIsRecording = false;
    /**
     * While true, updateCameraOrientation ignores orientation changes.
     */
    private boolean mIsLocked = false;
    private int mOrientation = 0;
    /**
     * Long side divided by short side of the configured video size. For example, both 1280x720 and
     * 720x1280 give about 1.78.
     */
    private float mRatio = 0;
    private List<Camera.Size> mSupportedPreviewSizes = null;
    /**
     * Preview rate the camera reports. Both encoders use it as their default frame rate.
     */
    private int mCurrentFps = 0;

    /**
     * Wanted facing. openCamera flips it when no camera with this facing exists, so after opening
     * it reflects the camera actually in use.
     */
    private int mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private boolean mEnableZoom = true;
    private boolean mEnableBlackFrame = false;

    /**
     * Cached from the current Configuration. It decides whether the video width and height are
     * swapped when rectangles are worked out in screen space.
     */
    private boolean mbIsLandscape = false;

    //是否连续聚焦
    private boolean mbContinuousFoucs = false;

    //是否输出镜像数据
    private boolean mUseMirrorFrameOutput = false;
    /**
     * Preview mirroring per facing. The window pass adds a 180 degree Y rotation when front
     * mirroring is off or when back mirroring is on.
     */
    private boolean mUseMirrorFramePreviewFront = true;
    private boolean mUseMirrorFramePreviewBack = false;

    //是否显示GPU渲染效果
    private boolean mGpuFilterEnable = false;

    //帧率倍数（设定帧率 / Camera PreviewFps）
    private float mMultipleFpsRatio = 0.0f;
    /**
     * mMultipleFpsRatio is the configured fps divided by the camera preview fps, for example 15 /
     * 30 = 0.5. The counter is zeroed by every record start, stop, pause and resume.
     */
    private float mFpsCount = 0.0f;

    // Background Publish
    private int mBlackFrameCount = 0;
    /**
     * Upper bound on the black frames written into the recorder while background publishing is on.
     * mBlackFrameCount counts them, and stopRecord resets the count.
     */
    private static final int MAX_BLACKFRAME_COUNT = 3;
    private boolean mEnableBackgroundPublish = false;

    //For show OpenGL draw water mark
    private boolean mEnableWaterMark = true;
    private WaterMarkRenderProgram mWaterMarkProgram = null;
    private Bitmap mWaterMarkBitmap = null;
    /**
     * Eight floats handed to WaterMarkRenderProgram.createBuffers. setWaterMarkVertices replaces
     * them and rebuilds the buffers if the program already exists.
     */
    public float[] mWaterMarkVertices = {-1.0f, 0.0f, 0.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f};

    private boolean mEnableWaterMarkLogo = true;
    private WaterMarkRenderProgram mWaterMarkProgramLogo = null;
    private Bitmap mWaterMarkBitmapLogo = null;
    public float[] mWaterMarkVerticesLogo = {-1.0f, 0.0f, 0.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f};

    /*功能配置项*/
    private boolean mConfigFaceBeautyEnabled = false;
    private boolean mConfigFaceContourEnabled = false;
    private boolean mConfigStickerEnabled = false;
    private boolean mConfigEyeFilterEnabled = false;
    private boolean mConfigFaceDeformFilterEnabled = false;

    /**
     * Mode 3 changes several paths. Face-beauty init keeps the preview callback even when the
     * beauty library fails. Live-chat vertices are rotated by the stream rotation. The
     * texture-path recorder pass leaves remote users out.
     */
    private int mConfigLiveChatMode = 0;
    private boolean mConfigRecorderEnabled = false;
    private boolean mConfigSaveToMp4Enabled = false;

    /*
    live chat 编码与绘制相关
     */
    private STextureRenderTool mLChatAudTextureProgram = null;
    private YuvRenderTool mLChatAudYUVProgram = null;
    private WindowSurface mLChatEncSurfaceWindow = null;
    private Surface mLChatInputSurface = null;
    private LiveChatEncoder mLChatEncoder = null;
    /**
     * Default live-chat encode size. initLiveChatEncoder overwrites it from the recorder size
     * (anchor) or the preview size (audience), then swaps it to match the screen orientation.
     */
    private int mLChatEncodeWidth = 640;
    private int mLChatEncodeHeight = 360;

    /**
     * Type 1 also switches the watermark off when set. It makes stopLiveChat release the whole
     * camera, encoder and EGL stack, and it selects the audience draw layout.
     */
    private int mCurrentUserType = 1;// 0 主播 1 观众

    /**
     * Becomes true only when initLiveChatEncoder finishes, so setLiveChat builds the encoder once
     * per session. releaseLiveChatEncoder clears it.
     */
    private boolean mbLChatEncoderInited = false;

    /**********************************Live Chat*****************************************/
    private LiveChatJNI mMeidaLiveChat = null;
    /**
     * Users currently shown, each bound to one slot program from mLiveChatProgramList.
     * setLiveChatPosition creates the list lazily, and RemoveAllLiveChatUsers and releaseEgl null
     * it.
     */
    private ArrayList<LiveChatUserInfo> mChatUsersList = null;
    /**
     * LIVE_CHAT_MAX_SIZE slots, each with a prebuilt YUV program. A slot is free when its userId
     * is -1.
     */
    private ArrayList<LiveChatProgram> mLiveChatProgramList = null;
    /**
     * Number of slots. A user added while every slot is taken is not stored or shown.
     */
    private static final int LIVE_CHAT_MAX_SIZE = 2;
    // encoder 是否需要绘制 live chat inputsurface
    private boolean mbNeedDrawLiveChatEncoderSurface = true;
    /**
     * Last audience preview rectangle. switchCamera applies it again after reopening, because the
     * YUV vertices depend on facing.
     */
    private Rect mAudienceRect = null;

    /*****************************************************************************/
    private String mArcLogConfig = "/sdcard/ArcLogConfig.txt";
    private boolean bOpenLogOutput = false;

    /**
     * Level 1 goes to Log.e and every other level to Log.d. Nothing is written unless the
     * constructor found the log switch file.
     */
    private void printLog(int level, String msg) {
        if (!bOpenLogOutput)
            return;

        if (level == 1)
            Log.e(TAG, msg);
        else
            Log.d(TAG, msg);
    }

    /**
     * Writes the first length bytes of data to a fixed file, and only when that file does not
     * exist yet. After the first successful call, later calls write nothing.
     */
    private void dumpToFile(byte[] data, int length) {
        File file = new File("/sdcard/camera.nv21");
        if (!file.exists()) {
            try {
                file.createNewFile();
                /*写数据*/
                FileOutputStream os = new FileOutputStream(file);
                if (length > 0)
                    os.write(data, 0, length);
                os.flush();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static ArcCamera mArcCamera = null;
    /**
     * Static lock held by the texture draw path, the preview-callback draw path and user
     * add/remove. Holding it keeps the user list and the Y/UV buffers stable while a frame is
     * being drawn.
     */
    private static Lock mDrawFrameLock = new ReentrantLock();

    /**
     * Double-checked lazy creation. The context passed on the first call is kept, and contexts
     * passed later are ignored.
     */
    public static ArcCamera getInstance(Context ctx) {
        if (mArcCamera == null) {
            synchronized (ArcCamera.class) {
                if (mArcCamera == null) {
                    mArcCamera = new ArcCamera(ctx);
                }
            }
        }

        return mArcCamera;
    }

    /**
     * Stores the context and checks the log switch file only. Camera and GL setup wait for
     * openCamera and openPreview. The constructor is public, so instances can also exist beside
     * the shared one.
     */
    public ArcCamera(Context ctx) {
        mContext = ctx;

        //日志默认关闭，存在 ArcLogConfig 文件时打开
        if (bOpenLogOutput == false) {
            File file = new File(mArcLogConfig);
            if (file.exists())
                bOpenLogOutput = true;
        }
    }

    public Camera getCamera() {
        return mCamera;
    }

    /**
     * Returns the recorder's codec, or null before initEncoder and after uninitEncoder.
     */
    public ArcMediaCodec getArcMediaCodec() {
        if (mCircEncoder != null)
            return mCircEncoder.getArcMediaCodec();
        else
            return null;
    }

    /**
     * Keeps the session and builds the live-chat encoder only once. That encoder's window surface
     * is made on mEglCore, which is created by setCameraTexture during openPreview.
     */
    public void setLiveChat(LiveChatJNI liveChat) {
        mMeidaLiveChat = liveChat;

        if (!mbLChatEncoderInited) {
            initLiveChatEncoder();
        }
    }

    /**
     * Users are dropped first, which also clears mMeidaLiveChat, and then the live-chat encoder
     * stops. For an audience user the anchor cache is reset and the whole camera, encoder and EGL
     * stack is released.
     */
    public void stopLiveChat() {
        printLog(0, "StopLiveChat in");
        RemoveAllLiveChatUsers();
        releaseLiveChatEncoder();

        if (mCurrentUserType == 1) {
            mAnchor_index = -1;
            mbReceivedFirstAnchorVideoData = false;
            releaseRecord();
        }
    }

    /**
     * Setting type 1 (audience) also turns the watermark off. Setting type 0 does not turn it back
     * on.
     */
    public void setCurrentUserType(int userType) {
        mCurrentUserType = userType;

        if (mCurrentUserType == 1) {
            enableWaterMark(false);
        }
    }

    /**
     * Stops only the drawing into the live-chat encoder surface. The next initLiveChatEncoder
     * turns it back on.
     */
    public void StopDrawLiveChatEncoderSurface() {
        mbNeedDrawLiveChatEncoderSurface = false;
    }

    /**
     * Maps the string id to its numeric id through the session. Under the draw lock it drops the
     * matching user and frees its slot. mAnchor_index is reset on a match because list positions
     * shift after a removal.
     */
    public void RemoveLiveChatUser(String userIdString) {
        if (mMeidaLiveChat == null) return;

        long userId = 0;
        if (mChatUsersList == null) {
            return;
        }
        try {
            mDrawFrameLock.lock();
            int size = mChatUsersList.size();
            userId = mMeidaLiveChat.getUserId(userIdString);
            for (int i = 0; i < size; i++) {
                if (mChatUsersList.get(i).getUserId() == userId) {
                    mChatUsersList.get(i).setDrawProgram(null);
                    // Removing by index inside the loop is fine here because the loop breaks right
                    // after.
                    mChatUsersList.remove(i);
                    mAnchor_index = -1;
                    break;
                }
            }
            // The slot is freed by id separately. Its program stays built and is reused by the
            // next addLiveChatUser.
            for (int i = 0; i < LIVE_CHAT_MAX_SIZE; i++) {
                LiveChatProgram lchat = mLiveChatProgramList.get(i);
                if (userId == lchat.userId) {
                    lchat.userId = -1;
                    break;
                }
            }
        } finally {
            mDrawFrameLock.unlock();
        }
    }

    /**
     * Frees every slot, detaches each user's program, and then nulls both the list and the
     * session. The null session switches off every live-chat branch in the draw code.
     */
    private void RemoveAllLiveChatUsers() {
        if (mMeidaLiveChat == null) return;

        int size = 0;
        LiveChatProgram lchat = null;

        printLog(0, "RemoveAllLiveChatUsers in ");
        if (mChatUsersList != null) {
            size = mChatUsersList.size();
            // Walks backwards so that removing by index does not skip the element after each
            // removed one.
            for (int i = size - 1; i >= 0; i--) {
                mChatUsersList.get(i).setDrawProgram(null);
                mChatUsersList.remove(i);
            }

            mChatUsersList.clear();
        }

        if (mLiveChatProgramList != null) {
            for (int i = 0; i < LIVE_CHAT_MAX_SIZE; i++) {
                lchat = mLiveChatProgramList.get(i);
                lchat.userId = -1;
            }
        }

        mChatUsersList = null;
        mMeidaLiveChat = null;
    }

    /**
     * Stops the encoder before releasing its EGL window surface. mLChatInputSurface is dropped
     * together with that surface, so the next init fetches the new encoder's surface.
     */
    private void releaseLiveChatEncoder() {
        if (mLChatEncoder != null) {
            mLChatEncoder.Stop();
            mLChatEncoder = null;
        }

        mbLChatEncoderInited = false;

        if (mLChatEncSurfaceWindow != null) {
            mLChatEncSurfaceWindow.release();
            mLChatEncSurfaceWindow = null;
            mLChatInputSurface = null;
        }
    }

    /*
    *  返回 0 成功；其他：失败
    */
    public synchronized int setLiveChatPosition(Rect displayRect, String userIdString, int iUserType) {
        if (mMeidaLiveChat == null) {
            return 8;
        }

        int size = 0;
        long userId = 0;
        boolean bExist = false;
        if (mChatUsersList == null) {
            mChatUsersList = new ArrayList<LiveChatUserInfo>();
        }

        // An anchor (type 0) always fills the frame, so the caller's Rect is overwritten in place.
        // For example, 1280x720 video in portrait becomes 0,0,720,1280.
        if (iUserType == 0) {
            displayRect.left = 0;
            displayRect.top = 0;
            if (mbIsLandscape) {
                displayRect.right = mVideoWidth;
                displayRect.bottom = mVideoHeight;
            } else {
                displayRect.right = mVideoHeight;
                displayRect.bottom = mVideoWidth;
            }
        }

        size = mChatUsersList.size();
        printLog(0, "setLiveChatPosition() in mChatUsersList.size = " + size + ", threadID = " + android.os.Process.myTid());
        userId = mMeidaLiveChat.getUserId(userIdString);
        printLog(0, "setLiveChatPosition() userIdString = " + userIdString + "; userId = " + userId);
        for (int i = 0; i < size; i++) {
            if (mChatUsersList.get(i).getUserId() == userId) {
                printLog(0, "setLiveChatPosition() userId index = " + i + "; userId = " + userId);
                bExist = true;
                break;
            }
        }

        if (!bExist) {
            if (CheckDisplayRec(displayRect) == false) {
                return 12399;
            }
            // 通知video GLThread Add UserInfo
            Message m = new Message();
            m.what = ArcCamera.HANDLER_MSG_ADDLIVECHATUSER;
            // arg1 carries the numeric id as an int, and the handler widens it back to long.
            m.arg1 = (int) userId;
            m.arg2 = iUserType;
            m.obj = displayRect;

            mDrawFrameHandler.sendMessage(m);
        }

        return 0;
    }

    /**
     * Message codes handled by mDrawFrameHandler: one for a new camera frame, one for a posted
     * user add.
     */
    public final static int HANDLER_MSG_ONFRAMEAVAILABLE = 0x1001;
    public final static int HANDLER_MSG_ADDLIVECHATUSER = 0x1002;

    /**
     * Runs on the main looper through the handler. Vertex coordinates are computed before the lock
     * is taken. The first free slot receives them, and the new user takes that slot's program.
     * When every slot is occupied, nothing is added.
     */
    private void addLiveChatUser(long userId, int UserType, Rect displayRect) {
        printLog(0, "addLiveChatUser in ,userId = " + userId + ",userType = " + UserType + ", threadID = " + android.os.Process.myTid());
        printLog(0, "addLiveChatUser displayRect[" + displayRect.left + "," + displayRect.top + "," + displayRect.right + "," + displayRect.bottom + "]");
        float[] vertexCoords = calculateDisplayVertexCoord(displayRect);

        try {
            mDrawFrameLock.lock();
            for (int i = 0; i < LIVE_CHAT_MAX_SIZE; i++) {
                LiveChatProgram lchat = mLiveChatProgramList.get(i);
                if (lchat.userId == -1) {
                    lchat.liveChatRenderPragram.initCoordsBuffers(vertexCoords);
                    LiveChatUserInfo chatUserInfo = new LiveChatUserInfo(userId, UserType, displayRect);
                    chatUserInfo.setVertexCoords(vertexCoords);

                    chatUserInfo.setDrawProgram(lchat.liveChatRenderPragram);

                    mChatUsersList.add(chatUserInfo);
                    lchat.userId = userId;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDrawFrameLock.unlock();
        }
    }

    /**
     * Acts for an audience user (type 1) only; other types get 0 and nothing changes. It builds
     * crop texture coordinates for the rect against the screen-space video size, plain for the
     * texture program and mirrored for the YUV program. It stores them as coordinate set 1, which
     * the audience draw paths bind once anchor video has arrived.
     */
    public synchronized int setLiveChatAudiencePreview(Rect audRect) {
        if (mCurrentUserType == 1) {
            if (CheckDisplayRec(audRect) == false) {
                return 12399;
            }

            mAudienceRect = audRect;

            float[] vertexCoordA = null;
            float[] textureVerticesA = null;
            float[] textureVerticesMirror = null;
            int modifyWidth = mVideoWidth;
            int modifyHeight = mVideoHeight;

            // Screen-space size: video width and height as they are in landscape, swapped in
            // portrait.
            if (mbIsLandscape)
            {
                modifyWidth = mVideoWidth;
                modifyHeight = mVideoHeight;
            } else {
                modifyWidth = mVideoHeight;
                modifyHeight = mVideoWidth;
            }

            textureVerticesA = claulateDisplayTextureVertices(audRect, modifyWidth, modifyHeight, false);
            textureVerticesMirror = claulateDisplayTextureVertices(audRect, modifyWidth, modifyHeight, true);
            vertexCoordA = calculateDisplayVertexCoord(audRect);

            if (mLChatAudTextureProgram != null) {
                mLChatAudTextureProgram.addVertexCorrds(vertexCoordA, 1);
                mLChatAudTextureProgram.addTextureCoords(textureVerticesA, 1);
            }

            // The YUV program draws camera-orientation data, so its vertices are turned against
            // the display rotation: 90 uses the 270 helper and 270 uses the 90 helper. For the
            // front camera they are then mirrored on Y.
            if (mLChatAudYUVProgram != null) {
                int mirrorRotate = 0;
                if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mirrorRotate = 180;
                    switch (mCameraRotate) {
                        case 90:
                            vertexCoordA = DisplayUtil.RotateVertexDegree270_Z_Ex(vertexCoordA);
                            break;
                        case 180:
                            vertexCoordA = DisplayUtil.RotateVertexDegree180_Z_Ex(vertexCoordA);
                            break;
                        case 270:
                            vertexCoordA = DisplayUtil.RotateVertexDegree90_Z_Ex(vertexCoordA);
                            break;
                        default:
                            mirrorRotate = 180;
                            break;
                    }
                } else {
                    mirrorRotate = 0;
                    switch (mCameraRotate) {
                        case 90:
                            vertexCoordA = DisplayUtil.RotateVertexDegree270_Z_Ex(vertexCoordA);
                            break;
                        case 180:
                            vertexCoordA = DisplayUtil.RotateVertexDegree180_Z_Ex(vertexCoordA);
                            break;
                        case 270:
                            vertexCoordA = DisplayUtil.RotateVertexDegree90_Z_Ex(vertexCoordA);
                            break;
                        default:
                            mirrorRotate = 0;
                            break;
                    }
                }

                // Only the front camera path sets 180 here, so only it receives the Y mirror.
                switch (mirrorRotate) {
                    case 180:
                        vertexCoordA = DisplayUtil.RotateVertexMirror_Y(vertexCoordA);
                        break;
                }

                mLChatAudYUVProgram.addVertexCorrds(vertexCoordA, 1);
                mLChatAudYUVProgram.addTextureCoords(textureVerticesMirror, 1);
            }
        }

        return 0;
    }

    /**
     * Any nonzero value selects the front camera and 0 the back camera. The choice takes effect at
     * the next openCamera or switch.
     */
    public void SetCameraFacingType(int facetype) {
        if (facetype != 0) {
            mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }

    /**
     * Returns 1 unless the back camera is selected, matching the encoding that SetCameraFacingType
     * accepts.
     */
    public int getCameraFacingType() {
        int facFlag = 0;

        if (mCameraFaceType != Camera.CameraInfo.CAMERA_FACING_BACK) {
            facFlag = 1;
        } else {
            facFlag = 0;
        }

        return facFlag;
    }

    /*
     * 设置 Camera Config
    */
    public void setCameraConfig(CameraConfig config) {
        mVideoWidth = config.getVideoWidth();
        mVideoHeight = config.getVideoHeight();
        mFrameRate = config.getVideoFrameRate();
        mBitRate = config.getVideoBitRate();

        printLog(0, "setCameraConfig mVideoWidth=" + mVideoWidth + "; mVideoHeight=" + mVideoHeight + "; mFrameRate=" + mFrameRate + "; mBitRate=" + mBitRate);
    }

    /**
     * 开启 Camera
     *
     * @return 0 成功，1 使用了另一朝向的摄像头，负值失败
     */
    public int openCamera(int width, int height, int fps, int bitrate) {
        if (mCamera != null)
            return 0;

        printLog(0, "openCamera mVideoWidth=" + mVideoWidth + "; mVideoHeight=" + mVideoHeight + "; mFrameRate=" + mFrameRate + "; mBitRate=" + mBitRate);

        mVideoWidth = width;
        mVideoHeight = height;
        mFrameRate = fps;
        mBitRate = bitrate;

        Camera.CameraInfo info = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        int cameraId = -1;
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            // The first camera with the wanted facing is used.
            if (info.facing == mCameraFaceType) {
                cameraId = i;
                break;
            }
        }

        //if not match camera face type, use the camera of the other facing
        boolean bNeedReversed = false;
        // When no camera has the wanted facing, camera 0 is used and mCameraFaceType is flipped;
        // the method then returns 1.
        if (cameraId == -1 && numCameras > 0) {
            bNeedReversed = true;
            if (mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_BACK;
            } else {
                mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
            cameraId = 0;
        }

        if (cameraId != -1) {
            try {
                mCamera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return -3;
            }
        }

        if (mCamera == null) {
            return -1;
        }

        mCameraInfo = info;
        mParameters = mCamera.getParameters();

        //Update Ratio, config run before camera was created
        mRatio = (float) mVideoWidth / (float) mVideoHeight;
        if (mRatio < 1.0)
            mRatio = (float) mVideoHeight / (float) mVideoWidth;

        //Get Camera support Preview size
        if (mSupportedPreviewSizes == null) {
            List<Camera.Size> sizes = mParameters.getSupportedPreviewSizes();
            mSupportedPreviewSizes = filterPreviewSize(sizes);
        }

        //Update support fps
        mSupportedPreviewFps = CameraUtils.getFixedPreviewFps(mParameters, mFrameRate * 1000);

        boolean bSupportedSize = false;
        Iterator<Camera.Size> it = mSupportedPreviewSizes.iterator();
        while (it.hasNext()) {
            Camera.Size size = it.next();

            // Either orientation matches, so 720x1280 is accepted when 1280x720 is in the list.
            if ((size.width == mVideoWidth && size.height == mVideoHeight)
                    || (size.width == mVideoHeight && size.height == mVideoWidth)) {
                bSupportedSize = true;
                break;
            }
        }

        if (!bSupportedSize) {
            mCamera.release();
            mCamera = null;
            return -2;
        }

        // Rebuilds the encode-size table, which needs an open camera to create Camera.Size
        // objects.
        getRecorderEncodeSizeList();

        if (bNeedReversed) {
            return 1;
        }

        return 0;
    }

    /**
     * Drops the SurfaceTexture and the on-screen window surface but keeps the EGL context and the
     * programs. The next openPreview recreates both through setCameraTexture.
     */
    public void cameraSurfaceDestroyed() {
        if (mCameraTexture != null) {
            mCameraTexture.setOnFrameAvailableListener(null);
            mCameraTexture.release();
            mCameraTexture = null;
        }

        //destroy wms
        if (mDisplaySurface != null) {
            mDisplaySurface.release();
            mDisplaySurface = null;
        }
    }

    /**
     * 关闭 Camera
     */
    public boolean releaseCamera() {
        if (mCamera != null) {
            printLog(0, "releaseCamera() IN");
            if (mbFaceBeautyInited || mbFaceContourInited) {
                closeFaceProcess();
            }

            try {
                // The preview callback is cleared only if this class installed it. Exceptions from
                // clearing are ignored so that the camera is still stopped and released.
                if (mbOnFrameCallBackSetted) {
                    mCamera.setPreviewCallback(null);
                    mbOnFrameCallBackSetted = false;
                }
            } catch (Exception ignore) {

            }
            mCamera.stopPreview();
            mCamera.release();
            mIsPreviewing = false;
            mCamera = null;
            printLog(0, "releaseCamera -- done");
        }
        return true;
    }

    /**
     * Releases GL objects before the EglCore that owns them. Both watermark enable flags go back
     * to true here, so a watermark switched off earlier draws again after the next setup.
     */
    public boolean releaseEgl() {
        if (mCameraTexture != null) {
            mCameraTexture.setOnFrameAvailableListener(null);
            mCameraTexture.release();
            mCameraTexture = null;
        }

        if (mDisplaySurface != null) {
            mDisplaySurface.release();
            mDisplaySurface = null;
        }

        if (mLChatAudTextureProgram != null) {
            mLChatAudTextureProgram.release(true);
            mLChatAudTextureProgram = null;
        }

        if (mBlackFullFrameBlit != null) {
            mBlackFullFrameBlit.release(true);
            mBlackFullFrameBlit = null;
        }

        if (mLChatAudYUVProgram != null) {
            mLChatAudYUVProgram.release();
            mLChatAudYUVProgram = null;
        }

        if (mWaterMarkProgram != null) {
            mWaterMarkProgram.release();
            mWaterMarkProgram = null;
            mEnableWaterMark = true;
        }

        if (mWaterMarkProgramLogo != null) {
            mWaterMarkProgramLogo.release();
            mWaterMarkProgramLogo = null;
            mEnableWaterMarkLogo = true;
        }

        // Detaches each user's draw program before the list is dropped.
        if (mChatUsersList != null) {
            for (int i = 0; i < mChatUsersList.size(); i++) {
                mChatUsersList.get(i).setDrawProgram(null);
                mChatUsersList.remove(i);
            }

            mChatUsersList.clear();
            mChatUsersList = null;
        }

        // Releases each slot's program and drops the slot list; setCameraTexture builds a new one.
        if (mLiveChatProgramList != null) {
            for (int i = 0; i < LIVE_CHAT_MAX_SIZE; i++) {
                LiveChatProgram lchatP = mLiveChatProgramList.get(i);

                if (lchatP.liveChatRenderPragram != null) {
                    lchatP.liveChatRenderPragram.release();
                    lchatP.liveChatRenderPragram = null;
                }

                lchatP.userId = -1;
            }

            mLiveChatProgramList.clear();
            mLiveChatProgramList = null;
        }

        if(mRenderTool != null){
            mRenderTool.release();
            mRenderTool = null;
        }

        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        return true;
    }

    /**
     * Camera first, so no more frames arrive; then the encoder; then EGL, on which the encoder's
     * window surface depends. Always returns true.
     */
    public boolean releaseRecord() {
        releaseCamera();
        uninitEncoder();
        releaseEgl();
        return true;
    }

    /**
     * Always returns true, even when switchCamera does nothing because the surface is hidden or
     * the facing is unchanged.
     */
    public boolean switchCameraFacing(int facing) {
        switchCamera(facing);
        return true;
    }

    /**
     * Returns false for the front camera or when no camera is open. Torch support is not checked
     * before the flash mode is written.
     */
    public boolean setTorchState(boolean bOn) {
        boolean bRet = false;
        if (mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_FRONT)
            return bRet;

        if (mCamera == null)
            return bRet;

        mParameters = mCamera.getParameters();

        if (bOn) {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        mCamera.setParameters(mParameters);

        return true;
    }

    /**
     * A null list counts as unsupported.
     */
    private static boolean isSupported(String value, List<String> supported) {
        return supported == null ? false : supported.indexOf(value) >= 0;
    }

    /**
     * 连续聚焦开关
     *
     * @param state
     * @return boolean 是否开启成功
     */
    public boolean enableAutoFoucs(boolean state) {
        boolean ret = false;

        mbContinuousFoucs = state;
        ret = setAutoFoucs(mbContinuousFoucs);

        return ret;
    }

    /**
     * Uses continuous-video focus when asked for and supported. Otherwise it uses plain auto focus
     * if supported, cancelling a running auto-focus first. If neither applies, the parameters are
     * written back unchanged. Returns true whenever a camera is open.
     */
    private boolean setAutoFoucs(boolean state) {
        if (mCamera == null) {
            return false;
        }

        mParameters = mCamera.getParameters();

        List<String> supported = mParameters.getSupportedFocusModes();

        if (state && isSupported(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, supported)) {
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (isSupported(Camera.Parameters.FOCUS_MODE_AUTO, supported)) {
            if (mParameters.getFocusMode().equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO)) {
                mCamera.cancelAutoFocus();
            }

            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        mCamera.setParameters(mParameters);

        return true;
    }

    /*
     *	启动手动focus
     *  rect 坐标系限定在[-1000 -1000 1000 1000]
     *  传递进来的rect，需要先映射到这个坐标系里面，然后调用setFocusAreas，方可生效
     */
    public boolean setFocusAreas(List<Camera.Area> focusAreas) {
        if (mCamera == null) {
            return false;
        }

        mParameters = mCamera.getParameters();
        if (mParameters == null) {
            return false;
        }

        boolean bAutoFocus = false;
        List<String> supported = mParameters.getSupportedFocusModes();

        if (isSupported(Camera.Parameters.FOCUS_MODE_AUTO, supported)) {
            bAutoFocus = true;

            if (mParameters.getFocusMode().equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO)) {
                mCamera.cancelAutoFocus();
            }

            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        if (bAutoFocus) {
            int maxAFSum = mParameters.getMaxNumFocusAreas();
            if (maxAFSum > 0) {
                mParameters.setFocusAreas(focusAreas);
                mCamera.setParameters(mParameters);
                mCamera.autoFocus(mAutoFocusCallback);
                return true;
            }
        }

        return false;
    }

    /**
     * Only logs success or failure. The focus mode is not restored here.
     */
    private Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                printLog(0, "手动聚焦成功！");
            } else {
                printLog(0, "手动聚焦失败！");
            }
        }
    };

    /**
     * Applies the remembered focus mode again 500 ms later. The Handler binds to the calling
     * thread's Looper, so this has to be called from a looper thread.
     */
    private void resumeFocusMode() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAutoFoucs(mbContinuousFoucs);
            }
        }, 500);
    }

    /*
     *	启动手动测光
     *  rect 坐标系限定在[-1000 -1000 1000 1000]
     *  传递进来的rect，需要先映射到这个坐标系里面，然后调用setMeteringAreas，方可生效
     */
    public boolean setMeteringAreas(List<Camera.Area> listArea) {
        if (mCamera == null) {
            return false;
        }

        mParameters = mCamera.getParameters();
        if (mParameters == null) {
            return false;
        }

        if (mParameters.getMaxNumMeteringAreas() > 0) // check that metering areas are supported
        {
            mParameters.setMeteringAreas(listArea);
            mCamera.setParameters(mParameters);
            return true;
        }

        return false;
    }

    /*
     *  zoom操作
     *  返回操作状态，成功与否
     */
    public boolean setZoom(boolean bZoomUp) {
        mParameters = mCamera.getParameters();

        if (!mEnableZoom)
            return false;

        if (!mParameters.isZoomSupported()) {
            printLog(1, "zoom not supported");
            return false;
        }
        int maxZoom = mParameters.getMaxZoom();
        int currentZoom = mParameters.getZoom();

        if (bZoomUp == true) {
            if (currentZoom < maxZoom) {
                currentZoom += 1;
            }
        } else {
            if (currentZoom > 0) {
                currentZoom -= 1;
            }
        }

        mParameters.setZoom(currentZoom);
        mCamera.setParameters(mParameters);

        return true;
    }

    public boolean isEnableZoom() {
        return mEnableZoom;
    }

    public void setEnableZoom(boolean bEnableZoom) {
        mEnableZoom = bEnableZoom;
    }

    /*
     *  白平衡操作
     */
    public boolean setWhiteBalance(String sWhiteBalance) {
        String originWB = getDefaultWhiteBalance();
        mParameters = mCamera.getParameters();
        SupportedValues supportedValues = checkModeIsSupported(mParameters.getSupportedWhiteBalance(), sWhiteBalance, originWB);

        if (supportedValues != null) {
            if (!mParameters.getWhiteBalance().equals(supportedValues.selected_value)) {
                mParameters.setWhiteBalance(supportedValues.selected_value);
                mCamera.setParameters(mParameters);
            }
        }

        return true;
    }

    public String getDefaultWhiteBalance() {
        return Camera.Parameters.WHITE_BALANCE_AUTO;
    }

    /**
     * Holds the supported list together with the value chosen from it.
     */
    public class SupportedValues {
        public List<String> values = null;
        public String selected_value = null;

        SupportedValues(List<String> values, String selected_value) {
            this.values = values;
            this.selected_value = selected_value;
        }
    }

    /**
     * Returns null for a null list or a list with fewer than two entries, which setWhiteBalance
     * treats as "leave unchanged". Example: values [auto, daylight], value "cloudy" and default
     * "auto" select "auto".
     */
    protected SupportedValues checkModeIsSupported(List<String> values, String value,
                                                   String default_value) {
        SupportedValues supported_values = null;

        if (values != null && values.size() > 1) {
            for (int i = 0; i < values.size(); i++) {
                printLog(0, "supported value: " + values.get(i));
            }
            if (!values.contains(value)) {
                printLog(0, "value not valid!");
                if (values.contains(default_value)) {
                    value = default_value;
                } else {
                    value = values.get(0);
                }
                printLog(0, "value is now: " + value);
            }
            supported_values = new SupportedValues(values, value);
        }
        return supported_values;
    }

    /*
     *  曝光操作
     *  value 范围为0-100，内部换算为相机曝光补偿的范围
     */
    public boolean setExposure(int value) {
        if (mMaxExposureValue == 0 && mMinExposureValue == 0) {
            mMaxExposureValue = getMaxExposureCompensation();
            mMinExposureValue = getMinExposureCompensation();

            // Both limits being zero means the camera offers no exposure compensation.
            if (mMaxExposureValue == 0 && mMinExposureValue == 0) {
                return false;
            }
            mExposureRange = mMaxExposureValue + Math.abs(mMinExposureValue);
        }

        mFaceExposureLevel = mExposureRange * value / 100 - mExposureRange / 2;
        printLog(0, "mFaceExposureLevel = " + mFaceExposureLevel);
        mParameters = mCamera.getParameters();
        int iCurrentValue = mParameters.getExposureCompensation();
        if (mFaceExposureLevel != iCurrentValue) {
            printLog(0, "change exposure from " + iCurrentValue + " to " + mFaceExposureLevel);
            mParameters.setExposureCompensation(mFaceExposureLevel);
            mCamera.setParameters(mParameters);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Returns the last cached level when no camera is open or when compensation is unsupported.
     */
    public int getCurrentExposureLevel() {
        if (mCamera == null) {
            return mFaceExposureLevel;
        }

        if (mMaxExposureValue == 0 && mMinExposureValue == 0) {
            mMaxExposureValue = getMaxExposureCompensation();
            mMinExposureValue = getMinExposureCompensation();

            mExposureRange = mMaxExposureValue + Math.abs(mMinExposureValue);
        }

        // 相机不支持曝光补偿
        if (mExposureRange == 0) {
            return mFaceExposureLevel;
        }

        mParameters = mCamera.getParameters();
        int iCurrentValue = mParameters.getExposureCompensation();
        // This is the inverse of setExposure. Example: range 24 gives 0 for compensation -12, 50
        // for 0, and 100 for +12.
        mFaceExposureLevel = (iCurrentValue + mExposureRange / 2) * 100 / mExposureRange;
        printLog(0, "getCurrentExposureLevel = " + mFaceExposureLevel);

        return mFaceExposureLevel;
    }

    /**
     * Exposure state shared by setExposure and getCurrentExposureLevel. The limits and range are
     * cached on first use and are not fetched again after a camera switch.
     */
    int mFaceExposureLevel = 0;
    int mMaxExposureValue = 0;
    int mMinExposureValue = 0;
    int mExposureRange = 0;

    /**
     * Returns 0 when no camera is open, and setExposure reads 0 on both limits as "unsupported".
     */
    private int getMinExposureCompensation() {
        if (mCamera == null) {
            return 0;
        }
        mParameters = mCamera.getParameters();

        if (mParameters == null) {
            return 0;
        }

        return mParameters.getMinExposureCompensation();
    }

    private int getMaxExposureCompensation() {
        if (mCamera == null) {
            return 0;
        }

        mParameters = mCamera.getParameters();

        if (mParameters == null) {
            return 0;
        }

        return mParameters.getMaxExposureCompensation();
    }

    /*
     *  稳像功能操作
     */

    public boolean setVideoStabilization(boolean enable) {
        boolean bRet = false;
        bRet = isVideoStabilizationSupported();
        if (bRet == false)
            return bRet;
        // Both states are compared as "true"/"false" strings, which has the same result as
        // comparing the booleans.
        String defaultVS = String.valueOf(getVideoStabilization());
        String vsString = String.valueOf(enable);
        if (!vsString.equals(defaultVS)) {
            mParameters = mCamera.getParameters();
            mParameters.setVideoStabilization(enable);
            mCamera.setParameters(mParameters);
        }

        return bRet;
    }

    protected boolean isVideoStabilizationSupported() {
        boolean bRet = false;
        mParameters = mCamera.getParameters();
        bRet = mParameters.isVideoStabilizationSupported();
        return bRet;
    }

    public boolean getVideoStabilization() {
        boolean bRet = false;
        mParameters = mCamera.getParameters();
        bRet = mParameters.getVideoStabilization();
        return bRet;
    }

    /**
     * Switches the scene mode between HDR and auto. Returns false when the camera does not list an
     * HDR scene.
     */
    public boolean setHDRState(boolean on) {
        if (isSupportHDR() == false) {
            return false;
        }

        mParameters = mCamera.getParameters();

        if (on) {
            mParameters.setSceneMode(Camera.Parameters.SCENE_MODE_HDR);
        } else {
            mParameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
        }

        mCamera.setParameters(mParameters);

        return true;
    }

    public boolean isSupportHDR() {
        mParameters = mCamera.getParameters();
        List<String> sceneModes = mParameters.getSupportedSceneModes();
        if (sceneModes != null && sceneModes.contains(Camera.Parameters.SCENE_MODE_HDR)) {
            printLog(0, "HDR mode supported");
            return true;
        } else {
            printLog(0, "HDR mode not supported");
            return false;
        }
    }

    /**
     * Opens the camera if needed, applies parameters and display orientation, builds the GL side,
     * binds the SurfaceTexture and starts the preview. Face features are enabled again afterwards
     * because they require mIsPreviewing. A call made while already previewing does nothing.
     */
    public void openPreview(int orientation, SurfaceView surfaceView) {
        if (mIsPreviewing)
            return;

        mOrientation = orientation;
        mCameraSurface = surfaceView;

        printLog(0, "openPreview orientation = " + orientation);

        if (mCamera == null) {
            openCamera(mVideoWidth, mVideoHeight, mFrameRate, mBitRate);
        }

        if (mCamera == null) {
            return;
        }

        //Update display mode;
        mbIsLandscape = isScreenLandScape();

        //Apply parameters of camera
        setCameraPreviewParms();

        setCameraDisplayOrientation(orientation);

        //Prepare opengl surface stuff
        setCameraTexture();

        //Start camera preview, surface texture was set in setCameraTexture()
        printLog(0, "starting camera preview");
        try {
            mCamera.setPreviewTexture(mCameraTexture);
        } catch (IOException ioe) {
            // A failure to bind the texture is rethrown unchecked and the preview is not started.
            throw new RuntimeException(ioe);
        }

        if (mCameraTexture != null) {
            // New frames reach drawFrame through this listener; it is attached before
            // startPreview.
            mCameraTexture.setOnFrameAvailableListener(mFrameAvailableListener);
        }

        mCamera.startPreview();
        mIsPreviewing = true;
        if (mbEnableFaceBeauty) {
            enableFaceBeauty(mbEnableFaceBeauty);
        }
        if (mbEnableFaceContour) {
            enableFaceContour(mbEnableFaceContour, mTrackDataPath);
        }
        printLog(0, "starting camera preview SUCCESS");
    }

    /**
     * Face processing is torn down first, then the preview stops. The camera and EGL stay in place
     * for a later openPreview.
     */
    public void closePreview() {
        closeFaceProcess();

        //Stop camera preview
        if (mCamera != null) {
            mCamera.stopPreview();
            mIsPreviewing = false;
            printLog(0, "stopPreview -- done");
        }
    }

    /**
     * Does nothing while the preview SurfaceView is not visible or the facing is unchanged.
     * Otherwise the camera is released and reopened with the current size, and the preview
     * restarts on the same surface. Face features are enabled again, and an audience preview rect
     * is applied again because its vertices depend on facing.
     */
    private void switchCamera(int facetype) {
        if (mCameraSurface.getVisibility() != View.VISIBLE) {
            return;
        }

        int iFacing = -1;
        if (facetype != 0) {
            iFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            iFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        printLog(0, "mCameraFaceType = " + mCameraFaceType + ", iFacingType = " + iFacing);
        if (mCameraFaceType != iFacing) {
            releaseCamera();
            mCameraFaceType = iFacing;
            openCamera(mVideoWidth, mVideoHeight, mFrameRate, mBitRate);
            openPreview(mOrientation, mCameraSurface);
            if (mbEnableFaceBeauty) {
                enableFaceBeauty(mbEnableFaceBeauty);
            }

            if (mbEnableFaceContour) {
                enableFaceContour(mbEnableFaceContour, mTrackDataPath);
            }

            if (mMeidaLiveChat != null && mMeidaLiveChat.isInit() && mCurrentUserType == 1 && mAudienceRect != null) {
                setLiveChatAudiencePreview(mAudienceRect);
            }
        }
    }

    /**
     * 锁定屏幕旋转
     */
    public void lockOrientation() {
        mIsLocked = true;
    }

    /**
     * 解锁屏幕旋转
     */
    public void unlockOrientation() {
        mIsLocked = false;
    }

    /**
     * 启动 CameraTexure
     */
    public void setCameraTexture() {
        if (mEglCore == null) {
            mEglCore = new EglCore(null, 1);
        }

        //构建wms,用于camera
        if (mDisplaySurface == null) {
            mDisplaySurface = new WindowSurface(mEglCore, mCameraSurface.getHolder().getSurface(), false);
            mDisplaySurface.makeCurrent();//将当前surface设置为opengl 's surface
        }


        if (mCameraTexture == null) {
            mTextureId = Texture2dProgram.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            mCameraTexture = new SurfaceTexture(mTextureId);
        }

        //create texture program
        if (mLChatAudTextureProgram == null) {
            Texture2dProgram programAudience = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT);
            mLChatAudTextureProgram = new STextureRenderTool(programAudience);
        }

        if (mBlackFullFrameBlit == null) {
            Texture2dProgram programBlack = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT_BLACK);
            mBlackFullFrameBlit = new STextureRenderTool(programBlack);
        }

        // The audience YUV program exists only when CustomCfg.bEnableFaceProcess is set. The
        // buffer-path audience drawing uses it.
        if (CustomCfg.bEnableFaceProcess) {
            if (mLChatAudYUVProgram == null) {
                mLChatAudYUVProgram = new YuvRenderTool(0);
                if (!mLChatAudYUVProgram.isProgramBuilt()) {
                    mLChatAudYUVProgram.buildProgram(0);

                    mLChatAudYUVProgram.initCoordsBuffers(YuvRenderTool.squareVertices);
                }
            }
        }

        if (mLiveChatProgramList == null) {
            mLiveChatProgramList = new ArrayList<LiveChatProgram>();
            // Each slot gets its own YUV program, built once and reused by every user who later
            // takes that slot.
            for (int i = 0; i < LIVE_CHAT_MAX_SIZE; i++) {
                LiveChatProgram lchat = new LiveChatProgram();
                lchat.liveChatRenderPragram = new YuvRenderTool(0);
                if (!lchat.liveChatRenderPragram.isProgramBuilt()) {
                    lchat.liveChatRenderPragram.buildProgram(2);
                }

                mLiveChatProgramList.add(lchat);
            }
        }

        // A watermark program is built only if its bitmap was set before this call. A bitmap set
        // later is picked up by a later setCameraTexture, after the program has been released.
        if (mWaterMarkProgram == null && mWaterMarkBitmap != null) {
            mWaterMarkProgram = new WaterMarkRenderProgram(mWaterMarkBitmap, false);
            if (mWaterMarkProgram.isProgramBuilt())
                mWaterMarkProgram.createBuffers(mWaterMarkVertices);
        }

        if (mWaterMarkProgramLogo == null && mWaterMarkBitmapLogo != null) {
            mWaterMarkProgramLogo = new WaterMarkRenderProgram(mWaterMarkBitmapLogo, true);
            if (mWaterMarkProgramLogo.isProgramBuilt()) {
                mWaterMarkProgramLogo.createBuffers(mWaterMarkVerticesLogo);
            }
        }

        // The three filter enables are read from the config flags only when the tool is created.
        // Changing those flags afterwards has no effect until the tool is rebuilt after
        // releaseEgl.
        if (mRenderTool == null) {
            mRenderTool = new ArcRenderTool();
            // 259: 美型, 260: 眼睛, 266: 2D 贴纸
            mRenderTool.setEnable(259, mConfigFaceDeformFilterEnabled);
            mRenderTool.setEnable(260, mConfigEyeFilterEnabled);
            mRenderTool.setEnable(266, mConfigStickerEnabled);
        }
        if (mRenderTool != null)
            updateArcRenderToolParams();
    }

    /**
     * Passes the filter tool the screen-space size (video size swapped in portrait), the current
     * display rotation and whether the front camera is used. For example, a 1280x720 preview in
     * portrait is passed as 720x1280.
     */
    private void updateArcRenderToolParams() {
        if(mRenderTool != null) {
            int iWidth = 0;
            int iHeight = 0;
            if (isScreenLandScape()) {
                iWidth = mVideoWidth;
                iHeight = mVideoHeight;
            } else {
                iWidth = mVideoHeight;
                iHeight = mVideoWidth;
            }
            mRenderTool.setImageResolution(iWidth, iHeight, mCameraRotate, mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    /**
     * 启动 Camera预览参数设置
     */
    public void setCameraPreviewParms() {

        setCameraPreviewSize(mVideoWidth, mVideoHeight);

        setCameraPreviewFps(mFrameRate);

        setAutoFoucs(mbContinuousFoucs);

        setWhiteBalance(getDefaultWhiteBalance());

        setVideoStabilization(true);

        setHDRState(false);

        mParameters = mCamera.getParameters();
        mParameters.setRecordingHint(false);

        mCamera.setParameters(mParameters);

        mParameters = mCamera.getParameters();
    }

    /**
     * 设置 Camera预览宽高
     *
     * @param w
     * @param h
     */
    public void setCameraPreviewSize(int w, int h) {
        mParameters = mCamera.getParameters();

        try {
            CameraUtils.choosePreviewSize(mParameters, mSupportedPreviewSizes, w, h);
            mCamera.setParameters(mParameters);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Camera.Size newSize = mParameters.getPreviewSize();
        String result = "" + newSize.width + "x" + newSize.height;
        if (mVideoWidth != newSize.width || mVideoHeight != newSize.height) {
            mVideoHeight = newSize.height;
            mVideoWidth = newSize.width;
        }
        printLog(0, "Camera config: " + result);
    }

    /**
     * 设置 Camera帧率
     *
     * @param wantFps
     */
    public void setCameraPreviewFps(int wantFps) {
        mParameters = mCamera.getParameters();

        mCurrentFps = mParameters.getPreviewFrameRate();
        mFpsCount = 0.0f;
        mMultipleFpsRatio = (float) mFrameRate / (float) mCurrentFps;

        printLog(0, "setCameraPreviewFps   mCurrentFps = " + mCurrentFps + "; mMultipleFpsRatio = " + mMultipleFpsRatio);
    }

    /**
     * Sets the rotation the camera applies to its output. Front is (orientation - rotation + 360)
     * % 360 and back is (orientation + rotation) % 360. Example: a front sensor at 270 with device
     * rotation 90 gives 540 % 360 = 180.
     */
    public void setCameraRotation(int rotation) {
        mParameters = mCamera.getParameters();

        int iRotation = 0;
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            iRotation = (mCameraInfo.orientation - rotation + 360) % 360;
        } else {
            iRotation = (mCameraInfo.orientation + rotation) % 360;
        }

        mParameters.setRotation(iRotation);

        printLog(0, "setCameraRotation mCameraInfo.orientation = " + mCameraInfo.orientation + "; orientation = " + rotation + ";  rotation =" + iRotation);

        if (mCamera != null)
            mCamera.setParameters(mParameters);
    }

    /**
     * Last angle passed to setDisplayOrientation. The draw paths, the filter tool and the audience
     * vertex rotation all read it.
     */
    int mCameraRotate = 0;

    /**
     * The front camera uses degrees = 360 - (orientation + rotation) % 360, with 360 wrapped to 0.
     * The back camera uses (orientation - rotation + 360) % 360. Example: front 270 at rotation 0
     * gives 360 - 270 = 90, and back 90 at rotation 0 gives 90. The result is stored in
     * mCameraRotate and passed on to the filter tool.
     */
    public void setCameraDisplayOrientation(int rotation) {
        int degrees = 0;

        if (mCamera == null)
            return;

        mbIsLandscape = isScreenLandScape();

        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degrees = 360 - (mCameraInfo.orientation + rotation) % 360;

            if (degrees >= 360) {
                degrees = degrees - 360;
            }
        } else {
            degrees = (mCameraInfo.orientation - rotation + 360) % 360;
        }

        printLog(0, "setCameraDisplayOrientation mCameraInfo.orientation = " + mCameraInfo.orientation + "; orientation = " + rotation + ";  degrees =" + degrees);

        if (mCamera != null) {
            mCamera.setDisplayOrientation(degrees);
            mCameraRotate = degrees;
        }

        updateArcRenderToolParams();
    }

    /**
     * Applies to encoder passes. Front-camera frames get a 180 degree Y flip there unless this is
     * set. Back-camera frames are never flipped there.
     */
    public void setMirrorFrameOutput(boolean mirror) {
        mUseMirrorFrameOutput = mirror;
    }


    public int getCameraRotate() {
        return mCameraRotate;
    }

    /**
     * When nothing is cached and no camera is open, it briefly opens a camera of the wanted
     * facing, or the default one, reads its parameters and releases it. It also refreshes the fps
     * list. Returns null when no camera can be opened.
     */
    public List<Camera.Size> getSupportPreviewSize() {
        if (mSupportedPreviewSizes == null) {
            Camera.Parameters al = null;
            //Get Camera support Preview size
            if (mCamera == null) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                int numCameras = Camera.getNumberOfCameras();
                Camera mtCamera = null;
                for (int i = 0; i < numCameras; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing != mCameraFaceType)
                        continue;
                    try {
                        mtCamera = Camera.open(i);
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                        return null;
                    }
                    break;
                }
                if (mtCamera == null) {
                    printLog(1, "No front-facing camera found; opening default");
                    try {
                        mtCamera = Camera.open();    // opens first back-facing camera
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }

                if (mtCamera == null) {
                    return null;
                }
                al = mtCamera.getParameters();
                mtCamera.release();
                mtCamera = null;
            } else {
                al = mCamera.getParameters();
            }

            List<Camera.Size> sizes = al.getSupportedPreviewSizes();
            mSupportedPreviewSizes = filterPreviewSize(sizes);

            mSupportedPreviewFps = CameraUtils.getFixedPreviewFps(al, mFrameRate * 1000);

            for (Camera.Size size : mSupportedPreviewSizes) {
                printLog(0, "supported: " + size.width + "x" + size.height);
            }
        }

        return mSupportedPreviewSizes;
    }

    /**
     * Keeps six fixed resolutions in landscape form only and drops every other size, including
     * portrait-shaped entries. An empty result makes openCamera fail with -2.
     */
    private List<Camera.Size> filterPreviewSize(List<Camera.Size> sizes) {
        List<Camera.Size> mFilteredSizes = new ArrayList<Camera.Size>();

        //只保留下列预览分辨率
        Iterator<Camera.Size> it = sizes.iterator();
        while (it.hasNext()) {
            Camera.Size size = it.next();
            printLog(0, "Camera PreviewSize width = " + size.width + ", height = " + size.height);

            if ((size.width == 320 && size.height == 240)
                    || (size.width == 480 && size.height == 360)
                    || (size.width == 640 && size.height == 480)
                    || (size.width == 720 && size.height == 480)
                    || (size.width == 1280 && size.height == 720)
                    || (size.width == 1920 && size.height == 1080)
                    ) {
                mFilteredSizes.add(size);
            }
        }

        return mFilteredSizes;
    }

    /**
     * Uses the same probing as getSupportPreviewSize, run only while the fps list is not cached.
     * It also replaces the cached size list.
     */
    public int[] getSupportPreviewFps() {
        if (mSupportedPreviewFps == null) {
            Camera.Parameters al = null;
            //Get Camera support Preview size
            if (mCamera == null) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                int numCameras = Camera.getNumberOfCameras();
                Camera mtCamera = null;
                for (int i = 0; i < numCameras; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == mCameraFaceType) {
                        try {
                            mtCamera = Camera.open(i);
                        } catch (RuntimeException ex) {
                            ex.printStackTrace();
                            return null;
                        }
                        break;
                    }
                }
                if (mtCamera == null) {
                    printLog(1, "No front-facing camera found; opening default");
                    try {
                        mtCamera = Camera.open();    // opens first back-facing camera
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }
                if (mtCamera == null) {
                    return null;
                }
                al = mtCamera.getParameters();
                mtCamera.release();
                mtCamera = null;
            } else {
                al = mCamera.getParameters();
            }

            List<Camera.Size> sizes = al.getSupportedPreviewSizes();
            mSupportedPreviewSizes = filterPreviewSize(sizes);

            mSupportedPreviewFps = CameraUtils.getFixedPreviewFps(al, mFrameRate * 1000);
        }

        return mSupportedPreviewFps;
    }

    /**
     * 更新屏幕方向并重新开始预览
     */
    public void updateCameraOrientation(int orientation) {
        if (!mIsLocked) {
            mOrientation = orientation;
            mbIsLandscape = isScreenLandScape();
            if (!mbIsLandscape) {
                GLES20.glViewport(0, 0, mVideoHeight, mVideoWidth);
            } else {
                GLES20.glViewport(0, 0, mVideoWidth, mVideoHeight);
            }
            //Start camera preview, surface texture was set in setCameraTexture()
            printLog(0, "starting camera preview");
            try {
                mCamera.setPreviewTexture(mCameraTexture);
            } catch (IOException ioe) {
                throw new RuntimeException(ioe);
            }
            mCamera.startPreview();
        }
    }

    /**
     * A fixed, descending list of landscape sizes from 1920x1080 down to 320x240. It is built
     * through the open camera because Camera.Size is an inner class of Camera.
     */
    private void getRecorderEncodeSizeList() {
        if (mCamera == null)
            return;

        if (mLRecorderEncodeSizeList == null) {
            mLRecorderEncodeSizeList = new ArrayList<Camera.Size>();
        } else {
            mLRecorderEncodeSizeList.clear();
        }

        Camera.Size Res_1080P = mCamera.new Size(1920, 1080);//1080P
        mLRecorderEncodeSizeList.add(Res_1080P);

        Camera.Size Res_720P = mCamera.new Size(1280, 720);//720P
        mLRecorderEncodeSizeList.add(Res_720P);

        Camera.Size Res_540P = mCamera.new Size(960, 540);//540P
        mLRecorderEncodeSizeList.add(Res_540P);

        Camera.Size Res_480P = mCamera.new Size(854, 480);//480P
        mLRecorderEncodeSizeList.add(Res_480P);

        Camera.Size Res_450P = mCamera.new Size(800, 450);//450P
        mLRecorderEncodeSizeList.add(Res_450P);

        Camera.Size Res_480N = mCamera.new Size(720, 480);//480标清
        mLRecorderEncodeSizeList.add(Res_480N);

        Camera.Size Res_VGA = mCamera.new Size(640, 480);//VGA
        mLRecorderEncodeSizeList.add(Res_VGA);

        Camera.Size Res_360Psmall = mCamera.new Size(640, 360);//360P小视频
        mLRecorderEncodeSizeList.add(Res_360Psmall);

        Camera.Size Res_270P = mCamera.new Size(480, 360);
        mLRecorderEncodeSizeList.add(Res_270P);

        Camera.Size Res_240P = mCamera.new Size(320, 240);//240P
        mLRecorderEncodeSizeList.add(Res_240P);
    }

    /**
     * A size is dropped only when both its sides exceed the preview. For a 640x480 preview,
     * 854x480 is kept (its height is not larger) while 1280x720 is dropped. Returns null with no
     * camera or an empty table.
     */
    public ArrayList<Camera.Size> getLiveRecordEncodeResolutions() {
        ArrayList<Camera.Size> ResList = new ArrayList<Camera.Size>();
        if (mCamera == null)
            return null;

        if (mLRecorderEncodeSizeList == null || mLRecorderEncodeSizeList.size() == 0)
            return null;

        for (int i = 0; i < mLRecorderEncodeSizeList.size(); i++) {
            if (mLRecorderEncodeSizeList.get(i).width > mVideoWidth && mLRecorderEncodeSizeList.get(i).height > mVideoHeight) {
                continue;
            } else {
                ResList.add(mLRecorderEncodeSizeList.get(i));
            }
        }

        return ResList;
    }

    /**
     * Returns 8 with no camera. Returns 8194 while recording and for zero, oversize or unlisted
     * sizes. Returns 4097 when the size is accepted but its aspect differs from the preview's by
     * 0.2 or more, and 0 for an accepted size with a close aspect. Example: a 1280x720 preview
     * (1.78) and 640x480 (1.33) differ by 0.44, so it returns 4097.
     */
    public int setLiveRecordEncodeResolution(int iEncodeWidth, int iEncodeHeight, int iBitRate) {
        printLog(0, "setLiveRecordEncodeResolution iEncodeWidth = " + iEncodeWidth + ", iEncodeHeight = " + iEncodeHeight);
        boolean bIsSurppotW_H = false;
        if (mCamera == null) {
            return 8;
        }

        // 4097: 录制中, 4099: 恢复录制
        if (CircularEncoder.getRecorderState() == 4097 || CircularEncoder.getRecorderState() == 4099) {
            return 8194;
        }

        // Input is normalised to landscape, so 720x1280 is checked as 1280x720.
        if (iEncodeWidth < iEncodeHeight) {
            int temp = iEncodeWidth;
            iEncodeWidth = iEncodeHeight;
            iEncodeHeight = temp;
        }

        if (iEncodeWidth == 0 || iEncodeHeight == 0 || iEncodeWidth > mVideoWidth || iEncodeHeight > mVideoHeight) {
            return 8194;
        }

        // 比例与预览相差不小于 0.2 时仍设置分辨率，但返回 4097
        int iRet = 4097;
        double ratioPreview = (double) mVideoWidth / mVideoHeight;
        double ratioEncode = (double) iEncodeWidth / iEncodeHeight;
        double deryp = Math.abs(ratioPreview - ratioEncode);
        // A difference strictly below 0.2 counts as a matching aspect.
        if (new BigDecimal(deryp).compareTo(new BigDecimal(0.2)) < 0) {
            iRet = 0;
        }
        if (mLRecorderEncodeSizeList == null) {
            getRecorderEncodeSizeList();
        }

        // 参数检查
        for (Iterator<Camera.Size> it = mLRecorderEncodeSizeList.iterator(); it.hasNext(); ) {
            Camera.Size s = it.next();
            if (s.width == iEncodeWidth
                    && s.height == iEncodeHeight) {
                bIsSurppotW_H = true;
                break;
            }
        }

        if (bIsSurppotW_H) {
            mLRecorderEncodeWidth = iEncodeWidth;
            mLRecorderEncodeHeight = iEncodeHeight;
            // The bitrate is kept only when it exceeds width*height/4, which is 230400 for
            // 1280x720. Otherwise the earlier or default bitrate stays.
            if (iBitRate > iEncodeWidth * iEncodeHeight / 4) {
                mLRecorderEncodeBitRate = iBitRate;
            }
        } else {
            iRet = 8194;
        }

        return iRet;
    }

    /**
     * Needs an open, previewing camera, else it returns -1. An existing encoder is torn down
     * first; because uninitEncoder zeroes the chosen size, bitrate and fps, re-initialising then
     * falls back to the defaults. The encode size is oriented to the screen, narrow side first in
     * portrait. Returns -2 if the encoder cannot be built or initialised.
     */
    public int initEncoder() {
        if (mCamera == null || !mIsPreviewing)
        {
            return -1;
        }

        if (mEglCore == null) {
            openPreview(mOrientation, mCameraSurface);
        }

        if (mCircEncoder != null)
            uninitEncoder();

        boolean bReverseWH = false;
        if (!mbIsLandscape)
        {
            if (mLRecorderEncodeWidth == 0 || mLRecorderEncodeHeight == 0) {
                mLRecorderEncodeWidth = mVideoWidth;
                mLRecorderEncodeHeight = mVideoHeight;
            }

            // Example: in portrait with a 1280x720 default, 1280 > 720, so the encode size becomes
            // 720x1280.
            if (mLRecorderEncodeWidth > mLRecorderEncodeHeight)//h > w 竖屏录制
            {
                bReverseWH = true;
            }
        } else {
            if (mLRecorderEncodeWidth == 0 || mLRecorderEncodeHeight == 0) {
                mLRecorderEncodeWidth = mVideoWidth;
                mLRecorderEncodeHeight = mVideoHeight;
            }

            if (mLRecorderEncodeWidth < mLRecorderEncodeHeight)//w > h 横屏录制
            {
                bReverseWH = true;
            }
        }

        if (bReverseWH) {
            int tempValue = mLRecorderEncodeWidth;
            mLRecorderEncodeWidth = mLRecorderEncodeHeight;
            mLRecorderEncodeHeight = tempValue;
        }

        if (mLRecorderEncodeBitRate == 0) {
            mLRecorderEncodeBitRate = mBitRate;
        }

        if (mLRecorderEncoderFPS == 0) {
            mLRecorderEncoderFPS = mCurrentFps;
        }

        try {
            printLog(0, "initEncoder  mbIsLandscape  = " + mbIsLandscape + "; mLRecorderEncodeWidth =" + mLRecorderEncodeWidth + "; mLRecorderEncodeHeight = " + mLRecorderEncodeHeight);
            mCircEncoder = new CircularEncoder(mLRecorderEncodeWidth, mLRecorderEncodeHeight, mLRecorderEncodeBitRate, mLRecorderEncoderFPS);
        } catch (IOException e) {
            e.printStackTrace();
            return -2;
        }

        try {
            mCircEncoder.initEncoder();
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }

        //Init input surface for camera
        if (mInputSurface == null) {
            mInputSurface = mCircEncoder.getInputSurface();
        }

        //构建wms,用于recorder
        if (mEncoderSurface != null) {
            mEncoderSurface.release();
            mEncoderSurface = null;
        }
        // The encoder window shares mEglCore with the display surface, so textures made for the
        // window pass can also be drawn into the encoder.
        mEncoderSurface = new WindowSurface(mEglCore, mInputSurface, true);

        printLog(0, "initEncoder -- done");

        return 0;
    }

    /**
     * Stops the codec before releasing its window surface, then clears the chosen encode settings
     * so that the next initEncoder picks defaults again.
     */
    public void uninitEncoder() {
        //Stop mediacodec stuff
        if (mCircEncoder != null) {
            mCircEncoder.shutdown();
            mCircEncoder = null;
        }

        if (mEncoderSurface != null) {
            mEncoderSurface.release();
            mEncoderSurface = null;
            mInputSurface = null;
        }

        mLRecorderEncodeWidth = 0;
        mLRecorderEncodeHeight = 0;
        mLRecorderEncodeBitRate = 0;
        mLRecorderEncoderFPS = 0;
    }

    /**
     * mIsRecording stays false here, so the first encoder draw after this call triggers
     * frameAvailableSoon.
     */
    public void startRecord() {
        if (mCircEncoder != null)
            mCircEncoder.startRecord();

        mFpsCount = 0.0f;

        printLog(0, "startRecord -- done");
    }

    /**
     * Clearing mIsRecording and mBlackFrameCount lets a new recording signal its first frame and
     * write its background black frames again.
     */
    public void stopRecord() {
        if (mCircEncoder != null)
            mCircEncoder.stopRecord();
        mIsRecording = false;

        mFpsCount = 0.0f;
        mBlackFrameCount = 0;

        printLog(0, "stopRecord -- done");
    }

    public void resumeRecord() {
        if (mCircEncoder != null)
            mCircEncoder.resumeRecord();

        mFpsCount = 0.0f;

        printLog(0, "resumeRecord -- done");
    }

    /**
     * Clearing mIsRecording makes the first frame drawn after resuming signal frameAvailableSoon
     * again.
     */
    public void pauseRecord() {
        if (mCircEncoder != null)
            mCircEncoder.pauseRecord();
        mIsRecording = false;

        mFpsCount = 0.0f;

        printLog(0, "pauseRecord -- done");
    }

    /**
     * Returns null with no camera. The platform also returns null when the camera has no separate
     * video sizes.
     */
    public List<Camera.Size> getSupportVideoSizes() {
        if (mCamera == null) {
            return null;
        }
        mParameters = mCamera.getParameters();
        List<Camera.Size> testSizes = mParameters.getSupportedVideoSizes();
        return testSizes;
    }

    public boolean isEncoderEnable() {
        return (mCircEncoder == null) ? false : true;
    }

    /**
     * While set, texture paths draw through the black program, and buffer paths upload an
     * all-black NV21 frame (Y 0, UV 0x80) in place of camera data.
     */
    public void enableBlackFrame(boolean bEnable) {
        mEnableBlackFrame = bEnable;
    }

    /**
     * 新帧到达或需要添加 live chat 用户时，在主线程上处理
     */
    int mFrameCnt1 = 0;
    long mCostTime1 = 0;
    /**
     * Bound to the main looper, so frame drawing and posted user adds run on the main thread,
     * where the EGL surfaces are made current.
     */
    protected Handler mDrawFrameHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_ONFRAMEAVAILABLE:
                {
                    // Dropping queued frame messages collapses a backlog into one draw.
                    // updateTexImage then latches the newest frame, so no frame is drawn twice.
                    mDrawFrameHandler.removeMessages(HANDLER_MSG_ONFRAMEAVAILABLE);

                    long start = System.currentTimeMillis();

                    drawFrame();

                    // Draw time is averaged over 25 frames and logged. This happens only while
                    // beauty is off, when the texture path does the drawing.
                    if (!mbEnableFaceBeauty) {
                        mCostTime1 = mCostTime1 + (System.currentTimeMillis() - start);
                        mFrameCnt1 += 1;

                        if (mFrameCnt1 >= 25) {
                            printLog(0, "drawFrame avg cost time = " + (mCostTime1 / mFrameCnt1));

                            mFrameCnt1 = 0;
                            mCostTime1 = 0;
                        }
                    }
                }
                break;
                case HANDLER_MSG_ADDLIVECHATUSER: {
                    long userId = msg.arg1;
                    int iUserType = msg.arg2;
                    Rect displayRect = (Rect) msg.obj;
                    addLiveChatUser(userId, iUserType, displayRect);
                }
                break;
            }
        }
    };

    private SurfaceTexture.OnFrameAvailableListener mFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // 通知 handler 绘制新帧
            if (mDrawFrameHandler != null)
                mDrawFrameHandler.sendEmptyMessage(HANDLER_MSG_ONFRAMEAVAILABLE);
        }
    };

    /**
     * The texture path, used when no face processing is on. It latches the newest camera frame
     * into mTextureId and then draws with or without live-chat users. It returns early once EGL,
     * the display surface or the SurfaceTexture has been released.
     */
    private void drawFrame() {
        if (mEglCore == null || mDisplaySurface == null || mCameraTexture == null) {
            printLog(0, "Skipping drawFrame after shutdown");
            return;
        }

        // 人脸处理开启时由预览回调绘制
        if (mbEnableFaceBeauty || mbEnableFaceContour) {
            return;
        }

        try {
            mDrawFrameLock.lock();

            if (!mDisplaySurface.isCurrent()) {
                // Swap buffer requires the surface to be current.
                mDisplaySurface.makeCurrent();
            }

            mRenderTool.setCurrentSrcDataType(ArcRenderTool.SourceType.SURFACETEXTURE);

            // updateTexImage needs the texture's EGL context to be current on this thread, which
            // the makeCurrent above ensures.
            mCameraTexture.updateTexImage();
            mCameraTexture.getTransformMatrix(mTmpMatrix);

            printLog(0, "mCameraRotate = " + mCameraRotate);

            if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mfRotate_y = 0;
                mfRotate_z = 0;
            }
            else //BACK Camera
            {
                mfRotate_y = 0;
                mfRotate_z = 0;
            }
            
            // enable live chat && live chat data exist
            if (mMeidaLiveChat != null
                    && mChatUsersList != null
                    && mChatUsersList.size() > 0) {
                DrawFrameWithLiveChat_ByTexture();
            } else {
                DrawFrameWithoutLiveChat_ByTexture();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDrawFrameLock.unlock();
        }
    }


    /**
     * facetype 0 sets the back camera flag and 1 the front camera flag; other values are ignored.
     */
    public void enableMirrorFramePreview(int facetype, boolean bMirror) {
        if (facetype == 0) {
            mUseMirrorFramePreviewBack = bMirror;
        } else if (facetype == 1) {
            mUseMirrorFramePreviewFront = bMirror;
        }
    }

    public interface FaceTrackingCallback {
        public void onFaceDetected(FaceInfo[] faces, boolean faceChanged);
    }

    public class FaceInfo {
        Rect rect = null;
        PointF[] points = null;

        public FaceInfo(Rect rect, PointF[] pointFs) {
            this.rect = rect;
            this.points = pointFs;
        }
    }

    public int setVideoFrame(byte[] frameData, long timeStamp, long duration) {
        return 0;
    }

    public VideoInfo getVideoFrame() {
        return null;
    }

    public boolean supportFaceProcess() {
        return CustomCfg.bEnableFaceProcess;
    }

    //是否启用美颜、美型效果
    private boolean mbEnableFaceBeauty = false;
    private boolean mbFaceBeautyInited = false;
    //是否启动人脸轮廓
    private boolean mbEnableFaceContour = false;
    private boolean mbFaceContourInited = false;

    //是否启用过Camera PreCallback
    private boolean mbOnFrameCallBackSetted = false;

    /**
     * Returns 40046 when beauty is off in the config, and 40049 when init fails (the enable flag
     * is then dropped); otherwise 0. Enabling before the preview runs only stores the flag, and
     * openPreview calls this again. Disabling frees the beauty library, and frees the callback too
     * when contour is also off.
     */
    public int enableFaceBeauty(boolean isEnable) {
        if (!mConfigFaceBeautyEnabled) {
            return 40046;
        }

        mbEnableFaceBeauty = isEnable;
        int iError = 0;
        if (mbEnableFaceBeauty && mCamera != null && mIsPreviewing) {
            if (!mbFaceBeautyInited)
                initFaceBeauty();

            if (!mbFaceBeautyInited) {
                //error for invalidate
                mbEnableFaceBeauty = false;
                return 40049;
            }
        } else {
            closeFaceBeauty();

            //如果人脸轮廓检测也没有打开，则关闭所有人脸处理项目
            if (!mbEnableFaceBeauty && !mbEnableFaceContour)
                closeFaceProcess();
        }

        return iError;
    }

    /**
     * Returns 40047 when contour is off in the config and 40050 when init fails. The track-data
     * path is stored even on failure. Enabling before the preview only stores the flag, and
     * disabling tears everything down once beauty is also off.
     */
    public int enableFaceContour(boolean isEnable, String trackDataPath) {
        if (!mConfigFaceContourEnabled) {
            return 40047;
        }

        mbEnableFaceContour = isEnable;
        mTrackDataPath = trackDataPath;

        int iError = 0;
        if (mbEnableFaceContour && mCamera != null && mIsPreviewing) {
            if (!mbFaceContourInited)
                initFaceContour();

            if (!mbFaceContourInited) {
                //error for invalidate
                mbEnableFaceContour = false;
                return 40050;
            }
        } else {
            closeFaceContour();

            //如果美颜也没有打开，则关闭所有人脸处理项目
            if (!mbEnableFaceBeauty && !mbEnableFaceContour)
                closeFaceProcess();
        }

        return iError;
    }

    /**
     * Creates the beauty library with soften 65 and bright 35, the shared offscreen image at
     * preview size, the Y/UV upload buffers and the preview callback. If initialize fails in
     * live-chat mode 3, buffers and callback are still set up and the feature counts as inited, so
     * frames flow through the callback without beauty. Native load errors are caught and leave it
     * uninitialised.
     */
    private void initFaceBeauty() {
        if (mCamera == null)
            return;

        printLog(0, "initFaceBeauty() in");

        try {
            mArcSpotlightBeauty = new ArcSpotlightBeauty(mContext);
            int res = mArcSpotlightBeauty.initialize();

            if (res != 0) {
                mArcSpotlightBeauty.uninitialize();
                mArcSpotlightBeauty = null;

                if(mConfigLiveChatMode == 3)
                {
                    if (mRenderTool != null && mFrame_Y == null) {
                        initYUVBuffer();
                    }

                    if (!mbOnFrameCallBackSetted) {
                        mCamera.setPreviewCallback(null);
                        setCameraPreviewCallBack();
                    }

                    mbFaceBeautyInited = true;
                }
                return;
            }

            mArcSpotlightBeauty.setFeatureLevel(ArcSpotlightBeauty.BeautyFeature.SkinSoften, 65);
            mArcSpotlightBeauty.setFeatureLevel(ArcSpotlightBeauty.BeautyFeature.SkinBright, 35);

            // The offscreen image is shared with contour processing and is created by whichever
            // feature starts first.
            if (mSrcOffscreen == null)
                mSrcOffscreen = new ArcSpotlightOffscreen(mVideoWidth, mVideoHeight, 2050);

            if (mRenderTool != null && mFrame_Y == null) {
                initYUVBuffer();
            }

            if (!mbOnFrameCallBackSetted) {
                // Any earlier callback is cleared before this class installs its own.
                mCamera.setPreviewCallback(null);
                setCameraPreviewCallBack();
            }

            mbFaceBeautyInited = true;
        } catch (Exception e) {
            printLog(1, "initFaceBeauty failed: " + e.getMessage());
        } catch (UnsatisfiedLinkError ule) {
            Log.e(TAG, "initFaceBeauty failed: " + ule.getMessage());
        } catch (NoClassDefFoundError ncdf) {
            Log.e(TAG, "initFaceBeauty failed: " + ncdf.getMessage());
        }
    }

    /**
     * Frees the beauty library only. The preview callback and buffers stay until closeFaceProcess.
     */
    private void closeFaceBeauty() {
        if (mArcSpotlightBeauty != null) {
            mArcSpotlightBeauty.uninitialize();
            mArcSpotlightBeauty = null;
        }

        mbFaceBeautyInited = false;
    }

    /**
     * Uses track_data.dat in the app's files directory when no path was given. It sets up the
     * alignment library, the shared offscreen image, reusable face info and status objects, the
     * upload buffers and the preview callback. It returns quietly when initialize fails, leaving
     * the feature uninitialised.
     */
    private void initFaceContour() {
        if (mCamera == null)
            return;

        printLog(0, "initFaceContour() in");

        int res = 0;
        try {
            if (mTrackDataPath == null) {
                File dataDir = mContext.getFilesDir();
                mTrackDataPath = dataDir.getAbsolutePath() + "/" + "track_data.dat";
            }

            mArcSpotlightFaceAligment = new ArcSpotlightFaceAlignment(mContext);

            int nDetectionMode = 4;
            res = mArcSpotlightFaceAligment.initialize(mTrackDataPath, nDetectionMode);

            if (res != 0) {
                mArcSpotlightFaceAligment.uninitialize();
                mArcSpotlightFaceAligment = null;
                return;
            }

            if (mSrcOffscreen == null) {
                mSrcOffscreen = new ArcSpotlightOffscreen(mVideoWidth, mVideoHeight, 2050);
            }


            //face info
            mArcSpotlightFaceInfo = new ArcSpotlightFaceInfo();
            mArcSpotlightFaceStatus = new ArcSpotlightFaceStatus();

            if (mRenderTool != null && mFrame_Y == null) {
                initYUVBuffer();
            }

            if (!mbOnFrameCallBackSetted) {
                mCamera.setPreviewCallback(null);
                setCameraPreviewCallBack();
            }

            mbFaceContourInited = true;
        } catch (Exception e) {
            printLog(1, "initFaceContour failed: " + e.getMessage());
        } catch (UnsatisfiedLinkError ule) {
            Log.e(TAG, "initFaceContour failed: " + ule.getMessage());
        } catch (NoClassDefFoundError ncdf) {
            Log.e(TAG, "initFaceContour failed: " + ncdf.getMessage());
        }
    }

    /**
     * Frees the alignment library and clears sticker face data. It then passes a fresh face info
     * through ProcessFaceOutlineResult, so the deformation filters do not keep the last face.
     */
    private void closeFaceContour() {
        if (mArcSpotlightFaceAligment != null) {
            mArcSpotlightFaceAligment.uninitialize();
            mArcSpotlightFaceAligment = null;
        }

        mbFaceContourInited = false;

        if (mRenderTool != null) {
            //for sticker
            if (mRenderTool.filterExist(266)) {
                mRenderTool.setFaceInfoAndStatus(null, null);
            }

            //for face deformation
            if (mRenderTool.filterExist(259)
                    || mRenderTool.filterExist(260)) {
                //need to reset params
                ArcSpotlightFaceInfo tmpFaceInfo = new ArcSpotlightFaceInfo();
                ProcessFaceOutlineResult(tmpFaceInfo);
            }
        }
    }

    /**
     * Removes the preview callback, makes the display surface current, and latches one frame with
     * updateTexImage, which needs that context. It then frees both face libraries and drops the
     * black-frame arrays.
     */
    private void closeFaceProcess() {
        printLog(0, "closeFaceProcess() IN");

        if (mCamera != null) {
            mCamera.setPreviewCallback(null);

            if (mDisplaySurface != null) {
                // Swap buffer requires the surface to be current.
                mDisplaySurface.makeCurrent();
            }

            if (mCameraTexture != null) {
                mCameraTexture.updateTexImage();
            }
        }

        closeFaceBeauty();
        closeFaceContour();

        mbOnFrameCallBackSetted = false;
        mBlack_YFrame = null;
        mBlack_UVFrame = null;
    }

    /**
     * Installs the callback again when either face feature is on. This needs an open camera.
     */
    public void resetFaceProcessCallBack() {
        printLog(0, "resetFaceProcessCallBack in");
        if (mbEnableFaceBeauty || mbEnableFaceContour) {
            mCamera.setPreviewCallback(null);
            setCameraPreviewCallBack();
        }
    }

    /**
     * Arrival times for the fps estimate, cleared once more than 50 are held.
     */
    ArrayList<Long> mTimeStamps = new ArrayList<Long>();
    long mCostTime0 = 0;
    int mFrameCnt0 = 0;

    /**
     * On every preview frame: log the fps, copy the bytes into the offscreen image, track contours
     * for stickers and deformation, apply beauty in place, then draw the processed bytes through
     * ProcessFaceBeautyResult. Without an offscreen image the raw bytes are drawn.
     */
    private void setCameraPreviewCallBack() {
        printLog(0, "setCameraPreviewCallBack in");
        mCamera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] frameData, Camera camera) {
                printLog(0, "onPreviewFrame datalenght = " + frameData.length);

                long curTime = System.currentTimeMillis();
                mTimeStamps.add(curTime);
                int size = mTimeStamps.size();
                if (size > 50) {
                    // Example: 51 timestamps spanning 1700 ms give 50 * 1000 / 1700 ≈ 29.4 fps.
                    float actualFps = (size - 1) * 1000.0f / (mTimeStamps.get(size - 1) - mTimeStamps.get(0));
                    printLog(0, "setPreviewCallback actual fps = " + actualFps);
                    mTimeStamps.clear();
                }

                if (mSrcOffscreen != null) {
                    mSrcOffscreen.setData(frameData);

                    if (mbEnableFaceContour && mbFaceContourInited) {
                        int res = mArcSpotlightFaceAligment.process(mSrcOffscreen, -1, mArcSpotlightFaceInfo, mArcSpotlightFaceStatus);
                        if (res == 0 && mRenderTool != null) {
                            //sticker
                            if (mRenderTool.filterExist(266)) {
                                mRenderTool.setFaceInfoAndStatus(mArcSpotlightFaceInfo, mArcSpotlightFaceStatus);
                            }

                            //for face deformation
                            if (mRenderTool.filterExist(259)
                                    || mRenderTool.filterExist(260)) {
                                ProcessFaceOutlineResult(mArcSpotlightFaceInfo);
                            }
                        }
                    }

                    if (mbEnableFaceBeauty && mbFaceBeautyInited) {
                        // Tracking runs before beauty, so it sees the unprocessed frame. Beauty
                        // then writes back into the same image that gets drawn.
                        mArcSpotlightBeauty.process(mSrcOffscreen, mSrcOffscreen);
                    }

                    ProcessFaceBeautyResult(mSrcOffscreen.getData());

                } else {
                    ProcessFaceBeautyResult(frameData);
                }

                printLog(0, "draw face process cost time = " + (System.currentTimeMillis() - curTime));
                mCostTime0 = mCostTime0 + (System.currentTimeMillis() - curTime);
                mFrameCnt0 += 1;

                if (mFrameCnt0 >= 25) {
                    printLog(0, "draw face process avg cost time = " + (mCostTime0 / mFrameCnt0));

                    mFrameCnt0 = 0;
                    mCostTime0 = 0;
                }
            }
        });
        mbOnFrameCallBackSetted = true;
    }

    /******************美颜、美型效果*****************************/

    private ArcSpotlightFaceAlignment mArcSpotlightFaceAligment = null;
    private ArcSpotlightBeauty mArcSpotlightBeauty = null;
    private ArcSpotlightFaceInfo mArcSpotlightFaceInfo = null;
    private ArcSpotlightFaceStatus mArcSpotlightFaceStatus = null;

    /**
     * Levels pushed to the beauty library whenever it exists. The getters report 0 while
     * CustomCfg.bEnableFaceProcess is off.
     */
    int mFaceBrightLevel = 25;
    int mFaceSkinSoftenLevel = 65;

    public void setFaceBrightLevel(int level) {
        mFaceBrightLevel = level;
        if (mArcSpotlightBeauty != null)
            mArcSpotlightBeauty.setFeatureLevel(ArcSpotlightBeauty.BeautyFeature.SkinBright, mFaceBrightLevel);
    }

    public int getFaceBrightLevel() {
        if (CustomCfg.bEnableFaceProcess) {
            return mFaceBrightLevel;
        } else {
            return 0;
        }
    }

    public void setFaceSkinSoftenLevel(int level) {
        mFaceSkinSoftenLevel = level;
        if (mArcSpotlightBeauty != null)
            mArcSpotlightBeauty.setFeatureLevel(ArcSpotlightBeauty.BeautyFeature.SkinSoften, mFaceSkinSoftenLevel);
    }

    public int getFaceSkinSoftenLevel() {
        if (CustomCfg.bEnableFaceProcess) {
            return mFaceSkinSoftenLevel;
        } else {
            return 0;
        }
    }

    public int getDetectedFaceCount() {
        if (CustomCfg.bEnableFaceProcess) {
            return mActualFaceCount;
        } else {
            return 0;
        }
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public int[] getFaceOrientationValues() {
        if (CustomCfg.bEnableFaceProcess) {
            return mFaceOrientationValues;
        }

        return null;
    }

    private ArcSpotlightOffscreen mSrcOffscreen = null;
    private ArcSpotlightOffscreen mDesOffscreen;

    /**
     * Y plane (w*h bytes) and interleaved VU plane (w*h/2 bytes) of the current NV21 frame.
     * initYUVBuffer allocates them, and the buffer draw paths upload them as textures.
     */
    private ByteBuffer mFrame_Y;
    private ByteBuffer mFrameUV;

    // 每个人脸的轮廓点数
    private int mPointContOneFace = 101;
    /**
     * Shared scratch angles: a Y-axis flip and a Z rotation. Each pass writes them and the next
     * draw call reads them, so their value at any point depends on the passes already run this
     * frame.
     */
    private float mfRotate_y = 180;
    private float mfRotate_z = -270;


    private String mTrackDataPath = null;

    private int[] mFaceOrientationValues = new int[12];

    private int mActualFaceCount = 0;

    /**
     * With one face, its outline points are used as they are. With several, the face with the
     * largest rect area wins, and its 101 points are copied from the flat array starting at
     * index*101. Example: three faces whose largest is index 2 copy points 202..302. With no face,
     * deformation is reset.
     */
    private void ProcessFaceOutlineResult(ArcSpotlightFaceInfo faceInfo) {
        printLog(0, "faceCount = " + faceInfo.faceCount);

        if (faceInfo.faceOrientations != null)
            printLog(0, "faceOrientations count = " + faceInfo.faceOrientations.length
                    + ", faceOrientations[roll:" + faceInfo.faceOrientations[0] + ", yaw:" + faceInfo.faceOrientations[1] + ", pitch:" + faceInfo.faceOrientations[2] + "]"
            );

        if (faceInfo.faceOutlinePoints != null)
            printLog(0, "faceOutlinePoints count = " + faceInfo.faceOutlinePoints.length);


        if (faceInfo.faceRects != null)
            printLog(0, "faceRects count = " + faceInfo.faceRects.length);

        if (faceInfo.faceCount > 0) {
            Point[] vmFaceOutlinePoints = null;

            if (faceInfo.faceCount == 1)    //if 1 face
            {
                //for single face
                vmFaceOutlinePoints = faceInfo.faceOutlinePoints;
            } else
            {
                //Multi faces: 选择面积最大的人脸
                int maxAreaIndex = 0;
                int maxArea = 0;
                for (int i = 0; i < faceInfo.faceCount; i++) {
                    int rcArea = DisplayUtil.calculateRectArea(faceInfo.faceRects[i]);
                    if (rcArea > maxArea) {
                        maxArea = rcArea;
                        maxAreaIndex = i;
                    }
                }

                printLog(0, "ProcessFaceOutlineResult maxAreaIndex = " + maxAreaIndex);
                vmFaceOutlinePoints = new Point[mPointContOneFace];
                System.arraycopy(faceInfo.faceOutlinePoints, maxAreaIndex * mPointContOneFace,
                        vmFaceOutlinePoints,
                        0, mPointContOneFace);
            }

            //set mesh info
            setFaceDeformationParams(mVideoWidth, mVideoHeight, vmFaceOutlinePoints);
        } else {
            setFaceDeformationParams(mVideoWidth, mVideoHeight, null);
        }
    }

    /**
     * Splits NV21 bytes into Y (w*h) and VU (w*h/2) buffers; for example, 1280x720 gives 921600
     * and 460800 bytes. With black frames on, the black arrays are copied and the input is never
     * read. Both positions are reset to 0 for the texture upload.
     */
    private void getYUV_NV21_Data(byte[] resultImageBytes) {
        ((Buffer) mFrame_Y).clear();
        ((Buffer) mFrameUV).clear();

        printLog(0, "getYUV_NV21_Data in datalen = " + resultImageBytes.length);

        int yarraySize = mVideoWidth * mVideoHeight;
        int uvarraySize = yarraySize / 4;

        if (mEnableBlackFrame) {
            // 使用全黑帧数据
            if (mBlack_UVFrame == null) {
                mBlack_UVFrame = new byte[uvarraySize * 2];
                for (int i = 0; i < mBlack_UVFrame.length; i++)
                    mBlack_UVFrame[i] = (byte) 0x80;
            }

            if (mBlack_YFrame == null) {
                mBlack_YFrame = new byte[yarraySize];
                for (int i = 0; i < mBlack_YFrame.length; i++)
                    mBlack_YFrame[i] = 0;
            }

            mFrame_Y.put(mBlack_YFrame, 0, yarraySize);
            mFrameUV.put(mBlack_UVFrame, 0, uvarraySize * 2);
        } else {
            mFrame_Y.put(resultImageBytes, 0, yarraySize);
            mFrameUV.put(resultImageBytes, yarraySize, uvarraySize * 2);
        }

        ((Buffer) mFrame_Y).position(0);
        ((Buffer) mFrameUV).position(0);
    }

    //处理美颜、美型效果
    private void ProcessFaceBeautyResult(byte[] resultImageBytes) {
        if (resultImageBytes != null) {
            printLog(0, "resultImageBytes size = " + resultImageBytes.length);
        } else {
            return;
        }

        if (resultImageBytes.length != mVideoHeight * mVideoWidth * 3 / 2) {
            return;
        }

        try {
            mDrawFrameLock.lock();
            getYUV_NV21_Data(resultImageBytes);
            if (mFrame_Y != null) {
                printLog(0, "ProcessFaceBeautyResult mCameraRotate = " + mCameraRotate);

                if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mfRotate_z = 180 - mCameraRotate;
                    mfRotate_y = 0;
                }
                else //BACK camera
                {
                    mfRotate_z = 180 - -mCameraRotate;
                    mfRotate_y = 180;
                }

                if (!mDisplaySurface.isCurrent()) {
                    // Swap buffer requires the surface to be current.
                    mDisplaySurface.makeCurrent();
                }

                mRenderTool.setCurrentSrcDataType(ArcRenderTool.SourceType.NV21BUFFER);

                // The texture is latched even though the pixels come from the buffer, because the
                // encoder passes take their presentation time from its timestamp.
                mCameraTexture.updateTexImage();
                mCameraTexture.getTransformMatrix(mTmpMatrix);

                if (mMeidaLiveChat != null
                        && mChatUsersList != null
                        && mChatUsersList.size() > 0) {
                    DrawFrameWithLiveChat_ByBuffer();
                } else {
                    DrawFrameWithoutLiveChat_ByBuffer();
                }

                if (mConfigLiveChatMode == 3)
                {
                    sendYUVDataToAgora(resultImageBytes);
                }
            }
        } catch (Exception e) {
            printLog(0, "ProcessFaceBeautyResult, " + e.getMessage());
        } finally {
            mDrawFrameLock.unlock();
        }
    }

    // 仅计算镜像参数，数据未实际发送
    private void sendYUVDataToAgora(byte[] data) {
        int height = mVideoHeight;
        int width = mVideoWidth;
        boolean bLandscape = mbIsLandscape;
        boolean bMirror = false;
        //Front camera
        if(mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            bMirror = mUseMirrorFramePreviewFront;
        }
        //Back camera
        else if(mCameraInfo.facing ==Camera.CameraInfo.CAMERA_FACING_BACK)
        {
            bMirror = mUseMirrorFramePreviewBack;
        }
    }

    // runs on GLThread
    private void DrawFrameWithoutLiveChat_ByBuffer() {
        printLog(0, "DrawFrameWithoutLiveChat_ByBuffer() in \n");

        mRenderTool.buildTextures(mFrame_Y, mFrameUV, mVideoWidth, mVideoHeight);
        int textureId = mRenderTool.preProcessdraw(mTmpMatrix, mfRotate_y, mfRotate_z);
        if(textureId != -1)
        {
            mfRotate_y = 0;
            mfRotate_z = 0;
            if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) 
            {
                if(!mUseMirrorFramePreviewFront) 
                {
                    mfRotate_y = 180;
                    mfRotate_z = 0;
                }
            }
            else if(mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
            {
                if(mUseMirrorFramePreviewBack)
                {
                    mfRotate_y = 180;
                    mfRotate_z = 0;
                }
            }	            
            mRenderTool.RenderToWindow(textureId, mfRotate_y, mfRotate_z, mCameraSurface.getWidth(), mCameraSurface.getHeight());
        }
        
        if (mEnableWaterMark && mWaterMarkProgram != null)
        {
            mWaterMarkProgram.drawFrame(0, 0);
        }

        if(mEnableWaterMarkLogo && mWaterMarkProgramLogo != null)
        {
        	mWaterMarkProgramLogo.drawFrame(0, 0);
        }
        
        mDisplaySurface.swapBuffers();
                
        // 录制中或恢复录制时绘制到编码器 input Surface
        if (CircularEncoder.getRecorderState() == 4097 ||
                CircularEncoder.getRecorderState() == 4099)
        {
           DrawLiveRecorderEncoderInputSurface_ByBuffer();
        }
    }

    // runs on GLThread
    private void DrawFrameWithoutLiveChat_ByTexture() {
        printLog(0, "DrawFrameWithoutLiveChat_ByTexture() in \n");
        
        if(!mEnableBlackFrame)
		{
            int textureId = mRenderTool.preProcessdraw(mTextureId, mTmpMatrix, mfRotate_y, mfRotate_z);
            if(textureId != -1)
            {
                mfRotate_y = 0;
                mfRotate_z = 0;
                
                if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) 
                {
                    if(!mUseMirrorFramePreviewFront) 
                    {
                        mfRotate_y = 180;
                        mfRotate_z = 0;
                    }
                }
                else if(mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                {
                    if(mUseMirrorFramePreviewBack)
                    {
                        mfRotate_y = 180;
                        mfRotate_z = 0;
                    }
                }
                
                mRenderTool.RenderToWindow(textureId, mfRotate_y, mfRotate_z, mCameraSurface.getWidth(), mCameraSurface.getHeight());
            }
        }
        else
        {
            GLES20.glViewport(0, 0, mCameraSurface.getWidth(), mCameraSurface.getHeight());        
            mBlackFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
        }

        if (mEnableWaterMark && mWaterMarkProgram != null)
        {
            mWaterMarkProgram.drawFrame(0,  0);
        }

        if (mEnableWaterMarkLogo && mWaterMarkProgramLogo != null)
        {
            mWaterMarkProgramLogo.drawFrame(0,  0);
        }
               
        // Measures how long the window swap blocks; only logged.
        long start = System.currentTimeMillis();        
        mDisplaySurface.swapBuffers();        
        printLog(0, "drawFrame mDisplaySurface.swapBuffers() cost time = " + (System.currentTimeMillis() - start));
                
        // 录制中或恢复录制时绘制到编码器 input Surface
        if (CircularEncoder.getRecorderState() == 4097 ||
                CircularEncoder.getRecorderState() == 4099)
        {        	
           DrawLiveRecorderEncoderInputSurface_ByTexture();
        }
    }

    // runs on GLThread
    private void DrawFrameWithLiveChat_ByBuffer() {
        printLog(0, "DrawFrameWithLiveChat_ByBuffer() in \n");

        if(mCurrentUserType == 0){
            // live data location is anchor
            DrawFrameOnAnchorSide_ByBuffer();
        }
        else{
            // live data location is audience
            DrawFrameOnAudianceSide_ByBuffer();
        }
    }

    // runs on GLThread
    private void DrawFrameWithLiveChat_ByTexture() {
        printLog(0, "DrawFrameWithLiveChat_ByTexture() in \n");

        if (mCurrentUserType == 0) {
            DrawFrameOnAnchorSide_ByTexture();
        } else {
            DrawFrameOnAudianceSide_ByTexture();
        }
    }

    /**
     * Anchor layout: the local camera fills the window, remote users go on top in their slot
     * rects, then watermarks, then the swap. The recorder and live-chat encoders are fed
     * afterwards from the same frame.
     */
    private void DrawFrameOnAnchorSide_ByBuffer() {
        printLog(0, "DrawFrameOnAnchorSide_ByBuffer() in \n");
        
        mRenderTool.buildTextures(mFrame_Y, mFrameUV, mVideoWidth, mVideoHeight);
        int textureID = mRenderTool.preProcessdraw(mTmpMatrix, mfRotate_y, mfRotate_z);
        if(textureID != -1)
        {
            mfRotate_y = 0;
            mfRotate_z = 0;
            
            if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) 
            {
                if(!mUseMirrorFramePreviewFront) 
                {
                    mfRotate_y = 180;
                    mfRotate_z = 0;
                }
            }
            else if(mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
            {
                if(mUseMirrorFramePreviewBack)
                {
                    mfRotate_y = 180;
                    mfRotate_z = 0;
                }
            }
            
            mRenderTool.RenderToWindow(textureID, mfRotate_y, mfRotate_z, mCameraSurface.getWidth(), mCameraSurface.getHeight());
        }

        if (mMeidaLiveChat != null
                && mChatUsersList != null
                && mChatUsersList.size() > 0) {
            DrawLiveChatDataOnAnchorSide();
        }

        if(mEnableWaterMark && mWaterMarkProgram != null)
        {
        	mWaterMarkProgram.drawFrame(0, 0);
        }

        if (mEnableWaterMarkLogo && mWaterMarkProgramLogo != null)
        {
        	mWaterMarkProgramLogo.drawFrame(0, 0);
        }

        mDisplaySurface.swapBuffers();

        // 录制中或恢复录制时绘制到编码器 input Surface
        if (CircularEncoder.getRecorderState() == 4097 ||
                CircularEncoder.getRecorderState() == 4099) {
            DrawLiveRecorderEncoderInputSurface_ByBuffer();
        }

        // draw to LiveChat Encoder input Surface ,  enable live chat
        if (mMeidaLiveChat != null
                && mChatUsersList != null
                && mChatUsersList.size() > 0) {
            DrawLiveChatEncoderInputSurface_ByBuffer();
        }
    }

    /**
     * Same anchor layout as the buffer variant, but from the OES texture. With black frames on,
     * the black program replaces the filtered camera image.
     */
    private void DrawFrameOnAnchorSide_ByTexture() {
        printLog(0, "DrawFrameOnAnchorSide_ByTexture() in \n");
        
        if(!mEnableBlackFrame)
		{
            int textureId = mRenderTool.preProcessdraw(mTextureId, mTmpMatrix, mfRotate_y, mfRotate_z);
            if(textureId != -1)
            {
                mfRotate_y = 0;
                mfRotate_z = 0;
                if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) 
                {	
                    if(!mUseMirrorFramePreviewFront) 
                    {
                        mfRotate_y = 180;
                        mfRotate_z = 0;
                    }
                }
                else if(mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                {
                    if(mUseMirrorFramePreviewBack)
                    {
                        mfRotate_y = 180;
                        mfRotate_z = 0;
                    }
                }
                mRenderTool.RenderToWindow(textureId, mfRotate_y, mfRotate_z, mCameraSurface.getWidth(), mCameraSurface.getHeight());
            }
        }
        else
		{
            GLES20.glViewport(0, 0, mCameraSurface.getWidth(), mCameraSurface.getHeight());              
            mBlackFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
		}
        
        if (mMeidaLiveChat != null
                && mChatUsersList != null
                && mChatUsersList.size() > 0) {
            DrawLiveChatDataOnAnchorSide();
        }

        if (mEnableWaterMark && mWaterMarkProgram != null)
        {
            mWaterMarkProgram.drawFrame(0,  0);
        }

        if (mEnableWaterMarkLogo && mWaterMarkProgramLogo != null)
        {
            mWaterMarkProgramLogo.drawFrame(0,  0);
        }
               
        mDisplaySurface.swapBuffers();

        // 录制中或恢复录制时绘制到编码器 input Surface
        if (CircularEncoder.getRecorderState() == 4097 ||
                CircularEncoder.getRecorderState() == 4099) {
            DrawLiveRecorderEncoderInputSurface_ByTexture();                        
        }

        // draw to LiveChat Encoder input Surface ,  enable live chat
        if (mMeidaLiveChat != null
                && mChatUsersList != null
                && mChatUsersList.size() > 0) {
            DrawLiveChatEncoderInputSurface_ByTexture();
        }
    }

    /**
     * Audience layout: the window is cleared to black, then remote users are drawn, the anchor
     * first. The local camera YUV goes on top, inside its preview rect (coordinate set 1) once
     * anchor video has arrived, and full-window with the camera rotation before that.
     */
    private void DrawFrameOnAudianceSide_ByBuffer(){
        printLog(0, "DrawFrameOnAudianceSide_ByBuffer() in \n");

        // 先清理 Window 窗口
        GLES20.glClearColor(0, 0, 0, 1);//background
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Draw Live Chat Data on Activity Surface
        GLES20.glViewport(0, 0, mCameraSurface.getWidth(), mCameraSurface.getHeight());

        if (mMeidaLiveChat != null
                && mChatUsersList != null
                && mChatUsersList.size() > 0) {
            DrawLiveChatDataOnAudianceSide();
        }

        // draw yuv data to Window surface
        mLChatAudYUVProgram.buildTextures(mFrame_Y, mFrameUV, mVideoWidth, mVideoHeight);
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mfRotate_z = mCameraRotate;
            mfRotate_y = 180;
        } else {
            mfRotate_z = mCameraRotate;
            mfRotate_y = 0;
        }

        // Coordinate set 1 holds the rect stored by setLiveChatAudiencePreview.
        if(mbReceivedFirstAnchorVideoData){
            mLChatAudYUVProgram.bindCoordsBuffer(1);
            mLChatAudYUVProgram.drawFrame(mfRotate_y, 0);
        }
        else{
            // 如果未收到第一个主播的视频数据，为了使界面显示为全屏，此时所要绘制的是全屏的
            mLChatAudYUVProgram.drawFrame(mfRotate_y, mfRotate_z);
        }

        if (mEnableWaterMark && mWaterMarkProgram != null)
        {
            mWaterMarkProgram.drawFrame(0,  0);
        }

        if (mEnableWaterMarkLogo && mWaterMarkProgramLogo != null)
        {
            mWaterMarkProgramLogo.drawFrame(0,  0);
        }

        mDisplaySurface.swapBuffers();

        // draw to LiveChat Encoder input Surface ,  enable live chat
        if (mMeidaLiveChat != null
                && mChatUsersList != null
                && mChatUsersList.size() > 0) {
            DrawLiveChatEncoderInputSurface_ByBuffer();
        }
    }

    /**
     * Same audience layout from the OES texture, without a clear. The mirror rotation is written
     * into the static GlUtil.IDENTITY_MATRIX after resetting it to identity, so it applies to
     * every later user of that matrix until the next reset.
     */
    private void DrawFrameOnAudianceSide_ByTexture(){
        printLog(0, "DrawFrameOnAudianceSide_ByTexture() in \n");

        // Draw Live Chat Data on Activity Surface
        GLES20.glViewport(0, 0, mCameraSurface.getWidth(), mCameraSurface.getHeight());

        if (mMeidaLiveChat != null
                && mChatUsersList != null
                && mChatUsersList.size() > 0) {
            DrawLiveChatDataOnAudianceSide();
        }

        Matrix.setIdentityM(GlUtil.IDENTITY_MATRIX, 0);
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) 
        {
            if(!mUseMirrorFramePreviewFront) 
            {
                Matrix.setRotateM(GlUtil.IDENTITY_MATRIX, 0, 180.0f, 0, 1, 0);
            }
        }
        else if(mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
        {
            if(mUseMirrorFramePreviewBack)
            {
                Matrix.setRotateM(GlUtil.IDENTITY_MATRIX, 0, 180.0f, 0, 1, 0);
            }
        }
        if(mbReceivedFirstAnchorVideoData){
            // draw texture data
            mLChatAudTextureProgram.bindCoordsBuffer(1);
        }

        if(!mEnableBlackFrame)
		{
			mLChatAudTextureProgram.drawFrame(mTextureId, mTmpMatrix);
		}
		else
		{        	            
            mBlackFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);			
		}

        // These angles are set after the draw and are left for the passes that follow.
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            mfRotate_z = mCameraRotate;
            mfRotate_y = 180;
        }
        else
        {
            mfRotate_z = -mCameraRotate;
            mfRotate_y = 0;
        }

        if (mEnableWaterMark && mWaterMarkProgram != null)
        {
            mWaterMarkProgram.drawFrame(0,  0);
        }

        if (mEnableWaterMarkLogo && mWaterMarkProgramLogo != null)
        {
            mWaterMarkProgramLogo.drawFrame(0,  0);
        }

        mDisplaySurface.swapBuffers();

        // draw to LiveChat Encoder input Surface ,  enable live chat
        if (mMeidaLiveChat != null
                && mChatUsersList != null
                && mChatUsersList.size() > 0) {
            DrawLiveChatEncoderInputSurface_ByTexture();
        }
    }

    /**
     * Draws the filter result into the recorder surface at the encode size, flipping the front
     * camera on Y unless output mirroring is on. With background publishing, up to
     * MAX_BLACKFRAME_COUNT frames are replaced by a black frame run through the filter chain.
     * Remote users with data and the watermarks follow. The frame is stamped with the camera
     * texture's timestamp.
     */
    private void DrawLiveRecorderEncoderInputSurface_ByBuffer() {
        printLog(0, "DrawLiveRecorderEncoderInputSurface_ByBuffer in ");

        try {
            mEncoderSurface.makeCurrent();
            if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if(mUseMirrorFrameOutput){
                    mfRotate_y = 0;
                } else {
                    mfRotate_y = 180;
                }
            }
            else
            {
                mfRotate_y = 0;
            }
            mfRotate_z = 0;

            if (mEnableBackgroundPublish && mBlackFrameCount < MAX_BLACKFRAME_COUNT)
            {
                mBlackFrameCount = mBlackFrameCount + 1;
                // The draw lock is reentrant, so taking it again inside an already locked frame is
                // allowed.
                mDrawFrameLock.lock();
                //创建一全黑帧图片
                mEnableBlackFrame = true;
                // Never read: with mEnableBlackFrame set, getYUV_NV21_Data copies the black arrays
                // instead of this array.
                byte[] buffer = new byte[2];
                getYUV_NV21_Data(buffer);

                mEnableBlackFrame = false;

                //只更换背景，此时该图像是全黑帧图片
                mRenderTool.buildTextures(mFrame_Y, mFrameUV, mVideoWidth, mVideoHeight);
                mDrawFrameLock.unlock();
                
                int textureID = -1;
                float fRotate_y = 0;
                float fRotate_z = 0;
                if(mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                    fRotate_z = 180 - mCameraRotate;
                    fRotate_y = 0;
                } else {
                    fRotate_z = 180 - -mCameraRotate;
                    fRotate_y = 180;
                }

                textureID = mRenderTool.preProcessdraw(mTmpMatrix, fRotate_y, fRotate_z);
                mRenderTool.drawResultImage(textureID, mfRotate_y, mfRotate_z, mLRecorderEncodeWidth, mLRecorderEncodeHeight);
            }
            else
            {
                mRenderTool.drawResultImage(mfRotate_y, mfRotate_z, mLRecorderEncodeWidth, mLRecorderEncodeHeight);
            }

            // live chat exist
            if (mChatUsersList != null) {
                for (int index = 0; index < mChatUsersList.size(); index++) {
                    LiveChatUserInfo userInfo = mChatUsersList.get(index);

                    if (userInfo.getFrameData_Y() != null) {
                        userInfo.getDrawProgram().drawFrame(0.0f, 0.0f);
                    }
                }
            }

            if (mEnableWaterMark && mWaterMarkProgram != null)
            {
                mWaterMarkProgram.drawFrame(0,  0);
            }

            if (mEnableWaterMarkLogo && mWaterMarkProgramLogo != null)
            {
                mWaterMarkProgramLogo.drawFrame(0,  0);
            }

            // The first frame after start, resume or pause triggers frameAvailableSoon once.
            if (!mIsRecording)
            {
                mCircEncoder.frameAvailableSoon();
                mIsRecording = true;
            }

            // The camera frame's timestamp becomes the encoded frame's presentation time.
            mEncoderSurface.setPresentationTime(mCameraTexture.getTimestamp());
            mEncoderSurface.swapBuffers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recorder pass from the OES texture. Background-publish and black-frame cases draw through
     * the black program; otherwise drawResultImage draws the filter result produced earlier in
     * this frame.
     */
    private void DrawLiveRecorderEncoderInputSurface_ByTexture() {
        printLog(0, "DrawLiveRecorderEncoderInputSurface_ByTexture in ");

        try {
            mEncoderSurface.makeCurrent();
            
            if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if(mUseMirrorFrameOutput)
                	mfRotate_y = 0;
                else
                	mfRotate_y = 180;
            }
            else
            {
                mfRotate_y = 0;
            }

            if (mEnableBackgroundPublish && mBlackFrameCount < MAX_BLACKFRAME_COUNT)
             {
            	mBlackFrameCount = mBlackFrameCount + 1;
                mBlackFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
             }
            else if(!mEnableBlackFrame)
			{
                mRenderTool.drawResultImage(mfRotate_y, 0, mLRecorderEncodeWidth, mLRecorderEncodeHeight);
			}
            else
            {
            	mBlackFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);
            }

            // live chat exist
            if (mChatUsersList != null) {
                for (int index = 0; index < mChatUsersList.size(); index++) {
                    LiveChatUserInfo userInfo = mChatUsersList.get(index);

                    // Mode 3 leaves remote users out of the recording on this path.
                    if (userInfo.getFrameData_Y() != null && mConfigLiveChatMode != 3) {
                        userInfo.getDrawProgram().drawFrame(0.0f, 0.0f);
                    }
                }
            }

            if (mEnableWaterMark && mWaterMarkProgram != null)
            {
                mWaterMarkProgram.drawFrame(0,  0);
            }

            if (mEnableWaterMarkLogo && mWaterMarkProgramLogo != null)
            {
                mWaterMarkProgramLogo.drawFrame(0,  0);
            }

            if (!mIsRecording)
            {
                mCircEncoder.frameAvailableSoon();
                mIsRecording = true;
            }

            long timestamp = mCameraTexture.getTimestamp();

            mEncoderSurface.setPresentationTime(timestamp);
            long start = System.currentTimeMillis();
            mEncoderSurface.swapBuffers();
            printLog(0, "mEncoderSurface.swapBuffers cost time = " + (System.currentTimeMillis() - start));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped until the live-chat encoder exists, its native writer has started and drawing is
     * allowed. The anchor sends the filtered camera image at the live-chat encode size, with
     * watermarks. The audience sends its own camera YUV full-frame (coordinate set 0) on black,
     * rotated by mCameraRotate, without watermarks.
     */
    private void DrawLiveChatEncoderInputSurface_ByBuffer() {
        // draw yuv video data to live chat encoder surface
        printLog(0, "DrawLiveChatEncoderInputSurface_ByBuffer in ");

        if (mLChatEncSurfaceWindow == null){
            return;
        }

        if (mLChatEncoder == null ||
                !mLChatEncoder.isNativeWritterStarted() || !mbNeedDrawLiveChatEncoderSurface) return;

        mLChatEncSurfaceWindow.makeCurrent();
        // draw yuv data to Window surface
        if (mCurrentUserType == 0) {
            if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if(mUseMirrorFrameOutput){
                    mfRotate_y = 0;
                } else {
                    mfRotate_y = 180;
                }
            }
            else
            {
                mfRotate_y = 0;
            }
            mfRotate_z = 0;

            mRenderTool.drawResultImage(mfRotate_y, mfRotate_z, mLChatEncodeWidth, mLChatEncodeHeight);
        }
        else{
            GLES20.glViewport(0, 0, mLChatEncodeWidth, mLChatEncodeHeight);

            // mfRotate_y is cleared only for unmirrored front output; otherwise it keeps the value
            // set by the previous pass.
            if (!mUseMirrorFrameOutput && mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mfRotate_y = 0;
            }
            mfRotate_z = mCameraRotate;

            GLES20.glClearColor(0, 0, 0, 1);//background
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            mLChatAudYUVProgram.bindCoordsBuffer(0);
            mLChatAudYUVProgram.drawFrame(mfRotate_y, mfRotate_z);
        }

        if (mCurrentUserType == 0 && mEnableWaterMark) {
            if (mWaterMarkProgram != null)
                mWaterMarkProgram.drawFrame(0,  0);
        }

        if (mCurrentUserType == 0 && mEnableWaterMarkLogo) {
            if (mWaterMarkProgramLogo != null)
                mWaterMarkProgramLogo.drawFrame(0,  0);
        }

        mLChatEncSurfaceWindow.setPresentationTime(mCameraTexture.getTimestamp());
        mLChatEncSurfaceWindow.swapBuffers();
    }

    /**
     * Same gating and layout as the buffer variant, from the OES texture. The anchor side falls
     * back to the black program while black frames are on. The audience side uses coordinate set 0
     * with the mirror written into the shared identity matrix.
     */
    private void DrawLiveChatEncoderInputSurface_ByTexture() {
        printLog(0, "DrawLiveChatEncoderInputSurface_ByTexture in ");

        if (mLChatEncSurfaceWindow == null){
            return;
        }

        if (mLChatEncoder == null ||
                !mLChatEncoder.isNativeWritterStarted() || !mbNeedDrawLiveChatEncoderSurface) return;

        mLChatEncSurfaceWindow.makeCurrent();
        if (mCurrentUserType == 0) {
        	if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        		if(mUseMirrorFrameOutput)
                	mfRotate_y = 0;
                else
                	mfRotate_y = 180;
            }
            else
            {
                mfRotate_y = 0;
            }
        	
        	if(!mEnableBlackFrame)
    		{
        		mRenderTool.drawResultImage(mfRotate_y, 0, mLChatEncodeWidth, mLChatEncodeHeight);
    		}
    		else
    		{        		               
                mBlackFullFrameBlit.drawFrame(mTextureId, mTmpMatrix);        	    			
    		}
        }
        else {
            GLES20.glViewport(0, 0, mLChatEncodeWidth, mLChatEncodeHeight);
            Matrix.setIdentityM(GlUtil.IDENTITY_MATRIX, 0);
            
            // Unmirrored front output puts a 180 degree Y rotation into the shared matrix, which
            // was reset to identity just above.
            if (!mUseMirrorFrameOutput && mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Matrix.setRotateM(GlUtil.IDENTITY_MATRIX, 0, 180.0f, 0, 1, 0);
            }

            mLChatAudTextureProgram.bindCoordsBuffer(0);
            mLChatAudTextureProgram.drawFrame(mTextureId, mTmpMatrix);
        }

        if (mCurrentUserType == 0 && mEnableWaterMark) {
            if (mWaterMarkProgram != null)
                mWaterMarkProgram.drawFrame(0,  0);
        }

        if (mCurrentUserType == 0 && mEnableWaterMarkLogo) {
            if (mWaterMarkProgramLogo != null)
                mWaterMarkProgramLogo.drawFrame(0,  0);
        }

        mLChatEncSurfaceWindow.setPresentationTime(mCameraTexture.getTimestamp());
        mLChatEncSurfaceWindow.swapBuffers();
    }

    /**
     * For each user: fetch the newest frame (null when nothing new), fit texture coordinates to
     * the user's rect, and draw the frame, or the user's last uploaded frame when nothing is new.
     */
    private void DrawLiveChatDataOnAnchorSide(){
        // Draw Live Chat Data on Activity Surface
        printLog(0, "DrawLiveChatDataOnAnchorSide in ");

        LiveChatUserInfo userInfo = null;
        LiveChatVideoInfo videoInfo = null;
        for (int index = 0; index < mChatUsersList.size(); index++) {
            userInfo = mChatUsersList.get(index);

            videoInfo = mMeidaLiveChat.getOneVideoData(userInfo.getUserId());
            changeAudianceRect(videoInfo, userInfo);
            drawLiveChatUserVideoData(videoInfo, userInfo);
        }
    }

    // 标记主播的 index
    private int mAnchor_index = -1;
    // 是否收到主播的第一个视频数据
    private boolean mbReceivedFirstAnchorVideoData = false;
    /**
     * Finds the anchor (type 0) once. Nothing is drawn until the anchor's first frame arrives.
     * After that the anchor is drawn first, with coordinates fitted to the full screen-space
     * frame, and every other user follows in its own rect.
     */
    private void DrawLiveChatDataOnAudianceSide(){
        printLog(0, "DrawLiveChatDataOnAudianceSide in ");

    	// The anchor index is searched for once and cached. stopLiveChat and RemoveLiveChatUser reset it.
    	if(mAnchor_index == -1)
    	{
            for (int index = 0; index < mChatUsersList.size(); index++) {
                LiveChatUserInfo userInfo = mChatUsersList.get(index);
                if(userInfo.getUserType() == 0){
                    mAnchor_index = index;
                    printLog(0, "DrawLiveChatDataOnAudianceSide mAnchor_index = " + mAnchor_index);
                    break;
                }
            }
    	}

        if (mAnchor_index == -1) return;

        LiveChatUserInfo userInfo = mChatUsersList.get(mAnchor_index);
        LiveChatVideoInfo videoInfo = mMeidaLiveChat.getOneVideoData(userInfo.getUserId());
        if(videoInfo != null && ! mbReceivedFirstAnchorVideoData){
            printLog(0, "DrawLiveChatDataOnAudianceSide get first Anchor data \n");
            // get the first anchor data
            mbReceivedFirstAnchorVideoData = true;
        }

        if(mbReceivedFirstAnchorVideoData){

            changeAnchorRect(videoInfo, userInfo);
            drawLiveChatUserVideoData(videoInfo, userInfo);

            for (int index = 0; index < mChatUsersList.size(); index++) {

                if (mAnchor_index != index) {
                    // 绘制观众的直播数据
                    userInfo = mChatUsersList.get(index);
                    videoInfo = mMeidaLiveChat.getOneVideoData(userInfo.getUserId());
                    printLog(0, "audiance videoinfo = " + videoInfo);
                    if (!mbReceivedFirstAnchorVideoData) break;
                    changeAudianceRect(videoInfo, userInfo);
                    drawLiveChatUserVideoData(videoInfo, userInfo);
                }
            }
        }
    }

    /**
     * With new data, it copies the data into the user's planes, uploads Y, U and V textures,
     * draws, and marks the frame as used so the session can reuse its slot. With no new data, it
     * redraws the last uploaded frame if one exists.
     */
    private void drawLiveChatUserVideoData(LiveChatVideoInfo videoInfo, LiveChatUserInfo userInfo){
        if (videoInfo != null) {
            int width = (int) videoInfo.getVideoInfo().getlWidth();
            int height = (int) videoInfo.getVideoInfo().getlHeight();
            int rotation = videoInfo.getRotation();
            printLog(0, "drawLiveChatUserVideoData() width = " + width + ", height = " + height + ", rotation = " + rotation);
            userInfo.setDataRotation(rotation);
            userInfo.setPicData(videoInfo.videoData, videoInfo.videoLenth, width, height);

            userInfo.getDrawProgram().buildTextures(userInfo.getFrameData_Y(),
                    userInfo.getFrameData_U(), userInfo.getFrameData_V(),
                    width, height);
            userInfo.getDrawProgram().drawFrame(0.0f, 0.0f);

            mMeidaLiveChat.setVideoDataUsedIndex(videoInfo.getIndex(), videoInfo.getUserId());
        } else {
            if (userInfo.getFrameData_Y() != null) {
                userInfo.getDrawProgram().drawFrame(0.0f, 0.0f);
            }
        }
    }

    /**
     * Recomputes only when the stream rotation changed or a reset is pending. Width and height are
     * swapped for 90 and 270 so that the aspect is measured as displayed. In mode 3 the vertices
     * are also rotated by the stream rotation. Texture coordinates are refitted against the full
     * screen-space video size when the aspects differ.
     */
    private void changeAnchorRect(LiveChatVideoInfo videoInfo, LiveChatUserInfo userInfo){
        if (videoInfo != null) {
            int rotation = videoInfo.getRotation();
            int width = 0;
            int height = 0;

            if(rotation == 90 || rotation == 270){
                // 长宽调转
                width = (int) videoInfo.getVideoInfo().getlHeight();
                height = (int) videoInfo.getVideoInfo().getlWidth();
            } else {
                // 正常视频流
                width = (int) videoInfo.getVideoInfo().getlWidth();
                height = (int) videoInfo.getVideoInfo().getlHeight();
            }

            if (userInfo.getDataRotation() != rotation) {
                // 需要重置
                userInfo.setDataRotation(rotation);
                userInfo.setNeedChangeRect(true);
            }

            printLog(0, "changeAnchorRect() width = " + width + ", height = " + height);
            if (userInfo.isNeedChangeRect()) {
                // 第一次设置，或者视频数据 width、height改变，需要重置
                if(mConfigLiveChatMode == 3){
                    float[] vertexcoord = userInfo.getVertexCoords();
                    switch (rotation) {
                        case 90:
                            vertexcoord = DisplayUtil.RotateVertexDegree90_Z_Ex(vertexcoord);
                            break;
                        case 180:
                            vertexcoord = DisplayUtil.RotateVertexDegree180_Z_Ex(vertexcoord);
                            break;
                        case 270:
                            vertexcoord = DisplayUtil.RotateVertexDegree270_Z_Ex(vertexcoord);
                            break;
                        default:
                            break;
                    }

                    userInfo.getDrawProgram().addVertexCorrds(vertexcoord, 1);
                    userInfo.getDrawProgram().bindCoordsBuffer(1);

                    if (isRectNeedChange(userInfo.getRect(), width, height)) {
                        int modifyWidth = mVideoWidth;
                        int modifyHeight = mVideoHeight;
                        if (isScreenLandScape()) {
                            modifyWidth = mVideoWidth;
                            modifyHeight = mVideoHeight;
                        } else {
                            modifyWidth = mVideoHeight;
                            modifyHeight = mVideoWidth;
                        }

                        // videoInfo 与 rect 长宽比例不同，需要计算，并 reset 纹理坐标
                        printLog(0, "changeLiveChatUserRect() need change to width = " + width + ", height = " + height);
                        float[] coordVertices = claulateDisplayTextureVertices(new Rect(0,0,modifyWidth,modifyHeight), width, height, true);
                        userInfo.getDrawProgram().addTextureCoords(coordVertices, 1);

                        userInfo.setNeedChangeRect(false);
                    }
                }
                else{
                    if (isRectNeedChange(userInfo.getRect(), width, height)) {
                        int modifyWidth = mVideoWidth;
                        int modifyHeight = mVideoHeight;
                        if (isScreenLandScape()) {
                            modifyWidth = mVideoWidth;
                            modifyHeight = mVideoHeight;
                        } else {
                            modifyWidth = mVideoHeight;
                            modifyHeight = mVideoWidth;
                        }

                        // videoInfo 与 rect 长宽比例不同，需要计算，并 reset 纹理坐标
                        printLog(0, "changeLiveChatUserRect() need change to width = " + width + ", height = " + height);
                        float[] coordVertices = claulateDisplayTextureVertices(new Rect(0,0,modifyWidth,modifyHeight), width, height, true);
                        userInfo.getDrawProgram().addTextureCoords(coordVertices, 1);
                        userInfo.getDrawProgram().addVertexCorrds(userInfo.getVertexCoords(), 1);
                        userInfo.getDrawProgram().bindCoordsBuffer(1);
                        userInfo.setNeedChangeRect(false);
                    }
                }
            }
        }
    }

    /**
     * Like changeAnchorRect, but fits the texture coordinates to the user's own rect. In mode 3
     * the coordinates are always rewritten, falling back to YuvRenderTool.coordVertices when the
     * aspects already match.
     */
    private void changeAudianceRect(LiveChatVideoInfo videoInfo, LiveChatUserInfo userInfo){
        if (videoInfo != null) {
            int rotation = videoInfo.getRotation();
            int width = 0;
            int height = 0;

            if(rotation == 90 || rotation == 270){
                // 长宽调转
                width = (int) videoInfo.getVideoInfo().getlHeight();
                height = (int) videoInfo.getVideoInfo().getlWidth();
            } else {
                // 正常视频流
                width = (int) videoInfo.getVideoInfo().getlWidth();
                height = (int) videoInfo.getVideoInfo().getlHeight();
            }

            if (userInfo.getDataRotation() != rotation) {
                // 需要重置
                userInfo.setDataRotation(rotation);
                userInfo.setNeedChangeRect(true);
            }

            printLog(0, "changeAudianceRect() width = " + width + ", height = " + height);
            if (userInfo.isNeedChangeRect()) {
                // 第一次设置，或者视频数据 width、height改变，需要重置
                if(mConfigLiveChatMode == 3){
                    float[] vertexcoord = userInfo.getVertexCoords();
                    switch (rotation) {
                        case 90:
                            vertexcoord = DisplayUtil.RotateVertexDegree90_Z_Ex(vertexcoord);
                            break;
                        case 180:
                            vertexcoord = DisplayUtil.RotateVertexDegree180_Z_Ex(vertexcoord);
                            break;
                        case 270:
                            vertexcoord = DisplayUtil.RotateVertexDegree270_Z_Ex(vertexcoord);
                            break;
                        default:
                            break;
                    }

                    userInfo.getDrawProgram().addVertexCorrds(vertexcoord, 1);
                    userInfo.getDrawProgram().bindCoordsBuffer(1);

                    if (isRectNeedChange(userInfo.getRect(), width, height)) {
                        // videoInfo 与 rect 长宽比例不同，需要计算，并 reset 纹理坐标
                        float[] coordVertices = claulateDisplayTextureVertices(userInfo.getRect(), width, height, true);
                        userInfo.getDrawProgram().addTextureCoords(coordVertices, 1);
                        userInfo.setTextureVertices(coordVertices);
                    } else {
                        userInfo.getDrawProgram().addTextureCoords(YuvRenderTool.coordVertices, 1);
                        userInfo.setTextureVertices(YuvRenderTool.coordVertices);
                    }

                    userInfo.setNeedChangeRect(false);
                }
                else{
                    if (isRectNeedChange(userInfo.getRect(), width, height)) {
                        // videoInfo 与 rect 长宽比例不同，需要计算，并 reset 纹理坐标
                        float[] coordVertices = claulateDisplayTextureVertices(userInfo.getRect(), width, height, true);
                        userInfo.getDrawProgram().addTextureCoords(coordVertices, 1);
                        // reset VertexCoordsBuffer or TextureCoordsBuffer
                        userInfo.getDrawProgram().bindCoordsBuffer(1);
                        userInfo.setNeedChangeRect(false);
                    }
                }
            }
        }
    }

    private byte[] mBlack_UVFrame = null;
    private byte[] mBlack_YFrame = null;

    /**
     * Allocates the upload buffers for the current video size, for example 307200 Y and 153600 VU
     * bytes for 640x480, plus black arrays with Y 0 and VU 0x80. Does nothing while the size is
     * zero. Existing black arrays are kept.
     */
    private void initYUVBuffer() {
        // init buffer
        if(mVideoWidth == 0 || mVideoHeight == 0)
            return;

        int yarraySize = mVideoWidth * mVideoHeight;
        int uvarraySize = yarraySize / 4;

        printLog(0, "initYUVBuffer() yarraySize = " + yarraySize + ", uvarraySize = " + uvarraySize);

        synchronized(this)
        {
            mFrame_Y = ByteBuffer.allocate(yarraySize);
            mFrameUV = ByteBuffer.allocate(uvarraySize * 2);

            if (mBlack_YFrame == null)
            {
                mBlack_YFrame = new byte[yarraySize];
                for (int i = 0; i < mBlack_YFrame.length; i++)
                    mBlack_YFrame[i] = 0;
            }

            if (mBlack_UVFrame == null)
            {
                mBlack_UVFrame = new byte[uvarraySize * 2];
                for (int i = 0; i < mBlack_UVFrame.length; i++)
                    mBlack_UVFrame[i] = (byte) 0x80;
            }
        }
    }

    /**
     * Reads the live Configuration on every call. A null context or any orientation other than
     * landscape counts as portrait.
     */
    private boolean isScreenLandScape() {
        if (mContext == null) {
            return false;
        }

        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    // 开启/关闭水印
    public void enableWaterMark(boolean enable) {
        mEnableWaterMark = enable;
    }

    // 开启/关闭水印Logo
    public void enableWaterMarkLogo(boolean enable) {
        mEnableWaterMarkLogo = enable;
    }

    // 水印图片
    public void setWaterMark(Bitmap bmp) {
        mWaterMarkBitmap = bmp;
    }

    // Logo水印
    public void setWaterMarkLogo(Bitmap bmp) {
        mWaterMarkBitmapLogo = bmp;
    }

    /**
     * Rebuilds the vertex buffers right away if the program is built; otherwise the new vertices
     * apply when the program is created.
     */
    public void setWaterMarkVertices(float[] coords) {
        mWaterMarkVertices = coords;
        if (mWaterMarkProgram != null && mWaterMarkProgram.isProgramBuilt())
        {
            mWaterMarkProgram.createBuffers(mWaterMarkVertices);
        }
    }

    public void setWaterMarkVerticesLogo(float[] coords) {
        mWaterMarkVerticesLogo = coords;

        if(mWaterMarkProgramLogo != null && mWaterMarkProgramLogo.isProgramBuilt())
        {
            mWaterMarkProgramLogo.createBuffers(mWaterMarkVerticesLogo);
        }
    }

    // 检测displayRect是否超出Video 显示 Rect
    private boolean CheckDisplayRec(Rect displayRec) {
    	int modifyWidth = mVideoWidth;
        int modifyHeight = mVideoHeight;
        if(mbIsLandscape)
        {
            modifyWidth = mVideoWidth;
            modifyHeight = mVideoHeight;
        }
        else
        {
            modifyWidth = mVideoHeight;
            modifyHeight = mVideoWidth;
        }

        // 根据屏幕方向检查直播界面区域
        boolean checkRectValid = (
                displayRec.left >= 0 &&
                        displayRec.right >= 0 &&
                        displayRec.bottom >= 0 &&
                        displayRec.top >= 0 &&
                        displayRec.right >= displayRec.left &&
                        displayRec.bottom >= displayRec.top &&
                        displayRec.right <= modifyWidth &&
                        displayRec.bottom <= modifyHeight
        );

        return checkRectValid;
    }

    /**
     * Maps a pixel rect in the screen-space video size to GL clip coordinates, with y flipped: x =
     * px/w*2-1 and y = 1-py/h*2. Example: portrait 720x1280 with rect 0,0,360,640 gives left -1,
     * right 0, top 1 and bottom 0.
     */
    private float[] calculateDisplayVertexCoord(Rect rec) {
    	int modifyWidth = mVideoWidth;
        int modifyHeight = mVideoHeight;
        if(mbIsLandscape)
        {
            modifyWidth = mVideoWidth;
            modifyHeight = mVideoHeight;
        }
        else
        {
            modifyWidth = mVideoHeight;
            modifyHeight = mVideoWidth;
        }

        printLog(0, "calculateDisplayVertexCoord rec.left = " + rec.left + "; rec.right = " + rec.right + "; rec.top = " + rec.top + "; rec.bottom = " + rec.bottom);
        float[] vertexCoord = new float[8];

        // 左下
        vertexCoord[0] = rec.left / (float) modifyWidth * 2.0F - 1.0F;
        vertexCoord[1] = 1.0F - rec.bottom / (float) modifyHeight * 2.0F;
        // 右下
        vertexCoord[2] = rec.right / (float) modifyWidth * 2.0F - 1.0F;
        vertexCoord[3] = 1.0F - rec.bottom / (float) modifyHeight * 2.0F;
        // 左上
        vertexCoord[4] = rec.left / (float) modifyWidth * 2.0F - 1.0F;
        vertexCoord[5] = 1.0F - rec.top / (float) modifyHeight * 2.0F;
        // 右上
        vertexCoord[6] = rec.right / (float) modifyWidth * 2.0F - 1.0F;
        vertexCoord[7] = 1.0F - rec.top / (float) modifyHeight * 2.0F;

        printLog(0, "calculateDisplayVertexCoord vertexCoord[] = " + vertexCoord[0] + "," + vertexCoord[1] + "," +
                vertexCoord[2] + "," + vertexCoord[3] + "," +
                vertexCoord[4] + "," + vertexCoord[5] + "," +
                vertexCoord[6] + "," + vertexCoord[7]);

        return vertexCoord;
    }

    /**
     * Centre-crops the source to the rect's aspect. scale = max(w/srcW, h/srcH), and each axis's
     * overflow, as a fraction of the rect, divided by 3, is trimmed from both texture edges.
     * Example: a 720x1280 rect and a 640x480 source give scale 2.667 and a width trim of
     * (1706.7-720)/720/3 ≈ 0.457. isMirror swaps the t values of the top and bottom edges.
     */
    private float[] claulateDisplayTextureVertices(Rect rect, int srcWidth, int srcHeight, boolean isMirror) {
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;

        float coordWidth = width;
        float coordHeight = height;

        float scaleX = coordWidth / srcWidth;
        float scaleY = coordHeight / srcHeight;

        float scale = Math.max(scaleX, scaleY);

        // 按比例裁切的纹理边距
        float scale_w = (srcWidth * scale - coordWidth) / coordWidth / 3.0F;
        float scale_h = (srcHeight * scale - coordHeight) / coordHeight / 3.0F;

        float[] coordVertices = new float[8];
        if (isMirror) {
            // 左下
            coordVertices[0] = scale_w;
            coordVertices[1] = 1 - scale_h;
            // 右下
            coordVertices[2] = 1 - scale_w;
            coordVertices[3] = 1 - scale_h;
            // 左上
            coordVertices[4] = scale_w;
            coordVertices[5] = scale_h;
            // 右上
            coordVertices[6] = 1 - scale_w;
            coordVertices[7] = scale_h;
        } else {
            // 左下
            coordVertices[0] = scale_w;
            coordVertices[1] = scale_h;
            // 右下
            coordVertices[2] = 1 - scale_w;
            coordVertices[3] = scale_h;
            // 左上
            coordVertices[4] = scale_w;
            coordVertices[5] = 1 - scale_h;
            // 右上
            coordVertices[6] = 1 - scale_w;
            coordVertices[7] = 1 - scale_h;
        }

        printLog(0, "claulateDisplayTextureVertices coordVertices[] = " + coordVertices[0] + "," + coordVertices[1] + "," + coordVertices[2] + "," + coordVertices[3]
                + "," + coordVertices[4] + "," + coordVertices[5] + "," + coordVertices[6] + "," + coordVertices[7]);


        return coordVertices;
    }

    // xVideo、yVideo 与 rect区域 比例是否不等
    private boolean isRectNeedChange(Rect rect, int width, int height) {
        int targetWidth = rect.right - rect.left;
        int targetHeight = rect.bottom - rect.top;

        return targetWidth * height != targetHeight * width;
    }

    private YuvRenderTool createJoindUerProgram(int nLayout) {
        int iUserSize = mChatUsersList.size();
        YuvRenderTool yuvRenderTool = new YuvRenderTool(iUserSize + 1);

        if (!yuvRenderTool.isProgramBuilt()) {
            yuvRenderTool.buildProgram(nLayout);
        }

        return yuvRenderTool;
    }

    /**
     * One slot: the id of the user who owns it (-1 when free) and its prebuilt YUV program.
     */
    private class LiveChatProgram {
        public long userId = -1;
        public YuvRenderTool liveChatRenderPragram = null;
    }

    /**
     * The anchor encodes at the recorder encode size, with bitrate w*h*3/2 (1382400 for 1280x720);
     * the audience encodes at the preview size. The size is swapped to match the screen
     * orientation. The window surface shares mEglCore, and the session is told to use this
     * encoder's codec.
     */
    private void initLiveChatEncoder(){
        int mybitRate = 0;
        if(mCurrentUserType == 0){
            // anthor side
            mLChatEncodeWidth = mLRecorderEncodeWidth;
            mLChatEncodeHeight = mLRecorderEncodeHeight;

            mybitRate = mLChatEncodeWidth * mLChatEncodeHeight * 3 / 2;
        }
        else {
            mLChatEncodeWidth = mVideoWidth;
            mLChatEncodeHeight = mVideoHeight;

            mybitRate = mLChatEncodeWidth * mLChatEncodeWidth * 3 / 4;
        }

        // 宽高方向与屏幕方向一致
        boolean bReverseWH = false;
        if(!mbIsLandscape)
        {
            if (mLChatEncodeWidth > mLChatEncodeHeight)
                bReverseWH = true;
        }
        else
        {
            if (mLChatEncodeWidth < mLChatEncodeHeight)
                bReverseWH = true;
        }

        if(bReverseWH) {
            int tmp = mLChatEncodeWidth;
            mLChatEncodeWidth = mLChatEncodeHeight;
            mLChatEncodeHeight = tmp;
        }

        printLog(0, "initLiveChatEncoder() mLChatEncodeWidth = " + mLChatEncodeWidth + ", mLChatEncodeHeight = " + mLChatEncodeHeight);
        try {
            // A constructor failure is rethrown unchecked, while a failure in initEncoder below is
            // logged and leaves the live chat encoder uninitialised.
            mLChatEncoder = new LiveChatEncoder(mLChatEncodeWidth, mLChatEncodeHeight, mybitRate, mCurrentFps);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        try {
            mLChatEncoder.initEncoder();
        } catch (Exception e) {
            e.printStackTrace();
            mLChatEncoder = null;
            return;
        }

        // An input surface left over from an earlier init is reused; releaseLiveChatEncoder clears
        // it.
        if(mLChatInputSurface == null)
            mLChatInputSurface = mLChatEncoder.getInputSurface();

        mLChatEncSurfaceWindow = new WindowSurface(mEglCore, mLChatInputSurface, true);
        // 通知LiveChat 使用该编码器
        if(mMeidaLiveChat != null)
        {
            mMeidaLiveChat.setMediaCodec(mLChatEncoder.getArcMediaCodec());
        }

        mbLChatEncoderInited = true;
        mbNeedDrawLiveChatEncoderSurface = true;
    }

    /**
     * The flag is stored even before the filter tool exists, but it reaches the tool only if the
     * tool is already present.
     */
    public void enableFilter(boolean enable) {
        mGpuFilterEnable = enable;
        if(mRenderTool != null)
            mRenderTool.enableFilters(mGpuFilterEnable);
    }

    /**
     * This and the other color setters below forward straight to the filter tool, so
     * setCameraTexture must already have run.
     */
    public void setRed(int level) {
        mRenderTool.setRedEffect(level);
    }

    public void setGamma(int level) {
    }

    public void setSaturation(int level) {
        mRenderTool.setSaturation(level);
    }

    public void setContrast(int level) {
        mRenderTool.setContrast(level);
    }

    public void setExposureEx(int level) {
        mRenderTool.setExposure(level);
    }

    public void setTemperature(int level) {
        mRenderTool.setColorTemperature(level);
    }

    public void setTint(int level) {
        mRenderTool.setColorTint(level);
    }

    public void setBrightness(int level) {
        mRenderTool.setBrightless(level);
    }
    
    public void setGreen(int level) {
    }

    public void setBlue(int level) {
    }

    public void setSharpness(int level) {
    }

    /**
     * Scales handed to the deformation filter on every face update, so a change applies from the
     * next tracked frame.
     */
    int eyeScale = 0;
    int faceScale = 50;

    public void setEyeScale(int eyeScale) {
        this.eyeScale = eyeScale;
    }

    public void setFaceScale(int faceScale) {
        this.faceScale = faceScale;
    }

    /**
     * Takes fixed indices from the 101-point outline: two 13-point side contours (start point 96
     * or 95, then 51..62 or 39..50) and 11 eye points (4..14), each normalised to 0..1. It also
     * passes height/width as the aspect, for example 720/1280 = 0.5625. Null landmarks reset the
     * scale to 0,0.
     */
    public void setFaceDeformationParams(int imageWidth, int imageHeight, Point[] faceLandmarks){
        if(faceLandmarks != null)
        {
            float[] left_contour = new float[26];
            float[] right_contour = new float[26];
            float[] eyes_contour = new float[22];
            left_contour[0] = getX(faceLandmarks[96].x, imageWidth);
            left_contour[1] = getY(faceLandmarks[96].y, imageHeight);
            right_contour[0] = getX(faceLandmarks[95].x, imageWidth);
            right_contour[1] = getY(faceLandmarks[95].y, imageHeight);
            for(int i = 1 ; i <= 12 ;i++)
            {
                left_contour[i*2] = getX(faceLandmarks[50 + i].x, imageWidth);
                left_contour[i*2 + 1] = getY(faceLandmarks[50 + i].y, imageHeight);
            }
            for(int i = 1 ; i <= 12 ;i++)
            {
                right_contour[i*2] = getX(faceLandmarks[38 + i].x, imageWidth);
                right_contour[i*2 + 1] = getY(faceLandmarks[38 + i].y, imageHeight);
            }
            for(int i = 0 ; i < eyes_contour.length/2 ;i++)
            {
                eyes_contour[i*2] = getX(faceLandmarks[i + 4].x, imageWidth);
                eyes_contour[i*2 + 1] = getY(faceLandmarks[i + 4].y, imageHeight);
            }

            float y_x_ratio = (float) (imageHeight*1.0/imageWidth);

            // 传递人脸轮廓
            printLog(0, "setFaceDeformationParams eyeScale = " +
                    eyeScale + ", faceScale = " +
                    faceScale);
            if(mRenderTool != null) {
                mRenderTool.setAspectRatio(y_x_ratio);
                mRenderTool.setScale(eyeScale, faceScale);
                mRenderTool.updateFaceContour(left_contour, right_contour, eyes_contour);
            }
        }
        else
        {
            // 没有检测到人脸，重置形变参数
            mRenderTool.setScale(0, 0);
        }
    }

    /**
     * For example, x 640 in width 1280 gives 0.5.
     */
    private float getX(int n, int imageWidth) {
        return n * 1.0f / imageWidth;
    }

    private float getY(int n,int imageHeight) {
        return n * 1.0f / imageHeight;
    }

    /**
     * Ignored until setCameraTexture has created the filter tool.
     */
    public void setRenderResultListener(OnRenderResultListener listener) {
        if(mRenderTool != null) {
            mRenderTool.setRenderResultListener(listener);
        }
    }

    public void setRedColorLevel(int level) {
        if(mRenderTool != null) {
            mRenderTool.setRedColorLevel(level);
        }
    }

    public void setGreenColorLevel(int level) {
        if(mRenderTool != null) {
            mRenderTool.setGreenColorLevel(level);
        }
    }

    public void setBlueColorLevel(int level) {
        if(mRenderTool != null) {
            mRenderTool.setBlueColorLevel(level);
        }
    }

    public void setColorLevelAdjust(int level) {
        if(mRenderTool != null) {
            mRenderTool.setColorLevelAdjust(level);
        }
    }

    /**
     * The context is handed to the tool before the path, so the tool has it when the path is
     * applied.
     */
    public void set2DStickerResPath(String path) {
        if(mRenderTool != null) {
            mRenderTool.setContext(mContext);
            mRenderTool.set2DStickerResPath(path);
        }
    }

    /**
     * Returns the tool's id for the new filter, or -1 before the filter tool exists.
     */
    public int addFilter(int effectId)
    {
        if(mRenderTool != null) {
            return mRenderTool.addFilter(ArcGPUBaseFilter.ProgramTextureType.TEXTURE_2D, effectId);
        }

        return -1;
    }

    public void removeFilter(int filterId)
    {
        if(mRenderTool != null) {
            mRenderTool.removeFilter(filterId);
        }
    }

    /**
     * Returns the tool's result, or -1 before the filter tool exists.
     */
    public int addPluginFilter(Object filter) {
        if(mRenderTool != null) {
            return mRenderTool.addPluginFilter(filter);
        }

        return -1;
    }

    public void removePluginFilter(Object filter) {
        if(mRenderTool != null) {
            mRenderTool.removePluginFilter(filter);
        }
    }

    public boolean isEnableRecorder() {
        return mConfigRecorderEnabled;
    }

    public void setEnableRecorder(boolean isEnable) {
        mConfigRecorderEnabled = isEnable;
    }

    public boolean isEnableSaveToMP4() {
        return mConfigSaveToMp4Enabled;
    }

    public void setEnableSaveToMP4(boolean isEnable) {
        mConfigSaveToMp4Enabled = isEnable;
    }

    public int getLiveChatMode() {
        return mConfigLiveChatMode;
    }

    public void setLiveChatMode(int iMode) {
        mConfigLiveChatMode = iMode;
    }

    /**
     * The beauty and contour config flags are checked on every enable call. The sticker, eye and
     * deform flags are read only when setCameraTexture creates the filter tool, so they must be
     * set before openPreview.
     */
    public boolean isEnableFaceBeauty() {
        return mConfigFaceBeautyEnabled;
    }

    public void setEnableFaceBeauty(boolean isEnable) {
        mConfigFaceBeautyEnabled = isEnable;
    }

    public boolean isEnableFaceContour() {
        return mConfigFaceContourEnabled;
    }

    public void setEnableFaceContour(boolean isEnable) {
        mConfigFaceContourEnabled = isEnable;
    }

    public boolean isEnableSticker() {
        return mConfigStickerEnabled;
    }

    public void setEnableSticker(boolean isEnable) {
        mConfigStickerEnabled = isEnable;
    }

    public boolean isEnableEyeFilter() {
        return mConfigEyeFilterEnabled;
    }

    public void setEnableEyeFilter(boolean isEnable) {
        mConfigEyeFilterEnabled = isEnable;
    }

    public boolean isEnableFaceDeformFilter() {
        return mConfigFaceDeformFilterEnabled;
    }

    public void setEnableFaceDeformFilter(boolean isEnable) {
        mConfigFaceDeformFilterEnabled = isEnable;
    }
}
