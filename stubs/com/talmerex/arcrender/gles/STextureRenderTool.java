/* Stand-in for the SDK's full-frame GL blitter; draws nothing. */
package com.talmerex.arcrender.gles;

public class STextureRenderTool {

    public STextureRenderTool(Texture2dProgram program) {
    }

    public void release(boolean doEglCleanup) {
    }
}
