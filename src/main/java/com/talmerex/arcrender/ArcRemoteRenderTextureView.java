/*
 * Renders one remote user's I420 video into an on-screen surface with OpenGL ES on a private draw
 * thread. sendVideoFrame, or setEnableBlack for a black frame, copies the planes into a free slot
 * whose index comes from the empty queue, then posts that index to the filled queue. The draw
 * thread takes filled indices, uploads them through the YUV render tool, swaps buffers and puts
 * each index back on the empty queue. The two sides coordinate through flags guarded by one lock
 * object with wait/notify, and through this instance's monitor around frame size and texture
 * upload. The draw thread starts from the surface-created callback through setPreviewSurface and
 * stops in exit; the display mode and the source and surface sizes set the viewport used for every
 * draw.
 */
package com.talmerex.arcrender;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.talmerex.arcrender.gles.EglCore;
import com.talmerex.arcrender.gles.WindowSurface;
import com.talmerex.arcrender.gles.YuvRenderTool;
import com.talmerex.arcrtcengine.ArcRtcVideoCanvasTextureView;
import com.talmerex.commondef.ArcVFrame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Receives decoded remote I420 frames through sendVideoFrame, copies each into one of a small set
 * of reusable buffers, and renders them on a dedicated GL thread. Frame producers never wait for a
 * free buffer: when no buffer is free, the frame is dropped.
 */
public class ArcRemoteRenderTextureView implements TextureView.SurfaceTextureListener
{
    private static final String TAG = "ArcRemoteRenderTextureView";

    /**
     * Number of frame slots. At most this many frames can be queued or drawing at once; a frame
     * that arrives when all slots are taken is dropped.
     */
    private static final int REMOTEDATA_BUFFER_COUNT = 2;

    /**
     * Monitor for the draw-thread flags below. requestDrawing, requestUpdate and requestExit set a
     * flag and notifyAll on it, and onDrawing waits on it.
     */
    private Object mDrawThreadLockObject = new Object();
    /**
     * Set by requestExit and cleared by the draw thread as its last step, so exit can poll it to
     * learn that the thread has finished.
     */
    private boolean mShouldExit = false;
    /**
     * Draw request. The draw loop keeps it set while filled slots remain, so one request can drain
     * several queued frames.
     */
    private boolean mNeedDrawing = false;
    /**
     * Viewport-only redraw request. The draw loop handles it before any pending frame draw.
     */
    private boolean mNeedUpdate = false;
    /**
     * Written only on the draw thread: set by initEgl, cleared by releaseEgl.
     */
    private boolean mEglInited = false;
    /**
     * Set in startDrawThread before the thread starts, so frames are accepted at once and a second
     * start is refused. Cleared under the lock when the thread ends.
     */
    private boolean mbDrawThreadIsRunning = false;

    private Context mContext = null;

    /**
     * Recorded by the texture listener callbacks only; drawing goes to mPreviewSurface.
     */
    protected SurfaceTexture m_SurfaceTexture = null;
    private EglCore mEglCore = null;
    private WindowSurface mDisplaySurface = null;
    /**
     * Window the EGL surface is created on; initEgl needs it to be valid.
     */
    private Surface mPreviewSurface = null;
    private int mPreviewSurfaceWidth = 0;
    private int mPreviewSurfaceHeight = 0;

    private YuvRenderTool mYuvRenderTool = null;

    private int mSrcVideoWidth = 0;
    private int mSrcVideoHeight = 0;
    /**
     * Set in sendVideoFrame when the frame size changes, so the next getYUV_I420_Data reallocates
     * every slot for the new size before copying.
     */
    private boolean bImageSizeChanged = false;

    /**
     * Kept up to date from each frame but used only in the draw log here.
     */
    private int mImageRotation=0;

    private long timestamp = 0;

    /**
     * Slots are indexed by position; the two queues pass these indices between producer and draw
     * thread, so each index sits in exactly one queue or is in use.
     */
    private ArrayList<RemoteDataBuffer> mRemoteDataList = null;
    private Queue<Integer> mEmptyBufIndexQueue = null;
    private Queue<Integer> mFilledBufIndexQueue = null;

    /**
     * Planes of one black I420 frame at the current source size, copied into slots instead of real
     * data while the black frame mode is on.
     */
    private byte[] mBlackFrame_Y = null;
    private byte[] mBlackFrame_U = null;
    private byte[] mBlackFrame_V = null;
    private ArcRtcVideoCanvasTextureView mVideoCanvas = null;
    private String mUserId = null;
    private int mCallbackCount = 0;
    private int m_surfaceWidth;
    private int m_surfaceHeight;
    // 1 = fill in, 2 = fill out, 3 = full
    private int mDisplayMode = 2;
    /**
     * Viewport as x, y, width and height, passed straight to glViewport on each draw; set by
     * SetSurfaceRect.
     */
    private int mCropX;
    private int mCropY;
    private int mCropW;
    private int mCropH;

    /**
     * Becomes true once a frame has been queued for drawing, and false again in releaseBuffer.
     */
    private boolean mbFirstFrameReceived = false;
    private boolean mEnableBlackFrame = false;
    private boolean bOpenLogOutput = true;


    /**
     * Level 1 logs as an error and any other level as info; nothing is logged when bOpenLogOutput
     * is false.
     */
    private void printLog(int level, String text){
        if(this.bOpenLogOutput==false) return;

        if(level!=1 ){
            Log.i(TAG,text);
        }else{
            Log.e(TAG,text);
        }
    }

    public ArcRemoteRenderTextureView(Context context){
        mContext = context;
    }
    /////////////Remote  Canvas
    SurfaceHolder.Callback mViewCallback = new SurfaceHolder.Callback()
    {

        // Starts drawing only if no draw thread runs. The size passed on is the canvas view's
        // current size, not a size from the holder.
        public void surfaceCreated(SurfaceHolder holder) {
            printLog(0,"ArcRemoteRender surfaceCreated: " + mUserId);
            if(false == mbDrawThreadIsRunning) {

                printLog(0,"ArcRemoteRender Width: " + mVideoCanvas.getView().getWidth() + " Height: "+ mVideoCanvas.getView().getHeight() + " " + mUserId);
                setPreviewSurface(holder.getSurface(), mVideoCanvas.getView().getWidth(), mVideoCanvas.getView().getHeight());
            }
        }

        // Records the new size and recomputes the viewport rectangle for the current display mode.
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)        {
            printLog(0,"ArcRemoteRender surfaceChanged: " + mUserId +" width: "+width+" height: "+height + " mPreviewSurfaceWidth: " + mPreviewSurfaceWidth + " mPreviewSurfaceHeight: " + mPreviewSurfaceHeight);
            mPreviewSurfaceWidth = width;
            mPreviewSurfaceHeight = height;
            setDisplayMode(mDisplayMode);

            // once is cleared after the first successful frame draw in any instance, so a viewport
            // redraw is asked for only after something has been drawn.
            if (once == false) {requestUpdate();}
        }

        // Blocks until the draw thread has released EGL, so the surface is not used after this
        // callback returns.
        public void surfaceDestroyed(SurfaceHolder holder)        {
            printLog(0,"ArcRemoteRender surfaceDestroyed: " + mUserId);
            exit();
        }
        
    };
    /**
     * Returns -1 without changing state when the canvas or its view is missing; otherwise keeps
     * the canvas and its user id and registers this object as the view's texture listener.
     */
    public int setupRemoteVideoCanvas(ArcRtcVideoCanvasTextureView vCanvas)
    {
        if (vCanvas == null || vCanvas.getView() == null) {
            Log.e(TAG,"setupRemoteVideoCanvas vCanvas == null || vCanvas.getView() == null!");
            return -1;
        }
        mUserId = vCanvas.getUserId();
        mVideoCanvas = vCanvas;
        mVideoCanvas.getView().setSurfaceTextureListener(this);
        return 0;
    }
    public int removeVideoCanvasCallBack() {
        return 0;
    }

    public String getUserId(){
        return mUserId;
    }

    /**
     * While enabled, every slot is filled from the black planes instead of frame data. Enabling
     * with a running draw thread also queues one black frame at once, so the view turns black
     * without waiting for the next frame. Disabling only clears the flag; the next real frame
     * replaces the black one.
     */
    public int setEnableBlack(boolean bEnable) {

        mEnableBlackFrame = bEnable;
        if(!mEnableBlackFrame) {
            return 0;
        }

        boolean bResult = false;
        if(mbDrawThreadIsRunning) {
            // Passing null is valid only because mEnableBlackFrame is true here, so
            // getYUV_I420_Data never reads the array. It returns false if no frame size is known
            // yet or no slot is free.
            bResult = getYUV_I420_Data(null);
        }

        if(bResult){
            requestDrawing();
        }

        return 0;
    }

    /**
     * Only recomputes the viewport rectangle. It takes effect on the next frame draw, since
     * drawFrame sets glViewport from it each time.
     */
    public int setPreviewSize(int width,int height){

        mPreviewSurfaceWidth = width;
        mPreviewSurfaceHeight = height;
        setDisplayMode(mDisplayMode);

        return 0;

    }
    /**
     * Returns -1 for a zero size or a null or invalid surface. It also returns -1 when a draw
     * thread is already running, and then the new surface is kept but no thread is started for it.
     */
    private int setPreviewSurface(Surface previewSurface, int width,int height)
    {
        if (width==0 || height==0 ){
            Log.e(TAG,"setPreviewSurface width == 0 || height == 0!!");
            return -1;
        }
        if(previewSurface==null){
            Log.e(TAG,"setPreviewSurface Surface is null!!");
            return -1;
        }

        if( !previewSurface.isValid() ){
            Log.e(TAG,"setPreviewSurface Surface is InValid!!");
            return -1;
        }
        mPreviewSurface = previewSurface;
        mPreviewSurfaceWidth = width;
        mPreviewSurfaceHeight = height;

        printLog(0,"setPreviewSurface " + "mPreviewSurfaceWidth = " + mPreviewSurfaceWidth + ", mPreviewSurfaceHeight = " + mPreviewSurfaceHeight);
        if ( startDrawThread() == 0){
            return 0;
        }
        return -1;
    }

    /**
     * Static, so it is shared by every instance. It starts true and the draw loop clears it after
     * a frame draw.
     */
    static boolean once = true;
    /**
     * Returns -1 when the frame, its buffer or the preview surface is missing, or the draw thread
     * is not running. It returns 0 even when the frame is dropped because no slot was free. The
     * frame buffer must hold the Y plane followed by the U and V planes at the frame's width and
     * height.
     */
    public int sendVideoFrame(ArcVFrame vFrame)
    {

        // step 0, check valid.
        if (vFrame == null || vFrame.mFrameBuffer == null || mPreviewSurface == null) {
            Log.e(TAG,"sendVideoFrame invalid, return!!");
            if(mPreviewSurface==null) Log.e(TAG,"mPreviewSurface == null, return!!");
            return -1;
        }
        if(!mbDrawThreadIsRunning) {
            Log.e(TAG,"mbDrawThreadIsRunning is false!");
            return -1;
        }

        boolean bResult = false;

        // Holding this monitor keeps the size fields and slot contents consistent with drawFrame,
        // which builds textures under the same monitor.
        synchronized (this) {
        // checking Size changing
        if(mSrcVideoWidth!=vFrame.mFrameWidth || mSrcVideoHeight!=vFrame.mFrameHeight) {
            // A size change reallocates slots on the copy below and recomputes the viewport
            // rectangle for the new aspect.
            Log.e(TAG, "mSrcVideoWidth: " + mSrcVideoWidth +" mSrcVideoHeight: " + mSrcVideoHeight);
            Log.e(TAG, "vFrame.mFrameWidth: " + vFrame.mFrameWidth +" vFrame.mFrameHeight: " + vFrame.mFrameHeight);
            mSrcVideoWidth = vFrame.mFrameWidth;
            mSrcVideoHeight = vFrame.mFrameHeight;
            bImageSizeChanged = true;
            setDisplayMode(mDisplayMode);


        }

        if(mImageRotation!=vFrame.mRotation) {
            mImageRotation = vFrame.mRotation;
        }

        // step 1, store data in mFilledBufIndexQueue
        if(mbDrawThreadIsRunning) {
            // The timestamp is kept only for the draw log.
            timestamp = vFrame.mTimeStmp;
            bResult = getYUV_I420_Data(vFrame.mFrameBuffer);
        }
        }

        // step 2, request drawing
        if (bResult) {
            // Set only when a slot was actually queued, so dropped frames do not count as a first
            // frame.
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
     * Allocates the three planes of every slot for the current source size, plus the black frame
     * planes. With a 640x480 source, Y takes 640*480 = 307200 bytes and U and V take 76800 each.
     * Nothing is done while the width or height is 0.
     */
    private void initI420Buffer()
    {
        if(mSrcVideoWidth==0|| mSrcVideoHeight==0)
            return;

        int Size_I420_Y=mSrcVideoWidth *mSrcVideoHeight;
        int Size_I420_U=mSrcVideoWidth *mSrcVideoHeight /4;
        int Size_I420_V=mSrcVideoWidth * mSrcVideoHeight /4;

        if(mRemoteDataList==null){
            mRemoteDataList = new ArrayList<RemoteDataBuffer>();
        }
        // Indices are queued only when the slots are first created. On a size change the same
        // slots are reallocated in place, and their indices stay wherever they already are.
        boolean bNewSlots = mRemoteDataList.isEmpty();
        if(mRemoteDataList!=null && mRemoteDataList.isEmpty()){
            RemoteDataBuffer data;
            for(int i=0;i<REMOTEDATA_BUFFER_COUNT;i++){
                data = new RemoteDataBuffer();
                mRemoteDataList.add(data);
            }
        }
        if(mEmptyBufIndexQueue==null){
            mEmptyBufIndexQueue=new ConcurrentLinkedQueue<Integer>();
        }
        if(mFilledBufIndexQueue==null){
            mFilledBufIndexQueue=new ConcurrentLinkedQueue<Integer>();
        }

        // Serialized with drawFrame's texture upload, so planes are not replaced while they are
        // being uploaded.
        synchronized(this)
        {
            RemoteDataBuffer data;
            for (int i = 0; i < mRemoteDataList.size(); i++) {
                data = mRemoteDataList.get(i);
                data.mFrame_Y = ByteBuffer.allocate(Size_I420_Y);
                data.mFrame_U = ByteBuffer.allocate(Size_I420_U);
                data.mFrame_V = ByteBuffer.allocate(Size_I420_V);

                // A new slot starts out free. drawFrame returns a slot to this queue and
                // getYUV_I420_Data takes it again.
                if (bNewSlots) {
                    mEmptyBufIndexQueue.add(i);
                }
            }

            //init mBlackFrameData
            mBlackFrame_Y = new byte[Size_I420_Y];
            mBlackFrame_U = new byte[Size_I420_U];
            mBlackFrame_V = new byte[Size_I420_V];

            // Y = 0 with neutral chroma 0x80 in U and V gives black.
            for(int i=0; i< mBlackFrame_Y.length;i++) {mBlackFrame_Y[i]=0x00;}
            for(int i=0; i< mBlackFrame_U.length;i++) {mBlackFrame_U[i]=(byte)0x80;}
            for(int i=0; i< mBlackFrame_V.length;i++) {mBlackFrame_V[i]=(byte)0x80;}

        }
    }
    /**
     * One frame slot holding the Y, U and V planes in separate buffers of the source size.
     */
    protected class RemoteDataBuffer{
        public ByteBuffer mFrame_Y=null;
        public ByteBuffer mFrame_U=null;
        public ByteBuffer mFrame_V=null;
    }

    /////////////Remote Yuv buffer
    private boolean getYUV_I420_Data(byte[] I420Data)
    {
        // Reallocates before copying when no slots exist, including after releaseBuffer, or when
        // the size has changed, so the copy below always fits the slot.
        if(mRemoteDataList == null || mRemoteDataList.isEmpty() || bImageSizeChanged)
        {
            initI420Buffer();

            if(bImageSizeChanged)
                bImageSizeChanged = false;
        }

        if(mEmptyBufIndexQueue == null){
             printLog(0,"mEmptyBufIndexQueue == null! ");
             return false;
        }
        // No free index means the draw thread still holds every slot, so the frame is not copied
        // and the caller gets false.
        Integer index = mEmptyBufIndexQueue.poll();
        if(index==null){
             printLog(0,"mEmptyBufIndexQueue index = null! ");
             return false;
        }
        if (index > mRemoteDataList.size()){
             printLog(0,"mEmptyBufIndexQueue index > MaxSize! index: "+index + " MaxSize: "+mRemoteDataList.size());
             return false;
        }

        RemoteDataBuffer remoteData = mRemoteDataList.get(index);
        // clear resets position and limit so the put calls start writing at offset 0.
        remoteData.mFrame_Y.clear();
        remoteData.mFrame_U.clear();
        remoteData.mFrame_V.clear();

        int Size_I420_Y=mSrcVideoWidth *mSrcVideoHeight;
        int Size_I420_U=mSrcVideoWidth *mSrcVideoHeight /4;
        int Size_I420_V=mSrcVideoWidth *mSrcVideoHeight /4;

        // Plane offsets in the packed input. For 640x480, U starts at 307200 and V at 307200 +
        // 76800 = 384000, for 460800 bytes in total.
        int startY = 0;
        int startU = Size_I420_Y;
        int startV = startU + Size_I420_U;

        if(mEnableBlackFrame) {
            remoteData.mFrame_Y.put(mBlackFrame_Y);
            remoteData.mFrame_U.put(mBlackFrame_U);
            remoteData.mFrame_V.put(mBlackFrame_V);
        } else {
            remoteData.mFrame_Y.put(I420Data,startY,Size_I420_Y);
            remoteData.mFrame_U.put(I420Data,startU,Size_I420_U);
            remoteData.mFrame_V.put(I420Data,startV,Size_I420_V);
        }
        
        // Rewinds each plane so the texture upload reads from its start.
        remoteData.mFrame_Y.position(0);
        remoteData.mFrame_U.position(0);
        remoteData.mFrame_V.position(0);

        // The slot becomes visible to the draw thread only after all three planes are filled.
        mFilledBufIndexQueue.add(index);

        return true;
    }

    //////////////////OpenGL draw thread with TextureView
    // start Draw Thread
    private int startDrawThread()
    {
        printLog(0,"startDrawThread mbDrawThreadIsRunning = " + mbDrawThreadIsRunning);

        // Returns -1 when a thread is already marked running, so only one draw thread exists per
        // instance.
        if(mbDrawThreadIsRunning)
            return -1;

        // 1  Draw thread.
        Thread thread = new Thread() {
            public void run() {
                try {
                    onDrawing();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        long t1_id = thread.getId();
        Log.d(TAG,"t1 tid : "+t1_id );
        if(mUserId!=null)
            thread.setName("RemoteV-"+mUserId);
        else{
            thread.setName("RemoteV-"+t1_id);
        }
        // Set before start so calls made before the thread runs already see it as running.
        mbDrawThreadIsRunning = true;
        thread.start();
        return 0;
    }
    // flags
    private void requestDrawing(){
        synchronized (mDrawThreadLockObject)
        {
            mNeedDrawing = true;
            mDrawThreadLockObject.notifyAll();
        }
    }
    private void requestUpdate(){
        synchronized (mDrawThreadLockObject)
        {
            mNeedUpdate = true;
            mDrawThreadLockObject.notifyAll();
        }
    }

    // asks the draw thread to stop and waits until it has finished
    public void exit(){

        // Returns at once when no thread runs. Otherwise it polls every 5 ms until the draw thread
        // clears mShouldExit at the end of onDrawing, after EGL has been released.
        if (mbDrawThreadIsRunning){
            requestExit();

            while(mShouldExit)
            {
                try{
                    printLog(0,"ArcRemoteRender wait for mShouldExit==false");
                    Thread.sleep(5);
                }catch(InterruptedException e){
                    e.printStackTrace();
                }
            }
        }

    }
    private void requestExit(){
        printLog(0,"ArcRemoteRender requestExit()");
        synchronized (mDrawThreadLockObject)
        {
            if(mbDrawThreadIsRunning) {
                mShouldExit = true;
                mDrawThreadLockObject.notifyAll();
            }
        }
    }

    //////////////////OpenGL draw thread with TextureView
    private void onDrawing() throws InterruptedException {

        printLog(0,"onDrawing() in mEglInited = " + mEglInited + " mPreviewSurface = " + mPreviewSurface);

        // The draw loop sleeps only when nothing is pending or EGL is not set up yet. Because the
        // wait is not looped, each notify lets one pass through, and that pass can create EGL for
        // a pending draw.
        mbDrawThreadIsRunning = true;

        //Drawing loop
        while (true)
        {
            synchronized (mDrawThreadLockObject)
            {
                if (mShouldExit) { printLog(0,"onDrawing() thread mShouldExit"); break; }

                if ((mNeedDrawing || mNeedUpdate) && mEglInited)
                {
                    // nothing to wait for
                }
                else
                {
                    // wait for signal
                    mDrawThreadLockObject.wait();
                }
            }

            // Frame draws run only when no viewport update is pending. EGL is created lazily on
            // the first draw once the surface is valid; if the surface is invalid, the request
            // stays set and no frame is drawn.
            if (mNeedDrawing && mNeedUpdate == false)
            {
                if (mEglInited == false)
                {
                    if(mPreviewSurface != null && mPreviewSurface.isValid())
                        initEgl();
                    else
                        printLog(0,"mPreviewSurface invalid, do not break1!");
                }

                if(mPreviewSurface != null && mPreviewSurface.isValid()) {
                    drawFrame();
                    once = false;
                }
                else
                    printLog(0,"mPreviewSurface invalid, do not break2!");

                // mNeedDrawing stays set while filled slots remain, so the loop goes on without
                // waiting until the queue is empty.
                if(mFilledBufIndexQueue != null && !mFilledBufIndexQueue.isEmpty() ){
                    // more frames pending, keep drawing
                }
                else{
                    mNeedDrawing = false;
                }
            }
            else if (mNeedUpdate)
            {
                // Viewport redraws need EGL and a valid surface. The flag is cleared either way,
                // so an update that arrives before EGL exists is dropped.
                if(mEglInited && mPreviewSurface != null && mPreviewSurface.isValid())
                    updateViewport();
                
                mNeedUpdate = false;
            }

        }

        // EGL is released before the flags are cleared below, so exit returns only after the GL
        // objects are gone.
        releaseEgl();

        // Clear the mFilledBufIndexQueue
        if(mRemoteDataList != null && mFilledBufIndexQueue!=null && mEmptyBufIndexQueue != null){
            // Frames that were never drawn go back to the empty queue, so a restarted thread
            // begins with every slot free.
            int index = 0;

            while(!mFilledBufIndexQueue.isEmpty()){
                index = mFilledBufIndexQueue.poll();
                printLog(0,"mFilledBufIndexQueue reset poll index: "+index);


                // 放回空队列中
                mEmptyBufIndexQueue.add(index);
            }
        }

        // Clearing both flags under the lock lets exit return and lets startDrawThread start a new
        // thread.
        synchronized (mDrawThreadLockObject)
        {
            mShouldExit = false;  // set flags in same lock
            mbDrawThreadIsRunning = false;
        }

    }
    /////////////////////////////////////////////////////////////////
    private void drawFrame() {
        // Takes the oldest filled slot, uploads its planes, clears the crop viewport to black,
        // draws, swaps buffers and gives the slot back. It does nothing when no slot is filled.
        int index = 0;

        RemoteDataBuffer data ;
        if(mRemoteDataList != null && mFilledBufIndexQueue!=null){

            Integer index_ = mFilledBufIndexQueue.poll();
            if(index_==null)
            {
                printLog(0,"mFilledBufIndexQueue index = null! ");
                return;
            }
            index = index_.intValue();
            if (index > mRemoteDataList.size()){
                printLog(0,"mFilledBufIndexQueue index > MaxSize! ");
                return;
            }

            data = mRemoteDataList.get(index);

        }
        else
        {
            return;
        }

        // The finally block returns the slot to the empty queue even when GL calls throw, so a
        // failing draw does not lose a slot.
        try{
            checkDisplayEGLCurrent();

            if(mYuvRenderTool != null) {
                // Under this monitor, so sendVideoFrame cannot change the size or refill planes
                // during the upload.
                synchronized (this) {
                    mYuvRenderTool.buildTextures(data.mFrame_Y,data.mFrame_U,data.mFrame_V,mSrcVideoWidth,mSrcVideoHeight);
                }

                // The viewport is set on every draw, so rectangle changes from setPreviewSize or
                // the display mode apply to the next frame.
                GLES20.glViewport(mCropX, mCropY, mCropW, mCropH);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                printLog(0,"drawFrame:  UserId: " + mUserId + "; timestamp: " + timestamp + " mImageRotation: "+ mImageRotation + " " + mCropX + "," + mCropY + "," + mCropW + "," + mCropH);

                mYuvRenderTool.drawFrame(mfRotate_y,mfRotate_z);
            }

            printLog(0,"drawFrame swap buffers start!");
            mDisplaySurface.swapBuffers();
            printLog(0,"drawFrame swap buffers end!");
        }
        catch(Exception e) {
            printLog(0,"drawFrame, " + e.getMessage());
        }
        finally {
            // 放回空队列中
            mEmptyBufIndexQueue.add(index);
        }
    }

    /**
     * Rotation values passed to the render tool's drawFrame; nothing here changes them from 0.0.
     */
    private float mfRotate_z=0.0f;
    private float mfRotate_y=0.0f;

    /**
     * Redraws with the current crop rectangle without calling buildTextures, so no slot is taken
     * or returned. It runs only on the draw thread, after a surface size change.
     */
    private void updateViewport(){
		
        try{
            checkDisplayEGLCurrent();

            if(mYuvRenderTool != null) {
                GLES20.glViewport(mCropX, mCropY, mCropW, mCropH);
                printLog(0,"drawFrame updateViewport: " + mCropX + "," + mCropY + "," + mCropW + "," + mCropH);

                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                mYuvRenderTool.drawFrame(mfRotate_y,mfRotate_z);
            }
            else
            {
                printLog(0,"drawFrame updateViewport mYuvRenderTool == null! ");
            }

            printLog(0,"drawFrame updateViewport swap buffers start!");
            mDisplaySurface.swapBuffers();
            printLog(0,"drawFrame updateViewport swap buffers end!");
        }
        catch(Exception e) {
            printLog(0,"drawFrame updateViewport, " + e.getMessage());
        }
    }

    /**
     * Makes the window surface current on the calling thread only if it is not already, avoiding a
     * makeCurrent call per frame.
     */
    private void checkDisplayEGLCurrent() {
        if (mDisplaySurface != null && !mDisplaySurface.isCurrent()) {
            printLog(0,"checkDisplayEGLCurrent makeCurrent");
            mDisplaySurface.makeCurrent();
        }
    }

    /**
     * Releases the window surface, render tool and EGL core in that order, surface first, and
     * clears mEglInited so the next draw rebuilds them.
     */
    public boolean releaseEgl(){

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

        mEglInited= false;

        return true;
    }
    /**
     * Creates only the missing pieces. If any step throws, mEglInited stays false and the next
     * draw request tries again.
     */
    private void initEgl() {

        printLog(0,"initEgl() in");
        try {

            //EGl create
            if (mEglCore == null) {
                mEglCore = new EglCore(null, 1);
            }
            if (mDisplaySurface == null) {
                mDisplaySurface = new WindowSurface(mEglCore, mPreviewSurface, false);
                mDisplaySurface.makeCurrent();
            }
            if (mYuvRenderTool == null) {
                mYuvRenderTool = new YuvRenderTool(0);
                // The program and vertex buffers are built once for each new render tool.
                if (!mYuvRenderTool.isProgramBuilt()) {
                    mYuvRenderTool.buildProgram(2);
                    mYuvRenderTool.initCoordsBuffers(YuvRenderTool.squareVertices);
                }
            }



            mEglInited= true;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a canvas with a view is set. Unknown modes fall back to fill in.
     */
    private void setDisplayMode(int mode){
        Log.i(TAG,"setDisplayMode called type =  " + mode);
        if(mVideoCanvas==null || mVideoCanvas.getView()== null)
            return;

        switch(mode) {
            case 2:
                setFillOutRect();
                break;
            case 1:
                setFillInRect();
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
     * Fits the whole source inside the surface and centers it, leaving black bars.
     */
    private void setFillInRect(){

        //calculate actual aspect
        float aspect = (float)mSrcVideoWidth/mSrcVideoHeight;
        if(aspect != 0.0) {
            mSrcVideoWidth = Float.floatToIntBits(aspect *
                    Float.intBitsToFloat(mSrcVideoHeight));
            Log.i(TAG, "setFillInRect: after adjuct aspect, w=" + mSrcVideoWidth +
                    ",h=" + mSrcVideoHeight);
        }
        // With no known source size, the viewport covers the whole surface.
        if(mSrcVideoWidth==0 || mSrcVideoHeight ==0){
            SetSurfaceRect(0,0,mPreviewSurfaceWidth,mPreviewSurfaceHeight);
            return;
        }
        int renderWidth;
        int renderHeight;
        int offsetX;
        int offsetY;
        // Compares aspect ratios by cross-multiplying. For a 1920x1080 surface and 640x480 source:
        // 921600 > 691200, so width = 1080*640/480 = 1440, height = 1080, and offsetX =
        // (1920-1440)/2 = 240.
        if ((mPreviewSurfaceWidth * mSrcVideoHeight) > (mPreviewSurfaceHeight * mSrcVideoWidth)) {
            /* screen is wider */
            renderWidth = (mPreviewSurfaceHeight * mSrcVideoWidth) / mSrcVideoHeight;
            // Sizes and offsets are rounded down to multiples of 4, for example 1437 becomes 1436.
            if ((renderWidth % 4) != 0) { renderWidth = renderWidth - (renderWidth % 4); }
            renderHeight = mPreviewSurfaceHeight;
        } else {
            /* movie width is smaller than screen */
            renderHeight = (mPreviewSurfaceWidth * mSrcVideoHeight) / mSrcVideoWidth;
            if ((renderHeight % 4) != 0) { renderHeight = renderHeight - (renderHeight % 4); }
            renderWidth = mPreviewSurfaceWidth;
        }

        /* align at center */
        offsetX = (mPreviewSurfaceWidth - renderWidth) / 2;
        offsetY = (mPreviewSurfaceHeight - renderHeight) / 2;

        offsetX = offsetX - (offsetX % 4);
        offsetY = offsetY - (offsetY % 4);

        Log.i(TAG,"setFillInRect: "+ offsetX+", "+ offsetY + ", " + renderWidth+"x" + renderHeight);
        SetSurfaceRect(offsetX, offsetY, renderWidth, renderHeight);

    }
    /**
     * Scales the source to cover the whole surface and centers it; the overflow lies outside the
     * surface and is cropped.
     */
    private void setFillOutRect(){
        //calculate actual aspect
        float aspect = (float)mSrcVideoWidth/mSrcVideoHeight;
        if(aspect != 0.0) {
            mSrcVideoWidth = Float.floatToIntBits(aspect *
                    Float.intBitsToFloat(mSrcVideoHeight));
            Log.i(TAG, "setFillOutRect after adjuct aspect, w=" + mSrcVideoWidth +
                    ",h=" + mSrcVideoHeight);
        }
        if(mSrcVideoWidth==0 || mSrcVideoHeight ==0){
            SetSurfaceRect(0,0,mPreviewSurfaceWidth,mPreviewSurfaceHeight);
            return;
        }
        int renderWidth;
        int renderHeight;
        int offsetX;
        int offsetY;
        // Same comparison as fill in, but it grows the other side. For a 1920x1080 surface and
        // 640x480 source: height = 1920*480/640 = 1440, width = 1920, offsetY = (1080-1440)/2 =
        // -180.
        if ((mPreviewSurfaceWidth * mSrcVideoHeight) > (mPreviewSurfaceHeight * mSrcVideoWidth)) {
            /* screen is wider */
            renderHeight = (mPreviewSurfaceWidth * mSrcVideoHeight) / mSrcVideoWidth;
            if ((renderHeight % 4) != 0) { renderHeight = renderHeight - (renderHeight % 4); }
            renderWidth = mPreviewSurfaceWidth;
        } else {
            /* movie width is smaller than screen */
            renderWidth = (mPreviewSurfaceHeight * mSrcVideoWidth) / mSrcVideoHeight;
            if ((renderWidth % 4) != 0) { renderWidth = renderWidth - (renderWidth % 4); }
            renderHeight = mPreviewSurfaceHeight;
        }

        /* align at center */
        offsetX = (mPreviewSurfaceWidth - renderWidth) / 2;
        offsetY = (mPreviewSurfaceHeight - renderHeight) / 2;

        // Offsets can be negative here. Java's % keeps the sign, so -182 becomes -182 - (-2) =
        // -180, rounding toward zero and keeping the crop centered.
        offsetX = offsetX - (offsetX % 4);
        offsetY = offsetY - (offsetY % 4);

        Log.i(TAG,"setFillOutRect " + offsetX+", "+ offsetY + ", " + renderWidth+"x" + renderHeight);
        SetSurfaceRect(offsetX, offsetY, renderWidth, renderHeight);

    }
    /**
     * Stretches the source over the whole surface, ignoring its aspect.
     */
    private void setFullRect(){
        SetSurfaceRect(0,0,mPreviewSurfaceWidth,mPreviewSurfaceHeight);
    }
    /**
     * The four values are stored as x, y, width and height for glViewport, whose origin is the
     * lower-left corner.
     */
    public void SetSurfaceRect(int lp, int tp, int rp, int bp) {

        Log.d(TAG,"display-mode lp: "+lp+" "+tp+" "+rp+" "+bp);
        mCropX=lp;mCropY=tp;mCropW=rp;mCropH=bp;

    }
    /**
     * After this, the next queued frame finds an empty slot list and rebuilds the slots and black
     * planes with all indices free.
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
    /**
     * The mode is always stored. The rectangle is recomputed only once a source size is known;
     * otherwise the first sized frame computes it.
     */
    public void setRemoteDisplayMode(int mode)
    {
        Log.d(TAG,"setRemoteDisplayMode mSrcVideoWidth: " + mSrcVideoWidth + " mSrcVideoHeight: "+mSrcVideoHeight);
        if(mSrcVideoWidth == 0 || mSrcVideoHeight == 0)
        {
            mDisplayMode = mode;
        }
        else
        {
            mDisplayMode = mode;
            setDisplayMode(mDisplayMode);
        }
    }
    /**
     * False without a context; true only for landscape orientation.
     */
    private boolean isScreenLandScape(){
        if (mContext == null) return false;
        Configuration mConfiguration = mContext.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        return ( ori == Configuration.ORIENTATION_LANDSCAPE );
    }

    /**
     * Only records the texture and its size; drawing starts from the surface-created callback
     * instead.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        m_SurfaceTexture = surface;
        m_surfaceWidth = width;
        m_surfaceHeight = height;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Stops the draw thread and returns true so the view releases the SurfaceTexture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Stops the draw thread first, so GL work on this surface has ended before the texture is
        // released.
        exit();
        m_SurfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

}
