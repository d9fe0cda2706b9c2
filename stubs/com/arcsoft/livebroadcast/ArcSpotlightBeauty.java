/* Stand-in for the ArcSoft face-beauty engine (native library not available): initialize fails, so beauty stays off. */
package com.arcsoft.livebroadcast;

import android.content.Context;

public class ArcSpotlightBeauty {

    public enum BeautyFeature {
        SkinSoften,
        SkinBright
    }

    public ArcSpotlightBeauty(Context context) {
    }

    public int initialize() {
        return -1;
    }

    public void uninitialize() {
    }

    public void setFeatureLevel(BeautyFeature feature, int level) {
    }

    public int process(ArcSpotlightOffscreen src, ArcSpotlightOffscreen dst) {
        return -1;
    }
}
