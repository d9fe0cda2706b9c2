package com.talmerex.rtcmessage.model;

/**
 * State message sent between clients by enableVideoBlackFrame and enableAudioMute. Any other JSON
 * parses with all three flags false.
 */
public class ImMessageBean {
    private boolean videoBlackFrame;
    private boolean voiceMute;
    private boolean stateOn;

    public boolean isVideoBlackFrame() {
        return videoBlackFrame;
    }

    public boolean isVoiceMute() {
        return voiceMute;
    }

    public boolean isStateOn() {
        return stateOn;
    }
}
