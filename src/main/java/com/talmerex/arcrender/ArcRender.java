/*
 * Draws incoming video frames on a dedicated GL thread, to a preview surface and optionally into
 * an encoder. sendVideoFrame copies each frame's pixels into per-plane buffers under
 * mDrawFrameLock, sometimes after face-beauty processing, and then wakes the draw thread.
 * onDrawing sets up EGL lazily and applies pending flags such as size, colour-format and watermark
 * changes. drawFrame then uploads textures, runs the render tool, draws into the crop rectangle
 * from the display-mode helpers, overlays watermarks and swaps. When encoding is active, the same
 * texture goes to the encoder input surface, or is read back as I420 for the native layer, paced
 * by a timer flag.
 */
package com.talmerex.arcrender;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.arcsoft.livebroadcast.ArcSpotlightBeauty;
import com.arcsoft.livebroadcast.ArcSpotlightFaceAlignment;
import com.arcsoft.livebroadcast.ArcSpotlightFaceInfo;
import com.arcsoft.livebroadcast.ArcSpotlightFaceStatus;
import com.arcsoft.livebroadcast.ArcSpotlightOffscreen;
import com.talmerex.arcrender.filters.ArcGPUBaseFilter;
import com.talmerex.arcrender.filters.ArcRenderTool;
import com.talmerex.arcrender.filters.OnRenderResultListener;
import com.talmerex.arcrender.gles.EglCore;
import com.talmerex.arcrender.gles.STextureRenderTool;
import com.talmerex.arcrender.gles.Texture2dProgram;
import com.talmerex.arcrender.gles.WaterMarkRenderProgram;
import com.talmerex.arcrender.gles.WindowSurface;
import com.talmerex.arcrtcengine.ArcFirstFrameCallBack;
import com.talmerex.arcrtcengine.ArcRtcVideoCanvas;
import com.talmerex.arcrtcengine.encoder.ArcMediaCodec;
import com.talmerex.arcrtcengine.encoder.LiveChatEncoder;
import com.talmerex.arcrtcengine.jni.CameraJNI;
import com.talmerex.arcrtcengine.jni.RecordJNI;
import com.talmerex.commondef.ArcSize;
import com.talmerex.commondef.ArcTypes;
import com.talmerex.commondef.ArcVFrame;
import com.talmerex.commondef.DisplayUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ArcRender {	
	public static final int HANDLER_MSG_ONFRAMEAVAILABLE = 0x1001;	
	public static int fps=0;
	private static final String TAG = "ArcRender";	
	/**
	 * Crop rectangle inside the preview surface, in surface pixels. SetSurfaceRect fills it from
	 * the display-mode helpers, and DrawFrame_ByBuffer hands it to RenderToWindow on every frame.
	 */
	private int mCropH;
	private int mCropW;
	private int mCropX;
	private int mCropY;
	/**
	 * Offscreen image holding the current frame for the beauty and face-alignment engines.
	 * sendVideoFrame creates it only while one of those features is enabled and initialised; while
	 * it exists and a face feature is active, prepareImgData is fed from its pixels.
	 */
	private ArcSpotlightOffscreen mSrcOffscreen;
	private Context mContext=null;
	/**
	 * Static, so it is shared by every ArcRender instance; only the surfaceCreated callback takes
	 * it.
	 */
	private static Lock mStateLock=new ReentrantLock();	
    /**
     * Static and shared by every instance. It guards the plane buffers, the display surface and
     * the encoder objects, which caller threads change while the draw thread reads them.
     */
    private static Lock mDrawFrameLock=new ReentrantLock();  
	/**
	 * Monitor for mShouldExit, mNeedDrawing and mbDrawThreadIsRunning; the draw thread waits on it
	 * and requestDrawing and requestExit notify it.
	 */
	private Object mDrawThreadLockObject=new Object();
	private boolean mShouldExit=false;
	private boolean mNeedDrawing=false;	
	private boolean mEglInited=false;   
    private boolean mbDrawThreadIsRunning=false;      
    private boolean mbEncoderInited=false;
  	private boolean mbEncoderWindowSurfaceCreated= false;
  	/**
  	 * -1 until the first frame arrives. The values 4098, 4099, 4100 and 4101 select the I420,
  	 * NV21, RGBA and RGB565 paths in prepareImgData, UploadDataToTextures and
  	 * getRenderToolSourceType.
  	 */
  	private int mInputVFrameColorFormat=-1;
  	/**
  	 * While false and a callback is set, the draw thread fires the first-frame callback once;
  	 * releaseRender sets it true so no callback fires after release.
  	 */
  	private boolean mbFirstframe=false;
  	private ArcFirstFrameCallBack mFirstFrameCallBack= null;
  	private boolean mEncoderPause= false;
  	/**
  	 * Checked only on the native encode path (mEncoderType 1); frames there are skipped while it
  	 * is false.
  	 */
  	private boolean mbAllowEncode = false; 	
  	private int mCallbackCount = 0;
  
    private ArcRtcVideoCanvas mVideoCanvas=null;          
 
	private EglCore mEglCore=null;
	private Surface mInputSurface=null;//an input surface may used for MediaCodec encoder
	private Surface mPreviewSurface=null; //surface to show YUV camera preview ,used for SurfaceView		 
	private SurfaceTexture mWindSurfaceTexture=null;	
	private int mPreviewSurfaceWidth=0;
	private int mPreviewSurfaceHeight=0;
	private WindowSurface mDisplaySurface=null;
	private STextureRenderTool mBlackFullFrameBlit=null;
	private final float[] mTmpMatrix = new float[16];
	private ArcRenderTool mRenderTool=null;
	private boolean bImageSizeChanged=false;
	private boolean mbInputColorFormatChanged=false; 	
	
	/**
	 * Created lazily by appendDrawFrameTask. Its own monitor serialises adding tasks and draining
	 * them.
	 */
	private LinkedList<Runnable> mAppendedDrawFrameTasks =null;
	private int mAppendFrameTextId=-1;

	/**
	 * 1 fits the whole frame inside the surface, 2 covers the surface and crops the overflow, 3
	 * stretches to the full surface; any other value behaves like 2.
	 */
	private int mDisplayMode=2;
	/**
	 * Source size turned to match the screen orientation by setLocalDisplayMode; the fill helpers
	 * compare it with the preview size.
	 */
	private int mDisplayVideoWidth=0;
	private int mDisplayVideoHeight=0;

	private LiveChatEncoder mEncoder=null;
	private WindowSurface mEncoderSurface = null;
	private int mEncodeWidth=0;
	private int mEncodeHeight=0;
	/**
	 * uninitEncoder sets this to zero, and initEncoder refuses to run with a zero bitrate.
	 */
	private int mEncodeBitRate=1800*1000;
	private int mEncoderFPS=30;
	/**
	 * Built lazily by getRecorderEncodeSizeList; setLiveRecordEncodeParams accepts only sizes
	 * found here, in either orientation.
	 */
	private ArrayList<ArcSize> mLRecorderEncodeSizeList = null;	
	
	private int mImageRotation=0;
	private int mSrcVideoWidth=0;
	private int mSrcVideoHeight=0;
	
	/**
	 * Timestamp of the latest frame. It becomes the encoder presentation time and the timestamp
	 * handed to the native layer.
	 */
	private long mVideoTimeStamp=0;
	private boolean mIsRecording= false;	
	/**
	 * 1 is the front camera and 0 the back camera, as the draw path logs them. Any other value
	 * makes setCameraFacingType set source type 4.
	 */
	private int mCameraFaceType=1;
	
	private boolean	mEnableBlackFrame =false;		
	private boolean mbIsLandscape=false;
	
	private boolean	mUseMirrorFrameOutput=false;
	private boolean	mUseMirrorFramePreviewFront=true;
	private boolean	mUseMirrorFramePreviewBack=false;
	private boolean mGpuFilterEnable=false;
	/**
	 * Source types 1 and 2 make the layout, watermark and encode code swap width and height in
	 * portrait; other types keep the frame size as given.
	 */
	private int mSourceType = 1;
	/**
	 * The timer thread sets mNeedEncodeOneFrame on every tick. The draw thread reads and clears
	 * it, so it encodes at most one frame per tick.
	 */
	private Timer mEncodeFpsTimer = null;
	private boolean mNeedEncodeOneFrame = true;
	private boolean mEnableEncodeFpsControl = true;
	/**
	 * Set by surfaceDestory. It stays set until the draw thread manages to build a new display
	 * surface.
	 */
	private boolean mRecreateDisplaySurface=false;
	
	private boolean mEnableWaterMark=true;
	private WaterMarkRenderProgram mWaterMarkProgram=null;
	private int mWaterMarkPositionType = 1;
	private boolean mbWaterMarkPositionChanged=false;
	private boolean mbWaterMarkImageChanged=false;
	private static Bitmap mWaterMarkBitmap=null;
	/**
	 * Explicit watermark rectangle from setWaterMark(Bitmap, Rect). drawFrame uses it once in
	 * place of a computed position and then clears it.
	 */
	public Rect mWaterMarkRect=null;
	/**
	 * Four x,y corner pairs in clip space, in the order bottom-left, bottom-right, top-left,
	 * top-right, as calcWaterMarkVertices writes them. The array is static, so every instance
	 * overwrites the same values.
	 */
	public static float mWaterMarkVertices[] = {-1, 0, 0, 0,
		      										     -1, 1, 0, 1};
	private boolean mEnableWaterMarkLogo=false;
	private WaterMarkRenderProgram mWaterMarkProgramLogo=null;
	private int mWaterMarkLogoPositionType = 1;
	private boolean mbWaterMarkLogoChanged=false;
	private static Bitmap mWaterMarkBitmapLogo=null;
	public static float mWaterMarkVerticesLogo[] = {-1, 0, 0, 0,
		      										     -1, 1, 0, 1};

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //face beauty , face countour , eye , sticker config key
    //use to dynamic create instance , in order to config feature
    private boolean     mConfigFaceBeautyEnabled = false;
    /**
     * The mConfig flags gate features. enableFaceBeauty and enableFaceContour refuse while theirs
     * are false, and initEgl reads the filter flags once, when it builds the render tool.
     */
    private boolean     mConfigFaceContourEnabled = false;
    private boolean     mConfigStickerEnabled = false;
    private boolean     mConfigEyeFilterEnabled = false;
    private boolean     mConfigFaceDeformFilterEnabled = false;
	private boolean 	mConfigRecorderEnabled = false;
	private boolean     mConfigSaveToMp4Enabled = false;

	/**
	 * Start-up levels given to the beauty engine when it initialises; the setters below update
	 * them at any time.
	 */
	int 						mFaceBrightLevel = 25;
	int 						mFaceSkinSoftenLevel = 65;
	
	int 						mFaceExposureLevel = 0;
	int						mMaxExposureValue = 0;
	int						mMinExposureValue = 0;
	int						mExposureRange = 0;
	
	private ArcSpotlightFaceAlignment mArcSpotlightFaceAligment = null;  
	private ArcSpotlightBeauty mArcSpotlightBeauty = null;
	private ArcSpotlightFaceInfo mArcSpotlightFaceInfo = null;
    private ArcSpotlightFaceStatus mArcSpotlightFaceStatus = null;
    
    //face beauty
    private boolean 	mbEnableFaceBeauty = false;
    private boolean     mbFaceBeautyInited = false;
   
    //face outline
    private boolean 	mbEnableFaceContour = false;
    private boolean     mbFaceContourInited = false;
    /**
     * Outline points per face. Several faces come back in one flat array, and this length slices
     * out a single face.
     */
    private int mPointContOneFace = 101;
    /**
     * Scratch rotation angles in degrees. drawFrame recomputes them on every frame, and the
     * preview, encoder and read-back paths each overwrite them again before use.
     */
    private float mfRotate_y = 180.0f;
    private float mfRotate_z = -270.0f;
    private String	mTrackDataPath = null;
    
    private int[]		mFaceOrientationValues = new int[12];
    private int 	mActualFaceCount = 0;
    
	/**
	 * mFrame_Y with mFrameUV hold NV21 planes, mFrame_Y with mFrame_U and mFrame_V hold I420
	 * planes, and mFrame_RGB holds RGBA or RGB565. prepareImgData fills them under mDrawFrameLock,
	 * and UploadDataToTextures reads them on the draw thread.
	 */
	private ByteBuffer 		mFrame_Y=null;
	private ByteBuffer  	mFrameUV=null;
	private ByteBuffer  	mFrame_U=null;
	private ByteBuffer  	mFrame_V=null;
	private ByteBuffer 		mFrame_RGB=null;	
	/**
	 * Direct buffer for the I420 read-back sent to the native layer; it is reallocated when the
	 * encode size changes.
	 */
	private ByteBuffer  	mFrameYUV=null;
	private ByteBuffer	mFrameRGB=null;
	private int mFrameYUVSzie=0;
	private boolean bFirstTest=true;

	private RecordJNI mediaRecorder = null;
	/**
	 * Written by caller threads and read on the draw thread; a bitrate change is forwarded once
	 * and then bChanged is cleared.
	 */
	private volatile  int mBitrate=0;
	private volatile  boolean bChanged=false;
	private volatile  boolean bInitEncodeCS=false; //color space
	private volatile  boolean bSWEncodeStoped=false;
	/**
	 * 0 draws into the LiveChatEncoder input surface; 1 reads back I420 pixels and passes them to
	 * CameraJNI.
	 */
	private int mEncoderType = 0;

    /**
     * Black NV21 planes: luma 0 and both chroma bytes 128, so the colour is neutral.
     * getYUV_NV21_Data copies them in when black frames are enabled.
     */
    private byte[] mBlack_UVFrame=null;
    private byte[] mBlack_YFrame=null;
	/**
	 * When true, the display surface wraps a private SurfaceTexture instead of the view surface,
	 * and drawing to the window is skipped.
	 */
	private boolean mbNoPreviewRendering=false;
	private boolean mbNeedUpdateRenderTool=false;
	private boolean mbEnableCrop = false;

	/**
	 * Nothing is logged until openLog(true); type 1 logs at error level and every other type at
	 * info level.
	 */
	private void printLog(int printLogType,String strLog)
	{
		if(!bOpenLogOutput) return;

		switch (printLogType)
		{
		case 1:
			Log.e(TAG, strLog);
			break;
		default:
			Log.i(TAG, strLog);
			break;
		}

	}
    /**
     * Deletes any existing file at the fixed path, creates it again and writes the first datalen
     * bytes; a zero or negative length leaves an empty file. IO errors are printed, not thrown.
     */
    private void dumpToFile(byte[] data,int datalen){   	
    	
    	String savePath="/sdcard/camera.rgba";
    	File fFile=new File(savePath);
		if(fFile.exists())
    	{
			fFile.delete();
    	}
    	if(!fFile.exists())
    	{
    		try {
    			fFile.createNewFile();  			
    			FileOutputStream outStream=new FileOutputStream(fFile);
    			if(datalen>0)
    				outStream.write(data,0,datalen);
    			outStream.flush();
    			outStream.close();    			
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
    	}    	
    }
	/**
	 * The context is used for screen orientation, the files directory and the beauty and alignment
	 * engines; a null context makes isScreenLandScape report portrait.
	 */
	public ArcRender(Context context){
		mContext=context;
    }
    public void setFirstFrameCallBack(ArcFirstFrameCallBack callBack)
    {
      mFirstFrameCallBack= callBack;
    }
    
    public void setRecordJNIRef(RecordJNI jni)
    {
    	mediaRecorder = jni;
    }

    /**
     * The draw thread forwards the new value to mediaRecorder on the next native-path frame and
     * then clears bChanged.
     */
    public void setSWBitrate(int bitrate)
    {
    	mBitrate = bitrate;
    	bChanged = true;
    }

    public void setEncodeStoped(boolean stoped)
    {
    	Log.e(TAG,"setSWEncodeStoped called!");
    	bSWEncodeStoped = stoped;
    }
    
    /**
     * Clearing the flag makes the next native-path frame send the colour-space setting to
     * mediaRecorder again.
     */
    public void restEncodeCS()
    {
    	bInitEncodeCS = false;
    }
    
    /**
     * Only 0 and 1 are accepted; any other value is logged and the current type is kept.
     */
    public void setEncoderType(int type)
    {
    	if (type != 1 && type != 0)
    	{
    		Log.e(TAG,"set invalid EncoderType!");
    	}		    		
    	else
    	{   
    		mEncoderType = type;
    	}
    }

    /**
     * mCallbackCount keeps the view callback registered at most once. The callback is removed from
     * the canvas held at call time. Always returns 0.
     */
    public int removeVideoCanvasCallBack()
    {
    	if(mVideoCanvas !=null)
		{

		if(mCallbackCount > 0)
		{
			printLog(0,"removeCallback() mViewCallback, mCallbackCount: " + mCallbackCount + " useId: " + mVideoCanvas.getUserId());
			mVideoCanvas.getView().getHolder().removeCallback(mViewCallback);
			mCallbackCount--;
		}
	}
    	return 0;
    }
    
    public int setAllowEncode(boolean bAllow)
    {
    	mbAllowEncode = bAllow;
    	return 0;
    }
    
    /**
     * The callback is removed from the previous canvas before mVideoCanvas is replaced. If the
     * view is not laid out yet, setPreviewSurface returns -1, but the callback is already
     * registered, so surfaceCreated fills in the surface later.
     */
    public int setupLocalVideoCanvas(ArcRtcVideoCanvas canvas)
	{
	if(canvas==null || canvas.getView()==null)
			return -1;

		
		removeVideoCanvasCallBack();
		mVideoCanvas=canvas;
			
		if(mCallbackCount == 0)
		{
			printLog(0,"addCallback() mViewCallback, mCallbackCount: " + mCallbackCount + " useId: " + mVideoCanvas.getUserId());
			mVideoCanvas.getView().getHolder().addCallback(mViewCallback);
			mCallbackCount++;
		}

		return setPreviewSurface(mVideoCanvas.getView().getHolder().getSurface(),mVideoCanvas.getView().getWidth(),mVideoCanvas.getView().getHeight());
	}
	
	/**
	 * Returns -1 for a zero size or an invalid surface. A null surface is accepted; the window
	 * display surface is then built only once a real surface arrives. EGL setup is left to the
	 * draw thread, which this starts.
	 */
	public int setPreviewSurface(Surface surface,int w,int h)
	{      	
    	if(w == 0 || h == 0)			
			return -1;
		
		if(surface!=null)
		{
			if(!surface.isValid())
			{
				Log.e(TAG,"setPreviewSurface Surface is invalid!!");
				return -1;
			}		
		}
		
		mPreviewSurface=surface;
		mPreviewSurfaceWidth=w;
		mPreviewSurfaceHeight=h;
		
		printLog(0,"setPreviewSurface mPreviewSurfaceWidth = " + mPreviewSurfaceWidth + ", mPreviewSurfaceHeight = " + mPreviewSurfaceHeight);
		
		startDrawThread();
		
		return 0;
	}
	 /**
	  * Values 0 and 1 both store the facing and select camera source type 1; the two inner
	  * branches do the same thing. Any other value selects source type 4.
	  */
	 public void setCameraFacingType(int facingType)
    {
    	if(facingType == 1 || facingType == 0)
    	{    		
    		if(facingType != mCameraFaceType)
    		{
    			mCameraFaceType=facingType;   			

    			mSourceType = 1;
    		}else
    		{
    			mCameraFaceType=facingType;   

    			mSourceType = 1;
    		}    		
    	}else
    	{
    		mCameraFaceType=facingType;
    		mSourceType = 4;
    	}
    	
    }

	 public void setSourceType(int type)
	 {
		if(mSourceType != type)
		{
			mSourceType = type;			
		}
	 }
	 
	 /**
	  * Read when the display surface is next built and on every draw, so switching modes changes
	  * the surface kind only after it is recreated.
	  */
	 public void setPreviewEnable(boolean enable)
	 {		
		 mbNoPreviewRendering = !enable;
	 }
	    
	/**
	 * Runs on the draw thread as it exits. The surfaces, programs and render tool are released
	 * before the EglCore because they need its context; the logo overlay is also switched off.
	 * Always returns true.
	 */
	public boolean releaseEgl()
	{			
		printLog(0,"releaseEgl() in");

		releaseDisplaySurface();
		
		if(mBlackFullFrameBlit!=null)
		{
			mBlackFullFrameBlit.release(true);
			mBlackFullFrameBlit=null;	
		}
		
		if(mWaterMarkProgram!=null)
		{
			mWaterMarkProgram.release();
			mWaterMarkProgram=null;
		}
					
	    if(mWaterMarkProgramLogo!=null)
		{
	    	mWaterMarkProgramLogo.release();
	    	mWaterMarkProgramLogo=null;
			this.mEnableWaterMarkLogo=false;
		}
		
		if (mWindSurfaceTexture != null) {
			mWindSurfaceTexture.release();
			mWindSurfaceTexture = null;			
		}	
		
		if(mEncoderSurface!=null)
		{
			mEncoderSurface.release();
			mEncoderSurface=null;	
			mbEncoderWindowSurfaceCreated= false;
		}	
		
		if(mRenderTool!=null)
		{
			mRenderTool.release();
			mRenderTool=null;	
		}
		

		if(mEglCore!=null)
		{
			mEglCore.release();
		    mEglCore=null;	
		}
		mEglInited=false;
		
		return true;
	}    
	
	/**
	 * Does nothing while a display surface exists. In no-preview mode, a SurfaceTexture over an
	 * external OES texture gives EGL a window to draw into. Otherwise a preview surface is
	 * required; without one, or after an exception, mDisplaySurface stays null and the caller
	 * retries.
	 */
	private void createDisplaySurface()
	{      
		printLog(0,"createDisplaySurface() mPreviewSurface = " + mPreviewSurface);

		if(mDisplaySurface==null)
		{			
		
			try {						
				if(this.mbNoPreviewRendering)
				{	
					if(this.mWindSurfaceTexture==null)
					{					
						int textureId=Texture2dProgram.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
						mWindSurfaceTexture=new SurfaceTexture(textureId);			
					}
					mDisplaySurface=new WindowSurface(mEglCore,mWindSurfaceTexture);	
				}else
				{
					if(mPreviewSurface!=null)
					    mDisplaySurface=new WindowSurface(mEglCore,mPreviewSurface,true);		
				}

			}catch (Exception e) {
				printLog(1,"createDisplaySurface exception occured  \n"+e.getMessage());
				mDisplaySurface=null;
			}		
			
			if(mDisplaySurface!=null)
			{
				 //set this surface  to be current ,then We could draw into this surface.
				mDisplaySurface.makeCurrent();			
			}
		}		
	}    

	/**
	 * Taken under mDrawFrameLock so the draw thread is never swapping this surface while it is
	 * released. mPreviewSurface is dropped too, so a new one must come from setPreviewSurface or
	 * surfaceCreated.
	 */
	private void releaseDisplaySurface() {
		mDrawFrameLock.lock();
		if(mDisplaySurface!=null)
		{
			mDisplaySurface.release();
			mDisplaySurface=null;	
		}

		mPreviewSurface=null;
		mDrawFrameLock.unlock();
	}
	
	
	/**
	 * The EglCore must exist before any surface or program is built. The render tool is created
	 * once, from the current colour format and the filter config flags. On an exception,
	 * mEglInited stays false and the next drawing pass calls this again.
	 */
	private void initEgl()
	{
		printLog(0,"initEgl() in");
		try {
             if(mEglCore==null)
				mEglCore=new EglCore(null, 1);

			createDisplaySurface();	

			if(mBlackFullFrameBlit==null)
				mBlackFullFrameBlit=new STextureRenderTool( new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT_BLACK));
					
			createWaterMarkProgram();
			
			if(mWaterMarkProgramLogo==null)
			{
				if(this.mWaterMarkBitmapLogo!=null)
				{
					mWaterMarkProgramLogo=new WaterMarkRenderProgram(mWaterMarkBitmapLogo,true);
					if(mWaterMarkProgramLogo.isProgramBuilt())
					{
						mWaterMarkProgramLogo.createBuffers(mWaterMarkVerticesLogo);					
					}
				}
			}

			if(mRenderTool==null)
			{	
				// The filter ids 259, 260 and 266 are the same ones drawFrame and closeFaceContour
				// check with filterExist; their switches come from the config flags at this moment
				// only.
				mRenderTool =new ArcRenderTool(this.getRenderToolSourceType(mInputVFrameColorFormat));
				mRenderTool.setEnable(259,mConfigFaceDeformFilterEnabled);
				mRenderTool.setEnable(260,mConfigEyeFilterEnabled);
				mRenderTool.setEnable(266,mConfigStickerEnabled);
			}
			
			if(mRenderTool!=null)
			{	
				mbNeedUpdateRenderTool = true;
			}
			
	        
			mEglInited=true;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Runs only once both the source size and the preview size are known. For camera sources whose
	 * frame shape disagrees with the screen orientation, the sides are swapped: a 1280x720 frame
	 * in portrait is passed as 720x1280.
	 */
	private void updateArcRenderToolParams()
	{
		if(mSrcVideoWidth!=0 && mSrcVideoHeight!=0)
		{
			if(mPreviewSurfaceWidth != 0 && mPreviewSurfaceHeight != 0)
			{
				if(mRenderTool!=null)
				{
					//原始相机YUV数据分辨率
					int iSrcImageWidth = mSrcVideoWidth;
					int iSrcImageHeight = mSrcVideoHeight;
					if((iSrcImageWidth > iSrcImageHeight && mSourceType == 1 && !mbIsLandscape)||
							(iSrcImageWidth < iSrcImageHeight && mSourceType == 1 && mbIsLandscape))
					{
						iSrcImageWidth = mSrcVideoHeight;
						iSrcImageHeight = mSrcVideoWidth;
					}
					
					mRenderTool.setImageResolution(iSrcImageWidth,iSrcImageHeight,mImageRotation,mCameraFaceType == 1);
				}
			}
		}
	}
	
	/**
	 * A change of orientation marks both watermark positions for recalculation on the draw thread;
	 * a change of size recomputes the crop rectangle.
	 */
	public void surfaceChanged(int width,int height)
	{		
		boolean isLandscape=isScreenLandScape();
		printLog(0,"surfaceChanged width = " + width + ", height = " + height);

		if(mbIsLandscape!=isLandscape)
		{

			mbWaterMarkPositionChanged=true;
			mbWaterMarkLogoChanged=true;

			mbIsLandscape = isLandscape;
		}

		if(width != this.mPreviewSurfaceWidth || height != this.mPreviewSurfaceHeight)
		{
			mPreviewSurfaceWidth=width;
	    	mPreviewSurfaceHeight=height;
			
			setLocalDisplayMode(mDisplayMode);
		}
		
		
	}
	
	
	/**
	 * The display surface is freed at once; the draw thread builds a new one on its next frame
	 * because of mRecreateDisplaySurface.
	 */
	public void surfaceDestory()
	{
		printLog(0,"surfaceDestory()");
		
		releaseDisplaySurface();
			
		mRecreateDisplaySurface=true;	
	}

	/**
	 * Ten landscape sizes, from 1920x1080 down to 320x240. An existing list is cleared and reused,
	 * so callers holding it see the refill.
	 */
	private void getRecorderEncodeSizeList()
	{

	    if(mLRecorderEncodeSizeList==null)
	    {
	    	mLRecorderEncodeSizeList = new ArrayList<ArcSize>();	
	    }else
	    {
	    	mLRecorderEncodeSizeList.clear();
	    }
	    mLRecorderEncodeSizeList.add(new ArcSize(1920,1080));
	    mLRecorderEncodeSizeList.add(new ArcSize(1280,720));
	    mLRecorderEncodeSizeList.add(new ArcSize(960,540));
	    mLRecorderEncodeSizeList.add(new ArcSize(854,480));
		mLRecorderEncodeSizeList.add(new ArcSize(800,450));
	    mLRecorderEncodeSizeList.add(new ArcSize(720,480));
	    mLRecorderEncodeSizeList.add(new ArcSize(640,480));
	    mLRecorderEncodeSizeList.add(new ArcSize(640,360));
	    mLRecorderEncodeSizeList.add(new ArcSize(480,360));
	    mLRecorderEncodeSizeList.add(new ArcSize(320,240));	    
	}
    /**
     * Returns the internal list itself; changes a caller makes to it alter what
     * setLiveRecordEncodeParams accepts.
     */
    public ArrayList<ArcSize> getLiveRecordEncodeResolutions()
	{
    	if(mLRecorderEncodeSizeList==null || mLRecorderEncodeSizeList.size() == 0)
		{
			getRecorderEncodeSizeList();

			if(mLRecorderEncodeSizeList==null || mLRecorderEncodeSizeList.size() == 0)
			{
				return null;
			}
		}
		
		return this.mLRecorderEncodeSizeList;	
	}
    
	 /**
	  * Returns 0 on success, 8194 when a side is zero or the size is not listed, and 4097 when the
	  * size is applied but its aspect ratio differs from the source by 0.2 or more. For example, a
	  * 1280x720 source (1.778) with 640x480 (1.333) differs by 0.444. With cropping enabled, any
	  * non-zero size is accepted.
	  */
	 public int setLiveRecordEncodeParams(final int iEncodeWidth,final int iEncodeHeight,int frameRate,int bitrate)
		{
			printLog(0,"setLiveRecordEncodeResolution iEncodeWidth = " + iEncodeWidth + ", iEncodeHeight = " + iEncodeHeight);
		
			int imageWidth = iEncodeWidth;
			int imageHeight = iEncodeHeight;
			// The swap only feeds the zero and aspect checks; the stored encode size keeps the
			// caller's orientation, and initEncoder turns it later.
			if((mSourceType == 1 && iEncodeWidth < iEncodeHeight))
			{
				imageWidth = iEncodeHeight;
				imageHeight = iEncodeWidth;
			}
			
			if(imageWidth == 0 || imageHeight == 0)
		    	return 8194;
			

			boolean bValid = false;
			int iErrorCode = 0;
			if(!mbEnableCrop)
			{
				//将编码比例与输入原分辨率相差比较大抛警告log
				double aspectDiff = Math.abs((double)mSrcVideoWidth / mSrcVideoHeight - (double)imageWidth / imageHeight);
				// Before the first frame the source size is zero, so the aspect warning is skipped
				// even though aspectDiff was computed from a zero divisor.
				if(mSrcVideoWidth != 0 && mSrcVideoHeight != 0 && new BigDecimal(aspectDiff).compareTo(new BigDecimal(0.2)) >= 0)
				{
					iErrorCode = 4097;
				}

				if(mLRecorderEncodeSizeList==null)
				{
					getRecorderEncodeSizeList();
				}

				Iterator<ArcSize> iterator = mLRecorderEncodeSizeList.iterator();
				while(iterator.hasNext())
				{
					ArcSize size = iterator.next();
					if((size.getWidth() == iEncodeWidth && size.getHeight() == iEncodeHeight) ||
							(size.getWidth() == iEncodeHeight && size.getHeight() == iEncodeWidth))
					{
						bValid = true;
						break;
					}
				}
			}else
			{
				bValid = true;
			}
			
			
			if(bValid)
			{
				this.mEncodeWidth = iEncodeWidth;
				this.mEncodeHeight = iEncodeHeight;
			
				// Bitrate rule: the caller's value is used only when it exceeds width*height/4,
				// otherwise width*height is used. For 1280x720 the default is 921,600, so
				// 2,000,000 is kept and 200,000 becomes 921,600.
				int defaultBitrate = iEncodeWidth * iEncodeHeight;
						
				if(bitrate > (defaultBitrate/4))
				{
				
					this.mEncodeBitRate = bitrate;
				}else
				{
					this.mEncodeBitRate = defaultBitrate;
				}
				
				// A frame rate of 0 falls back to 30.
				if(frameRate == 0)
				{
					this.mEncoderFPS=30;
				}else
				{		
					this.mEncoderFPS=frameRate;
				}						
			}else
			{
				iErrorCode = 8194;
			}
			
			return iErrorCode;
		}

		public ArcMediaCodec getArcMediaCodec()
	{
		if(mEncoder!=null)
		{
			return mEncoder.getArcMediaCodec();
		}
		
		return null;
	}
		
	 /**
	  * Returns -1 when bitrate or fps is 0, which is the case after uninitEncoder until
	  * setLiveRecordEncodeParams is called again; an encoder already set up is rebuilt with its
	  * parameters. Returns -2 when the encoder cannot be created or
	  * initialised.
	  */
	 public int initEncoder()
		{					
			if(mEncoder!=null)
			{
				// uninitEncoder zeroes the encode parameters, so they are kept across it.
				int iWidth = mEncodeWidth, iHeight = mEncodeHeight, iBitRate = mEncodeBitRate, iFps = mEncoderFPS;
				uninitEncoder();
				mEncodeWidth = iWidth; mEncodeHeight = iHeight; mEncodeBitRate = iBitRate; mEncoderFPS = iFps;
			}
			// With no encode size set, the source frame size is used.
			if(mEncodeWidth==0 || mEncodeHeight==0)
			{
				mEncodeWidth=mSrcVideoWidth;
				mEncodeHeight=mSrcVideoHeight;
			}
			//由于编码分辨率是横屏分辨率，硬编对宽度高度没要求，但是竖屏下摄像头YUV数据采集为横屏，软转硬就需要调整编码分辨率；
			if(((mSourceType == 1 ||(mSourceType == 2 && !mbEnableCrop)) && (mbIsLandscape ? this.mEncodeWidth < mEncodeHeight 
					: this.mEncodeWidth > mEncodeHeight)))
			{
				// Reached when the encode shape disagrees with the screen orientation. In
				// portrait, 1280x720 becomes 720x1280; in landscape, 720x1280 becomes 1280x720.
				int iTmp = mEncodeWidth;
				this.mEncodeWidth = mEncodeHeight;							
				mEncodeHeight = iTmp;		
			}
			if(this.mEncodeBitRate==0)
				return -1;
			
			if(this.mEncoderFPS==0)
				return -1;		
			
			try {

				printLog(0,"initEncoder  mbIsLandscape  = " + mbIsLandscape + "; mEncodeWidth =" + mEncodeWidth + "; mEncodeHeight = " + mEncodeHeight);
				// The encoder is always put into constant-bitrate mode; failure either to
				// construct or to initialise it returns -2.
				mEncoder=new LiveChatEncoder(this.mEncodeWidth,mEncodeHeight,mEncodeBitRate,mEncoderFPS);		
				mEncoder.setEncoderBitrateMode(ArcTypes.Encoder_BitrateMode.BITRATE_MODE_CBR);
			} catch (IOException e) {
				e.printStackTrace();
				return -2;
			}		
			try {
			mEncoder.initEncoder();
			} catch (Exception e) {
				e.printStackTrace();
				return -2;
			}
			// uninitEncoder clears mInputSurface, so after a rebuild the new encoder's input
			// surface is the one used.
			if(mInputSurface==null)
				mInputSurface=mEncoder.getInputSurface();
			// From here the draw thread encodes frames. The EGL window surface over the input
			// surface is created lazily on that thread, because it needs the EGL context.
			mbEncoderInited=true;
			return 0;
		}
	 
	/**
	 * Needs the EglCore current on the calling thread. On -1, mbEncoderWindowSurfaceCreated stays
	 * false, so the draw thread tries again on the next encoded frame.
	 */
	private int createEncoderWindowSurface() {	
		printLog(0,"createEncoderWindowSurface in");
		
		if(mInputSurface==null){		
			printLog(0,"createEncoderWindowSurface mInputSurface == null");
			return -1;
		}
		
		if(mEncoderSurface!=null)
		{
			printLog(0,"createEncoderWindowSurface release mEncoderSurface ");
			mEncoderSurface.release();
			mEncoderSurface=null;			
		}
					
		mEncoderSurface=new WindowSurface(mEglCore,mInputSurface,false);		
		mbEncoderWindowSurfaceCreated = true;
		
		return 0;
	}
	

	 /**
	  * Holding mDrawFrameLock keeps the draw thread from being mid-encode while the encoder and
	  * its surfaces go away.
	  */
	 public void uninitEncoder()
		{
			printLog(0,"uninitEncoder in");
			mDrawFrameLock.lock();
			try {
			mIsRecording= false;		
				
			if(mEncoder!=null)
			{
				mEncoder.Stop();
				mEncoder=null;	
			}
			if(mEncoderSurface!=null)
			{
				mEncoderSurface.release();
				mEncoderSurface=null;	
				
				// The input surface is released after the EGL window surface that wraps it.
				if(mInputSurface!=null)
				{	
					printLog(0,"release mInputSurface 0");
					mInputSurface.release();
					mInputSurface=null;						
				}
			}
			
			if(mInputSurface!=null)			
			{	
				printLog(0,"release mInputSurface 1");
				mInputSurface.release();
				mInputSurface=null;							
			}	
			
			// With the parameters at zero, initEncoder returns -1 until setLiveRecordEncodeParams
			// supplies a bitrate and frame rate again.
			this.mEncodeWidth=0;
			this.mEncodeHeight=0;
			this.mEncodeBitRate=0;
			this.mEncoderFPS=0;			
			mbEncoderInited=false;
			mbEncoderWindowSurfaceCreated= false;
			} finally {
				mDrawFrameLock.unlock();
			}
		}
	
	 /**
	  * Suppresses the first-frame callback, stops the encoder, then asks the draw thread to exit.
	  * The GL objects are released later on that thread, so this returns before they are gone.
	  * Always returns true.
	  */
	 public boolean releaseRender()
		{	
			mFirstFrameCallBack= null;
			mbFirstframe=true;
			uninitEncoder();		
			requestExit();
			return true;
		}
	 
	 public void enableBlackFrame(boolean enable)
		{
	
			mEnableBlackFrame=enable;	
		}
	 
		/**
		 * Facing 0 sets the back-camera flag and 1 the front-camera flag; other values are
		 * ignored. DrawFrame_ByBuffer reads both when it picks the preview flip.
		 */
		public void enableMirrorFramePreview(int facing,boolean useMirror)
		{		
			if(facing==0)
				mUseMirrorFramePreviewBack=useMirror;
			else if(facing==1)
				mUseMirrorFramePreviewFront=useMirror;		
		}
		
	/**
	 * Returns 40046 when face beauty is not configured and 40049 when the engine fails to
	 * initialise, which also resets the enable flag. Disabling tears the engine down, and also
	 * tears down face alignment when contour is off too. The work runs under mDrawFrameLock so
	 * frames never see a half-built engine.
	 */
	public int enableFaceBeauty(boolean bEnableFaceBeauty)
	{            		
			int iTempErrorCode = 0;
			
            if(!mConfigFaceBeautyEnabled)
            {
            	return 40046;
            }
			
		    mbEnableFaceBeauty = bEnableFaceBeauty;
							
			mDrawFrameLock.lock();		

			try {				
				if(mbEnableFaceBeauty)
				{
					if(!mbFaceBeautyInited)
					{
					    initFaceBeauty();
					}
					
					if(!mbFaceBeautyInited)
					{
						
						mbEnableFaceBeauty=false;
						iTempErrorCode = 40049;
					}
				}else
				{
					closeFaceBeauty();		

					if(!mbEnableFaceBeauty && !mbEnableFaceContour)
					{
						this.closeFaceProcess();	
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally
			{
				mDrawFrameLock.unlock();	
			}		

			return iTempErrorCode;		
          
	}
    
    /**
     * Returns 40047 when contour is not configured and 40050 when alignment fails to initialise.
     * The track data path is stored even when null; initFaceContour then supplies a default under
     * the app files directory.
     */
    public int enableFaceContour(boolean bEnableFaceContour,String trackDataPath)
	{         
    	    int iTempErrorCode = 0;
	    	
	    	if(!mConfigFaceContourEnabled)
            {
            	return 40047;
            }

			mbEnableFaceContour = bEnableFaceContour;
        	mTrackDataPath = trackDataPath;
			
			mDrawFrameLock.lock();
			
			try {				
				if(mbEnableFaceContour)
				{
					if(!mbFaceContourInited)
					{
						initFaceContour();	
					}
					if(!mbFaceContourInited)
					{
						
						mbEnableFaceContour=false;				
						iTempErrorCode = 40050;					
					}
					
				}else
				{	
					this.closeFaceContour();
					
					if(!mbEnableFaceBeauty && !mbEnableFaceContour)
					{
						this.closeFaceProcess();
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally
			{
				mDrawFrameLock.unlock();
			}
           return iTempErrorCode;    
	}
    
    private void initFaceBeauty()
    {
    	printLog(0,"initFaceBeauty() in");
		try {
			mArcSpotlightBeauty = new ArcSpotlightBeauty(mContext);           
            // A non-zero result from initialize counts as failure: the engine is uninitialised and
            // dropped, and mbFaceBeautyInited stays false for the caller to check.
            if(mArcSpotlightBeauty.initialize()!=0)
            {
            	mArcSpotlightBeauty.uninitialize();  
            	mArcSpotlightBeauty = null;    
            }else
	        {    
	            // Start-up levels are taken from mFaceSkinSoftenLevel and mFaceBrightLevel, so
	            // levels set earlier through the setters apply.
	            mArcSpotlightBeauty.setFeatureLevel(ArcSpotlightBeauty.BeautyFeature.SkinSoften, mFaceSkinSoftenLevel);
	            mArcSpotlightBeauty.setFeatureLevel(ArcSpotlightBeauty.BeautyFeature.SkinBright, mFaceBrightLevel);
	            mbFaceBeautyInited = true;         
	        } 
		} catch (Exception e) {
			printLog(1,"initFaceBeauty failed: " + e.getMessage());
		}
          
    }
    private void closeFaceBeauty()
    {
    	if(mArcSpotlightBeauty!=null)
    	{
    		mArcSpotlightBeauty.uninitialize();
    		mArcSpotlightBeauty = null;	
    	}
    	mbFaceBeautyInited = false;	
    }
    
    private void initFaceContour()
    {
    	printLog(0,"initFaceContour() in");
		try {
			// Without a caller path, the default file name inside the app's files directory is
			// used.
			if(mTrackDataPath == null)
			{                                                           
   	        	mTrackDataPath = mContext.getFilesDir().getAbsolutePath() + "/" + "track_data.dat";
			}
   	  
   	        mArcSpotlightFaceAligment = new ArcSpotlightFaceAlignment(mContext);
	   	    if(mArcSpotlightFaceAligment.initialize(mTrackDataPath,4)!=0)
	        {
	        	mArcSpotlightFaceAligment.uninitialize();
	        	mArcSpotlightFaceAligment = null;
	        }else
		   	{
	            // The face info and status objects are allocated once per successful start and
	            // reused by drawFrame on every frame.
	            mArcSpotlightFaceInfo = new ArcSpotlightFaceInfo();
            	mArcSpotlightFaceStatus = new ArcSpotlightFaceStatus();            	         
	            mbFaceContourInited = true;        
	        }
		} catch (Exception e) {
			printLog(1,"initFaceContour failed: " + e.getMessage());
		}
   	    
    }
    
    /**
     * Besides stopping alignment, this clears the face data held by the sticker filter. It also
     * runs a newly built face info through ProcessFaceOutlineResult so the eye and deformation
     * filters are updated without tracked points.
     */
    private void closeFaceContour()
    {
    	if (mArcSpotlightFaceAligment != null) 
	    {
        	mArcSpotlightFaceAligment.uninitialize();
        	mArcSpotlightFaceAligment = null;
        }
	
	    mbFaceContourInited = false;
    	if(this.mRenderTool!=null)
        {
        	if(mRenderTool.filterExist(266))
        	{
        		mRenderTool.setFaceInfoAndStatus(null, null);
        	}
        	if(mRenderTool.filterExist(259) 
        			|| mRenderTool.filterExist(260) )
        	{
        		ArcSpotlightFaceInfo faceInfo=new ArcSpotlightFaceInfo();
        		ProcessFaceOutlineResult(faceInfo);		
        	}
        }
    }
    
    /**
     * Shuts down both engines and clears both init flags. mSrcOffscreen is kept; sendVideoFrame
     * stops using it once no feature is active.
     */
    private void closeFaceProcess()
    {
    	printLog(0,"closeFaceProcess() IN");
        if (mArcSpotlightBeauty != null) 
    	{
        	mArcSpotlightBeauty.uninitialize();
    		mArcSpotlightBeauty = null;		
    	}
        
        if (mArcSpotlightFaceAligment != null) 
        {                                                                                               
        	mArcSpotlightFaceAligment.uninitialize();                                                              
        	mArcSpotlightFaceAligment = null;                                                              
        }
       
        mbFaceBeautyInited = false;
        mbFaceContourInited = false; 
    }
    
	/**
	 * Returns -1 for a null frame or buffer, or when copying throws, for example when the buffer
	 * is shorter than the planes need. Otherwise it returns 0, or the beauty engine's result when
	 * beauty runs here. The draw thread is started on demand, so frames may arrive before any
	 * preview surface.
	 */
	public int sendVideoFrame(ArcVFrame vframe)
	{		
		int iErrorCode = -1;
		if(vframe!=null)
		{
			if(vframe.mFrameBuffer!=null)
			{					
				if(!this.mbDrawThreadIsRunning)
				{
					startDrawThread();		
				}
				
				if(mSrcVideoWidth !=vframe.mFrameWidth || mSrcVideoHeight != vframe.mFrameHeight)
		        {	        		
		        	mSrcVideoWidth = vframe.mFrameWidth;
		        	mSrcVideoHeight = vframe.mFrameHeight;

						// In no-preview mode with no surface size, the frame size turned to the
						// screen orientation stands in for it, so the crop maths has a surface
						// size to work with.
						if(this.mbNoPreviewRendering && (mPreviewSurfaceWidth==0 || mPreviewSurfaceHeight==0))				
						{		
							if(this.isScreenLandScape())
							{
								mPreviewSurfaceWidth = mSrcVideoWidth;				
								mPreviewSurfaceHeight =mSrcVideoHeight;							
							}else
							{
								mPreviewSurfaceWidth = mSrcVideoHeight;				
								mPreviewSurfaceHeight = mSrcVideoWidth;				
							}		
					
						}	
						
						// Size changes flag the offscreen image and the render-tool resolution for
						// a rebuild; the crop rectangle is recomputed at once.
						bImageSizeChanged = true;
		
						mbNeedUpdateRenderTool = true;
							
						setLocalDisplayMode(this.mDisplayMode);	
		
		        }	
				
				if(mImageRotation!=vframe.mRotation)	
				{
					mImageRotation=vframe.mRotation;
				}	
				
				// A non-positive format keeps the current one, and the first such frame defaults
				// to 4099. A later change flags a rebuild of the buffers and the offscreen image,
				// and asks the draw thread to switch the render tool's source type.
				if(vframe.mColorFormat > 0)
				{
					if(mInputVFrameColorFormat == -1)
					{
						mInputVFrameColorFormat = vframe.mColorFormat;
					}else if(mInputVFrameColorFormat != vframe.mColorFormat)
					{	
						mInputVFrameColorFormat = vframe.mColorFormat;
						mbInputColorFormatChanged=true;					

						bImageSizeChanged = true;
					}
				}else
				{
					if(mInputVFrameColorFormat==-1)
					{
					
						mInputVFrameColorFormat = 4099;				
					}
				}
				
				printLog(0,"sendVideoFrame datalength = " + vframe.mFrameBuffer.length + ", mVideoTimeStamp = " + this.mVideoTimeStamp);
				
				long startTime = System.currentTimeMillis();
		        {
		            mTimeStamps.add(startTime);
		            // Every 51 stamps, the rate is (count-1)*1000/span. For example, 51 stamps
		            // spread over 1666 ms give 50*1000/1666, about 30 fps.
		            if(mTimeStamps.size() > 50) // every 50 frames calculate actual fps
		            {
		                 float actualfps = (mTimeStamps.size() - 1) * 1000.0f / (float)(mTimeStamps.get(mTimeStamps.size() - 1) - mTimeStamps.get(0));
		                 printLog(0,"setPreviewCallback actual fps = " + actualfps);
		                 mTimeStamps.clear();

						
		            }	    	
		        }
				
				// The offscreen image is rebuilt only while a face feature is active, with its
				// format code chosen from the colour format; 4101 gets none, so those frames take
				// the plain copy path. bImageSizeChanged is cleared before prepareImgData runs, so
				// the plane helpers notice size changes through buffer capacity.
				if(bImageSizeChanged || mSrcOffscreen==null)
				{
					if(this.mbEnableFaceContour && this.mbFaceContourInited
						|| (this.mbEnableFaceBeauty && this.mbFaceBeautyInited) )
					{
						if(mSrcOffscreen!=null)
							mSrcOffscreen=null;
					
				        if(mInputVFrameColorFormat==4099)
				        {
							mSrcOffscreen=new ArcSpotlightOffscreen(mSrcVideoWidth,mSrcVideoHeight,2050);	
				        }else if(mInputVFrameColorFormat==4098)
				        {
							mSrcOffscreen=new ArcSpotlightOffscreen(mSrcVideoWidth,mSrcVideoHeight,1537);		
				        }
				        						
				        else if(mInputVFrameColorFormat==4100)
				        {
							mSrcOffscreen=new ArcSpotlightOffscreen(mSrcVideoWidth,mSrcVideoHeight,773);		
				        }
					}
					
					bImageSizeChanged = false;				
				}
				
				mDrawFrameLock.lock();
				
				//copy data for frame uploading for OpengGL in 
				this.mVideoTimeStamp = vframe.mTimeStmp;		
			   
				try {															
					// With beauty alone, processing runs in place on this caller thread and the
					// result is copied into the planes. When contour is enabled, the frame is only
					// stored, and drawFrame runs alignment and beauty on the draw thread.
					if((this.mbEnableFaceContour && this.mbFaceContourInited
							|| (this.mbEnableFaceBeauty && this.mbFaceBeautyInited)) && mSrcOffscreen!=null)
					{	
						
						mSrcOffscreen.setData(vframe.mFrameBuffer);
							
						if(!mbEnableFaceContour && !mbFaceContourInited && mbEnableFaceBeauty && mbFaceBeautyInited)
						{
							printLog(0,"sendVideoFrame do face beauty process");
							int iRet = mArcSpotlightBeauty.process(mSrcOffscreen,mSrcOffscreen);
							
							if(iRet==0)
							{							
								this.prepareImgData(mSrcOffscreen.getData());	
							}
							iErrorCode = iRet;
						}else
						{
							iErrorCode = 0;
						}
						
					}else
					{					
						prepareImgData(vframe.mFrameBuffer);		
						iErrorCode = 0;
					}
					
				}catch (Exception e) {
					e.printStackTrace();
				}
				finally
				{			
					 mDrawFrameLock.unlock();				 
				}
				
				// Called after the lock is released so the woken draw thread can take it right
				// away.
				requestDrawing();
				
				printLog(0,"draw face process cost time = " +(System.currentTimeMillis() - startTime));
				mCostTime0 += System.currentTimeMillis() - startTime;
				mFrameCnt0 ++;
				// Logs the mean per-frame cost every 25 frames, then resets both counters.
				if(mFrameCnt0 >= 25)
				{
					printLog(0,"draw face process avg cost time = " + mCostTime0/mFrameCnt0);
					mFrameCnt0 = 0;
					mCostTime0 = 0;
				}
			}
		}
		return iErrorCode;
	}
	
	public int getSrcFrameWidth()
	{
		return mSrcVideoWidth;
	}
	
	public int getSrcFrameHeight()
	{
		return mSrcVideoHeight;
	}

	/**
	 * The level is always stored and reaches the engine at once when the engine exists; otherwise
	 * initFaceBeauty picks it up. setFaceSkinSoftenLevel works the same way.
	 */
	public void setFaceBrightLevel(int level)
    {
        mFaceBrightLevel = level;
        
        if(this.mArcSpotlightBeauty!=null)
		{
        	this.mArcSpotlightBeauty.setFeatureLevel(ArcSpotlightBeauty.BeautyFeature.SkinBright, this.mFaceBrightLevel);
		}		
    }
    public int getFaceBrightLevel()
    {
        return mFaceBrightLevel;
    }

    public void setFaceSkinSoftenLevel(int level)
	{
		mFaceSkinSoftenLevel = level;
		
		if(this.mArcSpotlightBeauty!=null)
		{
			this.mArcSpotlightBeauty.setFeatureLevel(ArcSpotlightBeauty.BeautyFeature.SkinSoften, this.mFaceSkinSoftenLevel);
		}	
	}
	
	
    public int getFaceSkinSoftenLevel()
	{
		return mFaceSkinSoftenLevel;
	}

	public int getDetectedFaceCount()
	{		
		return this.mActualFaceCount;		
	}

	/**
	 * Returns the field array itself, so the caller sees later writes to it.
	 */
	public int[] getFaceOrientationValues()
	{
		return this.mFaceOrientationValues;		
	}
	
	/**
	 * Logs the first three orientation values as roll, yaw and pitch. With several faces, the one
	 * with the largest rectangle is kept and its points are copied out of the flat array. Example:
	 * areas 900, 2500 and 1600 select index 1, so points 101 to 201 are copied. No face resets the
	 * deformation to zero scale.
	 */
	private void ProcessFaceOutlineResult(ArcSpotlightFaceInfo faceResult)
	{
		printLog(0,"faceCount = " + faceResult.faceCount);
		if(faceResult.faceOrientations!=null)
		{
			printLog(0,"faceOrientations count = " + faceResult.faceOrientations.length + ", faceOrientations[roll:" + faceResult.faceOrientations[0] + ", yaw:" + faceResult.faceOrientations[1] + ", pitch:" + faceResult.faceOrientations[2] + "]");	
			
								
		}
		
		if(faceResult.faceOutlinePoints!=null)
		{
			printLog(0,"faceOutlinePoints count = " + faceResult.faceOutlinePoints.length);
		}
		
		if(faceResult.faceRects!=null)
		{
			printLog(0,"faceRects count = " + faceResult.faceRects.length);	
		}
		
		if(faceResult.faceCount > 0)
		{
			Point[] faceOutlinePoints = null;
			if(faceResult.faceCount == 1)
			{
				faceOutlinePoints = faceResult.faceOutlinePoints;
			}else
			{
				int maxArea = 0;
				int maxAreaIndex = 0;
				for(int i = 0; i < faceResult.faceCount; i ++)
				{
					int area = DisplayUtil.calculateRectArea(faceResult.faceRects[i]);
					if(area > maxArea)
					{
						maxArea = area;
						maxAreaIndex = i;
					}
				}
				printLog(0,"ProcessFaceOutlineResult maxAreaIndex = " + maxAreaIndex);
				faceOutlinePoints = new Point[mPointContOneFace];
 				System.arraycopy(faceResult.faceOutlinePoints, maxAreaIndex * mPointContOneFace, faceOutlinePoints, 0, mPointContOneFace);
			}

			setFaceDeformationParams(mSrcVideoWidth, mSrcVideoHeight, faceOutlinePoints);
		}else
		{	
			setFaceDeformationParams(mSrcVideoWidth, mSrcVideoHeight, null);
		}
	}
	
	/**
	 * DrawEncoderInputSurface leaves the encoder surface current, so the display surface has to be
	 * made current again before preview drawing.
	 */
	private void checkDisplayEGLCurrent()
	{			
		if(mDisplaySurface!=null && !mDisplaySurface.isCurrent())
		{
		
			mDisplaySurface.makeCurrent();
		}		
	}
	
	long mCostTime0 = 0;
	int mFrameCnt0 = 0;
	
	/**
	 * Runs on the draw thread. Face alignment runs under mDrawFrameLock and its results go to the
	 * sticker and deformation filters, then beauty runs and the planes are refilled from the
	 * offscreen image. Watermark changes are applied here because they need the GL context.
	 */
	private void drawFrame() {

		long startTime = System.currentTimeMillis();
		if((mbEnableFaceContour && this.mbFaceContourInited && this.mSrcOffscreen!=null))
		{			
			mDrawFrameLock.lock();
			try {
				printLog(0,"drawFrame() face outline process");
				int iErrorCode=this.mArcSpotlightFaceAligment.process(mSrcOffscreen,-1,mArcSpotlightFaceInfo, mArcSpotlightFaceStatus);	
				if(iErrorCode==0)
				{
					if(mRenderTool!=null)
					{									
						if(mRenderTool.filterExist(266))
						{
							mRenderTool.setFaceInfoAndStatus(mArcSpotlightFaceInfo, mArcSpotlightFaceStatus);
						}
						
						if(mRenderTool.filterExist(259) 
	        					|| mRenderTool.filterExist(260) )
						{								
							ProcessFaceOutlineResult(mArcSpotlightFaceInfo);	
						}
					}			
				}

				if(mbEnableFaceBeauty && mbFaceBeautyInited)
				{
					printLog(0,"drawFrame() face beauty process");
					mArcSpotlightBeauty.process(mSrcOffscreen,mSrcOffscreen);
				}
				
				prepareImgData(mSrcOffscreen.getData());	
										
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally
			{			
				 mDrawFrameLock.unlock();
			}
		}
		
		if(mbWaterMarkPositionChanged)
		{
			Rect rec = new Rect();
			// The rectangle from setWaterMark(Bitmap, Rect) is used once and then cleared; later
			// position changes fall back to the position type at scale 8.
			if(this.mWaterMarkRect==null)
			{						
				this.calcWaterMarkPostion(rec, mWaterMarkPositionType,8);
			}else
			{
				rec = mWaterMarkRect;	
				mWaterMarkRect = null;
			}
			
			calcWaterMarkVertices(rec,mWaterMarkVertices);			
			this.setWaterMarkVertices(mWaterMarkVertices);	
			this.mbWaterMarkPositionChanged = false;
		}
		
		if(mbWaterMarkImageChanged)
		{
			if(mWaterMarkProgram==null)
		    	createWaterMarkProgram();
			if(mWaterMarkProgram!=null)
			{
				if(this.mWaterMarkBitmap!=null)
				{
					mWaterMarkProgram.buildTexture(this.mWaterMarkBitmap);					
				}
			}			
			mbWaterMarkImageChanged = false;
		}
		
		if(mbWaterMarkLogoChanged)
		{						
			Rect rec = new Rect();
			if(mWaterMarkProgramLogo==null && mWaterMarkBitmapLogo!=null)
				mWaterMarkProgramLogo=new WaterMarkRenderProgram(mWaterMarkBitmapLogo,true);
			else if(mWaterMarkProgramLogo!=null && mWaterMarkBitmapLogo!=null)
				mWaterMarkProgramLogo.buildTexture(mWaterMarkBitmapLogo);
			// The logo uses scale 2. For a 720-wide oriented frame, that gives a 180-pixel margin
			// and a 360-pixel square.
			calcWaterMarkPostion(rec, mWaterMarkLogoPositionType,2);
			calcWaterMarkVertices(rec,mWaterMarkVerticesLogo);
						
			this.setWaterMarkVerticesLogo(mWaterMarkVerticesLogo);	
			this.mbWaterMarkLogoChanged = false;
		}


		
		// Nothing is drawn until at least one frame has been copied into the YUV or RGB planes.
		if(mFrame_Y!=null || mFrame_RGB!=null)
		{
			// The front camera uses z = 180 - rotation with no y flip; the back camera uses z =
			// 180 + rotation with a y flip. Rotation 90 gives 90 degrees for the front camera and
			// 270 for the back.
			if(mCameraFaceType==1)
			{
				mfRotate_z = 180 - mImageRotation;
				mfRotate_y = 0;
			}
			else
			{
				mfRotate_z = 180 - -mImageRotation;
				mfRotate_y = 180;
			}
			
			try {
				printLog(0,"ProcessFaceBeautyResult mfRotate_y = "  + mfRotate_y + ", mfRotate_z = " + mfRotate_z + ", mImageRotation = " + mImageRotation);
				DrawFrame_ByBuffer();			
			} catch (Exception e) {
				printLog(0,"drawFrame, " + e.getMessage());
			}

		}	

		long endTime = System.currentTimeMillis() - startTime;
		printLog(0,"drawFrame() cost time = " + endTime);
		drawTime += endTime;
		drawCont ++;
		// Logs the mean draw cost every 25 draws.
		if(drawCont >= 25)
		{
			printLog(0,"drawFrame() avg cost time = " + drawTime/drawCont);
			drawTime =0;
			drawCont = 0;
		}
	}

	/**
	 * Uploading runs under the lock. On a runtime exception the lock is released before the
	 * rethrow, so drawFrame's catch does not leave it held. Rendering and the swap follow, then
	 * the encode step, which holds the lock throughout.
	 */
	private void DrawFrame_ByBuffer()
	{
		mDrawFrameLock.lock();
		
		try {
			UploadDataToTextures();
		} catch (RuntimeException e) {
			mDrawFrameLock.unlock();
			throw e;
		}
		
		mDrawFrameLock.unlock();
				
		int texID=-1;
	    texID =mRenderTool.preProcessdraw(mTmpMatrix,mfRotate_y,mfRotate_z);		
	    checkDisplayEGLCurrent();
				    
	    // preProcessdraw returns -1 when it produced no texture; window drawing and overlays are
	    // then skipped.
	    if(texID!=-1)    	
		{    	
			mfRotate_y=0;
			mfRotate_z=0;           									
			// The front camera is flipped on y when mirroring is off; the back camera is flipped
			// when mirroring is on.
			if(mCameraFaceType==1)
			{		
					if(this.mUseMirrorFramePreviewFront==false)								
					{
						mfRotate_y = 180;
					}
			}else if(mCameraFaceType==0)			
			{					
					if(this.mUseMirrorFramePreviewBack==true)	
					{
						mfRotate_y = 180;
					}
			}

			if(!mbNoPreviewRendering)
			{
				this.mRenderTool.RenderToWindow(texID,mfRotate_y,mfRotate_z,mCropX,mCropY,mCropW,mCropH);
			
				if(this.mEnableWaterMark)
				{
					if(mWaterMarkProgram!=null)
						mWaterMarkProgram.drawFrame(0, 0);
				}

				if(this.mEnableWaterMarkLogo)
				{
					if(mWaterMarkProgramLogo!=null)
						mWaterMarkProgramLogo.drawFrame(0, 0);
				}
			}
		}
	    
	    // The swap also runs in no-preview mode, where it goes to the private SurfaceTexture.
	    mDrawFrameLock.lock();
		if(mDisplaySurface!=null)
		{				
				mDisplaySurface.swapBuffers();
				printLog(0,"currentTime: " +  System.currentTimeMillis() + "DisplaySurface swapBuffers mTimeStmp = " +  this.mVideoTimeStamp);
		}			
			
		mDrawFrameLock.unlock();

		printLog(0,"DrawFrame_ByBuffer mbEncoderInited = " + this.mbEncoderInited + ", mEncoderType = " + this.mEncoderType);
		mDrawFrameLock.lock();
		try {
		// Surface encoding (type 0) needs an initialised encoder; the native path (type 1) runs
		// whatever mbEncoderInited says.
		if((this.mbEncoderInited && this.mEncoderType==0) || this.mEncoderType==1)
		{
			if(!this.mEncoderPause)
			{				
				
				boolean bNeedEncodeOneFrame = true;
				// The timer starts on the first encodable frame. Reading and clearing the flag
				// limits encoding to one frame per tick, whatever the preview frame rate.
				if(mEnableEncodeFpsControl)
				{
					if(mEncodeFpsTimer == null)
					{
						startEncodeTimer();
					}
					bNeedEncodeOneFrame = mNeedEncodeOneFrame;
					mNeedEncodeOneFrame = false;
				}

				if(bNeedEncodeOneFrame)
				{
                    if(this.mEncoderType == 0)
                    {
                        // The window surface is built on the first encoded frame with the display
                        // surface current. It needs the encoder input surface that initEncoder
                        // obtained.
                        if(!mbEncoderWindowSurfaceCreated)
                        {
                            checkDisplayEGLCurrent();
                            createEncoderWindowSurface();
                        }

						if(mEncoder.isNativeWritterStarted())
						{
							DrawEncoderInputSurface(texID);
						}			
                    }
					else
					{

						if(!mbAllowEncode)
						{
							Log.i(TAG,"mbAllowEncode is false!\n");
							// This early return still goes through the finally block, so the lock
							// is released.
							return;
						}
						// The colour space is sent once, until restEncodeCS re-arms it; a bitrate
						// change is sent once per setSWBitrate.
						if (!bInitEncodeCS && mediaRecorder != null)
						{
							Log.d(TAG,"SetSWColorSpace I420!");
							bInitEncodeCS = true;
							mediaRecorder.jniSetSWColorSpace(1);
						}

						if (bChanged) 
						{
							if (mediaRecorder != null)
							{
								Log.d(TAG,"SetSWBitrate: "+mBitrate);
								bChanged = false;
								mediaRecorder.jniSetSWBitrate(mBitrate);
							}			    			
						}

						if (CameraJNI.getInstance() != null)
						{
							Log.d(TAG,"Source frame " + mSrcVideoHeight + "x" + mSrcVideoWidth + "encode Frame = " + this.mEncodeWidth + "x" + this.mEncodeHeight);

							if(mFrameYUV==null || mFrameYUVSzie != mEncodeWidth * mEncodeHeight * 3/ 2)
							{
								// The I420 size is w*h*3/2; for 1280x720 that is 1,382,400 bytes.
								// The buffer is reallocated whenever the encode size changes.
								mFrameYUVSzie = mEncodeWidth * mEncodeHeight * 3/ 2;
								mFrameYUV=ByteBuffer.allocateDirect(mFrameYUVSzie); 
							}
							mFrameYUV.clear();


							// The read-back uses fixed angles: the front camera only rotates z by
							// 180, and the back camera also flips y.
							if(mCameraFaceType==1)
							{
								Log.d(TAG," CAMERA_FACING_FRONT ");
								mfRotate_y=0;
								mfRotate_z=180;

							}else
							{
								Log.d(TAG," CAMERA_FACING_BACK ");
								mfRotate_y=180;
								mfRotate_z=180;
							}


							long getyuvtime = System.currentTimeMillis();

							// The texture is read back scaled to the encode size as I420, and the
							// buffer's full capacity goes to the native layer with the frame
							// timestamp.
							byte[] yuvData = mRenderTool.ImageReader(texID, mfRotate_y, mfRotate_z,this.mEncodeWidth, this.mEncodeHeight,ArcRenderTool.OutPixelFormat.PIXELFORMAT_I420);
							if (yuvData != null)
								mFrameYUV.put(yuvData, 0, mFrameYUVSzie);
	
							getyuvtime = System.currentTimeMillis();
							CameraJNI.getInstance().jniNoticeData(mFrameYUV,mFrameYUV.capacity(),mVideoTimeStamp);

							getyuvtime = System.currentTimeMillis() - getyuvtime;
							Log.e(TAG,"jniNoticeData cost time = " + getyuvtime);
						}
						else
						{
							Log.d(TAG,"CameraJNI instance == null!");
						}
					}			            				
				}
			}				
		}
		} finally {
			mDrawFrameLock.unlock();
		}
	}

    /**
     * The colour format picks which planes are uploaded; any value outside 4098 to 4101 uploads
     * nothing.
     */
    private void UploadDataToTextures()
	{
		switch (mInputVFrameColorFormat)
		{
			case 4098:
				mRenderTool.buildI420Textures(mFrame_Y,mFrame_U,mFrame_V,mSrcVideoWidth,mSrcVideoHeight);	
				break;
			case 4099:
				mRenderTool.buildTextures(mFrame_Y,mFrameUV,mSrcVideoWidth,mSrcVideoHeight);
				break;
			case 4100:
			case 4101:				
				mRenderTool.buildRGBTexture(mFrame_RGB, mSrcVideoWidth, mSrcVideoHeight);	
				break;
		}
	}
	
	/**
	 * The front camera is flipped on y unless mirrored output is on. With cropping, the source
	 * size is turned to match the preview layout before RenderToWindowCrop. Watermarks are drawn
	 * into the encoded frame as well, and the frame timestamp becomes the presentation time before
	 * the swap.
	 */
	private void DrawEncoderInputSurface(int texID)
	{
		printLog(0,"DrawEncoderInputSurface in ");
		
        try {		
			if(mCameraFaceType == 1)
			{
				  if(mUseMirrorFrameOutput)
					  mfRotate_y= 0;
				  else
					  mfRotate_y= 180;				   
			}
			else
				mfRotate_y= 0;			   
			
			if(!mEncoderSurface.isCurrent())
			{	
				mEncoderSurface.makeCurrent();				
			}
	
			mfRotate_z= 0;

			if(mbEnableCrop)
			{
				int srcVideoWidth = this.mSrcVideoWidth;
				int srcVideoHeight = this.mSrcVideoHeight;
				if(mSourceType == 1 && !mbIsLandscape)
				{
					srcVideoWidth = mSrcVideoHeight;
					srcVideoHeight = mSrcVideoWidth;
				}

				mRenderTool.RenderToWindowCrop(texID, mfRotate_y, mfRotate_z, this.mEncodeWidth, this.mEncodeHeight, srcVideoWidth, srcVideoHeight);

			}else
				mRenderTool.drawResultImage(texID, mfRotate_y, mfRotate_z, this.mEncodeWidth, this.mEncodeHeight);	
			
			if(this.mEnableWaterMark && this.mWaterMarkProgram!=null)
			{
				this.mWaterMarkProgram.drawFrame(0, 0);
			}
			
			if(this.mEnableWaterMarkLogo && this.mWaterMarkProgramLogo!=null)
			{
				this.mWaterMarkProgramLogo.drawFrame(0, 0);
			}
			
			if(!mEncoderSurface.isCurrent())
				mEncoderSurface.makeCurrent();
			mEncoderSurface.setPresentationTime(mVideoTimeStamp);
			mEncoderSurface.swapBuffers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * The period is 1000/fps - 2 ms, so 30 fps gives 31 ms and a tick comes slightly more often
	 * than a frame is due. The first tick runs at once. Nothing starts while the rate is zero.
	 */
	private void startEncodeTimer() 
	{
        if (mEncodeFpsTimer == null && mEncoderFPS > 0) 
        {
            long period = 1000 / mEncoderFPS - 2;
            mEncodeFpsTimer = new Timer();
            mEncodeFpsTimer.schedule(new TimerTask() 
            {
                @Override
                public void run() 
                {
                    printLog(0,"mEncodeTimer set mNeedEncodeOneFrame=true");
                    mNeedEncodeOneFrame = true;
                }
            }, 0, period);
        }
    }

	

    /**
     * Called when the draw thread exits; the next encoded frame after a restart creates a new
     * timer.
     */
    private void stopEncodeTimer() 
	{
        if (mEncodeFpsTimer != null) 
        {
            mEncodeFpsTimer.cancel();
            mEncodeFpsTimer = null;
        }
    }

	/**
	 * Negative texture ids return -1. The frame object is captured, not copied, so its texture id
	 * is read when the task runs.
	 */
	public int appendDrawFrameTask(final ArcVFrame vframe)
	{
		if(mAppendedDrawFrameTasks==null)
		{
			mAppendedDrawFrameTasks = new LinkedList<Runnable>();
		}

		if(vframe.mFrameTextureId < 0)
			return -1;

		synchronized(mAppendedDrawFrameTasks)
		{
			mAppendedDrawFrameTasks.addLast(new Runnable() {
				@Override
				public void run() {
					drawAppendedFrame(vframe);
				}
			});
		}
		return 0;
	}

	/**
	 * Draws the appended texture over the whole preview surface, without rotation.
	 */
	private void drawAppendedFrame(ArcVFrame vframe)
	{
		if(mRenderTool!=null)
		{
			mAppendFrameTextId = vframe.mFrameTextureId;
			mRenderTool.RenderToWindow(mAppendFrameTextId, 0, 0, 0, 0, mPreviewSurfaceWidth, mPreviewSurfaceHeight);
		}
	}

	/**
	 * Drains the queue in order while holding its monitor, so appendDrawFrameTask blocks until the
	 * drain finishes. A failing task is logged and the rest still run.
	 */
	protected void runAppendDrawFrameTasks()
	{
		synchronized(mAppendedDrawFrameTasks)
		{
			mAppendFrameTextId = -1;
			while(!mAppendedDrawFrameTasks.isEmpty())
			{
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

	/**
	 * Checking and setting the flag under the monitor means callers racing here start only one
	 * thread. The thread runs at urgent-display priority so frames are not starved.
	 */
	private void startDrawThread()
    {
    	printLog(0,"startDrawThread mbDrawThreadIsRunning = " + mbDrawThreadIsRunning);
    	synchronized(mDrawThreadLockObject)
    	{
    		if(mbDrawThreadIsRunning)
    			return;
    		mbDrawThreadIsRunning=true;
    	}
        
    	// The running flag is set here, before the thread starts.
    	Thread t2 = new Thread() {
             @Override
             public void run() {
                 try {
                	 android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
                	 onDrawing();
                 } catch (InterruptedException e) {
                 	e.printStackTrace();
                 } 
             }
         };
         Log.d(TAG, "t2 tid : "+ t2.getId());
         t2.setName("LocalRender");
         t2.start();
    }
    
    private void requestDrawing() 
    {
    	synchronized(mDrawThreadLockObject) 
    	{    
    		mNeedDrawing = true;
    		mDrawThreadLockObject.notifyAll();                  
    	}
    }
    
    /**
     * Does nothing when no draw thread is running; otherwise the thread sees mShouldExit on its
     * next wake and tears down.
     */
    private void requestExit()
    {
    	printLog(0,"requestExit()");
        synchronized(mDrawThreadLockObject) 
        {
        	if(mbDrawThreadIsRunning)	
    		{
        	    mShouldExit = true;       
        	    mDrawThreadLockObject.notifyAll();
    		}
        }       
    } 
       
    /**
     * Until EGL is ready the thread always waits for a notify first, so setup happens on the pass
     * after the next requestDrawing. A wake without a pending draw, such as an exit request, just
     * loops back to the exit check.
     */
    private void onDrawing() throws InterruptedException
    { 
    	printLog(0,"onDrawing() in mEglInited = " + mEglInited + " mPreviewSurface = " + mPreviewSurface);
    	mbDrawThreadIsRunning=true;
    	while (true) {
        	synchronized(mDrawThreadLockObject) {
                    if (mShouldExit) {
                    	printLog(0,"onDrawing() thread exit");
                    	break;
                    }
                    
                    if (mNeedDrawing && mEglInited) 
                    {
                        // Fall through                       
                    }else  
                    {
                    	// Nothing to do, wait for messages.
                        mDrawThreadLockObject.wait();
                    }
                    
                } // synchronized
            
            if(mNeedDrawing)
            {
            	if(!mEglInited)
            	{
            		initEgl();
            	}
            	
				// The flag stays set while no surface could be built, for example before a new
				// preview surface arrives, so every frame tries again.
				if(mRecreateDisplaySurface)
				{
					createDisplaySurface();

					if(mDisplaySurface!=null)
						mRecreateDisplaySurface=false;
				}

				if(mbInputColorFormatChanged)
				{
					if(mRenderTool!=null)
						mRenderTool.setCurrentSrcDataType(this.getRenderToolSourceType(mInputVFrameColorFormat));

					mbInputColorFormatChanged=false;				
				}
				
				if(mbNeedUpdateRenderTool)
                {
                    this.updateArcRenderToolParams();

                    mbNeedUpdateRenderTool = false;
                }
                                   
                // The first-frame callback fires once, on the draw thread, before the first draw,
                // with the source size and rotation.
                if(this.mFirstFrameCallBack!=null && !this.mbFirstframe)
                {
                	mbFirstframe = true;
                	mFirstFrameCallBack.onFirstFrame(mSrcVideoWidth, mSrcVideoHeight, mImageRotation);
                }

            	drawFrame();				
            }		
            
            mNeedDrawing = false;                                  
            
        } // end while  
    	
    	// Teardown order: the timer, then all GL objects, the read-back buffer and the view
    	// callback. The running flag is cleared under the monitor so a later startDrawThread can
    	// start a new thread.
    	stopEncodeTimer();
    	
    	releaseEgl();      	  
    	
    	mFrameYUV=null;

    	this.removeVideoCanvasCallBack();
    	
    	synchronized(mDrawThreadLockObject) 
    	{   	 
	    	this.mShouldExit=false;
	    	mbDrawThreadIsRunning=false;
    	}
		
		if(this.mAppendedDrawFrameTasks!=null)
		{
			this.mAppendedDrawFrameTasks.clear();
		}
    }  	
    
    /**
     * Maps a pixel rectangle with y pointing down to clip-space corners. Example: portrait source
     * 1280x720 gives a 720x1280 frame; rectangle 90,90,180,180 maps x to -0.75 and -0.5, bottom y
     * to 0.71875 and top y to 0.859375.
     */
    private float[] calculateDisplayVertexCoord(Rect rec)
    {
    	int srcVideoWidth = this.mSrcVideoWidth;
    	int srcVideoHeight = this.mSrcVideoHeight;
    	if(!mbIsLandscape)   //竖屏情况
    	{
    		srcVideoWidth = this.mSrcVideoHeight;
    		srcVideoHeight = this.mSrcVideoWidth;
    	}

    	
    	printLog(0,"calculateDisplayVertexCoord rec.left = " + rec.left + "; rec.right = " + rec.right + "; rec.top = " + rec.top + "; rec.bottom = " + rec.bottom);
    	
    	float[] vertexCoord=new float[8];
    	vertexCoord[0] = -1.0f + 2.0f * ((float)rec.left / (float)srcVideoWidth);
    	vertexCoord[1] = 1.0f -  2.0f * ((float)rec.bottom/(float)srcVideoHeight);
    	vertexCoord[2] = -1.0f + 2.0f * ((float)rec.right/(float)srcVideoWidth);
    	vertexCoord[3] = 1.0f -  2.0f * ((float)rec.bottom/(float)srcVideoHeight);
    	vertexCoord[4] = -1.0f + 2.0f * ((float)rec.left / (float)srcVideoWidth);
    	vertexCoord[5] = 1.0f -  2.0f * ((float)rec.top/(float)srcVideoHeight);
    	vertexCoord[6] = -1.0f + 2.0f * ((float)rec.right/(float)srcVideoWidth);
    	vertexCoord[7] = 1.0f -  2.0f * ((float)rec.top/(float)srcVideoHeight);   	
     	
    	printLog(0,"calculateDisplayVertexCoord vertexCoord[] = " + vertexCoord[0] + "," + vertexCoord[1] + "," + vertexCoord[2] + ","
    			 + vertexCoord[3] + "," + vertexCoord[4] + "," + vertexCoord[5] + "," + vertexCoord[6] + "," + vertexCoord[7]);
    	
    	return vertexCoord;   	
    }
    
    /**
     * Cover layout: the side that overflows is centred off the surface and cropped. Example:
     * surface 1080x2160, display 720x1280, fit height gives 1215 wide, rounded to 1212, x = -66,
     * then -64. Subtracting the remainder rounds toward zero to a multiple of 4. A zero display
     * size uses the whole surface.
     */
    private void setFillOutRect() {
        boolean bKeepAspectRatio = true;
        float fvw=mDisplayVideoWidth;
        float aspect=fvw/mDisplayVideoHeight;

        if(bKeepAspectRatio && aspect!=0)
        {
            fvw=Float.intBitsToFloat(mDisplayVideoHeight);
            fvw=aspect*fvw;
            mDisplayVideoWidth=Float.floatToIntBits(fvw);            
            
            Log.i(TAG, "setFillOutRect after adjuct aspect, w="+ mDisplayVideoWidth +",h="+mDisplayVideoHeight+" PreviewSurfaceWidth= "+mPreviewSurfaceWidth+" PreviewSurfaceHeight= "+mPreviewSurfaceHeight);
        }
        if(mDisplayVideoWidth==0 || mDisplayVideoHeight==0)
        {
            SetSurfaceRect(0, 0, mPreviewSurfaceWidth, mPreviewSurfaceHeight);            
            return;
        }

        int mX = 0;
        int mY = 0;
        int mWidth = 0;
        int mHeight = 0;
        if(mPreviewSurfaceWidth * mDisplayVideoHeight > mPreviewSurfaceHeight * mDisplayVideoWidth)
        {
            //fit width
            mWidth = mPreviewSurfaceWidth;
            mHeight = (mDisplayVideoHeight * mWidth) / mDisplayVideoWidth;
            if (mHeight % 4 != 0)
            {
            	mHeight = (mHeight - (mHeight % 4));
            }
        }
        else
        {
            //fit height
            mHeight = mPreviewSurfaceHeight;
            mWidth = (mDisplayVideoWidth * mHeight) / mDisplayVideoHeight;
            if (mWidth % 4 != 0)
            {
                mWidth = (mWidth - (mWidth % 4));
            }   
        }
        
        mX = (mPreviewSurfaceWidth - mWidth) / 2;
        mY = (mPreviewSurfaceHeight - mHeight) / 2;
        
        if (mX % 4 != 0)
        {
            mX = (mX - (mX % 4));
        }
        
        if (mY % 4 != 0)
        {
            mY = (mY - (mY % 4));
        }
        
        Log.i(TAG, "setFillOutRect "+ mX + ", " + mY +", " + mWidth +"x"+ mHeight);
        
        SetSurfaceRect(mX, mY, mWidth, mHeight);
    }

    /**
     * Contain layout: the frame fits inside the surface, with bars on the other axis. Example:
     * surface 1080x2160, display 720x1280, fit width gives height 1920 and y = 120, so the
     * rectangle is 0,120,1080x1920.
     */
    private void setFillInRect() {
        boolean bKeepAspectRatio = true;
        float fvw=mDisplayVideoWidth;
        float aspect=fvw/mDisplayVideoHeight;

        if(bKeepAspectRatio && aspect!=0)
        {
            fvw=Float.intBitsToFloat(mDisplayVideoHeight);
            fvw=aspect*fvw;
            mDisplayVideoWidth=Float.floatToIntBits(fvw);            
            
            Log.i(TAG, "setFillInRect: after adjuct aspect, w="+ mDisplayVideoWidth +",h="+mDisplayVideoHeight+" PreviewSurfaceWidth= "+mPreviewSurfaceWidth+" PreviewSurfaceHeight= "+mPreviewSurfaceHeight);
        }
        if(mDisplayVideoWidth==0 || mDisplayVideoHeight==0)
        {
            SetSurfaceRect(0, 0, mPreviewSurfaceWidth, mPreviewSurfaceHeight);            
            return;
        }

        int mX = 0;
        int mY = 0;
        int mWidth = 0;
        int mHeight = 0;
        
        if(mPreviewSurfaceWidth * mDisplayVideoHeight > mPreviewSurfaceHeight * mDisplayVideoWidth)
        {
            //fit height
            mHeight = mPreviewSurfaceHeight;
            mWidth = (mDisplayVideoWidth * mHeight) / mDisplayVideoHeight;
            
            if (mWidth % 4 != 0)
            {
                mWidth = (mWidth - (mWidth % 4));
            }
        }
        else
        {
            //fit width
            mWidth = mPreviewSurfaceWidth;
            mHeight = (mDisplayVideoHeight * mWidth) / mDisplayVideoWidth;
            
            if (mHeight % 4 != 0)
            {
            	mHeight = (mHeight - (mHeight % 4));
            }
        }
        
    
        
        mX = (mPreviewSurfaceWidth - mWidth) / 2;
        mY = (mPreviewSurfaceHeight - mHeight) / 2;
        
        if (mX % 4 != 0)
        {
            mX = (mX - (mX % 4));
        }
        
        if (mY % 4 != 0)
        {
            mY = (mY - (mY % 4));
        }
        
        Log.i(TAG, "setFillInRect: "+ mX + ", " + mY +", " + mWidth +"x"+ mHeight);
        
        SetSurfaceRect(mX, mY, mWidth, mHeight);
    }

    private void setFullRect() {

    	SetSurfaceRect(0, 0, mPreviewSurfaceWidth, mPreviewSurfaceHeight);       
    }

	public void openLog(boolean bOpenLog)
	{
		bOpenLogOutput = bOpenLog;
	}

	/**
	 * The values are stored without a lock and take effect on the next preview draw.
	 */
	public void SetSurfaceRect(int x, int y, int width, int height)
    {
		
        Log.d(TAG, "display-mode lp: "+x+" "+y+" "+width+" "+height);
        mCropX=x;
        mCropY=y;
        mCropW=width;
        mCropH=height;        
    }
      
	/**
	 * Camera and screen sources turn the frame to the screen orientation first. Nothing is
	 * recomputed until both the frame size and the surface size are known, and unknown modes fall
	 * back to cover.
	 */
	public void setLocalDisplayMode(int displayMode)
	{
		this.mDisplayMode=displayMode;		

		if(mSourceType==1 || mSourceType==2)
		{
			if(isScreenLandScape())
			{
				mDisplayVideoWidth = mSrcVideoWidth;
				mDisplayVideoHeight = mSrcVideoHeight;								
			}else 
			{
				mDisplayVideoWidth = mSrcVideoHeight;
				mDisplayVideoHeight = mSrcVideoWidth;								
			}
		}else
		{	
			mDisplayVideoWidth = mSrcVideoWidth;
			mDisplayVideoHeight = mSrcVideoHeight;
		}	
		
		if(mDisplayVideoWidth!=0 && mDisplayVideoHeight!=0 && mPreviewSurfaceWidth!=0 && mPreviewSurfaceHeight!=0)
		{
			switch (mDisplayMode)
			{
				case 1:
		    		setFillInRect();
		    		break;
				case 2:	
					setFillOutRect();
					break;
				case 3:
					setFullRect();
					break;
				default:
					setFillOutRect();
					break;
			}
		}		
	}

	/**
	 * The margin is width/(2*scale) and the square's side is width/scale, in oriented pixels with
	 * y pointing down. Types: 1 top-left, 3 bottom-left, 4 bottom-right, 5 centre, anything else
	 * top-right. For 720x1280 at scale 8, the margin is 45 and the side 90, so type 4 gives
	 * 585,1145 to 675,1235.
	 */
	private void calcWaterMarkPostion(Rect rec,int type,int widthScale)
	{
		if(rec==null)
			return;
		
		int srcVideoWidth = this.mSrcVideoWidth;
		int srcVideoHeight = this.mSrcVideoHeight;;
		if(mSourceType == 1 || mSourceType == 2)
		{
			if(isScreenLandScape())
			{
				srcVideoWidth = this.mSrcVideoWidth;
				srcVideoHeight = this.mSrcVideoHeight;;				
			}else 
			{
				srcVideoWidth = this.mSrcVideoHeight;
				srcVideoHeight = this.mSrcVideoWidth;			
			}
		}else
		{	
			srcVideoWidth = this.mSrcVideoWidth;
			srcVideoHeight = this.mSrcVideoHeight;
		}		
		
		// imgWidth is the margin to the frame edge, imgHeight the side length of the square mark
		int imgWidth = srcVideoWidth/(widthScale*2);
		int imgHeight = srcVideoWidth/widthScale;
		
		switch (type) 
		{
		case 1:
			rec.left = imgWidth;
			rec.top = imgWidth;
			rec.right= imgWidth + imgHeight;		
			rec.bottom = imgWidth + imgHeight;
			break;
		case 3:
			rec.left = imgWidth;
			rec.top = srcVideoHeight - imgWidth - imgHeight;
			rec.right= imgWidth + imgHeight;		
			rec.bottom =  srcVideoHeight - imgWidth;
			break;
		case 4:
			rec.left = srcVideoWidth - imgWidth - imgHeight;
			rec.top = srcVideoHeight - imgWidth - imgHeight;
			rec.right= srcVideoWidth - imgWidth;		
			rec.bottom =  srcVideoHeight - imgWidth;
			break;
		case 5:
			rec.left = (srcVideoWidth - imgHeight)/2;
			rec.top = (srcVideoHeight - imgHeight)/2;
			rec.right= rec.left + imgHeight;		
			rec.bottom =  rec.top + imgHeight;
			break;
		case 2:
		default:
			rec.left = srcVideoWidth - imgWidth - imgHeight;
			rec.top = imgWidth;
			rec.right= srcVideoWidth - imgWidth;		
			rec.bottom = imgWidth + imgHeight;
			break;
		}		 
		
	}
	/**
	 * Same pixel-to-clip mapping as calculateDisplayVertexCoord, writing into the caller's array
	 * and using the orientation rule of calcWaterMarkPostion.
	 */
	private void calcWaterMarkVertices(Rect rec,float[] vertices)
	{
		int srcVideoWidth = this.mSrcVideoWidth;
		int srcVideoHeight = this.mSrcVideoHeight;;
		if(mSourceType == 1 || mSourceType == 2)
		{
			if(isScreenLandScape())
			{
				srcVideoWidth = this.mSrcVideoWidth;
				srcVideoHeight = this.mSrcVideoHeight;;				
			}else 
			{
				srcVideoWidth = this.mSrcVideoHeight;
				srcVideoHeight = this.mSrcVideoWidth;			
			}
		}else
		{	
			srcVideoWidth = this.mSrcVideoWidth;
			srcVideoHeight = this.mSrcVideoHeight;
		}	
		
		vertices[0] = -1.0f + 2.0f * ((float)rec.left  / (float)srcVideoWidth);
		vertices[1] = 1.0f -  2.0f * ((float)rec.bottom/(float)srcVideoHeight);
		vertices[2] = -1.0f + 2.0f * ((float)rec.right  / (float)srcVideoWidth);
		vertices[3] = 1.0f -  2.0f * ((float)rec.bottom/(float)srcVideoHeight);
		vertices[4] = -1.0f + 2.0f * ((float)rec.left  / (float)srcVideoWidth);
		vertices[5] = 1.0f -  2.0f * ((float)rec.top/(float)srcVideoHeight);
		vertices[6] = -1.0f + 2.0f * ((float)rec.right  / (float)srcVideoWidth);
		vertices[7] = 1.0f -  2.0f * ((float)rec.top/(float)srcVideoHeight);		 			
	}

	/**
	 * The result comes from mInputVFrameColorFormat; any unlisted value falls back to NV21.
	 */
	private ArcRenderTool.SourceType getRenderToolSourceType(int sourceDataFormat)
	{
		ArcRenderTool.SourceType sourceType = ArcRenderTool.SourceType.NV21BUFFER;
		if(mInputVFrameColorFormat == 4099)
		{
			sourceType = ArcRenderTool.SourceType.NV21BUFFER;
		}else if(mInputVFrameColorFormat == 4098)
		{
			sourceType = ArcRenderTool.SourceType.I420BUFFER;
		}else if(mInputVFrameColorFormat == 4100)
		{
			sourceType = ArcRenderTool.SourceType.RGBA8888BUFFER;
		}else if(mInputVFrameColorFormat == 4101)
		{
			sourceType = ArcRenderTool.SourceType.RGB565BUFFER;
		}
		
		return sourceType;
	}
	/**
	 * Vertex buffers are rebuilt only once the program is built; this must run on the draw thread.
	 */
	private void setWaterMarkVertices(float[] watermarkVertices)
	{
		if(watermarkVertices==null)
			return;
		
		if(mWaterMarkProgram!=null && mWaterMarkProgram.isProgramBuilt())		
		{
			mWaterMarkProgram.createBuffers(watermarkVertices);
		}
	}
	private void setWaterMarkVerticesLogo(float[] watermarkVertices)
	{
		if(watermarkVertices==null)
			return;
		
		if(mWaterMarkProgramLogo !=null && mWaterMarkProgramLogo.isProgramBuilt())		
		{
			mWaterMarkProgramLogo.createBuffers(watermarkVertices);
		}
	}
	
	/**
	 * Builds nothing until a watermark bitmap is set; the vertices come from the static array.
	 */
	private void createWaterMarkProgram()
	{
		if(mWaterMarkProgram==null)
		{
			if(mWaterMarkBitmap!=null)
			{
				mWaterMarkProgram=new WaterMarkRenderProgram(mWaterMarkBitmap,false);
				if(mWaterMarkProgram.isProgramBuilt())
				{
					mWaterMarkProgram.createBuffers(mWaterMarkVertices);		
				}
			}						
		}				
	}
	int drawTime = 0;
	int drawCont = 0;
	
	/**
	 * NV21 holds a full luma plane plus interleaved chroma of w*h/2 bytes. For 1280x720 that is
	 * 921,600 and 460,800 bytes. The black planes are built only when missing.
	 */
	private void initYUVBuffer()
	{
		if(mSrcVideoWidth!=0 && mSrcVideoHeight!=0)
		{
			int yarraySize = mSrcVideoWidth * mSrcVideoHeight;
			int uvarraySize = yarraySize / 4;
			printLog(0,"initYUVBuffer() yarraySize = " + yarraySize + ", uvarraySize = " + uvarraySize);
			synchronized(this)
			{
				mFrame_Y=ByteBuffer.allocate(yarraySize);	
				mFrameUV=ByteBuffer.allocate(uvarraySize * 2);	
				
				if(mBlack_YFrame == null)
                {
                    mBlack_YFrame = new byte[yarraySize];
                    for(int i = 0; i < mBlack_YFrame.length; i ++)
                    {
                        mBlack_YFrame[i] = (byte)0;   
                    }
                }
				 
                if(mBlack_UVFrame == null)
                {
                    mBlack_UVFrame = new byte[uvarraySize * 2];  
                    for(int i = 0; i < mBlack_UVFrame.length; i ++)
                    {
                        mBlack_UVFrame[i] = (byte)128;
                    }
                }
			}
		}
	}

	 /**
	  * An unknown colour format copies nothing, so the previous planes stay in place.
	  */
	 private void prepareImgData(byte[] data)
	    {
	        switch (mInputVFrameColorFormat) 
	        {
	        case 4099:
	            getYUV_NV21_Data(data);
	            break;
	        case 4098:
	            getYUV_I420_Data(data);
	            break;
	        case 4100:
	            getRGBAData(data);
	            break;
			case 4101:
				getRGB565Data(data);
				break;
	        }
	    }
	

	/**
	 * Each black plane is built only when absent.
	 */
	private void initNV21BlackFrameBuffer()
	{
	
		if(mSrcVideoWidth!=0 && mSrcVideoHeight!=0)
		{
			int yarraySize = mSrcVideoWidth * mSrcVideoHeight;
			int uvarraySize = yarraySize / 4;
			
			if(mBlack_YFrame == null)
            {
                mBlack_YFrame = new byte[yarraySize];
                for(int i = 0; i < mBlack_YFrame.length; i ++)
                {
                    mBlack_YFrame[i] = (byte)0;   
                }
            }
			 
            if(mBlack_UVFrame == null)
            {
                mBlack_UVFrame = new byte[uvarraySize * 2];  
                for(int i = 0; i < mBlack_UVFrame.length; i ++)
                {
                    mBlack_UVFrame[i] = (byte)128;
                }
            }	
		}
	}
	private void initNV21Buffer()
    {
        if(mSrcVideoWidth!=0 && mSrcVideoHeight!=0)
        {
            int yarraySize = mSrcVideoWidth * mSrcVideoHeight;
            int uvarraySize = yarraySize / 4;
            printLog(0,"initYUVBuffer() yarraySize = " + yarraySize + ", uvarraySize = " + uvarraySize);
            synchronized(this)
            {
                mFrame_Y=ByteBuffer.allocate(yarraySize); 
                mFrameUV=ByteBuffer.allocate(uvarraySize * 2);  
            }
        }
        
        initNV21BlackFrameBuffer();
    }
	/**
	 * Buffers are reallocated when the frame size no longer matches their capacity. The input must
	 * hold w*h*3/2 bytes: for 640x480, luma is 307,200 bytes and chroma the next 153,600.
	 * Positions are reset to 0 so the upload reads from the start.
	 */
	private void getYUV_NV21_Data(byte[] data)
    {      
        if(mFrame_Y==null || mFrameUV==null || this.bImageSizeChanged
                || mFrame_Y.capacity() != mSrcVideoWidth * mSrcVideoHeight)
        {   
            initNV21Buffer();
        }
        mFrame_Y.clear();   
        mFrameUV.clear();
        
        printLog(0,"prepareImgData in datalen = " + data.length);

        int yarraySize = mSrcVideoWidth * mSrcVideoHeight;
        int uvarraySize = yarraySize / 4;
        
        if(mEnableBlackFrame)
        {

            if(mBlack_UVFrame == null)
            {
                mBlack_UVFrame = new byte[uvarraySize * 2];  
                for(int i = 0; i < mBlack_UVFrame.length; i ++)
                {
                    mBlack_UVFrame[i] = (byte)128;
                }
            }
            
            if(mBlack_YFrame == null)
            {
                mBlack_YFrame = new byte[yarraySize];
                for(int i = 0; i < mBlack_YFrame.length; i ++)
                {
                    mBlack_YFrame[i] = (byte)0;   
                }
            }
            
            mFrame_Y.put(mBlack_YFrame,0,yarraySize);
            mFrameUV.put(mBlack_UVFrame,0,uvarraySize * 2);
        }else
        {
            mFrame_Y.put(data,0,yarraySize);
            mFrameUV.put(data,yarraySize,uvarraySize * 2);
        }
        mFrame_Y.position(0);
        mFrameUV.position(0);
    }
    
    

	private void initI420Buffer()
    {
        if(mSrcVideoWidth!=0 && mSrcVideoHeight!=0)
        {
            int yarraySize = mSrcVideoWidth * mSrcVideoHeight;
            int uvarraySize = yarraySize / 4;
            synchronized(this)
            {
                mFrame_Y=ByteBuffer.allocate(yarraySize);
                mFrame_U=ByteBuffer.allocate(uvarraySize); 
                mFrame_V=ByteBuffer.allocate(uvarraySize); 
            }
        }
    }

    /**
     * I420 keeps the planes one after another: for 640x480, U starts at 307,200 and V at 384,000,
     * each 76,800 bytes long.
     */
    private void getYUV_I420_Data(byte[] data)
    {
        if(mFrame_Y==null || mFrame_U==null || mFrame_V==null || this.bImageSizeChanged
                || mFrame_Y.capacity() != mSrcVideoWidth * mSrcVideoHeight)
        {   
            initI420Buffer();
        }  
        mFrame_Y.clear();   
        mFrame_U.clear();
        mFrame_V.clear();
        
        int yarraySize = mSrcVideoWidth * mSrcVideoHeight;
        int uvarraySize = yarraySize / 4;
        
        mFrame_Y.put(data,0,yarraySize);
        mFrame_U.put(data,yarraySize,uvarraySize);
        mFrame_V.put(data,yarraySize + uvarraySize,uvarraySize);
        mFrame_Y.position(0);
        mFrame_U.position(0);
        mFrame_V.position(0);
    }
    
	/**
	 * Shared by the RGBA and RGB565 paths; the size passed in decides the capacity.
	 */
	private void initRGBABuffer(int len) {

		synchronized(this)
		{
			mFrame_RGB=ByteBuffer.allocate(len);
		}
	}

	/**
	 * RGBA uses 4 bytes per pixel, so 1280x720 needs 3,686,400 bytes; RGB565 below uses 2.
	 */
	private void getRGBAData(byte[] data)
	{			
		int iLen = mSrcVideoWidth * mSrcVideoHeight * 4;
		if(mFrame_RGB==null || this.bImageSizeChanged || mFrame_RGB.capacity() != iLen){		
			initRGBABuffer(iLen);
		}

		mFrame_RGB.clear();	
	    mFrame_RGB.put(data,0,iLen); 
	    mFrame_RGB.position(0);
	}

	private void getRGB565Data(byte[] data)
	{
		int iLen = mSrcVideoWidth * mSrcVideoHeight * 2;
		if(mFrame_RGB==null || this.bImageSizeChanged || mFrame_RGB.capacity() != iLen){
			initRGBABuffer(iLen);
		}

		mFrame_RGB.clear();
		mFrame_RGB.put(data,0,iLen);
		mFrame_RGB.position(0);
	}
	/**
	 * Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE; a missing context reads as
	 * portrait.
	 */
	private boolean isScreenLandScape()
	{	
		if(mContext==null)
			return false;
		Configuration mConfiguration = mContext.getResources().getConfiguration(); 
		int configOri = mConfiguration.orientation; 			
		if(configOri == 2){					
			return true;
		}else{
			return false;
		}
	}	
	
	private void enableWaterMark(boolean enable)
	{
		this.mEnableWaterMark=enable;		
	}
	
	public void enableWaterMarkLogo(boolean enable)
	{
		this.mEnableWaterMarkLogo=enable;		
	}

	/**
	 * Rejected rectangles are ignored silently. The bitmap counts as changed by equals. The stored
	 * rectangle is applied once on the draw thread, replacing the computed position.
	 */
	public void setWaterMark(Bitmap watermark, Rect rec)
	{	
		if(!this.CheckDisplayRec(rec))
			return;
		
		if(mWaterMarkBitmap==null || (mWaterMarkBitmap!=null && !mWaterMarkBitmap.equals(watermark)))
		{		
			mbWaterMarkImageChanged = true;
		}
		
		if(mWaterMarkRect==null || (this.mWaterMarkRect.left != rec.left || this.mWaterMarkRect.right != rec.right || this.mWaterMarkRect.top != rec.top || this.mWaterMarkRect.bottom != rec.bottom))
		{
			this.mbWaterMarkPositionChanged = true;
		}
		
		this.mWaterMarkBitmap=watermark;	
		this.mWaterMarkRect=rec;
	}
	
	/**
	 * The position is always marked dirty, so the draw thread recomputes it at scale 8 even when
	 * the type is unchanged.
	 */
	public void setWaterMark(Bitmap watermark,int postion)
	{
		if(watermark==null)
			return;
		
		if(mWaterMarkBitmap==null || (mWaterMarkBitmap!=null && !mWaterMarkBitmap.equals(watermark)))
		{
			mbWaterMarkImageChanged = true;
		}
		
		this.mWaterMarkBitmap=watermark;
		this.mWaterMarkPositionType = postion;
		this.mbWaterMarkPositionChanged=true;
	}
	
	/**
	 * Marks the logo dirty; the draw thread then builds or rebuilds its program and places it at
	 * scale 2.
	 */
	public void setWaterMarkLogo(Bitmap watermark,int postion)
	{
		if(watermark==null)
			return;
		
		this.mWaterMarkBitmapLogo = Bitmap.createScaledBitmap(watermark, watermark.getWidth(),
				watermark.getHeight(), false);		
			
		this.mWaterMarkLogoPositionType = postion;
		this.mbWaterMarkLogoChanged=true;		
	}	
	

	/**
	 * Rejects null, negative or inverted rectangles. Bounds are checked against the frame turned
	 * to screen orientation only once a frame size is known: for a 1280x720 portrait source, right
	 * must not exceed 720 and bottom must not exceed 1280.
	 */
	private boolean CheckDisplayRec(Rect rec)
	{
		int srcVideoWidth = this.mSrcVideoWidth;
		int srcVideoHeight = this.mSrcVideoHeight;
		if(!isScreenLandScape())
		{
			srcVideoWidth = this.mSrcVideoHeight;
			srcVideoHeight = this.mSrcVideoWidth;
		}				
				
		if(rec==null)
			return false;
		else if(rec.left < 0 || rec.right < 0 || rec.bottom < 0 || rec.top < 0
		   || rec.right < rec.left || rec.bottom < rec.top)
			return false;
		else if(srcVideoWidth >0 && srcVideoHeight>0)
		{
			if(rec.right > srcVideoWidth || rec.bottom > srcVideoHeight)
				return false;
		}	
		
		return true;
	}
	
	/**
	 * The flag is stored, and it reaches the render tool only if that already exists.
	 */
	public void enableFilter(boolean enable)
	{
		mGpuFilterEnable = enable;
		
		if(mRenderTool!=null)	
			mRenderTool.enableFilters(mGpuFilterEnable);	
	}
		
	/**
	 * Like the colour setters below, this is forwarded only once the draw thread has built the
	 * render tool; calls before the first frame are dropped.
	 */
	public void setRed(int level)
	{
		if(mRenderTool!=null)
		{
			this.mRenderTool.setRedEffect(level);
		}
	}

	public void setGreen(int level)
	{}

	public void setBlue(int level)
	{}
	/**饱和度**/
	public void setSaturation(int level)
	{		
		if(mRenderTool!=null)
		{		
			mRenderTool.setSaturation(level);
		}
	}
	/**对比度**/
	public void setContrast(int level)
	{
		if(mRenderTool!=null)	
		{	
			mRenderTool.setContrast(level);
		}
	}
	/**曝光度**/
	public void setExposureEx(int level)
	{	
		if(mRenderTool!=null)
		{
			mRenderTool.setExposure(level);	
		}
	}
	/**色温**/
	public void setTemperature(int level)
	{		
		if(mRenderTool!=null)	
		{
			mRenderTool.setColorTemperature(level);
		}
	}
	/**色调**/
	public void setTint(int level)
	{		
		if(mRenderTool!=null)	
		{
			mRenderTool.setColorTint(level);
		}
	}

	/**亮度**/
	public void setBrightness(int level)
	{		
		if(mRenderTool!=null)	
		{
			mRenderTool.setBrightless(level);
		}
	}
	/** 锐度 **/
	public void setSharpness(int level)
	{
	}
	public void setGamma(int level)
	{
	}

	/**
	 * Passed to the render tool each time face points are updated; a frame without a face sends
	 * 0,0 instead.
	 */
	int eyeScale = 0;
	int faceScale = 50;

	public void setEyeScale(int scale)
	{
		eyeScale = scale;
	}

	public void setFaceScale(int scale)
	{
		faceScale = scale;
	}
	
	/**
	 * Landmarks are normalised to 0..1 by the image size. Eye A is point 96 plus points 51 to 62,
	 * eye B is point 95 plus points 39 to 50, and the outline is points 4 to 14, so at least 97
	 * points are needed. The aspect ratio is height/width, for example 720/1280 = 0.5625.
	 */
	public void setFaceDeformationParams(int imageWidth,int imageHeight,Point[] facePointPositions) 
	{	
		if(facePointPositions!=null)
		{
			float[] eyePointsA = new float[26];
			float[] eyePointsB = new float[26];
			float[] outlinePoints = new float[22];

			eyePointsA[0] = getX(facePointPositions[96].x, imageWidth);
			eyePointsA[1] = getY(facePointPositions[96].y, imageHeight);
			eyePointsB[0] = getX(facePointPositions[95].x, imageWidth);
			eyePointsB[1] = getY(facePointPositions[95].y, imageHeight);

			for(int i = 1; i <= 12; i ++)
			{
				eyePointsA[i * 2] = getX(facePointPositions[i + 50].x, imageWidth);
				eyePointsA[i * 2 + 1] = getY(facePointPositions[i + 50].y, imageHeight);
				eyePointsB[i * 2] = getX(facePointPositions[i + 38].x, imageWidth);
				eyePointsB[i * 2 + 1] = getY(facePointPositions[i + 38].y, imageHeight);
			}

			for(int i = 0; i < outlinePoints.length / 2; i ++)
			{
				outlinePoints[i * 2] = getX(facePointPositions[i + 4].x, imageWidth);
				outlinePoints[i * 2 + 1] = getY(facePointPositions[i + 4].y, imageHeight);
			}

			float aspectRatio = (float)((double)imageHeight * 1.0 / (double)imageWidth);
			printLog(0,"setFaceDeformationParams eyeScale = " + eyeScale + ", faceScale = " + faceScale);

			if(mRenderTool!=null)
			{
				mRenderTool.setAspectRatio(aspectRatio);
				mRenderTool.setScale(eyeScale, faceScale);
				mRenderTool.updateFaceContour(eyePointsA, eyePointsB, outlinePoints);
			}
			return;
		}

		if(mRenderTool!=null)
		{
			mRenderTool.setScale(0, 0);
		}
	}

	/**
	 * For example, x 640 on a 1280-wide image gives 0.5; getY divides by the height the same way.
	 */
	private float getX(int currentX,int imageWidth) {

		return (currentX * 1.0f / imageWidth);
	}
	private float getY(int currentY,int imgHeight) {

		return (currentY * 1.0f / imgHeight);
	}
	
	public void setRenderResultListener(OnRenderResultListener listener){
		if(mRenderTool != null)
		{
			mRenderTool.setRenderResultListener(listener);
		}
	}
	
	public void setRedColorLevel(int level)
	{
		if(mRenderTool != null)
		{
			mRenderTool.setRedColorLevel(level);
		}
	}
	
	public void setGreenColorLevel(int level)
	{
		if(mRenderTool != null)
		{
			mRenderTool.setGreenColorLevel(level);
		}
	}
	
	public void setBlueColorLevel(int level)
	{
		if(mRenderTool != null)
		{
			mRenderTool.setBlueColorLevel(level);
		}
	}
	
	public void setColorLevelAdjust(int level)
	{
		if(mRenderTool != null)
		{
			mRenderTool.setColorLevelAdjust(level);
		}
	}
	
	public void set2DStickerResPath(String resPath)
	{
		if (mRenderTool != null) 
		{
			mRenderTool.setContext(mContext);
			mRenderTool.set2DStickerResPath(resPath);
		}
	}

	/**
	 * Returns -1 while there is no render tool; otherwise it returns the instance id that
	 * removeFilter takes.
	 */
	public int addFilter(int filterType)
	{
		int iInstID=-1;
		if (mRenderTool!=null) 
		{
			iInstID=mRenderTool.addFilter(ArcGPUBaseFilter.ProgramTextureType.TEXTURE_2D, filterType);
		}
		return iInstID;
	}

	public void removeFilter(int instID)
	{
		if (mRenderTool!=null) 
		{
			mRenderTool.removeFilter(instID);
		}
	}

	public int addPluginFilter(Object param)
    {
        int iInstID=-1;
        if (mRenderTool!=null)
        {
            iInstID=mRenderTool.addPluginFilter(param);
        }

        return iInstID;
    }

    public void removePluginFilter(Object param)
    {
        if (mRenderTool!=null)
        {
            mRenderTool.removePluginFilter(param);
        }
    }
	/************face beauty config*********************/

	public boolean isEnableRecorder()
	{
		return mConfigRecorderEnabled;
	}
	
	public void setEnableRecorder(boolean enable)
    {
    	mConfigRecorderEnabled = enable;
    }

	public boolean isEnableSaveToMP4()
	{
		return mConfigSaveToMp4Enabled;
	}

	public void setEnableSaveToMP4(boolean enable)
	{
		mConfigSaveToMp4Enabled = enable;
	}


    public boolean isEnableFaceBeauty()
    {
    	return mConfigFaceBeautyEnabled;
    }
    
    /**
     * Must be true before enableFaceBeauty is called; otherwise that call returns 40046.
     */
    public void setEnableFaceBeauty(boolean enable)
    {
    	mConfigFaceBeautyEnabled = enable;
    }
    
    public boolean isEnableFaceContour()
    {
    	return mConfigFaceContourEnabled;
    }
    
    public void setEnableFaceContour(boolean enable)
    {
    	mConfigFaceContourEnabled = enable;
    }
    
    
    
    public boolean isEnableSticker()
    {
    	return mConfigStickerEnabled;
    }
    
    /**
     * The sticker, eye and deformation flags are read only when initEgl builds the render tool, so
     * later changes leave an existing tool as it is.
     */
    public void setEnableSticker(boolean enable)
    {
    	mConfigStickerEnabled = enable;
    }
    
    public boolean isEnableEyeFilter()
    {
    	return mConfigEyeFilterEnabled;
    }
    
    public void setEnableEyeFilter(boolean enable)
    {
    	mConfigEyeFilterEnabled = enable;
    }
    
    public boolean isEnableFaceDeformFilter()
    {
    	return mConfigFaceDeformFilterEnabled;
    }
    
    public void setEnableFaceDeformFilter(boolean enable)
    {
    	mConfigFaceDeformFilterEnabled = enable;
    }

	private boolean bOpenLogOutput = false;
	/**
	 * surfaceCreated refreshes the preview surface and size under mStateLock. surfaceDestroyed
	 * only logs; releasing the display surface is left to surfaceDestory.
	 */
	SurfaceHolder.Callback mViewCallback=new SurfaceHolder.Callback() {			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {

				printLog(0,"Local surface destory!");
			 
			}			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				printLog(0,"Local surface created!");
								
				if(mVideoCanvas==null)	
				{
					printLog(0,"error, please setupLocalVideoCanvas first!");
					return;
				}				
				mStateLock.lock();
				mPreviewSurface=mVideoCanvas.getView().getHolder().getSurface();
			    mPreviewSurfaceWidth=mVideoCanvas.getView().getWidth();
			    mPreviewSurfaceHeight=mVideoCanvas.getView().getHeight();
			    
			    printLog(0,"setPreviewSurface mPreviewSurfaceWidth = " + mPreviewSurfaceWidth + ", mPreviewSurfaceHeight = " + mPreviewSurfaceHeight);
			    
				mStateLock.unlock();
		
			}			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,
					int height) {

				printLog(0,"Local surface changed!");

			}
		};

	/**
	 * Frame arrival times for the fps estimate in sendVideoFrame; cleared every 51 entries.
	 */
	ArrayList<Long> mTimeStamps = new ArrayList<>();
}
