/*
 * Turns incoming video frames into OpenGL textures, runs optional face tracking, beauty and GPU
 * filter effects on them, and draws the result to a preview surface, an optional frame sink and an
 * optional video encoder. Callers push frames with sendVideoFrame, which copies the pixels into
 * per-plane ByteBuffers under the static mDrawFrameLock and then wakes a dedicated draw thread
 * through mDrawThreadLockObject. That thread is started by setPreviewSurface. It lazily builds the
 * EGL context, display surface, watermark programs and ArcRenderTool, and on each wake-up it
 * uploads the planes, renders and swaps. While the recorder state is 4097 or 4099 it also draws
 * the same texture into the encoder's input surface at a timer-throttled rate. Encoder setup needs
 * setLiveRecordEncodeParams, or at least a known source size, before initEncoder; releaseRecord
 * stops the loop, which then tears down the encoder and all EGL objects on the draw thread.
 */
package com.talmerex.camerarecorder_v2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.arcsoft.livebroadcast.ArcSpotlightBeauty;
import com.arcsoft.livebroadcast.ArcSpotlightFaceAlignment;
import com.arcsoft.livebroadcast.ArcSpotlightFaceInfo;
import com.arcsoft.livebroadcast.ArcSpotlightFaceStatus;
import com.arcsoft.livebroadcast.ArcSpotlightOffscreen;
import com.talmerex.camerarecorder.encoder.ArcMediaCodec;
import com.talmerex.camerarecorder.encoder.CircularEncoder;
import com.talmerex.arcrender.filters.ArcGPUBaseFilter;
import com.talmerex.camerarecorder.filters.ArcRenderTool;
import com.talmerex.arcrender.filters.OnRenderResultListener;
import com.talmerex.arcrender.gles.EglCore;
import com.talmerex.camerarecorder.gles.STextureRenderTool;
import com.talmerex.camerarecorder.gles.Texture2dProgram;
import com.talmerex.camerarecorder.gles.WaterMarkRenderProgram;
import com.talmerex.arcrender.gles.WindowSurface;
import com.talmerex.arcrtcengine.ArcFirstFrameCallBack;
import com.talmerex.commondef.ArcSize;
import com.talmerex.commondef.ArcVFrame;
import com.talmerex.commondef.DisplayUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The draw lock, the fps field, and both watermark bitmaps and vertex arrays are static, so all
 * instances share them; a watermark set through one instance is used by any other instance whose
 * initEgl runs afterwards.
 */
public class ArcRender {
	private static final String TAG = "ArcRender";							// log tag
	/**
	 * The only message the main-looper handler acts on; the SurfaceTexture frame listener posts it
	 * once per available frame.
	 */
	public static final int HANDLER_MSG_ONFRAMEAVAILABLE   	= 0x00001001;  	// msg handle  
	/**
	 * Compared with mBlackFrameCount in DrawFrame_ByBuffer; only stopRecord resets that count to
	 * 0, so black frames are fed once per recording session, not again after a pause.
	 */
	private static final int MAX_BLACKFRAME_COUNT           = 3;    	// 编码开始后，需要向编码器送入的黑场帧数
	private Context mContext = null;													// app context
	/**
	 * Monitor the draw thread waits on; requestDrawing and requestExit notify it, startDrawThread
	 * checks the running flag under it, and the encode timer sets mNeedEncodeOneFrame under it.
	 */
	private Object mDrawThreadLockObject = new Object();								// synchronized mutex
	private boolean mShouldExit = false;												// 标记线程是否需要退出
	private boolean mNeedDrawing = false;												// 标记当前是否需要绘制
	private boolean mEglInited = false;													// 标记egl环境是否已经初始化
	private boolean mbDrawThreadIsRunning = false;										// draw thread is running flag
	
	private boolean mbEncoderInited = false;												// 标记编码器环境是否已经初始化
	private boolean mbEncoderWindowSurfaceCreated = false;								// 标记编码器WindowSurface是否已经创建
	
	/**
	 * Stays -1 until the first frame arrives; sendVideoFrame then takes the frame's format, or
	 * 4099 if that frame carries no positive format. The value selects the plane layout in
	 * prepareImgData, the upload in UploadDataToTextures and the render tool's source type.
	 */
	private int mInputVFrameColorFormat = -1;  								// 输入数据图像格式
	private EglCore mEglCore = null;
	private Surface mInputSurface = null;                  								// 编码输入surface
	private Surface mPreviewSurface = null;   											// 显示Surface
	private SurfaceTexture mWindSurfaceTexture = null;
	private int mPreviewSurfaceWidth = 0;												// 显示Surface 宽
	private int mPreviewSurfaceHeight = 0;												// 显示Surface 高
	private WindowSurface mDisplaySurface = null;										// draw frame's output wind-surface
	private STextureRenderTool mBlackFullFrameBlit = null;								// 黑场渲染工具
	/**
	 * Passed to preProcessdraw on every draw; this class never writes it itself.
	 */
	private final float[] mTmpMatrix = new float[16];									// tmp transform matrix
	private ArcRenderTool mRenderTool = null;								        	// 移动控件渲染封装类，用于效果渲染,绘制
	/**
	 * Set by sendVideoFrame on a size or format change and read by the plane getters to reallocate
	 * their buffers; sendVideoFrame clears it again at the end of the same call.
	 */
	private boolean bImageSizeChanged = false;											// 当前输入图像的尺寸是否发生变化
    private boolean mbInputColorFormatChanged = false;  								// 输入数据的图像格式是否改变
    private ArcFrameSinkBase mFrameSink = null;

    //Exchange frame in multithread
	private LinkedList<Runnable> mAppendedDrawFrameTasks = new LinkedList<Runnable>();
	/**
	 * Texture id of the last appended frame drawn in the current pass, or -1;
	 * runAppendDrawFrameTasks resets it before running tasks, and DrawFrame_ByBuffer returns early
	 * when it stays -1.
	 */
	private int mAppendFrameTextId = -1;

	//编码器
	private CircularEncoder mCircEncoder = null;			   					// 录像编码器
	private WindowSurface mEncoderSurface = null;							// encoder surface
	private int mLRecorderEncodeWidth = 0;                  					// encode width
    private int mLRecorderEncodeHeight = 0;                 					// encode height
	private int mLRecorderEncodeBitRate = 0;								// 编码码率
	private int mLRecorderEncoderFPS = 0;                       					// encoder fps
	private ArrayList<ArcSize> mLRecorderEncodeSizeList = null;					// 设置的编码输出格式列表


	//输入参数 
	private int mImageRotation = 0;                                       					// 图像的角度
	private int mSrcVideoWidth = 0;                         					// src video width 
	private int mSrcVideoHeight = 0;                        					// src video height 
    private long mVideoTimeStamp = 0;                                       	// 帧时间戳

	private boolean mIsRecording = false;                                   	// 是否正在录像
	/**
	 * Compared with the Camera.CameraInfo constants to choose preview and encoder mirroring, the
	 * rotation sign in drawFrame, and the front flag given to setImageResolution.
	 */
	private int mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_FRONT;		// 当前摄像头类型
	private boolean mEnableBlackFrame = false;									// 开启黑场标志
	private boolean mbIsLandscape = false;                                       	// 屏幕是否是横屏
	private boolean mUseMirrorFrameOutput = false;                     			// 编码输出视频开启镜像
	private boolean mUseMirrorFramePreviewFront = true;             				// 前置摄像头预览输出镜像
	private boolean mUseMirrorFramePreviewBack = false;             				// 后置摄像头预览输出镜像
	
	private boolean mGpuFilterEnable = false;									// GPU滤镜开关
	
	/**
	 * 1 is the default and is set by setCameraFacingType for facing 0 or 1; any other facing sets
	 * 4. Only type 1, and type 2 in initEncoder, gets its width and height swapped to follow the
	 * screen orientation.
	 */
	private int mSourceType = 1;                   // 视频源类型
    
	//编码相关
	private Timer mEncodeFpsTimer = null;								// encoder fps control timer
	/**
	 * Starts true so the very first encoded frame does not wait for the timer; each encoded frame
	 * consumes it and each timer tick sets it again.
	 */
	private boolean mNeedEncodeOneFrame = true;							// 是否需要编码标志
    private boolean mEnableEncodeFpsControl = true;							// 编码帧率控制开关
    /**
     * Set by surfaceDestory; the draw loop calls createDisplaySurface on each draw and clears this
     * only once a surface exists.
     */
    private boolean mRecreateDisplaySurface = false;						// 标志是否需要重新创建display surface
    private int mBlackFrameCount = 0;									// 已送入编码器的黑场帧数
    private boolean mEnableBackgroundPublish = true;					// 开启后台推流

    //水印相关
	public static int fps = 0;
	/**
	 * Static, so one lock serves every instance. It guards the plane buffers, mSrcOffscreen and
	 * the face-library instances between the caller's thread and the draw thread, and the display
	 * surface between swapBuffers and releaseDisplaySurface.
	 */
	private static Lock mDrawFrameLock = new ReentrantLock();
    private boolean mEnableWaterMark = true;            				// 开启新水印
	private WaterMarkRenderProgram mWaterMarkProgram = null;			// 使用opengl 绘制水印
    private int mWaterMarkPositionType = 1;             				// 水印位置类型
    private static Bitmap mWaterMarkBitmap = null;        		        // 水印Bitmap
    private boolean mbWaterMarkChanged = false;         				// 水印是否发生变化
	/**
	 * Four x,y pairs in clip space in the order left-bottom, right-bottom, left-top, right-top, as
	 * calcWaterMarkVertices writes them; the default spans x -1..0 and y 0..1, the top-left
	 * quarter.
	 */
	public static float[] mWaterMarkVertices = new float[]{          	// 水印图片坐标
			-1.0f, 0.0f, 
			0.0f, 0.0f, 
			-1.0f, 1.0f, 
			0.0f, 1.0f 
		};
    private boolean mEnableWaterMarkLogo = false;						// 开启LOGO
	private WaterMarkRenderProgram mWaterMarkProgramLogo = null;		// LOGO Render
    private int mWaterMarkLogoPositionType = 1;         				// 水印位置类型
    private static Bitmap mWaterMarkBitmapLogo = null;     		        // 水印Bitmap
    private boolean mbWaterMarkLogoChanged = false;         			// 水印是否发生变化
	/**
	 * Same layout as mWaterMarkVertices, but recomputed with a divisor of 2 instead of 8, so the
	 * logo square is four times as wide as the watermark.
	 */
	public static float[] mWaterMarkVerticesLogo = new float[]{   		// LOGO图片坐标
			-1.0f, 0.0f, 
			0.0f, 0.0f, 
			-1.0f, 1.0f, 
			0.0f, 1.0f 
		};
    
    //SDK配置
    private boolean mConfigFaceBeautyEnabled = false;				//开启人脸美化
    private boolean mConfigFaceContourEnabled = false;				//开启人脸轮廓
    private boolean mConfigStickerEnabled = false;						//开启贴纸
    private boolean mConfigEyeFilterEnabled = false;					//开启眼睛美化
    private boolean mConfigFaceDeformFilterEnabled = false;			//开启人脸变形
    private boolean mConfigRecorderEnabled = false;					//开启编码
    private boolean mConfigSaveToMp4Enabled = false;				//开启录制到mp4
    
	//人脸渲染
	int mFaceBrightLevel = 25;											// 人脸美白级别，单位（0~100），默认：25
	int mFaceSkinSoftenLevel = 65;										// 人脸磨皮级别，单位（0~100），默认：65
	int mFaceExposureLevel = 0;											// 人脸曝光级别：[-100, 100], 值为0表示不调整曝光，值为正数表示增加曝光，值为负数表示降低曝光
	int mMaxExposureValue = 0;
	int mMinExposureValue = 0;
	int mExposureRange = 0;
	private ArcSpotlightFaceAlignment  mArcSpotlightFaceAligment = null;	///< face alignment instance 
	private ArcSpotlightBeauty mArcSpotlightBeauty = null;					///< live beauty instance
	private ArcSpotlightFaceInfo mArcSpotlightFaceInfo = null;				///< face information
	private ArcSpotlightFaceStatus mArcSpotlightFaceStatus = null;			///< face status
	private boolean mbEnableFaceBeauty = false;								///< is live beauty enabled, true: enable, false: disabled
	private boolean mbFaceBeautyInited = false;								// 人脸美化初始化标志
	private boolean mbEnableFaceContour = false;							// 人脸轮廓检测开启标志
	private boolean mbFaceContourInited = false;							// 人脸轮廓检测初始化标志
	/**
	 * Number of outline points per face in faceOutlinePoints. ProcessFaceOutlineResult slices out
	 * the largest face's points at index times this count, and setFaceDeformationParams reads
	 * indices up to 96, so each face needs at least 97 points.
	 */
	private int mPointContOneFace = 101;               	// 单个人脸外轮廓点数
	/**
	 * Rotations handed to the render tool; drawFrame, DrawFrame_ByBuffer and the encoder draw
	 * overwrite both before each use, so these initial values never reach a draw.
	 */
	private float mfRotate_y = 180.0f;                                     	// u方向旋转角度
	private float mfRotate_z = -270.0f;                                    	// z方向旋转角度
	private String mTrackDataPath = null;									// 跟踪数据文件路径
	private ArcSpotlightOffscreen mSrcOffscreen;							// 图像内存对象
	private int[] faceOrientationValues = new int[12];                      // 人脸方向角数组
	private int actualFaceCount = 0;                                        // 人脸数量
	
	/**
	 * Per-plane copies of the current frame. Each getter reallocates its buffers on a size or
	 * format change, fills them from offset 0 and rewinds to 0 so the texture upload reads from
	 * the start; mFrame_RGB is shared by the RGBA and RGB565 paths.
	 */
	private ByteBuffer mFrame_Y = null;                                	 	// Y数据buffer
	private ByteBuffer mFrameUV = null;                                  	// UV数据buffer
	private ByteBuffer mFrame_U = null;                                  	// U数据buffer
	private ByteBuffer mFrame_V = null;                                  	// V数据buffer
	private ByteBuffer mFrame_RGB = null;                                	// RGB数据buffer

	/**
	 * A Y of 0 with chroma bytes of 128, the neutral value, gives a black NV21 frame; the caches
	 * are sized w*h and w*h/2.
	 */
	private byte[] mBlack_UVFrame = null;                                	// UV 黑场缓存
	private byte[] mBlack_YFrame = null;                                 	// Y 黑场缓存
	
	//预览
	private boolean mbNoPreviewRendering = false;                        	// 以闭屏绘制

    //为了更方便的调节效果，增加一些获取参数的方法
    private boolean mbNeedUpdateRenderTool = false;                     	// 是否需要更新RenderTool, RenderTool还没初始化时需要更新一次
    
    //第一帧回调，可以用来进行SurfaceView或者SurfaceTexture的大小设置
    ArcFirstFrameCallBack mArcFirstFrameListener = null;
    /**
     * Makes the first-frame callback fire only once; releaseRecord sets it back to true.
     */
    private boolean mbFirstframe = true;                                 	// 是否第一帧数据
    
	// 调试开关
	private boolean bOpenLogOutput = true;                               	// 输出日志开关

	/**
	 * Posts a frame message to the main-looper handler; the handler's removeMessages collapses a
	 * burst of queued messages into one.
	 */
	private SurfaceTexture.OnFrameAvailableListener mFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
		@Override
		public void onFrameAvailable(SurfaceTexture surfaceTexture) {
			if (mDrawFrameHandler != null) {
				mDrawFrameHandler.sendEmptyMessage(HANDLER_MSG_ONFRAMEAVAILABLE);
			}
		}
	};

	long mCostTime1 = 0;
	int mFrameCnt1 = 0;
	/**
	 * Runs on the main looper and only keeps a 25-message timing average while beauty is off;
	 * frames are drawn by the separate draw thread.
	 */
	protected Handler mDrawFrameHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLER_MSG_ONFRAMEAVAILABLE) {
				mDrawFrameHandler.removeMessages(HANDLER_MSG_ONFRAMEAVAILABLE);
				long startTime = System.currentTimeMillis();
				if (!mbEnableFaceBeauty) {
					mCostTime1 += System.currentTimeMillis() - startTime;
					mFrameCnt1++;
					if (mFrameCnt1 >= 25) {
						printLog(0, "drawFrame avg cost time = " + mCostTime1 / mFrameCnt1);
						mFrameCnt1 = 0;
						mCostTime1 = 0;
					}
				}
			}
		}
	};

	// 帧率统计
	ArrayList<Long> mTimeStamps = new ArrayList<Long>();
	long mCostTime0 = 0;
	int mFrameCnt0 = 0;
	int drawTime = 0;
	int drawCont = 0;

	/**
	 * Only keeps the context; no GL or encoder work happens until setPreviewSurface starts the
	 * draw thread and a frame arrives.
	 */
	public ArcRender(Context context) {
			mContext = context;
	}
	
	/**
	 * Level 1 logs as an error and any other level as info; nothing is logged while bOpenLogOutput
	 * is false.
	 */
	private void printLog(int iLogLevel,String format)
	{
		if(!bOpenLogOutput)
			return;
		if(iLogLevel == 1)
		{
			Log.e(TAG, format);
		}else {
			Log.i(TAG, format);
		}
	}

	private void dumpToFile(byte[] data, int length) {
		File file = new File("/sdcard/camera.rgba");
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
				FileOutputStream outputStream = new FileOutputStream(file);
				if (length > 0) {
					outputStream.write(data,0,length);
				}
				outputStream.flush();
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/********************设置预览Surface ***********/
	public int setPreviewSurface(Surface surface, int width, int height) {
		// A null surface passes these checks; only a non-null surface that is no longer valid, or
		// a zero size, is rejected with -1. The draw thread is started at most once, so later
		// calls just replace the stored surface and size; the display surface itself is rebuilt
		// only after surfaceDestory.
		if(width == 0||height == 0)
			return -1;
		if(surface != null&&!surface.isValid())
		{
			Log.e(TAG, "setPreviewSurface Surface is invalid!!");
			return -1;
		}
		printLog(0,"setPreviewSurface mPreviewSurfaceWidth = " + mPreviewSurfaceWidth + ", mPreviewSurfaceHeight = " + mPreviewSurfaceHeight + ",width = " + width + ", height = " + height);
		mPreviewSurface = surface;   	
		mPreviewSurfaceWidth = width;
		mPreviewSurfaceHeight = height;
		startDrawThread();
		return 0;
	}


	/**
	 * Facing values 0 and 1 set source type 1. Any other value is kept as the facing and switches
	 * the source type to 4, which turns off the orientation swaps that key on type 1.
	 */
	public void setCameraFacingType(int type)
	{
		if(type == 0||type == 1)
		{
			if(type != mCameraFaceType)
			{
				mCameraFaceType = type;
			}else {
				mCameraFaceType = type;
			}
			mSourceType = 1;
		}else
		{
			mCameraFaceType = type;
			mSourceType = 4;
		}
	}
	
	public void setSourceType(int type)
    {
        if(mSourceType != type) {
            mSourceType = type;
        }
    }
	
	/**
	 * Stores the argument unchanged into mbNoPreviewRendering, so passing true selects off-screen
	 * rendering; it takes effect the next time the display surface is created.
	 */
	public void setPreviewEnable(boolean enable)
	{
		mbNoPreviewRendering = enable;
	}

	/**
	 * Called from onDrawing on the draw thread as it exits. Surfaces, GL programs, the
	 * SurfaceTexture and the render tool are released before EglCore because they were made with
	 * its context; the two watermark flags are switched back on when their programs are dropped.
	 */
	public boolean releaseEgl() {
		printLog(0,"releaseEgl() in");

		if(mDisplaySurface != null)
		{
			mDisplaySurface.release();
			mDisplaySurface = null;
		}

		if(mBlackFullFrameBlit != null)
		{
			mBlackFullFrameBlit.release(true);
			mBlackFullFrameBlit = null;
		}

		if(mWaterMarkProgram != null)
		{
			mWaterMarkProgram.release();
			mWaterMarkProgram = null;
			mEnableWaterMark = true;
		}

		if(mWaterMarkProgramLogo != null)
		{
			mWaterMarkProgramLogo.release();
			mWaterMarkProgramLogo = null;
			mEnableWaterMarkLogo = true;
		}

        if(mWindSurfaceTexture != null)
        {
            mWindSurfaceTexture.release();
            mWindSurfaceTexture = null;
        }

		if(mRenderTool != null)
		{
			mRenderTool.release();
			mRenderTool = null;
		}

		if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        mEglInited = false;
		return true;
	}

	/**
	 * Does nothing if a display surface exists. In off-screen mode it wraps a SurfaceTexture on a
	 * new external texture; otherwise it needs mPreviewSurface and leaves the surface null without
	 * one. A creation exception is logged and also leaves it null, so the draw loop retries later.
	 * The new surface is made current so the GL setup that follows targets this context.
	 */
	private void createDisplaySurface() {
		printLog(0,"createDisplaySurface() mPreviewSurface = " + mPreviewSurface);
		if(mDisplaySurface == null) {
		    try {
                if(mbNoPreviewRendering)
                {
                    if(mWindSurfaceTexture == null)
                    {
                        // The SurfaceTexture and its texture survive display-surface recreation
                        // and are released only in releaseEgl.
                        int textureID = Texture2dProgram.createTextureObject(
                                GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                        mWindSurfaceTexture = new SurfaceTexture(textureID);
                    }
                    mDisplaySurface = new WindowSurface(mEglCore, mWindSurfaceTexture);
                }else {
                    if(mPreviewSurface != null)
                    {
                        mDisplaySurface = new WindowSurface(mEglCore, mPreviewSurface, true);
                    }
                }
            }catch (Exception e)
            {
                printLog(1,"createDisplaySurface exception occured  \n" + e.getMessage());
                mDisplaySurface = null;
            }
            if(mDisplaySurface != null) {
                mDisplaySurface.makeCurrent();
            }
		}
	}

	/**
	 * Takes the draw lock so the draw thread's swapBuffers cannot run on a surface being released.
	 * Clearing mPreviewSurface means a new setPreviewSurface must supply the next surface before
	 * createDisplaySurface can rebuild it.
	 */
	private void releaseDisplaySurface() {
		mDrawFrameLock.lock();
		if(mDisplaySurface != null)
		{
			mDisplaySurface.release();
			mDisplaySurface = null;
		}
		mPreviewSurface = null;
		mDrawFrameLock.unlock();
	}

	/**
	 * Runs on the draw thread. EglCore is created first and the display surface is made current
	 * before any GL program is built, because programs and textures need a current context. An
	 * exception leaves mEglInited false, so the next draw tries again with whatever objects
	 * already exist.
	 */
	private void initEgl() {
		printLog(0,"initEgl() in");
		try {
			if (mEglCore == null) {
				mEglCore = new EglCore(null, 1);
			}

			createDisplaySurface();

			if (mBlackFullFrameBlit == null) {
				mBlackFullFrameBlit = new STextureRenderTool(
						new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT_BLACK));
			}

			// Watermark programs are built only when a bitmap was set beforehand; a bitmap set
			// later is used after the next EGL rebuild.
			if (mWaterMarkProgram == null && mWaterMarkBitmap != null) {
				mWaterMarkProgram = new WaterMarkRenderProgram(mWaterMarkBitmap, false);
				if (mWaterMarkProgram.isProgramBuilt()) {
					mWaterMarkProgram.createBuffers(mWaterMarkVertices);
				}
			}

			if (mWaterMarkProgramLogo == null && mWaterMarkBitmapLogo != null) {
				mWaterMarkProgramLogo = new WaterMarkRenderProgram(mWaterMarkBitmapLogo, true);
				if (mWaterMarkProgramLogo.isProgramBuilt()) {
					mWaterMarkProgramLogo.createBuffers(mWaterMarkVerticesLogo);
				}
			}


            if(mRenderTool == null)
            {
                // Built once with the source type derived from the first frame's format; later
                // format changes reach it through setCurrentSrcDataType in the draw loop. The
                // three numeric filters are switched from the config flags only here, so those
                // flags must be set before the first draw.
                mRenderTool = new ArcRenderTool(getRenderToolSourceType(mInputVFrameColorFormat));

				//开启人脸变形与眼睛效果
				mRenderTool.setEnable(259, mConfigFaceDeformFilterEnabled);
				mRenderTool.setEnable(260, mConfigEyeFilterEnabled);

				//开启贴纸效果
				mRenderTool.setEnable(266, mConfigStickerEnabled);
            }

            if(mRenderTool != null)
            {
                // Forces updateArcRenderToolParams on this same loop iteration, since a new tool
                // has no resolution yet.
                mbNeedUpdateRenderTool = true;
            }

			mEglInited = true;
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Skips while either the source size or the preview size is zero. For source type 1 the
	 * dimensions are put in screen orientation: in landscape the longer side becomes the width, in
	 * portrait the shorter side, so 1280x720 in portrait becomes 720x1280. The front-camera test
	 * supplies the last argument.
	 */
	private void updateArcRenderToolParams()
	{
		if(mSrcVideoWidth != 0&&mSrcVideoHeight != 0 && mPreviewSurfaceWidth != 0 && mPreviewSurfaceHeight != 0) {
			printLog(0,"updateArcRenderToolParams mSrcVideoWidth = " + mSrcVideoWidth + ", mSrcVideoHeight = " + mSrcVideoHeight);
			if (mRenderTool != null) {
				int width = mSrcVideoWidth;
				int height = mSrcVideoHeight;
				if(mSourceType == 1)
				{
					if(mbIsLandscape)
					{
						if(mSrcVideoWidth > mSrcVideoHeight)
						{
							width = mSrcVideoWidth;
							height = mSrcVideoHeight;
						}else {
							width = mSrcVideoHeight;
							height = mSrcVideoWidth;
						}
					}else {
						if(mSrcVideoWidth > mSrcVideoHeight)
						{
							width = mSrcVideoHeight;
							height = mSrcVideoWidth;
						}else {
							width = mSrcVideoWidth;
							height = mSrcVideoHeight;
						}
					}
				}
				mRenderTool.setImageResolution(
						width,
						height,
						mImageRotation,
						(mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_FRONT? true : false));
			}
		}
	}
	
	/**
	 * A change of orientation flags both watermarks so drawFrame recomputes their vertices on the
	 * next draw; a new size only updates the stored preview size and does not rebuild any surface.
	 */
	public void surfaceChanged(int width, int height) {
		boolean bIsLandScape = isScreenLandScape();
		printLog(0,"surfaceChanged width = " + width + ", height = " + height);
		if(mbIsLandscape != bIsLandScape)
		{
			mbWaterMarkChanged = true;
	        mbWaterMarkLogoChanged = true;
			mbIsLandscape = bIsLandScape;
		}

        if(width != mPreviewSurfaceWidth || height != mPreviewSurfaceHeight)
        {
            mPreviewSurfaceWidth = width;
            mPreviewSurfaceHeight = height;
        }
	}
	
	/********************surface destoryed*********************/
	public void surfaceDestory() {
		// Releases the display surface now and asks the draw loop to create a new one on its next
		// draw.
		printLog(0,"surfaceDestory()");
		releaseDisplaySurface();
        mRecreateDisplaySurface = true;
	}

	/**
	 * Rebuilds the fixed list of ten landscape sizes from 1920x1080 down to 320x240;
	 * setLiveRecordEncodeParams accepts a size only if it matches one of these in either
	 * orientation.
	 */
	private void getRecorderEncodeSizeList()
	{
		if(mLRecorderEncodeSizeList == null)
			mLRecorderEncodeSizeList = new ArrayList<ArcSize>();
		else	
			mLRecorderEncodeSizeList.clear();
		ArcSize size;
		size = new ArcSize(1920,1080);
		mLRecorderEncodeSizeList.add(size);
		size = new ArcSize(1280,720);
		mLRecorderEncodeSizeList.add(size);
		size = new ArcSize(960,540);
		mLRecorderEncodeSizeList.add(size);
		size = new ArcSize(854,480);
		mLRecorderEncodeSizeList.add(size);
		size = new ArcSize(800,450);
		mLRecorderEncodeSizeList.add(size);
		size = new ArcSize(720,480);
		mLRecorderEncodeSizeList.add(size);
		size = new ArcSize(640,480);
		mLRecorderEncodeSizeList.add(size);
		size = new ArcSize(640,360);
		mLRecorderEncodeSizeList.add(size);
		size = new ArcSize(480,360);
		mLRecorderEncodeSizeList.add(size);
		size = new ArcSize(320,240);
		mLRecorderEncodeSizeList.add(size);
	}
	
	/**
	 * Returns the internal list itself, so a caller that edits it changes which sizes
	 * setLiveRecordEncodeParams accepts.
	 */
	public ArrayList<ArcSize> getLiveRecordEncodeResolutions()
	{
		
		if(mLRecorderEncodeSizeList == null||mLRecorderEncodeSizeList.size() == 0)
		{
			getRecorderEncodeSizeList();
			if(mLRecorderEncodeSizeList == null||mLRecorderEncodeSizeList.size() == 0)
				return null;
		}
		return mLRecorderEncodeSizeList;
	}
	
	/*************** Recorder Init ****************/
	public int setLiveRecordEncodeParams(int iEncodeWidth,int iEncodeHeight,int iEncoderFPS,int iBitRate)
	{
		// Return values: 8194 while the recorder state is 4097 or 4099, for a zero size, or for a
		// size not in the list; 8 while the source size is still zero; 4097 when the aspect ratio
		// differs from the source by 0.2 or more, in which case the parameters are still stored; 0
		// otherwise.
		printLog(0,"setLiveRecordEncodeResolution iEncodeWidth = " + iEncodeWidth + ", iEncodeHeight = " + iEncodeHeight);
		boolean isLegal = false;
		int iRet = 0;
		
		// 正在录制或暂停中，不允许修改
		if(CircularEncoder.getRecorderState() == 4097 || CircularEncoder.getRecorderState() == 4099 )
			return 8194;

		if(mSrcVideoWidth == 0||mSrcVideoHeight == 0)
			return 8;

		// For camera sources the requested size is made landscape first, so 720x1280 becomes
		// 1280x720 to match the list's entries.
		if(mSourceType == 1)
		{
			if(iEncodeWidth < iEncodeHeight) {
				int iTem = iEncodeHeight;
				iEncodeHeight = iEncodeWidth;
				iEncodeWidth = iTem;
			}
		}

		if(iEncodeWidth == 0||iEncodeHeight == 0)
		{
			return 8194;
		}

		// Example: a 1280x720 source has a ratio of 1.778, and 640x480 gives 1.333, a difference
		// of 0.444, so the result is 4097 even though the size is legal and gets stored.
		double double_video = mSrcVideoWidth*1.0/mSrcVideoHeight;
		double double_encode = iEncodeWidth*1.0/iEncodeHeight;
		double ratio = Math.abs(double_video-double_encode); 

		int iUnsurport = 8194;

		BigDecimal bigRatio = new BigDecimal(ratio);
		BigDecimal bigValue = new BigDecimal(0.2);

		// 宽高比与源视频相差过大
		iRet = bigRatio.compareTo(bigValue) < 0? 0: 4097;

		// Built here only if it never was; a list emptied by a caller makes every size fail.
		if(mLRecorderEncodeSizeList == null)
			getRecorderEncodeSizeList();

		for (ArcSize size : mLRecorderEncodeSizeList) {
			if ((size.getWidth() == iEncodeWidth && size.getHeight() == iEncodeHeight)||
					(size.getWidth() == iEncodeHeight && size.getHeight() == iEncodeWidth)) {
				isLegal = true;
				break;
			}
		}
		if (isLegal) {
			mLRecorderEncodeWidth = iEncodeWidth;
			mLRecorderEncodeHeight = iEncodeHeight;
			// The default bitrate is width times height, and a requested bitrate is kept only if
			// it exceeds a quarter of that. For 1280x720 the default is 921600, so 200000 (not
			// above 230400) is replaced by 921600, while 1000000 is kept.
			int defBitRate = mLRecorderEncodeWidth*mLRecorderEncodeHeight;
			if(iBitRate > defBitRate/4)
				mLRecorderEncodeBitRate = iBitRate;
			else 	
				mLRecorderEncodeBitRate = defBitRate;
			
			// An fps of 0 falls back to 30; any other value is stored as given.
			if(iEncoderFPS == 0)
				mLRecorderEncoderFPS = 30;
			else 
				mLRecorderEncoderFPS = iEncoderFPS;
		} else {
			iRet = iUnsurport;
		}
		return 	iRet;
	}	

    //初始化编码
	public int initEncoder() {

		// Returns -1 when no bitrate or fps is stored, which holds unless
		// setLiveRecordEncodeParams has stored parameters since the last uninitEncoder, and 8194
		// if the encoder cannot be built or initialized. The encoder window surface is not made
		// here; the draw thread creates it on the first frame to encode because it needs the EGL
		// context.
		if(mCircEncoder != null)
		{
			// uninitEncoder also zeroes the stored size, bitrate and fps, so they are kept across it.
			int iWidth = mLRecorderEncodeWidth, iHeight = mLRecorderEncodeHeight, iBitRate = mLRecorderEncodeBitRate, iFps = mLRecorderEncoderFPS;
			uninitEncoder();
			mLRecorderEncodeWidth = iWidth; mLRecorderEncodeHeight = iHeight; mLRecorderEncodeBitRate = iBitRate; mLRecorderEncoderFPS = iFps;
		}

		// Without a stored size the encoder takes the source size, which is 0x0 before the first
		// frame.
		if(mLRecorderEncodeWidth == 0||mLRecorderEncodeHeight == 0)
		{
			mLRecorderEncodeWidth = mSrcVideoWidth;
			mLRecorderEncodeHeight = mSrcVideoHeight;
		}
		
		// For source types 1 and 2 the size follows the screen: in landscape the width becomes the
		// larger side, in portrait the smaller, so a stored 1280x720 encodes as 720x1280 in
		// portrait.
		if(mSourceType == 1 || mSourceType == 2)
		{	
			boolean bswitch = false;
			if(mbIsLandscape)
				bswitch = mLRecorderEncodeWidth< mLRecorderEncodeHeight;
			else 	
				bswitch = mLRecorderEncodeWidth > mLRecorderEncodeHeight;
			if(bswitch){
				int iTem = mLRecorderEncodeWidth;
				mLRecorderEncodeWidth = mLRecorderEncodeHeight;
				mLRecorderEncodeHeight = iTem;
			}
		}

		if(mLRecorderEncodeBitRate == 0)
			return -1;

		if(mLRecorderEncoderFPS == 0)
			return -1;
		try {
            printLog(0, "initEncoder  mbIsLandscape  = " + mbIsLandscape + "; mLRecorderEncodeWidth =" + mLRecorderEncodeWidth + "; mLRecorderEncodeHeight = " + mLRecorderEncodeHeight);
			mCircEncoder = new CircularEncoder(mLRecorderEncodeWidth, mLRecorderEncodeHeight, mLRecorderEncodeBitRate, mLRecorderEncoderFPS);
		} catch (IOException e) {
			e.printStackTrace();
			return 8194;
		}

		try
		{
			mCircEncoder.initEncoder();
		}catch (Exception e)
		{
			e.printStackTrace();
			return 8194;
		}

		// Fetched from the encoder once per encoder; uninitEncoder clears it so the next encoder's
		// surface is fetched.
		if(mInputSurface == null)
		    mInputSurface = mCircEncoder.getInputSurface();

		mbEncoderInited = true;
		
		return 0;
	}

	/**
	 * Must run with the shared EglCore current, which DrawFrame_ByBuffer ensures before calling.
	 * Any previous encoder surface is released before the new one wraps mInputSurface. Returns -1
	 * without an input surface and leaves the created flag false, so the draw thread tries again.
	 */
	private int createEncoderWindowSurface()
	{
    	if(mInputSurface == null)
    		return -1;

		if (mEncoderSurface != null) {
			mEncoderSurface.release();
			mEncoderSurface = null;
		}

		mEncoderSurface = new WindowSurface(mEglCore, mInputSurface, true);

		mbEncoderWindowSurfaceCreated = true;

		return 0;
	}

	/**
	 * Also zeroes the encode parameters and clears both encoder flags, so the draw thread builds a
	 * new encoder window surface after the next initEncoder.
	 */
	public void uninitEncoder()
	{
		if(mCircEncoder != null)
		{
			mCircEncoder.shutdown();
			mCircEncoder = null;
		}

		//停止mEncoderSurface
		if(mEncoderSurface != null)
		{
			mEncoderSurface.release();
			mEncoderSurface = null;
		}
		mInputSurface = null;

		mLRecorderEncodeWidth = 0;
		mLRecorderEncodeHeight = 0;
		mLRecorderEncodeBitRate = 0;
		mLRecorderEncoderFPS = 0;
		mbEncoderInited = false;
		mbEncoderWindowSurfaceCreated = false;
	}

    /**
     * Null when no encoder exists.
     */
    public ArcMediaCodec getArcMediaCodec(){
	    if(mCircEncoder != null){
	        return mCircEncoder.getArcMediaCodec();
        }
        return null;
    }

	/**
	 * Does not touch mIsRecording; the first frame drawn into the encoder afterwards calls
	 * frameAvailableSoon and sets it.
	 */
	public void startRecord()
	{
		if(mCircEncoder != null)
		{
	 		mCircEncoder.startRecord();
		}
	 	printLog(0,"startRecord -- done");
	}
	
	/**
	 * Stopping the timer lets the next recording restart it at whatever fps is stored then, and
	 * zeroing the count makes the next session start with black frames again.
	 */
	public void stopRecord()
	{
		if(mCircEncoder != null)
		{
			mCircEncoder.stopRecord();
		}

		mIsRecording = false;

        stopEncodeTimer();

		mBlackFrameCount = 0;
	 	printLog(0,"stopRecord -- done");
	}

	/**
	 * Leaves mIsRecording as it is; pauseRecord already cleared it, so the first encoded frame
	 * after resuming calls frameAvailableSoon again.
	 */
	public void resumeRecord() {
		if(mCircEncoder != null)
		{
			mCircEncoder.resumeRecord();
		}
	 	printLog(0,"resumeRecord -- done");
	}

	/**
	 * The fps timer keeps running while paused; clearing mIsRecording makes the next encoded frame
	 * call frameAvailableSoon.
	 */
	public void pauseRecord(){
		if(mCircEncoder != null)
		{
			mCircEncoder.pauseRecord();
		}
		mIsRecording = false;
	 	printLog(0,"pauseRecord -- done");
	}

	/**
	 * The encoder is released here on the caller's thread, and uninitEncoder runs again when
	 * onDrawing leaves its loop; requestExit only signals the thread and does not wait for it.
	 */
	public boolean releaseRecord() {
	 	mArcFirstFrameListener = null;
	 	mbFirstframe = true;
		uninitEncoder();
		requestExit();
		return true;
	}

	public void enableBlackFrame(boolean enable)
	{
	    // The draw thread also drives this flag, setting it true and back to false around each
	    // black frame it feeds the encoder.
	    mEnableBlackFrame = enable;
	}

	/**
	 * While a valid sink is set, on-screen drawing goes through frameSinkProcess and the
	 * appended-frame tasks instead of RenderToWindow.
	 */
	public int setFrameSink(ArcFrameSinkBase source)
    {
        mFrameSink = source;
        return 0;
    }

	/**
	 * Read in DrawFrame_ByBuffer: the front camera gets a y rotation of 180 when its flag is
	 * false, and the back camera gets it when its flag is true. Other type values are ignored.
	 */
	public void enableMirrorFramePreview(int type, boolean enable)
	{
		if(type == Camera.CameraInfo.CAMERA_FACING_FRONT)
		{
			mUseMirrorFramePreviewFront = enable;
		}else if(type == Camera.CameraInfo.CAMERA_FACING_BACK){
			mUseMirrorFramePreviewBack = enable;
		}
	}

	public int enableFaceBeauty(boolean enable)
	{
	    // Returns 40046 when the config flag is off, 40049 when the library fails to initialize
	    // (beauty then stays disabled), and 0 otherwise. The work happens under the draw lock so
	    // the frame paths that use the instance under the same lock do not see it change mid-use;
	    // disabling also shuts face processing down when contour is off too.
	    if(!mConfigFaceBeautyEnabled) {
            return 40046;
        }
	    int iRet = 0;
		mbEnableFaceBeauty = enable;

        mDrawFrameLock.lock();
        try {
            if(mbEnableFaceBeauty)
            {
                if(!mbFaceBeautyInited)
                    initFaceBeauty();

                if(!mbFaceBeautyInited)
                {
                    mbEnableFaceBeauty = false;
                    iRet = 40049;
                }
            }else {
                closeFaceBeauty();
                //当前既没开启人脸美化，也没开启人脸轮廓检测的话，关闭人脸检测逻辑
                if(!mbEnableFaceBeauty && !mbEnableFaceContour)
                    closeFaceProcess();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            mDrawFrameLock.unlock();
        }
		
		return iRet;
	}
	
	/*********************face contour***************************/
	public int enableFaceContour(boolean enable,String trackDataPath)
	{
        // Same shape as enableFaceBeauty, with codes 40047 and 40050. The track data path is
        // stored even when disabling, and a null path is replaced with a default when the tracker
        // is built.
        if(!mConfigFaceContourEnabled) {
            return 40047;
        }
		int iRet = 0;

        mbEnableFaceContour = enable;
        mTrackDataPath = trackDataPath;

        mDrawFrameLock.lock();
        try {
            if(mbEnableFaceContour)
            {
                if(!mbFaceContourInited)
                    initFaceContour();

                if(!mbFaceContourInited)
                {
                    mbEnableFaceContour = false;
                    iRet = 40050;
                }
            }else {
                closeFaceContour();
                //当前既没开启人脸美化，也没开启人脸轮廓检测的话，关闭人脸检测逻辑
                if(!mbEnableFaceBeauty && !mbEnableFaceContour)
                    closeFaceProcess();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            mDrawFrameLock.unlock();
        }
		
		return iRet;
	}	
	
	/**********************face beauty*****************************/
	private void initFaceBeauty() {
		// Library errors, including UnsatisfiedLinkError and NoClassDefFoundError when native code
		// or classes are missing, are only logged and leave mbFaceBeautyInited false. The instance
		// starts at fixed levels, 65 for soften and 35 for bright; setFaceSkinSoftenLevel and
		// setFaceBrightLevel replace them.
		printLog(0,"initFaceBeauty() in");

		try {
			mArcSpotlightBeauty = new ArcSpotlightBeauty(mContext);
			if (mArcSpotlightBeauty.initialize() != 0) {
				mArcSpotlightBeauty.uninitialize();
				mArcSpotlightBeauty = null;
				return;
			}
			mArcSpotlightBeauty.setFeatureLevel(ArcSpotlightBeauty.BeautyFeature.SkinSoften, 65);
			mArcSpotlightBeauty.setFeatureLevel(ArcSpotlightBeauty.BeautyFeature.SkinBright, 35);
			mbFaceBeautyInited = true;
		}
		catch (Exception e) {
			printLog(1,"initFaceBeauty failed: " + e.getMessage());
		}
		catch (UnsatisfiedLinkError e) {
			Log.e(TAG,"initFaceBeauty failed: " + e.getMessage());
		}
		catch (NoClassDefFoundError e) {
			Log.e(TAG,"initFaceBeauty failed: " + e.getMessage());
		}
	}

	/**
	 * Clears the init flag even if no instance existed, so the next enable builds a fresh one.
	 */
	private void closeFaceBeauty() {
		if (mArcSpotlightBeauty != null) {
			mArcSpotlightBeauty.uninitialize();
			mArcSpotlightBeauty = null;
		}
		mbFaceBeautyInited = false;
	}

	/***********************face contour ********************/
	private void initFaceContour()
	{
		// Failures are logged and leave mbFaceContourInited false, which enableFaceContour reports
		// as 40050.
		printLog(0,"initFaceContour() in");
		try {
			
			// Default tracking data file in the app's private files directory.
			if(mTrackDataPath == null)
			{
			    String filePath = mContext.getFilesDir().getAbsolutePath();
			    mTrackDataPath = filePath + "/" + "track_data.dat"; 
			}

			mArcSpotlightFaceAligment = new ArcSpotlightFaceAlignment(mContext);
			if (mArcSpotlightFaceAligment.initialize(mTrackDataPath,4) != 0)
			{
				mArcSpotlightFaceAligment.uninitialize();
				mArcSpotlightFaceAligment = null;
				return;
			}
			// The info and status objects are reused for every frame's alignment result.
			mArcSpotlightFaceInfo = new ArcSpotlightFaceInfo();
			mArcSpotlightFaceStatus = new ArcSpotlightFaceStatus();
			mbFaceContourInited = true;
		}catch (Exception e)
		{
			printLog(1,"initFaceContour failed: " + e.getMessage());
		}
		catch (UnsatisfiedLinkError e) {
			Log.e(TAG,"initFaceContour failed: " + e.getMessage());
		}
		catch (NoClassDefFoundError e) {
			Log.e(TAG,"initFaceContour failed: " + e.getMessage());
		}
	}
	
	/**
	 * Besides releasing the tracker, it clears face data held by the render tool: the sticker
	 * filter gets null info and status, and the deform or eye filters get an empty face info
	 * through ProcessFaceOutlineResult, so effects stop following the last tracked face.
	 */
	private void closeFaceContour()
	{
		if(mArcSpotlightFaceAligment != null)
		{
			mArcSpotlightFaceAligment.uninitialize();
			mArcSpotlightFaceAligment = null;
		}
		
		mbFaceContourInited = false;

		//关闭场景处理时，需要置空
		if(mRenderTool != null)
        {
            if(mRenderTool.filterExist(266))
                mRenderTool.setFaceInfoAndStatus(null,null);
            if(mRenderTool.filterExist(259) || mRenderTool.filterExist(260))
                ProcessFaceOutlineResult(new ArcSpotlightFaceInfo());
        }
	}

	/**
	 * Releases both face features; called once neither beauty nor contour remains enabled.
	 */
	private void closeFaceProcess()
	{
	    printLog(0,"closeFaceProcess() IN");
		closeFaceBeauty();
		closeFaceContour();
	}

	/******************设置第一帧回调函数*********************/
	public int setFirstFrameListener(ArcFirstFrameCallBack listener)
    {
        // The listener fires once, from sendVideoFrame on the caller's thread; releaseRecord
        // clears it.
        mArcFirstFrameListener = listener;
        return 0;
    }

	/********************send frame *************************/
	public int sendVideoFrame(ArcVFrame vFrame) 
	{
        // Runs on the caller's thread. It records size, rotation, timestamp and format, fills the
        // plane buffers (with face processing where enabled) and wakes the draw thread; the
        // drawing itself happens later.
        if(vFrame == null || vFrame.mFrameBuffer == null)
            return -1;

        if(mSrcVideoWidth != vFrame.mFrameWidth || mSrcVideoHeight != vFrame.mFrameHeight)
        {
            mSrcVideoWidth = vFrame.mFrameWidth;
            mSrcVideoHeight = vFrame.mFrameHeight;

            // In off-screen mode with no preview size, the preview size comes from the source in
            // screen orientation, so 1280x720 in portrait becomes 720x1280.
            if(mbNoPreviewRendering && (mPreviewSurfaceWidth == 0 || mPreviewSurfaceHeight == 0))
            {
                if(isScreenLandScape())
                {
                    mPreviewSurfaceWidth = mSrcVideoWidth;
                    mPreviewSurfaceHeight = mSrcVideoHeight;
                }else {
                    mPreviewSurfaceWidth = mSrcVideoHeight;
                    mPreviewSurfaceHeight = mSrcVideoWidth;
                }
            }

            bImageSizeChanged = true;

			mbNeedUpdateRenderTool = true;
        }
        if(mImageRotation != vFrame.mRotation)
        {
            mImageRotation = vFrame.mRotation;
        }
        mVideoTimeStamp = vFrame.mTimeStmp;

        // A positive format on the first frame is adopted. A later, different positive format
        // marks both a format change and a size change so the plane buffers are rebuilt. A
        // non-positive format keeps the current one, defaulting to 4099 on the first frame.
        if(vFrame.mColorFormat > 0)
        {
	        if (mInputVFrameColorFormat == -1) {
		        mInputVFrameColorFormat = vFrame.mColorFormat;
	        } else if (mInputVFrameColorFormat != vFrame.mColorFormat) {
		        mInputVFrameColorFormat = vFrame.mColorFormat;
		        mbInputColorFormatChanged = true;
		        bImageSizeChanged = true;
	        }
        }else {
            if(mInputVFrameColorFormat == -1)
                mInputVFrameColorFormat = 4099;
        }

        printLog(0,"sendVideoFrame datalenght = " + vFrame.mFrameBuffer.length + ", mVideoTimeStamp = " + mVideoTimeStamp);
        long startTime = System.currentTimeMillis();
        // Every 51st frame logs the arrival rate as (count-1)*1000 over the span in ms; 51 stamps
        // spread over 2000 ms give 50*1000/2000 = 25 fps.
        mTimeStamps.add(startTime);
        if(mTimeStamps.size() > 50)
        {
            float sum = (mTimeStamps.size()-1)*1000.0f;
            printLog(0,"setPreviewCallback actual fps = " + sum/(mTimeStamps.get(mTimeStamps.size()-1) - mTimeStamps.get(0)));
            mTimeStamps.clear();
        }

        int iErrorCode = -1;
        // The offscreen image is rebuilt after a size change or when missing, but only while a
        // face feature is both enabled and initialized. Each supported input format maps to its
        // own library format code; format 4101 has none, so it leaves the offscreen null and face
        // processing off.
        if (bImageSizeChanged || mSrcOffscreen == null) {
            if (mbEnableFaceContour && mbFaceContourInited || mbEnableFaceBeauty && mbFaceBeautyInited) {
                if (mSrcOffscreen != null)
                    mSrcOffscreen = null;

                if (mInputVFrameColorFormat == 4099) {
                    mSrcOffscreen = new ArcSpotlightOffscreen(mSrcVideoWidth, mSrcVideoHeight,
                            2050);
                } else if (mInputVFrameColorFormat == 4098) {
                    mSrcOffscreen = new ArcSpotlightOffscreen(mSrcVideoWidth, mSrcVideoHeight,
                            1537);
                } else if (mInputVFrameColorFormat == 4100) {
                    mSrcOffscreen = new ArcSpotlightOffscreen(mSrcVideoWidth, mSrcVideoHeight,
                            773);
                }
            } else {
                mSrcOffscreen = null;
            }
        }

        mDrawFrameLock.lock();
        try {
            if ((mbEnableFaceContour && mbFaceContourInited || mbEnableFaceBeauty && mbFaceBeautyInited) && mSrcOffscreen != null) {
                // Copies the frame into the offscreen image for the face library.
                mSrcOffscreen.setData(vFrame.mFrameBuffer);

                // Beauty runs here only while contour tracking is fully off. When contour is on,
                // this call copies the frame in (sizing the plane buffers after a size change),
                // and drawFrame runs alignment, then beauty,
                // then prepares the image.
                if (!mbEnableFaceContour && !mbFaceContourInited && mbEnableFaceBeauty && mbFaceBeautyInited) {
					printLog(0, "sendVideoFrame do face beauty process");
					// Processed in place, and the planes are refilled only on success; on failure
					// the previous frame stays in them and the library's code is returned.
					int process = mArcSpotlightBeauty.process(mSrcOffscreen, mSrcOffscreen);
					if (process == 0) {
						prepareImgData(mSrcOffscreen.getData());
					}
					iErrorCode = process;
                } else {
                    if (bImageSizeChanged)
                        prepareImgData(vFrame.mFrameBuffer);
                    // Returns 0 here because alignment and beauty run later in drawFrame, whose
                    // results are not reported back to the caller.
                    iErrorCode = 0;
                }

            } else {
                // Without face processing the planes are filled straight from the caller's buffer.
                prepareImgData(vFrame.mFrameBuffer);
                iErrorCode = 0;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally
        {
            mDrawFrameLock.unlock();
        }

        // Cleared only after the lock block, so the buffer getters called above saw the change and
        // reallocated.
        if(bImageSizeChanged)
        {
            bImageSizeChanged = false;
        }

        // Reports the frame's raw size and rotation before the draw thread has drawn anything.
        if(mArcFirstFrameListener != null && mbFirstframe)
        {
            mbFirstframe = false;
            mArcFirstFrameListener.onFirstFrame(vFrame.mFrameWidth,vFrame.mFrameHeight,vFrame.mRotation);
        }

        // Only sets a flag and notifies; several frames sent during one draw result in a single
        // further draw of the latest planes.
        requestDrawing();

        long tt = System.currentTimeMillis();
        printLog(0,"draw face process cost time = " + (tt - startTime));
        mCostTime0 += tt - startTime;
        mFrameCnt0++;
        if(mFrameCnt0 >= 25)
        {
            printLog(0,"draw face process avg cost time = " + mCostTime0/mFrameCnt0);
            mFrameCnt0 = 0;
            mCostTime0 = 0;
        }

        // -1 for a null frame or when filling the planes threw; otherwise 0 or the beauty
        // library's code.
        return iErrorCode;
	}

	public void setFaceBrightLevel(int level) {
		mFaceBrightLevel = level;
		// While no beauty instance exists the level is only stored; initFaceBeauty does not read
		// it.
		if(mArcSpotlightBeauty != null)
			mArcSpotlightBeauty.setFeatureLevel(ArcSpotlightBeauty.BeautyFeature.SkinBright, mFaceBrightLevel);
	}

	public int getFaceBrightLevel() {
		return mFaceBrightLevel;
	}

	public void setFaceSkinSoftenLevel(int level) {
		mFaceSkinSoftenLevel = level;
		if(mArcSpotlightBeauty != null)
			mArcSpotlightBeauty.setFeatureLevel(ArcSpotlightBeauty.BeautyFeature.SkinSoften, mFaceSkinSoftenLevel);
	}

	public int getFaceSkinSoftenLevel() {
		return mFaceSkinSoftenLevel;
	}

	public int getDetectedFaceCount()
    {
        return actualFaceCount;
    }

    public int[] getFaceOrientationValues()
    {
        // Returns the internal array itself.
        return faceOrientationValues;
    }

    private void ProcessFaceOutlineResult(ArcSpotlightFaceInfo faceInfo)
    {
        // With one face the outline array is used as is. With several, the face whose rect has the
        // largest area is chosen and its mPointContOneFace points are copied out; for areas 100,
        // 400 and 250, index 1 wins and points 101 to 201 are copied. No face passes null, which
        // zeroes the deform scales.
        printLog(0,"faceCount = " + faceInfo.faceCount);

        // The log reads the first three orientation entries, so a non-null array needs at least
        // three.
        if(faceInfo.faceOrientations != null)
            printLog(0,"faceOrientations count = " + faceInfo.faceOrientations.length + ", faceOrientations[roll:" +
                    faceInfo.faceOrientations[0] + ", yaw:" +  faceInfo.faceOrientations[1]
                    + ", pitch:" +  faceInfo.faceOrientations[2]  + "]");

        if(faceInfo.faceOutlinePoints != null)
            printLog(0,"faceOutlinePoints count = " + faceInfo.faceOutlinePoints.length);

        if(faceInfo.faceRects != null)
            printLog(0,"faceRects count = " + faceInfo.faceRects.length);

        Point[] tempPoint;
        if(faceInfo.faceCount > 0)
        {
            //设置面部效果参数
            if(faceInfo.faceCount == 1)
            {
                tempPoint = faceInfo.faceOutlinePoints;
            }else {
                int maxAreaIndex = 0;
                int maxArea = 0;
                int area = 0;
                for(int i = 0;i < faceInfo.faceCount;i++)
                {
                    area = DisplayUtil.calculateRectArea(faceInfo.faceRects[i]);
                    // The strict comparison keeps the earlier face when areas are equal, and index
                    // 0 when every area is 0.
                    if(area > maxArea)
                    {
                        maxArea = area;
                        maxAreaIndex = i;
                    }
                }

                printLog(0,"ProcessFaceOutlineResult maxAreaIndex = " + maxAreaIndex);

                tempPoint = new Point[mPointContOneFace];
                System.arraycopy(faceInfo.faceOutlinePoints,maxAreaIndex*mPointContOneFace,tempPoint,0,mPointContOneFace);
            }
            setFaceDeformationParams(mSrcVideoWidth,mSrcVideoHeight,tempPoint);
        }else {
            setFaceDeformationParams(mSrcVideoWidth,mSrcVideoHeight,null);
        }
    }

	private void checkDisplayEGLCurrent()
	{
		// The display and encoder surfaces share one EglCore, and the encoder draw leaves its own
		// surface current, so the display surface is made current again before drawing for the
		// screen or creating an encoder surface.
		if(mDisplaySurface != null)
		{
			if(!mDisplaySurface.isCurrent()) {
				mDisplaySurface.makeCurrent();
			}
		}
	}

	/*********************** 绘制相关***************************/
	private void drawFrame() {

        // Runs on the draw thread after each wake-up. With contour tracking on, alignment, filter
        // updates, beauty and the plane refill from the processed image all happen under the draw
        // lock, so sendVideoFrame cannot overwrite the offscreen part-way through. Pending
        // watermark moves are applied next, and the frame is drawn only once some plane buffer
        // exists.
        long startTime = System.currentTimeMillis();

        //人脸轮廓检测
        if(mbEnableFaceContour && mbFaceContourInited)
        {
            // A null offscreen (no frame yet, or format 4101) skips tracking entirely; the planes
            // then hold the raw frame from sendVideoFrame.
            if(mSrcOffscreen != null)
            {
                mDrawFrameLock.lock();
                try {
                    printLog(0,"drawFrame() face outline process");
                    int iErrorCode = mArcSpotlightFaceAligment.process(mSrcOffscreen, -1, mArcSpotlightFaceInfo, mArcSpotlightFaceStatus);
                    // Filters are updated only on success; after a failed alignment they keep the
                    // previous face data.
                    if (iErrorCode == 0) {
                        if (mRenderTool != null) {
                            if (mRenderTool.filterExist(266))
                                mRenderTool.setFaceInfoAndStatus(mArcSpotlightFaceInfo, mArcSpotlightFaceStatus);

                            if (mRenderTool.filterExist(259) || mRenderTool.filterExist(260)) {
                                ProcessFaceOutlineResult(mArcSpotlightFaceInfo);
                            }
                        }
                    }

                    if(mbEnableFaceBeauty && mbFaceBeautyInited)
                    {
                        printLog(0,"drawFrame() face beauty process");
                        mArcSpotlightBeauty.process(mSrcOffscreen, mSrcOffscreen);
                    }

                    // The planes get the processed image here, which is why sendVideoFrame skips
                    // the refill while contour is on.
                    prepareImgData(mSrcOffscreen.getData());

                }catch (Exception e)
                {
                    e.printStackTrace();
                }finally
                {
                    mDrawFrameLock.unlock();
                }
            }
        }


        //更新水印
		if (mbWaterMarkChanged) {
            // The square's side is an eighth of the shorter source side; the new vertices are
            // uploaded at once if the program is built.
            android.graphics.Rect rect = new android.graphics.Rect();
            calcWaterMarkPostion(rect,mWaterMarkPositionType,8);
            calcWaterMarkVertices(rect,mWaterMarkVertices);
            setWaterMarkVertices(mWaterMarkVertices);
            mbWaterMarkChanged = false;
		}

        //更新水印logo
        if (mbWaterMarkLogoChanged) {
            // The logo uses divisor 2, so its side is half the shorter source side.
            android.graphics.Rect rect = new android.graphics.Rect();
            calcWaterMarkPostion(rect,mWaterMarkLogoPositionType,2);
            calcWaterMarkVertices(rect,mWaterMarkVerticesLogo);
            setWaterMarkVerticesLogo(mWaterMarkVerticesLogo);
            mbWaterMarkLogoChanged = false;
        }
		
		//更新视频帧
		if((mFrame_Y != null || mFrame_RGB != null)) {
            // Front camera: z = 180 - rotation, with no y flip. Back camera: z = 180 + rotation,
            // with y = 180. A front frame with rotation 270 gets z = -90, and a back frame with
            // rotation 90 gets z = 270.
            printLog(0,"drawFrame mImageRotation = " + mImageRotation);
            if(mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_FRONT)
				{
					mfRotate_z = 180-mImageRotation;
					mfRotate_y = 0.0f;
				}else {
					mfRotate_z = 180-(-mImageRotation);
					mfRotate_y = 180.0f;
				}
            try {
                printLog(0,"ProcessFaceBeautyResult mfRotate_y = " + mfRotate_y + ", mfRotate_z = " + mfRotate_z + ", mImageRotation = " + mImageRotation);
                DrawFrame_ByBuffer();
            } catch (Exception e) {
                // Draw errors are only logged, so the draw loop keeps running.
                printLog(0,"drawFrame, " +e.getMessage());
            }
        }

        long endTime = System.currentTimeMillis();

        printLog(0,"drawFrame() cost time = " + (endTime - startTime));

        // Logs an average every 25 draws and restarts the tally.
        drawTime += endTime - startTime;
        drawCont++;
        if(drawCont >= 25)
        {
            printLog(0,"drawFrame() avg cost time = " + drawTime/drawCont);
            drawTime = 0;
            drawCont = 0;
        }
	}
	
	/**
	 * Uploads the planes under the lock and pre-processes them into one texture. It draws that
	 * texture to the display or hands it to the frame sink, swaps, and then, while recording,
	 * draws the same texture into the encoder. A result of -1 from preProcessdraw skips the
	 * on-screen draw but still swaps and encodes.
	 */
	private void DrawFrame_ByBuffer() {
        printLog(0, "DrawFrame_ByBuffer() in \n");

        try {
            mDrawFrameLock.lock();
            //更新纹理上传数据
            UploadDataToTextures();
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally
        {
            mDrawFrameLock.unlock();
        }

		// Needed because the previous frame's encoder draw left the encoder surface current.
		checkDisplayEGLCurrent();
		
		//开启移动控件
        int resTextureId = mRenderTool.preProcessdraw(mTmpMatrix, mfRotate_y, mfRotate_z);

        printLog(0, "DrawFrame_ByBuffer() mRenderTool.preProcessdraw resTextureId = " + resTextureId);
        if(resTextureId != -1) {
            // The rotations are reset for drawing the pre-processed texture; only a y rotation is
            // applied, chosen from the camera type and the preview mirror flags.
            mfRotate_y = 0;
            mfRotate_z = 0;
            if (mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (!mUseMirrorFramePreviewFront)
                    mfRotate_y = 180;
            } else if (mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (mUseMirrorFramePreviewBack)
                    mfRotate_y = 180;
            }

            if (!mbNoPreviewRendering) {
                // With a valid sink the texture goes to the sink, and the window shows only frames
                // queued through appendDrawFrameTask. When none was queued the method returns
                // here, skipping swapBuffers and the encoder for this frame.
                if (mFrameSink != null && mFrameSink.isValid()) {
                    frameSinkProcess(resTextureId);
                    runAppendDrawFrameTasks();
                    if(mAppendFrameTextId != -1)
                    {
                        resTextureId = mAppendFrameTextId;
                    }else {
                        return;
                    }
                }else {
                    mRenderTool.RenderToWindow(resTextureId, mfRotate_y, mfRotate_z,
                            mPreviewSurfaceWidth, mPreviewSurfaceHeight);
                    printLog(0, "DrawFrame_ByBuffer() mRenderTool.RenderToWindow ");
                }

                //开启水印渲染
                if (mEnableWaterMark && mWaterMarkProgram != null)
                    mWaterMarkProgram.drawFrame(0f, 0f);

                //开启LOGO渲染
                if (mEnableWaterMarkLogo && mWaterMarkProgramLogo != null)
                    mWaterMarkProgramLogo.drawFrame(0f, 0f);
            }
        }

		//交换数据
        mDrawFrameLock.lock();
		// Done under the lock because releaseDisplaySurface can release and null this surface from
		// another thread.
		if(mDisplaySurface != null)
			mDisplaySurface.swapBuffers();
		mDrawFrameLock.unlock();

		// Encoder work happens only while the recorder state is 4097 or 4099.
		if(CircularEncoder.getRecorderState() == 4097 || CircularEncoder.getRecorderState() == 4099 )
		{
		    boolean needEncode = false;

            //流媒体编码控制
            if(mEnableEncodeFpsControl)
            {
                // The timer starts lazily on the first draw in an active state and runs until
                // stopRecord or thread exit. Each draw consumes the token, so at most one frame
                // per timer period is encoded. At 30 fps the period is 33 ms, so a 60 fps source
                // encodes roughly every other frame.
                if(mEncodeFpsTimer == null)
                {
                    startEncodeTimer();
                }
                synchronized (mDrawThreadLockObject) {
                    needEncode = mNeedEncodeOneFrame;
                    mNeedEncodeOneFrame = false;
                }
            }else {
                needEncode = true;
            }

            if(needEncode) {
                // The encoder window surface needs the EGL context, so it is made here on the draw
                // thread the first time a frame is to be encoded after initEncoder.
                if (!mbEncoderWindowSurfaceCreated && mbEncoderInited) {
                    printLog(0,"createEncoderWindowSurface mInputSurface = " + mInputSurface);
                    //执行此方法前必须保证egl环境正确
                    checkDisplayEGLCurrent();
                    createEncoderWindowSurface();
                }

                //开启发送黑场
                if(mEnableBackgroundPublish && mBlackFrameCount < MAX_BLACKFRAME_COUNT) {
                    // The first MAX_BLACKFRAME_COUNT encoded frames of a session are replaced with
                    // black. The flag makes getYUV_NV21_Data copy the black caches instead of its
                    // argument, so the two-byte array's contents are never copied. The planes are
                    // uploaded and pre-processed again, so only the encoder sees black; the
                    // preview above already showed the real frame.
                    mBlackFrameCount++;

                    mDrawFrameLock.lock();
                    try {
                        mEnableBlackFrame = true;
                        getYUV_NV21_Data(new byte[2]);
                        mEnableBlackFrame = false;
                        UploadDataToTextures();
                    } finally {
                        mDrawFrameLock.unlock();
                    }

                    // The black frame's texture replaces the real one for the encoder draw below.
                    resTextureId = mRenderTool.preProcessdraw(mTmpMatrix,mfRotate_y,mfRotate_z);

                }

                //绘制到编码输入surface
                DrawLiveRecorderEncoderInputSurface_ByBuffer(resTextureId);
            }
		}
	}
	
	private void UploadDataToTextures()
	{
        // Uploads from the current plane buffers. Formats 4100 and 4101 both come from mFrame_RGB,
        // and any other format, including -1, uploads nothing.
        printLog(0, "UploadDataToTextures() in mInputVFrameColorFormat = " + mInputVFrameColorFormat);
	    switch (mInputVFrameColorFormat) {
            case 4098:
                mRenderTool.buildI420Textures(mFrame_Y, mFrame_U, mFrame_V, mSrcVideoWidth, mSrcVideoHeight);
                break;
            case 4099:
                mRenderTool.buildTextures(mFrame_Y, mFrameUV, mSrcVideoWidth, mSrcVideoHeight);
                break;
            case 4100:
            case 4101:
                mRenderTool.buildRGBTexture(mFrame_RGB, mSrcVideoWidth, mSrcVideoHeight);
                break;
        }
		printLog(0, "UploadDataToTextures() exit ");
	}

	private void DrawLiveRecorderEncoderInputSurface_ByBuffer(int resTextureId) {
        // For the front camera, y is 0 when output mirroring is on and 180 otherwise; the back
        // camera always gets 0. The watermark and logo are drawn again on this surface so they
        // appear in the recording. Any exception, such as a null encoder surface when no encoder
        // was initialized, is only printed.
        printLog(0,"DrawLiveRecorderEncoderInputSurface_ByBuffer in ");

        try {
            if (mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (mUseMirrorFrameOutput) {
                    mfRotate_y = 0;
                } else {
                    mfRotate_y = 180;
                }
            } else {
                mfRotate_y = 0;
            }

            if (!mEncoderSurface.isCurrent())
                mEncoderSurface.makeCurrent();

            mfRotate_z = 0;
            mRenderTool.drawResultImage(resTextureId,mfRotate_y, mfRotate_z, mLRecorderEncodeWidth, mLRecorderEncodeHeight);

            //开启水印渲染
            if (mEnableWaterMark && mWaterMarkProgram != null)
                mWaterMarkProgram.drawFrame(0f, 0f);

            //开启LOGO渲染
            if (mEnableWaterMarkLogo && mWaterMarkProgramLogo != null)
                mWaterMarkProgramLogo.drawFrame(0f, 0f);

            // The first frame after a start or pause signals the encoder before its buffer is
            // submitted.
            if (mIsRecording == false) {
                mCircEncoder.frameAvailableSoon();
                mIsRecording = true;
            }

            // The presentation time is the timestamp of the latest frame given to sendVideoFrame,
            // passed through unchanged.
            mEncoderSurface.setPresentationTime(mVideoTimeStamp);
            mEncoderSurface.swapBuffers();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	private void startEncodeTimer()
	{
		if(mEncodeFpsTimer == null)
		{
            if(mLRecorderEncoderFPS > 0)
            {
            	// Integer period in ms: 30 fps gives 33 ms, about 30.3 ticks per second. No timer
            	// is made while the fps is 0.
            	long time = 1000/mLRecorderEncoderFPS;
                mEncodeFpsTimer = new Timer();
                mEncodeFpsTimer.schedule(new TimerTask(){
                    @Override
                    public void run() {
                     	printLog(0,"mEncodeTimer set mNeedEncodeOneFrame=true");
                        // Runs on the timer's own thread, so the flag is set under the same
                        // monitor the draw thread reads it with.
                        synchronized (mDrawThreadLockObject) {
                            mNeedEncodeOneFrame = true;
                        }
                    }},0,time);
            }
        }
	}
	
	private void stopEncodeTimer()
	{
    	// Cancelling and nulling lets startEncodeTimer build a new timer later.
    	if(mEncodeFpsTimer != null)
    	{
			mEncodeFpsTimer.cancel();
			mEncodeFpsTimer = null;
    	}
	}

	private int frameSinkProcess(int frameTextureId) {
		// The sink's pixel format decides how it receives the frame: 4097 gets the texture id
		// only, 4100 gets pixels read back from the texture at the screen-oriented size, and any
		// other format gets nothing. Always returns 0.
		int iError = 0;

        int width = mSrcVideoWidth;
        int height = mSrcVideoHeight;

        ArcVFrame inVFrame = new ArcVFrame(null, -1, width, height,
				mSrcVideoWidth, 4097, 0, mVideoTimeStamp);

		if (mFrameSink.getPixelFormat() == 4097)
		{
            inVFrame.mFrameTextureId = frameTextureId;
            mFrameSink.onFrame(inVFrame);
		}
        else if(mFrameSink.getPixelFormat() == 4100)
        {
            // Camera sources are read back in screen orientation, so 1280x720 in portrait is read
            // as 720x1280; other sources keep the source size.
            if(mSourceType == 1)
            {
                if(mbIsLandscape)
                {
                    if(mSrcVideoWidth < mSrcVideoHeight)
                    {
                        width = mSrcVideoHeight;
                        height = mSrcVideoWidth;
                    }else {
                        width = mSrcVideoWidth;
                        height = mSrcVideoHeight;
                    }
                }else {
                    if(mSrcVideoWidth > mSrcVideoHeight)
                    {
                        width = mSrcVideoHeight;
                        height = mSrcVideoWidth;
                    }else {
                        width = mSrcVideoWidth;
                        height = mSrcVideoHeight;
                    }
                }
            }
			
            inVFrame.mFrameWidth = width;
            inVFrame.mFrameHeight = height;
            inVFrame.mFrameBuffer = mRenderTool.ImageReader(
					frameTextureId,
					0f,
					0f,
					width,
					height);

            mFrameSink.onFrame(inVFrame);
        }

		return iError;
	}

	public int appendDrawFrameTask(final ArcVFrame vFrame)
    {
        // Negative texture ids are rejected with -1. The frame is captured by reference and drawn
        // by the draw thread during its next sink-path draw.
        if(vFrame.mFrameTextureId < 0)
            return -1;
        // Locks the queue object, which runAppendDrawFrameTasks also holds while draining, so
        // adding waits for any drain in progress.
        synchronized (mAppendedDrawFrameTasks)
        {
            mAppendedDrawFrameTasks.addLast(new Runnable() {
                @Override
                public void run() {
                    drawAppendedFrame(vFrame);
                }
            });
        }
        return 0;
    }

    private void drawAppendedFrame(ArcVFrame vFrame)
    {
        // Draws the texture unrotated at the preview size and records its id; with several queued
        // tasks, the last one drawn supplies the id.
        if(mRenderTool != null) {
            mAppendFrameTextId = vFrame.mFrameTextureId;
            mRenderTool.RenderToWindow(mAppendFrameTextId, 0f, 0f,
                    mPreviewSurfaceWidth, mPreviewSurfaceHeight);
        }
    }

    protected void runAppendDrawFrameTasks() {
        synchronized (mAppendedDrawFrameTasks) {
            // Reset first so that a pass with no queued task leaves -1 and DrawFrame_ByBuffer
            // returns early.
            mAppendFrameTextId = -1;
            // An exception in one task is logged and the loop goes on with the next task.
            while (!mAppendedDrawFrameTasks.isEmpty()) {
                try {
                    mAppendedDrawFrameTasks.removeFirst().run();
                } catch (NoSuchElementException e) {
                    Log.e(TAG, "runPendingOnDrawTasks count = " + mAppendedDrawFrameTasks.size() + ", error: " + e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, "runPendingOnDrawTasks  error: " + e.getMessage());
                }
            }
        }
    }
	
	private void initYUVBuffer() {

		// Allocates NV21-sized planes, w*h for Y and w*h/2 for the interleaved chroma; the black
		// caches are made only when absent.
		if(mSrcVideoWidth == 0||mSrcVideoHeight == 0)
		{
			return;
		}
		int yarraySize = mSrcVideoWidth * mSrcVideoHeight;
		int uvarraySize = yarraySize / 4;
		printLog(0,"initYUVBuffer() yarraySize = " + yarraySize + ", uvarraySize = " + uvarraySize);
		synchronized (this) {
			mFrame_Y = ByteBuffer.allocate(yarraySize);
			mFrameUV = ByteBuffer.allocate(uvarraySize*2);

			//初始化黑场缓存
			if (mBlack_YFrame == null) {
			    mBlack_YFrame = new byte[yarraySize];
			    for (int i = 0; i < mBlack_YFrame.length; i++) {
                    mBlack_YFrame[i] = (byte) 0;
                }
            }

            if (mBlack_UVFrame == null) {
                mBlack_UVFrame = new byte[uvarraySize*2];
                for (int i = 0; i < mBlack_UVFrame.length; i++) {
                    mBlack_UVFrame[i] = (byte) 128;
                }
            }
			
		}
	}

	private void prepareImgData(byte[] srcData) {

		//根据图像格式取出数据
		switch (mInputVFrameColorFormat) {
			case 4099: {
				getYUV_NV21_Data(srcData);
				break;
			}
			case 4098 :{
			    getYUV_I420_Data(srcData);
			    break;
            }
			case 4100: {
				getRGBAData(srcData);
				break;
			}
			case 4101: {
				getRGB565Data(srcData);
				break;
			}
			default:
				break;
		}
	}

    private void initNV21BlackFrameBuffer()
    {
        // Rebuilds the caches on a size change so the black frame always matches the current frame
        // size.
        if(mSrcVideoWidth == 0||mSrcVideoHeight == 0)
        {
            return ;
        }
        int yarraySize = mSrcVideoWidth*mSrcVideoHeight;
        int uvarraySize = yarraySize/4;

        if(mBlack_YFrame == null || bImageSizeChanged)
        {
            mBlack_YFrame = new byte[yarraySize];
            for(int i = 0;i < mBlack_YFrame.length;i++)
            {
                mBlack_YFrame[i] = (byte) 0;
            }
        }

        if(mBlack_UVFrame == null || bImageSizeChanged)
        {
            mBlack_UVFrame = new byte[uvarraySize*2];
            for(int i = 0;i < mBlack_UVFrame.length;i++)
            {
                mBlack_UVFrame[i] = (byte) 128;
            }
        }
    }

    private void initNV21Buffer(){

        if(mSrcVideoWidth == 0||mSrcVideoHeight == 0)
        {
            return ;
        }
        // For 1280x720: Y is 921600 bytes and the interleaved chroma 460800, matching an NV21
        // frame of 1382400 bytes.
        int yarraySize = mSrcVideoWidth * mSrcVideoHeight;
        int uvarraySize = yarraySize / 4;
        printLog(0,"initYUVBuffer() yarraySize = " + yarraySize + ", uvarraySize = " + uvarraySize);
        synchronized (this) {
            mFrame_Y = ByteBuffer.allocate(yarraySize);
            mFrameUV = ByteBuffer.allocate(uvarraySize*2);

        }

        initNV21BlackFrameBuffer();
    }
	
	private void getYUV_NV21_Data(byte[] srcData) {
		// Layout: w*h luma bytes followed by w*h/2 interleaved chroma bytes. A shorter source
		// makes put throw IndexOutOfBoundsException, which the frame paths catch.
		if ((mFrame_Y == null || mFrameUV == null) || bImageSizeChanged) {
			initNV21Buffer();
		}
		// clear resets position and limit before filling, and position(0) afterwards rewinds so
		// the upload reads from the first byte.
		mFrame_Y.clear();
		mFrameUV.clear();

		printLog(0,"prepareImgData in" + " datalen = " + srcData.length);

		int yarraySize = mSrcVideoWidth * mSrcVideoHeight;
		int uvarraySize = yarraySize/4;

		//开启黑场，直接发送0黑场
		if(mEnableBlackFrame)
		{

		    // The black caches are made here if initNV21BlackFrameBuffer has not made them.
		    if(mBlack_UVFrame == null)
            {
                mBlack_UVFrame = new byte[uvarraySize*2];
                for(int i = 0;i < mBlack_UVFrame.length;i++)
                {
                    mBlack_UVFrame[i] = (byte) 128;
                }
            }

            if(mBlack_YFrame == null)
            {
                mBlack_YFrame = new byte[yarraySize];
                for(int i = 0;i < mBlack_YFrame.length;i++)
                {
                    mBlack_YFrame[i] = (byte) 0;
                }
            }

			mFrame_Y.put(mBlack_YFrame, 0, yarraySize);
			mFrameUV.put(mBlack_UVFrame, 0, uvarraySize*2);
		}else {
			mFrame_Y.put(srcData, 0, yarraySize);
			mFrameUV.put(srcData, yarraySize, uvarraySize*2);
		}

		mFrame_Y.position(0);
		mFrameUV.position(0);
	}

	private void initI420Buffer(){
		if(mSrcVideoWidth == 0||mSrcVideoHeight == 0)
		{
			return ;
		}
		int yarraySize = mSrcVideoWidth * mSrcVideoHeight;
		int uvarraySize = yarraySize / 4;
		synchronized (this) {
			mFrame_Y = ByteBuffer.allocate(yarraySize);
			mFrame_U = ByteBuffer.allocate(uvarraySize);
			mFrame_V = ByteBuffer.allocate(uvarraySize);
		}
	}

	private void getYUV_I420_Data(byte[] srcData)
	{
		if ((mFrame_Y == null || mFrame_U == null) || bImageSizeChanged) {
			initI420Buffer();
		}

		mFrame_Y.clear();
		mFrame_U.clear();
		mFrame_V.clear();

		// Layout: w*h luma, then w*h/4 U, then w*h/4 V; for 1280x720 the U plane starts at byte
		// 921600 and V at 1152000.
		int yarraySize = mSrcVideoWidth * mSrcVideoHeight;
		int uvarraySize = yarraySize / 4;

		mFrame_Y.put(srcData, 0, yarraySize);
		mFrame_U.put(srcData, yarraySize, uvarraySize);
		mFrame_V.put(srcData, yarraySize + uvarraySize, uvarraySize);

		mFrame_Y.position(0);
		mFrame_U.position(0);
		mFrame_V.position(0);

	}

	private void initRGBABuffer(int rgbSize)
	{
		synchronized (this) {
			mFrame_RGB = ByteBuffer.allocate(rgbSize);
		}
	}

	private void getRGBAData(byte[] srcData) {
		int rgbarraySize = 0;
		// 4 bytes per pixel, so 1280x720 needs 3686400 bytes.
		rgbarraySize = mSrcVideoWidth * mSrcVideoHeight * 4;

		if ((mFrame_RGB == null)|| bImageSizeChanged) {
			initRGBABuffer(rgbarraySize);
		}
		mFrame_RGB.clear();
		mFrame_RGB.put(srcData, 0, rgbarraySize);
		mFrame_RGB.position(0);
	}

	private void getRGB565Data(byte[] srcData) {
		// 2 bytes per pixel, in the buffer shared with RGBA. A format change also sets
		// bImageSizeChanged, so switching between the two reallocates the buffer at the right
		// size.
		int rgbarraySize = mSrcVideoWidth * mSrcVideoHeight * 2 ;

		if((mFrame_RGB == null) || bImageSizeChanged)
		{
		    initRGBABuffer(rgbarraySize);
        }
		mFrame_RGB.clear();
		mFrame_RGB.put(srcData, 0, rgbarraySize);
		mFrame_RGB.position(0);
	}

	private boolean isScreenLandScape() {
		// Reads the current configuration on every call; without a context it reports portrait.
		if(mContext == null)
			return false;
		return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/******************************水印******************************/
	private void enableWaterMark(boolean enable)
	{
		// releaseEgl sets this back to true when it drops the watermark program.
		mEnableWaterMark = enable;
	}

	public void enableWaterMarkLogo(boolean enable)
    {
        mEnableWaterMarkLogo = enable;
    }

	public void setWaterMark(Bitmap bitmap, int waterMarkPositionType) {
		// The bitmap goes into a static field, and the GL program is built from it only when
		// initEgl runs without one, so an update while EGL is up is picked up after the next
		// rebuild. The changed flag makes the next drawFrame recompute the position.
		if (bitmap == null)
			return;

		mWaterMarkBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
		mWaterMarkPositionType = waterMarkPositionType;
		mbWaterMarkChanged = true;
	}

	public void setWaterMarkLogo(Bitmap bitmap, int waterMarkPositionType) {
		if (bitmap == null)
			return;

		mWaterMarkBitmapLogo = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
		mWaterMarkLogoPositionType = waterMarkPositionType;
		mbWaterMarkLogoChanged = true;
	}

	private void setWaterMarkVertices(float[] vertices) {
		mWaterMarkVertices = vertices;
		// Uploads the vertices only when the program is built; otherwise they wait in the static
		// field for initEgl.
		if (mWaterMarkProgram != null && mWaterMarkProgram.isProgramBuilt()) {
			mWaterMarkProgram.createBuffers(mWaterMarkVertices);
		}
	}

	private void setWaterMarkVerticesLogo(float[] vertices) {
	    mWaterMarkVerticesLogo = vertices;
        if (mWaterMarkProgramLogo != null && mWaterMarkProgramLogo.isProgramBuilt()) {
            mWaterMarkProgramLogo.createBuffers(mWaterMarkVerticesLogo);
        }
    }

	public void enableFilter(boolean enable) {
		mGpuFilterEnable = enable;
		// Forwarded only if the render tool exists; initEgl does not read mGpuFilterEnable, so a
		// call before the first draw is not applied.
		if (mRenderTool != null) {
			mRenderTool.enableFilters(mGpuFilterEnable);
		}
	}

	public void setRed(int level) {
		// Like the other colour setters below, this does nothing before initEgl has created the
		// render tool.
		if (mRenderTool != null) {
			mRenderTool.setRedEffect(level);
		}
	}

	public void setBlue(int level) {
	}

	public void setGreen(int level) {
	}

	public void setSaturation(int level) {
		if (mRenderTool != null) {
			mRenderTool.setSaturation(level);
		}
	}

	public void setGamma(int level) {
	}

	public void setContrast(int level) {
		if (mRenderTool != null) {
			mRenderTool.setContrast(level);
		}
	}
	public void setExposureEx(int level) {
		if (mRenderTool != null) {
			mRenderTool.setExposure(level);
		}
	}

	public void setTemperature(int level) {
		if (mRenderTool != null) {
			mRenderTool.setColorTemperature(level);
		}
	}

	public void setTint(int level) {
		if(mRenderTool != null){
			mRenderTool.setColorTint(level);
		}
	}

	public void setSharpness(int level)
    {
    }

	public void setBrightness(int level)
    {
        if(mRenderTool != null)
        {
            mRenderTool.setBrightless(level);
        }
    }

	int eyeScale = 0;
	int faceScale = 50;
	/**
	 * Read by setFaceDeformationParams on each tracked frame, so a new value applies from the next
	 * one.
	 */
	public void setEyeScale(int scale)
	{
		eyeScale = scale;
	}
	public void setFaceScale(int scale)
	{
		faceScale = scale;
	}

	public void setFaceDeformationParams(int width,int height,Point[] ptfs)
	{
		// Uses fixed outline indices: left eye centre 96 then 51 to 62, right eye centre 95 then
		// 39 to 50, face 4 to 14. Coordinates are divided by the frame size, so x 640 in a
		// 1280-wide frame becomes 0.5. The aspect ratio is height over width, 0.5625 for 1280x720.
		// A null array only sets both scales to 0 and passes no contour.
		if(ptfs != null)
		{
			float[] leftEye = new float[13*2];
			float[] rightEye = new float[13*2];
			float[] face = new float[11*2];
			leftEye[0] = getX(ptfs[96].x,width);
			leftEye[1] = getY(ptfs[96].y,height);
			rightEye[0] = getX(ptfs[95].x,width);
			rightEye[1] = getY(ptfs[95].y,height);
			for(int i = 1;i <= 12;i++)
			{
				leftEye[2*i] = getX(ptfs[i+50].x,width);
				leftEye[2*i+1] = getY(ptfs[i+50].y,height);

				rightEye[2*i] = getX(ptfs[i+38].x,width);
				rightEye[2*i+1] = getY(ptfs[i+38].y,height);
			}
			for(int i = 0;i < face.length/2;i++)
			{
				face[2*i] = getX(ptfs[i+4].x,width);
				face[2*i+1] = getY(ptfs[i+4].y,height);
			}

			float aspectRatio = (float)(height*1.0/width);
			printLog(0,"setFaceDeformationParams eyeScale = " + eyeScale + ", faceScale = " + faceScale);
			if(mRenderTool != null) {
				mRenderTool.setAspectRatio(aspectRatio);
				mRenderTool.setScale(eyeScale, faceScale);
				mRenderTool.updateFaceContour(leftEye, rightEye, face);
			}
		}else {
			if(mRenderTool != null) {
				mRenderTool.setScale(0, 0);
			}
		}
	}

	private float getX(int x,int width)
	{
		return x*1.0f/width;
	}

	private float getY(int y,int height)
	{
		return y*1.0f/height;
	}

	/**
	 * @param listener
	 *
	 * 渲染结果回调
	 */
	public void setRenderResultListener(OnRenderResultListener listener){
		// Forwarded only when the render tool exists; a listener set earlier is not kept.
		if(mRenderTool != null){
			mRenderTool.setRenderResultListener(listener);
		}
	}

	/**
	 * @param value
	 *
	 * 设置红色层级
	 */
	public void setRedColorLevel(int value){
		if(mRenderTool != null){
			mRenderTool.setRedColorLevel(value);
		}
	}
	/**
	 * @param value
	 *
	 * 设置绿色层级
	 */
	public void setGreenColorLevel(int value){
		if(mRenderTool != null){
			mRenderTool.setGreenColorLevel(value);
		}
	}

	/**
	 * @param value
	 *
	 * 设置蓝色层级
	 */
	public void setBlueColorLevel(int value){
		if(mRenderTool != null){
			mRenderTool.setBlueColorLevel(value);
		}
	}

	/**
	 * @param value
	 *
	 * 矫正颜色层级
	 */
	public void setColorLevelAdjust(int value){
		if(mRenderTool != null){
			mRenderTool.setColorLevelAdjust(value);
		}
	}

	/**
	 * @param path
	 * 传入帧动画路径
	 */
	public void set2DStickerResPath(String path){
		// The render tool gets the context before the path.
		if(mRenderTool != null){
			mRenderTool.setContext(mContext);
			mRenderTool.set2DStickerResPath(path);
		}
	}


	/**
	 * 添加全局GPU滤镜
	 * @param filterType
	 */
	public int addFilter(int filterType)
	{
		// Returns -1 when there is no render tool yet; otherwise returns the render tool's result.
		if(mRenderTool != null)
		{
			return mRenderTool.addFilter(ArcGPUBaseFilter.ProgramTextureType.TEXTURE_2D,filterType);
		}
		return -1;
	}

	public void removeFilter(int filterType)
	{
		if(mRenderTool != null)
		{
			mRenderTool.removeFilter(filterType);
		}
	}

	public int addPluginFilter(Object filter)
	{
		if(mRenderTool != null)
		{
			return mRenderTool.addPluginFilter(filter);
		}
		return -1;
	}

	public void removePluginFilter(Object filter)
	{
		if(mRenderTool != null)
		{
			mRenderTool.removePluginFilter(filter);
		}
	}

    public boolean isEnableRecorder() {
        return mConfigRecorderEnabled;
    }

    public void setEnableRecorder(boolean enableRecorder) {
        this.mConfigRecorderEnabled = enableRecorder;
    }

    public boolean isEnableSaveToMP4() {
        return mConfigSaveToMp4Enabled;
    }

    public void setEnableSaveToMP4(boolean enableSaveToMP4) {
        this.mConfigSaveToMp4Enabled = enableSaveToMP4;
    }

    public boolean isEnableFaceBeauty() {
        return mConfigFaceBeautyEnabled;
    }

    /**
     * Gate for enableFaceBeauty, which returns 40046 while this is false.
     */
    public void setEnableFaceBeauty(boolean enableFaceBeauty) {
        this.mConfigFaceBeautyEnabled = enableFaceBeauty;
    }

    public boolean isEnableFaceContour() {
        return mConfigFaceContourEnabled;
    }

    /**
     * Gate for enableFaceContour, which returns 40047 while this is false.
     */
    public void setEnableFaceContour(boolean enableFaceContour) {
        this.mConfigFaceContourEnabled = enableFaceContour;
    }

    public boolean isEnableSticker() {
        return mConfigStickerEnabled;
    }

    /**
     * Read only when initEgl creates the render tool, so a change made afterwards applies after
     * the next EGL rebuild.
     */
    public void setEnableSticker(boolean enableSticker) {
        mConfigStickerEnabled = enableSticker;
    }

    public boolean isEnableEyeFilter() {
        return mConfigEyeFilterEnabled;
    }

    /**
     * Like the sticker flag, read only when initEgl creates the render tool.
     */
    public void setEnableEyeFilter(boolean enableEyeFilter) {
        this.mConfigEyeFilterEnabled = enableEyeFilter;
    }

    public boolean isEnableFaceDeformFilter() {
        return mConfigFaceDeformFilterEnabled;
    }

    /**
     * Like the sticker flag, read only when initEgl creates the render tool.
     */
    public void setEnableFaceDeformFilter(boolean enableFaceDeformFilter) {
        mConfigFaceDeformFilterEnabled = enableFaceDeformFilter;
    }

    private void startDrawThread() {
	    //渲染线程已经启动
	    printLog(0,"startDrawThread mbDrawThreadIsRunning = " + mbDrawThreadIsRunning);
        // The running flag is set under the monitor before the thread starts, so a second call
        // cannot start another thread; onDrawing clears it on exit so a later call can start a new
        // one.
        synchronized (mDrawThreadLockObject) {
            if(mbDrawThreadIsRunning)
                return;
            mbDrawThreadIsRunning = true;
        }
		new Thread() {
			@Override
			public void run() {
				try {
					onDrawing();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void requestDrawing() {
		synchronized (mDrawThreadLockObject) {
			mNeedDrawing = true;
			mDrawThreadLockObject.notifyAll();
		}
	}

	private void requestExit() {
		// Only signals a running thread. The loop checks the flag at the top of each iteration, so
		// a draw in progress finishes first.
		printLog(0,"requestExit()");
        synchronized (mDrawThreadLockObject) {
            if(mbDrawThreadIsRunning)
            {
                mShouldExit = true;
                mDrawThreadLockObject.notifyAll();
            }
        }
	}

	private void onDrawing() throws InterruptedException {
        // Owns every GL object for its whole life: EGL is created lazily on the first draw, and
        // the timer, encoder and EGL are released after the loop, so they are torn down on the
        // thread that made them.
        printLog(0,"onDrawing() in mEglInited = " + mEglInited + "mPreviewSurface = " + mPreviewSurface);

		mbDrawThreadIsRunning = true;
		
		while(true) {
			synchronized (mDrawThreadLockObject) {
				if(mShouldExit) {
					printLog(0,"onDrawing() thread exit");
					break;
				}

				// Waits when nothing is pending or EGL is not yet up, so a frame requested before
				// the thread first waits is drawn only after the next notify. After any return
				// from wait, mNeedDrawing decides whether to draw.
				if((!mNeedDrawing || !mEglInited)) {
					mDrawThreadLockObject.wait();
				}
			}

			if(mNeedDrawing) {
				if(!mEglInited)
					initEgl();

		        // Retried on each draw after surfaceDestory until a display surface exists.
		        if(mRecreateDisplaySurface)
                {
                    createDisplaySurface();
                    if(mDisplaySurface != null)
                    {
                        mRecreateDisplaySurface = false;
                    }
                }

				// Format changes reach the render tool before the next upload uses the new layout.
				if (mbInputColorFormatChanged) {
					if (mRenderTool != null) {
						mRenderTool.setCurrentSrcDataType(getRenderToolSourceType(mInputVFrameColorFormat));
					}
					mbInputColorFormatChanged = false;
				}

				//如果滤镜初始化完成，但是还没有更新参数，更新参数
                if(mbNeedUpdateRenderTool){
				    // Applied once per size change or render tool creation.
				    updateArcRenderToolParams();
				    mbNeedUpdateRenderTool = false;
				}
				
				drawFrame();
			}
			mNeedDrawing = false;
		}

        stopEncodeTimer();
        uninitEncoder();
		releaseEgl();
        // Reset under the monitor so startDrawThread can start a fresh thread; queued appended
        // frames are then dropped.
        synchronized (mDrawThreadLockObject) {
            mShouldExit = false;
            mbDrawThreadIsRunning = false;
        }

        mAppendedDrawFrameTasks.clear();
	}

	private void calcWaterMarkPostion(Rect rect,int waterMarkPositionType,int divisionCount) {
		// Works in source pixels, in screen orientation for camera sources. The side is wh =
		// min/division and the padding is min/(2*division). For 1280x720 in landscape with
		// division 8, wh = 90 and padding = 45, so type 2 (top right) gives left 1145, top 45,
		// right 1235, bottom 135. Types 1 to 5 are the four corners and the centre; any other
		// value falls back to top right.
		if(rect == null)
			return;

		int width = 0;
        int height = 0;
		if(mSourceType == 1)
		{
            if(isScreenLandScape())
            {
                width = mSrcVideoWidth;
                height = mSrcVideoHeight;
            }else {
                width = mSrcVideoHeight;
                height = mSrcVideoWidth;
            }
        } else {
            width = mSrcVideoWidth;
            height = mSrcVideoHeight;
        }

        int min = width > height ? height : width;
        int padding = min/(divisionCount*2);
        int wh = min/divisionCount;
        switch (waterMarkPositionType){
            case 1:{
                //左上角
                rect.left = padding;
                rect.top = padding;
                rect.right = padding + wh;
                rect.bottom = padding + wh;
                break;
            }

            case 2:{
                //右上角
                rect.left = width - padding - wh;
                rect.top = padding;
                rect.right = width - padding;
                rect.bottom = padding + wh;
                break;
            }

            case 3:{
                //左下角
                rect.left = padding;
                rect.top = height - padding - wh;
                rect.right = padding + wh;
                rect.bottom = height - padding;
                break;
            }

            case 4:{
                //右下角
                rect.left = width - padding - wh;
                rect.top = height - padding - wh;
                rect.right = width - padding;
                rect.bottom = height - padding;
                break;
            }

            case 5:{
                //中央
                rect.left = (width - wh)/2;
                rect.top = (height - wh)/2;
                rect.right = rect.left + wh;
                rect.bottom = rect.top + wh;
                break;
            }

            default:{
                //右上角
                rect.left = width - padding - wh;
                rect.top = padding;
                rect.right = width - padding;
                rect.bottom = padding + wh;
                break;
            }
        }
	}

	private void calcWaterMarkVertices(Rect rect,float[] vertices)
   {
       // Maps the pixel rect to clip space with x = px/width*2 - 1 and y = 1 - py/height*2,
       // flipping y because pixel rows grow downwards. The rect above gives x from 0.789 to 0.930
       // and y from 0.625 to 0.875.
       int width = 0;
       int height = 0;
       if(mSourceType == 1)
       {
           if(isScreenLandScape())
           {
               width = mSrcVideoWidth;
               height = mSrcVideoHeight;
           }else {
               width = mSrcVideoHeight;
               height = mSrcVideoWidth;
           }
       } else {
           width = mSrcVideoWidth;
           height = mSrcVideoHeight;
       }

       vertices[0] = rect.left/(float)width*2 - 1.0f;
       vertices[1] = 1.0f - rect.bottom/(float)height*2;

       vertices[2] = rect.right/(float)width*2 - 1.0f;
       vertices[3] = 1.0f - rect.bottom/(float)height*2;

       vertices[4] = rect.left/(float)width*2 - 1.0f;
       vertices[5] = 1.0f - rect.top/(float)height*2;

       vertices[6] = rect.right/(float)width*2 - 1.0f;
       vertices[7] = 1.0f - rect.top/(float)height*2;

   }
    private ArcRenderTool.SourceType getRenderToolSourceType(int iInputVFrameColorFormat)
	{
		// Maps the stored mInputVFrameColorFormat field; any value other than the four known
		// formats, including -1, yields NV21BUFFER.
		ArcRenderTool.SourceType dataType = ArcRenderTool.SourceType.NV21BUFFER;

		if(mInputVFrameColorFormat == 4099)
		{
			dataType = ArcRenderTool.SourceType.NV21BUFFER;
		}else if(mInputVFrameColorFormat == 4098)
		{
			dataType = ArcRenderTool.SourceType.I420BUFFER;
		}else if(mInputVFrameColorFormat == 4100)
        {
            dataType = ArcRenderTool.SourceType.RGBA8888BUFFER;
        }else if(mInputVFrameColorFormat == 4101)
        {
            dataType = ArcRenderTool.SourceType.RGB565BUFFER;
        }

		return dataType;
	}
	
}
