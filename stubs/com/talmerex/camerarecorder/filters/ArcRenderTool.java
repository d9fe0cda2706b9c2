/*
 * Stand-in for the recorder's GPU render tool: the reached renderer's stand-in with the recorder's own
 * overloads. Nothing is drawn: draws return -1 (no texture), readback returns null.
 */
package com.talmerex.camerarecorder.filters;

public class ArcRenderTool extends com.talmerex.arcrender.filters.ArcRenderTool {

    public ArcRenderTool() {
        super(SourceType.NV21BUFFER);
    }

    public ArcRenderTool(SourceType sourceType) {
        super(sourceType);
    }

    public int preProcessdraw(int texId, float[] matrix, float rotateY, float rotateZ) {
        return -1;
    }

    public void RenderToWindow(int texId, float rotateY, float rotateZ, int width, int height) {
    }

    public void drawResultImage(float rotateY, float rotateZ, int width, int height) {
    }

    public byte[] ImageReader(int texId, float rotateY, float rotateZ, int width, int height) {
        return null;
    }
}
