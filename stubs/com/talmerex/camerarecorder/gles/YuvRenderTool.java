/* Stand-in for the recorder's GL YUV renderer; no program is ever built, nothing is drawn. */
package com.talmerex.camerarecorder.gles;

import java.nio.ByteBuffer;

public class YuvRenderTool {
    public static final float[] squareVertices = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] coordVertices = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    public YuvRenderTool(int type) {
    }

    public void initCoordsBuffers(float[] vertices) {
    }

    public void addVertexCorrds(float[] vertices, int index) {
    }

    public void addTextureCoords(float[] coords, int index) {
    }

    public void bindCoordsBuffer(int index) {
    }

    public void buildProgram(int type) {
    }

    public boolean isProgramBuilt() {
        return false;
    }

    public void buildTextures(ByteBuffer y, ByteBuffer uv, int width, int height) {
    }

    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
    }

    public void drawFrame(float rotateY, float rotateZ) {
    }

    public void release() {
    }
}
