/*
 * Wraps the legacy android.hardware.Camera API in a process-wide singleton that opens a camera by
 * facing, applies preview settings and delivers NV21 preview frames either to an app callback or,
 * when none is set, to an ArcRender. The usual order is openCamera, then openPreview, which
 * applies parameters, display orientation, EGL/SurfaceTexture setup and the buffered frame
 * callback before starting preview; closePreview or releaseCamera undo it. Most setters re-read
 * mParameters from the open camera, change it and write it back, so the field is a shared,
 * frequently overwritten cache. mVideoWidth and mVideoHeight start as the requested size but can
 * be replaced by the size actually chosen, and the frame buffers are sized from them. Supported
 * sizes and fps ranges are cached in static fields and refilled on open.
 */
package com.talmerex.arccamera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.SurfaceTexture.OnFrameAvailableListener;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talmerex.arcrender.ArcRender;
import com.talmerex.arcrender.gles.EglCore;
import com.talmerex.arcrender.gles.Texture2dProgram;
import com.talmerex.arcrender.gles.WindowSurface;
import com.talmerex.commondef.ArcFrameDataCallBack;
import com.talmerex.commondef.ArcSize;
import com.talmerex.commondef.ArcVFrame;
import com.talmerex.commondef.CameraUtils;
import com.talmerex.commondef.DisplayUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArcCameraEx {
	private static final String TAG="ArcCameraEx";
	private Context mContext = null;
	private ArcRender mArcRender = null;
	private Camera mCamera = null;
	/**
	 * Volatile so the double-checked creation in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile ArcCameraEx mArcCamera = null;
	
	private Camera.CameraInfo mCameraInfo = null;
	/**
	 * Cached parameter object; most methods replace it with mCamera.getParameters() before
	 * changing it, and it may hold stale values after the camera is released.
	 */
	private Camera.Parameters mParameters = null;
	
	private EglCore mEglCore = null;
	private WindowSurface mWindowSurface = null;
	private SurfaceTexture mCameraTexture = null;
	private SurfaceTexture mWindSurfaceTexture = null;
	private int mCamSurfaceTextureId = -1;
	private int mWindSurfaceTextureId = -1;
	
	/**
	 * Degrees last passed to setDisplayOrientation; stamped on every frame and used by
	 * setFocusAreas to map touch points.
	 */
	private int mCameraRotate = 0;
	
	private int mFrameRate = 30;
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;
	private boolean mIsPreviewing = false;
	private int mOrientation = 0;
	private float mRatio = 0.0f;// 宽高比(长边/短边)
	private int mCurrentFps = 0;
	private int mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_FRONT; // 缺省是前置摄像头
	private boolean mEnableZoom = true;
	private boolean mbContinuousFoucs = true;
	private boolean mbOnFrameCallBackSetted = false; // 应用相关回调设置标志

	private int mExposureLevel = 0; // 曝光级别
	private int mMaxExposureValue = 0; // 系统提供的最大的EV 补偿值
	private int mMinExposureValue = 0; // 系统提供的最小的EV 补偿值
	/**
	 * Sum of the maximum and the magnitude of the minimum EV step, e.g. max 12 and min -12 give
	 * 24; setExposure and getCurrentExposureLevel map 0-100 onto it.
	 */
	private int mExposureRange = 0; // 系统提供的最大和最小的EV 总补偿值
	/**
	 * Static, so the filtered list outlives releaseCamera and switchCamera; openCamera overwrites
	 * it, getSupportPreviewSize only fills it when null.
	 */
	private static List<ArcSize> mSupportedPreviewSizes = null;
	/**
	 * Cached result of CameraUtils.getFixedPreviewFps; also static and refilled by openCamera.
	 */
	private static int[] mSupportedPreviewFps = null;

	private ArcVFrame mArcVFrame = null;  // 供app占用
	/**
	 * Guarded by mcbLockObject; when null, frames fall back to mArcRender.
	 */
	private ArcFrameDataCallBack mCameraFrameCallBack = null;
	/**
	 * Shared by setCameraDataCallBack and onPreviewFrame so a callback swap never interleaves with
	 * a delivery.
	 */
	private Object mcbLockObject = new Object();
	
	/**
	 * Arrival times in milliseconds used to log the measured preview rate; cleared after each
	 * measurement.
	 */
	ArrayList<Long> mTimeStamps = new ArrayList<Long>();
	
	// 调试用开关
	private boolean bOpenLogOutput = true;
	private static final int HANDLER_MSG_ONFRAMEAVAILABLE = 0x1001;
	
	String threadName = null;
	long threadId = 0;
	/**
	 * Three reusable NV21 buffers queued with addCallbackBuffer; the camera fills one per frame
	 * and it is re-queued after delivery.
	 */
	byte[] mPreviewBuffer0 = null;
	byte[] mPreviewBuffer1 = null;
	byte[] mPreviewBuffer2 = null;
	long mCostTime0 = 0;
	int mFrameCnt0 = 0;
	boolean mFirstTime = true;
	
	// 调试输出
	private void printLog(int level, String log) {
		// Every log call is gated by this one flag; level 1 goes to Log.e, any other level to
		// Log.i.
		if(!bOpenLogOutput) {
			return;
		}

		switch(level) {
		case 1: {
			Log.e(TAG, log);
			break;
		}
		default: {
			Log.i(TAG, log);			
		}	
		}
		return;
	}
	
	/**
	 * Pairs a supported-values list with the value picked from it by checkModeIsSupported.
	 */
	private class SupportedValues{
		SupportedValues(List<String> values2, String value2) {
			values = values2;
			selected_value = value2;
		}

		public List<String> values = null;
		public String selected_value = null;
	};
	
	private void dumpToFile(byte[] yuvbuff, int len) {
		File file = new File("/sdcard/camera"+".nv21");
		// Writes only when the file does not exist yet, so just the first dumped frame is kept;
		// later calls do nothing.
		if(!file.exists()) {
			try {
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				if(len > 0) {
					fos.write(yuvbuff, 0, len);
				}
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private ArcCameraEx(Context context) {
		mContext = context;
	};
	
	/**
	 * Only the Context from the first call is stored; later calls return the same instance and
	 * ignore their argument.
	 */
	public static ArcCameraEx getInstance(Context context)
	{
		if(null == mArcCamera) {
			synchronized(ArcCameraEx.class) {
				if(null == mArcCamera) {
					mArcCamera = new ArcCameraEx(context);
				}
			}
		}
		return mArcCamera;
	}
	
	/**
	 * 设置摄像头类型
	 * @param camerafacingtype 0: 后置摄像头，其它: 前置摄像头
	 */
	public void SetCameraFacingType(int camerafacingtype) {
		if(camerafacingtype != 0) { 
			mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_FRONT; //设置为前置摄像头
		}else {
			mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_BACK; //设置为后置摄像头
		}
	}
	
	public int getCameraFacingType() {
		// Camera.CameraInfo.CAMERA_FACING_BACK is 0, so any non-zero stored value is reported as
		// front-facing.
		if(mCameraFaceType != 0) { 
			return Camera.CameraInfo.CAMERA_FACING_FRONT;
		}else {
			return Camera.CameraInfo.CAMERA_FACING_BACK;
		}
	}
	
	// 业务应用打开摄相头，后面可根据业务调整参数
	public int openCamera(int videoWidth, int videoHeight, int framerate) {
		boolean bNeedChangeCameraType = false;
		int ret = 0;
		
		// An open camera returns 0 at once, without storing the new size or rate.
		if (mCamera != null) {
			return 0; //  已经创建好直接返回
		}
		
		mVideoWidth = videoWidth;
		mVideoHeight = videoHeight;
		mFrameRate = framerate;
		printLog(0, "openCamera mVideoWidth=" + mVideoWidth + "; mVideoHeight=" + mVideoHeight + "; mFrameRate=" + mFrameRate);
		
		Camera.CameraInfo tmpCameraInfo = new Camera.CameraInfo();
		int iCameraNum = Camera.getNumberOfCameras();
		int cameraId = -1;
		// Takes the first camera whose facing matches; tmpCameraInfo then holds that camera's info
		// and is kept in mCameraInfo.
		for (int i = 0; i < iCameraNum; ++i) {
			Camera.getCameraInfo(i, tmpCameraInfo);
			if (tmpCameraInfo.facing == mCameraFaceType) {
				cameraId = i;
				break;
			}
		}
		// No camera with the wanted facing: the stored facing is flipped and camera 0 is opened
		// instead, and the method later returns 1 to report the change.
		if((cameraId == -1) && (iCameraNum > 0)) {
			// 不能打开指定的摄像头，尝试另外一个双摄像头中的另外一个摄像头
			if(mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_BACK) {
				mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_FRONT;
			}else {
				mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_BACK;
			}
			cameraId = 0;
			bNeedChangeCameraType = true;
		}

		// cameraId stays -1 only when the device reports no cameras, which ends with -1 below; an
		// exception from Camera.open returns -3.
		if (cameraId != -1) {
			try {
				mCamera = Camera.open(cameraId);
			} catch (RuntimeException e) {
				e.printStackTrace();
				return -3;
			}
		}

		if (mCamera == null) {
			return -1; // 打开摄像头失败
		}

		mCameraInfo = tmpCameraInfo;
		mParameters = mCamera.getParameters();
		
		// Long side over short side, independent of orientation: 1280x720 and 720x1280 both give
		// about 1.778.
		mRatio = (float) mVideoWidth / mVideoHeight;
		if(mRatio < 1.0f) {
			mRatio = (float) mVideoHeight / mVideoWidth;
		}
		
		// The size list is static and is refilled from each camera as it is opened.
		{
			List<Size> cameraSize = mParameters.getSupportedPreviewSizes();
			mSupportedPreviewSizes = filterPreviewSize(cameraSize);
		}

		// The rate is scaled by 1000 before the lookup, e.g. 30 becomes 30000.
		mSupportedPreviewFps = CameraUtils.getFixedPreviewFps(mParameters, mFrameRate*1000);
		
		// find the preview size
		boolean bSizeSupported = false;
		
		// A size matches in either orientation, so a request of 720x1280 is accepted when 1280x720
		// is in the filtered list.
		Iterator<ArcSize> iter = mSupportedPreviewSizes.iterator();
		while (iter.hasNext()) {
			ArcSize szElem = iter.next();
			if (((szElem.getWidth() == mVideoWidth) && (szElem
					.getHeight() == mVideoHeight))
					|| ((szElem.getWidth() == mVideoHeight) && (szElem
							.getHeight() == mVideoWidth))) {
				bSizeSupported = true;
				break;
			}

		}

		// Because the list holds only the six sizes kept by filterPreviewSize, any other request
		// releases the camera and returns -2.
		if (!bSizeSupported) {
			mCamera.release();
			mCamera = null;
			ret = -2; // 摄像头不支持所设置的分辨率
		} else {
			if (bNeedChangeCameraType) {
				ret = 1; // 摄像头类型被更改
			} else {
				ret = 0; // 摄像头类型没有被更改
			}
		}

		return ret;
	}

	public void releaseCamera()
	{
		// The render is dropped even if no camera is open; switchCamera saves and restores it
		// around this call.
		mArcRender = null;
		if (mCamera != null) {
			printLog(0, "releaseCamera() IN");
			try {
				// The frame callback is removed before stopPreview and release so no frame reaches
				// buffers or textures being torn down; an exception here is ignored.
				if(mbOnFrameCallBackSetted) {
					mCamera.setPreviewCallback(null);
					mbOnFrameCallBackSetted = false;
				}
			}catch(Exception e) {
				
			}		
			mCamera.stopPreview();
			mCamera.release();
			mIsPreviewing = false;
			mCamera = null;
			// EGL and SurfaceTexture objects are released after the camera, so a new openPreview
			// rebuilds them.
			releaseSurfaceTexture();
			printLog(0, "releaseCamera -- done");
		}
	}
	
	public void setRender(ArcRender render) {
		mArcRender = render;
	}
	
	// 设置预览画面方向  orientation: 传进来的是界面旋转角度，可以是0,90,180,270
	public int openPreview(int orientation) {
		// Already previewing returns 0 without reapplying parameters or the new orientation.
		if(mIsPreviewing) {
			return 0;
		}
		
		printLog(0, "openPreview orientation = " + orientation);
		// Reopens with the last stored size and rate; its return code is not checked, only whether
		// a camera exists afterwards.
		if(mCamera == null) {
			openCamera(mVideoWidth,mVideoHeight,mFrameRate);
		}
		
		if (mCamera == null) {
			return -1;
		}
		
		// Parameters run first because setCameraPreviewSize may change mVideoWidth and
		// mVideoHeight, and setCameraTexture sizes the callback buffers from them.
		setCameraPreviewParms();
		setCameraDisplayOrientation(orientation);
		setCameraTexture(); // 设置camera预览数据回调
		
		printLog(0,"starting camera preview");
		try {
			// The texture must be attached before startPreview; an IOException is rethrown
			// unchecked.
			mCamera.setPreviewTexture(mCameraTexture);
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}
		mCamera.startPreview();
		mIsPreviewing = true;
		printLog(0,"starting camera preview SUCCESS");
		
		return 0;
	}
	
	/**
	 * 关闭预览
	 */
	public void closePreview() {
		// Only stops preview; the camera, textures and frame callback stay in place for the next
		// openPreview.
		if (mCamera != null) {
			mCamera.stopPreview();
			mIsPreviewing = false;
			printLog(0, "stopPreview -- done");
		}
	}
	
	/**
	 * 切换前置-》后置；后置-》前置
	 */
	public void switchCamera() {
		// Flips between 0 (back) and 1 (front) before the camera is reopened.
		if(mCameraFaceType != 0) {
			mCameraFaceType = 0;
		}else {
			mCameraFaceType = 1;
		}
		printLog(0, "mCameraFaceType = " + mCameraFaceType);
		
		// releaseCamera clears mArcRender, so it is held here and put back before reopening.
		ArcRender render = mArcRender;
		releaseCamera();
		mArcRender = render;
		// Reopens with the current size and rate and restores the orientation last stored by
		// setCameraDisplayOrientation.
		openCamera(mVideoWidth, mVideoHeight, mFrameRate);
		openPreview(mOrientation);
		
		return;
	}

	public void setCameraDisplayOrientation(int orientation) {
		int displayOri = 0;
		
		if(mCameraInfo == null) {
			printLog(0, "invalid param: mCameraInfo == null !");
			return;
		}
		
		if(mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
			// Front camera: e.g. sensor 270 and UI 90 give (270+90)%360 = 0, then (360-0)%360 = 0;
			// with UI 0 the sum is 270 and the mirrored result is 90.
			displayOri = (mCameraInfo.orientation + orientation) % 360;
			displayOri = (360-displayOri) % 360;  // compensate the mirror
		}else { // back-facing
			// Back camera: e.g. sensor 90 and UI 0 give (90-0+360)%360 = 90; adding 360 keeps the
			// result non-negative.
			displayOri = (mCameraInfo.orientation - orientation + 360) % 360;
		}
		printLog(0, "setCameraDisplayOrientation mCameraInfo.orientation = " + mCameraInfo.orientation + "; orientation = " + orientation + ";  degrees =" + displayOri);
		// 设置相机当前预览显示的方向
		if (mCamera != null) {
			mOrientation = orientation;
			mCamera.setDisplayOrientation(displayOri);
			mCameraRotate = displayOri;
		}
	}
	
	public int getCameraRotate() {
		return mCameraRotate;
	}
	
	public List<ArcSize> getSupportPreviewSize() {
		// The cached list is returned as is; it is rebuilt only when null.
		if (mSupportedPreviewSizes == null) {
			List<Size> cameraSize = null;
			
			// With no open camera, one with the wanted facing is opened just to read its sizes and
			// then released, leaving mCamera null again.
			if(mCamera == null) {
				Camera.CameraInfo tmpCameraInfo = new Camera.CameraInfo();
				int iCameraNum = Camera.getNumberOfCameras();
				for (int i = 0; i < iCameraNum; ++i) {
					Camera.getCameraInfo(i, tmpCameraInfo);
					if (tmpCameraInfo.facing == mCameraFaceType) {
						try {
							mCamera = Camera.open(i);
						} catch (RuntimeException e) {
							e.printStackTrace();
							return null;
						}
						break;
					}
				}
				
				// Camera.open() with no id opens the first back-facing camera and returns null
				// when there is none.
				if (mCamera == null) {
					printLog(1, "No front-facing camera found; opening default");
					try {
						mCamera = Camera.open(); // opens first back-facing camera
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}
				if (mCamera == null) {
					return null;
				}

				Camera.Parameters cameraParams = mCamera.getParameters();
				cameraSize = cameraParams.getSupportedPreviewSizes();
				mCamera.release();
				mCamera = null;
			}else {
				Camera.Parameters cameraParams = mCamera.getParameters();
				cameraSize = cameraParams.getSupportedPreviewSizes();
			}

			mSupportedPreviewSizes = filterPreviewSize(cameraSize);

			Iterator<ArcSize> iter = mSupportedPreviewSizes.iterator();
			while (iter.hasNext()) {
				ArcSize curSize = iter.next();
				printLog(0,"supported: " + curSize.getWidth() + "x"
						+ curSize.getHeight());
			}
		}

		return mSupportedPreviewSizes;
	}
	
	/**
	 * 设置摄像头相机的预览分辨率，当所设置的分辨率摄像不支持时，选取最接近的分辨率
	 * 
	 * @param width
	 *            当前相机需设成的分辨率宽
	 * @param height
	 *            当前相机需设成的分辨率高
	 * @return 实际预览分辨率与所设置的一致时返回 0，不一致时返回 2，无有效分辨率时返回 -2
	 */
	public int setCameraPreviewSize(int width, int height) {

		// Re-reads the live parameters; if that fails the previous cached object is used.
		try {
			if(mCamera != null) {
				mParameters = mCamera.getParameters();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		if (mParameters == null) {
			printLog(0, "mCamera.getParameters() failed!");
		}
		
		try {
			if(mSupportedPreviewSizes == null) {
				getSupportPreviewSize();
			}
			// Writes the chosen size into mParameters and into mVideoWidth and mVideoHeight;
			// exceptions here and in setParameters are only printed.
			choosePreviewSizeEx(mParameters, mSupportedPreviewSizes,
					width, height);
			
			if ((mCamera != null) && (mParameters != null)) {
				mCamera.setParameters(mParameters);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Syncs the stored size with whatever preview size the parameters now hold.
		if(mParameters != null) {
			Size sz = mParameters.getPreviewSize();
			String preSize = sz.width + "x" + sz.height;
			if ((mVideoWidth != sz.width) || (mVideoHeight != sz.height)) {
				mVideoHeight = sz.height;
				mVideoWidth = sz.width;
			}
		}
		
		// -2 when no size is known, 0 for an exact match, 2 otherwise; e.g. a request of 800x600
		// ends on 640x480 and returns 2.
		int ret = -2;
		if (mVideoWidth != 0 && mVideoHeight != 0) {
			if (mVideoWidth == width && mVideoHeight == height) {
				ret = 0;
			} else {
				ret = 2;
			}
		}

		printLog(0, "Camera preview width: " + mVideoWidth + ", height: " + mVideoHeight);
		return ret;
	}

	public ArcSize getCurrentPreviewSize() {
		
		Size sz = null;
		// Prefers the size in the cached parameters and falls back to the stored requested size.
		if(mParameters != null) {
			sz = mParameters.getPreviewSize();
		}
		
		if (sz != null)
			return new ArcSize(sz.width, sz.height);
		else
			return new ArcSize(mVideoWidth, mVideoHeight);
	}

	public boolean setTorchState(boolean enabled) {
		
		// The refusal is based only on the stored facing, not on the modes the camera reports.
		if(mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return false; // 前置不支持设置闪光灯
		}
		
		if (mCamera == null) {
			return false;
		}
		
		mParameters = mCamera.getParameters();
		if (enabled) {
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		} else {
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		}

		mCamera.setParameters(mParameters);

		return true;
	}
	
	// levelPercent: 0-100
	public boolean setExposure(int levelPercent) {
		// 首次调用时获取系统提供的EV补偿范围
		if((mMaxExposureValue == 0) && (mMinExposureValue == 0)) {
			// Both limits being 0 means the camera is closed or has no EV range; the method
			// returns false and tries again on the next call.
			mMaxExposureValue = getMaxExposureCompensation();
			mMinExposureValue = getMinExposureCompensation();
			if((mMaxExposureValue == 0) && (mMinExposureValue == 0)) {
				return false;
			}
			
			mExposureRange = mMaxExposureValue + Math.abs(mMinExposureValue);
		}
		// With range 24: 0% gives 0-12 = -12, 50% gives 12-12 = 0, 100% gives 24-12 = 12; integer
		// division truncates in between.
		mExposureLevel = ((levelPercent * mExposureRange) / 100) - (mExposureRange/2);
		printLog(0, "mExposureLevel = " + mExposureLevel);
		if (mCamera == null) {
			return false;
		}
		mParameters = mCamera.getParameters();
		int curExposureLevel =  mParameters.getExposureCompensation();
		
		// check if exposure needs to be changed
		if((mExposureLevel == curExposureLevel) ) {
			// Returns false both when no camera is open and when the level is already set, so
			// false does not always mean failure.
			return false;
		}

		printLog(0, "change exposure from " + curExposureLevel + " to "	+ mExposureLevel);
		
		mParameters.setExposureCompensation(mExposureLevel);			
		mCamera.setParameters(mParameters);
		
		return true;
	}
	
	/**
	 * With range 24, a current compensation of 0 gives (0+12)*100/24 = 50, the inverse of setExposure.
	 * A zero mExposureRange returns the cached level, because integer division by zero throws.
	 */
	public int getCurrentExposureLevel() {

		if(mCamera == null) {
			return mExposureLevel;  //暂时返回曝光缓存值
		}
		
		// A closed camera can leave both limits at 0 here, so the range stays 0 and the guard
		// below returns the cache.
		if((mMaxExposureValue == 0) && (mMinExposureValue == 0)) {
			mMaxExposureValue = getMaxExposureCompensation();
			mMinExposureValue = getMinExposureCompensation();
			mExposureRange = mMaxExposureValue + Math.abs(mMinExposureValue);
		}
		
		mParameters = mCamera.getParameters();
		int curExposureLevel =  mParameters.getExposureCompensation();
		
		if (mExposureRange == 0) {
			return mExposureLevel;
		}
		mExposureLevel = ((curExposureLevel + mExposureRange/2) * 100) / mExposureRange;
		printLog(0, "getCurrentExposureLevel = " + mExposureLevel);
		return mExposureLevel;
	}

	//业务层回调
	public void setCameraDataCallBack(ArcFrameDataCallBack callBack) {
		// A null callback makes onPreviewFrame fall back to mArcRender.
		synchronized(mcbLockObject) {
			mCameraFrameCallBack = callBack;
		}
	}
	
	/**
	 * The window surface is released before the EglCore it was built on; the method always returns
	 * true.
	 */
	private boolean releaseSurfaceTexture() {
		boolean ret = true;

		if (mCameraTexture != null) {
			mCameraTexture.release();
			mCameraTexture = null;
		}

		if (mWindowSurface != null) {
			mWindowSurface.release();
			mWindowSurface = null;
		}

		if (mWindSurfaceTexture != null) {
			mWindSurfaceTexture.release();
			mWindSurfaceTexture = null;
		}

		if (mEglCore != null) {
			mEglCore.release();
			mEglCore = null;
		}

		return ret;
	}
	
	/**
	 * A null list counts as not supported.
	 */
	private static boolean isSupported(String value, List<String> supported) {
		return supported != null && supported.indexOf(value) >= 0;
	}
	
	/**
	 * Only logs the result; focus mode is not restored here.
	 */
	private AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback() {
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
	 * The stored preference is also what resumeFocusMode reapplies.
	 */
	private boolean enableAutoFoucs(boolean bContinuous) {
		mbContinuousFoucs = bContinuous;

		return setAutoFoucs(mbContinuousFoucs);
	}
   
	// 允许自动聚焦，不同的型号手机自动聚焦方式不同
	private boolean setAutoFoucs(boolean enabled) {
		if (mCamera == null) {
			return false;
		}
		
		// Continuous video focus is used only when enabled and supported; otherwise plain auto
		// focus if supported, and if neither is, the parameters are written back unchanged.
		mParameters = mCamera.getParameters();
		List<String> supportedFocusModes = mParameters.getSupportedFocusModes();
		boolean useFocusContinuous = false;
		// 支持连续自动聚焦
		if(isSupported(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, supportedFocusModes)) {
			useFocusContinuous = enabled;
		}
		
		if(useFocusContinuous) { // 如果设置连续自动聚焦模式,就没必要聚焦一次
			mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		}
		else if (isSupported(Parameters.FOCUS_MODE_AUTO, supportedFocusModes)) {
				// A running auto-focus pass is cancelled before the mode is set again.
				String focusMode = mParameters.getFocusMode();
				if(focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO)) {
					mCamera.cancelAutoFocus();
				}
				mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		// Returns true whenever a camera is open, whichever mode was applied.
		mCamera.setParameters(mParameters);
        
		return true;
	}
	
	/**
	 * Maps a screen point to the Camera area space of -1000..1000 on both axes, using the long
	 * side as X; the square is 300*coefficient pixels.
	 */
	private Rect calculateTapArea(float x, float y, float coefficient,int width,int height) {
		int areaSize = Float.valueOf(300 * coefficient).intValue();
		Log.i("calculateTapArea", "areaSize--->" + areaSize);
		Log.i("calculateTapArea", "x--->" + x + ",,,y--->" + y);
		// al: 长边, as: 短边
		int al = width;
		int as = height;
		// Whatever the argument order, al is the long side and as the short side.
		if (al <= as) {
			al = height;
			as = width;
		}

		int centerX = al / 2; // 中心点X
		int centerY = as / 2; // 中心点Y
		// Each unit of the 2000-unit space covers this many pixels, e.g. a long side of 1920 gives
		// 0.96.
		double unitOnScreenX = al / 2000d; // 每个刻度表示多少个像素
		double unitOnScreenY = as / 2000d;
		// With 1920x1080, tap (960,540) and coefficient 1: areaSize/2 is 150, left =
		// (960-150-960)/0.96 = -156, top = (540-150-540)/0.54 = -277.
		int left = clamp((int) ((x - areaSize / 2 - centerX) / unitOnScreenX), -1000, 1000);//Rect l
		int top = clamp((int) ((y - areaSize / 2 - centerY) / unitOnScreenY), -1000, 1000);//Rect t
		// Continuing the example: right = -156 + 300/0.96 = 156 and bottom = -277 + 300/0.54 =
		// 278; all four edges are clamped to the area space.
		int right = clamp((int) (left + areaSize / unitOnScreenX), -1000,1000);//Rect r
		int bottom = clamp((int) (top + areaSize / unitOnScreenY), -1000,1000);//Rect b
		Log.i("calculateTapArea","left--->" + left + ",,,top--->" + top + ",,,right--->" + (left + areaSize) + ",,,bottom--->" + (areaSize + top));
		Log.i("calculateTapArea", "centerX--->" + centerX + ",,,centerY--->" + centerY);
		return new Rect(left, top , right, bottom);
	}
	
	public boolean setFocusAreas(PointF touchPoint, int width, int height) { // 属于手动聚焦
		
		// Maps the touch into camera space, applies a 1.5x metering area, then an auto-focus area
		// and starts an autoFocus pass.
		if (mCamera == null) {
			return false;
		}
		
		// For the front camera the rotation is mirrored, e.g. 90 becomes 270; a rotation of 0
		// gives 360, which takes the default, unrotated branch.
		int orientation = 0;
		if(mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			orientation = 360 - mCameraRotate; // 前摄像头朝向需要镜像
		}else {
			orientation = mCameraRotate;
		}

		PointF transTouchPoint = new PointF();//映射到手机屏幕的0,0左上角
		
			// 前摄像头镜像朝向
			if(mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// Mirrors x in the caller's own PointF object, so the caller sees the changed
				// value.
				touchPoint.x = width - touchPoint.x;
			}
			
			// Only 90, 180 and 270 are rotated; any other value uses the point as given.
			switch (orientation) {
			default:
				transTouchPoint = touchPoint;//映射到手机屏幕的0,0左上角

				break;
			case 270:
				transTouchPoint = DisplayUtil.RotatePoint270(touchPoint, width, height);//映射到手机屏幕的0,0左上角

				break;
			case 90:
				transTouchPoint = DisplayUtil.RotatePoint90(touchPoint, width, height);//映射到手机屏幕的0,0左上角

				break;
			case 180:
				transTouchPoint = DisplayUtil.RotatePoint180(touchPoint, width, height);//映射到手机屏幕的0,0左上角

				break;
			}
		
		// Focus and metering share the same center; the metering square is 1.5 times larger.
		Rect touchRect = calculateTapArea(transTouchPoint.x, transTouchPoint.y, 1f, width, height);
		Rect meteringRect = calculateTapArea(transTouchPoint.x, transTouchPoint.y, 1.5f, width, height);
		
		List<Area> focusAreas = new ArrayList<Area>();
		focusAreas.add(new Area(touchRect, 1000));//1000表示权重
		
		List<Area> meteringAreas = new ArrayList<Area>();
		meteringAreas.add(new Area(meteringRect, 1000));
        
		// Metering is written first; the parameters are re-read afterwards so the focus change
		// keeps it.
		setMeteringAreas(meteringAreas); 
		
		mParameters = mCamera.getParameters();
		if (mParameters == null) {
			return false;
		}

		List<String> supportedFocusModes = mParameters.getSupportedFocusModes();
		// Without auto focus support, or with no focus areas allowed, the method returns false and
		// only metering was changed.
		if (isSupported(Parameters.FOCUS_MODE_AUTO, supportedFocusModes)) {
			String focusMode = mParameters.getFocusMode();
			if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO)) {
				mCamera.cancelAutoFocus();
			}
			mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			
			int maxNumFocusAreas = mParameters.getMaxNumFocusAreas();
			if(maxNumFocusAreas > 0) {
				try {
					mParameters.setFocusAreas(focusAreas);
					mCamera.setParameters(mParameters);
	            	mCamera.autoFocus(mAutoFocusCallback);
				}catch (RuntimeException e) {
					e.printStackTrace();
					printLog(0, "setFocusAreas fail!\n");
				}
				// Returns true even if setParameters or autoFocus threw, as the exception is only
				// printed.
				return true;
			}
		}
		
		return false;
	}
	
	// 自定义聚焦区域
	private boolean setFocusAreas(List<Area> focusAreaRegions) { // 属于手动聚焦
		// Same sequence as the touch variant but with caller-supplied areas and no exception
		// handling, so errors from the camera propagate.
		if (mCamera == null) {
			return false;
		}
		
		mParameters = mCamera.getParameters();
		if (mParameters == null) {
			return false;
		}
		List<String> supportedFocusModes = mParameters.getSupportedFocusModes();
		if (isSupported(Parameters.FOCUS_MODE_AUTO, supportedFocusModes)) {
			String focusMode = mParameters.getFocusMode();
			// 处于自动聚焦模式时，设置聚焦区域前先取消当前聚焦
			if (focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO)) {
				mCamera.cancelAutoFocus();
			}
			mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			int maxNumFocusAreas = mParameters.getMaxNumFocusAreas();
			if (maxNumFocusAreas > 0) {
				mParameters.setFocusAreas(focusAreaRegions);
				
				mCamera.setParameters(mParameters);
	            mCamera.autoFocus(mAutoFocusCallback);
	            return true;
			}
		}
		return false;
	}
	
	// 超时后恢复自动聚焦模式
	private void resumeFocusMode() {
		// Handler() binds to the calling thread's Looper, so this must run on a thread that has
		// one; after 500 ms it reapplies the stored focus preference.
		Handler timeHander = new Handler();
		timeHander.postDelayed(new Runnable() {
			@Override
			public void run() {
				setAutoFoucs(mbContinuousFoucs);
			}
		}, 500);
	}
	
	private boolean setMeteringAreas(List<Area> meteringAreaRegions) {
		if (mCamera == null) {
			return false;
		}

		mParameters = mCamera.getParameters();
		if (mParameters == null) {
			return false;
		}

		// Returns true when metering areas are supported even if applying them threw.
		int maxNumMeteringAreas = mParameters.getMaxNumMeteringAreas();
		if (maxNumMeteringAreas > 0) {
			try {
				mParameters.setMeteringAreas(meteringAreaRegions);
				mCamera.setParameters(mParameters);
			}catch (RuntimeException e) {
				e.printStackTrace();
				printLog(0, "setMeteringAreas fail!\n");
			}
			return true;
		}
		return false;
	}
	
	public boolean setZoom(boolean zoomin) {
		
		if (mCamera == null) {
			return false;
		}
		mParameters = mCamera.getParameters();
		// The parameters are read before this check, so a disabled zoom still costs a
		// getParameters call.
		if (false == mEnableZoom) {
			return false;
		}
		
		if (!mParameters.isZoomSupported()) {
			printLog(1, "zoom not supported");
			return false;
		}
		
		int max_zoom = mParameters.getMaxZoom();
		int cur_zoom_value = mParameters.getZoom();
		
		// Moves one zoom step and stays within 0..max; at a limit the unchanged value is still
		// written back.
		if (zoomin) {
			if (cur_zoom_value < max_zoom) {
				cur_zoom_value++;
			}
		}else if (cur_zoom_value > 0) {
			cur_zoom_value--;
		}
		
		mParameters.setZoom(cur_zoom_value);
		mCamera.setParameters(mParameters);
		return true;
	}

	private boolean setWhiteBalance(String value) {
		
		String default_white_balance = getDefaultWhiteBalance();
		// Needs an open camera: mCamera is used without a null check.
		mParameters = mCamera.getParameters();
		
		List<String> supported_white_balances = mParameters.getSupportedWhiteBalance();
		
		SupportedValues supported_values = checkModeIsSupported(supported_white_balances,
									value, default_white_balance);
		// A null result (list null or with at most one entry) leaves white balance unchanged but
		// still returns true.
		if(supported_values != null) {
			String whiteBalanceValue = supported_values.selected_value;
			if(!mParameters.getWhiteBalance().equals(whiteBalanceValue)) {
				mParameters.setWhiteBalance(whiteBalanceValue);
				mCamera.setParameters(mParameters);
			}
		}
		return true;
	}
	
	protected SupportedValues checkModeIsSupported(List<String> values, String value,
			String default_value) {
		// Lists with zero or one entry return null, so there is nothing to choose between.
		if (values != null && values.size() > 1) {
				
				for(int i=0;i<values.size();i++) {
					printLog(0, "supported value: " + values.get(i));
				}

				// An unsupported value falls back to the default, then to the first entry; e.g.
				// asking for an unsupported mode with "auto" listed yields "auto".
				if (!values.contains(value)) {
					printLog(0, "value not valid!");
					if (values.contains(default_value)) {
						value = default_value;
					} else {
						value = values.get(0);
					}
					printLog(0, "value is now: " + value);
				}
				
			return new SupportedValues(values, value);
		}
		
		return null;
	}

	/**
	 * Returns 0 when no camera is open, which setExposure treats as an unknown range.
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
	
	private int clamp(int x, int min, int max) {
		if (x > max)
			return max;
		if (x < min)
			return min;
		return x;
	}
	
	private String getDefaultWhiteBalance() {
		return Camera.Parameters.WHITE_BALANCE_AUTO;
	}

	// 设置是否进行防抖
	private boolean setVideoStabilization(boolean enabled) {
		// This and the two helpers below all call mCamera.getParameters() and need an open camera.
		if(!isVideoStabilizationSupported()) {
			return false;
		}
		
		// Parameters are written only when the current state differs.
		if (getVideoStabilization() != enabled) {			
			mParameters = mCamera.getParameters();
			mParameters.setVideoStabilization(enabled);
			mCamera.setParameters(mParameters);
		}
		return true;
	}

	protected boolean isVideoStabilizationSupported() {
		
		mParameters = mCamera.getParameters();
		return mParameters.isVideoStabilizationSupported();
	}
	
	private boolean getVideoStabilization() {

		mParameters = mCamera.getParameters();
		return mParameters.getVideoStabilization();
	}
	
	// 设置是否打开HDR模式
	private boolean setHDRState(boolean enabled) {
		
		// Needs an open camera; disabling sets the scene mode to auto rather than restoring a
		// previous mode.
		if(!isSupportHDR()) {
			return false;
		}
		
		mParameters = mCamera.getParameters();
		if(enabled) {
			mParameters.setSceneMode(Camera.Parameters.SCENE_MODE_HDR);
		}else {
			mParameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
		}
		mCamera.setParameters(mParameters);
		
		return true;
	}
	
	/**
	 * Reports support only when the scene-mode list exists and contains HDR.
	 */
	private boolean isSupportHDR() {
		boolean support = false;
		mParameters = mCamera.getParameters();
		List<String> supportedScenes = mParameters.getSupportedSceneModes();
		if((supportedScenes!=null) && (supportedScenes.contains(Parameters.SCENE_MODE_HDR))) {
			printLog(0, "HDR mode supported");
			support = true;
		}else {
			printLog(0, "HDR mode not supported");
		}
		
		return support;
	}

	/**
	 * Builds, under the shared EGL lock, a context and surface that onPreviewFrame makes current
	 * before updateTexImage; each piece is created only when missing, so repeated calls reuse
	 * existing objects.
	 */
	private void setCameraTexture() {
		try {
			printLog(0, "setCameraTexture() in");
			WindowSurface.mEglContextLock.lock();
			if (mEglCore == null) {
				// No shared context is passed, so this EGL context stands alone.
				mEglCore = new EglCore(null, 0);
			}
			
			// An external OES texture backs the SurfaceTexture wrapped by the WindowSurface.
			if (mWindSurfaceTexture == null) {
				mWindSurfaceTextureId = Texture2dProgram
						.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
				mWindSurfaceTexture = new SurfaceTexture(mWindSurfaceTextureId);
			}

			if (mWindowSurface == null) {
				mWindowSurface = new WindowSurface(mEglCore,
						mWindSurfaceTexture);
			}

			// The camera SurfaceTexture is built from a fixed id rather than from
			// createTextureObject.
			if (mCameraTexture == null) {
				mCamSurfaceTextureId = 12; // no real meaning
				mCameraTexture = new SurfaceTexture(mCamSurfaceTextureId);
			}

			// The buffered callback is installed once; releaseCamera clears the flag so the next
			// preview installs it again.
			if(!mbOnFrameCallBackSetted) {  // 设置应用层回调
				setCameraPreviewCallBack();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			// Released in finally so an exception during setup does not leave the lock held.
			WindowSurface.mEglContextLock.unlock();
		}
	}
	
	/**
	 * Posts a message to the main-thread handler instead of doing work on the listener's thread.
	 */
	private OnFrameAvailableListener mFrameAvailableListener = new OnFrameAvailableListener() {
		@Override
		public void onFrameAvailable(SurfaceTexture surfaceTexture) {
			if(mDrawFrameHandler != null) {
				mDrawFrameHandler.sendEmptyMessage(HANDLER_MSG_ONFRAMEAVAILABLE);		
			}		
		}
	};
	
	protected Handler mDrawFrameHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(final Message msg) {
			switch(msg.what) {
			case HANDLER_MSG_ONFRAMEAVAILABLE: {
				// Drops queued duplicates, so a burst of frame-available messages collapses into
				// one.
				mDrawFrameHandler.removeMessages(HANDLER_MSG_ONFRAMEAVAILABLE);			
				break;
			}
			default:
			}
		}
	};
	
	/**
	 * Size goes first because later steps and the callback buffers use the size it settles on; the
	 * final re-read leaves mParameters matching the camera.
	 */
	private void setCameraPreviewParms() {
		// 设置预览分辨率
		setCameraPreviewSize(mVideoWidth, mVideoHeight);
		
		// 设置预览帧率
		setCameraPreviewFps(mFrameRate);	
		
		// 设置自动聚焦
		setAutoFoucs(mbContinuousFoucs);
		
		// 设置白平衡
		String defWhiteBalanceState = getDefaultWhiteBalance();
		// Applies auto white balance through checkModeIsSupported; then stabilization on and HDR
		// off, each skipped when unsupported.
		setWhiteBalance(defWhiteBalanceState);
		
		// 设置视频稳定模式,默认是开启防震
		setVideoStabilization(true);
		
		// 关闭HDR模式
		setHDRState(false);
		
		// Recording hint is explicitly turned off for this preview.
		mParameters = mCamera.getParameters();
		mParameters.setRecordingHint(false);
		mCamera.setParameters(mParameters);
		
		mParameters = mCamera.getParameters();
	}
	
	// 只读取当前预览帧率，不做设置
	private void setCameraPreviewFps(int fps) {
		
		// The fps argument is not applied; only the camera's current preview rate is read into
		// mCurrentFps.
		mParameters = mCamera.getParameters();
		
		mCurrentFps = mParameters.getPreviewFrameRate();
		printLog(0, "setCameraPreviewFps   mCurrentFps = " + mCurrentFps);
	}

	// 过滤现有的预览分辨率，只选择几种常见的分辨率
	private List<ArcSize> filterPreviewSize(List<Size> cameraSize) {
		// An empty result is possible, which makes openCamera return -2; a null input list would
		// throw.
		List<ArcSize> preferredSizes = new ArrayList<ArcSize>();

		Iterator<Size> iter = cameraSize.iterator();
		while (iter.hasNext()) {
			Size curSize = iter.next();
			printLog(0,"Camera PreviewSize width = " + curSize.width + ", height = " + curSize.height);
			// Only landscape entries of these six sizes are kept; a camera reporting 480x640
			// contributes nothing.
			if ((curSize.width == 320 && curSize.height == 240)
					|| (curSize.width == 480 && curSize.height == 360)
					|| (curSize.width == 640 && curSize.height == 480)
					|| (curSize.width == 720 && curSize.height == 480)
					|| (curSize.width == 1280 && curSize.height == 720)
					|| (curSize.width == 1920 && curSize.height == 1080)) {
				preferredSizes.add(new ArcSize(curSize.width, curSize.height));
			}
		}

		return preferredSizes;
	}
	
	/**
	 * 获取与期望帧率mFrameRate相应的预览fps范围并缓存；
	 * 相机未打开时临时打开相机读取参数后再释放。
	 */
	private int[] getSupportPreviewFps() {
		// Same temporary open-read-release pattern as getSupportPreviewSize, but exceptions from
		// Camera.open are not caught here.
		if (mSupportedPreviewFps == null) {
			Camera.Parameters cameraParams = null;
			
			if(mCamera == null) {
				Camera.CameraInfo tmpCameraInfo = new Camera.CameraInfo();
				int iCameraNum = Camera.getNumberOfCameras();
				for (int i = 0; i < iCameraNum; ++i) {
					Camera.getCameraInfo(i, tmpCameraInfo);
					if (tmpCameraInfo.facing == mCameraFaceType) {
						mCamera = Camera.open(i);
						break;
					}
				}
				
				if (mCamera == null) {
					printLog(1, "No front-facing camera found; opening default");
					mCamera = Camera.open(); // opens first back-facing camera
				}
				if (mCamera == null) {
					return null;
				}

				cameraParams = mCamera.getParameters();
				mCamera.release();
				mCamera = null;
			}else {
				cameraParams = mCamera.getParameters();
			}

			// The stored mFrameRate is passed as is, without the scaling used in openCamera.
			mSupportedPreviewFps = CameraUtils.getFixedPreviewFps(cameraParams, mFrameRate);
		}
		
		return mSupportedPreviewFps;
	}
	
	/**
	 * 通过参数指定的preview width、preview height，设置相机参数的preview size
	 * 
	 * @param parameters
	 *            相机参数
	 * @param preferredSizes
	 *            可选的预览分辨率
	 * @param width
	 *            期望预览的宽
	 * @param height
	 *            期望预览的高
	 */
	private void choosePreviewSizeEx(Camera.Parameters parameters,
			List<ArcSize> preferredSizes, int width, int height) {
		// The preferred video size is only logged and plays no part in the choice.
		if (parameters != null) {
			Size s = parameters.getPreferredPreviewSizeForVideo();
			if (s != null) {
				Log.i(TAG, "Camera preferred preview size for video is " + s.width + "x" + s.height);
			}
		}

		// The chosen size overwrites mVideoWidth and mVideoHeight even when parameters is null.
		ArcSize ps = getOptimalPreviewSizeEx(preferredSizes, width, height);
		if(ps != null) {
			Log.i(TAG, "Camera supported Preview size: " + ps.getWidth() + "x" + ps.getHeight());
			mVideoWidth = ps.getWidth();
			mVideoHeight = ps.getHeight();
		}
		
		if ((ps != null) && (parameters != null)) {
			parameters.setPreviewSize(ps.getWidth(), ps.getHeight());
		}
	}

	/**
	 * Returns an exact match if present, otherwise the entry closest in aspect ratio with a width
	 * tie-break; null when the list is null, and null for an empty list.
	 */
	private ArcSize getOptimalPreviewSizeEx(List<ArcSize> sizes, int w, int h) {
		double targetRatio = (double) w / h;
		
		if (null == sizes)
			return null;
		
		ArcSize optimalSize = null;
		
		for (ArcSize size : sizes) {
			if(size.getWidth() == w && size.getHeight() == h) {
				optimalSize = size;
				break;
			}
		}
		
		if(optimalSize == null) {
			// -1 marks that no candidate has been taken yet; the first entry is taken outright.
			double minDiff = -1;
			BigDecimal refVal = new BigDecimal(-1);
			for (ArcSize size : sizes) {
				double ratio = (double) size.getWidth() / size.getHeight();
				BigDecimal cmpValue = new BigDecimal(minDiff);
				// BigDecimal of each double compares the values exactly, so ties happen only for
				// identical ratio differences.
				if(cmpValue.compareTo(refVal) == 0) {
					minDiff = Math.abs(targetRatio - ratio);
					optimalSize = size;
				}else {
					double lastMinDiff = Math.abs(targetRatio - ratio);
					BigDecimal dlastMinDiff = new BigDecimal(lastMinDiff); 
					// 1 means the current best differs more, so the new size wins; -1 keeps the
					// current best.
					int cmpResult = cmpValue.compareTo(dlastMinDiff);
					switch(cmpResult) {
					// On a tie, a wider size replaces a best narrower than the target, and a
					// narrower size replaces a best when it is still wider than the target; e.g.
					// target 800x600 over the filtered list moves 320x240, 480x360, 640x480 and
					// ends at 640x480.
					case 0: {
						//优先选取宽度比优先接近
						if (size.getWidth() > optimalSize.getWidth()) {
							if (optimalSize.getWidth() < w) {
								optimalSize = size;
								minDiff = lastMinDiff;
							}
						} else {
							if (size.getWidth() > w) {
								optimalSize = size;
								minDiff = lastMinDiff;
							}
						}
						break;
					}
					case 1: {
						optimalSize = size;
						minDiff = lastMinDiff;
						break;
					}
					default: {
						
					}
					}
				}
			}
		}
		
		return optimalSize;
	}

	/**
	 * Uses three buffers of width*height*3/2 bytes, the NV21 size at 12 bits per pixel, so
	 * 1280x720 gives 1,382,400 bytes each. They are allocated on first use and again whenever the
	 * preview size changes.
	 */
	private void setCameraPreviewCallBack() {
		printLog(0, "setCameraPreviewCallBack in");

		if(mPreviewBuffer0 == null || mPreviewBuffer0.length != mVideoWidth*mVideoHeight*3/2) {
			mPreviewBuffer0 = new byte[mVideoWidth*mVideoHeight*3/2];
		}
		if(mPreviewBuffer1 == null || mPreviewBuffer1.length != mVideoWidth*mVideoHeight*3/2) {
			mPreviewBuffer1 = new byte[mVideoWidth*mVideoHeight*3/2];
		}
		if(mPreviewBuffer2 == null || mPreviewBuffer2.length != mVideoWidth*mVideoHeight*3/2) {
			mPreviewBuffer2 = new byte[mVideoWidth*mVideoHeight*3/2];
		}

		// All three buffers are queued before the callback is set, so the camera can fill up to
		// three frames ahead.
		mCamera.addCallbackBuffer(mPreviewBuffer0);
		mCamera.addCallbackBuffer(mPreviewBuffer1);
		mCamera.addCallbackBuffer(mPreviewBuffer2);
		// Runs on the thread that delivers preview frames; it stamps, wraps and delivers each
		// frame, then returns the buffer to the camera.
		Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, Camera camera) {

				printLog(0, "onPreviewFrame datalenght = " + data.length);		
				// The delivering thread's name and id are captured once for logging.
				if(threadName == null) {
					//record the threadName & threadId here
					threadName = Thread.currentThread().getName();
					threadId = Thread.currentThread().getId();
					printLog(0, "onPreviewFrame threadName = " + threadName + " threadId " + threadId);
				} 

				long time0 = System.currentTimeMillis();
				byte[] tmpData = data;
				mTimeStamps.add(time0);
				
				// Measures once 51 stamps exist: e.g. first to last spanning 1666 ms gives
				// 1000*50/1666, about 30.0 fps.
				if(mTimeStamps.size() > 50) {
					float frameRate = (1000.0f * (mTimeStamps.size()-1))/(mTimeStamps.get(mTimeStamps.size()-1) - mTimeStamps.get(0));
					printLog(0, "setPreviewCallback2 actual fps = " + frameRate);
					mTimeStamps.clear();
				}
				
				// A single ArcVFrame is reused for every frame, so its fields change on the next
				// frame.
				if(mArcVFrame == null) {
					mArcVFrame = new ArcVFrame(null,-1,0,0,0,0x1003,0,0);					
				}

				try {
					// updateTexImage needs an EGL context current on this thread; if it fails,
					// System.nanoTime stands in as the timestamp.
					mWindowSurface.makeCurrent();
					mCameraTexture.updateTexImage();
					mArcVFrame.mTimeStmp = mCameraTexture.getTimestamp();
					printLog(0, "onPreviewFrame mArcVFrame.mTimeStmp = " + mArcVFrame.mTimeStmp);
				} catch (Exception e) {
					e.printStackTrace();
					mArcVFrame.mTimeStmp = System.nanoTime();//单位为ns
				}
				
				// The frame points at the camera's buffer, not a copy; that buffer is re-queued
				// right after delivery and can then be overwritten.
				mArcVFrame.mFrameBuffer = tmpData;
				mArcVFrame.mFrameWidth = mVideoWidth;
				mArcVFrame.mFrameHeight = mVideoHeight;
				// Stride equals width, as the buffer is tightly packed NV21.
				mArcVFrame.mFrameStride = mVideoWidth;
				mArcVFrame.mRotation = mCameraRotate;
				boolean bDelivered = false;
				// The app callback wins; the render receives the frame only when no callback is
				// set.
				synchronized (mcbLockObject) {
					if (mCameraFrameCallBack != null) {
						mCameraFrameCallBack.onFrame(mArcVFrame);
						bDelivered = true;
					}
				} 
				// After delivery the buffer goes back to the camera; without that the three-buffer
				// pool would run dry and preview frames would stop arriving.
				if(!bDelivered && mArcRender != null) { // 缺省方式进行数据回调
					mArcRender.sendVideoFrame(mArcVFrame);
				}

				// 缓冲数据重新加入采集队列
				mCamera.addCallbackBuffer(tmpData);
			}
		};
		
		// The buffered variant reuses the queued arrays instead of allocating one per frame.
		mCamera.setPreviewCallbackWithBuffer(previewCallback);	
		mbOnFrameCallBackSetted = true;
	}
	
	/**
	 * Reads the current resource configuration of the stored Context each time it is called.
	 */
	private boolean isScreenLandScape() {
		boolean screenIsLandScape = false;

		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			screenIsLandScape = true;

		return screenIsLandScape;
	}
}
