/*
 * Captures the screen through a MediaProjection into a virtual display that draws into an
 * RGBA_8888 ImageReader, and hands each captured frame on as an ArcVFrame. The constructor starts
 * a looper thread whose handler receives image and projection callbacks. On that thread, each
 * image's first plane is copied into a pooled byte array and queued in mList. A separate
 * ProcessThread drains the queue, optionally strips row padding natively, and delivers frames to a
 * callback or render. Width, height, the display and the reader are rebuilt on rotation, and a
 * generation index on the buffer pool keeps arrays sized for an older frame size out of reuse.
 */
package com.talmerex.screenrecorder;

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

import com.talmerex.camerarecorder_v2.ArcFrameDataCallBack;
import com.talmerex.camerarecorder_v2.ArcRender;
import com.talmerex.camerarecorder_v2.ArcVFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArcScreenRecorder {
    private static final String TAG = "ArcScreenRecorder";
    private static final String SCREENCAP_NAME = "arcscreencap";
    private static final int REQUEST_CODE = 65535;
    /**
     * The reader holds at most this many images that are acquired and not yet closed, so each
     * image is closed as soon as it has been copied or dropped.
     */
    private static final int MAX_IMAGE_NUMBER = 5;
    private static boolean mbPrintLog = true;

    private Context mContext = null;
    private MediaProjection mMediaProjection = null;
    private VirtualDisplay mVirtualDisplay = null;
    /**
     * Volatile because the looper thread assigns it while startScreenRecord polls it until it is
     * non-null.
     */
    private volatile Handler mHandler;
    private int mWidth;
    private int mHeight;
    private int mDensity;

    private ImageReader mImageReader;
    private Surface mInputSurface;

    private Display mDisplay = null;
    /**
     * Read only when startScreenRecord first fetches the display, to pick the rotation mapping, so
     * it must be set before the first start to take effect.
     */
    boolean mDeviceIsPhone = true;
    /**
     * -1 means no rotation has been seen yet; the first orientation event only records the
     * rotation and does not rebuild anything.
     */
    private int mRotation = -1;
    private OrientationChangeCallback mOrientationChangeCallback;

    private ImgDataContainer mImgDataContainer = null;
    /**
     * Guards the pool's free list and generation index, which the looper thread, the worker thread
     * and stop all touch.
     */
    private Object mImgContaLock = new Object();

    private List<ImageInfo> mList = null;

    private ProcessThread mProcThread = null;
    private boolean mbThreadNeedExit= false;

    private ArcFrameDataCallBack mFrameCallBack = null;
    private Object mcbLockObject = new Object();

    private ArcVFrame mArcVFrame = null;
    private ArcRender mArcRender = null;

    /**
     * Set when the virtual display is rebuilt; the next image callback sees it, discards that
     * image, flushes queued frames and resets it.
     */
    private boolean mbOrientationChanging = false;
    private Object mOrientChangeLock = new Object();
    private ArcPreProcessImgData mProcessImgData = null;

    /**
     * These defaults match the non-phone mapping; startScreenRecord overwrites all four when it
     * first obtains the display.
     */
    private int mNormalPortraitRotation = Surface.ROTATION_90;
    private int mRightLandscapeRotation = Surface.ROTATION_0;
    private int mUpDownPortraitRotation = Surface.ROTATION_270;
    private int mLeftLandscapeRotation = Surface.ROTATION_180;

    private boolean mbImgOrientationLocked = false;
    private Object mImgOrienLock = new Object();

    public static boolean mShowKeyInfoToast;

    /**
     * The handler is created asynchronously on the new thread, so it stays null for a short time
     * after construction; startScreenRecord waits for it.
     */
    public ArcScreenRecorder(Context context, MediaProjection projection) {
        mContext = context;
        mMediaProjection = projection;
        // looper thread that delivers projection and image reader callbacks
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                mHandler = new Handler();
                Looper.loop();
            }
        }.start();
    }

    private static void printLog(String info) {
        if(!mbPrintLog)
            return;
        Log.i(TAG, info);
    }

    public  void setRender(ArcRender inRender) {
        synchronized (mcbLockObject) {
            mArcRender = inRender;
        }
    }

    public  void setFrameDataCallBack(ArcFrameDataCallBack callback) {
        synchronized (mcbLockObject) {
            mFrameCallBack = callback;
        }
    }

    /**
     * A pixel array tagged with the pool generation that was current when it was filled.
     */
    private class ImgBuffer {
        int syncIndex;
        byte[] mData;
        public ImgBuffer(int index, byte[] data) {
            syncIndex = index;
            mData = data;
        }

        public int getSyncIndex() {
            return syncIndex;
        }
    }

    /**
     * Free list of reusable arrays plus a generation counter. Calling clear empties the list and
     * increments the generation, so an array filled under generation 0 that returns after a clear
     * (generation 1) is dropped rather than reused.
     */
    private class ImgDataContainer {
        int syncIndex;
        List<ImgBuffer> mReusableBuffers;
        public ImgDataContainer(int index, List<ImgBuffer> inBuffers) {
            syncIndex = index;
            mReusableBuffers = inBuffers;
        }

        public int getSyncIndex() {
            return syncIndex;
        }

        public List<ImgBuffer> getResuableBuffers() {
            return mReusableBuffers;
        }

        public void clear() {
            mReusableBuffers.clear();
            syncIndex++;
        }
    }

    /**
     * Immutable record of one copied frame: its array, the image timestamp, the plane's layout,
     * and the size in effect at capture.
     */
    private static class ImageInfo {
        final ImgBuffer dataBuffer;
        final long timeStamp;
        final int pixelStride;
        final int rowPadding;
        final int width;
        final int height;

        ImageInfo(ImgBuffer buffer, long t, int ps, int pad, int inW, int inH) {
            this.dataBuffer = buffer;
            this.timeStamp = t;
            this.pixelStride = ps;
            this.rowPadding = pad;
            this.width = inW;
            this.height = inH;
        }
    }

    /**
     * Teardown is posted to the looper thread so it does not race the image listener or a display
     * rebuild that runs there.
     */
    private class MediaProjectionStopCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            printLog("stopping projection.");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mVirtualDisplay != null) mVirtualDisplay.release();
                    if (mImageReader != null) {
                        mImageReader.setOnImageAvailableListener(null, null);
                    }
                    if (mOrientationChangeCallback != null) mOrientationChangeCallback.disable();
                    mMediaProjection.unregisterCallback(MediaProjectionStopCallback.this);
                }
            });
        }

    }

    /**
     * Polls mList every millisecond until the exit flag is set, takes the oldest frame, fills and
     * delivers the shared ArcVFrame, then offers the array back to the pool.
     */
    private class ProcessThread extends Thread {
        @Override
        public void run() {
            while (true) {
                if(mbThreadNeedExit)
                    break;

                if(mList.isEmpty()) {
                    SystemClock.sleep(1);
                    continue;
                }

                long t1 = System.currentTimeMillis();
                if(firstTime == 0)
                    firstTime = t1;

                ImageInfo infoTmp = mList.remove(0);

                ImgBuffer dataBuffer = infoTmp.dataBuffer;
                int pixelStride = infoTmp.pixelStride;
                int rowPadding = infoTmp.rowPadding;
                long inTimeStamp = infoTmp.timeStamp;

                // Padding is in bytes and pixelStride is bytes per pixel, so this gives the padded
                // row length in pixels. For example, with width 1080, rowStride 4352 and
                // pixelStride 4, the padding is 32 bytes, which is 8 pixels, so bufferWidth is
                // 1088.
                int bufferWidth = (infoTmp.width + rowPadding / pixelStride);

                int outputWidth = infoTmp.width;
                int outputHeight = infoTmp.height;
                byte[] continusBuffer = null;

                printLog("ProcessThread process imgdata on native thread-id = " + Thread.currentThread().getId());
                // When native preprocessing is available, it is asked for a buffer of exactly
                // outputWidth by outputHeight. If it returns null, the padded array is sent
                // instead and the width becomes bufferWidth, so the padding columns appear as
                // pixels.
                if (ArcPreProcessImgData.isSupport()) {
                    if (mProcessImgData == null) {
                        mProcessImgData = new ArcPreProcessImgData();
                    }

                    continusBuffer = mProcessImgData.processImgData(outputWidth, outputHeight, bufferWidth, dataBuffer.mData, 4100);
                }
                if(continusBuffer == null) {
                    continusBuffer = dataBuffer.mData;
                    outputWidth = bufferWidth;
                    printLog("ProcessThread continusBuffer equ with data ");
                }
                printLog("ProcessThread process imgdata on native success");

                long t2 = System.currentTimeMillis();
                // A single ArcVFrame is reused for every frame, so its fields are overwritten on
                // each iteration after delivery.
                if(mArcVFrame == null) {
                    mArcVFrame = new ArcVFrame(null, -1, 0, 0,  0, 4100, 0, 0L);
                }

                mArcVFrame.mTimeStmp = inTimeStamp;
                mArcVFrame.mFrameBuffer = continusBuffer;
                mArcVFrame.mFrameWidth = outputWidth;
                mArcVFrame.mFrameHeight = outputHeight;
                mArcVFrame.mFrameStride = bufferWidth;
                mArcVFrame.mRotation = 0;

                printLog("ProcessThread mWidth = " + mWidth + ", mHeight = " + mHeight + ", mArcRender = " + mArcRender);
                // The callback takes precedence over the render. Holding the setters' lock keeps
                // either one from being swapped during delivery.
                synchronized (mcbLockObject) {
                    if (mFrameCallBack != null) {
                        mFrameCallBack.onFrame(mArcVFrame);
                    } else if(mArcRender != null) {
                        mArcRender.sendVideoFrame(mArcVFrame);
                    }
                }

                // Logs the average per-frame time since the last reset after every 100 delivered
                // frames.
                totalCount++;
                long t3 = System.currentTimeMillis();
                printLog("ProcessThread copyTime = " + (t2 - t1) + ", sendTime = " + (t3 - t2));

                if(totalCount > 100) {
                    printLog("ProcessThread processtime_avg = " + (t3 - firstTime)/totalCount);
                    totalCount = 0;
                    firstTime = System.currentTimeMillis();
                }

                // The array goes back to the pool only if no clear happened since it was filled.
                // Otherwise it is left for garbage collection, because it may be sized for an
                // older frame size.
                synchronized (mImgContaLock) {
                    if (dataBuffer != null && (dataBuffer.getSyncIndex() == mImgDataContainer.getSyncIndex())) {
                        mImgDataContainer.getResuableBuffers().add(dataBuffer);
                    } else {
                        Log.e(TAG, "drop current buffer syncIndex = " + dataBuffer.getSyncIndex());
                    }
                }
            }
        }
    }

    private class OrientationChangeCallback extends OrientationEventListener {
        OrientationChangeCallback(Context context) {
            super(context);
        }

        /**
         * Fires for small sensor angle changes as well, but acts on the display's discrete
         * rotation, and only while image orientation is not locked.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            final int rotation = mDisplay.getRotation();
            printLog("onOrientationChanged rotation = " + rotation + ", mRotation = " + mRotation + ", orientation = " + orientation);

            synchronized (mImgOrienLock) {
                if(!mbImgOrientationLocked)
                    orientationChanged(rotation);
            }
        }
    }

    /**
     * On a rotation different from the last one recorded, swaps mWidth and mHeight so landscape
     * rotations give width greater than height and the others give height greater than width. It
     * then rebuilds the reader, surface and display at the new size. Example with the phone
     * mapping: at 720x1280, a change to ROTATION_90 is landscape with width less than height, so
     * the size becomes 1280x720.
     */
    private void orientationChanged(int rotation) {
        printLog("orientationChanged rotation = " + rotation + ", mRotation = " + mRotation);
        if (mRotation != -1 && rotation != mRotation){
            synchronized (mOrientChangeLock) {
                // Held under the same lock as the image listener, so the listener cannot copy from
                // a reader that is being closed here.
                mbOrientationChanging = true;
                boolean needSwap = false;
                mRotation = rotation;
                if (mRightLandscapeRotation == rotation || mLeftLandscapeRotation == rotation) {
                    if(mWidth < mHeight)
                        needSwap = true;
                } else {
                    if(mWidth > mHeight)
                        needSwap = true;
                }
                printLog("onOrientationChanged needSwap = " + needSwap);

                if (needSwap) {
                    int temp = mWidth;
                    mWidth = mHeight;
                    mHeight = temp;
                }

                // The display is released first so it stops drawing into the surface. Then the
                // reader's listener is removed and the reader is closed, and finally the surface
                // is released. All three are nulled so that createVirtualDisplay recreates each of
                // them at the new size.
                try {
                    if (mVirtualDisplay != null) {
                        mVirtualDisplay.release();
                        mVirtualDisplay = null;
                    }
                    if (mImageReader != null) {
                        mImageReader.setOnImageAvailableListener(null, null);
                        mImageReader.close();
                        mImageReader = null;
                    }
                    if (mInputSurface != null) {
                        mInputSurface.release();
                        mInputSurface = null;
                    }
                    createVirtualDisplay();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else if(mRotation == -1) {
            mRotation = rotation;
        }
    }

    /**
     * Returns -1 without a context or projection, otherwise 0. The requested size is reoriented to
     * match the current screen; for example, 1280x720 requested while in portrait becomes
     * 720x1280.
     */
    public int startScreenRecord(int inputWidth, int inputHeight) {
        if (mContext == null || mMediaProjection ==null) {
            return -1;
        }

        // Busy-waits for the looper thread started in the constructor, because every later step
        // registers callbacks on its handler.
        while (mHandler == null) {
            SystemClock.sleep(1);
        }

        printLog("startScreenRecord width = " + inputWidth + ", height = " + inputHeight);
        mWidth = inputWidth;
        mHeight = inputHeight;
        boolean isScrLandScape = isScreenLandScape();
        if (isScrLandScape) {
            if (mWidth < mHeight) {
                int temp = mWidth;
                mWidth = mHeight;
                mHeight = temp;
            }
        } else {
            if (mWidth > mHeight) {
                int temp = mWidth;
                mWidth = mHeight;
                mHeight = temp;
            }
        }

        // The first start creates the pool. A restart clears it, advancing the generation so
        // arrays from a previous session are not reused.
        if (mImgDataContainer == null) {
            mImgDataContainer = new ImgDataContainer(0, Collections.synchronizedList(new ArrayList<ImgBuffer>()));
        } else {
            synchronized (mImgContaLock) {
                mImgDataContainer.clear();
            }
        }

        if (mList == null) {
            mList = Collections.synchronizedList(new ArrayList<ImageInfo>());
        }

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        mDensity = metrics.densityDpi;
        // The display and the rotation mapping are fetched only on the first start; later starts
        // keep them.
        if (mDisplay == null) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            mDisplay = wm.getDefaultDisplay();
            mDisplay.getRealMetrics(metrics);
            if(!mDeviceIsPhone) {
                mNormalPortraitRotation = Surface.ROTATION_90;
                mRightLandscapeRotation = Surface.ROTATION_0;
                mUpDownPortraitRotation = Surface.ROTATION_270;
                mLeftLandscapeRotation = Surface.ROTATION_180;
            } else {
                mNormalPortraitRotation = Surface.ROTATION_0;
                mRightLandscapeRotation = Surface.ROTATION_90;
                mUpDownPortraitRotation = Surface.ROTATION_180;
                mLeftLandscapeRotation = Surface.ROTATION_270;
            }
        }

        createVirtualDisplay();
        // A new listener is created on each start. Rotation events act only after mRotation has
        // been recorded.
        mOrientationChangeCallback = new OrientationChangeCallback(mContext);
        if (mOrientationChangeCallback.canDetectOrientation()) {
            mOrientationChangeCallback.enable();
        }
        // Posts the stop callback to the looper handler so projection teardown runs on the same
        // thread as image handling.
        mMediaProjection.registerCallback(new MediaProjectionStopCallback(), mHandler);

        // Stop joins the worker and nulls it, so each start after a stop creates a fresh worker.
        if(mProcThread == null) {
            mbThreadNeedExit = false;
            mProcThread = new ProcessThread();
            mProcThread.start();
        }
        return 0;
    }

    /**
     * While locked, orientation events are ignored, so the capture size and the display keep their
     * current orientation.
     */
    public void lockImgOrientation(boolean locked) {
        synchronized (mImgOrienLock) {
            mbImgOrientationLocked = locked;
        }
    }

    /**
     * Order matters here. The exit flag is set first, and the reader is closed under the
     * orientation lock so it cannot overlap a rebuild. Then the worker is joined, and only after
     * that are the queue and pool cleared and the native preprocessor released, since the worker
     * uses all three. Stopping the projection is posted to the looper, where it triggers the
     * registered onStop teardown.
     */
    public void stopScreenRecord() {
        mbThreadNeedExit = true;

        synchronized (mOrientChangeLock) {
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
        }

        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }

        try {
            if (mProcThread != null) {
                mProcThread.join();
                mProcThread = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if(mList != null) {
            mList.clear();
        }

        synchronized (mImgContaLock) {
            if (mImgDataContainer != null) {
                mImgDataContainer.clear();
            }
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mMediaProjection != null) {
                    mMediaProjection.stop();
                }
            }
        });

        if (mProcessImgData != null) {
            mProcessImgData.release();
            mProcessImgData = null;
        }
    }

    /**
     * Reuses the oldest pooled array whatever its length. The caller compares the length against
     * the plane buffer and drops the frame on a mismatch.
     */
    private byte[] getBuffer(int len) {
        byte[] buffer = null;
        if (mImgDataContainer != null && !mImgDataContainer.getResuableBuffers().isEmpty()) {
            buffer = mImgDataContainer.getResuableBuffers().remove(0).mData;
        } else {
            buffer = new byte[len];
        }
        return buffer;
    }

    /**
     * Creates only the pieces that are currently null, so it serves both for the first start and
     * for a rebuild after rotation. If creating the display throws SecurityException, the display
     * stays null and no images arrive, although the listener is still attached.
     */
    private void createVirtualDisplay() {
        Point size = new Point();
        int width =  mWidth;
        int height =  mHeight;
        printLog("createVirtualDisplay width = " + width + ", height = " + height);
        // start capture reader
        if(mImageReader == null) {
            mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, MAX_IMAGE_NUMBER);
        }

        if(mInputSurface == null && mImageReader != null) {
            mInputSurface = mImageReader.getSurface();
        }

        try {
            if(mVirtualDisplay == null) {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay(SCREENCAP_NAME, width, height, mDensity,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mInputSurface, null, mHandler);
            }
        } catch (SecurityException e) {
            mVirtualDisplay = null;
            e.printStackTrace();
        }

        // Rebound on every call because a rotation rebuild removes the listener before closing the
        // old reader.
        mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mHandler);
    }

    /**
     * Only an explicit landscape configuration returns true; portrait, square and undefined
     * configurations all count as not landscape, as does a missing context.
     */
    private boolean isScreenLandScape() {
        if(mContext == null)
            return false;

        Configuration mConfiguration = mContext.getResources().getConfiguration();
        int ori = mConfiguration.orientation; //获取屏幕方向

        if(ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    private void dumpToFile(byte[] content, int length) {
        File screenFile = new File("/sdcard/screen.yuv");
        if (screenFile.exists()) {
            screenFile.delete();
        }

        if (!screenFile.exists()) {
            try {
                screenFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(screenFile);
                if (length > 0)
                    fos.write(content, 0, length);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private long totalTime0 = 0;
    private long totalCount0 = 0;
    private long firstTime0 = 0;
    /**
     * Runs on the looper thread because the handler is passed when the listener is registered.
     */
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = null;
            printLog("in onImageAvailable");
            try {
                // A runtime failure while acquiring is logged and treated the same as having no
                // image.
                image = reader.acquireNextImage();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (image == null) {
                return;
            }

            // The lock is held for the whole copy, so a rotation rebuild cannot close the reader
            // while its image is in use.
            synchronized (mOrientChangeLock) {
                // The first image after a rebuild is discarded. Queued frames are flushed, and the
                // pool is cleared, which advances its generation so arrays still held by the
                // worker are dropped when it returns them.
                if (mbOrientationChanging) {
                    image.close();
                    mbOrientationChanging = false;

                    if (mList != null) {
                        mList.clear();
                    }
                    synchronized (mImgContaLock) {
                        if (mImgDataContainer != null) {
                            mImgDataContainer.clear();
                        }
                    }
                    return;
                }

                if(firstTime0 == 0)
                    firstTime0 = System.currentTimeMillis();

                totalCount0++;
                printLog("OnImageAvailableListener img count = " + mList.size() + ", totalCount0 = " + totalCount0);

                // Caps the queue at 50 frames. When the worker falls behind, further images are
                // closed without being copied.
                if (mList.size() < 50) {
                    long t1 = System.currentTimeMillis();
                    Image.Plane[] planes = image.getPlanes();
                    Image.Plane mPlane = planes[0];
                    int imgWidth = image.getWidth();
                    int imgHeight = image.getHeight();
                    int pixelStride = mPlane.getPixelStride();
                    int rowStride = mPlane.getRowStride();
                    // Bytes of padding at the end of each row. For example, rowStride 4352 minus 4
                    // bytes times 1080 pixels gives 32.
                    int rowPadding = rowStride - pixelStride * imgWidth;
                    long timeStamp = image.getTimestamp();

                    // The whole padded plane, for example 4352 × 1920 = 8,355,840 bytes.
                    int dataLen = rowStride * imgHeight;

                    byte[] data = getBuffer(dataLen);
                    printLog("OnImageAvailableListener width = " + imgWidth + ", height = " + imgHeight +
                            ", pixelStride = " + pixelStride + ",rowStride = " + rowStride + ", rowPadding = " + rowPadding +
                            ", dataLen = " + data.length);
                    ByteBuffer buffer = mPlane.getBuffer();

                    // A copy happens only when the plane's limit equals the array length exactly.
                    // This also rejects pooled arrays of a different size.
                    if (buffer.limit() != data.length) {
                        Log.e(TAG, "onImageAvailable buffer length changed buffer.limit = " + buffer.limit() + ", data.length = " + data.length);
                    } else {
                        buffer.get(data);
                        long t2 = System.currentTimeMillis();
                        printLog("onImageAvailable getdata cost time = " + (t2 - t1) + ", thread-id = " + Thread.currentThread().getId());
                        // The array is tagged with the current pool generation. The frame records
                        // mWidth and mHeight rather than the image's own reported size.
                        mList.add(new ImageInfo(new ImgBuffer(mImgDataContainer.getSyncIndex(), data),
                                timeStamp, pixelStride, rowPadding, mWidth, mHeight));
                    }
                }

                // Closing the image frees its slot in the reader, both after a copy and after a
                // frame is dropped.
                image.close();
            }

            // After every 100 images, logs the average interval per image since the last reset and
            // shows it as a toast, then restarts the count.
            if(totalCount0 > 100) {
                long timeCost = (System.currentTimeMillis() - firstTime0)/totalCount0;
                String timeToast = "avg cost time = " + timeCost;
                printLog("onImageAvailable perimage cost time = " + (System.currentTimeMillis() - firstTime0)/totalCount0);
                showToast(timeToast, false);
                totalCount0 = 0;
                firstTime0 = System.currentTimeMillis();
            }

        }
    };

    long totalTime = 0;
    long totalCount = 0;
    long firstTime = 0;

    /**
     * Does nothing unless toasts are enabled and the text is non-empty. A single Toast is created
     * once and reused, with its text and duration updated on each later call.
     */
    private void showToast(String str, boolean isLongTime) {
        if(str == null || str.isEmpty() || !mShowKeyInfoToast)
            return;
        if (mToast == null) {
            mToast = Toast.makeText(mContext, str, isLongTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            mToast.setDuration(isLongTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            mToast.setText(str);
        }

        mToast.show();
    }

    private Toast mToast = null;
}
