/*
 * Manages one Android legacy Camera as a process-wide singleton: it opens a front or back camera
 * at a requested size and frame rate, applies preview settings, and delivers every preview byte
 * buffer to a registered frame callback or, if none is set, to the render. The usual order is
 * getInstance, optionally SetCameraFacingType, openCamera, then openPreview. openPreview applies
 * size, focus, white balance, stabilization, HDR and display rotation, builds an EGL context with
 * two external OES surface textures, installs the preview callback and starts the preview. The
 * focus, exposure, zoom and torch setters read fresh Parameters from the device and write them
 * back, and most of them overwrite the shared mParameters. releaseCamera and switchCamera tear
 * down both the camera and the GL objects.
 */
package com.talmerex.camerarecorder_v2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talmerex.camerarecorder.gles.EglCore;
import com.talmerex.camerarecorder.gles.Texture2dProgram;
import com.talmerex.camerarecorder.gles.WindowSurface;
import com.talmerex.camerarecorder.util.CameraUtils;
import com.talmerex.camerarecorder.util.DisplayUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ArcCameraEx {
    private static final String TAG = "ArcCameraEx";
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * reference to a partly built instance.
     */
    private static volatile ArcCameraEx mArcCamera;

    private Context mContext = null;
    private ArcRender mArcRender = null;

    private Camera mCamera = null;
    private Camera.CameraInfo mCameraInfo = null;
    private Camera.Parameters mParameters = null;

    private EglCore mEglCore = null;
    private WindowSurface mWindowSurface = null;
    private SurfaceTexture mCameraTexture = null;
    private SurfaceTexture mWindSurfaceTexture = null;
    /**
     * Both texture ids stay -1 until setCameraTexture creates the GL texture objects.
     */
    private int mCamSurfaceTextureId = -1;
    private int mWindSurfaceTextureId = -1;

    /**
     * Degrees last passed to setDisplayOrientation; every frame reports it as its rotation, and
     * setFocusAreas uses it to map tap points.
     */
    private int mCameraRotate = 0;
    private int mFrameRate = 30;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private boolean mIsPreviewing = false;
    /**
     * Last display orientation given to setCameraDisplayOrientation, reused by switchCamera when
     * it reopens the preview.
     */
    private int mOrientation = 0;
    /**
     * Long side over short side, so it is at least 1; 480x640 and 640x480 both give 1.333.
     */
    private float mRatio = 0;

    private int[] mSupportedPreviewFps;
    private List<ArcSize> mSupportedPreviewSizes = null;
    private int mCurrentFps = 0;

    private int mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private boolean mEnableZoom = true;
    private boolean mbContinuousFoucs = true;
    /**
     * Set once the preview callback is installed on the current camera; releaseCamera clears it so
     * the next openPreview installs a callback on the new camera.
     */
    private boolean mbOnFrameCallBackSetted = false;

    /**
     * These cache the device compensation range; both bounds at 0 means it has not been read yet,
     * or the device reports no range.
     */
    private int mExposureLevel = 0;
    private int mMaxExposureValue = 0;
    private int mMinExposureValue = 0;
    private int mExposureRange = 0;

    private static final int HANDLER_MSG_ONFRAMEAVAILABLE = 0x1001;

    private ArcVFrame mArcVFrame = null;
    private ArcFrameDataCallBack mCameraFrameCallBack = null;
    /**
     * Guards mCameraFrameCallBack between setCameraDataCallBack and the preview callback thread.
     */
    private Object mcbLockObject = new Object();

    /**
     * Arrival times of recent preview frames, used only to log the measured frame rate.
     */
    ArrayList<Long> mTimeStamps = new ArrayList<Long>();
    private boolean bOpenLogOutput = false; // 控制是否输出 ArcCameraEx日志的开关

    private ArcCameraEx(Context context) {
        mContext = context;
    }

    /**
     * Level 1 logs as an error, any other level as info; nothing is logged unless bOpenLogOutput
     * is true.
     */
    private void printLog(int nErrorLevel, String nLogInfo) {
        if (!bOpenLogOutput){
            return;
        }
        if (nErrorLevel != 1) {
            Log.i(TAG, nLogInfo);
        } else {
            Log.e(TAG, nLogInfo);
        }
    }

    private void dumpToFile(byte[] data, int length) {
        File file = new File("/sdcard/camera.nv21");
        if (!file.exists()) {
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                if (length > 0) {
                    fos.write(data, 0, length);
                }
                fos.flush();
                fos.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only the first caller's context is kept; a context passed on later calls is ignored.
     */
    public static ArcCameraEx getInstance(Context context) {
        if (mArcCamera == null) {
            synchronized (ArcCameraEx.class) {
                if (mArcCamera == null) {
                    mArcCamera = new ArcCameraEx(context);
                }
            }
        }
        return mArcCamera;
    }

    /**
     * Any value other than the back-facing constant selects the front camera.
     */
    public void SetCameraFacingType(int cameraFacingType){
        if (cameraFacingType != Camera.CameraInfo.CAMERA_FACING_BACK) {
            mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else{
            mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }

    /**
     * Returns 1 for front and 0 for back, which are the values of CAMERA_FACING_FRONT and
     * CAMERA_FACING_BACK.
     */
    public int getCameraFacingType() {

        if (mCameraFaceType != Camera.CameraInfo.CAMERA_FACING_BACK) {
            return 1;
        } else{
            return 0;
        }

    }

    /**
     * Return codes: 0 means opened or already open (the arguments are then ignored), 1 means
     * opened only after switching facing, -1 means no camera was opened, -2 means the size is not
     * in the filtered list (the camera is released), and -3 means Camera.open threw.
     */
    public int openCamera(int width, int height, int frameRate) {
        if (mCamera != null) {
            return 0;
        }

        mVideoWidth = width;
        mVideoHeight = height;
        mFrameRate = frameRate;
        printLog(0, "openCamera mVideoWidth=" + mVideoWidth + "; mVideoHeight=" + mVideoHeight
                + "; mFrameRate=" + mFrameRate);
        boolean bSwitch = false;
        int cameraId = -1;
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        // The first camera with the wanted facing wins.
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, camInfo);
            if (camInfo.facing == mCameraFaceType) {
                cameraId = i;
                break;
            }
        }
        // If no camera has the wanted facing, the facing flag is flipped and camera 0 is used; the
        // caller learns of this through the return value 1.
        if (cameraId == -1 && numCameras > 0) {
            if (mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_FRONT;
            } else {
                mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
            cameraId = 0;
            bSwitch = true;
        }
        if (cameraId != -1) {

            try{
                mCamera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return -3;
            }
        }
        if (mCamera == null) {
            return -1;
        }
        // setCameraDisplayOrientation depends on this info, so it must not run before a successful
        // openCamera.
        mCameraInfo = camInfo;
        mParameters = mCamera.getParameters();

        mRatio = (float) mVideoWidth / mVideoHeight;
        if (mRatio < 1) {
            mRatio = (float) mVideoHeight / mVideoWidth; // 图片的宽高比例
        }

        // Refilled on every open, so a later switchCamera uses the list of the camera just opened.
        mSupportedPreviewSizes = filterPreviewSize(mParameters.getSupportedPreviewSizes());
        mSupportedPreviewFps = CameraUtils.getFixedPreviewFps(mParameters, mFrameRate * 1000);

        // Either orientation matches, so a request for 720x1280 is accepted when 1280x720 is in
        // the list.
        boolean hit = false;
        for (ArcSize size : mSupportedPreviewSizes) {
            if ((size.getWidth() == mVideoWidth && size.getHeight() == mVideoHeight) ||
                    (size.getWidth() == mVideoHeight && size.getHeight() == mVideoWidth)) {
                hit = true;
                break;
            }
        }

        if (hit) {
            if (bSwitch) {
                return 1;
            }
            return 0;
        } else {
            // Releasing on a miss leaves mCamera null, so a later openCamera or openPreview starts
            // over.
            mCamera.release();
            mCamera = null;
        }
        return -2;
    }

    public void releaseCamera() {
        // The render reference is dropped here, so a caller that wants to keep it must set it
        // again, as switchCamera does.
        mArcRender = null;
        if (mCamera != null) {
            printLog(0, "releaseCamera() IN");
            try {
                // The callback is cleared before stopPreview so no frame reaches a camera that is
                // going away; any exception from clearing it is ignored.
                if(mbOnFrameCallBackSetted){
                    mCamera.setPreviewCallback(null);
                    mbOnFrameCallBackSetted = false;
                }
            } catch (Exception e) {
            }
            mCamera.stopPreview();
            mCamera.release();

            mIsPreviewing = false;
            mCamera = null;
            // The GL textures and EGL core belong to this camera session and are rebuilt by the
            // next openPreview.
            releaseSurfaceTexture();

            printLog(0, "releaseCamera -- done");
        }
    }

    public void setRender(ArcRender render) {
        mArcRender = render;
    }

    public void openPreview(int orientation) {
        // Does nothing while a preview is running; if the camera is closed it reopens it with the
        // last size and frame rate.
        if (mIsPreviewing) {
            return;
        }
        printLog(0,"openPreview orientation = " + orientation);
        if(mCamera == null){
            openCamera(mVideoWidth,mVideoHeight,mFrameRate);
        }
        if(mCamera == null){
            return;
        }
        // Parameters are applied before rotation and textures, and the preview texture must be
        // attached before startPreview; an IOException from attaching it is rethrown unchecked.
        setCameraPreviewParms();
        setCameraDisplayOrientation(orientation);
        setCameraTexture();
        printLog(0, "starting camera preview");
        try {
            mCamera.setPreviewTexture(mCameraTexture);
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
        mCamera.startPreview();
        mIsPreviewing = true;
        printLog(0, "starting camera preview SUCCESS");
    }

    /**
     * Stops frames but keeps the camera and GL objects; the callback flag stays set, so a later
     * openPreview reapplies parameters without installing a second callback.
     */
    public void closePreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mIsPreviewing = false;
            printLog(0, "stopPreview -- done");
        }
    }

    public void switchCamera() {
        if (mCameraFaceType != Camera.CameraInfo.CAMERA_FACING_BACK) {
            mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            mCameraFaceType = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        printLog(0, "mCameraFaceType = " + mCameraFaceType);
        // The render is saved around releaseCamera because releaseCamera clears it.
        ArcRender render = mArcRender;
        releaseCamera();
        mArcRender = render;
        // The return code is ignored; if opening fails, openPreview tries once more and returns
        // while mCamera is still null.
        openCamera(mVideoWidth, mVideoHeight, mFrameRate);
        openPreview(mOrientation);
    }

    public void setCameraDisplayOrientation(int orientation) {

        // Front example: sensor 270 and display 90 give (270+90)%360 = 0, then (360-0)%360 = 0.
        // Back example: sensor 90 and display 0 give 90. The front formula also offsets the mirror
        // image.
        int degrees = 0;
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            degrees = (360 - (mCameraInfo.orientation + orientation) % 360) % 360;
        else
            degrees = (mCameraInfo.orientation - orientation + 360) % 360;

        printLog(0, "setCameraDisplayOrientation mCameraInfo.orientation = " + mCameraInfo.orientation + "; orientation = " + orientation + ";  degrees =" + degrees);
        // The orientation is remembered and applied only when a camera is open.
        if (mCamera != null) {
            mOrientation = orientation;
            mCamera.setDisplayOrientation(degrees);
            mCameraRotate = degrees;
        }
    }

    public int getCameraRotate() {
        return mCameraRotate;
    }

    public List<ArcSize> getSupportPreviewSize() {
        // Cached after the first call, so the list reflects whichever camera was queried first
        // until openCamera refills it.
        if (mSupportedPreviewSizes == null) {
            Camera.Parameters parms = null;
            Camera cam = mCamera;
            // With no camera open, a camera is opened only to read its parameters and is released
            // at once; a failed open returns null.
            if (cam == null) {
                Camera.CameraInfo camInfo = new Camera.CameraInfo();
                int numCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numCameras; i++) {
                    Camera.getCameraInfo(i, camInfo);
                    if (camInfo.facing == mCameraFaceType) {
                        try {
                            cam = Camera.open(i);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            return null;
                        }
                        break;
                    }
                }
                if (cam == null) {
                    printLog(1, "No front-facing camera found; opening default");
                    try {
                        // Camera.open() with no argument returns null when the device has no back
                        // camera, which the next check handles.
                        cam = Camera.open();    // opens first back-facing camera
                    } catch (Exception e) {
                        e.printStackTrace();

                        return null;
                    }
                }
                if (cam == null) {
                    return null;
                }
                parms = cam.getParameters();
                cam.release();
                cam = null;
            } else {
                parms = cam.getParameters();
            }

            mSupportedPreviewSizes = filterPreviewSize(parms.getSupportedPreviewSizes());
            for (ArcSize size : mSupportedPreviewSizes) {
                printLog(0, "supported: " + size.getWidth() + "x" + size.getHeight());
            }
        }
        return mSupportedPreviewSizes;
    }

    /**
     * Needs an open camera. If setParameters rejects the chosen size, the parameters are reloaded
     * from the device so mParameters matches what the camera really uses.
     */
    public void setCameraPreviewSize(int videoWidth, int videoHeight) {
        mParameters = mCamera.getParameters();
        try {
            choosePreviewSizeEx(mParameters, mSupportedPreviewSizes, videoWidth, videoHeight);
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            e.printStackTrace();
            mParameters = mCamera.getParameters();
        }

        Camera.Size cameraResolution = mParameters.getPreviewSize();
        String configInfo = new StringBuilder().append(cameraResolution.width)
                .append("x").append(cameraResolution.height).toString();

        // The stored video size then follows the device's real preview size, e.g. a 720x1280
        // request becomes 1280x720, and every frame reports this size.
        if (mVideoWidth != cameraResolution.width
                || mVideoHeight != cameraResolution.height) {
            mVideoHeight = cameraResolution.height;
            mVideoWidth = cameraResolution.width;
        }

        printLog(0, "Camera config: " + configInfo);
    }

    /**
     * Returns null before the first successful openCamera.
     */
    public ArcSize getCurrentPreviewSize() {
        Camera.Size size = null;
        if (mParameters != null) {
            size = mParameters.getPreviewSize();
        }
        if (size != null) {
            return new ArcSize(size.width, size.height);
        }
        return null;
    }

    /**
     * Refused for the front camera and when no camera is open; true means only that the flash mode
     * was written.
     */
    public boolean setTorchState(boolean state) {
        if (mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return false;
        }

        if (mCamera == null) {
            return false;
        }
        mParameters = mCamera.getParameters();
        if (state) {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        mCamera.setParameters(mParameters);
        return true;
    }

    public boolean setExposure(int value) {
        // The compensation range is read lazily once; when both bounds are 0 the call fails and
        // the range is retried next time.
        if (mMaxExposureValue == 0 && mMinExposureValue == 0) {
            mMaxExposureValue = getMaxExposureCompensation();
            mMinExposureValue = getMinExposureCompensation();
            if (mMaxExposureValue == 0 && mMinExposureValue == 0) {
                return false;
            }
            mExposureRange = mMaxExposureValue + Math.abs(mMinExposureValue);
        }
        // Maps 0..100 onto the device range using integer division. With min -12, max 12 and range
        // 24: 75 gives 18 - 12 = 6, 0 gives -12, and 100 gives 12.
        mExposureLevel = (value * mExposureRange / 100 - mExposureRange / 2);
        printLog(0, "mExposureLevel = " + mExposureLevel);
        if (mCamera == null) {
            return false;
        }
        mParameters = mCamera.getParameters();
        int level = mParameters.getExposureCompensation();
        // True only when the compensation actually changes.
        if (mExposureLevel != level) {
            printLog(0, "change exposure from " + level + " to " + mExposureLevel);
            mParameters.setExposureCompensation(mExposureLevel);
            mCamera.setParameters(mParameters);
            return true;
        }
        return false;
    }

    /**
     * Maps the current compensation back to 0..100. With max 12 and range 24: compensation 12
     * gives 100, 0 gives 50, -12 gives 0. With no camera open it returns the last computed level.
     */
    public int getCurrentExposureLevel() {
        if (mCamera == null) {
            return mExposureLevel;
        }
        if (mMaxExposureValue == 0 && mMinExposureValue == 0) {
            mMaxExposureValue = getMaxExposureCompensation();
            mMinExposureValue = getMinExposureCompensation();
            mExposureRange = mMaxExposureValue + Math.abs(mMinExposureValue);
        }
        mParameters = mCamera.getParameters();
        int currentExposureValue = mParameters.getExposureCompensation();
        // This guard prevents a division by zero when the device reports no compensation range.
        if (mExposureRange == 0) {
            return mExposureLevel;
        }
        mExposureLevel = (currentExposureValue + mExposureRange / 2) * 100 / mExposureRange;
        printLog(0, "getCurrentExposureLevel = " + mExposureLevel);
        return mExposureLevel;
    }

    /**
     * Waits for any onFrame call running in the preview callback; a non-null callback takes frames
     * in place of the render.
     */
    public void setCameraDataCallBack(ArcFrameDataCallBack callback) {
        synchronized (mcbLockObject) {
            mCameraFrameCallBack = callback;
        }
    }

    /**
     * Surfaces and textures are released before the EGL core they were created with; the method
     * always returns true.
     */
    private boolean releaseSurfaceTexture() {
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
        return true;
    }

    /**
     * A null list, which the camera API returns for an unsupported feature, counts as unsupported.
     */
    private static boolean isSupported(String value, List<String> supported) {
        return supported != null && supported.indexOf(value) >= 0;
    }

    /**
     * The choice is stored even without a camera and is applied by setCameraPreviewParms on the
     * next openPreview.
     */
    public boolean enableAutoFoucs(boolean enable) {
        mbContinuousFoucs = enable;
        return setAutoFoucs(mbContinuousFoucs);
    }

    private boolean setAutoFoucs(boolean enable) {
        if (mCamera == null) {
            return false;
        }
        mParameters = mCamera.getParameters();
        List<String> supportedFocusModes = mParameters.getSupportedFocusModes();

        // Continuous video focus is used when wanted and supported; otherwise auto focus,
        // cancelling a running auto focus first. If neither is supported the parameters are
        // written back unchanged, and the method still returns true.
        if (enable && isSupported(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, supportedFocusModes)) {
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (isSupported(Camera.Parameters.FOCUS_MODE_AUTO, supportedFocusModes)) {
            if (mParameters.getFocusMode().equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO))
                mCamera.cancelAutoFocus();
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        mCamera.setParameters(mParameters);
        return true;
    }

    public boolean setFocusAreas(PointF point, int previewWidth, int previewHeight) {
        if (mCamera == null) {
            return false;
        }

        int cameraOrientation = 0;
        // For the front camera 360 - rotate is used, so 90 becomes 270; a rotate of 0 gives 360,
        // which falls through to no rotation.
        if (mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_FRONT) {

            cameraOrientation = 360 - mCameraRotate;
        } else {
            cameraOrientation = mCameraRotate;
        }

        // mirror the tap point for the front camera
        if (mCameraFaceType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // This changes the caller's PointF in place.
            point.x = previewWidth - point.x;
        }

        PointF focusAreaPoint;
        if (cameraOrientation == 270) {
            focusAreaPoint = DisplayUtil.RotatePoint270(point, previewWidth, previewHeight);
        } else if (cameraOrientation == 90) {
            focusAreaPoint = DisplayUtil.RotatePoint90(point, previewWidth, previewHeight);
        } else if (cameraOrientation == 180) {
            focusAreaPoint = DisplayUtil.RotatePoint180(point, previewWidth, previewHeight);
        } else {
            focusAreaPoint = point;
        }

        // The metering area is 1.5 times the focus area, 450 instead of 300 preview pixels.
        Rect focusArea = calculateTapArea(focusAreaPoint.x, focusAreaPoint.y, 1f,previewWidth,previewHeight);
        Rect meteringArea = calculateTapArea(focusAreaPoint.x, focusAreaPoint.y, 1.5f,previewWidth,previewHeight);

        List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
        // A weight of 1000 is the highest that Camera.Area accepts.
        focusAreas.add(new Camera.Area(focusArea, 1000));

        List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
        meteringAreas.add(new Camera.Area(meteringArea, 1000));
        // Metering is applied through its own setParameters call, so the parameters are fetched
        // again before the focus areas are set.
        setMeteringAreas(meteringAreas);

        mParameters = mCamera.getParameters();
        if (mParameters == null) {
            return false;
        }

        List<String> supportedFocusModes = mParameters.getSupportedFocusModes();
        if (isSupported(Camera.Parameters.FOCUS_MODE_AUTO, supportedFocusModes)) {
            if (mParameters.getFocusMode().equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO))
                mCamera.cancelAutoFocus();
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        } else {
            // The function fails without setting focus areas when auto focus or focus areas are
            // unsupported; otherwise it starts a one-shot autoFocus.
            return false;
        }

        int maxNumFocusAreas = mParameters.getMaxNumFocusAreas();
        if (maxNumFocusAreas <= 0) {
            return false;
        }
        mParameters.setFocusAreas(focusAreas);

        mCamera.setParameters(mParameters);
        mCamera.autoFocus(mAutoFocusCallback);
        return true;
    }

    /**
     * Converts a preview-pixel tap into the camera's -1000..1000 area space. Example: 1280x720
     * preview, tap (640,360), coefficient 1: areaSize 300, unitx 0.64, unity 0.36; left =
     * (640-150-640)/0.64 gives -234, top = (360-150-360)/0.36 gives -416, right = -234+468.75
     * gives 234, bottom = -416+833.3 gives 417.
     */
    private Rect calculateTapArea(float x, float y, float coefficient,int previewWidth,int previewHeight) {
        float focusAreaSize = 300;
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        Log.i("calculateTapArea", "areaSize--->" + areaSize);
        Log.i("calculateTapArea", "x--->" + x + ",,,y--->" + y);
        int centerX = 0;
        int centerY = 0;
        int width ;
        int height ;
        // width takes the longer side, height the shorter one
        if (previewWidth > previewHeight) {
            width = previewWidth;
            height = previewHeight;
        } else {
            width = previewHeight;
            height = previewWidth;
        }
        centerX = width / 2;
        centerY = height / 2;
        Double unitx = ((double) width) / 2000;
        Double unity = ((double) height) / 2000;
        // Each edge is clamped on its own, so a tap near a border gives a smaller rectangle, not a
        // shifted one.
        int left = clamp((int) (((x - areaSize / 2) - centerX) / unitx), -1000, 1000);
        int top = clamp((int) (((y - areaSize / 2) - centerY) / unity), -1000, 1000);
        int right = clamp((int) (left + areaSize / unitx), -1000, 1000);
        int bottom = clamp((int) (top + areaSize / unity), -1000, 1000);
        Log.i("calculateTapArea", "left--->" + left + ",,,top--->" + top + ",,,right--->" + (left + areaSize) + ",,,bottom--->" + (top + areaSize));
        Log.i("calculateTapArea", "centerX--->" + centerX + ",,,centerY--->" + centerY);
        return new Rect(left, top, right, bottom);
    }

    private void resumeFocusMode() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAutoFoucs(mbContinuousFoucs);
            }
        }, 500);
    }

    /**
     * Returns false and leaves the parameters untouched when the device supports no metering
     * areas.
     */
    private boolean setMeteringAreas(List<Camera.Area> meteringAreas) {
        if (mCamera == null) {
            return false;
        }

        mParameters = mCamera.getParameters();
        if (mParameters == null) {
            return false;
        }
        int maxNumMeteringAreas = mParameters.getMaxNumMeteringAreas();
        if (maxNumMeteringAreas <= 0) {
            return false;
        }
        mParameters.setMeteringAreas(meteringAreas);

        mCamera.setParameters(mParameters);

        return true;
    }

    /**
     * Reports the result only to the log; the focus mode is not changed afterwards.
     */
    private Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success)
                printLog(0, "手动聚焦成功！");
            else
                printLog(0, "手动聚焦失败！");
        }
    };

    /**
     * Moves one zoom step per call within 0..maxZoom; it returns true even when already at a
     * limit.
     */
    public boolean setZoom(boolean zoomIn) {
        if (mCamera == null) {
            return false;
        }
        mParameters = mCamera.getParameters();
        if (!mEnableZoom)
            return false;

        if (!mParameters.isZoomSupported()) {
            printLog(1, "zoom not supported");
            return false;
        }
        int maxZoom = mParameters.getMaxZoom();
        int curZoom = mParameters.getZoom();
        if (zoomIn) {
            if (curZoom < maxZoom)
                curZoom++;
        } else {
            if (curZoom > 0)
                curZoom--;
        }

        mParameters.setZoom(curZoom);
        mCamera.setParameters(mParameters);
        return true;
    }

    /**
     * Needs an open camera. An unsupported mode falls back to the default or to the first listed
     * mode, and nothing is written when the mode already matches or the device lists fewer than
     * two modes; the result is always true.
     */
    private boolean setWhiteBalance(String whiteBalance) {
        String default_white_balance = getDefaultWhiteBalance();
        mParameters = mCamera.getParameters();
        SupportedValues supported_white_balances = checkModeIsSupported(mParameters.getSupportedWhiteBalance(),
                whiteBalance, default_white_balance);
        if (supported_white_balances != null &&
                !mParameters.getWhiteBalance().equals(supported_white_balances.selected_value)) {
            mParameters.setWhiteBalance(supported_white_balances.selected_value);
            mCamera.setParameters(mParameters);
        }

        return true;
    }

    private class SupportedValues {
        public List<String> values = null;
        public String selected_value = null;

        SupportedValues(List<String> values, String selected_value) {
            this.values = values;
            this.selected_value = selected_value;
        }
    }

    /**
     * Returns null for a null list or one with fewer than two entries. With [auto, daylight] and a
     * request for cloudy, the default auto is selected.
     */
    protected SupportedValues checkModeIsSupported(List<String> values, String value, String default_value) {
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

            return new SupportedValues(values, value);
        }
        return null;
    }

    /**
     * Returns 0 without a camera, which setExposure reads as an unknown range.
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

    /**
     * Needs an open camera; the parameter is written only when the current state differs, and the
     * call fails when stabilization is unsupported.
     */
    private boolean setVideoStabilization(boolean toggle) {
        if (!isVideoStabilizationSupported())
            return false;

        if (getVideoStabilization() != toggle) {
            mParameters = mCamera.getParameters();
            mParameters.setVideoStabilization(toggle);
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

    /**
     * HDR is chosen through the scene mode; switching it off sets the auto scene mode.
     */
    private boolean setHDRState(boolean state) {
        if (!isSupportHDR()) {
            return false;
        }
        mParameters = mCamera.getParameters();
        if (state) {
            mParameters.setSceneMode("hdr");
        } else {
            mParameters.setSceneMode("auto");
        }

        mCamera.setParameters(mParameters);
        return true;
    }

    private boolean isSupportHDR() {
        mParameters = mCamera.getParameters();
        List<String> sceneModes = mParameters.getSupportedSceneModes();
        if (sceneModes != null && sceneModes.contains("hdr")) {
            printLog(0, "HDR mode supported");
            return true;
        }
        printLog(0, "HDR mode not supported");
        return false;
    }

    /**
     * Runs under the lock shared with WindowSurface. The window surface built on an offscreen
     * SurfaceTexture gives the EGL context a surface to be current on, which the preview callback
     * needs before updateTexImage on the camera texture. Each object is created only when missing,
     * so it is reused across openPreview calls until releaseSurfaceTexture; errors are printed and
     * the lock is still released.
     */
    private void setCameraTexture() {

        try {
            printLog(0, "setCameraTexture() in");
            WindowSurface.mEglContextLock.lock();
            if (mEglCore == null)
                mEglCore = new EglCore(null, 0);

            if (mWindSurfaceTexture == null) {
                mWindSurfaceTextureId = Texture2dProgram.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                mWindSurfaceTexture = new SurfaceTexture(mWindSurfaceTextureId);
            }

            if (mWindowSurface == null)
                mWindowSurface = new WindowSurface(mEglCore, mWindSurfaceTexture);

            if (mCameraTexture == null) {
                mCamSurfaceTextureId = Texture2dProgram.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                mCameraTexture = new SurfaceTexture(mCamSurfaceTextureId);
            }

            if (!mbOnFrameCallBackSetted)
                setCameraPreviewCallBack();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            WindowSurface.mEglContextLock.unlock();
        }

    }

    private void setCameraPreviewParms() {

        // Size comes first because it updates mVideoWidth and mVideoHeight. Each later step writes
        // the parameters itself, so a rejected step does not undo the earlier ones.
        setCameraPreviewSize(mVideoWidth, mVideoHeight);
        setCameraPreviewFps(mFrameRate);

        setAutoFoucs(mbContinuousFoucs);
        setWhiteBalance(getDefaultWhiteBalance());
        setVideoStabilization(true);
        setHDRState(false);

        mParameters = mCamera.getParameters();
        mParameters.setRecordingHint(false);
        mCamera.setParameters(mParameters);

        // Fetched again so getCurrentPreviewSize reports the parameters the device really holds.
        mParameters = mCamera.getParameters();

    }

    private void setCameraPreviewFps(int frameRate) {
        mParameters = mCamera.getParameters();
        mCurrentFps = mParameters.getPreviewFrameRate();
        printLog(0, "setCameraPreviewFps   mCurrentFps = " + mCurrentFps);
    }

    /**
     * Keeps only six fixed landscape sizes, in the device's order. If none matches, the list is
     * empty and openCamera returns -2.
     */
    private List<ArcSize> filterPreviewSize(List<Camera.Size> sources) {
        List<ArcSize> sizes = new ArrayList<ArcSize>();
        for (Camera.Size size : sources) {
            printLog(0,"Camera PreviewSize width = " + size.width + ", height = " + size.height);
            if ((size.width == 320 && size.height == 240) ||
                    (size.width == 480 && size.height == 360) ||
                    (size.width == 640 && size.height == 480) ||
                    (size.width == 720 && size.height == 480) ||
                    (size.width == 1280 && size.height == 720) ||
                    (size.width == 1920 && size.height == 1080)) {
                sizes.add(new ArcSize(size.width, size.height));
            }
        }
        return sizes;
    }

    private int[] getSupportPreviewFps() {
        if (mSupportedPreviewFps == null) {
            Camera.Parameters parms = null;
            Camera cam = mCamera;
            if (cam == null) {
                Camera.CameraInfo camInfo = new Camera.CameraInfo();
                int numCameras = Camera.getNumberOfCameras();

                for (int i = 0; i < numCameras; i++) {
                    Camera.getCameraInfo(i, camInfo);
                    if (camInfo.facing == mCameraFaceType) {
                        cam = Camera.open(i);
                        break;
                    }
                }
                if (cam == null) {
                    printLog(1, "No front-facing camera found; opening default");
                    cam = Camera.open();    // opens first back-facing camera
                }
                if (cam == null) {
                    return null;
                }
                parms = cam.getParameters();
                cam.release();
                cam = null;
            } else {
                parms = cam.getParameters();
            }
            mSupportedPreviewFps = CameraUtils.getFixedPreviewFps(parms, mFrameRate);
        }
        return mSupportedPreviewFps;
    }

    private void choosePreviewSizeEx(Camera.Parameters parms, List<ArcSize> previewSizes, int width, int height) {

        // The preferred video size is only logged; the choice comes from the filtered list.
        Camera.Size size = parms.getPreferredPreviewSizeForVideo();
        if (size != null)
            Log.i(TAG, "Camera preferred preview size for video is " + size.width + "x" + size.height);

        Log.i(TAG, "Camera supported Preview parms: " + parms);
        ArcSize ppsfv = null;
        ppsfv = getOptimalPreviewSizeEx(previewSizes, width, height);

        // When no size is found the parameters are left as they were.
        if (ppsfv != null) {
            Log.i(TAG, "Camera supported Preview size: " + ppsfv.getWidth() + "x" + ppsfv.getHeight());
            parms.setPreviewSize(ppsfv.getWidth(), ppsfv.getHeight());
        }
        return;
    }

    private ArcSize getOptimalPreviewSizeEx(List<ArcSize> sizes, int w, int h) {
        // The request is turned to landscape because the filtered sizes are all landscape.
        if (w < h) {
            int t = w;
            w = h;
            h = t;
        }
        double targetRatio = (double) w / h;
        if (sizes == null) return null;
        ArcSize optimalSize = null;
        for (ArcSize size : sizes) {
            if (size.getWidth() == w && size.getHeight() == h) {
                optimalSize = size;
                break;
            }
        }

        // Without an exact match, the size whose aspect ratio is closest wins. Example: 720x1280
        // becomes 1280x720, ratio 1.778; from [640x480, 1920x1080], 640x480 differs by 0.444 and
        // 1920x1080 by 0, so 1920x1080 is chosen. An empty list yields null.
        if (optimalSize == null) {
            double minDiff = -1;
            BigDecimal decimal = new BigDecimal(-1);
            for (ArcSize size : sizes) {
                double ratio = (double) size.getWidth() / size.getHeight();

                // A minDiff of -1 marks the first candidate, which is taken unconditionally.
                BigDecimal minDiff_ = new BigDecimal(minDiff);
                if (minDiff_.compareTo(decimal) == 0) {
                    minDiff = Math.abs(targetRatio - ratio);
                    optimalSize = size;
                } else {
                    BigDecimal currentDiff = new BigDecimal(Math.abs(targetRatio - ratio));
                    int ret = minDiff_.compareTo(currentDiff);
                    if (ret == 0) {
                        if (size.getHeight() <= optimalSize.getWidth())
                            continue;
                        optimalSize = size;
                    } else if (ret > 0) {
                        optimalSize = size;
                        minDiff = Math.abs(targetRatio - ratio);
                    }
                }
            }
        }

        return optimalSize;
    }

    private void setCameraPreviewCallBack() {
        printLog(0, "setCameraPreviewCallBack in");
        // Camera callbacks run on the event thread of the thread that opened the camera, so
        // everything below runs there for every frame.
        mCamera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] bytes, Camera camera) {
                if (bytes == null)
                    return;
                printLog(0, "onPreviewFrame datalenght = " + bytes.length);
                final byte[] mFrameBuffer = bytes;
                long nCurrentTimeStamp = System.currentTimeMillis();
                mTimeStamps.add(nCurrentTimeStamp);
                // Every 51 frames the rate is logged: 51 stamps over 1700 ms give 50*1000/1700,
                // about 29.4 fps.
                if (mTimeStamps.size() > 50){
                    float  fCameraFps =(float) ((mTimeStamps.size()-1) * 1000.0f / (mTimeStamps.get(mTimeStamps.size() - 1) - mTimeStamps.get(0)));
                    printLog(0, "setPreviewCallback actual fps = " + fCameraFps);
                    mTimeStamps.clear();
                }
                // One frame object is reused and overwritten each frame, so a consumer that keeps
                // it will see later frames' fields.
                if (mArcVFrame == null) {
                    mArcVFrame = new ArcVFrame(null,-1,0,0,0,4099,0, 0L);
                }

                try {
                    if (!mWindowSurface.isCurrent()) {
                        mWindowSurface.makeCurrent();
                    }
                    // Latches the newest image into the camera texture; this needs the window
                    // surface's context current. The texture timestamp becomes the frame time.
                    mCameraTexture.updateTexImage();
                    mArcVFrame.mTimeStmp = mCameraTexture.getTimestamp();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                mArcVFrame.mFrameBuffer = mFrameBuffer;
                mArcVFrame.mFrameWidth = mVideoWidth;
                mArcVFrame.mFrameHeight = mVideoHeight;
                // The stride equals the width, and the size is the one the camera settled on in
                // setCameraPreviewSize.
                mArcVFrame.mFrameStride = mVideoWidth;
                mArcVFrame.mRotation = mCameraRotate;
                ArcFrameDataCallBack frameCallBack;
                // onFrame runs while holding the lock, so setCameraDataCallBack waits for it to
                // return.
                synchronized (mcbLockObject) {
                    frameCallBack = mCameraFrameCallBack;
                    if (frameCallBack != null) {
                        frameCallBack.onFrame(mArcVFrame);
                    }
                }
                // The render receives frames only when no data callback is set.
                if (frameCallBack == null && mArcRender != null) {
                    mArcRender.sendVideoFrame(mArcVFrame);
                }
            }
        });
        mbOnFrameCallBackSetted = true;
    }

    private SurfaceTexture.OnFrameAvailableListener mFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            if (mDrawFrameHandler != null) {
                mDrawFrameHandler.sendEmptyMessage(HANDLER_MSG_ONFRAMEAVAILABLE);
            }
        }
    };

    protected Handler mDrawFrameHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_MSG_ONFRAMEAVAILABLE) {
                mDrawFrameHandler.removeMessages(HANDLER_MSG_ONFRAMEAVAILABLE);
            }
        }
    };

    private boolean isScreenLandScape() {
        boolean isScreenLandScape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return isScreenLandScape;
    }

    /**
     * Limits x to [min, max]; for example, clamp(1200, -1000, 1000) returns 1000.
     */
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    long mCostTime0 = 0;
    int mFrameCnt0 = 0;
    boolean mFirstTime = true;

    /**
     * The auto mode serves as the target in setCameraPreviewParms and as the fallback in
     * setWhiteBalance.
     */
    private String getDefaultWhiteBalance() {
        return Camera.Parameters.WHITE_BALANCE_AUTO;
    }
}
