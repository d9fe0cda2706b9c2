package com.talmerex.camerarecorder.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.talmerex.arcrtcengine.jni.CameraJNI;
import com.talmerex.commondef.ArcTypes;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Wraps an ArcMediaCodec whose input Surface receives frames. A Looper thread turns frame-ready
 * notices into CameraJNI calls, but only while recording is started or resumed.
 */
public class CircularEncoder {
    private static final boolean VERBOSE = false;           // lots of logging
    private static final String TAG = "CircularEncoder";

    // parameters for the encoder
    private static final String MIME_TYPE = "video/avc";    // H.264 Advanced Video Coding
    private static final int IFRAME_INTERVAL = 3;           // 3 seconds between I-frames
    private EncoderThread mEncoderThread;

    public static final int RECORDER_STATE_START = 0x1001;
    public static final int RECORDER_STATE_PAUSE = 0x1002;
    public static final int RECORDER_STATE_RESUME = 0x1003;
    public static final int RECORDER_STATE_STOP = 0x1004;
    /**
     * Static, so every instance and the static EncoderThread share a single recorder state. A new
     * instance does not reset it, but initEncoder does.
     */
    private static volatile int mRecorderState = RECORDER_STATE_STOP;
    private Surface mInputSurface;
    private ArcMediaCodec mEncoder;
    private int mFrameRate;
    private int mBitRate;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mEncoderBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;

    public static int getRecorderState() {
        return mRecorderState;
    }

    public static void setRecorderState(int state) {
        CircularEncoder.mRecorderState = state;
    }

    /**
     * If any argument is negative, the constructor returns early and mEncoder stays null.
     * isBitrateModeSupported then returns false.
     */
    public CircularEncoder(int width, int height, int bitRate, int frameRate)
            throws IOException {

        if(width < 0 || height < 0 || bitRate < 0 || frameRate < 0) {
            return;
        }
        Log.i(TAG, "Camera config: " + " mFrameRate : " + frameRate
                + " mBitRate : " + bitRate + " mVideoWidth : " + width + " mVideoHeight : " + height);
        mFrameRate = frameRate;
        mVideoWidth = width;
        mVideoHeight = height;
        mBitRate = bitRate;
        mEncoder = new ArcMediaCodec();

    }

    public ArcMediaCodec getArcMediaCodec(){
        return mEncoder;
    }

    /**
     * Read only by initEncoder, so call this before initEncoder. Any mode other than CQ or VBR
     * falls back to CBR.
     */
    public void setEncoderBitrateMode(ArcTypes.Encoder_BitrateMode encoderBitrateMode) {
        if(encoderBitrateMode == ArcTypes.Encoder_BitrateMode.BITRATE_MODE_CQ) {
            mEncoderBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ;
        } else if (encoderBitrateMode == ArcTypes.Encoder_BitrateMode.BITRATE_MODE_VBR) {
            mEncoderBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
        } else {
            mEncoderBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
        }
    }

    public void initEncoder() throws Exception{
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mVideoWidth, mVideoHeight);

        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        // Guards the division below; KEY_FRAME_RATE above already holds the caller's value. At 30
        // fps the encoder repeats the last frame after 1000000 / 30 = 33333 µs without a new one.
        if(mFrameRate == 0) {
            mFrameRate = 30;
        }
        format.setInteger(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 1000000 / mFrameRate);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, mEncoderBitrateMode);

        // Create a MediaCodec encoder, configure it with our format and get its input Surface.
        try {
            mEncoder.createCodecByType(MIME_TYPE, 2);
            mEncoder.configure(format, null, null);
            mInputSurface = mEncoder.createInputSurface();
            mEncoder.mBufInfo = new MediaCodec.BufferInfo();
            mEncoder.start();
        } catch (Exception e) {
            throw new Exception("TalmeRex: mediacodec start failed!!");
        }
        // Frames are not forwarded to the native side until startRecord or resumeRecord changes
        // this state.
        setRecorderState(RECORDER_STATE_STOP);

        // Start the encoder thread last.  That way we're sure it can see all of the state
        // we've initialized.
        mEncoderThread = new EncoderThread();
        mEncoderThread.start();
        // Blocks until run() has created the handler. Before that, getHandler throws "not ready".
        mEncoderThread.waitUntilReady();

    }

    public boolean isBitrateModeSupported(ArcTypes.Encoder_BitrateMode encoderBitrateMode) {
        int bitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
        if(mEncoder == null) {
            return false;
        }
        // Mapped the same way as setEncoderBitrateMode, so an unknown mode is checked as CBR.
        if(encoderBitrateMode == ArcTypes.Encoder_BitrateMode.BITRATE_MODE_CQ) {
            bitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ;
        } else if (encoderBitrateMode == ArcTypes.Encoder_BitrateMode.BITRATE_MODE_VBR) {
            bitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
        }
        return mEncoder.isBitrateModeSupported(bitrateMode);
    }

    public void setEncoderBitrate(int encoderBitrate) {
        // A new bitrate is passed on only in VBR mode. In CBR or CQ mode the call is ignored.
        if (mEncoder != null && mEncoderBitrateMode == MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR) {
            mEncoder.setEncoderBitrate(encoderBitrate);
        }
    }
    /**
     * Sets the recorder state to START once the encoder is initialized.
     */
    public void startRecord() {
        // The state is left unchanged unless the codec reports itself initialized.
        if(mEncoder.getInited() == 1){
            mRecorderState = RECORDER_STATE_START;
        }
        Log.d(TAG, "startRecord  mRecorderState = RECORDER_STATE_START");
    }

    /**
     * Takes effect at the next frame notice; no message reaches the encoder thread.
     */
    public void stopRecord() {
        mRecorderState = RECORDER_STATE_STOP;
        Log.d(TAG, "stopRecord  mRecorderState = RECORDER_STATE_STOP");
    }

    public void resumeRecord() {
        if(mEncoder.getInited() == 1){
            mRecorderState = RECORDER_STATE_RESUME;
        }
        Log.d(TAG, "resumeRecord  mRecorderState = RECORDER_STATE_RESUME");
    }

    public void pauseRecord() {
        mRecorderState = RECORDER_STATE_PAUSE;
        Log.d(TAG, "pauseRecord  mRecorderState = RECORDER_STATE_PAUSE");
    }

    public int getRecordState() {
        return mRecorderState;
    }

    /**
     * Stops the encoder thread but leaves the codec running; shutdown also stops the codec.
     */
    public void closeRecord() {
        if(mEncoderThread == null) {
            return;
        }
        //close live chat or recorder
        sendToEncoderThread(EncoderThread.EncoderHandler.MSG_SHUTDOWN);
        try {
            if (mEncoderThread != null) {
                mEncoderThread.join();
            }
        } catch (InterruptedException ie) {
            Log.w(TAG, "Encoder thread join() was interrupted", ie);
        }
    }

    /**
     * Returns the encoder's input surface.
     */
    public Surface getInputSurface() {
        return mInputSurface;
    }

    /**
     * Shuts down the encoder thread, and releases encoder resources.
     * <p>
     * Does not return until the encoder thread has stopped.
     */
    public void shutdown() {
        // Without a thread (initEncoder never completed), only the codec is stopped.
        if(mEncoderThread == null) {
            if(mEncoder != null){
                mEncoder.StopCodec();
            }
            return;
        }

        sendToEncoderThread(EncoderThread.EncoderHandler.MSG_SHUTDOWN);
        try {
            // Waits for the looper to quit, so the codec stops after the last frame notice has
            // been handled.
            mEncoderThread.join();
        } catch (InterruptedException ie) {
            Log.w(TAG, "Encoder thread join() was interrupted", ie);
        }
        if(mEncoder != null) {
            mEncoder.StopCodec();
        }
    }

    /**
     * Notifies the encoder thread that a new frame will shortly be provided to the encoder's
     * input.
     * <p>
     * The call will return immediately; the work will be done on the encoder thread.
     */
    public void frameAvailableSoon() {
        // Does nothing before initEncoder has started the thread.
        if(mEncoderThread == null) {
            return;
        }
        sendToEncoderThread(EncoderThread.EncoderHandler.MSG_FRAME_AVAILABLE_SOON);
    }

    /**
     * Posts a message to the encoder thread. getHandler throws once the looper has quit, so a
     * message sent after that is dropped and only logged.
     */
    private void sendToEncoderThread(int what) {
        try {
            EncoderThread.EncoderHandler handler = mEncoderThread.getHandler();
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(what));
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Encoder thread not running; message " + what + " dropped");
        }
    }

    /**
     * Encoder thread.  Establishes Looper/Handler and waits for messages.
     */
    private static class EncoderThread extends Thread {
        private final Object mLock = new Object();
        private volatile boolean mReady = false;
        private EncoderHandler mHandler;

        @Override
        public void run() {
            Looper.prepare();
            mHandler = new EncoderHandler(this);
            Log.d(TAG, "encoder thread ready");
            // Set under the lock so that waitUntilReady, which waits on the same lock, cannot miss
            // the notify.
            synchronized (mLock) {
                mReady = true;
                mLock.notify();     // signal waitUntilReady()
            }

            Looper.loop();

            // After the loop ends, getHandler throws instead of returning a handler whose looper
            // has quit.
            synchronized (mLock) {
                mReady = false;
                mHandler = null;
            }
            Log.d(TAG, "looper quit");

        }


        /**
         * Thread helper: wait for thread to become ready.
         */
        public void waitUntilReady() {
            synchronized (mLock) {
                // Loops to survive spurious wakeups. An interrupt is ignored, and the wait
                // continues.
                while (!mReady) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException ie) { /* not expected */ }
                }
            }
        }

        /**
         * Returns the Handler used to send messages to the encoder thread.
         */
        public EncoderHandler getHandler() {
            synchronized (mLock) {
                // Confirm ready state.
                if (!mReady) {
                    throw new RuntimeException("not ready");
                }
            }
            return mHandler;
        }

        void frameAvailableSoon() {
            // Frames arriving while paused or stopped are not forwarded. The current state is
            // passed on, so the native side can tell START from RESUME.
            if(mRecorderState == RECORDER_STATE_START || mRecorderState == RECORDER_STATE_RESUME) {
                CameraJNI.getInstance().jniNoticeDataReady(mRecorderState);
            }
        }
        void startRecorder() {
            CameraJNI.getInstance().jniNoticeDataReady(RECORDER_STATE_START);
        }
        void stopRecorder() {
            CameraJNI.getInstance().jniNoticeDataReady(RECORDER_STATE_STOP);
        }

        /**
         * Shuts everything down.
         */
        void shutdown() {
            // The native side gets a STOP only if it was recording, and before the looper quits.
            if(mRecorderState == RECORDER_STATE_START || mRecorderState == RECORDER_STATE_RESUME) {
                mRecorderState = RECORDER_STATE_STOP;
                stopRecorder();
            }

            // quit() drops messages still queued, so pending frame notices are discarded.
            Looper.myLooper().quit();
        }

        /**
         * Handler for EncoderThread.  Used for messages sent from the UI thread (or whatever
         * is driving the encoder) to the encoder thread.
         */
        private static class EncoderHandler extends Handler {
            public static final int MSG_FRAME_AVAILABLE_SOON = 1;

            public static final int MSG_START_RECORD = 2;
            public static final int MSG_STOP_RECORD = 3;

            public static final int MSG_SAVE_VIDEO = 4;
            public static final int MSG_SHUTDOWN = 5;

            // This shouldn't need to be a weak ref, since we'll go away when the Looper quits,
            // but no real harm in it.
            private WeakReference<EncoderThread> mWeakEncoderThread;

            /**
             * Constructor.  Instantiate object in encoder thread.
             */
            public EncoderHandler(EncoderThread et) {
                mWeakEncoderThread = new WeakReference<EncoderThread>(et);
            }

            @Override  // runs on encoder thread
            public void handleMessage(Message msg) {
                int what = msg.what;

                // Returning here keeps a message from touching an EncoderThread that has been
                // collected.
                EncoderThread encoderThread = mWeakEncoderThread.get();
                if (encoderThread == null) {
                    Log.w(TAG, "EncoderHandler.handleMessage: weak ref is null");
                    return;
                }

                switch (what) {
                    case MSG_FRAME_AVAILABLE_SOON:
                        encoderThread.frameAvailableSoon();
                        break;
                    case MSG_START_RECORD:
                        encoderThread.startRecorder();
                        break;
                    case MSG_STOP_RECORD:
                        encoderThread.stopRecorder();
                        break;
                    case MSG_SHUTDOWN:
                        encoderThread.shutdown();
                        break;
                    default:
                        throw new RuntimeException("unknown message " + what);
                }
            }

        }
    }
}
