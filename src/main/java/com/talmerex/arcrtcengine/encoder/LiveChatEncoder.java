package com.talmerex.arcrtcengine.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.talmerex.commondef.ArcTypes;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wraps ArcMediaCodec as an H.264 encoder fed through a Surface. Construct it, optionally set the
 * bitrate mode, then call initEncoder before using getInputSurface.
 */
public class LiveChatEncoder {

    private static final String TAG = "LiveChatEncoder";
    private static final boolean VERBOSE = false;           // lots of logging
    // parameters for the encoder
    private static final String MIME_TYPE = "video/avc";    // H.264 Advanced Video

    private static final int IFRAME_INTERVAL = 1;           // one key frame per second

    private int mEncoderBitrateMode= MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;

    private ArcMediaCodec mEncoder;
    private Surface mInputSurface;

    private int mFrameRate;
    private int mBitRate;
    private int mVideoWidth;
    private int mVideoHeight;

    // encoded data
    private FileOutputStream fos=null;
    /**
     * Width and height should be the value after rotation according to the
     * video orientataion
     *
     * @param videoWidth
     * @param videoHeight
     * @param bitRate
     * @param frameRate
     * @throws IOException
     */
    public LiveChatEncoder(int videoWidth, int videoHeight, int bitRate,
                           int frameRate) throws IOException {
        // A negative argument leaves mEncoder null. The query methods then return false, setters
        // do nothing, and initEncoder throws its start-failed exception. Zero values are accepted.
        if (videoWidth< 0|| videoHeight < 0|| bitRate < 0|| frameRate < 0) {
            return;
        }
        Log.i(TAG, "Encode config:  mFrameRate : " + frameRate
                + " mBitRate : " + bitRate + " mVideoWidth : " + videoWidth
                + " mVideoHeight : " + videoHeight);

        mFrameRate = frameRate;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mBitRate = bitRate;

        mEncoder = new ArcMediaCodec();
    }

    /**
     * The mode is read only in initEncoder, so it must be set before that call. Any value other
     * than CQ or VBR maps to CBR.
     */
    public void setEncoderBitrateMode(ArcTypes.Encoder_BitrateMode bitrateMode) {
        if (bitrateMode == ArcTypes.Encoder_BitrateMode.BITRATE_MODE_CQ) {
            mEncoderBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ;
        } else if (bitrateMode == ArcTypes.Encoder_BitrateMode.BITRATE_MODE_VBR) {
            mEncoderBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
        } else { // default case is CBR
            mEncoderBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
        }
    }

    /**
     * Configure the encoder by MediaFormat
     * @throws Exception
     */
    public void initEncoder() throws Exception {

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE,
                mVideoWidth, mVideoHeight);

        // Set some properties.  Failing to specify some of these can cause the MediaCodec
        // configure() call to throw an unhelpful exception.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        // KEY_FRAME_RATE has already been written with the raw value. The 30 fps fallback only
        // keeps the division below from dividing by zero.
        if(mFrameRate == 0){
            mFrameRate=30;
        }
        // One frame period in microseconds, e.g. 1000000 / 30 = 33333. If the surface delivers no
        // new frame within that time, the codec repeats the last one.
        format.setInteger(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 1000000 / mFrameRate);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, mEncoderBitrateMode);

        // Create a MediaCodec for the desired codec, then configure it as an
        // encoder with our desired properties.  Request a Surface to use for
        // input.
        try {
            // configure must run before createInputSurface, and both must run before start.
            mEncoder.createCodecByType(MIME_TYPE, 2);
            mEncoder.configure(format, null, null);
            mInputSurface = mEncoder.createInputSurface();
            mEncoder.mBufInfo = new MediaCodec.BufferInfo();
            mEncoder.start();
        } catch (Exception e) {
            // The original exception is not chained, so its cause is lost here.
            throw new Exception("TalmeRex: encoder start failed!!");
        }
    }

    /**
     *  Inquiry if the current AVC hardware encoder is support the advanced bitrate mode
     */
    public boolean isBitrateModeSupported(ArcTypes.Encoder_BitrateMode bitrateMode) {
        // Also returns false after Stop, which clears mEncoder.
        if (mEncoder == null) {
            return false;
        }

        int iBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
        if (bitrateMode == ArcTypes.Encoder_BitrateMode.BITRATE_MODE_CQ) {
            iBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ;
        } else if (bitrateMode == ArcTypes.Encoder_BitrateMode.BITRATE_MODE_VBR) {
            iBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
        }else
        {
            iBitrateMode= MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
        }
        return mEncoder.isBitrateModeSupported(iBitrateMode);
    }

    /**
     * Set the encoder bitrate, some of the encoder not support dynamic change the video bitrate , they need to set the bitrate mode to VBR at first
     */
    public void setEncoderBitrate(int targetBitrate) {
        // Runtime bitrate changes apply only in VBR mode. In CBR or CQ mode the request is
        // silently ignored.
        if (mEncoder != null && mEncoderBitrateMode == MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR) {
            mEncoder.setEncoderBitrate(targetBitrate);
        }
    }

    /**
     * Get the ArcMediaCodec
     */
    public ArcMediaCodec getArcMediaCodec() {
        return mEncoder;
    }

    /**
     * Get the inputsurface
     */
    public Surface getInputSurface() {
        return mInputSurface;
    }

    /**
     * Check if the native writer of the encoder has been started
     */
    public boolean isNativeWritterStarted() {
        if (mEncoder == null) {
            return false;
        } else {
            return mEncoder.isNativeWritterStarted();
        }
    }

    /**
     * Stop and release the ArcMediaCodec
     */
    public void Stop() {
        // mEncoder is set to null, so this object cannot be initialized again. getInputSurface
        // still returns the old surface.
        Log.d(TAG, "stop encoder and release objects");
        if (mEncoder != null) {
            mEncoder.StopCodec();
            mEncoder = null;
        }
    }

    private void writeToFile(byte[] data,String msg)
    {
        try {
            if(fos==null){
                fos= new FileOutputStream(msg);
            }

            Log.d(TAG, "encoder Data size = " + data.length + "mencoder = "+mEncoder );
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
