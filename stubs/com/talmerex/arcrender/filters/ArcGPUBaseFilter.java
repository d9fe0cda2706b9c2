/* Stand-in for the SDK's GPU filter base class (OpenGL ES); only the texture type enum is used. */
package com.talmerex.arcrender.filters;

public class ArcGPUBaseFilter {

    public enum ProgramTextureType {
        TEXTURE_2D
    }
}
