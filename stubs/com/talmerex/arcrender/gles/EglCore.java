/* Stand-in for the SDK's EGL display/context holder (OpenGL ES); no GL work is done. */
package com.talmerex.arcrender.gles;

import android.opengl.EGLContext;

public class EglCore {

    public EglCore(EGLContext sharedContext, int flags) {
    }

    public void release() {
    }
}
