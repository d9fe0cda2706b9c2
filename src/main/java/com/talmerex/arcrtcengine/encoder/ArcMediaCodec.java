/*
 * Wraps one Android MediaCodec so a caller can drive encoding or decoding through integer status
 * codes instead of exceptions. The expected order is: create a codec (createCodecByType or
 * createByCodecName), configure, optionally createInputSurface, then start. start caches the
 * codec's input and output buffer arrays and sizes byte arrays from them. After that, callers loop
 * over dequeueInputBuffer, queueInputBuffer, dequeueOutputBuffer, getOutputBuffer and
 * releaseOutputBuffer until end of stream. StopCodec releases the codec and resets per-session
 * state so the shared instance from getInstance can be reused. querySupportCodec scans the
 * platform codec list for a component matching a MIME type, profile and level.
 */
package com.talmerex.arcrtcengine.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

public class ArcMediaCodec {

    private static final String TAG = "ArcMediaCodec";

    /**
     * Lazily created shared instance handed out by getInstance; StopCodec never clears it, so
     * every caller keeps getting the same object across sessions.
     */
    private static ArcMediaCodec mMediaCodec = null;

    private static final int TIMEOUT_US = 1000;

    /**
     * Key honoured by setInteger; the two values below select encoder or decoder in
     * createCodecByType, add the encode flag in configure and choose which components
     * querySupportCodec inspects.
     */
    public static final String PARAMETER_KEY_CODEC_TYPE = "codec-type";
    public static final int KEY_CODEC_TYPE_DECODER = 1;
    public static final int KEY_CODEC_TYPE_ENCODER = 2;

    /**
     * Status returned by the dequeue and queue methods when there is no codec, no buffer array,
     * the stream has ended or the codec threw; it cannot clash with MediaCodec's own negative
     * INFO_ codes.
     */
    private static final int ANDROID_INFO_BUFFER_INVALID_PARAM = -100;

    /**
     * Buffer arrays from getInputBuffers/getOutputBuffers; every non-negative index returned by
     * the dequeue methods indexes into these.
     */
    public ByteBuffer[] mCodecInputBuffers = null;
    public ByteBuffer[] mCodecOutputBuffers = null;
    /**
     * Set by dequeueInputBuffer to the buffer at the dequeued index, so a caller can fill it
     * before passing that index to queueInputBuffer.
     */
    public ByteBuffer   mCurInputByteBuffer = null;

    /**
     * Allocated in start from the first buffer's capacity; getOutputBuffer reuses mOutputBuffer
     * for every copy.
     */
    public byte[] mInputBuffer = null;
    public byte[] mOutputBuffer = null;

    /**
     * Filled by each output dequeue and read by callers afterwards for size, offset, flags and
     * timestamp; StopCodec replaces it.
     */
    public MediaCodec.BufferInfo mBufInfo = new MediaCodec.BufferInfo();

    private String mComponentName = null;
    private Surface mSurface = null;
    /**
     * 1 once configure succeeds. The create methods refuse to run while it is 1, and start plus
     * the bitrate methods do nothing while it is 0.
     */
    private int mbInited = 0;
    private boolean mbCodecStarted = false;
    private int mCodecType = -1;

    private MediaFormat mFormat = null;
    private String mMime = null;

    private MediaCodec mCodec = null;

    private int miWidth = 0;
    private int miHeight = 0;

    /**
     * mbInputEOS is set when a sample of size zero or less is queued and then blocks further
     * input. mbOutputEOS is set when an output buffer carries the end-of-stream flag. Both are
     * cleared by flush and StopCodec.
     */
    private boolean mbInputEOS = false;
    private boolean mbOutputEOS = false;

    /**
     * Suffix for the next csd-N key written by addConfigData; StopCodec resets it to 0.
     */
    private int miCsdIndex = 0;
    private int miOutTimeStamp= 0;
    private int miColorFormat = 0;

    /**
     * Only initialised to false and never changed in this class, so every outputLog message stays
     * silent.
     */
    private boolean m_bOutputLog = false;
    private int miCurrentInputBufIndex = -1;
    private int miCurOutputBufIndex = -1;

    /**
     * Only stored and returned; its meaning comes from whoever calls setRecorderState.
     */
    private int mRecorderState = 0;

    /**
     * Set on the first dequeueOutputBuffer(int) call and never reset, not even by StopCodec.
     */
    private boolean mNativeWriterStarted = false;

    private void outputLog(String strTag, String strMsg) {
        if (m_bOutputLog) {
            Log.d(strTag, strMsg);
        }
    }

    /**
     * Does nothing beyond logging heap limits, which are silent while logging is off.
     */
    public ArcMediaCodec() {
        long lMaxSize = Runtime.getRuntime().maxMemory();
        long lTotalSize = Runtime.getRuntime().totalMemory();
        String strLog;
        strLog = "Max Memory = "+lMaxSize+", Runtime.getRuntime().totalMemory() = "+lTotalSize;
        outputLog(TAG, strLog);
    }

    public static ArcMediaCodec getInstance() {
        if(mMediaCodec == null) {
            mMediaCodec = new ArcMediaCodec();
        }
        return mMediaCodec;
    }

    /**
     * Only the codec-type key has an effect; any other name is logged and dropped. The stored
     * value overrides the mode recorded by createCodecByType.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void setInteger(String name, int value) {
        outputLog(TAG,"setInteger keyName = "+name+"key value = "+value);
        if (name.equals(PARAMETER_KEY_CODEC_TYPE)) {
            mCodecType = value;
        }
    }

    /**
     * Each call wraps the array and stores it under the next key, so two calls give csd-0 then
     * csd-1 in call order. mFormat must already be set by configure or by an output format change,
     * otherwise setByteBuffer runs on null.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void addConfigData(byte[] data) {
        outputLog(TAG, "AddCsdData in");
        ByteBuffer bb =  ByteBuffer.wrap(data);
        String strCsdTag = "csd-"+miCsdIndex;
        outputLog(TAG, "AddCsdData in strCsdTag "+strCsdTag);
        mFormat.setByteBuffer(strCsdTag, bb);
        miCsdIndex++;
        outputLog(TAG, "AddCsdData out");
    }

    /**
     * Returns 0 without doing anything once configured, whereas createByCodecName returns -1 in
     * that case. Creation errors are swallowed, so mCodec keeps any earlier value. An unknown
     * codecmode creates nothing.
     */
    public int createCodecByType(String codecType, int codecmode) {
        outputLog(TAG,"createCodecByType in bInited = "+mbInited+"; mCodec = "+mCodec);
        if(mbInited == 1) {
            return 0;
        }

        try {
            if (codecmode == KEY_CODEC_TYPE_ENCODER) {
                mCodec = MediaCodec.createEncoderByType(codecType);
                outputLog(TAG,"createCodecByType codec is Encoder");
            } else if (codecmode == KEY_CODEC_TYPE_DECODER) {
                mCodec = MediaCodec.createDecoderByType(codecType);
                outputLog(TAG,"createCodecByType codec is Decoder");
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        outputLog(TAG,"createCodecByType out mCodec = "+mCodec);
        if(null == mCodec){
            outputLog(TAG,"createCodecByType null == mCodec");
            return -1;
        }

        // The MIME type and mode are recorded only after a codec exists, so a failed call leaves
        // the earlier values in place.
        mMime = codecType;
        mCodecType = codecmode;
        outputLog(TAG,"createCodecByType success");

        return 0;
    }

    /**
     * Leaves mCodecType unchanged, so configure sets the encode flag only if the mode was set
     * earlier through setInteger or createCodecByType.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int createByCodecName(String codecName) {
        outputLog(TAG,"createByCodecName in bInited = "+mbInited);

        if(mbInited == 1) {
            return -1;
        }

        try {
            mCodec = MediaCodec.createByCodecName(codecName);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(null == mCodec){
            outputLog(TAG,"createByCodecName null == mCodec");
            return -1;
        }

        outputLog(TAG,"createByCodecName success ");
        return 0;
    }

    /**
     * MediaCodec allows this only between configure and start. A stored surface makes
     * dequeueOutputBuffer(int) set the data window, and makes releaseOutputBuffer honour bDraw.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public Surface createInputSurface() {
        mSurface = mCodec.createInputSurface();
        return mSurface;
    }

    public String getComponentName() {
        return mComponentName;
    }

    /**
     * mbInited becomes 1 only when a codec exists and its configure call does not throw; a failure
     * clears it, so start will then return immediately.
     */
    public void configure(MediaFormat format, Surface surface,
                          MediaCrypto crypto) {
        int flags = (mCodecType == KEY_CODEC_TYPE_ENCODER) ? MediaCodec.CONFIGURE_FLAG_ENCODE : 0;
        // Kept so that addConfigData has a format before any output format change.
        mFormat = format;

        try{
            if(null != mCodec){
                mCodec.configure(format, surface, crypto, flags);
                mbInited = 1;
            }
        }catch(Exception e){
            e.printStackTrace();
            mbInited = 0;
        }
    }

    /**
     * Returns silently when not configured. The exception is rethrown after printing, and
     * mbCodecStarted stays false in that case, so StopCodec then skips stop() and goes straight to
     * release().
     */
    public void start() throws Exception {
        if(0 == mbInited){
            return;
        }

        try{
            mCodec.start();
            mCodecInputBuffers = mCodec.getInputBuffers();
            outputLog(TAG, "decodeFrame mCodecInputBuffers "+mCodecInputBuffers.length);
            mCodecOutputBuffers = mCodec.getOutputBuffers();
            outputLog(TAG, "decodeFrame mCodecOutputBuffers length =  "+mCodecOutputBuffers.length);

            // Only element 0's capacity is used to size each byte array; a zero capacity leaves
            // the array null.
            if(mCodecInputBuffers != null && mCodecInputBuffers.length > 0){
                int iBufLen = mCodecInputBuffers[0].capacity();
                if(iBufLen > 0){
                    mInputBuffer = new byte[iBufLen];
                }
            }

            if(mCodecOutputBuffers != null && mCodecOutputBuffers.length > 0){
                int iBufLen = mCodecOutputBuffers[0].capacity();
                if(iBufLen > 0){
                    mOutputBuffer = new byte[iBufLen];
                }
            }

            mbCodecStarted = true;
        }catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Reads the array cached by start or a dequeue call; -1 only when that array is empty.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getInputBufferSize(){
        if(mCodecInputBuffers.length > 0){
            return mCodecInputBuffers[0].capacity();
        }else{
            return -1;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getOutputBufferSize(){
        if(mCodecOutputBuffers.length > 0){
            return mCodecOutputBuffers[0].capacity();
        }else{
            return -1;
        }
    }

    /**
     * Drains output without waiting (timeout 0). It returns on INFO_TRY_AGAIN_LATER and leaves the
     * loop on an end-of-stream buffer. Each data buffer gets its window set and is released at
     * once without rendering. Unknown negative codes are logged and the loop continues.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void dequeueOutputBuffer(){
        mCodecOutputBuffers = mCodec.getOutputBuffers();
        while(true) {
            int encoderStatus = mCodec.dequeueOutputBuffer(mBufInfo, 0);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return;
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                mCodecOutputBuffers = mCodec.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Unlike the int overload, this path replaces mFormat with the codec's output
                // format, so later addConfigData calls write into that format.
                mFormat = mCodec.getOutputFormat();
                Log.d(TAG, "encoder output format changed: " + mFormat);
            } else if (encoderStatus < 0) {
                Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
                        encoderStatus);
            } else {
                ByteBuffer encodedData = mCodecOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }
                // Codec config buffers get their size zeroed so they are skipped by the window and
                // log step below, yet they are still released.
                if ((mBufInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    Log.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
                    mBufInfo.size = 0;
                }

                if (mBufInfo.size != 0) {
                    encodedData.position(mBufInfo.offset);
                    encodedData.limit(mBufInfo.offset + mBufInfo.size);
                    Log.d(TAG, "sent " + mBufInfo.size + " bytes to muxer, ts=" +
                            mBufInfo.presentationTimeUs);
                }
                mCodec.releaseOutputBuffer(encoderStatus, false);
                if ((mBufInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
        Log.w(TAG, "reached end of stream unexpectedly");
    }

    /**
     * Checks run in order: negative index, no codec, no buffer array (fetched once lazily) or
     * index past the array all give -100; input already ended gives -1. A size of zero or less
     * marks end of input. For example, index 3 with size 0 queues buffer 3 with the end-of-stream
     * flag and returns 3, and the next call returns -1.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int queueInputBuffer(int iinputBufIndex, int iSampleSize,
                                int iSampleTime) {
        int iRet = 0;

        outputLog(TAG,"queueInputBuffer in++" +
                ", iinputBufIndex:"+iinputBufIndex+
                ", iSampleSize:"+iSampleSize+
                ", iSampleTime:"+iSampleTime+
                " mbOutputEOS: "+mbOutputEOS+
                ", mbInputEOS:"+mbInputEOS);

        if(iinputBufIndex < 0){
            iRet = -100;
            return iRet;
        }

        if(null == mCodec){
            iRet = -100;
            return iRet;
        }

        if(null == mCodecInputBuffers ){
            mCodecInputBuffers = mCodec.getInputBuffers();
        }

        if(null == mCodecInputBuffers ){
            iRet = -100;
            return iRet;
        }

        if(iinputBufIndex >= mCodecInputBuffers.length){
            iRet = -100;
            return iRet;
        }

        if(mbInputEOS){
            iRet = -1;
            return iRet;
        }

        if(iSampleSize <= 0){
            mbInputEOS = true;//We've got the enos flag;
        }

        outputLog(TAG, "queueInputBuffer inputBufIndex = "+iinputBufIndex);

        if(iinputBufIndex >= 0) {
            try{
                // Data always starts at offset 0. The int timestamp is widened to MediaCodec's
                // microsecond value, so it covers at most 2,147,483,647 µs, about 35.8 minutes.
                mCodec.queueInputBuffer(iinputBufIndex, 0, iSampleSize, iSampleTime,
                        mbInputEOS ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                outputLog(TAG, "queueInputBuffer queueInputBuffer  = "+iinputBufIndex);
            }catch(Exception e){
                e.printStackTrace();
                iRet = -100;
                return iRet;
            }

        }

        return iinputBufIndex;
    }

    /**
     * The argument goes unchanged to MediaCodec.dequeueInputBuffer, which reads it in
     * microseconds. The result is a buffer index, a negative codec code such as
     * INFO_TRY_AGAIN_LATER, or -100 for no codec, no buffers, ended input, a thrown exception or
     * an index beyond the cached array.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int dequeueInputBuffer(int lTimeOutMs) {
        outputLog(TAG,"dequeueInputBuffer in++" +
                ", mbOutputEOS: "+mbOutputEOS+
                ", mbInputEOS:"+mbInputEOS);

        if(null == mCodec){
            return  ANDROID_INFO_BUFFER_INVALID_PARAM;
        }

        if(null == mCodecInputBuffers ){
            mCodecInputBuffers = mCodec.getInputBuffers();
        }

        if(null == mCodecInputBuffers ){
            return  ANDROID_INFO_BUFFER_INVALID_PARAM;
        }

        if(mbInputEOS){
            return  ANDROID_INFO_BUFFER_INVALID_PARAM;
        }

        try{
            miCurrentInputBufIndex = mCodec.dequeueInputBuffer(lTimeOutMs);
        }catch (Exception e){
            e.printStackTrace();
            miCurrentInputBufIndex = ANDROID_INFO_BUFFER_INVALID_PARAM;
        }
        outputLog(TAG,"dequeueInputBuffer miCurrentInputBufIndex = "+miCurrentInputBufIndex);
        if (miCurrentInputBufIndex >= mCodecInputBuffers.length) {
            return ANDROID_INFO_BUFFER_INVALID_PARAM;
        }
        if (miCurrentInputBufIndex >= 0) {
            mCurInputByteBuffer = mCodecInputBuffers[miCurrentInputBufIndex];
        }

        return miCurrentInputBufIndex;
    }

    /**
     * The result is an index into mCodecOutputBuffers with mBufInfo filled in, an INFO_ code, or
     * -100 for no codec, no buffers, ended output, other exceptions or an index beyond the cached
     * array. An IllegalStateException becomes -1, the same value as INFO_TRY_AGAIN_LATER, so
     * callers treat it as nothing ready yet.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int dequeueOutputBuffer(int lTimeOutMs) {
        outputLog(TAG,"dequeueOutputBuffer in++" +
                ", mbOutputEOS: "+mbOutputEOS+
                ", mbInputEOS:"+mbInputEOS);

        if(null == mCodec){
            return  ANDROID_INFO_BUFFER_INVALID_PARAM;
        }

        if (!mNativeWriterStarted) {
            mNativeWriterStarted = true;
        }

        outputLog(TAG, "dequeueOutputBuffer,  mCodecOutputBuffers:"+mCodecOutputBuffers);
        try{
            if(null == mCodecOutputBuffers ){
                mCodecOutputBuffers = mCodec.getOutputBuffers();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(null == mCodecOutputBuffers ){
            outputLog(TAG, "dequeueOutputBuffer,  mCodecOutputBuffers:"+ANDROID_INFO_BUFFER_INVALID_PARAM);
            return  ANDROID_INFO_BUFFER_INVALID_PARAM;
        }

        if(mbOutputEOS){
            outputLog(TAG, "dequeueOutputBuffer,  mbOutputEOS: true");
            return  ANDROID_INFO_BUFFER_INVALID_PARAM;
        }

        miCurOutputBufIndex = -1;
        outputLog(TAG,"dequeueOutputBuffer,  mCodec:"+ mCodec+",  mBufInfo : "+mBufInfo);
        try{
            miCurOutputBufIndex = mCodec.dequeueOutputBuffer(mBufInfo, lTimeOutMs);
        } catch (IllegalStateException e){
            miCurOutputBufIndex = -1;
        }
        catch (Exception e){
            e.printStackTrace();
            miCurOutputBufIndex = ANDROID_INFO_BUFFER_INVALID_PARAM;
        }

        outputLog(TAG, "dequeueOutputBuffer outputBufIndex: "+miCurOutputBufIndex);

        if(null != mCodecOutputBuffers && miCurOutputBufIndex >= mCodecOutputBuffers.length){
            return  ANDROID_INFO_BUFFER_INVALID_PARAM;
        }else{

            if(mCodecOutputBuffers != null && miCurOutputBufIndex >= 0){
                outputLog(TAG, "dequeueOutputBuffer mSurface = "+mSurface);
                outputLog(TAG, "dequeueOutputBuffer outputBufIndex: mBufInfo.flags = "+mBufInfo.flags);
                // Only with an input surface is the data window set and a missing timestamp filled
                // in.
                if(mSurface != null){

                    outputLog(TAG, "dequeueOutputBuffer mCodecOutputBuffers mBufInfo.offset = "+mBufInfo.offset+"; mBufInfo.size = "+mBufInfo.size);

                    mCodecOutputBuffers[miCurOutputBufIndex].position(mBufInfo.offset);
                    mCodecOutputBuffers[miCurOutputBufIndex].limit(mBufInfo.offset + mBufInfo.size);
                    // The test is equality, so only a buffer whose flags are exactly CODEC_CONFIG
                    // keeps a zero timestamp. Otherwise the wall clock is converted to
                    // microseconds: currentTimeMillis 5,000 becomes 5,000,000.
                    if(mBufInfo.presentationTimeUs == 0
                            && mBufInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        mBufInfo.presentationTimeUs = System.currentTimeMillis() * 1000;
                        outputLog(TAG,
                                "dequeueOutputBuffer outputBufIndex: SYSTEM timeStamp  :" +
                                        mBufInfo.presentationTimeUs);
                    }
                }
                // Once seen, every later call returns -100 until flush or StopCodec clears the
                // flag.
                if( (mBufInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 ) {
                    Log.d(TAG, "saw output EOS.");
                    mbOutputEOS = true;
                }
            } else if(miCurOutputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                mCodecOutputBuffers = mCodec.getOutputBuffers();
                outputLog(TAG, "output buffers have changed."+
                        "mCodecOutputBuffers "+mCodecOutputBuffers.length);

            } else if(miCurOutputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                outputLog(TAG, "output format has changed "+"000000");

            }
        }

        outputLog(TAG, "output buffer index = "+miCurOutputBufIndex);

        return miCurOutputBufIndex;
    }

    /**
     * Session state is reset before the codec is touched, so the object ends unconfigured even
     * when mCodec is null. mCodecType, mMime and mComponentName are kept for the next create or
     * query.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void StopCodec() {
        outputLog(TAG, "StopCodec in");
        mCodecInputBuffers = null;
        mCodecOutputBuffers = null;
        mBufInfo = new MediaCodec.BufferInfo();
        mbInputEOS = false;
        mbOutputEOS = false;
        miCsdIndex = 0;

        if(mCodec != null){
            try{

                // stop() only on a started codec; release() always follows. If release throws,
                // mCodec is kept.
                if(mbCodecStarted){
                    try{
                        mCodec.stop();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    mbCodecStarted = false;
                }
                mCodec.release();
                mCodec = null;
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        mSurface = null;
        mFormat = null;
        mInputBuffer = null;
        mOutputBuffer =null;
        mbInited = 0;
        outputLog(TAG,"StopCodec out");
    }

    /**
     * Copies the bytes between the buffer's position and limit into the reused mOutputBuffer and
     * advances the position, so a second call on the same index copies nothing. The returned
     * array's length is its allocation size, so the valid byte count must come from mBufInfo.size.
     * More remaining bytes than the array holds makes ByteBuffer.get throw.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public byte[] getOutputBuffer(int idx) {
        if(null == mCodecOutputBuffers ){
            return null;
        }
        ByteBuffer buf = mCodecOutputBuffers[idx];
        outputLog(TAG,
                "dequeueOutputBuffer, buf.limit())" + buf.limit() +
                        ", buf.position() " + buf.position());

        if(mOutputBuffer == null){
            mOutputBuffer = new byte[buf.limit() - buf.position()];
        }

        buf.get(mOutputBuffer, 0, buf.limit() - buf.position());
        return mOutputBuffer;
    }

    /**
     * 0 before start or after StopCodec, when the cached array is null.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getOutputBuffersCnt() {
        if(null == mCodecOutputBuffers ){
            return 0;
        }
        outputLog(TAG, "getOutputBuffersCnt mCodecOutputBuffers.length =" + mCodecOutputBuffers.length);

        return mCodecOutputBuffers.length;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getInputBuffersCnt() {
        if(null == mCodecInputBuffers ){
            return 0;
        }
        outputLog(TAG, "getInputBuffersCnt mCodecInputBuffers.length =" + mCodecInputBuffers.length);

        return mCodecInputBuffers.length;
    }

    /**
     * Clearing both end-of-stream flags lets queue and dequeue accept calls again; the cached
     * buffer arrays are kept.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void flush() {
        if(null != mCodec){
            mCodec.flush();
        }

        mbOutputEOS = false;
        mbInputEOS = false;
    }

    /**
     * Negative indices (INFO_ codes) are ignored, so the dequeue result can be passed straight in.
     * Without a surface the buffer is always released without rendering, whatever bDraw says.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void releaseOutputBuffer(int iOutputBuffIdx, boolean bDraw) {
        outputLog(TAG,"releaseOutputBuffer in, iOutputBuffIdx :"+iOutputBuffIdx+", bDraw:"+bDraw);
        if(null == mCodec){
            return;
        }

        if(iOutputBuffIdx >= 0 ) {
            try {
                if (null == mSurface) {
                    mCodec.releaseOutputBuffer(iOutputBuffIdx, false);
                } else {
                    mCodec.releaseOutputBuffer(iOutputBuffIdx, bDraw);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            outputLog(TAG,"releaseOutputBuffer out");
        }
    }
    
    /**
     * Walks the codec list in order, skipping names containing OMX.google., and checks decoders or
     * encoders according to mCodecType; any other mode checks nothing and returns false. The first
     * match stores mMime and mComponentName, the latter read back through getComponentName.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean querySupportCodec(String strType, int profile, int level) {
        boolean bSucess = false;
        int iCount = MediaCodecList.getCodecCount();

        for(int i=0; i < iCount; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            String strName = info.getName();
            if(strName.contains("OMX.google.")) {
                continue;
            }

            if ((mCodecType == KEY_CODEC_TYPE_DECODER) && (!info.isEncoder())) {    // decoder
                String[] types = info.getSupportedTypes();
                bSucess = querySupportDecoder(strType, profile, level, types, info);
            } else if((mCodecType == KEY_CODEC_TYPE_ENCODER) && (info.isEncoder())) {
                String[] types = info.getSupportedTypes();
                bSucess = querySupportEncoder(strType, profile, level, types);
            }

            if (bSucess) {
                mMime = strType;
                mComponentName = strName;
                outputLog(TAG,"querySupportCodec out mComponentName = "+mComponentName);
                return bSucess;
            }
        }
        Log.d(TAG, "querySupportCodecInfo Out");
        return false;
    }
    
    /**
     * Scanning stops at the first type not starting with video/, so types listed after it are
     * never checked. A listed type matches when some entry's profile and level are both at least
     * the requested numbers: requesting 2 and 256 matches an entry of 8 and 512.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean querySupportDecoder(String strDstType, int profile, int level,
                                        String[] types, MediaCodecInfo info) {
        boolean bSucess = false;
        String strType;
        for (int i=0; i<types.length; i++) {
            strType = types[i];
            if(!strType.startsWith("video/")) {
                break;
            }

            if(strType.compareTo(strDstType) != 0) {
                continue;
            }

            /*
             * Types outside this list match only when no profile and level are requested;
             * types in it are checked against the supported profile levels.
             */
            if (strType.contentEquals(MediaFormat.MIMETYPE_VIDEO_AVC) ||
                    strType.contentEquals(MediaFormat.MIMETYPE_VIDEO_H263) ||
                    strType.contentEquals("video/sorenson") ||
                    strType.contentEquals(MediaFormat.MIMETYPE_VIDEO_MPEG4) ||
                    strType.contentEquals(MediaFormat.MIMETYPE_VIDEO_MPEG2)) {
                try {
                    MediaCodecInfo.CodecCapabilities capabilities =
                            info.getCapabilitiesForType(types[i]);
                    if(null == capabilities) {
                        continue;
                    }

                    MediaCodecInfo.CodecProfileLevel []levels = capabilities.profileLevels;
                    if(null == levels) {
                        continue;
                    }
                    int iLevelCount = levels.length;
                    for(int j=0; j < iLevelCount; j++) {
                        if(profile <= levels[j].profile
                                && level <= levels[j].level ) {

                            // For an AVC type on a component whose name contains OMX.MTK, the
                            // first qualifying entry returns false at once, with no further
                            // entries or types tried.
                            if (!info.getName().contains("OMX.MTK")
                                    || !strType.contentEquals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                                bSucess = true;
                            } else {
                                bSucess = false;
                            }
                            return bSucess;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((0 == profile) && (0 == level)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches on the exact MIME string alone; profile and level are not checked for encoders.
     */
    private boolean querySupportEncoder(String strDstType, int profile, int level,
                                        String[] types) {
        for (int i=0; i<types.length; i++) {
            Log.d(TAG, "querySupportEncoder type = "+types[i]+"dstType = "+strDstType);
            if (types[i].compareTo(strDstType) == 0) {
                return true;
            }
        }
        return false;
    }
    @TargetApi(Build.VERSION_CODES.BASE)
    public int getRecorderState() {
        return mRecorderState;
    }

    @TargetApi(Build.VERSION_CODES.BASE)
    public void setRecorderState(int iRecorderState) {
        mRecorderState = iRecorderState;
    }

    @TargetApi(Build.VERSION_CODES.BASE)
    public int getInited() {
        return mbInited;
    }

    /**
     * Overrides the flag that gates the create methods, start and the bitrate calls, without
     * touching the codec itself.
     */
    @TargetApi(Build.VERSION_CODES.BASE)
    public void setInited(int iInited) {
        mbInited = iInited;
    }

    @TargetApi(Build.VERSION_CODES.BASE)
    public boolean isNativeWritterStarted() {
        return mNativeWriterStarted;
    }

    /**
     * False when not configured or below API 21. Otherwise it asks the current codec's AVC encoder
     * capabilities whatever MIME type was configured; mode is one of the EncoderCapabilities
     * BITRATE_MODE_ constants.
     */
    @TargetApi(Build.VERSION_CODES.BASE)
    public boolean isBitrateModeSupported(int mode) {
        boolean bSupport  = false;
        if (0 == mbInited || Build.VERSION.SDK_INT < 21) {
            return bSupport;
        }

        MediaCodecInfo mediaCodecInfo = mCodec.getCodecInfo();
        MediaCodecInfo.EncoderCapabilities capabilities =
                mediaCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)
                        .getEncoderCapabilities();
        bSupport = capabilities.isBitrateModeSupported(mode);

        return bSupport;
    }

    /**
     * Skipped when not configured or below API 21. The value is sent unchanged under
     * PARAMETER_KEY_VIDEO_BITRATE, which MediaCodec reads as bits per second. A failure from
     * setParameters is printed and ignored.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setEncoderBitrate(int kbps) {
        if (0 == mbInited || Build.VERSION.SDK_INT < 21) {
            return;
        }

        Bundle param = new Bundle();
        Log.e(TAG, "set encoder bitrate bitrate = " + kbps);
        param.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, kbps);
        try {
            mCodec.setParameters(param);
        } catch (Exception e) {
           e.printStackTrace();
        }

        return;
    }

}
