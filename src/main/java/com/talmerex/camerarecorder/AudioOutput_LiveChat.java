/*
 * Wraps one Android AudioTrack in streaming mode that plays PCM audio from a byte array this
 * object owns. Create must come first: it builds the track through initAudioOutput and then sizes
 * the buffer. Callers fill the array from GetDataBuffer and pass the byte count to Write. The last
 * accepted sample rate, channel count, bit depth and buffer size are kept so that ReStart can
 * rebuild the track with the same settings when a write returns an error.
 */
package com.talmerex.camerarecorder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

public class AudioOutput_LiveChat {
    private static final String TAG = "AudioOutput_LiveChat";

    //audio config
    private AudioTrack mAudioTrack = null;
    /**
     * Read by Write from offset 0, so callers must put the data at the front of this array.
     */
    private byte[] mAudioBuffer = null;
    /**
     * Byte length of mAudioBuffer; ReStart also passes it as the track buffer size, so growing the
     * buffer through reallocAudioBuffer also enlarges a rebuilt track.
     */
    private int m_nBufferSize = 0;
    /**
     * These three are set only after a track is built, so ReStart always reuses the last settings
     * that worked.
     */
    private int m_nSampleRateInHz = 0;
    private int m_nChannelNumber = 0;
    private int m_nBitsPerSample = 0;
    /**
     * Static, so all instances share it; it holds the result of the latest getMinBufferSize call.
     */
    private static int m_minBufferSize;

    /**
     * Gates only the debug logs from printLogs; errors go through Log.e either way.
     */
    private static boolean mbNeedPrintLog = true;

    private static void printLogs(String strLogs) {
        if (mbNeedPrintLog) {
            Log.d(TAG, strLogs);
        }
    }

    /**
     * Keeps the current array when its length already matches; otherwise it allocates a new
     * zero-filled array without copying the old bytes. On this path the result is 0.
     */
    private int initAudioBuffer(int nBuffSize) {
        if (mAudioBuffer != null) {
            if (mAudioBuffer.length != nBuffSize) {
                mAudioBuffer = null;
            }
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
     * Only grows the buffer: with 4096 held, a request for 2048 returns 0 and changes nothing,
     * while a request for 8192 replaces the array and drops its contents; the track is left alone.
     */
    public int reallocAudioBuffer(int size) {
        if (size <= m_nBufferSize) {
            return 0;
        }
        int ret = initAudioBuffer(size);

        return ret;
    }

    /**
     * Returns 0 or -1; any failure calls Destroy, which leaves no track and no buffer behind.
     */
    public int Create(int nSampleRateInHz, int nChannelNumber, int nBitsPerSample, int nBuffSize) {
        printLogs("Create in \n");
        int nRet = this.initAudioOutput(nSampleRateInHz, nChannelNumber, nBitsPerSample, nBuffSize);
        printLogs("Create: call initAudioOutput res = " + nRet +
                "nSampleRateInHz = " + nSampleRateInHz +
                "nChannelNumber = " + nChannelNumber +
                "nBitsPerSample = " + nBitsPerSample +
                "nBuffSize = " + nBuffSize);
        // The buffer is allocated only once the track exists.
        if (0 == nRet) {
            nRet = initAudioBuffer(nBuffSize);
        }
        if (nRet != 0) {
            Destroy();
        }
        return nRet;
    }

    /**
     * Maps channels and bits the same way initAudioOutput does and returns -1 for any other values
     * without asking AudioTrack. Otherwise it returns AudioTrack's minimum byte size, which is
     * negative when the platform rejects the settings.
     */
    public static int getMinBufferSize(int nSampleRateInHz, int nChannelNumber, int nBitsPerSample) {
        int iChannelConfig = 0;
        int iAudioFormat = 0;
        if (1 == nChannelNumber) {
            iChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
        } else if (2 == nChannelNumber) {
            iChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        } else {
            return -1;
        }

        if (8 == nBitsPerSample) {
            iAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
        } else if (16 == nBitsPerSample) {
            iAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        } else {
            return -1;
        }
        m_minBufferSize = AudioTrack.getMinBufferSize(nSampleRateInHz, iChannelConfig, iAudioFormat);
        printLogs("getMinBufferSize " + "m_minBufferSize = " + m_minBufferSize + ", iChannelConfig = " + iChannelConfig);
        return m_minBufferSize;
    }

    public void Resume() {
    }


    /**
     * @param nSampleRateInHz 采样率
     * @param nChannelNumber  声道数 1/2
     * @param nBitsPerSample  采样大小8/16
     * @param nBuffSize       缓存大小,byte
     * @return 0 成功，-1 失败
     */
    public int initAudioOutput(int nSampleRateInHz, int nChannelNumber, int nBitsPerSample, int nBuffSize) {
        printLogs("initAudioOutput: nSampleRateInHz = " + nSampleRateInHz + ", nChannelNumber =" + nChannelNumber + ", nBitsPerSample = " + nBitsPerSample);
        int iChannelConfig = 0;
        int iAudioFormat = 0;
        if (1 == nChannelNumber) {
            iChannelConfig = AudioFormat.CHANNEL_OUT_MONO;
        } else if (2 == nChannelNumber) {
            iChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        } else {
            return -1;
        }

        if (8 == nBitsPerSample) {
            iAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
        } else if (16 == nBitsPerSample) {
            iAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        } else {
            return -1;
        }
        // Releasing the old track first means repeated calls hold at most one native track.
        if (mAudioTrack != null) {
            printLogs("initAudioOutput: mAudioTrack.release() " + "\n");
            mAudioTrack.release();
            mAudioTrack = null;
        }
        printLogs("initAudioOutput: mAudioTrack create instance " + "\n");
        // In MODE_STREAM, audio is pushed in by Write; nBuffSize is the track's internal buffer in
        // bytes and must be no less than the getMinBufferSize result.
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                nSampleRateInHz,
                iChannelConfig,
                iAudioFormat,
                nBuffSize,
                AudioTrack.MODE_STREAM);
        if (mAudioTrack == null) {
            printLogs("initAudioOutput: mAudioTrack create instance failed " + "\n");
            return -1;
        }
        // A track that failed to set up is released at once, so a -1 return always leaves
        // mAudioTrack null.
        if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            Log.e(TAG, "initAudioOutput: AudioTrack initialize failed! check if there're too many processes using audio track");
            mAudioTrack.release();
            mAudioTrack = null;
            return -1;
        }
        m_nSampleRateInHz = nSampleRateInHz;
        m_nChannelNumber = nChannelNumber;
        m_nBitsPerSample = nBitsPerSample;
        return 0;
    }


    /**
     * From API 21 both gains are averaged into one volume, e.g. 0.2 and 0.8 give 0.5; older
     * versions set each channel separately. Always returns 0.
     */
    public int SetVolume(float v1, float v2) {
        if (mAudioTrack != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mAudioTrack.setVolume((v1 + v2) / 2);
            } else {
                mAudioTrack.setStereoVolume(v1, v2);
            }
        }
        return 0;
    }

    /*return the dataBufferPoint*/
    public byte[] GetDataBuffer() {
        return mAudioBuffer;
    }

    public int GetPlayState() {
        return mAudioTrack.getPlayState();
    }

    /**
     * 写数据，出错时重启AudioTrack后重写一次
     */
    public int Write(int nSize) {
        // Starting at -1 makes a missing track count as an error, which triggers ReStart.
        int ret = -1;
        if (mAudioTrack != null) {
            ret = mAudioTrack.write(mAudioBuffer, 0, nSize);
        }
        // A negative result is an AudioTrack error code. The track is rebuilt and started, and the
        // same buffer bytes are written once more; that second result is returned even if it is
        // still negative.
        if (ret < 0) {
            Log.e(TAG, "some error happened in AudioTrack, error code = " + ret + " restart AudioTrack ");
            ReStart();
            if (mAudioTrack != null) {
                ret = mAudioTrack.write(mAudioBuffer, 0, nSize);
            }
            Log.e(TAG, "After AudioTrack restart, pos = " + ret);
        }
        return ret;
    }

    public void Flush() {
        if (mAudioTrack != null) {
            printLogs("Flush() mAudioTrack before flush " + "\n");
            mAudioTrack.flush();
            printLogs("Flush() mAudioTrack after flush " + "\n");
        }
    }

    public void Start() {
        if (mAudioTrack != null) {
            printLogs("Start() mAudioTrack before start " + "\n");
            mAudioTrack.play();
            printLogs("Start() mAudioTrack after start " + "\n");
        }
    }

    public void Pause() {
        if (mAudioTrack != null) {
            printLogs("Pause() mAudioTrack after pause " + "\n");
            mAudioTrack.pause();
            printLogs("Pause() mAudioTrack after pause " + "\n");
        }
    }

    public void Stop() {
        if (mAudioTrack != null) {
            printLogs("Stop() mAudioTrack before stop " + "\n");
            mAudioTrack.stop();
            printLogs("Stop() mAudioTrack after stop " + "\n");
        }
        // Flushing after stop drops data still queued in the track, so the next Start does not
        // play it.
        Flush();
    }

    public void Destroy() {
        if (mAudioTrack != null) {
            printLogs("Destroy() mAudioTrack before close " + "\n");
            mAudioTrack.release();
            mAudioTrack = null;
            printLogs("Destroy() mAudioTrack after close " + "\n");
        }
        mAudioBuffer = null;
    }

    /**
     * Frames played since the track was created or flushed; 0 when there is no track.
     */
    public int GetPosition() {
        if (mAudioTrack != null) {
            return mAudioTrack.getPlaybackHeadPosition();
        }
        return 0;
    }

    /**
     * Stop and release come before initAudioOutput is called with the saved settings. If that
     * fails, mAudioTrack stays null, so Write skips its retry and returns the error.
     */
    private int ReStart() {
        Stop();
        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }
        int ret = this.initAudioOutput(m_nSampleRateInHz, m_nChannelNumber, m_nBitsPerSample, m_nBufferSize);
        if (ret == 0) {
            Start();
            return 0;
        }
        return -1;
    }
}
