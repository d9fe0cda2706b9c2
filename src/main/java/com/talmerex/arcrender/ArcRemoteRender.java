/*
 * Renders a remote user's I420 video frames onto an Android SurfaceView through OpenGL ES on a
 * dedicated draw thread. A caller attaches a canvas with setupRemoteVideoCanvas, which registers
 * surface callbacks and starts the thread once the surface is valid and sized; sendVideoFrame then
 * copies each frame into one of two pooled plane buffers and wakes the thread. Buffers move by
 * index between an empty queue and a filled queue: the producer takes from empty and adds to
 * filled, and the draw thread does the reverse after uploading textures. The thread is coordinated
 * through mDrawThreadLockObject and the mNeedDrawing, mNeedUpdate and mShouldExit flags, while the
 * display mode turns the source and surface sizes into the viewport rectangle held in the crop
 * fields. exit, also run when the surface is destroyed, stops the thread, which releases EGL
 * before clearing its running flag.
 */
package com.talmerex.arcrender;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.talmerex.arcrender.gles.EglCore;
import com.talmerex.arcrender.gles.WindowSurface;
import com.talmerex.arcrender.gles.YuvRenderTool;
import com.talmerex.arcrtcengine.ArcRtcVideoCanvas;
import com.talmerex.commondef.ArcVFrame;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ArcRemoteRender {
    private final static String TAG = "ArcRemoteRender";

    /**
     * Number of pooled frame buffers; with two, the producer can fill one while the draw thread
     * uploads the other, and a frame is dropped when neither index is in the empty queue.
     */
    private final static int REMOTEDATA_BUFFER_COUNT = 2;
    /**
     * Monitor guarding the draw-thread flags; requestDrawing, requestUpdate and requestExit notify
     * it to wake onDrawing.
     */
    private Object mDrawThreadLockObject =new Object();
    /**
     * Set by requestExit and cleared by the draw thread as its last step; volatile because exit()
     * polls it from the caller's thread to learn that teardown has finished.
     */
    private volatile boolean mShouldExit = false;
    private boolean mNeedDrawing = false;
    private boolean mNeedUpdate = false;
    private boolean mEglInited = false;
    /**
     * True from startDrawThread until onDrawing finishes its cleanup; it blocks a second thread
     * from starting and gates frame intake in sendVideoFrame.
     */
    private boolean mbDrawThreadIsRunning = false;
    private Context mContext = null;

    private EglCore mEglCore = null;
    private WindowSurface mDisplaySurface = null;
    private Surface mPreviewSurface = null;
    private int mPreviewSurfaceWidth = 0;
    private int mPreviewSurfaceHeight = 0;

    private YuvRenderTool mYuvRenderTool = null;
    private int mSrcVideoWidth = 0;
    private int mSrcVideoHeight = 0;
    /**
     * Set only when a frame arrives while mSrcVideoWidth is 0, that is, the first frame after a
     * start, exit or releaseEgl, telling getYUV_I420_Data to rebuild the pool.
     */
    private boolean bImageSizeChanged = false;
    private int mImageRotation = 0;
    private long timestamp = 0;

    private ArrayList<RemoteDataBuffer> mRemoteDataList = null;
    private Queue<Integer> mEmptyBufIndexQueue = null;
    private Queue<Integer> mFilledBufIndexQueue = null;
    private byte[] mBlackFrame_Y = null;
    private byte[] mBlackFrame_U = null;
    private byte[] mBlackFrame_V = null;

    private ArcRtcVideoCanvas mVideoCanvas = null;

    private String mUserId = null;
    /**
     * Counts registrations of mViewCallback so the holder gets it at most once and
     * removeVideoCanvasCallBack removes it only if it was added.
     */
    private int mCallbackCount = 0;
    /**
     * The default of 2 selects setFillOutRect in setDisplayMode.
     */
    private int mDisplayMode = 2;
    private boolean mbFirstFrameReceived = false;

    private boolean mEnableBlackFrame = false;
    private boolean mEnableBlackFrameNear = false;

    private boolean bOpenLogOutput = false;

    // add callback to mVideoCanvas
    SurfaceHolder.Callback mViewCallback = new SurfaceHolder.Callback() {

        // Starts drawing on a recreated surface only when no draw thread is running; the view's
        // current size is passed, and setPreviewSurface rejects it if either side is still 0.
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            printLog(0, "ArcRemoteRender surfaceCreated: " + mUserId);
            if (!mbDrawThreadIsRunning) {
               printLog(0,"ArcRemoteRender Width: " + mVideoCanvas.getView().getWidth() +
                        " Height: " + mVideoCanvas.getView().getHeight() + " " + mUserId);
                setPreviewSurface(holder.getSurface(),
                        mVideoCanvas.getView().getWidth(),
                        mVideoCanvas.getView().getHeight());
            }
        }

        // Recomputes the crop rectangle for the new surface size and asks the draw thread to apply
        // it with updateViewport, which clears to black when EGL is up, even before the next frame
        // arrives.
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            printLog(0, "ArcRemoteRender surfaceChanged: " + mUserId +
                    " width: " + width + " height: " + height +
                    " mPreviewSurfaceWidth: " + mPreviewSurfaceWidth +
                    " mPreviewSurfaceHeight: " + mPreviewSurfaceHeight);
            mPreviewSurfaceWidth = width;
            mPreviewSurfaceHeight = height;

            setDisplayMode(mDisplayMode);
            requestUpdate();
        }

        // exit blocks until the draw thread has released its EGL surface, so GL no longer targets
        // this Surface when the callback returns.
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            printLog(0, "ArcRemoteRender surfaceDestroyed: " + mUserId);
            exit();
        }
    };

    FileOutputStream dump = null;
    int count = 10;

    public ArcRemoteRender(Context context) {
        mContext = context;
    }

    /**
     * Level 1 goes to the error log and anything else to info; nothing is written unless
     * openLog(true) was called, while the direct Log calls elsewhere in the class ignore that
     * switch.
     */
    private void printLog(int loglevel, String strLog)
    {
        if(!bOpenLogOutput)
            return;
        if(loglevel == 1)
            Log.e(TAG, strLog);
        else
            Log.i(TAG, strLog);
    }

    /**
     * Returns -1 for a missing canvas or view, otherwise the result of setPreviewSurface, which is
     * also -1 when the view has no size yet, its surface is invalid, or a draw thread is already
     * running; in those cases the registered surfaceCreated callback gets another chance to start
     * drawing.
     */
    public int setupRemoteVideoCanvas(ArcRtcVideoCanvas vCanvas) {
        if (vCanvas == null || vCanvas.getView() == null) {
            Log.e(TAG, "setupRemoteVideoCanvas vCanvas == null || vCanvas.getView() == null!");
            return -1;
        }

        mUserId = vCanvas.getUserId();
        mVideoCanvas = vCanvas;

        if (mCallbackCount == 0) {
            printLog(0,"addCallback() mViewCallback" +
                    ", mCallbackCount: " + mCallbackCount + " useId: " + mUserId);
            mVideoCanvas.getView().getHolder().addCallback(mViewCallback);
            mCallbackCount++;
        }

        int ret = setPreviewSurface(vCanvas.getView().getHolder().getSurface(),
                vCanvas.getView().getWidth(), vCanvas.getView().getHeight());

        return ret;
    }

    /**
     * Always returns 0; does nothing if no canvas was set or the callback was never added.
     */
    public int removeVideoCanvasCallBack() {
        if (mVideoCanvas != null && mCallbackCount > 0) {
            printLog(0,"removeCallback() mViewCallback" +
                    ", mCallbackCount: " + mCallbackCount + " useId: " + mUserId);
            mVideoCanvas.getView().getHolder().removeCallback(mViewCallback);
            mCallbackCount--;
        }

        return 0;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Disabling only clears the flag, so the next real frame replaces the black image; enabling
     * queues one black frame at once when the draw thread runs and a free buffer exists. While
     * either black flag is set, getYUV_I420_Data ignores incoming frame data.
     */
    public int setEnableBlack(boolean enable) {
        mEnableBlackFrame = enable;
        if(!mEnableBlackFrame)
            return 0;

        boolean bOn = false;
        if(mbDrawThreadIsRunning) {
            bOn = getYUV_I420_Data(null);
        }

        if (bOn) requestDrawing();
        return 0;
    }

    /**
     * Behaves like setEnableBlack with its own flag; black output continues while either flag is
     * set.
     */
    public int setEnableBlackNear(boolean enable) {


        mEnableBlackFrameNear = enable;
        if(!mEnableBlackFrameNear)
            return 0;

        boolean bOn = false;
        if(mbDrawThreadIsRunning) {
            bOn = getYUV_I420_Data(null);
        }

        if (bOn) requestDrawing();
        return 0;
    }

    /**
     * Updates the crop rectangle for a new size without waking the draw thread, so the change
     * reaches GL at the next drawn frame.
     */
    public int setPreviewSize(int  width, int  height){

        printLog(0,"setPreviewSize: " + mUserId +
                " width: " + width + " height: " + height +
                " mPreviewSurfaceWidth: " + mPreviewSurfaceWidth +
                " mPreviewSurfaceHeight: " + mPreviewSurfaceHeight);
        mPreviewSurfaceWidth = width;
        mPreviewSurfaceHeight = height;
        setDisplayMode(mDisplayMode);
        return 0;
    }

    /**
     * Stores the surface and size before starting the thread, so a call made while a thread is
     * already running still replaces them but returns -1 from startDrawThread.
     */
    private int setPreviewSurface(Surface surface, int width, int height) {
        if ( width == 0 || height == 0) {
            Log.e(TAG, "setPreviewSurface width == 0 || height == 0!!");

            return -1;
        }
        if (surface == null) {
            Log.e(TAG, "setPreviewSurface Surface is null!!");

            return -1;
        }
        if (!surface.isValid()) {
            Log.e(TAG, "setPreviewSurface Surface is InValid!!");

            return -1;
        }

        mPreviewSurface = surface;
        mPreviewSurfaceWidth = width;
        mPreviewSurfaceHeight = height;

        printLog(0,"setPreviewSurface mPreviewSurfaceWidth = " +
                mPreviewSurfaceWidth + ", mPreviewSurfaceHeight = " + mPreviewSurfaceHeight);

        int ret = startDrawThread();
        if ( ret != 0) {
            return -1;
        }

        return 0;
    }

    /**
     * Returns -1 when the frame, its data or the surface is missing, or when no draw thread runs;
     * otherwise 0, even if the frame is dropped because no empty buffer is free or the size does
     * not fit.
     */
    public int sendVideoFrame(ArcVFrame vFrame) {
        if (vFrame == null || vFrame.mFrameBuffer == null || mPreviewSurface == null){
            Log.e(TAG, "sendVideoFrame invalid, return!!");

            if ( mPreviewSurface == null ) {
                Log.e(TAG, "mPreviewSurface == null, return!!");
            }
            return  -1;
        }
        if (!mbDrawThreadIsRunning) {
            Log.e(TAG, "mbDrawThreadIsRunning is false! mUserId = " + mUserId);
            return -1 ;
        }

        boolean bReceiveFrame = false;

        // A new source size recomputes the crop rectangle; the pool is rebuilt only for the first
        // frame after the width was reset to 0, because the buffers already hold the 1920x1080
        // maximum.
        if (mSrcVideoWidth != vFrame.mFrameWidth || mSrcVideoHeight != vFrame.mFrameHeight) {

            Log.e(TAG, "mSrcVideoWidth: " + mSrcVideoWidth + " mSrcVideoHeight: " + mSrcVideoHeight);
            Log.e(TAG, "vFrame.mFrameWidth: " + vFrame.mFrameWidth + " vFrame.mFrameHeight: " + vFrame.mFrameHeight);

            if (mSrcVideoWidth == 0)
                bImageSizeChanged = true;

            mSrcVideoWidth = vFrame.mFrameWidth;
            mSrcVideoHeight = vFrame.mFrameHeight;

            setDisplayMode(mDisplayMode);
        }
        if (mImageRotation != vFrame.mRotation) {
            mImageRotation = vFrame.mRotation;
        }

        // draw
        if (mbDrawThreadIsRunning) {
            timestamp = vFrame.mTimeStmp;
            // The frame bytes are copied into a pooled buffer here; the null-data path into the
            // same method is used by the black-frame setters.
            bReceiveFrame = getYUV_I420_Data(vFrame.mFrameBuffer);
        }
        if(bReceiveFrame) {
            if (!mbFirstFrameReceived) {
                mbFirstFrameReceived = true;
            }
            requestDrawing();
        }

        return 0;
    }

    public boolean firstFrameReceived() {
        return mbFirstFrameReceived;
    }

    /**
     * Rebuilds the pool: creates the two RemoteDataBuffer holders on first use, gives each fresh
     * plane buffers, marks every index empty, discards any filled ones and refills the black
     * planes. Does nothing until a source size is known, which leaves the queues null and makes
     * getYUV_I420_Data return false.
     */
    private void initI420Buffer() {
        if (mSrcVideoWidth == 0 || mSrcVideoHeight == 0) {
            return;
        }
        if (mRemoteDataList == null) {
            mRemoteDataList = new ArrayList<RemoteDataBuffer>();
        }
        if (mRemoteDataList != null && mRemoteDataList.isEmpty()) {
            for (int i = 0; i < REMOTEDATA_BUFFER_COUNT; i++) {
                RemoteDataBuffer buf = new RemoteDataBuffer();
                mRemoteDataList.add(buf);
            }
        }
        if (mEmptyBufIndexQueue == null) {
            mEmptyBufIndexQueue = new ConcurrentLinkedQueue<Integer>();
        }
        if (mFilledBufIndexQueue == null) {
            mFilledBufIndexQueue = new ConcurrentLinkedQueue<Integer>();
        }
        // Clearing both queues before re-adding every index leaves each buffer index exactly once,
        // in the empty queue.
        synchronized (this) {
            mEmptyBufIndexQueue.clear();
            mFilledBufIndexQueue.clear();
            // buffers are sized for frames up to 1920x1080
            for (int i = 0; i < mRemoteDataList.size(); i++) {
                RemoteDataBuffer buffer = mRemoteDataList.get(i);
                buffer.mFrame_Y = ByteBuffer.allocate(2073600);
                buffer.mFrame_U = ByteBuffer.allocate(518400);
                buffer.mFrame_V = ByteBuffer.allocate(518400);

                mEmptyBufIndexQueue.add(i);
            }

            mBlackFrame_Y = new byte[2073600];
            mBlackFrame_U = new byte[518400];
            mBlackFrame_V = new byte[518400];

            // set Y data to 0
            for (int i = 0; i < mBlackFrame_Y.length; i++) {
                mBlackFrame_Y[i] = 0;
            }
            // set U data to 128
            for (int i = 0; i < mBlackFrame_U.length; i++) {
                mBlackFrame_U[i] = (byte) 128;
            }
            // set V data to 128
            for (int i = 0; i < mBlackFrame_V.length; i++) {
                mBlackFrame_V[i] = (byte) 128;
            }
        }
    }

    /**
     * Takes an empty buffer, fills it with either the black planes or the Y, U and V planes of
     * dstData laid back to back, rewinds it and queues it as filled. Returns false when no buffer
     * is free or the frame does not fit; in the latter case the taken index goes back to the empty
     * queue.
     */
    private boolean getYUV_I420_Data(byte[] dstData) {
        if (mRemoteDataList == null || bImageSizeChanged) {
            initI420Buffer();
            if (bImageSizeChanged) {
                bImageSizeChanged = false;
            }
        }
        Queue<Integer> queue = mEmptyBufIndexQueue;
        if (queue == null) {
            printLog(0,"mEmptyBufIndexQueue == null! ");
            return false;
        }

        Integer index = queue.poll();
        if (index == null) {
            printLog(0,"mEmptyBufIndexQueue index = null! ");
            return false;
        }

        if (index < 0 || index >= mRemoteDataList.size()) {
            printLog(0,"mEmptyBufIndexQueue index > MaxSize! index: " + index + " MaxSize: " + mRemoteDataList.size());
            return false;
        }

        RemoteDataBuffer buffer = mRemoteDataList.get(index);
        buffer.mFrame_Y.clear();
        buffer.mFrame_U.clear();
        buffer.mFrame_V.clear();

        if (mEnableBlackFrame || mEnableBlackFrameNear) {
            // The black planes are the full buffer size, so each plane is filled completely.
            buffer.mFrame_Y.put(mBlackFrame_Y);
            buffer.mFrame_U.put(mBlackFrame_U);
            buffer.mFrame_V.put(mBlackFrame_V);
        } else {
            // Sizes are computed in long so a huge width times height cannot wrap. For 640x480, Y
            // is 307200 bytes and U and V 76800 each, so dstData needs at least 460800 bytes, with
            // U starting at 307200 and V at 384000; a 3840x2160 frame needs 8294400 Y bytes, more
            // than the 2073600 capacity, and is rejected.
            long ySizeLong = (long) mSrcVideoWidth * mSrcVideoHeight;
            long uvSizeLong = ySizeLong / 4;
            if (dstData == null || mSrcVideoWidth <= 0 || mSrcVideoHeight <= 0
                    || ySizeLong > buffer.mFrame_Y.capacity()
                    || uvSizeLong > buffer.mFrame_U.capacity()
                    || uvSizeLong > buffer.mFrame_V.capacity()
                    || ySizeLong + uvSizeLong * 2 > dstData.length) {
                printLog(1, "frame size does not fit buffer! w: " + mSrcVideoWidth + " h: " + mSrcVideoHeight);
                mEmptyBufIndexQueue.add(index);
                return false;
            }
            int Ysize = (int) ySizeLong;
            int UVsize =  Ysize / 4;
            buffer.mFrame_Y.put(dstData, 0, Ysize);
            buffer.mFrame_U.put(dstData, Ysize, UVsize );
            buffer.mFrame_V.put(dstData, Ysize + UVsize, UVsize);

        }

        // Rewinds each plane so the reader starts at the first byte; the limit stays at capacity
        // after the earlier clear.
        buffer.mFrame_Y.position(0);
        buffer.mFrame_U.position(0);
        buffer.mFrame_V.position(0);

        // Publishing the index last means the draw thread only picks up buffers that are
        // completely written.
        mFilledBufIndexQueue.add(index);

        return true;
    }

    /**
     * mbDrawThreadIsRunning is set here, under the lock, before the new thread starts.
     */
    private int startDrawThread() {
        printLog(0,"startDrawThread mbDrawThreadIsRunning = "+ mbDrawThreadIsRunning);
        // Checking and setting the flag in one locked step lets at most one of several concurrent
        // callers start a thread; the others get -1.
        synchronized (mDrawThreadLockObject) {
            if (mbDrawThreadIsRunning) {
                return -1;
            }
            mbDrawThreadIsRunning = true;
        }

        Thread t1 = new Thread(){
            @Override
            public void run(){
                try {
                    onDrawing();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        long tid = t1.getId();
        Log.d(TAG, "t1 tid : " + tid);
        // name the thread after the user id when it is known
        if(mUserId != null) {
            t1.setName("RemoteV-" + mUserId);
        } else {
            t1.setName("RemoteV-" + tid);
        }

        t1.start();

        return 0;
    }

    /**
     * Wakes the draw thread to consume filled buffers; the flag stays set until the filled queue
     * is empty.
     */
    private void requestDrawing()
    {
        synchronized (mDrawThreadLockObject) {
            mNeedDrawing = true;
            mDrawThreadLockObject.notifyAll();
        }
    }

    /**
     * Asks the draw thread to reapply the crop rectangle and clear the surface; a pending update
     * is served ahead of a pending draw.
     */
    private void requestUpdate()
    {
        synchronized (mDrawThreadLockObject) {
            mNeedUpdate = true;
            mDrawThreadLockObject.notifyAll();
        }
    }

    /**
     * Returns at once when no thread runs; otherwise signals the thread and sleeps in 5 ms steps
     * until onDrawing clears mShouldExit at the end of its cleanup. Calling it from the draw
     * thread itself would wait on its own exit.
     */
    public void exit() {
        if (!mbDrawThreadIsRunning) {
            return;
        }
        requestExit();
        while(mShouldExit) {
            try {
                printLog(0,"ArcRemoteRender wait for mShouldExit==false");
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // A zero width marks the next incoming frame as a size change, so getYUV_I420_Data
        // rebuilds the pool after a restart.
        mSrcVideoWidth = 0;
        mSrcVideoHeight = 0;
        printLog(0,"ArcRemoteRender exit!");
    }

    private void requestExit()
    {
        printLog(0,"ArcRemoteRender requestExit()");
        synchronized (mDrawThreadLockObject) {
            if (mbDrawThreadIsRunning) {
                mShouldExit = true;
                mDrawThreadLockObject.notifyAll();
            }
        }
    }

    /**
     * Draw-thread loop. Each pass waits at most once on the monitor while nothing is requested or
     * EGL is not initialized, then serves an update before a draw. EGL is created lazily on the
     * first draw with a valid surface, so GL objects are made and used on this thread only.
     */
    private void onDrawing() throws InterruptedException {
        // init drawing thread
        printLog(0,"onDrawing() in mEglInited = " + mEglInited + " mPreviewSurface = " + mPreviewSurface);
        mbDrawThreadIsRunning = true;
        while (true) {
            synchronized (mDrawThreadLockObject) {
                if (mShouldExit) {
                    printLog(0,"onDrawing() thread mShouldExit");
                    break;
                }

                // Until EGL exists the thread waits even when a draw is pending; the next
                // requestDrawing wakes it, and the draw branch then runs initEgl.
                if ((!mNeedDrawing && !mNeedUpdate)
                        || !mEglInited) {
                    mDrawThreadLockObject.wait();
                }
            }

            // The draw branch repeats without waiting, through continue, while filled buffers
            // remain, so both queued frames are shown before mNeedDrawing is cleared.
            if (mNeedDrawing && !mNeedUpdate) {
                if (!mEglInited) {
                    if (mPreviewSurface != null && mPreviewSurface.isValid()) {
                        initEgl();
                    } else {
                        printLog(0,"mPreviewSurface invalid, do not break1!");
                    }
                }
                if (mPreviewSurface != null && mPreviewSurface.isValid()) {
                    drawFrame();
                    once = false;
                } else {
                    printLog(0,"mPreviewSurface invalid, do not break2!");
                }
                synchronized (mDrawThreadLockObject) {
                    Queue<Integer> queue = mFilledBufIndexQueue;
                    if (queue != null && !queue.isEmpty()) {
                        continue;
                    }
                    else {
                        mNeedDrawing = false;
                    }
                }
            } else if (mNeedUpdate) {
                // Without EGL the update is dropped; drawFrame sets the viewport from the crop
                // fields on every frame anyway.
                if (mEglInited && mPreviewSurface != null && mPreviewSurface.isValid()) {
                    updateViewport();
                }
                mNeedUpdate = false;
            }
        }

        // Teardown order: EGL is released on the thread that owns it, undrawn indexes return to
        // the empty pool, and only then is the running flag cleared, which lets exit() return and
        // a new thread start.
        releaseEgl();

        if (mRemoteDataList != null && mFilledBufIndexQueue != null && mEmptyBufIndexQueue != null) {
            Integer index = 0;
            while(!mFilledBufIndexQueue.isEmpty()) {
                index = mFilledBufIndexQueue.poll();
                printLog(0,"mFilledBufIndexQueue reset poll index: " + index);

                mEmptyBufIndexQueue.add(index);
            }
        }

        synchronized (mDrawThreadLockObject) {
            mShouldExit = false;
            mbDrawThreadIsRunning = false;
        }
    }

    static boolean once = true;

    /**
     * Uploads the oldest filled buffer as textures, sets the viewport to the crop rectangle,
     * clears to black, draws and swaps. An index outside the list is dropped without being
     * returned to the pool.
     */
    private void drawFrame() {
        // draw the next filled buffer
        if (mRemoteDataList == null || mFilledBufIndexQueue == null)
            return;

        Integer index = mFilledBufIndexQueue.poll();
        if (index == null) {
            printLog(0,"mFilledBufIndexQueue index = null! ");
            return;
        }

        if (index < 0 || index >= mRemoteDataList.size()) {
            printLog(0,"mFilledBufIndexQueue index > MaxSize! ");
            return;
        }

        RemoteDataBuffer buffer = mRemoteDataList.get(index);
        boolean indexReturned = false;

        try {
            checkDisplayEGLCurrent();
            if (mYuvRenderTool != null ) {
                mYuvRenderTool.buildTextures(buffer.mFrame_Y, buffer.mFrame_U,
                        buffer.mFrame_V, mSrcVideoWidth, mSrcVideoHeight);
                // The buffer is returned as soon as buildTextures has taken its planes, letting
                // sendVideoFrame refill it while drawing goes on; the finally block returns it
                // instead when an exception or a missing render tool skips this line.
                mEmptyBufIndexQueue.add(index);
                indexReturned = true;
                GLES20.glViewport(mCropX, mCropY, mCropW, mCropH);

                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                printLog(0,"drawFrame: "
                        + " UserId: " + mUserId
                        + "; timestamp: " + timestamp
                        + " mImageRotation: " + mImageRotation
                        + " " + mCropX + "," + mCropY + ","
                        + mCropW + "," + mCropH);
                mYuvRenderTool.drawFrame(mfRotate_y, mfRotate_z);
            }
            mDisplaySurface.swapBuffers();
        }
        catch(Exception ex) {
            printLog(0,"drawFrame, " + ex.getMessage());
        }
        finally {
            if (!indexReturned) {
                mEmptyBufIndexQueue.add(index);
            }
        }
    }

    /**
     * Applies the crop rectangle and clears the surface to black, then swaps twice after that
     * single clear; with no render tool it only swaps.
     */
    private void updateViewport() {
        try {
            checkDisplayEGLCurrent();
            if (mYuvRenderTool != null ) {
                GLES20.glViewport(mCropX, mCropY, mCropW, mCropH);
                printLog(0,"drawFrame updateViewport2: " + mCropX + "," + mCropY + "," + mCropW + "," + mCropH);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            } else {
                printLog(0,"drawFrame updateViewport mYuvRenderTool == null! ");
            }

            mDisplaySurface.swapBuffers();
            mDisplaySurface.swapBuffers();
        }
        catch(Exception ex) {
            printLog(0,"drawFrame updateViewport, " + ex.getMessage());
        }
    }

    /**
     * EGL contexts are bound per thread, so the window surface is made current on the draw thread
     * whenever isCurrent reports false, before any GL call.
     */
    private void checkDisplayEGLCurrent() {
        if (mDisplaySurface != null && !mDisplaySurface.isCurrent()) {
            printLog(0,"checkDisplayEGLCurrent makeCurrent");
            mDisplaySurface.makeCurrent();
        }
    }

    /**
     * GL resources belong to the draw thread that created them, and onDrawing calls this during
     * teardown. Resetting the source size forces a pool rebuild and fresh crop math for the next
     * frame.
     */
    public boolean releaseEgl() {
        printLog(0,"releaseEgl() in");
        if (mDisplaySurface != null) {
            mDisplaySurface.release();
            mDisplaySurface = null;
        }
        if (mYuvRenderTool != null) {
            mYuvRenderTool.release();
            mYuvRenderTool = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        mEglInited = false;

        mSrcVideoHeight = 0;
        mSrcVideoWidth = 0;

        return true;
    }

    /**
     * Creates only the missing pieces, so a partly failed earlier attempt resumes where it
     * stopped; mEglInited becomes true only if every step succeeds, otherwise the next draw calls
     * this again.
     */
    private void initEgl() {
        printLog(0,"initEgl() in");
        try {
            if (mEglCore == null) {
                mEglCore = new EglCore(null, 1);
            }

            if (mDisplaySurface == null) {
                // makeCurrent when mPreviewSurface init
                mDisplaySurface = new WindowSurface(mEglCore, mPreviewSurface, false);
                mDisplaySurface.makeCurrent();
            }

            if (mYuvRenderTool == null) {
                mYuvRenderTool = new YuvRenderTool(0);
                if (!mYuvRenderTool.isProgramBuilt()) {
                    mYuvRenderTool.buildProgram(2);
                    mYuvRenderTool.initCoordsBuffers(YuvRenderTool.squareVertices);
                }
            }
            mEglInited = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only recomputes the crop fields; the viewport reaches GL on the next drawFrame or
     * updateViewport.
     */
    private void setDisplayMode(int mode) {
        Log.i(TAG, "setDisplayMode called type =  " + mode);

        if (mVideoCanvas == null || mVideoCanvas.getView() == null) {
            return;
        }

        switch (mode) {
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
                setFillInRect();
                break;
        }
    }

    /**
     * Fits the whole frame inside the surface and leaves black bars, falling back to the full
     * surface while no source size is known. With a 1280x720 surface and 640 by 480 in the source
     * fields when the comparison runs: 1280*480 = 614400 exceeds 720*640 = 460800, so the width
     * becomes 640*720/480 = 960 and startX = (1280-960)/2 = 160, giving viewport 160,0,960x720.
     */
    private void setFillInRect() {
        float ratio = (float) mSrcVideoWidth / mSrcVideoHeight;
        if (mSrcVideoHeight != 0 && ratio != 0) {
            mSrcVideoWidth = Float.floatToIntBits(ratio * Float.intBitsToFloat(mSrcVideoHeight));
            Log.i(TAG, "setFillInRect: after adjuct aspect, w="+ mSrcVideoWidth + ",h=" + mSrcVideoHeight);
        }

        if (mSrcVideoWidth == 0 || mSrcVideoHeight == 0) {
            SetSurfaceRect(0, 0, mPreviewSurfaceWidth, mPreviewSurfaceHeight);
            return;
        }

        int newWidth = mPreviewSurfaceWidth;
        int newHeight = mPreviewSurfaceHeight;
        if (mPreviewSurfaceWidth * mSrcVideoHeight > mPreviewSurfaceHeight * mSrcVideoWidth) {
            // fix height, clip width
            newWidth = mSrcVideoWidth * mPreviewSurfaceHeight / mSrcVideoHeight;
            // Truncating to a multiple of 4 only ever shrinks the size, so the picture never grows
            // past the surface on that axis.
            int mod = newWidth % 4;
            if (mod != 0)
                newWidth = newWidth - mod;
        }
        else {
            // fix width, clip height
            newHeight = mSrcVideoHeight * mPreviewSurfaceWidth / mSrcVideoWidth;
            int mod = newHeight % 4;
            if (mod != 0)
                newHeight = newHeight - mod;
        }

        int startX = (mPreviewSurfaceWidth - newWidth) / 2;
        int startY = (mPreviewSurfaceHeight - newHeight) / 2;

        // align the offsets down to a multiple of 4
        int start_mod = startX % 4;
        if (start_mod != 0)
            startX = startX - start_mod;
        start_mod = startY % 4;
        if (start_mod != 0)
            startY = startY - start_mod;

        Log.i(TAG, "setFillInRect: " + startX + ", " + startY + ", " + newWidth + "x" + newHeight);
        SetSurfaceRect(startX, startY, newWidth, newHeight);
    }

    /**
     * Scales the frame to cover the whole surface and crops the overflow, using a viewport larger
     * than the surface with a negative offset. With the same 1280x720 surface and 640 by 480
     * source: the comparison is true, the height becomes 480*1280/640 = 960 and startY =
     * (720-960)/2 = -120, giving viewport 0,-120,1280x960, so 120 rows fall off each edge.
     */
    private void setFillOutRect() {
        float ratio = (float) mSrcVideoWidth / mSrcVideoHeight;
        if (mSrcVideoHeight != 0 && ratio != 0) {
            mSrcVideoWidth = Float.floatToIntBits(ratio * Float.intBitsToFloat(mSrcVideoHeight));
            Log.i(TAG, "setFillOutRect after adjuct aspect, w="+ mSrcVideoWidth + ",h=" + mSrcVideoHeight);
        }

        if (mSrcVideoWidth == 0 || mSrcVideoHeight == 0) {
            SetSurfaceRect(0, 0, mPreviewSurfaceWidth, mPreviewSurfaceHeight);
            return;
        }

        Log.i(TAG, "setFillOutRect PreviewSurfaceWidth=" + mPreviewSurfaceWidth
                + ",PreviewSurfaceHeight=" + mPreviewSurfaceHeight);
        int newWidth = mPreviewSurfaceWidth;
        int newHeight = mPreviewSurfaceHeight;
        if (mPreviewSurfaceWidth * mSrcVideoHeight > mPreviewSurfaceHeight * mSrcVideoWidth) {
            // fix width, clip height
            newHeight = mSrcVideoHeight * mPreviewSurfaceWidth / mSrcVideoWidth;
            int mod = newHeight % 4;
            if (mod != 0)
                newHeight = newHeight - mod;
        }
        else {
            // fix height, clip width
            newWidth = mSrcVideoWidth * mPreviewSurfaceHeight / mSrcVideoHeight;
            int mod = newWidth % 4;
            if (mod != 0)
                newWidth = newWidth - mod;
        }

        int startX = (mPreviewSurfaceWidth - newWidth) / 2;
        int startY = (mPreviewSurfaceHeight - newHeight) / 2;

        // align the offsets down to a multiple of 4
        int start_mod = startX % 4;
        // Java's remainder takes the sign of the dividend, so a negative offset such as -122
        // becomes -120, rounding toward zero rather than down.
        if (start_mod != 0)
            startX = startX - start_mod;
        start_mod = startY % 4;
        if (start_mod != 0)
            startY = startY - start_mod;

        Log.i(TAG, "setFillOutRect " + startX + ", " + startY + ", " + newWidth + "x" + newHeight);
        SetSurfaceRect(startX, startY, newWidth, newHeight);
    }

    /**
     * Uses the entire surface as the viewport, whatever the source size.
     */
    private void setFullRect() {
        SetSurfaceRect(0, 0, mPreviewSurfaceWidth, mPreviewSurfaceHeight);
    }

    /**
     * Reports whether the context's current configuration is landscape; false without a context.
     */
    private boolean isScreenLandScape() {
        if(mContext == null)
            return false;

        return mContext.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Viewport rectangle in GL window coordinates, with the origin at the bottom left; written on
     * caller threads by the display-mode methods and read by the draw thread.
     */
    private int mCropX = 0;
    private int mCropY = 0;
    private int mCropW = 0;
    private int mCropH = 0;
    /**
     * A direct call sets the rectangle until the next size or mode change recomputes it.
     */
    public void SetSurfaceRect(int x,int y, int w,int h){
        Log.d(TAG, "display-mode lp: " + x + " " + y + " " + w + " " + h);
        mCropX = x;
        mCropY = y;
        mCropW = w;
        mCropH = h;
    }

    /**
     * Holds the Y, U and V planes of one I420 frame; its position in mRemoteDataList is the index
     * carried through the two queues.
     */
    protected class RemoteDataBuffer {
        public ByteBuffer mFrame_Y = null;
        public ByteBuffer mFrame_U = null;
        public ByteBuffer mFrame_V = null;
    }

    /**
     * Empties the pool and drops the black planes; getYUV_I420_Data then returns false until a
     * flagged size change lets initI420Buffer rebuild the pool, which happens for a frame arriving
     * while the source width is 0.
     */
    public void releaseBuffer() {
        if (mRemoteDataList != null) {
            mRemoteDataList.clear();
        }
        if (mEmptyBufIndexQueue != null) {
            mEmptyBufIndexQueue.clear();
        }
        if (mFilledBufIndexQueue != null) {
            mFilledBufIndexQueue.clear();
        }

        mBlackFrame_Y = null;
        mBlackFrame_U = null;
        mBlackFrame_V = null;
        mbFirstFrameReceived = false;
    }

    private float mfRotate_z = 0;
    private float mfRotate_y = 0;

    /**
     * Stores the mode in both cases but recomputes the crop rectangle only when a source size is
     * known; otherwise sendVideoFrame applies the mode when the first frame sets the size.
     */
    public void setRemoteDisplayMode(int mode) {
        Log.d(TAG, "setRemoteDisplayMode mSrcVideoWidth: " + mSrcVideoWidth + " mSrcVideoHeight: " + mSrcVideoHeight);
        if (mSrcVideoWidth == 0 || mSrcVideoHeight == 0) {
            mDisplayMode = mode;
        }
        else {
            mDisplayMode = mode;
            setDisplayMode(mDisplayMode);
        }
    }

    /**
     * Affects only messages routed through printLog.
     */
    public void openLog(boolean on) {
        bOpenLogOutput = on;
    }
}
