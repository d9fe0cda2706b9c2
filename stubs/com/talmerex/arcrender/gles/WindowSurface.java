/* Stand-in for the SDK's EGL window surface (OpenGL ES); nothing is drawn or swapped. */
package com.talmerex.arcrender.gles;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WindowSurface {
    public static final Lock mEglContextLock = new ReentrantLock();

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
    }

    public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
    }

    public void makeCurrent() {
    }

    public boolean isCurrent() {
        return false;
    }

    public boolean swapBuffers() {
        return false;
    }

    public void setPresentationTime(long nsecs) {
    }

    public void release() {
    }
}
