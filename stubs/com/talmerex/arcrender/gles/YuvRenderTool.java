/* Stand-in for the SDK's GL YUV renderer of remote video; no program is ever built, nothing is drawn. */
package com.talmerex.arcrender.gles;

import java.nio.ByteBuffer;

public class YuvRenderTool {
    public static final float[] squareVertices = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    public YuvRenderTool(int type) {
    }

    public void initCoordsBuffers(float[] vertices) {
    }

    public void buildProgram(int type) {
    }

    public boolean isProgramBuilt() {
        return false;
    }

    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
    }

    public void drawFrame(float rotateY, float rotateZ) {
    }

    public void release() {
    }
}
