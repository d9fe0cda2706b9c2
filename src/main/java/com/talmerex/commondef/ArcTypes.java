/*
 * Holds shared enums, here the encoder's constant, variable or constant-quality bitrate modes.
 */
package com.talmerex.commondef;

/**
 * Shared enum types.
 */
public class ArcTypes {

    public enum Encoder_BitrateMode {
        BITRATE_MODE_CBR,
        BITRATE_MODE_VBR,
        BITRATE_MODE_CQ
    }
}
