// Stands in for Baidu OCR's com.baidu.ocr.ui.camera.CameraNativeHelper: the local quality model needs a licence token, which is never held.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        callback.onError(11, new IllegalStateException("no licence token"));
    }

    public static void release() {
    }
}
