/* Stand-in for the ArcSoft 2D sticker engine (native library not available): initialize and process fail. */
package com.arcsoft.livebroadcast;

import android.content.Context;

public class ArcSpotlightSticker {

    public ArcSpotlightSticker(Context context) {
    }

    public int initialize(int width, int height, boolean isFrontCamera, int rotation) {
        return -1;
    }

    public void setStickerTemplate(String path) {
    }

    public int process(ArcSpotlightFaceInfo faceInfo, ArcSpotlightFaceStatus faceStatus) {
        return -1;
    }

    public int renderRenderWithTexture(int texture, int width, int height, boolean flip, int rotation, int[] outTexture, Object reserved) {
        return -1;
    }

    public void uninitialize() {
    }
}
