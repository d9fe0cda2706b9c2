/* Stand-in for the SDK's GL watermark renderer; no program is ever built, nothing is drawn. */
package com.talmerex.arcrender.gles;

import android.graphics.Bitmap;

public class WaterMarkRenderProgram {

    public WaterMarkRenderProgram(Bitmap bitmap, boolean isLogo) {
    }

    public boolean isProgramBuilt() {
        return false;
    }

    public void createBuffers(float[] vertices) {
    }

    public void buildTexture(Bitmap bitmap) {
    }

    public void drawFrame(int x, int y) {
    }

    public void release() {
    }
}
