/*
 * Drives an ArcUsbCamera through its device-status callbacks: open creates it, asks for NV21
 * frames at the current preview size and starts device initialization, after which onAttach picks
 * a device, onConnect starts preview unless the library previews by itself, and
 * onPreviewSizeUnsupported retries with the closest supported size. Frames pass through
 * mFrameCallBack to the registered data callback, and library errors reach the error listener with
 * UsbCameraCode messages. release closes the device and drops the instance so open can build a new
 * one; the orientation, facing, flash, focus and preview-surface calls do nothing.
 */
package com.talmerex.rtccamera.impl;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.usb.UsbDevice;

import com.talmerex.arcrtcsdk.utils.ScreenUtil;
import com.talmerex.arcusbcamera.ArcUsbCamera;
import com.talmerex.commondef.ArcFrameDataCallBack;
import com.talmerex.commondef.ArcSize;
import com.talmerex.commondef.ArcVFrame;
import com.talmerex.rtccamera.Camera;
import com.talmerex.rtccamera.constant.UsbCameraCode;
import com.talmerex.rtcmessage.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UsbCamera implements Camera {
    private static final String TAG = UsbCamera.class.getName();
    private Context mContext = null;

    private Camera.OnInfoListener mOnInfoListener;
    private Camera.OnErrorListener mOnErrorListener;
    private Camera.OnCameraDataCallback mOnCameraDataCallback;

    private ArcSize mOptimalPreviewSize;
    private ArcUsbCamera mUsbCamera = null;

    /**
     * Requested size, replaced by the closest supported one when the device rejects it; the new
     * value stays for later opens of this instance.
     */
    private int mPreviewWidth = 1280, mPreviewHeight = 720;

    public UsbCamera(Context context) {
        this.mContext = context;
    }

    @Override
    public void open() {
        LogUtil.d(TAG, "open()");
        // A second open while an instance exists is a no-op, so listeners and size are not
        // re-applied until release clears the field.
        if (mUsbCamera != null) {
            return;
        }

        if (mUsbCamera == null) {
            mUsbCamera = new ArcUsbCamera(mContext);
        }

        if (mUsbCamera != null) {
            mUsbCamera.setDeviceStatusListener(mDeviceStatusListener);
            mUsbCamera.setOutImagePixelFormat(ArcUsbCamera.OutImagePixelFormat.PIXELFORMAT_NV21);
            mUsbCamera.setPreviewSize(mPreviewWidth, mPreviewHeight);
            mUsbCamera.initDevice();
        }
        mUsbCamera.setFrameDataCallBack(mFrameCallBack);
    }

    @Override
    public void release() {
        // Unlike releaseCamera, this also clears the field, which is what lets the next open
        // create a fresh ArcUsbCamera.
        if (mUsbCamera != null) {
            mUsbCamera.closeDevice();
            mUsbCamera = null;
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

    }

    @Override
    public void openPreview(int surfaceTextureId) {

    }

    @Override
    public void setCameraDisplayOrientation(int degrees) {

    }

    @Override
    public void switchCameraFacingType() {

    }

    /**
     * Returns fixed values: facing type 0, flash never enabled, fps 0.
     */
    @Override
    public int getCameraFacingType() {
        return 0;
    }

    @Override
    public boolean enableFlash(boolean enable) {
        return false;
    }

    @Override
    public int getFps() {
        return 0;
    }

    /**
     * Releases the library camera but keeps the reference, so open stays a no-op until release is
     * called.
     */
    public void releaseCamera() {
        if (mUsbCamera != null) {
            mUsbCamera.releaseCamera();
        }
    }

    /**
     * Built in the field initializer, so it exists before open registers it; its callbacks read
     * the listener fields at call time.
     */
    ArcUsbCamera.OnDeviceStatusListener mDeviceStatusListener = new ArcUsbCamera.OnDeviceStatusListener() {

        @Override
        public void onNoDeviceFound() {
            LogUtil.d(TAG, "onNoDeviceFound() ");
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(UsbCameraCode.Error.USB_CAMERA_ERROR_DEVICE_NOT_FOUND,
                        UsbCameraCode.Error.getMessageByCode(UsbCameraCode.Error.USB_CAMERA_ERROR_DEVICE_NOT_FOUND));
            }
        }

        @Override
        public void onAttach(int devId) {
            LogUtil.d(TAG, "onAttach deviceId = " + devId);
            // Attaching only selects a device; preview starts later in onConnect.
            selectUsbCameraDevice();
        }

        @Override
        public void onConnect(int devId) {
            LogUtil.d(TAG, "onConnect deviceId = " + devId);
            // Preview is started here only when the library does not start it itself.
            if (mUsbCamera != null && !mUsbCamera.isAutoPreview()) {
                mUsbCamera.startPreview(1);
            }
        }

        @Override
        public void onDisconnect(int devId) {
            LogUtil.d(TAG, "onDisconnect deviceId = " + devId);
        }

        @Override
        public void onDettach(int devId) {
            LogUtil.d(TAG, "onDettach deviceId = " + devId);
            // Detaching releases the camera but leaves mUsbCamera set, so open stays a no-op
            // afterwards.
            releaseCamera();
        }

        @Override
        public void onPreviewSizeUnsupported(int devId, int width, int height) {
            LogUtil.d(TAG, "onPreviewSizeUnsupported deviceId = " + devId + ", width = " + width + ", height = " + height);
            // The closest supported size is stored in the fields first, then applied; if the
            // library returns no size list, the same size is set again.
            updateUsbCameraPreviewSize();
            if (mUsbCamera != null) {
                mUsbCamera.setPreviewSize(mPreviewWidth, mPreviewHeight);
            }
        }

        @Override
        public void onError(int devId, int mainError, int subError) {
            LogUtil.d(TAG, "onPreviewSizeUnsupported deviceId = " + devId + ", mainErrorId = " + mainError + ", subErrorId = " + subError);
            if (mOnErrorListener != null) {
                // Only the main error code reaches the listener; devId and subError appear only in
                // the log.
                mOnErrorListener.onError(mainError, UsbCameraCode.Error.getMessageByCode(mainError));
            }
        }
    };

    private void selectUsbCameraDevice() {
        LogUtil.d(TAG, "selectUsbCameraDevice()");
        UsbDevice device = null;

        if (mUsbCamera == null)
            return;

        // The first non-null device in key iteration order wins, and HashMap guarantees no key
        // order, so with several devices the choice is not predictable.
        HashMap<Integer, UsbDevice> deviceList = mUsbCamera.getDeviceList();
        if (deviceList != null && !deviceList.isEmpty()) {
            Set<Integer> set = deviceList.keySet();
            if (set != null) {
                try {
                    // take the first non-null device
                    for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                        Integer key = (Integer) iter.next();
                        device = deviceList.get(key);
                        if (device != null)
                            break;
                    }
                } catch (Exception exp) {
                    // A failure while scanning is logged and leaves device null, so no device is
                    // selected.
                    LogUtil.e(TAG, "get camera device failed:" + exp.getMessage());
                }
            }
        }
        // With no device found, nothing is selected and no error is reported from here.
        if (device != null) {
            mUsbCamera.setSelectedDevice(device);
        }
    }

    private void updateUsbCameraPreviewSize() {
        List<ArcSize> sizes = mUsbCamera.getSupportPreviewSize(mUsbCamera.getCurrentPreviewMode());
        if (sizes != null) {
            mOptimalPreviewSize = ScreenUtil.getOptimalPreviewSize(sizes, mPreviewWidth, mPreviewHeight);
            mPreviewWidth = mOptimalPreviewSize.getWidth();
            mPreviewHeight = mOptimalPreviewSize.getHeight();
        }
    }

    /**
     * Frames arriving before a data callback is set are dropped.
     */
    private ArcFrameDataCallBack mFrameCallBack = new ArcFrameDataCallBack() {
        @Override
        public void onFrame(ArcVFrame frame) {
            if (mOnCameraDataCallback != null) {
                mOnCameraDataCallback.onFrame(frame);
            }
        }
    };
}
