/* Stand-in for the ArcSoft face-alignment engine (native library not available): initialize fails, no face is found. */
package com.arcsoft.livebroadcast;

import android.content.Context;

public class ArcSpotlightFaceAlignment {

    public ArcSpotlightFaceAlignment(Context context) {
    }

    public int initialize(String trackDataPath, int maxFaces) {
        return -1;
    }

    public void uninitialize() {
    }

    public int process(ArcSpotlightOffscreen image, int orientation, ArcSpotlightFaceInfo faceInfo, ArcSpotlightFaceStatus faceStatus) {
        return -1;
    }
}
