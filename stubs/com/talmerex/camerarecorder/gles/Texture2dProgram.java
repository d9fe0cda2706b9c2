/* Stand-in for the recorder's GL texture shader program; no texture is created (id 0). */
package com.talmerex.camerarecorder.gles;

public class Texture2dProgram {

    public enum ProgramType {
        TEXTURE_EXT,
        TEXTURE_EXT_BLACK
    }

    public Texture2dProgram(ProgramType programType) {
    }

    public static int createTextureObject(int textureTarget) {
        return 0;
    }
}
