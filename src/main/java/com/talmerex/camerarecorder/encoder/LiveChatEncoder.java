/*
 * Wraps an ArcMediaCodec set up as an H.264 encoder that takes its frames from an input Surface.
 * The constructor only stores size, bitrate and frame rate; setEncoderBitrateMode should come
 * next, then initEncoder builds the MediaFormat and starts the codec. After that, callers draw
 * into getInputSurface and may retune the bitrate while in VBR mode. Stop releases the codec and
 * drops the reference.
 */
package com.talmerex.camerarecorder.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.talmerex.commondef.ArcTypes;

import java.io.FileOutputStream;
import java.io.IOException;

public class LiveChatEncoder {
    private static final boolean VERBOSE = false;           // lots of logging
    private static final String TAG = "LiveChatEncoder";

    // parameters for the encoder
    private static final String MIME_TYPE = "video/avc";    // H.264 Advanced Video Coding
    private FileOutputStream fos = null;
    private static final int IFRAME_INTERVAL = 3;           // 3 seconds between I-frames
    private Surface mInputSurface;
    private ArcMediaCodec mEncoder;
    private int mFrameRate;
    private int mBitRate;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mEncoderBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;

    public LiveChatEncoder(int width, int height, int bitRate, int frameRate)
            throws IOException {

        // Any negative argument returns early and leaves mEncoder null. In that case
        // isNativeWritterStarted and isBitrateModeSupported return false, and setEncoderBitrate
        // does nothing.
        if(width < 0 || height < 0 || bitRate < 0 || frameRate < 0) {
            return;
        }
        Log.i(TAG, "Encode config: " + " mFrameRate : " + frameRate
                + " mBitRate : " + bitRate + " mVideoWidth : " + width + " mVideoHeight : " + height);
        mFrameRate = frameRate;
        mVideoWidth = width;
        mVideoHeight = height;
        mBitRate = bitRate;
        mEncoder = new ArcMediaCodec();
    }

    /**
     * The mode is read only when initEncoder builds the format, so a change made after init has no
     * effect on the running codec. Any value other than CQ or VBR becomes CBR.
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
        // The fallback comes after KEY_FRAME_RATE has already been written, so a zero rate still
        // goes into that key. Only the repeat delay below uses the value 30.
        if(mFrameRate == 0) {
            mFrameRate = 30;
        }
        // The delay is in microseconds. At 30 fps, 1000000 / 30 = 33333, so if no new frame
        // reaches the surface within about one frame period, the encoder repeats the last frame.
        format.setInteger(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 1000000 / mFrameRate);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, mEncoderBitrateMode);
        // Create a MediaCodec encoder, configure it with our format and get its input Surface.
        try {
            // MediaCodec requires this order: configure, then createInputSurface, then start. Any
            // failure in these steps is rethrown as a plain Exception with a fixed message.
            mEncoder.createCodecByType(MIME_TYPE, 2) ;
            mEncoder.configure(format, null, null);
            mInputSurface = mEncoder.createInputSurface();
            mEncoder.mBufInfo = new MediaCodec.BufferInfo();
            mEncoder.start();
        } catch (Exception e) {
            throw new Exception("TalmeRex: encoder start failed!!");
        }
    }

    public ArcMediaCodec getArcMediaCodec(){
        return mEncoder;
    }
    /**
     * Returns the encoder's input surface.
     */
    public Surface getInputSurface() {
        return mInputSurface;
    }

    public boolean isNativeWritterStarted() {
        if(mEncoder == null) {
            return false;
        }
        return mEncoder.isNativeWritterStarted();
    }

    /**
     * Maps the enum the same way setEncoderBitrateMode does, but only queries the codec. It does
     * not change mEncoderBitrateMode.
     */
    public boolean isBitrateModeSupported(ArcTypes.Encoder_BitrateMode encoderBitrateMode) {
        int bitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
        if(mEncoder == null) {
            return false;
        }
        if(encoderBitrateMode == ArcTypes.Encoder_BitrateMode.BITRATE_MODE_CQ) {
            bitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ;
        } else if (encoderBitrateMode == ArcTypes.Encoder_BitrateMode.BITRATE_MODE_VBR) {
            bitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
        }
        return mEncoder.isBitrateModeSupported(bitrateMode);
    }

    /**
     * Only takes effect while the configured mode is VBR; in CBR or CQ mode the call is ignored.
     */
    public void setEncoderBitrate(int encoderBitrate) {
        if (mEncoder != null && mEncoderBitrateMode == MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR) {
            mEncoder.setEncoderBitrate(encoderBitrate);
        }
    }

    /**
     * Setting mEncoder to null makes later calls fall into the null checks above, so calling Stop
     * a second time does nothing.
     */
    public void Stop(){
        Log.d(TAG, "stop encoder and release objects");
        if(mEncoder != null){
            mEncoder.StopCodec();
            mEncoder = null;
        }
    }

    /**
     * The stream is opened on the first call and then reused, so later file names are ignored. An
     * IOException is printed and the data is skipped.
     */
    private void writeToFile(byte[] data, String mFileName) {
        try {
            if (fos == null) {
                fos = new FileOutputStream(mFileName);
            }
            Log.d(TAG,"encoder Data size = " + data.length +"mencoder = " + mEncoder);
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
