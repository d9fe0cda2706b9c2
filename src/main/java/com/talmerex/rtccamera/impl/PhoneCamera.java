/*
 * Wraps the ArcCameraEx singleton as a Camera: the constructor routes its frames to whatever data
 * callback is set, open requests 1280x720 at 30 fps, and the other calls forward to ArcCameraEx
 * while turning failing result codes into onError calls and flash or facing conflicts into onInfo
 * calls. The flash state requested through enableFlash is kept locally so a later facing switch
 * can warn about it. release resets the facing type to 1 before closing preview and then the
 * camera.
 */
package com.talmerex.rtccamera.impl;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;

import com.talmerex.arccamera.ArcCameraEx;
import com.talmerex.commondef.ArcFrameDataCallBack;
import com.talmerex.commondef.ArcVFrame;
import com.talmerex.rtccamera.Camera;
import com.talmerex.rtccamera.constant.PhoneCameraCode;
import com.talmerex.rtcmessage.utils.LogUtil;

public class PhoneCamera implements Camera {

    private static final String TAG = PhoneCamera.class.getSimpleName();

    private Camera.OnInfoListener mOnInfoListener;
    private Camera.OnErrorListener mOnErrorListener;
    private Camera.OnCameraDataCallback mOnCameraDataCallback;

    private ArcCameraEx mArcCameraEx;
    /**
     * Fixed request passed to openCamera; nothing in the class changes these values.
     */
    private int mPreviewWidth = 1280, mPreviewHeight = 720, mPreviewFPS = 30;
    private boolean mIsFlashOn;

    public PhoneCamera(Context context) {
        mArcCameraEx = ArcCameraEx.getInstance(context);
        // Registered once per instance; the callback field is read on each frame, so a data
        // callback set after construction still receives frames, and frames arriving while it is
        // null are dropped.
        mArcCameraEx.setCameraDataCallBack(new ArcFrameDataCallBack() {
            @Override
            public void onFrame(ArcVFrame arcVFrame) {
                if (mOnCameraDataCallback != null) {
                    mOnCameraDataCallback.onFrame(arcVFrame);
                }
            }
        });
    }

    @Override
    public void open() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            }

            int errorCode = mArcCameraEx.openCamera(mPreviewWidth, mPreviewHeight, mPreviewFPS);
            // openCamera results of 0 and 1 both count as success; any other value is reported
            // with the PhoneCameraCode error message for it.
            if (errorCode != 1 && errorCode != 0) {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(errorCode, PhoneCameraCode.Error.getMessageByCode(errorCode));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void openPreview(int surfaceTextureId) {
        if (mArcCameraEx != null) {
            int errorCode = mArcCameraEx.openPreview(surfaceTextureId);
            // Unlike open, only 0 counts as success here.
            if (errorCode != 0) {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(errorCode, PhoneCameraCode.Error.getMessageByCode(errorCode));
                }
            }
        }
    }

    @Override
    public void setCameraDisplayOrientation(int degrees) {
        if (mArcCameraEx != null) {
            mArcCameraEx.setCameraDisplayOrientation(degrees);
        }
    }


    @Override
    public void switchCameraFacingType() {
        // The warning is sent before the switch and does not stop it; the flash is not turned off
        // here.
        if (mArcCameraEx.getCameraFacingType() == 0 && mIsFlashOn) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(PhoneCameraCode.Info.FRONT_NEED_CLOSE_FLASH, PhoneCameraCode.Info.getMessageByCode(PhoneCameraCode.Info.FRONT_NEED_CLOSE_FLASH));
            }
        }
        mArcCameraEx.switchCamera();
    }

    @Override
    public int getCameraFacingType() {
        return mArcCameraEx.getCameraFacingType();
    }

    @Override
    public boolean enableFlash(boolean enable) {
        // The requested state is stored even when the request is refused below, so
        // switchCameraFacingType still sees the flash as on.
        this.mIsFlashOn = enable;
        if (mIsFlashOn && mArcCameraEx.getCameraFacingType() == 1) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(PhoneCameraCode.Info.FRONT_NOT_OPEN_FLASH, PhoneCameraCode.Info.getMessageByCode(PhoneCameraCode.Info.FRONT_NOT_OPEN_FLASH));
            }
            return false;
        }
        return mArcCameraEx.setTorchState(mIsFlashOn);
    }

    @Override
    public int getFps() {
        // Always returns 0 rather than a measured rate.
        return 0;
    }

    @Override
    public void release() {
        if (mArcCameraEx != null) {
            // Facing type is set back to 1 first, then preview and camera are closed in that
            // order.
            mArcCameraEx.SetCameraFacingType(1);
            mArcCameraEx.closePreview();
            mArcCameraEx.releaseCamera();
        }
    }



    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.mOnInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.mOnErrorListener = listener;
    }

    @Override
    public void setOnCameraDataCallback(OnCameraDataCallback cb) {
        this.mOnCameraDataCallback = cb;
    }

    @Override
    public void setFocusAreas(PointF pointf, int surfaceWidth, int surfaceHeight) {
        LogUtil.d(TAG, "setFocusAreas() pointF:" + pointf.toString() + ", surfaceWidth:" + surfaceWidth + ",surfaceHeight:" + surfaceHeight);
        if (mArcCameraEx != null) {
            mArcCameraEx.setFocusAreas(pointf, surfaceWidth, surfaceHeight);
        }
    }
}
