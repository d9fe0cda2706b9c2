/*
 * Binds one remote user's video to a view's drawing surface through a RecordJNI receiver, starting
 * and stopping native rendering as the surface is created and destroyed. setupRemoteVideoCanvas
 * registers the canvas with the receiver and attaches a single SurfaceHolder callback. It starts
 * rendering at once if the surface is already valid; otherwise surfaceCreated starts it later.
 * surfaceDestroyed stops rendering, and removeRemoteVideoCanvas unregisters the canvas and
 * detaches the callback. The callback reads mUserId and mDisplayMode when it fires, so it always
 * acts for the canvas set most recently.
 */
package com.talmerex.arcrender;

import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.talmerex.arcrtcengine.ArcRtcVideoCanvas;
import com.talmerex.arcrtcengine.jni.RecordJNI;

public class ArcRemoteRenderNative {
    private static final String TAG = "ArcRemoteRenderNative";

    /**
     * Target of every native call; when it is null, setup and removal return -2 and the callback
     * does nothing.
     */
    private RecordJNI mDataReceiverRef = null;
    private ArcRtcVideoCanvas mVideoCanvas = null;
    private String mUserId = null;
    /**
     * Number of holders carrying mViewCallback; it is only incremented from 0 and only decremented
     * above 0, so it stays 0 or 1.
     */
    private int mCallbackCount = 0;
    /**
     * Passed unchanged to the native calls; setupRemoteVideoCanvas replaces it with the canvas's
     * render mode.
     */
    private int mDisplayMode = 2;

    private boolean bOpenLogOutput = true;



    public ArcRemoteRenderNative(RecordJNI dataReceiverRef){
        mDataReceiverRef = dataReceiverRef;
    }
    /**
     * Type 1 logs as an error and any other type as info; nothing is logged while bOpenLogOutput
     * is false.
     */
    private void printLog(int type, String message){
        if (!bOpenLogOutput){
            return;
        }
        switch (type){
            case 0:{
                Log.i(TAG, message);
                break;
            }
            case 1:{
                Log.e(TAG, message);
                break;
            }
            default:{
                Log.i(TAG, message);
                break;
            }
        }
    }

    /**
     * Affects only later startRender calls, and the next setupRemoteVideoCanvas overwrites it.
     */
    public void setDisplayMode(int displayMode){
        mDisplayMode = displayMode;
    }
    /**
     * Returns -1 for a null canvas or view, -2 without a receiver (after the callback and fields
     * are already updated), and 0 otherwise.
     */
    public int setupRemoteVideoCanvas(ArcRtcVideoCanvas vCanvas){
        printLog(0,"setupRemoteVideoCanvas Native !");
        if(vCanvas == null || vCanvas.getView() == null){
            printLog(0,"setupRemoteVideoCanvas vCanvas == null || vCanvas.getView() == null!");
            return -1;
        }

        // On a switch to a different view, the callback leaves the old holder so that surface no
        // longer starts or stops rendering; the same view keeps its existing callback.
        if(mVideoCanvas != null && mCallbackCount > 0 && mVideoCanvas.getView() != vCanvas.getView()) {
            mVideoCanvas.getView().getHolder().removeCallback(mViewCallback);
            mCallbackCount--;
        }
        mUserId = vCanvas.getUserId();
        mVideoCanvas = vCanvas;
        mDisplayMode = mVideoCanvas.getRenderMode();

        if(mCallbackCount == 0) {
            printLog(0,"setupRemoteVideoCanvas Native addCallback(), mCallbackCount: " + mCallbackCount + " useId: " + mUserId);
            mVideoCanvas.getView().getHolder().addCallback(mViewCallback);
            mCallbackCount++;
        }

        // If the surface is already valid, surfaceCreated may have fired before the callback was
        // added, so rendering starts here instead of waiting.
        if (mDataReceiverRef != null) {
            mDataReceiverRef.setVideoCanvasNative(mUserId, mVideoCanvas.getView(),  mDisplayMode);
            Surface surface = mVideoCanvas.getView().getHolder().getSurface();
            if (surface != null && surface.isValid()) {
                printLog(0,"setupRemoteVideoCanvas Native startRender!");
                mDataReceiverRef.startRender(mUserId, surface,  mDisplayMode);
            }
        } else {
            printLog(0,"setupRemoteVideoCanvas mDataReceiverRef = MNull \n");
            return -2;
        }
        return 0;
    }


    SurfaceHolder.Callback mViewCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {
            printLog(0,"setupRemoteVideoCanvas Native surfaceChanged!");

                if (mDataReceiverRef != null) {
                    printLog(0,"surfaceChanged width : " + width + " height: " + height);
                    // Records the latest surface size, but only while a receiver exists.
                    previewWidth = width;
                    previewHeight = height;
                }
            }


        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            printLog(0,"setupRemoteVideoCanvas Native surfaceCreated!");
            if (mDataReceiverRef != null) {
                mDataReceiverRef.startRender(mUserId, holder.getSurface(),   mDisplayMode);
            }
        }


        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            printLog(0,"setupRemoteVideoCanvas Native surfaceDestroyed!");
            if (mDataReceiverRef != null) {
                printLog(0,"surfaceDestroyed !");
                mDataReceiverRef.stopRender(mUserId);
            }
        }
    };
    /**
     * TextUtils.equals treats two nulls as equal, so a null id matches before any setup; mUserId
     * is not cleared, so repeating the call with the same id passes again.
     */
    public int removeRemoteVideoCanvas(String userId) {
        if(!TextUtils.equals(userId, mUserId)){
            printLog(0,"userId != mUserId : " + userId + " v " + mUserId);
            return -1;
        }
        if (mDataReceiverRef != null) {
            mDataReceiverRef.removeVideoCanvasNative(userId);
            if(mVideoCanvas != null && mCallbackCount > 0){
                mVideoCanvas.getView().getHolder().removeCallback(mViewCallback);
                mCallbackCount--;
            }
        } else {
            printLog(0,"removeRemoteVideoCanvas mDataReceiverRef = MNull \n");
            return -2;
        }
        return 0;
    }

    public String getUserId() {
        return mUserId;
    }

    private int previewWidth = 0;
    private int previewHeight = 0;
}
