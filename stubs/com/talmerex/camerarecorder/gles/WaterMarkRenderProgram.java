/* Stand-in for the recorder's GL watermark renderer; no program is ever built, nothing is drawn. */
package com.talmerex.camerarecorder.gles;

import android.graphics.Bitmap;

public class WaterMarkRenderProgram {

    public WaterMarkRenderProgram(Bitmap bitmap, boolean isLogo) {
    }

    public boolean isProgramBuilt() {
        return false;
    }

    public void createBuffers(float[] vertices) {
    }

    public void drawFrame(float x, float y) {
    }

    public void release() {
    }
}
