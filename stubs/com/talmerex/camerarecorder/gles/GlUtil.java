/* Stand-in for the recorder's GL helper: only the shared identity matrix is used. */
package com.talmerex.camerarecorder.gles;

public class GlUtil {
    public static final float[] IDENTITY_MATRIX = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
}
