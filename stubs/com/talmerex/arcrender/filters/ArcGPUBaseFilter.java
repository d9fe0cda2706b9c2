/* Stand-in for the SDK's GPU filter base class (OpenGL ES): no program is built (handle 0), nothing is drawn. */
package com.talmerex.arcrender.filters;

public class ArcGPUBaseFilter {

    public enum ProgramTextureType {
        TEXTURE_2D
    }

    protected int mProgramHandle;
    protected boolean mbIsInitialized;

    public ArcGPUBaseFilter(ProgramTextureType programTextureType, String vertexShader, String fragmentShader) {
    }

    protected void setInteger(int location, int intValue) {
    }

    protected void setFloat(int location, float floatValue) {
    }

    protected void setFloatVec2(int location, float[] arrayValue) {
    }

    protected void setFloatArray(int location, float[] arrayValue) {
    }

    public int draw(int textureId, float[] texMatrix, float width, float height) {
        return -1;
    }

    public void release() {
    }
}
