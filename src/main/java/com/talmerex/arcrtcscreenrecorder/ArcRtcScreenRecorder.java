/*
 * Captures the screen through a MediaProjection and delivers each frame as an RGBA byte array to a
 * frame callback or an ArcRender. A mirrored VirtualDisplay renders into an ImageReader surface;
 * on a private looper thread the image listener copies each image into a pooled byte array and
 * queues it in mList, and a separate ProcessThread takes frames from that queue. ProcessThread
 * optionally repacks each frame through ArcRtcPreProcessImgData before sending it on. A generation
 * counter in ImgDataContainer keeps buffers from an earlier session or orientation out of the
 * pool. An orientation listener rebuilds the reader and display at a swapped size when the display
 * rotation changes. Callers construct the recorder, set a callback or renderer, then call
 * startScreenRecord and later stopScreenRecord.
 */
package com.talmerex.arcrtcscreenrecorder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import com.talmerex.arcrender.ArcRender;
import com.talmerex.commondef.ArcFrameDataCallBack;
import com.talmerex.commondef.ArcVFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * mHandler belongs to the looper thread started in the constructor; the image listener, virtual
 * display callbacks and projection-stop work all run on it, while ProcessThread consumes the
 * queued frames on its own thread.
 */
public class ArcRtcScreenRecorder {
    private Context mContext = null;
    private static final String TAG = "ArcScreenRecorder";
    /**
     * Static, so this one switch gates printLog output for every instance.
     */
    private static boolean mbPrintLog = true;
    
    private static final int REQUEST_CODE = 65535;
    private static final String SCREENCAP_NAME = "arcscreencap";

    private MediaProjection mMediaProjection = null;
    /**
     * mWidth and mHeight are swapped by startScreenRecord and orientationChanged so that the long
     * side follows the current orientation; createVirtualDisplay sizes the reader from them, and
     * each queued ImageInfo copies them.
     */
    private int mWidth;
    private int mHeight;
    private int mDensity;
    private ImageReader mImageReader;
    /**
     * Upper bound on images the reader may hold acquired at once; the listener closes every image
     * it acquires before returning.
     */
    private static final int MAX_IMAGE_NUMBER = 5;

    private Handler mHandler;

    private Surface mInputSurface;
    private VirtualDisplay mVirtualDisplay = null;
    private OrientationChangeCallback mOrientationChangeCallback;
    private Display mDisplay = null;

    /**
     * A frame's byte array, tagged with the container generation that was current when the frame
     * was queued, so ProcessThread can tell whether to return it to the pool.
     */
    private class ImgBuffer
    {
        int syncIndex;
        byte[] mData;

        public ImgBuffer(int sIndex,byte[] data)
        {
            syncIndex = sIndex;
            mData = data;
        }

        public int getSyncIndex()
        {
            return syncIndex;
        }
    }

    /**
     * A pool of reusable arrays plus a generation number; clear() empties the pool and advances
     * the generation, so arrays issued earlier are not taken back.
     */
    private class ImgDataContainer
    {
        int syncIndex;
        List<ImgBuffer> mReusableBuffers;

        public ImgDataContainer(int sIndex,List<ImgBuffer> list)
        {
            syncIndex = sIndex;
            mReusableBuffers = list;
        }

        public int getSyncIndex()
        {
            return syncIndex;
        }

        public List<ImgBuffer> getResuableBuffers()
        {
            return mReusableBuffers;
        }

        //同步的核心实现在于变更syncIndex
        public void clear()
        {
            mReusableBuffers.clear();
            // Example: a frame queued at generation 3 is still being processed when clear() runs
            // and the generation becomes 4; on return ProcessThread sees 3 != 4 and logs a drop
            // instead of pooling it.
            syncIndex += 1;
        }
    }


    /*True if device is phone otherwise it is pad*/
    boolean mDeviceIsPhone = true;
    /*
    * For pad screenorientaion define
    * Normal  landscape: rotation == Surface.ROTATION_0;
    * Reverse landscape: rotation == Surface.ROTATION_180;
    * Normal  portrait : rotation == Surface.ROTATION_90;
    * Reverse portrait : rotation == Surface.ROTATION_270;
    * */
    /*for normal phone screenorientation define
     * Normal  portrait : rotation == Surface.ROTATION_0;
     * Reverse landscape: rotation == Surface.ROTATION_90;
     * Reverse portrait : rotation == Surface.ROTATION_180;
     * Normal  landscape: rotation == Surface.ROTATION_270;
     * */
    private int mRotation = -1;

    /**
     * Created on the first startScreenRecord; clear and the return of buffers happen under
     * mImgContaLock.
     */
    private ImgDataContainer mImgDataContainer = null;
    private Object mImgContaLock = new Object();

    //bitmap list entity
    private List<ImageInfo> mList = null;
    /**
     * ProcessThread checks this flag at the top of every loop; stopScreenRecord sets it and
     * startScreenRecord resets it.
     */
    private ProcessThread mProcThread = null;
    private boolean mbThreadNeedExit = false;
    private ArcFrameDataCallBack mFrameCallBack = null;
    /**
     * Guards mFrameCallBack and mArcRender; because ProcessThread holds it while delivering a
     * frame, the setters wait until the current delivery finishes.
     */
    private Object mcbLockObject = new Object();

    /**
     * One frame object reused for every delivery; a receiver that keeps the reference sees its
     * fields overwritten by the next frame.
     */
    private ArcVFrame mArcVFrame = null;

    private ArcRender mArcRender = null;

    /**
     * Set under mOrientChangeLock when the display is rebuilt; the next image the listener
     * receives is discarded, and the queue and pool are emptied.
     */
    private boolean mbOrientationChanging = false;
    private Object mOrientChangeLock = new Object();

    /**
     * Created lazily on ProcessThread the first time native processing is supported, and released
     * by stopScreenRecord after that thread has been joined.
     */
    private ArcRtcPreProcessImgData mProcessImgData = null;

    /*default screen orientation for pad:
    * redefined in startScreenRecord*/
    private int  mNormalPortraitRotation  = Surface.ROTATION_90;
    /**
     * startScreenRecord overwrites these four values, choosing the phone or pad mapping, on its
     * first call; orientationChanged reads only the two landscape values.
     */
    private int  mRightLandscapeRotation  = Surface.ROTATION_0;
    private int  mUpDownPortraitRotation  = Surface.ROTATION_270;
    private int  mLeftLandscapeRotation   = Surface.ROTATION_180;

    /**
     * While true, sensor events are ignored, so capture keeps its current size and rotation.
     */
    private boolean mbImgOrientationLocked = false;
    private Object  mImgOrienLock = new Object(); //Image Orientation Lock

    /**
     * Public static switch; showToast returns without showing anything unless it is true.
     */
    public static boolean mShowKeyInfoToast = false;

    /**
     * One queued frame: its buffer, the image timestamp in nanoseconds, the pixel stride, row
     * padding in bytes, and the recorder's mWidth and mHeight at queue time rather than the
     * image's own size.
     */
    private static class ImageInfo
    {
        final ImgBuffer dataBuffer;
        final long timeStamp;
        final int pixelStride;
        final int rowPadding;
        final int width;
        final int height;

        ImageInfo(ImgBuffer buff,long timeStmp, int rowPixelStride,int rPadding,int imgW,int imgH)
        {
            dataBuffer = buff;
            timeStamp = timeStmp;
            pixelStride = rowPixelStride;
            rowPadding = rPadding;
            width = imgW;
            height = imgH;
        }
    }

    /**
     * Enabled in startScreenRecord only when the sensor can report orientation; each event is
     * forwarded to orientationChanged unless the orientation is locked.
     */
    private class OrientationChangeCallback extends OrientationEventListener
    {
        OrientationChangeCallback(Context context)
        {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation)
        {
            // The decision uses the display rotation, not the sensor angle, which is only logged;
            // sensor events that leave the display rotation unchanged fall through
            // orientationChanged without effect.
            final int rotation = mDisplay.getRotation();
            printLog("onOrientationChanged rotation = " + rotation + ", mRotation = " + mRotation+", orientation = "+orientation);

            // Holding mImgOrienLock during the whole rebuild makes lockImgOrientation wait until a
            // rebuild in progress has finished.
            synchronized(mImgOrienLock)
            {
                //Lock Screen Orientation just remain the orientation at begin and not changed any more until the lock apis be invoked
                if (!mbImgOrientationLocked)
                {
                    orientationChanged(rotation);
                }
            }
        }
    }

    /**
     * Registered on mHandler by startScreenRecord; when the projection stops, this posts teardown
     * of the display, the listener and the orientation listener to the looper thread and
     * unregisters itself.
     */
    private class MediaProjectionStopCallback extends MediaProjection.Callback
    {
        @Override
        public void onStop()
        {
            printLog("stopping projection.");
            // Posting to mHandler runs the teardown on the same thread as onImageAvailable, so the
            // two never interleave.
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mVirtualDisplay != null) mVirtualDisplay.release();
                    if (mImageReader    != null) mImageReader.setOnImageAvailableListener(null,null);
                    if (mOrientationChangeCallback != null) mOrientationChangeCallback.disable();
                    mMediaProjection.unregisterCallback(MediaProjectionStopCallback.this);
                }
            });
        }
    }

    /**
     * Starts a looper thread and blocks until its Handler exists, so mHandler is set when the
     * constructor returns; if the wait is interrupted, the interrupt status is restored and the
     * constructor may return before mHandler is assigned.
     */
    public ArcRtcScreenRecorder(Context context, MediaProjection projection)
    {
        mContext       = context;
        mMediaProjection = projection;

        final CountDownLatch handlerReady = new CountDownLatch(1);
        new Thread()
        {
            @Override
            public void run()
            {
                Looper.prepare();
                // The no-argument Handler binds to the looper just prepared on this thread;
                // countDown runs only after it exists, and loop() then blocks for the life of the
                // thread.
                mHandler = new Handler();
                handlerReady.countDown();
                Looper.loop();
            }
        }.start();
        try
        {
            handlerReady.await();
        }catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    private static void printLog(String message)
    {
        if (!mbPrintLog)
        {
            return;
        }

        Log.i(TAG,message);
    }

    /**
     * The renderer receives frames only while no frame callback is set; ProcessThread tries the
     * callback first.
     */
    public void setRender(ArcRender renderer)
    {
        synchronized(mcbLockObject)
        {
            mArcRender = renderer;
        }
    }

    public void setFrameDataCallBack(ArcFrameDataCallBack framecb)
    {
        synchronized(mcbLockObject)
        {
            mFrameCallBack =  framecb;
        }
    }

    /**
     * The first call records the baseline rotation. A later call with a different rotation swaps
     * the size if needed and rebuilds the reader, surface and display at the new size, and flags
     * the listener to discard the next image.
     */
    private void orientationChanged(int rotation)
    {
        printLog("orientationChanged rotation = " + rotation + ", mRotation = " + mRotation);

        if (mRotation != -1 && rotation != mRotation)
        {
            synchronized(mOrientChangeLock)
            {
                mbOrientationChanging = true;
                mRotation = rotation;

                //目标宽高需要做方向适配
                final boolean needSwap = (rotation == mRightLandscapeRotation || rotation == mLeftLandscapeRotation) ?
                        (mWidth < mHeight) : (mWidth > mHeight);

                printLog("onOrientationChanged needSwap = "+needSwap);

                // Example on a phone with 720x1280: rotation 90 is right landscape and 720 < 1280,
                // so the size becomes 1280x720; going back to rotation 0 takes the portrait
                // branch, and 1280 > 720 swaps it back.
                if (needSwap)
                {
                    //宽高与新方向不匹配，则将宽高做一次交换
                    int temp = mHeight;
                    mHeight  = mWidth;
                    mWidth   = temp;
                }

                try
                {
                    // The display is released before the reader is closed, then the surface is
                    // released; all three are nulled because createVirtualDisplay only builds
                    // members that are null.
                    if (mVirtualDisplay != null)
                    {
                        mVirtualDisplay.release();
                        mVirtualDisplay = null;
                    }

                    if (mImageReader != null)
                    {
                        mImageReader.setOnImageAvailableListener(null,null);

                        mImageReader.close();
                        mImageReader = null;
                    }

                    if (mInputSurface != null)
                    {
                        mInputSurface.release();
                        mInputSurface = null;
                    }

                    createVirtualDisplay();
                }catch (Exception e)
                {
                    // Failures are only printed; the new rotation and swapped size are already
                    // stored by this point.
                    e.printStackTrace();
                }
            }
        }
        else if (mRotation == -1)
        {
            mRotation = rotation;
        }
}

    /**
     * Returns -1 when there is no context or projection, or when the virtual display could not be
     * created; returns 0 otherwise. It aligns the size with the current orientation, prepares the
     * queue and pool, builds the display and starts the listeners and the processing thread.
     */
    public int startScreenRecord(int imgWidth,int imgHeight)
    {
        if (mContext == null || mMediaProjection == null)
        {
            return -1;
        }
        printLog("startScreenRecord width = "+imgWidth +", height = "+imgHeight);

        this.mWidth  = imgWidth;
        this.mHeight = imgHeight;

        // Example: a request for 1280x720 made while the configuration is portrait becomes
        // 720x1280; in landscape it stays 1280x720.
        if (isScreenLandScape())
        {
            //横屏模式要求 宽大于高
            if (imgWidth < imgHeight)
            {
                mWidth  = imgHeight ;
                mHeight = imgWidth  ;
            }
        }
        else
        {
            //竖屏模式要求 宽小于高
            if (imgWidth > imgHeight)
            {
                mWidth  = imgHeight;
                mHeight = imgWidth ;
            }
        }

        // The first start creates the pool at generation 0; a later start advances the generation,
        // so buffers from the previous session are never pooled again.
        if (mImgDataContainer == null)
        {
            mImgDataContainer  = new ImgDataContainer(0,Collections.synchronizedList(new ArrayList<ImgBuffer>()));
        }
        else
        {
            synchronized(mImgContaLock)
            {
                mImgDataContainer.clear();
            }
        }

        // The queue is kept across sessions; stopScreenRecord empties it.
        if (mList == null)
        {
            mList  = Collections.synchronizedList(new ArrayList<ImageInfo>());
        }

        DisplayMetrics metrics = this.mContext.getResources().getDisplayMetrics();
        this.mDensity = metrics.densityDpi;
        // The display and the rotation tables are set up only on the first start, using
        // mDeviceIsPhone to pick the mapping.
        if (mDisplay == null)
        {
            mDisplay = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            mDisplay.getRealMetrics(metrics);
            if (mDeviceIsPhone)
            {
                mNormalPortraitRotation  = Surface.ROTATION_0;
                mRightLandscapeRotation  = Surface.ROTATION_90;
                mUpDownPortraitRotation  = Surface.ROTATION_180;
                mLeftLandscapeRotation   = Surface.ROTATION_270;
            }
            else
            {
                mNormalPortraitRotation  = Surface.ROTATION_90;
                mRightLandscapeRotation  = Surface.ROTATION_0;
                mUpDownPortraitRotation  = Surface.ROTATION_270;
                mLeftLandscapeRotation   = Surface.ROTATION_180;
            }
        }

        createVirtualDisplay();

        // A SecurityException inside createVirtualDisplay leaves mVirtualDisplay null; the reader
        // and surface it already created stay in place.
        if (mVirtualDisplay == null)
        {
            return -1;
        }

        mOrientationChangeCallback = new OrientationChangeCallback(this.mContext);

        if (mOrientationChangeCallback.canDetectOrientation())
        {
            mOrientationChangeCallback.enable();
        }

        // Stop handling runs on the recorder's looper thread, not on the caller's thread.
        mMediaProjection.registerCallback(new MediaProjectionStopCallback(),mHandler);

        // A processing thread is started whenever none is running.
        if (mProcThread == null || !mProcThread.isAlive())
        {
            // The flag is reset before the thread starts, so a flag left true by a previous stop
            // does not end the new thread.
            mbThreadNeedExit = false;
            mProcThread = new ProcessThread();
            mProcThread.start();
        }
        return 0;
    }

    /**
     * true  locked current screen orientation
     * false locked be released
     * **/
    public void  lockImgOrientation(boolean lock)
    {
        synchronized(mImgOrienLock)
        {
            mbImgOrientationLocked = lock;
        }
    }

    public void stopScreenRecord()
    {
        // ProcessThread sees the flag on its next loop; a frame it is already handling is finished
        // and delivered first.
        mbThreadNeedExit = true;

        // Closing under mOrientChangeLock keeps the close from running while orientationChanged
        // rebuilds the reader or while the listener is copying an image.
        synchronized(mOrientChangeLock)
        {
            if (mImageReader != null)
            {
                mImageReader.close();
                mImageReader = null;
            }
        }

        if (mInputSurface != null)
        {
            mInputSurface.release();
            mInputSurface = null;
        }

         try
        {
            // The queue is cleared and the generation advanced only after the thread has exited,
            // so nothing is taken or returned during the cleanup.
            mProcThread.join();
        }catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        if (mList != null)
        {
            mList.clear();
        }

        synchronized(mImgContaLock)
        {
            if (mImgDataContainer != null)
            {
                mImgDataContainer.clear();
            }
        }

        // MediaProjection.stop() runs on the looper thread and triggers the registered stop
        // callback, which releases the virtual display there.
        mHandler.post(new Runnable() {

            @Override
            public void run() {

                if (mMediaProjection != null)
                {
                    mMediaProjection.stop();
                }

            }
        });

        // Released last, after the join, so ProcessThread is no longer using the processor.
        if (mProcessImgData != null)
        {
            mProcessImgData.release();
            mProcessImgData = null;
        }
    }

    /**
     * Takes the first pooled array whatever its length; size is used only when a new array is
     * allocated. The listener compares lengths afterwards and skips a frame that does not fit.
     */
    private byte[] getBuffer(int size)
    {
        if ( mImgDataContainer != null && !mImgDataContainer.getResuableBuffers().isEmpty())
        {
            return mImgDataContainer.getResuableBuffers().remove(0).mData;
        }

        return  new byte[size];
    }

    /**
     * Builds only what is missing: an RGBA_8888 reader at mWidth x mHeight, its surface, and an
     * auto-mirroring virtual display of the same size at mDensity with callbacks on mHandler. The
     * image listener is attached again on every call.
     */
    private void createVirtualDisplay()
    {
        Point size = new Point();

        final int width  = mWidth;
        final int height = mHeight;

        printLog("createVirtualDisplay width = "+width +", height = "+height);

        // start capture reader
        if (mImageReader == null)
        {
            mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, MAX_IMAGE_NUMBER);

        }

        if (mInputSurface == null && mImageReader != null)
        {
            mInputSurface  = mImageReader.getSurface();
        }

        try
        {
            if (mVirtualDisplay == null)
            {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay(SCREENCAP_NAME, width, height,
                        mDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mInputSurface, null, mHandler);
            }
        }catch (java.lang.SecurityException e)
        {
            mVirtualDisplay = null;
            e.printStackTrace();
        }

        mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mHandler);
    }

    /**
     * Taken from the resource configuration; with no context, or for any orientation other than
     * landscape, the result is false, so the caller treats it as portrait.
     */
    private boolean  isScreenLandScape()
    {
        if (mContext == null)
        {
            return false;
        }

        Configuration conf = mContext.getResources().getConfiguration();

        return (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) ;
    }

    /**
     * Runs on the looper thread. It drops the first image after a rebuild, skips copying while 50
     * frames are already queued, copies plane 0 into a pooled array, and closes every image it
     * acquires.
     */
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener()
    {
        @Override
        public void onImageAvailable(ImageReader reader)
        {
            printLog("in onImageAvailable");

            Image image = null;
            try
            {
                image = reader.acquireNextImage();
            } catch (RuntimeException e)
            {
                e.printStackTrace();
            }

            if (image == null)
            {
                return;
            }

            // Holding this lock during the copy keeps orientationChanged from closing the reader
            // in the middle of an image.
            synchronized(mOrientChangeLock)
            {
                //屏幕方向变更时放弃当前image
                if (mbOrientationChanging)
                {
                    //release current image
                    image.close();
                    mbOrientationChanging = false;

                    if (mList != null)
                    {
                        //clear buffer list
                        mList.clear();
                    }

                    synchronized(mImgContaLock)
                    {
                        if (mImgDataContainer != null)
                        {
                            mImgDataContainer.clear();
                        }
                    }

                    return;
                }

                if (firstTime0 == 0)
                {
                    firstTime0 = System.currentTimeMillis();
                }

                // Counts every image that reaches this point, including those skipped because the
                // queue is full, for the average printed below.
                totalCount0++;

                printLog("OnImageAvailableListener img count = "+mList.size()+", totalCount0 = "+totalCount0);

                //如果暂时无法消化，则抛弃
                if (mList.size() < 50)
                {
                    // Example: width 720, pixel stride 4 and row stride 2944 give rowPadding 2944
                    // - 4*720 = 64 bytes, and the array needs 2944 * height bytes.
                    long startTime = System.currentTimeMillis();

                    Image.Plane[] planes = image.getPlanes();

                    final int imgWidth  = image.getWidth();
                    final int imgHeight = image.getHeight();

                    final int pixelStride = planes[0].getPixelStride();
                    final int rowStride   = planes[0].getRowStride();
                    int rowPadding = rowStride - pixelStride * imgWidth;

                    /*ns*/
                    final long timeStmp   = image.getTimestamp();

                    //分配临时buffer
                    byte[] tmpbytes = getBuffer(rowStride * imgHeight);

                    printLog("OnImageAvailableListener width = "+imgWidth+", height = "+imgHeight+", pixelStride = "+pixelStride+
                            ",rowStride = "+rowStride+", rowPadding = "+rowPadding+", dataLen = "+tmpbytes.length);

                    ByteBuffer buffer = planes[0].getBuffer();
                    // The whole plane is copied only when its limit matches the array length; on a
                    // mismatch the frame is logged and dropped, and that array does not go back to
                    // the pool.
                    if (buffer.limit() == tmpbytes.length)
                    {
                        buffer.get(tmpbytes);

                        printLog("onImageAvailable getdata cost time = " + (System.currentTimeMillis() - startTime) + ", thread-id = " + Thread.currentThread().getId());
                        // The buffer is tagged with the current generation, and the frame carries
                        // mWidth and mHeight rather than the image's own width and height.
                        mList.add(new ImageInfo(new ImgBuffer(mImgDataContainer.getSyncIndex(),tmpbytes),timeStmp, pixelStride, rowPadding, mWidth, mHeight));
                    }
                    else
                    {
                        Log.e(TAG,"onImageAvailable buffer length changed buffer.limit = "+buffer.limit()+", data.length = "+tmpbytes.length);
                    }
                }

                //release current image
                image.close();
            }

            // Once more than 100 images are counted, prints and optionally toasts the average
            // milliseconds per image, then restarts the count; for example, 101 images over 3030
            // ms gives 30.
            if (totalCount0 > 100)
            {
                String str1 = "avg cost time = " + (System.currentTimeMillis() - firstTime0) / totalCount0;
                printLog("onImageAvailable perimage cost time = " + (System.currentTimeMillis() - firstTime0) / totalCount0);
                showToast(str1,false);

                totalCount0 = 0;
                firstTime0   = System.currentTimeMillis();
            }
        }
    };

    /**
     * Polls the queue with 1 ms sleeps and takes the oldest frame. It converts row padding to a
     * pixel stride, tries native processing, and falls back to the raw padded data. It delivers
     * the frame under mcbLockObject, then returns the buffer to the pool if its generation still
     * matches.
     */
    private class ProcessThread extends  Thread
    {
        @Override
        public void run()
        {
            while (!mbThreadNeedExit)
            {
                if (mList.isEmpty())
                {
                    SystemClock.sleep(1);
                    continue;
                }

                long startTime = System.currentTimeMillis();

                if (firstTime == 0)
                {
                    firstTime = startTime;
                }

                ImageInfo imgInfo =  mList.remove(0);
                ImgBuffer imgBuffer = imgInfo.dataBuffer;

                final int pRowStride      = imgInfo.pixelStride;
                final int rowPadding      = imgInfo.rowPadding;
                // pRowStride holds the pixel stride in bytes, so this turns padding bytes into
                // pixels; for example, 64 / 4 = 16, giving mFrameStride 720 + 16 = 736.
                final int pixelPadding    = rowPadding / pRowStride;

                byte[]    continusBuffer  = null;
                final long timeStmp       = imgInfo.timeStamp;
                final int mFrameStride    = imgInfo.width + pixelPadding;
                final int mFrameHeight    = imgInfo.height;
                int mFrameWidth           = imgInfo.width;

                printLog("ProcessThread process imgdata on native thread-id = "+Thread.currentThread().getId());

                if (ArcRtcPreProcessImgData.isSupport())
                {
                    if (mProcessImgData == null)
                    {
                        mProcessImgData = new ArcRtcPreProcessImgData();
                    }

                    continusBuffer = mProcessImgData.processImgData(imgInfo.width, imgInfo.height, mFrameStride, imgBuffer.mData, 4100);
                }

                // When native processing is not supported or returns null, the raw rows still
                // contain their padding, so the reported width is set to the stride; for example,
                // 736 instead of 720.
                if (continusBuffer == null)
                {
                    //未经处理的原始数据，宽度按行跨度计算
                    continusBuffer = imgBuffer.mData;
                    printLog("ProcessThread continusBuffer equ with data ");
                    mFrameWidth = mFrameStride;
                }

                printLog("ProcessThread process imgdata on native success");

                long copyTime = System.currentTimeMillis();

                if (mArcVFrame == null)
                {
                    mArcVFrame = new ArcVFrame(null,-1,0,0,0,4100,0,0L);
                }
                mArcVFrame.mTimeStmp = timeStmp;
                mArcVFrame.mFrameBuffer = continusBuffer;
                mArcVFrame.mFrameWidth = mFrameWidth;
                mArcVFrame.mFrameHeight = mFrameHeight;
                mArcVFrame.mFrameStride = mFrameStride;
                mArcVFrame.mRotation = 0;

                printLog("ProcessThread mWidth = "+mWidth+", mHeight = "+mHeight+", mArcRender = "+mArcRender);

                // The callback takes precedence over the renderer; with neither set, the frame is
                // dropped, but its buffer is still returned below.
                synchronized(mcbLockObject)
                {
                    if (mFrameCallBack != null)
                    {
                        mFrameCallBack.onFrame(mArcVFrame);
                    }
                    else if (mArcRender != null)
                    {
                        mArcRender.sendVideoFrame(mArcVFrame);
                    }
                }

                totalCount++;

                long finishTime = System.currentTimeMillis();
                printLog("ProcessThread copyTime = " + (copyTime - startTime)+", sendTime = " + (finishTime - copyTime));

                // Same averaging scheme as the listener's counters, measured over delivered frames
                // only.
                if (totalCount > 100)
                {
                    printLog("ProcessThread processtime_avg = " + (finishTime - firstTime) / totalCount);
                    totalCount = 0;
                    firstTime   = System.currentTimeMillis();
                }

                // 流程结束后将buffer 放回复用列表
                synchronized (mImgContaLock)
                {
                    // A buffer goes back to the pool only if no clear() happened since it was
                    // queued; otherwise it is left out and only logged.
                    if (imgBuffer != null && imgBuffer.getSyncIndex() == mImgDataContainer.getSyncIndex())
                    {
                        mImgDataContainer.getResuableBuffers().add(imgBuffer);
                    }
                    else
                    {
                        //需要将buffer 释放掉
                        Log.e(TAG,"drop current buffer syncIndex = "+imgBuffer.getSyncIndex());
                    }
                }
            }
        }
    }

    /**
     * Replaces any existing file at the fixed path with the first size bytes of bfs; a size of
     * zero or less leaves an empty file, and I/O errors are only printed.
     */
    private void dumpToFile(byte[] bfs,int size)
    {
        File file = new File("/sdcard/screen.yuv");
        if (file.exists())
        {
            file.delete();
        }
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                if ( size > 0)
                {
                    fileOutputStream.write(bfs,0,size);
                }

                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }

        }
    }

    long totalTime0  = 0;
    /**
     * The counters ending in 0 are updated only on the looper thread by the image listener; the
     * unsuffixed ones are updated only by ProcessThread.
     */
    long totalCount0 = 0;
    long firstTime0  = 0;

    long totalTime = 0;
    long totalCount = 0;
    long firstTime  = 0;
    private Toast mToast = null;
    /**
     * Reuses a single Toast: the first call creates it with the given text and duration, and later
     * calls update the text and duration. Empty text, or mShowKeyInfoToast being false, returns
     * early.
     */
    private void showToast(String str,boolean bLongToast)
    {
        if (str==null || str.isEmpty())
        {
            return;
        }

        if (!mShowKeyInfoToast)
        {
            return;
        }

        if (mToast == null)
        {
            mToast = Toast.makeText(mContext, str, bLongToast ?     Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
        }
        else
        {
            mToast.setDuration(bLongToast ?     Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
            mToast.setText(str);
        }

        mToast.show();
    }
}
