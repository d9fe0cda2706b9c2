/*
 * Maps type code 1 to PhoneCamera and type code 3 to UsbCamera, each built with the given Context.
 */
package com.talmerex.rtccamera;

import android.content.Context;

import com.talmerex.rtccamera.impl.PhoneCamera;
import com.talmerex.rtccamera.impl.UsbCamera;

public class CameraFactoryImpl implements CameraFactory {
    @Override
    public Camera makeCamera(int type, Context context) {
        Camera camera = null;
        switch (type) {
            case 1: // phone camera
                camera = new PhoneCamera(context);
                break;
            case 3: // usb camera
                camera = new UsbCamera(context);
                break;
        }
        // Any other type, including 2, leaves camera null, so callers must check the result.
        return camera;
    }
}
