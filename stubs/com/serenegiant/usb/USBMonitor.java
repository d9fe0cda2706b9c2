/* Stand-in for the UVC camera library's USB device monitor: no USB camera is ever attached, so no callback fires. */
package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;

public class USBMonitor {
    private boolean mRegistered;

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    public static class UsbControlBlock {
    }

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
    }

    /**
     * Only sets a flag; unlike the library, nothing watches devices and the listener never fires.
     */
    public void register() {
        mRegistered = true;
    }

    public void unregister() {
        mRegistered = false;
    }

    public boolean isRegistered() {
        return mRegistered;
    }

    public void requestPermission(UsbDevice device) {
    }

    public void destroy() {
        mRegistered = false;
    }
}
