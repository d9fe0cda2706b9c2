/* Stand-in for the recorder's full-frame GL blitter; draws nothing. */
package com.talmerex.camerarecorder.gles;

public class STextureRenderTool {

    public STextureRenderTool(Texture2dProgram program) {
    }

    public void addVertexCorrds(float[] vertices, int index) {
    }

    public void addTextureCoords(float[] coords, int index) {
    }

    public void bindCoordsBuffer(int index) {
    }

    public void drawFrame(int textureId, float[] texMatrix) {
    }

    public void release(boolean doEglCleanup) {
    }
}
