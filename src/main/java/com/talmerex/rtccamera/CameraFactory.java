package com.talmerex.rtccamera;

import android.content.Context;

/**
 * Builds a Camera implementation from an integer type code and a Context.
 */
public interface CameraFactory {
    Camera makeCamera(int type, Context context);
}
