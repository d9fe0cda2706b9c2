/*
 * Subclass that passes every frame field straight to the commondef ArcVFrame constructor and adds
 * no behavior.
 */
package com.talmerex.rtccamera;

public class ArcVFrame extends com.talmerex.commondef.ArcVFrame {
    public ArcVFrame(byte[] data, int format, int width, int height, int linespace, int rotation, int mirror, long timeStamp) {
        super(data, format, width, height, linespace, rotation, mirror, timeStamp);
    }
}
