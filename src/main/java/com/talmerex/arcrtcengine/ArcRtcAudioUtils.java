package com.talmerex.arcrtcengine;

import android.os.Build;
import android.util.Log;

/**
 * Audio helpers run when the engine is built.
 */
public class ArcRtcAudioUtils {
    private static final String TAG = "ArcRtcAudioUtils";

    /**
     * The tree holds no per-device echo-delay table and nothing reads one, so there is nothing to
     * load.
     */
    public static void InitDelayMap() {
    }

    public static void logDeviceInfo() {
        Log.i(TAG, "device: " + Build.MANUFACTURER + " " + Build.MODEL + ", sdk: " + Build.VERSION.SDK_INT);
    }
}
