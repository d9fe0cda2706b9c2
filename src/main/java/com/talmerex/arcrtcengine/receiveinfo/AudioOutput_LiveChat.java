/*
 * Plays PCM audio through a streaming AudioTrack on the music stream. Create builds the track from
 * sample rate, channel count and bit depth, then allocates a byte buffer. Callers fill that buffer
 * through GetDataBuffer and then call Write with the number of valid bytes, while Start, Pause,
 * Stop and Flush drive playback. The last successful format and buffer size are kept so that a
 * failed write can rebuild the track and retry once. Destroy releases the track and drops the
 * buffer.
 */
package com.talmerex.arcrtcengine.receiveinfo;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import java.io.FileOutputStream;

public class AudioOutput_LiveChat {
    private static final String TAG = "AudioOutput_LiveChat";
    /**
     * Static and false, so printLogs stays silent for every instance unless this flag is changed.
     */
    private static boolean mbNeedPrintLog = false;
    private AudioTrack  mAudioTrack = null;
    private byte[]      mAudioBuffer = null;
    private int         m_nBufferSize = 0;

    private int m_nSampleRateInHz = 0;  // 采样频率
    private int m_nChannelNumber  = 0;  // 声道数
    private int m_nBitsPerSample  = 0;  // 每样本位数

    /**
     * Static, so one value is shared by all instances and is overwritten by each getMinBufferSize
     * call.
     */
    private static int m_minBufferSize = 0;//系统最小缓冲区大小
    private boolean m_bStreamMusic  = false;
    FileOutputStream dump;
    int count = 3000;
    public AudioOutput_LiveChat(boolean bStreamMusic){
        dump = null;
        m_bStreamMusic = bStreamMusic;
    }
    private static void printLogs(String message){
        if(mbNeedPrintLog){
            Log.i(TAG,message);
        }
    }
    /**
     * Keeps the current array only when its length already equals the request; otherwise it
     * replaces the array, and the old contents are not copied.
     */
    private int initAudioBuffer(int nBuffSize){
        if (mAudioBuffer != null && mAudioBuffer.length != nBuffSize) {
            mAudioBuffer = null;
        }

        if (mAudioBuffer == null) {
            mAudioBuffer = new byte[nBuffSize];
        }

        if (mAudioBuffer == null) {
            Log.e(TAG, "AudioTrack, memory alloc failed");
            return -1;
        }
        m_nBufferSize = nBuffSize;
        return 0;
    }
    /**
     * Only grows the buffer. With a 4096-byte buffer, a request for 2048 returns 0 and keeps the
     * array, while a request for 8192 allocates a new, empty 8192-byte array.
     */
    public int reallocAudioBuffer(int nNewBufSize){
        if(nNewBufSize <= m_nBufferSize){
            return 0;
        }else{
            return initAudioBuffer(nNewBufSize);
        }
    }
    /**
     * Builds the track first and allocates the buffer only if that worked. Any nonzero result
     * calls Destroy, so the caller gets -1 and is left with neither a track nor a buffer.
     */
    public int Create(int nSampleRateInHz, int nChannelNumber, int nBitsPerSample, int nBuffSize){
        printLogs("Create in \n");
        int initres = initAudioOutput(nSampleRateInHz, nChannelNumber, nBitsPerSample, nBuffSize);
        printLogs("Create: call initAudioOutput res = " + initres
                + "nSampleRateInHz = " + nSampleRateInHz
                + "nChannelNumber = " + nChannelNumber
                + "nBitsPerSample = " + nBitsPerSample
                + "nBuffSize = " + nBuffSize
        );

        if(initres == 0){
            initres = initAudioBuffer(nBuffSize);
        }

        if(initres != 0){
            Destroy();
        }
        return initres;
    }

    /**
     * Accepts only 1 or 2 channels and 8 or 16 bits, returning -1 for anything else. Otherwise it
     * returns AudioTrack's own minimum, which is itself negative when the platform rejects the
     * parameters.
     */
    public static int getMinBufferSize(int nSampleRateInHz, int channelNumber, int nBitDepth) {

        int iChannelConfig = 0;
        int iAudioFormat= AudioFormat.ENCODING_PCM_16BIT;

        if(1 == channelNumber) // mono
        {
            iChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
        }
        else if(2 == channelNumber)
        {
            iChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        }
        else
        {
            return -1;
        }

        if(8 == nBitDepth)
        {
            iAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
        }
        else if(16 == nBitDepth)
        {
            iAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        }
        else
        {
            return -1;
        }
        m_minBufferSize = AudioTrack.getMinBufferSize(nSampleRateInHz, iChannelConfig, iAudioFormat);
        printLogs("getMinBufferSize m_minBufferSize = " + m_minBufferSize+", iChannelConfig = "+iChannelConfig);
        return m_minBufferSize;
    }


    /**
     * Checks the format the same way as getMinBufferSize, and releases any existing track before
     * building a new one.
     */
    public int initAudioOutput(int nSampleRateInHz, int nChannelNumber, int nBitsPerSample, int nBuffSize){
        printLogs("initAudioOutput: nSampleRateInHz = " + nSampleRateInHz
                + ", nChannelNumber =" + nChannelNumber
                + ", nBitsPerSample = " + nBitsPerSample);
        int nChannelConfig = 0;
        int nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;

        if(1 == nChannelNumber) // mono
        {
            nChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
        }
        else if(2 == nChannelNumber) // stereo
        {
            nChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        }
        else
        {
            return -1;  // not support
        }

        if(8 == nBitsPerSample)
        {
            nAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
        }
        else if(16 == nBitsPerSample)
        {
            nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        }
        else
        {
            return -1;  // not support
        }

        if(mAudioTrack != null)
        {
            printLogs("initAudioOutput: mAudioTrack.release() \n");
            mAudioTrack.release();
            mAudioTrack = null;
        }

        printLogs("initAudioOutput: mAudioTrack create instance \n");
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                nSampleRateInHz, nChannelConfig, nAudioFormat,
                nBuffSize, AudioTrack.MODE_STREAM);

        if(mAudioTrack == null){
            printLogs("initAudioOutput: mAudioTrack create instance failed \n");
            return -1;
        }
        if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED ) {
            Log.e(TAG, "initAudioOutput: AudioTrack initialize failed! check if there're too many processes using audio track");
            return -1;
        }
        // These fields are updated only on success, so ReStart always reuses the last format that
        // produced a working track.
        m_nSampleRateInHz = nSampleRateInHz;
        m_nChannelNumber  = nChannelNumber;
        m_nBitsPerSample  = nBitsPerSample;
        return 0;
    }

    /**
     * From API 21 a single gain is applied, the average of the two, so 0.2 and 0.8 give 0.5. Older
     * versions set each channel separately. Always returns 0.
     */
    public int SetVolume(float gain1, float gain2){
        if (mAudioTrack != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                //greater or equal  API 21
                mAudioTrack.setVolume((gain1 + gain2)/2);
            } else {
                //lesser API 21
                mAudioTrack.setStereoVolume(gain1, gain2);
            }
        }
        return 0;
    }

    public byte[] GetDataBuffer() {
        return mAudioBuffer;
    }

    /**
     * Must be called only while a track exists, that is, after a successful Create and before
     * Destroy.
     */
    public int GetPlayState(){
        return mAudioTrack.getPlayState();
    }
    /**
     * Writes the first nAudioDataSize bytes of the shared buffer, so the size must not exceed the
     * buffer length. A negative result, or having no track at all (nRet stays -1), triggers
     * ReStart and exactly one retry, whose result is returned.
     */
    public int Write(int nAudioDataSize) {
        int nRet = -1;

        if (mAudioTrack != null) {
            nRet = mAudioTrack.write(mAudioBuffer, 0, nAudioDataSize);
        }

        if (nRet < 0) {
            Log.e(TAG, "some error happened in AudioTrack, error code = " + nRet
                    + " restart AudioTrack ");
            this.ReStart();
            if (mAudioTrack != null) {
                nRet = mAudioTrack.write(mAudioBuffer, 0, nAudioDataSize);
            }
            Log.e(TAG, "After AudioTrack restart, pos = " + nRet);
        }
        return nRet;
    }

    public void Flush(){
        if (mAudioTrack != null) {
            printLogs("Flush() mAudioTrack before flush \n");
            mAudioTrack.flush();
            printLogs("Flush() mAudioTrack after flush \n");
        }
    }
    public void Resume(){
    }
    public void Start() {
        if (mAudioTrack != null) {
            printLogs("Start() mAudioTrack before start \n");
            mAudioTrack.play();
            printLogs("Start() mAudioTrack after start \n");
        }
    }

    public void Pause() {
        if (mAudioTrack != null) {
            printLogs("Pause() mAudioTrack after pause \n");
            mAudioTrack.pause();
            printLogs("Pause() mAudioTrack after pause \n");
        }
    }

    /**
     * Flushing after stop discards data still queued in the track. Exceptions thrown by stop are
     * caught so that teardown and ReStart can continue.
     */
    public void Stop() {
        if (mAudioTrack != null) {
            printLogs("Stop() mAudioTrack before stop \n");
            try {
                mAudioTrack.stop();
                this.Flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            printLogs("Stop() mAudioTrack after stop \n");
        }
    }

    /**
     * The buffer is cleared too, so GetDataBuffer returns null until Create succeeds again.
     */
    public void Destroy() {
        if (mAudioTrack != null) {
            printLogs("Destroy() mAudioTrack before close \n");
            mAudioTrack.release();
            mAudioTrack = null;
            printLogs("Destroy() mAudioTrack after close \n");
        }
        mAudioBuffer = null;
    }

    /**
     * Returns the track's playback head position in frames, or 0 when no track exists.
     */
    public int GetPosition() {
        int nPos = 0;
        if (mAudioTrack != null)
            nPos = mAudioTrack.getPlaybackHeadPosition();
        return nPos;
    }

    /**
     * Rebuilds the track from the saved format, using m_nBufferSize (which reallocAudioBuffer may
     * have grown) as the track's buffer size, and resumes playback only if the rebuild succeeded.
     */
    private int ReStart() {
        this.Stop();
        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }

        int nRet = this.initAudioOutput(m_nSampleRateInHz, m_nChannelNumber, m_nBitsPerSample, m_nBufferSize);
        if (nRet == 0) {
            this.Start();
            return 0;
        }

        return -1;

    }
}
