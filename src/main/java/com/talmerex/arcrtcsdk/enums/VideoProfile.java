package com.talmerex.arcrtcsdk.enums;

/**
 * Video picture sizes; portrait profiles are taller than wide.
 */
public enum VideoProfile {

    RTC_VIDEO_PROFILE_PORTRAIT_720P(720, 1280);

    private final int width;
    private final int height;

    VideoProfile(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
