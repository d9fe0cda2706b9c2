/*
 * Contract shared by the phone and USB camera implementations: callers register listeners and call
 * open, then drive preview, orientation, facing, flash, focus and release through it, while
 * frames, info codes and error codes come back through the nested callback interfaces.
 */
package com.talmerex.rtccamera;

import android.graphics.PointF;

public interface Camera {

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnCameraDataCallback(OnCameraDataCallback cb);

    void open();

    void openPreview(int surfaceTextureId);

    void setCameraDisplayOrientation(int degrees);

    void switchCameraFacingType();

    int getCameraFacingType();

    boolean enableFlash(boolean enable);

    int getFps();

    void release();

    void setFocusAreas(PointF point, int surfaceWidth, int surfaceHeight);

    interface OnCameraDataCallback {
        /**
         * Receives the commondef frame type, not this package's ArcVFrame subclass.
         */
        void onFrame(com.talmerex.commondef.ArcVFrame frame);
    }

    interface OnErrorListener {
        void onError(int errorCode, String errorMessage);
    }

    interface OnInfoListener {
        void onInfo(int infoCode, String infoMessage);
    }

}
