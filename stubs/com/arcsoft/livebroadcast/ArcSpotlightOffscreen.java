/* Stand-in for the ArcSoft offscreen image: holds the frame bytes of the given size and format. */
package com.arcsoft.livebroadcast;

public class ArcSpotlightOffscreen {
    private byte[] mData;

    public ArcSpotlightOffscreen(int width, int height, int format) {
    }

    public void setData(byte[] data) {
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }
}
