/*
 * Wraps one android MediaCodec used as either an encoder or a decoder, through the older
 * array-based buffer API, with a lazily created shared instance from getInstance. A caller sets
 * the codec type with setInteger or createCodecByType, can pick a component with
 * querySupportCodec, then creates the codec, configures it and starts it; start caches the codec's
 * input and output buffer arrays and sizes two scratch byte arrays. Data then moves through
 * dequeueInputBuffer and queueInputBuffer on the input side, and through dequeueOutputBuffer,
 * getOutputBuffer and releaseOutputBuffer on the output side. All methods share the cached arrays,
 * mBufInfo and the two end-of-stream flags. Failures mostly come back as the code -100 or -1
 * rather than as exceptions; StopCodec resets the per-session state.
 */
package com.talmerex.camerarecorder.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * class ArcMediaCodec
 * <p>
 * This class is deal with media codec Decode Or Encode.
 */

public class ArcMediaCodec {

    private static final String TAG = "ArcMediaCodec";
    // Input buffers
    public ByteBuffer[] mCodecInputBuffers = null;
    // Output buffers
    public ByteBuffer[] mCodecOutputBuffers = null;
    // Input byte buffer last dequeued
    public ByteBuffer mCurInputByteBuffer = null;
    /**
     * Sized in start to the capacity of input buffer 0 and cleared by StopCodec.
     */
    public byte[] mInputBuffer = null;
    /**
     * Reused by getOutputBuffer as the copy target for every output frame, so each copy must fit
     * its length; start sizes it to the capacity of output buffer 0.
     */
    public byte[] mOutputBuffer = null;
    /**
     * Shared by both dequeueOutputBuffer methods; it holds offset, size, flags and timestamp of
     * the last dequeued output, and StopCodec replaces it with a fresh object.
     */
    public MediaCodec.BufferInfo mBufInfo = new MediaCodec.BufferInfo();
    private static final int TIMEOUT_US = 1000;

    /**
     * The only key setInteger stores; its values are the two constants below.
     */
    public static final String PARAMETER_KEY_CODEC_TYPE = "codec-type";
    public static final int KEY_CODEC_TYPE_DECODER = 1;
    public static final int KEY_CODEC_TYPE_ENCODER = 2;

    /**
     * Error code for the queue and dequeue methods; it differs from MediaCodec's info codes -1, -2
     * and -3, so callers can tell the two apart.
     */
    private static final int ANDROID_INFO_BUFFER_INVALID_PARAM = -100;

    /**
     * Filled on the first getInstance call; the constructor stays public, so other instances can
     * still exist alongside it.
     */
    private static ArcMediaCodec mMediaCodec = null;
    private String mComponentName = null;
    private Surface mSurface = null;
    /**
     * 1 once configure succeeds, else 0; start does nothing while it is 0, and both create methods
     * return early while it is 1.
     */
    private int mbInited = 0;
    /**
     * Set only after start succeeds, so StopCodec calls stop only on a codec that was started.
     */
    private boolean mbCodecStarted = false;
    /**
     * Stays -1 until set; with -1, querySupportCodec matches nothing and configure passes no
     * encode flag.
     */
    private int mCodecType = -1; // mediacodec type as decode or encode;

    private MediaFormat mFormat = null;
    private String mMime = null;
    private MediaCodec mCodec = null;
    private int miWidth = 0;
    private int miHeight = 0;
    /**
     * Set by queueInputBuffer when a sample of size zero or less marks end of input; cleared by
     * flush and StopCodec.
     */
    private boolean mbInputEOS = false;
    /**
     * Set by dequeueOutputBuffer(int) when it sees the end-of-stream flag; after that the method
     * returns -100 until flush or StopCodec.
     */
    private boolean mbOutputEOS = false;
    /**
     * Number appended to the next "csd-" key in addConfigData.
     */
    private int miCsdIndex = 0;
    private int miOutTimeStamp = 0;
    private int miColorFormat = 0;
    private boolean m_bOutputLog = false;
    private int miCurrentInputBufIndex = -1;
    private int miCurOutputBufIndex = -1;
    private int mRecorderState = 0;
    /**
     * Set by the first dequeueOutputBuffer(int) call that finds a codec; StopCodec does not reset
     * it.
     */
    private boolean mNativeWriterStarted = false;


    /**
     * ArcMediaCodec constructor
     */
    public ArcMediaCodec() {
        outputLog(TAG, "Max Memory = " + Runtime.getRuntime().maxMemory()
                + ", Runtime.getRuntime().totalMemory() = "
                + Runtime.getRuntime().totalMemory());
    }

    /**
     * outputLog
     *
     * @param str  String - param
     * @param logs String - param
     */
    private void outputLog(String str, String logs) {
        // Debug output is written only while m_bOutputLog is true; it is false when the object is
        // built.
        if (m_bOutputLog) {
            Log.d(str, logs);
        }
    }

    /**
     * ArcMediaCodec getInstance
     *
     * @return the shared instance
     */
    public static ArcMediaCodec getInstance() {
        // The first call creates the instance, and each later call returns that same object.
        if (null == mMediaCodec) {
            mMediaCodec = new ArcMediaCodec();
        }
        return mMediaCodec;
    }

    /**
     * setInteger
     *
     * @param keyName String - param
     * @param value   int - param
     */
    public final void setInteger(String keyName, int value) {
        outputLog(TAG, "setInteger keyName = " + keyName + "key value = "
                + value);
        // Any other key is only logged; the value should be one of the two codec-type constants.
        if (keyName.equals(PARAMETER_KEY_CODEC_TYPE)) {
            mCodecType = value;
        }
    }

    /**
     * addConfigData
     */
    public void addConfigData(byte[] configData) {
        outputLog(TAG, "AddCsdData in");
        // wrap shares the caller's array instead of copying it, so the bytes must stay unchanged
        // while the format is in use.
        ByteBuffer configBuffer = ByteBuffer.wrap(configData);
        // Each call adds the next key: first csd-0, then csd-1. miCsdIndex only grows. mFormat
        // is the configured format until an output format change replaces it.
        String strCsdTag = "csd-" + miCsdIndex;
        outputLog(TAG, "AddCsdData in strCsdTag " + strCsdTag);
        // mFormat is null until configure runs, so calling this method first throws
        // NullPointerException.
        mFormat.setByteBuffer(strCsdTag, configBuffer);
        miCsdIndex++;
        outputLog(TAG, "AddCsdData out");
    }

    /**
     * createCodecByType
     *
     * @param type      String - param
     * @param mCodecType int -  param
     * @return error code
     */
    public int createCodecByType(String type, int mCodecType) {
        outputLog(TAG, "createCodecByType in bInited = " + mbInited
                + "; mCodec = " + mCodec);
        // The parameter mCodecType hides the field of the same name; the field changes only on
        // success.
        if (mbInited == 1) { // already configured
            return 0;
        }
        try {
            // With a type other than 1 or 2 no codec is created here, and the result depends on
            // whether mCodec already holds one.
            if (mCodecType == KEY_CODEC_TYPE_ENCODER) {
                mCodec = MediaCodec.createEncoderByType(type);
                outputLog(TAG, "createCodecByType codec is Encoder");
            } else if (mCodecType == KEY_CODEC_TYPE_DECODER) {
                mCodec = MediaCodec.createDecoderByType(type);
                outputLog(TAG, "createCodecByType codec is Decoder");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        outputLog(TAG, "createCodecByType out mCodec = " + mCodec);

        if (null == mCodec) {
            outputLog(TAG, "createCodecByType null == mCodec");
            return -1;
        }

        mMime = type;
        this.mCodecType = mCodecType;
        outputLog(TAG, "createCodecByType success");
        return 0;
    }

    /**
     * createByCodecName
     *
     * @return error code
     */
    public int createByCodecName(String componentName) {
        outputLog(TAG, "createByCodecName in bInited = " + mbInited);
        // Unlike createCodecByType, an already configured codec gives -1 here; neither the codec
        // type nor the MIME type is set, so setInteger must supply the type that configure uses.
        if (mbInited == 1) {
            return -1;
        }
        try {
            mCodec = MediaCodec.createByCodecName(componentName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == mCodec) {
            outputLog(TAG, "createByCodecName null == mCodec");
            return -1;
        }

        outputLog(TAG, "createByCodecName success ");
        return 0;
    }

    /**
     * createInputSurface
     *
     * @return Input Surface
     */
    public Surface createInputSurface() {
        // MediaCodec allows this only after configure and before start. Keeping the surface makes
        // dequeueOutputBuffer(int) set buffer bounds and timestamps, and lets releaseOutputBuffer
        // honour bDraw.
        mSurface = mCodec.createInputSurface();
        return mSurface;
    }

    /**
     * getComponentName
     *
     * @return String ComponentName
     */
    public String getComponentName() {
        return mComponentName;
    }

    /**
     * configure
     *
     * @param format Mediaformat - param
     * @param surface Surface - param
     * @param crypto MediaCrypto - param
     * @return None
     */
    public void configure(MediaFormat format, Surface surface,
                          MediaCrypto crypto) {
        // The encode flag comes from the mCodecType field, so the type must be set before this
        // call.
        int flags = 0;
        if (mCodecType == KEY_CODEC_TYPE_ENCODER)
            flags = MediaCodec.CONFIGURE_FLAG_ENCODE;
        // Kept so that addConfigData has a format before any output format change.
        mFormat = format;

        // On failure mbInited stays 0, so a later start returns without starting the codec.
        try {
            if (mCodec != null) {
                mCodec.configure(format, surface, crypto, flags);
                mbInited = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mbInited = 0;
        }
    }

    /**
     * start
     *
     * @return None
     */
    public void start() throws Exception {
        if (mbInited == 0)
            return;
        try {
            mCodec.start();

            // These arrays are cached for later index lookups; the queue and dequeue methods fetch
            // them again only when they are still null.
            mCodecInputBuffers = mCodec.getInputBuffers();
            outputLog(TAG, "decodeFrame mCodecInputBuffers "
                    + mCodecInputBuffers.length);
            mCodecOutputBuffers = mCodec.getOutputBuffers();
            outputLog(TAG, "decodeFrame mCodecOutputBuffers length =  "
                    + mCodecOutputBuffers.length);
            if (mCodecInputBuffers != null && mCodecInputBuffers.length > 0) {
                // The capacity of buffer 0 sets the scratch size for every buffer.
                int len = mCodecInputBuffers[0].capacity();
                if (len > 0) {
                    mInputBuffer = new byte[len];
                }
            }

            if (mCodecOutputBuffers != null && mCodecOutputBuffers.length > 0) {
                int len = mCodecOutputBuffers[0].capacity();
                if (len > 0) {
                    mOutputBuffer = new byte[len];
                }
            }

            mbCodecStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after printing; mbCodecStarted stays false, so StopCodec skips stop and
            // only releases.
            throw e;
        }
    }

    /**
     * getInputBufferSize
     *
     * @return int buffer size
     */
    public int getInputBufferSize() {
        // Needs the array cached by start (otherwise it is null); -1 when the codec reported no
        // buffers.
        if (mCodecInputBuffers.length > 0)
            return mCodecInputBuffers[0].capacity();
        else
            return -1;
    }

    /**
     * getOutputBufferSize
     *
     * @return int buffer size
     */
    public int getOutputBufferSize() {
        if (mCodecOutputBuffers.length > 0)
            return mCodecOutputBuffers[0].capacity();
        else
            return -1;
    }

    /**
     * dequeueOutputBuffer
     * <p>
     * Drains all currently available output buffers.
     */
    public void dequeueOutputBuffer() {

        // Fetched again on each call so that the indices returned below match the current array.
        mCodecOutputBuffers = mCodec.getOutputBuffers();
        // representing drain state
        while (true) {
            // A timeout of 0 never blocks; the loop runs until the codec has nothing left
            // (INFO_TRY_AGAIN_LATER) or end of stream.
            int decoderStatus = mCodec.dequeueOutputBuffer(mBufInfo, 0);
            if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                break;
            } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                mCodecOutputBuffers = mCodec.getOutputBuffers();
            } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Replacing mFormat means a later addConfigData writes into this output format.
                mFormat = mCodec.getOutputFormat();
                Log.d(TAG, "encoder output format changed: " + mFormat);
            } else if (decoderStatus < 0) {
                Log.w(TAG,
                        "unexpected result from encoder.dequeueOutputBuffer: "
                                + decoderStatus);
            } else { // decoderStatus >= 0
                // The returned index selects the buffer directly in the cached legacy array.
                ByteBuffer encodedData = mCodecOutputBuffers[decoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer "
                            + decoderStatus + " was null");
                }

                if ((mBufInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is not passed on. Ignore it.
                    Log.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
                    // A zero size makes the next block skip config data while the buffer is still
                    // released below.
                    mBufInfo.size = 0;
                }

                if (mBufInfo.size != 0) {

                    // adjust the ByteBuffer values to match BufferInfo (not
                    // needed?)
                    encodedData.position(mBufInfo.offset);
                    // For offset 0 and size 4096 this gives position 0 and limit 4096; the bytes
                    // are only bounded and logged here and never leave this method.
                    encodedData.limit(mBufInfo.offset + mBufInfo.size);

                    Log.d(TAG, "sent " + mBufInfo.size
                            + " bytes to muxer, ts=" + mBufInfo.presentationTimeUs);
                }

                // Every dequeued index is handed back so that the codec can reuse it; nothing is
                // rendered.
                mCodec.releaseOutputBuffer(decoderStatus, false);

                if ((mBufInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // when EOS come.
                    Log.w(TAG, "reached end of stream unexpectedly");
                    // Unlike dequeueOutputBuffer(int), this loop does not set mbOutputEOS.
                    break; // out of while
                }
            }
        }

    }

    /**
     * queueInputBuffer
     *
     * @return the index of an input buffer
     */
    public int queueInputBuffer(int inputBufIndex, int iSampleSize,
                                int iSampleTime) {
        outputLog(TAG, "queueInputBuffer in++, iinputBufIndex:" + inputBufIndex
                + ", iSampleSize:" + iSampleSize + ", iSampleTime:"
                + iSampleTime + " mbOutputEOS: " + mbOutputEOS + ", mbInputEOS:" + mbInputEOS);

        // 1. we should have verify if iinputBufIndex < 0
        if (inputBufIndex < 0) {
            // -100 also covers a null codec, missing buffer arrays and an index past the array
            // length.
            return ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;
        }

        // 2. check mCodec pointer
        if (null == mCodec) {
            return ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;
        }

        // 3. get mCodecInputBuffers
        if (null == mCodecInputBuffers) {
            // The array is fetched here when start was not used to cache it.
            mCodecInputBuffers = mCodec.getInputBuffers();
        }

        if (null == mCodecInputBuffers)
            return ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;


        // 4. inputByteBuffer's index is belongs to mCodec all
        if (inputBufIndex >= mCodecInputBuffers.length) {
            return ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;
        }


        // 5. nothing more is queued after input EOS
        if (mbInputEOS)
            return -1;

        // A size of 0, for example, sets the flag, and the buffer is queued below with
        // BUFFER_FLAG_END_OF_STREAM; every later call returns -1.
        if (iSampleSize <= 0) {
            mbInputEOS = true;
        }

        outputLog(TAG, "queueInputBuffer inputBufIndex = " + inputBufIndex);

        if (inputBufIndex >= 0) {
            try {
                // Data must start at offset 0 of the buffer. The int timestamp in microseconds is
                // widened to long, so it can reach at most 2,147,483,647 µs, about 35.8 minutes.
                mCodec.queueInputBuffer(inputBufIndex, 0, iSampleSize,
                        iSampleTime,
                        (mbInputEOS ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0));
                outputLog(TAG, "queueInputBuffer queueInputBuffer  = "
                        + inputBufIndex);
            } catch (Exception e) {
                e.printStackTrace();
                // The failure is reported as -100, while a mbInputEOS set above stays set.
                inputBufIndex = ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;
            }
        }

        // On success the caller gets back the same index it passed in.
        return inputBufIndex;
    }

    /**
     * dequeueInputBuffer int
     *
     * @param timeoutUs the micro seconds for the operation timeout
     * @return the index of an input buffer, or ANDROID_INFO_BUFFER_INVALID_PARAM
     */
    public int dequeueInputBuffer(int timeoutUs) {
        outputLog(TAG, "dequeueInputBuffer in++, mbOutputEOS: "
                + mbOutputEOS + ", mbInputEOS:" + mbInputEOS);

        // check mCodec pointer
        if (null == mCodec)
            return ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;

        // get mCodecInputBuffers
        if (null == mCodecInputBuffers) {
            mCodecInputBuffers = mCodec.getInputBuffers();
            if (null == mCodecInputBuffers)
                return ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;
        }

        // no input buffer is handed out after input EOS
        if (mbInputEOS) {
            // After end of input this returns -100, where queueInputBuffer returns -1.
            return ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;
        }

        try {
            // On timeout the codec's INFO_TRY_AGAIN_LATER (-1) is passed straight back to the
            // caller.
            miCurrentInputBufIndex = mCodec.dequeueInputBuffer(timeoutUs);
        } catch (Exception e) {
            e.printStackTrace();
            miCurrentInputBufIndex = ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;
        }
        outputLog(TAG, "dequeueInputBuffer miCurrentInputBufIndex = "
                + miCurrentInputBufIndex);
        if (miCurrentInputBufIndex >= mCodecInputBuffers.length)
            return ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;

        // Only a valid index updates mCurInputByteBuffer, the buffer the caller fills before
        // queueInputBuffer; otherwise the previous one stays.
        if (miCurrentInputBufIndex >= 0)
            mCurInputByteBuffer = mCodecInputBuffers[miCurrentInputBufIndex];

        return miCurrentInputBufIndex;
    }

    /**
     * dequeueOutputBuffer int
     *
     * @param timeoutUs
     * @return the index of an output buffer
     */
    public int dequeueOutputBuffer(int timeoutUs) {
        outputLog(TAG, "dequeueOutputBuffer in++, mbOutputEOS: "
                + mbOutputEOS + ", mbInputEOS:" + mbInputEOS);
        if (null == mCodec) {
            return ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;
        }
        if (!mNativeWriterStarted) {
            // Reported by isNativeWritterStarted; set even if the dequeue below fails.
            mNativeWriterStarted = true;
        }

        try {
            if (null == mCodecOutputBuffers) {
                mCodecOutputBuffers = mCodec.getOutputBuffers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == mCodecOutputBuffers) {
            outputLog(TAG, "dequeueOutputBuffer,  mCodecOutputBuffers:"
                    + ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM);
            return ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;
        }
        outputLog(TAG, "dequeueOutputBuffer,  mCodecOutputBuffers:"
                + mCodecOutputBuffers.length);

        // Once the end of output has been seen, no further buffer is dequeued until flush or
        // StopCodec clears the flag.
        if (mbOutputEOS) {
            // when EOS come.
            outputLog(TAG, "dequeueOutputBuffer,  mbOutputEOS: true");
            return ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;
        }

        miCurOutputBufIndex = -1;

        outputLog(TAG, "dequeueOutputBuffer,  mCodec:" + mCodec
                + ",  mBufInfo : " + mBufInfo);
        try {
            // IllegalStateException maps to -1, the same value as INFO_TRY_AGAIN_LATER, so callers
            // treat it as "nothing yet"; other exceptions give -100.
            miCurOutputBufIndex = mCodec.dequeueOutputBuffer(mBufInfo,
                    timeoutUs);
        } catch (IllegalStateException ise) {
            miCurOutputBufIndex = -1;
        } catch (Exception e) {
            e.printStackTrace();
            miCurOutputBufIndex = ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;
        }

        outputLog(TAG, "dequeueOutputBuffer outputBufIndex: "
                + miCurOutputBufIndex);


        if (null != mCodecOutputBuffers
                && miCurOutputBufIndex >= mCodecOutputBuffers.length)
            return ArcMediaCodec.ANDROID_INFO_BUFFER_INVALID_PARAM;
        else if (null != mCodecOutputBuffers && miCurOutputBufIndex >= 0) {
            outputLog(TAG, "dequeueOutputBuffer mSurface = " + mSurface);
            outputLog(TAG, "dequeueOutputBuffer outputBufIndex: mBufInfo.flags = " + mBufInfo.flags);

            // Buffer bounds and missing timestamps are filled only when an input surface was
            // created through createInputSurface.
            if (null != mSurface) {
                outputLog(TAG, "dequeueOutputBuffer mCodecOutputBuffers mBufInfo.offset = "
                        + mBufInfo.offset + "; mBufInfo.size = "
                        + mBufInfo.size);

                mCodecOutputBuffers[miCurOutputBufIndex]
                        .position(mBufInfo.offset);
                mCodecOutputBuffers[miCurOutputBufIndex]
                        .limit(mBufInfo.offset + mBufInfo.size);
                // The flags must equal exactly BUFFER_FLAG_CODEC_CONFIG to skip this. For example,
                // a system time of 5,000 ms becomes a timestamp of 5,000,000 µs.
                if (mBufInfo.presentationTimeUs == 0 && mBufInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                    // no timestamp from the codec: use the system time
                    mBufInfo.presentationTimeUs = (System.currentTimeMillis() * 1000);
                    outputLog(TAG,
                            "dequeueOutputBuffer outputBufIndex: SYSTEM timeStamp  :"
                                    + mBufInfo.presentationTimeUs);
                }

            }

            if ((mBufInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                // when EOS come.
                Log.d(TAG, "saw output EOS.");
                mbOutputEOS = true;
            }
        } else if (miCurOutputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // The array is refreshed so that the next index looks up the new buffers; the -3
            // return tells the caller to dequeue again.
            mCodecOutputBuffers = mCodec.getOutputBuffers();
            outputLog(TAG, "output buffers have changed."
                    + "mCodecOutputBuffers " + mCodecOutputBuffers.length);
        } else if (miCurOutputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // Unlike the no-argument drain, the new format is not stored in mFormat.
            outputLog(TAG, "output format has changed 000000");
        }

        outputLog(TAG, "output buffer index = " + miCurOutputBufIndex);

        // A non-negative index must go through getOutputBuffer and then releaseOutputBuffer before
        // the codec can use that buffer again.
        return miCurOutputBufIndex;
    }

    /**
     * destroy
     *
     * @param none
     * @return none
     */
    public void StopCodec() {
        outputLog(TAG, "StopCodec in");

        // State is reset before releasing, so the object can be created, configured and started
        // again.
        mCodecInputBuffers = null;
        mCodecOutputBuffers = null;
        mBufInfo = new MediaCodec.BufferInfo();
        mbInputEOS = false;
        mbOutputEOS = false;
        miCsdIndex = 0;

        if (null != mCodec) {
            try {
                if (mbCodecStarted) {
                    mbCodecStarted = false;
                    try {
                        // A failing stop is only printed, and release still runs after it.
                        mCodec.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mCodec.release();
                mCodec = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        mSurface = null;
        mFormat = null;
        mInputBuffer = null;
        mOutputBuffer = null;
        // With 0, both create methods accept a new codec; mCodecType, mMime, mComponentName and
        // mNativeWriterStarted keep their values.
        mbInited = 0;

        outputLog(TAG, "StopCodec out");
    }

    /**
     * getOutputBuffer
     *
     * @param iOutputBufferIndex to get output buffers
     * @return the output data
     */
    public byte[] getOutputBuffer(int iOutputBufferIndex) {
        byte[] byVal = null;

        if (null == mCodecOutputBuffers) {
            return null;
        }

        // The index must be a non-negative value from dequeueOutputBuffer(int) and below the array
        // length.
        ByteBuffer buf = mCodecOutputBuffers[iOutputBufferIndex];

        outputLog(TAG, "dequeueOutputBuffer, buf.limit())" + buf.limit()
                + ", buf.position() " + buf.position());

        // The shared array is reused and overwritten by the next call. With a capacity of
        // 1,048,576 and a 4,000-byte frame, only the first 4,000 bytes are new, so callers should
        // read mBufInfo.size bytes.
        if (null != mOutputBuffer)
            byVal = mOutputBuffer;
        else {
            byVal = new byte[buf.limit() - buf.position()];
            mOutputBuffer = byVal;
        }

        // get moves the position up to the limit, so a second call for the same index copies 0
        // bytes.
        buf.get(byVal, 0, buf.limit() - buf.position());

        return byVal;
    }

    /**
     * getOutputBuffersCnt
     *
     * @param none
     * @return output buffers count
     */
    public int getOutputBuffersCnt() {
        // 0 before start or after StopCodec.
        if (mCodecOutputBuffers == null)
            return 0;

        outputLog(TAG, "getOutputBuffersCnt mCodecOutputBuffers.length ="
                + mCodecOutputBuffers.length);

        return mCodecOutputBuffers.length;
    }

    /**
     * getInputBuffersCnt
     *
     * @param none
     * @return int - param
     */
    public int getInputBuffersCnt() {
        if (mCodecInputBuffers == null)
            return 0;

        outputLog(TAG, "getInputBuffersCnt mCodecInputBuffers.length ="
                + mCodecInputBuffers.length);
        return mCodecInputBuffers.length;
    }

    /**
     * flush
     *
     * @param none
     * @return none
     */
    public void flush() {
        // Clearing both flags lets the dequeue methods hand out buffers again; the cached arrays
        // are kept.
        if (mCodec != null)
            mCodec.flush();

        mbOutputEOS = false;
        mbInputEOS = false;
    }

    /**
     * releaseOutputBuffer
     *
     * @param iOutputBuffIdx - param
     * @param bDraw          boolean - param
     * @return None
     */
    public void releaseOutputBuffer(int iOutputBuffIdx, boolean bDraw) {
        outputLog(TAG, "releaseOutputBuffer in, " + "iOutputBuffIdx :"
                + iOutputBuffIdx + ", bDraw:" + bDraw);
        // Negative values, such as info codes from dequeue, are ignored.
        if (mCodec != null && iOutputBuffIdx >= 0) {
            try {
                // Rendering happens only when an input surface exists, whatever bDraw says.
                mCodec.releaseOutputBuffer(iOutputBuffIdx,
                        (mSurface == null) ? false : bDraw);
            } catch (Exception e) {
                e.printStackTrace();
            }
            outputLog(TAG, "releaseOutputBuffer out");
        }
    }

    /**
     * querySupportCodec
     *
     * @param dstType type
     * @param width   opt
     * @param height  opt
     * @return supported
     */
    public boolean querySupportCodec(String dstType, int width, int height) {
        boolean supported = false;

        // Codecs are checked in MediaCodecList order, and the first match ends the search.
        for (int iIdx = 0; iIdx < MediaCodecList.getCodecCount(); iIdx++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(iIdx);

            // skip the software codecs
            if (info.getName().contains("OMX.google.")){
                continue;
            }
            // mCodecType must be set first; with -1 neither branch runs and the result stays
            // false.
            if (mCodecType == KEY_CODEC_TYPE_DECODER && !info.isEncoder()) {
                supported = querySupportDecoder(dstType, width, height, info.getSupportedTypes(), info);
            } else if (mCodecType == KEY_CODEC_TYPE_ENCODER && info.isEncoder()) {
                supported = querySupportEncoder(dstType, width, height, info.getSupportedTypes());
            }
            // Stores the matching name for getComponentName, which a caller can pass to
            // createByCodecName.
            if (supported) {
                this.mMime = dstType;
                mComponentName = info.getName();
                outputLog(TAG, "querySupportCodec out mComponentName = " + mComponentName);
                return supported;
            }

        }

        Log.d(TAG, "querySupportCodecInfo Out");

        return false;

    }

    private boolean querySupportDecoder(String type, int width, int height,
                                        String[] types, MediaCodecInfo info) {
        for (int iTypeCnt = 0; iTypeCnt < types.length; iTypeCnt++) {
            // The scan stops at the first type that is not video: for types {"audio/x",
            // "video/avc"} it breaks at once and returns false.
            if (types[iTypeCnt].startsWith("video/")) {
                if (types[iTypeCnt].compareTo(type) == 0) {
                    // The listed formats need a capability and size check; any other exactly
                    // matching video type is accepted only when width and height are both 0.
                    if (types[iTypeCnt].contentEquals(MediaFormat.MIMETYPE_VIDEO_AVC)||
                            types[iTypeCnt].contentEquals(MediaFormat.MIMETYPE_VIDEO_H263) ||
                            types[iTypeCnt].contentEquals("video/sorenson")||
                            types[iTypeCnt].contentEquals(MediaFormat.MIMETYPE_VIDEO_MPEG4)||
                            types[iTypeCnt].contentEquals(MediaFormat.MIMETYPE_VIDEO_MPEG2)) {
                        try {
                            MediaCodecInfo.CodecCapabilities cap = info.getCapabilitiesForType(types[iTypeCnt]);
                            if (cap != null) {
                                MediaCodecInfo.CodecProfileLevel[] profilel = cap.profileLevels;
                                if (profilel != null) {
                                    // The result does not depend on i, so the first profile level
                                    // decides; an empty profile array gives false.
                                    for (int i = 0; i < profilel.length; i++) {
                                        // Below API 21 the size check is skipped, since
                                        // getVideoCapabilities needs API 21.
                                        if (android.os.Build.VERSION.SDK_INT < 21
                                                || (cap.getVideoCapabilities() != null
                                                && cap.getVideoCapabilities().isSizeSupported(width, height))) {
                                            // A component whose name contains this prefix is
                                            // rejected for AVC even when it supports the size.
                                            if (info.getName().contains("OMX.MTK") && types[iTypeCnt].contentEquals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                                                return false;
                                            }
                                            return true;
                                        }
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            // An exception moves the scan on to the next supported type.
                            exception.printStackTrace();
                        }
                    } else if (width == 0 && height == 0) {
                        return true;
                    }
                }
            } else
                break;
        }

        return false;
    }

    private boolean querySupportEncoder(String type, int width, int height,
                                        String[] types) {
        for (int iTypeCnt = 0; iTypeCnt < types.length; iTypeCnt++) {
            Log.d(TAG, "querySupportEncoder type = " + types[iTypeCnt] + "dstType = " + type);
            // Encoders are matched by exact MIME type only; width and height are not checked.
            if (types[iTypeCnt].compareTo(type) == 0)
                return true;
        }

        return false;
    }

    public int getRecorderState() {
        // Only stored and returned; no code in this class reads it.
        return mRecorderState;
    }

    public void setRecorderState(int recorderState) {
        mRecorderState = recorderState;
    }

    public int getInited() {
        return mbInited;
    }

    public void setInited(int isReleased) {
        // Overwriting the flag changes the guards in start and in both create methods.
        mbInited = isReleased;
    }

    public boolean isNativeWritterStarted() {
        return mNativeWriterStarted;
    }

    public boolean isBitrateModeSupported(int iVBR) {
        // Needs a configured codec and API 21. The capability check always uses AVC, whatever MIME
        // the codec was made for; iVBR is one of the EncoderCapabilities BITRATE_MODE_ constants.
        if (mbInited != 0 && android.os.Build.VERSION.SDK_INT >= 21) {
            MediaCodecInfo mediaCodecInfo = mCodec.getCodecInfo();
            MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
            MediaCodecInfo.EncoderCapabilities encoderCapabilities = capabilities.getEncoderCapabilities();

            return encoderCapabilities.isBitrateModeSupported(iVBR);
        }
        return false;
    }

    public void setEncoderBitrate(int iBitrate) {
        // Changes the bitrate of a running codec; for example, 4,000,000 asks for 4 Mbps. Nothing
        // happens before configure or below API 21.
        if (mbInited != 0 && android.os.Build.VERSION.SDK_INT >= 21) {
            Bundle params = new Bundle();
            Log.e(TAG, "set encoder bitrate bitrate = " + iBitrate);
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE,
                    iBitrate);// The value unit is bps
            mCodec.setParameters(params);
        }
    }
}
