/* Stand-in for the UVC camera library's camera (native library and device not available): open always fails. */
package com.serenegiant.usb;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class UVCCamera {
    public static final int FRAME_FORMAT_YUYV = 0;
    public static final int FRAME_FORMAT_MJPEG = 1;
    public static final int PIXEL_FORMAT_RGB565 = 2;
    public static final int PIXEL_FORMAT_NV21 = 3;

    /**
     * Always throws, where the library throws this only when opening the device fails, so every
     * caller lands on its failure path.
     */
    public void open(USBMonitor.UsbControlBlock ctrlBlock) {
        throw new UnsupportedOperationException("open failed:result=-1");
    }

    public void close() {
    }

    public void destroy() {
    }

    public String getSupportedSize() {
        return null;
    }

    public static List<Size> getSupportedSize(int type, String supportedSize) {
        return new ArrayList<>();
    }

    public void setPreviewSize(int width, int height, int frameFormat) {
    }

    public void setPreviewDisplay(Surface surface) {
    }

    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
    }

    public void setStatusCallback(IStatusCallback callback) {
    }

    public void setButtonCallback(IButtonCallback callback) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void setAutoFocus(boolean autoFocus) {
    }

    public void setAutoWhiteBlance(boolean autoWhiteBalance) {
    }

    public void setZoom(int zoom) {
    }

    public int getActualFps() {
        return 0;
    }
}
