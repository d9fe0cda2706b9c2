/*
 * Mutable holder for an access key, a secret key and a stream's width, height and bitrate, each
 * set separately. Its text form shows only the three numbers.
 */
package com.talmerex.rtcmessage.model;

/**
 * Keys and stream size/bitrate handed to the native layer before open, for fee statistics.
 */
public class RtcFeeStaticData {
    public String accessKey;
    public String secretKey;
    public int width;
    public int height;
    public int bitrate;

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    @Override
    public String toString() {
        // Both keys are left out of this text, so logging the object prints the stream size and
        // bitrate but not the keys.
        return " {width:" + width + ", height:" + height + ", bitrate:" + bitrate + "} ";
    }
}
