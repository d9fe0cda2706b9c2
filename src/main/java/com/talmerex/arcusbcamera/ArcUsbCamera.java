/*
 * Wraps a UVC camera reached through USBMonitor so an app can list attached USB video devices,
 * pick one, open it and receive its preview frames. USBMonitor callbacks in
 * mOnDeviceConnectListener filter and record devices, then post messages to mRefrHandler, whose
 * thread requests permission, opens the camera through createUvcCamera and openCamera, collects
 * supported sizes and starts or restarts preview. Callers construct the object, set listeners,
 * call initDevice, then pick a device with setSelectedDevice or useDefaultDevice; closeDevice
 * tears the monitor down. Frames arrive in mIFrameCallback, are copied into one reused byte array
 * and handed either to the ArcFrameDataCallBack or to the ArcRender. Camera, device and preview
 * state live in instance fields shared by all these paths.
 */
package com.talmerex.arcusbcamera;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import com.talmerex.arcrender.ArcRender;
import com.talmerex.commondef.ArcFrameDataCallBack;
import com.talmerex.commondef.ArcSize;
import com.talmerex.commondef.ArcVFrame;
import com.serenegiant.usb.IButtonCallback;
import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.IStatusCallback;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Nothing happens until initDevice registers the USB monitor; a device must then be selected
 * before any permission request, connection or preview takes place.
 */
public class ArcUsbCamera {
    private static final String TAG = "ArcUsbCamera";
    /**
     * Message codes handled by mRefrHandler; each is sent from a USB callback or a public method
     * and processed later on the handler's looper thread.
     */
    private static final int MSG_USB_CAMERA_ATTACHED = 100;
    private static final int MSG_USB_CAMERA_SELECTED = 101;
    private static final int MSG_USB_CAMERA_CONNECT = 102;
    private static final int MSG_USB_CAMERA_DISCONNECT = 103;
    private static final int MSG_USB_CAMERA_DETTACHED = 104;
    private static final int MSG_USB_CAMERA_PREVIEWSIZE_UNSUPPORTED = 105;
    private static final int MSG_USB_CAMERA_NODEVICE_FOUND = 106;
    private static final int MSG_USB_CAMERA_ONERROR = 107;
    private static final int MSG_USB_CAMERA_STARTPREVIEW = 108;
    /**
     * Read in onAttach, where devices reporting zero interfaces are dropped below API level 28 and
     * accepted from 28 on.
     */
    private static int mAndroidAPILevel = Build.VERSION.SDK_INT;

    /**
     * Preview mode values, used as the mPreviewMode key of each PreviewSizes entry and as the
     * argument accepted by startPreview(int).
     */
    public static final int CAMERA_PREVIEW_MODE_YUYV = 0;
    public static final int CAMERA_PREVIEW_MODE_MJPEG = 1;
    /**
     * Static, so it switches toasts on or off for every instance at once; showToast returns
     * immediately while it is false.
     */
    public static boolean mShowKeyInfoToast = false;

    /**
     * Values delivered as errType in OnDeviceStatusListener.onError; mapUVCErrors produces them
     * from the raw open result, which travels alongside as errCode.
     */
    public static final int USB_CAMERA_ERROR_NONE = 0x0000;                 //无错误
    public static final int USB_CAMERA_ERROR_UNKNOW = 0x1000;               //未知错误
    public static final int USB_CAMERA_ERROR_ACCESS_DENIED = 0x1001;        //usb访问被拒绝
    public static final int USB_CAMERA_ERROR_DEVICE_NOTFOUND = 0x1002;      //usb设备未找到
    public static final int USB_CAMERA_ERROR_OPEN_TIMEOUT = 0x1003;         //usb设备打开超时
    public static final int USB_CAMERA_ERROR_DEVICE_INTERRUPT = 0x1004;     //usb设备中断connect,disconnect,destroy线程被blocked
    public static final int USB_CAMERA_ERROR_NO_MEMORY = 0x1005;           //usb设备打开的时候，内存不足
    public static final int USB_CAMERA_ERROR_DEVICE_UNSUPPORT = 0x1006;                  //usb仅允许访问Video设备
    public static final int USB_CAMERA_ERROR_UNSUPPORT_PREVIEWMODE = 0x1007;          //usb预览格式不支持

    /**
     * Compared against Size.type in createUvcCamera to sort reported sizes into the YUYV list (4)
     * and the MJPEG list (6); any other type is ignored.
     */
    private static final int UVC_VS_INTERNAL_FORMAT_UNCOMPRESSED = 4;
    private static final int UVC_VS_INTERNAL_FORMAT_MJPEG = 6;
    /**
     * Checked together with LIBUSB_CLASS_VENDOR_SPEC and subclass 1 in onAttach, so this one
     * vendor and product pair is accepted without a video-class interface.
     */
    private static final int LIBUSB_TIS_CAMERA_VENDORID = 0x199E;
    private static final int LIBUSB_TIS_CAMERA_PRODUCTID = 0x8101;

    /**
     * USB interface class codes; onAttach compares the first interface against LIBUSB_CLASS_VIDEO
     * and LIBUSB_CLASS_VENDOR_SPEC.
     */
    protected static final int LIBUSB_CLASS_PER_INTERFACE = 0;
    protected static final int LIBUSB_CLASS_AUDIO = 1;
    protected static final int LIBUSB_CLASS_COMM = 2;
    protected static final int LIBUSB_CLASS_HID = 3;
    protected static final int LIBUSB_CLASS_PHYSICAL = 5;
    protected static final int LIBUSB_CLASS_PTP = 6;
    protected static final int LIBUSB_CLASS_IMAGE = 6;
    protected static final int LIBUSB_CLASS_PRINTER = 7;
    protected static final int LIBUSB_CLASS_MASS_STORAGE = 8;
    protected static final int LIBUSB_CLASS_HUB = 9;
    protected static final int LIBUSB_CLASS_DATA = 10;
    protected static final int LIBUSB_CLASS_SMART_CARD = 11;
    protected static final int LIBUSB_CLASS_CONTENT_SECURITY = 13;
    protected static final int LIBUSB_CLASS_VIDEO = 14;
    protected static final int LIBUSB_CLASS_PERSONAL_HEALTHCARE = 15;
    protected static final int LIBUSB_CLASS_DIAGNOSTIC_DEVICE = 220;
    protected static final int LIBUSB_CLASS_WIRELESS = 224;
    protected static final int LIBUSB_CLASS_APPLICATION = 254;
    protected static final int LIBUSB_CLASS_VENDOR_SPEC = 255;


    /**
     * Written by the handler, releaseCamera and closeDevice; getSupportPreviewSize compares it
     * with DEVICE_STATUS_CONNECTED.
     */
    protected enum deviceStatus {
        DEVICE_STATUS_ATTACHED,
        DEVICE_STATUS_CONNECTED,
        DEVICE_STATUS_DISCONNECTED,
        DEVICE_STATUS_DETTACHED
    };
    private ArcRender mArcRender = null;
    /**
     * Held while mUVCCamera is published in openCamera and while it is closed and cleared in
     * releaseCamera and closeDevice.
     */
    private final Object mSync = new Object();
    /**
     * Guards mDevicesList, which the USB callbacks change and setSelectedDevice reads.
     */
    private final Object mDeviceListSyncObject = new Object();
    private USBMonitor mUSBMonitor = null; //USB 监测
    private UVCCamera mUVCCamera = null;
    private Context mContext = null;
    private Surface mPreviewSurface = null;
    private UsbDevice mUsbDevice = null;  //usb device instance
    /**
     * Requested preview size, 640x480 until setPreviewSize stores another positive pair;
     * startPreview passes it to the camera and onFrame copies it into each frame.
     */
    private int mPreivewWidth = 640;
    private int mPreviewHeight = 480;
    /**
     * Set by startPreview to the frame format actually requested; when the user leaves
     * PIXELFORMAT_DEFAULT it decides the output pixel format.
     */
    private int mPreviewFrameFormat = UVCCamera.FRAME_FORMAT_MJPEG;
    /**
     * Pixel format given to setFrameCallback; onFrame reads it to build mArcVFrame, so it must be
     * set before frames arrive.
     */
    private int mOutPixelFormat_UVC = UVCCamera.PIXEL_FORMAT_RGB565;
    private boolean mbInitialized = false;
    private ArcVFrame mArcVFrame = null;
    /**
     * Reset to 0 by startPreview and set on the first frame after it.
     */
    private long mBaseRefNanoTime = 0;
    /**
     * One array reused for every frame and replaced only when the incoming length differs from
     * mFrameSize.
     */
    private byte[] mFrameBytes = null;//frame buffer
    private int mFrameSize = 0;
    /**
     * Attached, accepted devices keyed by USB device id; onAttach adds and onDettach removes.
     */
    private HashMap<Integer, UsbDevice> mDevicesList = new HashMap<Integer, UsbDevice>();
    /**
     * When true, the first accepted device attached while none is selected is selected
     * automatically.
     */
    private boolean mUseDefaultDevice = false;

    //preview status record
    private boolean mPreviewStarted = false;
    /**
     * Starts as detached; a selection moves it to attached, a successful connect message to
     * connected.
     */
    private deviceStatus mDeviceStatus = deviceStatus.DEVICE_STATUS_DETTACHED;


    //preview size sets
    public class PreviewSizes {
        public PreviewSizes(int previewMode, List<ArcSize> supportedSizes) {
            this.mPreviewMode = previewMode;
            this.mSupportedSizes = supportedSizes;
        }

        public int mPreviewMode;
        public List<ArcSize> mSupportedSizes;
    }

    /**
     * Null until an opened camera reports sizes, and set back to null by releaseCamera, so
     * checkPreviewSize and getSupportPreviewSize treat null as unknown.
     */
    private List<PreviewSizes> mSupportedPreviewSizes = null;

    /**
     * Invoked from mRefrHandler, so every listener method runs on the handler's looper thread.
     */
    private OnDeviceStatusListener mDevStatusLinstener = null;
    private ArcFrameDataCallBack mFrameCallBack = null;
    private Object mFrameCallBackLock = new Object();
    private Toast mToast = null;
    /**
     * Mode used by the manual preview path and by checkPreviewSize; the automatic path switches it
     * to YUYV when MJPEG setup throws.
     */
    private int mCurrentPreviewMode = CAMERA_PREVIEW_MODE_MJPEG;
    /**
     * When true, createUvcCamera starts preview as soon as the camera opens, trying MJPEG first
     * and falling back to YUYV; when false the caller must call startPreview(int).
     */
    private boolean mbAutoSelectPreviewMode = true;

    /**
     * User choice of output pixel format; PIXELFORMAT_DEFAULT lets startPreview pick RGB565 for
     * MJPEG and NV21 for YUYV.
     */
    public enum OutImagePixelFormat {
        PIXELFORMAT_RGB565,
        PIXELFORMAT_NV21,
        PIXELFORMAT_DEFAULT,
    }

    private OutImagePixelFormat mOutImagePixelFormat_User = OutImagePixelFormat.PIXELFORMAT_DEFAULT;

    /**
     * Device ids passed here are UsbDevice ids; onError receives -1 when no device is selected.
     */
    public interface OnDeviceStatusListener {
        public abstract void onAttach(int deviceId);

        public abstract void onConnect(int deviceId);

        public abstract void onDisconnect(int deviceId);

        public abstract void onDettach(int deviceId);

        public abstract void onPreviewSizeUnsupported(int deviceId, int width, int height);

        public abstract void onNoDeviceFound();

        public abstract void onError(int deviceId, int errType, int errCode);
    }

    /**
     * Only keeps the context; initDevice must run before any USB event is seen.
     */
    public ArcUsbCamera(Context context) {
        mContext = context;
        mDevicesList.clear();
        Log.i(TAG, "ArcUsbCamera");
    }

    //handle usb status
    protected Handler mRefrHandler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler uses the looper of the thread that builds the object, or the main looper
            // if that thread has none, so selection, connection, release and preview start all run
            // there in posting order.
            switch (msg.what) {
                case MSG_USB_CAMERA_ATTACHED:
                    // Each case removes other pending messages of its own type, so a burst of the
                    // same event is handled once.
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_ATTACHED);
                    int deviceId = msg.arg1;
                    if (mDevStatusLinstener != null) {
                        mDevStatusLinstener.onAttach(deviceId);
                    }
                    break;
                case MSG_USB_CAMERA_SELECTED:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_SELECTED);
                    // USBMonitor answers a granted permission with onConnect, which posts
                    // MSG_USB_CAMERA_CONNECT for the selected device.
                    requestPermissions();
                    mDeviceStatus = deviceStatus.DEVICE_STATUS_ATTACHED;
                    break;
                case MSG_USB_CAMERA_CONNECT:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_CONNECT);
                    USBMonitor.UsbControlBlock ctrlBlock = (USBMonitor.UsbControlBlock) msg.obj;
                    // arg1 carries createNew as 1 or 0, because a Message has no boolean field.
                    boolean createNew = msg.arg1 == 1 ? true : false;
                    createUvcCamera(ctrlBlock, createNew);
                    // Status and onConnect follow createUvcCamera whatever it did; an open failure
                    // is reported through a MSG_USB_CAMERA_ONERROR message that is handled after
                    // this one.
                    mDeviceStatus = deviceStatus.DEVICE_STATUS_CONNECTED;
                    if (mDevStatusLinstener != null && mUsbDevice != null) {
                        mDevStatusLinstener.onConnect(mUsbDevice.getDeviceId());
                    }
                    break;
                case MSG_USB_CAMERA_DISCONNECT:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_DISCONNECT);
                    releaseCamera();
                    mDeviceStatus = deviceStatus.DEVICE_STATUS_DISCONNECTED;
                    if (mDevStatusLinstener != null && mUsbDevice != null) {
                        mDevStatusLinstener.onDisconnect(mUsbDevice.getDeviceId());
                    }
                    break;
                case MSG_USB_CAMERA_DETTACHED:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_DETTACHED);
                    // Unlike disconnect, detach also clears mUsbDevice after notifying, which lets
                    // setSelectedDevice or the default-device path pick a device again.
                    releaseCamera();
                    mDeviceStatus = deviceStatus.DEVICE_STATUS_DETTACHED;
                    if (mDevStatusLinstener != null && mUsbDevice != null) {
                        mDevStatusLinstener.onDettach(mUsbDevice.getDeviceId());
                    }
                    mUsbDevice = null;
                    break;
                case MSG_USB_CAMERA_PREVIEWSIZE_UNSUPPORTED:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_PREVIEWSIZE_UNSUPPORTED);
                    if (mDevStatusLinstener != null && mUsbDevice != null) {
                        mDevStatusLinstener.onPreviewSizeUnsupported(mUsbDevice.getDeviceId(), mPreivewWidth, mPreviewHeight);
                    }
                    // With the default size the text reads "preview size 640x480 unsupport".
                    String msgInfo = "preview size " + mPreivewWidth + "x" + mPreviewHeight + " unsupport";
                    showToast(msgInfo, false);
                    break;
                case MSG_USB_CAMERA_NODEVICE_FOUND:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_NODEVICE_FOUND);
                    // Sent 2000 ms after initDevice; fires only if no accepted device was attached
                    // by then.
                    if (mDevStatusLinstener != null && mDevicesList.isEmpty()) {
                        mDevStatusLinstener.onNoDeviceFound();
                    }
                    break;

                case MSG_USB_CAMERA_ONERROR:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_ONERROR);
                    int errType = msg.arg1;
                    int errCode = msg.arg2;
                    if (mDevStatusLinstener != null) {
                        // Falls back to -1 when no device is selected, as with an open failure
                        // after a detach.
                        int deviceID = mUsbDevice != null ? mUsbDevice.getDeviceId() : -1;
                        mDevStatusLinstener.onError(deviceID, errType, errCode);
                    }
                    break;

                case MSG_USB_CAMERA_STARTPREVIEW:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_STARTPREVIEW);
                    // Runs the private startPreview on the handler thread after startPreview(int)
                    // has set mCurrentPreviewMode.
                    startPreview();
                    break;
            }
        }
    };

    //register USB device connect listener
    private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        @Override
        public void onAttach(UsbDevice device) {
            // Accepts a device only when its first interface is video class with subclass 1, or
            // vendor-specific with subclass 1 and the matching vendor and product ids.
            if (device == null) {
                return;
            }
            Log.i(TAG, "onAttach USB_DEVICE_ATTACHED deviceId = " + device.getDeviceId() + ", vendorId = "
                    + device.getVendorId() + ", productId = " + device.getProductId() + ", productName = " + device.getDeviceName()
                    + "interfacecount = " + device.getInterfaceCount());
            // Interfaces may be unavailable before permission is granted; below API 28 such a
            // device is dropped, from 28 on it skips the class check and is accepted.
            if (device.getInterfaceCount() == 0 && mAndroidAPILevel < 28) {
                Log.i(TAG, "onAttach invalid device");
                return;
            }
            boolean bDeviceSupport = false;
            if (device.getInterfaceCount() > 0) {
                // Only interface 0 is examined; a composite device whose video interface comes
                // later is rejected.
                UsbInterface usbInterface = device.getInterface(0);
                int usbInterfaceClass = usbInterface.getInterfaceClass();
                int usbInterfaceSubClass = usbInterface.getInterfaceSubclass();
                Log.i(TAG, "device interface class = " + usbInterfaceClass + ", interface subclass = " + usbInterfaceSubClass);
                /* only allow USB video devices, or the TIS camera with a vendor-specific interface */
                if (usbInterfaceClass == LIBUSB_CLASS_VIDEO
                        && usbInterfaceSubClass == 1) {
                    bDeviceSupport = true;
                } else if (usbInterfaceClass == LIBUSB_CLASS_VENDOR_SPEC
                        && usbInterfaceSubClass == 1
                        && device.getVendorId() == LIBUSB_TIS_CAMERA_VENDORID
                        && device.getProductId() == LIBUSB_TIS_CAMERA_PRODUCTID) {
                    bDeviceSupport = true;
                }
                if (!bDeviceSupport) {
                    return;
                }
            }
            showToast("USB_DEVICE_ATTACHED:" + device.getDeviceId(), false);
            //add to device list
            addToDeviceList(device);
            Message msg = new Message();
            msg.what = MSG_USB_CAMERA_ATTACHED;
            msg.arg1 = device.getDeviceId();
            mRefrHandler.sendMessage(msg);
            // Only the first accepted device claims the selection; the 100 ms delay lets the
            // attach message reach the listener first.
            if (mUseDefaultDevice && mUsbDevice == null) {
                //set default device
                mUsbDevice = device;
                mRefrHandler.sendEmptyMessageDelayed(MSG_USB_CAMERA_SELECTED, 100);
            }
        }

        @Override
        public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
            Log.i(TAG, "onConnect 0000000000000");
            // Connections for devices other than the selected one are ignored.
            if (device == null || mUsbDevice == null) {
                return;
            }
            if (device.equals(mUsbDevice)) {
                Message msg = new Message();
                msg.what = MSG_USB_CAMERA_CONNECT;
                msg.obj = ctrlBlock;
                if (createNew) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                // The connect message is delayed 200 ms before the camera is opened on the handler
                // thread.
                mRefrHandler.sendMessageDelayed(msg, 200);
            }
        }

        @Override
        public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
            Log.i(TAG, "onDisconnect 0000000000000");
            if (device == null || mUsbDevice == null) {
                return;
            }
            if (device.equals(mUsbDevice)) {
                mRefrHandler.sendEmptyMessage(MSG_USB_CAMERA_DISCONNECT);
            }
        }

        @Override
        public void onDettach(UsbDevice device) {
            showToast("USB_DEVICE_DETACHED:" + device.getDeviceId(), false);
            Log.i(TAG, "onDettach 0000000000000");
            // The device leaves mDevicesList whether or not it is the selected one; a release is
            // posted only for the selected device.
            removeFromDeviceList(device);
            if (device == null || mUsbDevice == null) {
                return;
            }
            if (device.equals(mUsbDevice)) {
                mRefrHandler.sendEmptyMessage(MSG_USB_CAMERA_DETTACHED);
            }
        }

        @Override
        public void onCancel(UsbDevice device) {
            Log.i(TAG, "onCancel");
        }
    };

    /**
     * Opens the camera, records the supported sizes per mode, then starts preview if automatic
     * mode is on; failures are posted as MSG_USB_CAMERA_ONERROR rather than thrown.
     */
    private void createUvcCamera(USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
        //open uvc camera first
        int uvcerror = openCamera(ctrlBlock, createNew);
        // arg1 holds the mapped class and arg2 the raw value; a raw -3, for example, arrives as
        // errType 0x1001 with errCode -3.
        if (uvcerror != USB_CAMERA_ERROR_NONE) {
            Log.e(TAG, "openCamera failed, throw error");
            Message msg = new Message();
            msg.what = MSG_USB_CAMERA_ONERROR;
            msg.arg1 = mapUVCErrors(uvcerror);
            msg.arg2 = uvcerror;
            mRefrHandler.sendMessage(msg);
            return;
        }
        // Guards the path where openCamera returned no error yet no camera is held.
        if (mUVCCamera == null) {
            return;
        }
        String strSizeString = mUVCCamera.getSupportedSize();
        Log.i(TAG, "strSizeString = " + strSizeString);
        List<Size> sizes = UVCCamera.getSupportedSize(-1, strSizeString);
        if (sizes != null && sizes.size() > 0) {
            // The list object is reused and emptied, so sizes from a previous camera do not
            // remain.
            if (mSupportedPreviewSizes == null) {
                mSupportedPreviewSizes = new ArrayList<PreviewSizes>();
            }
            mSupportedPreviewSizes.clear();

            List<ArcSize> SizesArray = new ArrayList<>();
            List<ArcSize> SizesArray_mjpeg = new ArrayList<>();

            for (int i = 0; i < sizes.size(); i++) {
                Size size = sizes.get(i);
                Log.i(TAG, "width = " + size.width + ",height = " + size.height + ", type = " + size.type);
                // Only these seven sizes are kept; a camera reporting 800x600 loses that size, and
                // a preview size outside the list fails checkPreviewSize.
                if ((size.width == 320 && size.height == 240) ||
                        (size.width == 480 && size.height == 360) ||
                        (size.width == 640 && size.height == 360) ||
                        (size.width == 640 && size.height == 480) ||
                        (size.width == 720 && size.height == 480) ||
                        (size.width == 1280 && size.height == 720) ||
                        (size.width == 1920 && size.height == 1080)) {
                    ArcSize arcSize = new ArcSize(size.width, size.height);
                    if (size.type == UVC_VS_INTERNAL_FORMAT_UNCOMPRESSED) {
                        // A size reported more than once in the same format is added once;
                        // contains relies on ArcSize.equals.
                        if (!SizesArray.contains(arcSize)) {
                            SizesArray.add(arcSize);
                        }
                    } else if (size.type == UVC_VS_INTERNAL_FORMAT_MJPEG) {
                        if (!SizesArray_mjpeg.contains(arcSize)) {
                            SizesArray_mjpeg.add(arcSize);
                        }
                    }
                }
            }

            // The YUYV entry, when present, is added before the MJPEG entry; a camera reporting no
            // listed size leaves the list empty rather than null.
            if (!SizesArray.isEmpty()) {
                PreviewSizes sizeArray = new PreviewSizes(CAMERA_PREVIEW_MODE_YUYV, SizesArray);
                mSupportedPreviewSizes.add(sizeArray);
            }
            if (!SizesArray_mjpeg.isEmpty()) {
                PreviewSizes sizeArray = new PreviewSizes(CAMERA_PREVIEW_MODE_MJPEG, SizesArray_mjpeg);
                mSupportedPreviewSizes.add(sizeArray);
            }
        }
        if (mbAutoSelectPreviewMode) { //自动选择预览模式时直接开始预览
            startPreview();
        }
    }

    /**
     * Returns USB_CAMERA_ERROR_NONE and publishes the camera in mUVCCamera, or returns the raw
     * native result with mUVCCamera cleared.
     */
    private int openCamera(USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
        UVCCamera tmpUVCCamera = null;
        int errCode = USB_CAMERA_ERROR_NONE;
        if (createNew) {
            // A new camera replaces the old one, so the old one is closed first; this also clears
            // mSupportedPreviewSizes and sets the status to disconnected.
            releaseCamera();
            tmpUVCCamera = new UVCCamera();
        } else {
            tmpUVCCamera = mUVCCamera;
            if (tmpUVCCamera == null) {
                return USB_CAMERA_ERROR_DEVICE_NOTFOUND;
            }
        }

        try {
            tmpUVCCamera.open(ctrlBlock);
        } catch (UnsupportedOperationException e) {
            errCode = -1;
            String errString = e.getMessage();
            // The raw code is the text after "open failed:result=" in the exception message;
            // "...open failed:result=-3" gives -3. If parsing fails errCode stays -1, which maps
            // to USB_CAMERA_ERROR_UNKNOW.
            String subString = errString.substring(errString.lastIndexOf("open failed:result=") + "open failed:result=".length());
            try {
                errCode = Integer.valueOf(subString);
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
            }
            Log.e(TAG, "createUvcCamera open failed:result = " + errCode);
            e.printStackTrace();
            // Either camera is destroyed and the field cleared, so after a failed reopen with
            // createNew false the existing camera is gone too.
            tmpUVCCamera.destroy();
            mUVCCamera = null;
            return errCode;
        }
        //set status callback
        tmpUVCCamera.setStatusCallback(new IStatusCallback() {
            @Override
            public void onStatus(int statusClass, int event, int selector, int statusAttribute, ByteBuffer data) {
                Log.i(TAG, "onStatus statusClass = " + statusClass);
            }

        });

        //set button callback
        tmpUVCCamera.setButtonCallback(new IButtonCallback() {
            @Override
            public void onButton(int button, int state) {
                Log.i(TAG, "onButton state = " + state);
            }
        });

        //keep the opened camera
        synchronized (mSync) {
            mUVCCamera = tmpUVCCamera;
        }
        return USB_CAMERA_ERROR_NONE;
    }

    public void onDialogResult(boolean canceled) {
    }

    public void setDeviceStatusListener(OnDeviceStatusListener callback) {
        mDevStatusLinstener = callback;
    }

    /**
     * While set, frames go to this callback and the renderer is skipped; the lock keeps a swap
     * from racing with onFrame.
     */
    public void setFrameDataCallBack(ArcFrameDataCallBack callBack) {
        synchronized (mFrameCallBackLock) {
            mFrameCallBack = callBack;
        }
    }

    /**
     * Read by startPreview, so a change takes effect at the next preview start.
     */
    public void setOutImagePixelFormat(OutImagePixelFormat outpiexlformat) {
        mOutImagePixelFormat_User = outpiexlformat;
    }

    public void setRender(ArcRender render) {
        mArcRender = render;
    }

    /**
     * Creates the monitor once and registers it if needed; calling again re-registers after
     * closeDevice and schedules another no-device check.
     */
    public void initDevice() {
        if (mContext == null) {
            return;
        }
        Log.i(TAG, "initDevice");
        if (mUSBMonitor == null) {
            mUSBMonitor = new USBMonitor(mContext, mOnDeviceConnectListener);
        }
        if (!mUSBMonitor.isRegistered()) {
            mUSBMonitor.register();
        }
        //延时2.0秒检测是否找到usbcamera 设备
        mRefrHandler.sendEmptyMessageDelayed(MSG_USB_CAMERA_NODEVICE_FOUND, 2000);
        mbInitialized = true;
    }

    /**
     * Read when a camera opens and when preview starts; with false, preview waits for
     * startPreview(int).
     */
    public void setAutoPreview(boolean bAuto) {
        mbAutoSelectPreviewMode = bAuto;
    }

    public boolean isAutoPreview() {
        return mbAutoSelectPreviewMode;
    }

    /**
     * Non-positive or unchanged sizes are ignored; a change while a camera is open restarts
     * preview on the calling thread, e.g. 1280x720 stops the running preview and starts again at
     * the new size.
     */
    public void setPreviewSize(int width, int height) {
        boolean bSizeChanged = false;
        Log.i(TAG, "setPreviewSize width = " + width + ", height = " + height);
        if (width > 0 && height > 0 && (mPreivewWidth != width || mPreviewHeight != height)) {
            mPreivewWidth = width;
            mPreviewHeight = height;
            bSizeChanged = true;
        }
        if (bSizeChanged && mUVCCamera != null) {
            if (mPreviewStarted) {
                stopPreview();
            }
            startPreview();
        }
    }

    /**
     * 0 when no preview is running.
     */
    public int getActualFps() {
        if (mPreviewStarted && mUVCCamera != null) {
            return mUVCCamera.getActualFps();
        }
        return 0;
    }

    public boolean isCameraStarted() {
        return mPreviewStarted;
    }

    /**
     * Applied at once only if preview is running; otherwise startPreview attaches it.
     */
    public void setPreviewSurface(Surface previewSurface) {
        mPreviewSurface = previewSurface;
        if (mUVCCamera != null && mPreviewStarted) {
            //set surface
            mUVCCamera.setPreviewDisplay(mPreviewSurface);
        }
    }

    public void useDefaultDevice(boolean usedefault) {
        mUseDefaultDevice = usedefault;
    }

    /**
     * Returns the map itself, so later attach and detach events change what the caller holds; the
     * lock covers only the return.
     */
    public HashMap<Integer, UsbDevice> getDeviceList() {
        synchronized (mDeviceListSyncObject) {
            return mDevicesList;
        }
    }

    /**
     * Ignored while another device is selected or when the device was not accepted by onAttach;
     * the selection message then requests permission after 100 ms.
     */
    public void setSelectedDevice(UsbDevice usbDevice) {
        if (usbDevice == null) {
            return;
        }
        if (mUsbDevice != null) {
            return;
        }
        synchronized (mDeviceListSyncObject) {
            int deviceId = usbDevice.getDeviceId();
            Log.i(TAG, "setSelectedDevice deviceId = " + deviceId);
            if (mDevicesList.containsKey(deviceId)) {
                mUsbDevice = usbDevice;
                mRefrHandler.sendEmptyMessageDelayed(MSG_USB_CAMERA_SELECTED, 100);
            }
        }
    }

    /**
     * Returns the list stored for the given mode, or null when no sizes are known or the mode has
     * no entry.
     */
    public List<ArcSize> getSupportPreviewSize(int previewMode) {
        if (mDeviceStatus != deviceStatus.DEVICE_STATUS_CONNECTED) {
            new IllegalStateException("device not connected yet!!");
        }
        if (mSupportedPreviewSizes == null) {
            return null;
        }
        for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
            if (mSupportedPreviewSizes.get(i).mPreviewMode == previewMode) {
                return mSupportedPreviewSizes.get(i).mSupportedSizes;
            }
        }
        return null;
    }

    public USBMonitor getUSBMonitor() {
        Log.i(TAG, "getUSBMonitor");
        return mUSBMonitor;
    }

    /**
     * Values other than 0 and 1 are ignored; the preview itself starts later on the handler
     * thread.
     */
    public void startPreview(int previewMode) {
        if (previewMode == CAMERA_PREVIEW_MODE_MJPEG || previewMode == CAMERA_PREVIEW_MODE_YUYV) {
            mCurrentPreviewMode = previewMode;
            mRefrHandler.sendEmptyMessage(MSG_USB_CAMERA_STARTPREVIEW);
        }
    }

    public int getCurrentPreviewMode() {
        return mCurrentPreviewMode;
    }

    /**
     * These three setters do nothing when no camera is open.
     */
    public void setAutoFocus(boolean enable) {
        if (mUVCCamera != null) {
            mUVCCamera.setAutoFocus(enable);
        }
    }

    public void setAutoWhiteBlance(boolean enable) {
        if (mUVCCamera != null) {
            mUVCCamera.setAutoWhiteBlance(enable);
        }
    }

    public void setZoom(int zoom) {
        if (mUVCCamera != null) {
            mUVCCamera.setZoom(zoom);
        }
    }

    /**
     * Locks both this object and mSync; exceptions from close or destroy are swallowed so the
     * fields are always reset. mUsbDevice is kept, so the same device can reconnect.
     */
    public synchronized void releaseCamera() {
        synchronized (mSync) {
            if (mUVCCamera != null) {
                try {
                    mUVCCamera.setStatusCallback(null);
                    mUVCCamera.setButtonCallback(null);
                    mUVCCamera.close();
                    mUVCCamera.destroy();
                } catch (final Exception e) {
                }
                mUVCCamera = null;
                mSupportedPreviewSizes = null;
            }
            mArcVFrame = null;
        }
        mPreviewStarted = false;
        mDeviceStatus = deviceStatus.DEVICE_STATUS_DISCONNECTED;
    }

    /**
     * Drops the renderer, the camera and the monitor; mDevicesList and mUsbDevice are kept, and
     * initDevice must be called again to see USB events.
     */
    public void closeDevice() {
        synchronized (mSync) {
            mArcRender = null;
            releaseCamera();
            if (mUSBMonitor != null) {
                mUSBMonitor.unregister();
                mUSBMonitor.destroy();
                mUSBMonitor = null;
            }
            mbInitialized = false;
        }
        mDeviceStatus = deviceStatus.DEVICE_STATUS_DETTACHED;
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * Needs a selected device and a live monitor; otherwise nothing happens and no connection
     * follows.
     */
    private void requestPermissions() {
        if (mUsbDevice == null || mUSBMonitor == null) {
            return;
        }
        Log.i(TAG, "requestPermissions()");
        mUSBMonitor.requestPermission(mUsbDevice);
        return;
    }

    /**
     * A device id already present is not replaced.
     */
    private void addToDeviceList(UsbDevice device) {
        if (device == null) {
            return;
        }
        synchronized (mDeviceListSyncObject) {
            int deviceId = device.getDeviceId();
            if (!mDevicesList.isEmpty() && mDevicesList.containsKey(deviceId)) {
                return;
            }
            mDevicesList.put(deviceId, device);
        }
    }

    private void removeFromDeviceList(UsbDevice device) {
        if (device == null) {
            return;
        }
        synchronized (mDeviceListSyncObject) {
            int deviceId = device.getDeviceId();
            if (mDevicesList.containsKey(deviceId)) {
                mDevicesList.remove(deviceId);
            }
            return;
        }
    }

    /**
     * True only if the current mode has an entry containing the requested size; with mode YUYV and
     * entry [320x240, 640x480], 640x480 passes and 1280x720 fails. A missing mode also gives
     * false.
     */
    private boolean checkPreviewSize() {
        boolean ret = false;
        if (mSupportedPreviewSizes != null && !mSupportedPreviewSizes.isEmpty()) {
            for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
                if (mCurrentPreviewMode == mSupportedPreviewSizes.get(i).mPreviewMode) {
                    for (int j = 0; j < mSupportedPreviewSizes.get(i).mSupportedSizes.size(); j++) {
                        ArcSize size = mSupportedPreviewSizes.get(i).mSupportedSizes.get(j);
                        if (size.getWidth() == mPreivewWidth && size.getHeight() == mPreviewHeight) {
                            ret = true;
                            break;
                        } else {
                            continue;
                        }
                    }
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Configures size and format, attaches the surface, picks the output pixel format, installs
     * the frame callback and starts the stream; a size failure posts a message and returns before
     * any of that.
     */
    private void startPreview() {

        if (mUVCCamera == null) {
            return;
        }
        // Automatic path: MJPEG is tried without checking the size list, letting the camera reject
        // it.
        if (mbAutoSelectPreviewMode) {
            try {
                Log.i(TAG, "startPreview setPreviewSize width = " + mPreivewWidth + ", height = " + mPreviewHeight
                        + ", PIXEL_FORMAT_RGB565");
                mUVCCamera.setPreviewSize(mPreivewWidth, mPreviewHeight, UVCCamera.FRAME_FORMAT_MJPEG);
                mPreviewFrameFormat = UVCCamera.FRAME_FORMAT_MJPEG;
            } catch (final IllegalArgumentException e) {
                try {
                    //fallback to YUV mode
                    Log.w(TAG, "startPreview current previewsize not support fo FRAME_FORMAT_MJPEG, try FRAME_FORMAT_YUYV format");
                    // The fallback changes mCurrentPreviewMode, so getCurrentPreviewMode reports
                    // YUYV afterwards.
                    mCurrentPreviewMode = CAMERA_PREVIEW_MODE_YUYV;
                    // When no size list is known the check is skipped and the camera's
                    // setPreviewSize decides.
                    if (mSupportedPreviewSizes != null && !checkPreviewSize()) {
                        Log.i(TAG, "startPreview preview size unsupported width = " + mPreivewWidth + ", height = " + mPreviewHeight + ", previewMode = "
                                + mCurrentPreviewMode);
                        mRefrHandler.sendEmptyMessage(MSG_USB_CAMERA_PREVIEWSIZE_UNSUPPORTED);
                        return;
                    }
                    mUVCCamera.setPreviewSize(mPreivewWidth, mPreviewHeight, UVCCamera.FRAME_FORMAT_YUYV);
                    mPreviewFrameFormat = UVCCamera.FRAME_FORMAT_YUYV;
                } catch (final IllegalArgumentException e1) {
                    // A rejected size destroys the camera and clears the field, so later calls do
                    // nothing until a new connect opens it again.
                    mUVCCamera.destroy();
                    mUVCCamera = null;
                    e1.printStackTrace();
                    Log.e(TAG, "startPreview setPreviewSize failed");
                    mRefrHandler.sendEmptyMessage(MSG_USB_CAMERA_PREVIEWSIZE_UNSUPPORTED);
                    return;
                }
            }
        } else {
            try {
                // Manual path: an unknown size is reported as an unsupported size if the mode
                // exists, otherwise as an unsupported preview mode error with errCode 0.
                if (mSupportedPreviewSizes != null && !checkPreviewSize()) {
                    Log.i(TAG, "startPreview 01 preview size unsupported width = " + mPreivewWidth + ", height = " + mPreviewHeight + ", previewMode = "
                            + mCurrentPreviewMode);
                    boolean previewModeSupport = false;
                    for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
                        if (mCurrentPreviewMode == mSupportedPreviewSizes.get(i).mPreviewMode) {
                            previewModeSupport = true;
                            break;
                        }
                    }
                    if (previewModeSupport) {
                        mRefrHandler.sendEmptyMessage(MSG_USB_CAMERA_PREVIEWSIZE_UNSUPPORTED);
                    } else {
                        Message msg = new Message();
                        msg.what = MSG_USB_CAMERA_ONERROR;
                        msg.arg1 = USB_CAMERA_ERROR_UNSUPPORT_PREVIEWMODE;
                        msg.arg2 = 0;
                        mRefrHandler.sendMessage(msg);
                    }
                    return;
                }
                Log.i(TAG, "startPreview 01 setPreviewSize width = " + mPreivewWidth + ", height = " + mPreviewHeight);
                // Translates the public mode constant into the camera's frame format before it is
                // requested.
                if (mCurrentPreviewMode == CAMERA_PREVIEW_MODE_MJPEG) {
                    mPreviewFrameFormat = UVCCamera.FRAME_FORMAT_MJPEG;
                } else if (mCurrentPreviewMode == CAMERA_PREVIEW_MODE_YUYV) {
                    mPreviewFrameFormat = UVCCamera.FRAME_FORMAT_YUYV;
                }
                mUVCCamera.setPreviewSize(mPreivewWidth, mPreviewHeight, mPreviewFrameFormat);
            } catch (final IllegalArgumentException e) {
                mUVCCamera.destroy();
                mUVCCamera = null;
                e.printStackTrace();
                Log.e(TAG, "startPreview 01 setPreviewSize failed");
                mRefrHandler.sendEmptyMessage(MSG_USB_CAMERA_PREVIEWSIZE_UNSUPPORTED);
                return;
            }
        }
        //set surface
        if (mPreviewSurface != null) {
            mUVCCamera.setPreviewDisplay(mPreviewSurface);
        }

        //set pixel format
        if (OutImagePixelFormat.PIXELFORMAT_RGB565 == mOutImagePixelFormat_User) {
            mOutPixelFormat_UVC = UVCCamera.PIXEL_FORMAT_RGB565;
        } else if (OutImagePixelFormat.PIXELFORMAT_NV21 == mOutImagePixelFormat_User) {
            mOutPixelFormat_UVC = UVCCamera.PIXEL_FORMAT_NV21;
        } else {
            if (mPreviewFrameFormat == UVCCamera.FRAME_FORMAT_MJPEG) {
                mOutPixelFormat_UVC = UVCCamera.PIXEL_FORMAT_RGB565;
            } else if (mPreviewFrameFormat == UVCCamera.FRAME_FORMAT_YUYV) {
                mOutPixelFormat_UVC = UVCCamera.PIXEL_FORMAT_NV21;
            }
        }
        Log.i(TAG, "startPreview mOutPixelFormat_UVC = " + mOutPixelFormat_UVC);
        // Installed before the stream starts so no frame arrives without a callback.
        mUVCCamera.setFrameCallback(mIFrameCallback, mOutPixelFormat_UVC);

        Log.i(TAG, "startPreview startPreview");
        // Cleared so the next frame sets a fresh base time.
        mBaseRefNanoTime = 0;
        mUVCCamera.startPreview();
        mPreviewStarted = true;
        Log.i(TAG, "startPreview actualFps = " + mUVCCamera.getActualFps());
        // Auto white balance and auto focus are switched on after every start.
        mUVCCamera.setAutoWhiteBlance(true);
        mUVCCamera.setAutoFocus(true);
    }

    /**
     * Leaves the camera open; only the stream stops, and mPreviewStarted tells setPreviewSize to
     * restart it.
     */
    private void stopPreview() {
        if (mUVCCamera == null) {
            return;
        }
        mUVCCamera.stopPreview();
        mPreviewStarted = false;
    }

    /**
     * Reuses one Toast, changing its text and duration, so a new message replaces the one shown
     * instead of queueing.
     */
    private void showToast(final String msg, final boolean longDuration) {

        if (msg == null || msg.isEmpty()) return;
        if (!mShowKeyInfoToast) return;
        if (mToast == null) {
            mToast = Toast.makeText(mContext, msg, longDuration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT);
        } else {
            mToast.setDuration(longDuration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT);
            mToast.setText(msg);
        }
        mToast.show();
    }

    /**
     * Timing state for the per-250-frame average in onFrame.
     */
    private long mStartTime = -1;
    private int mFrameCount = 0;
    private boolean mFirstFrame = true;
    private IFrameCallback mIFrameCallback = new IFrameCallback() {
        @Override
        public void onFrame(ByteBuffer data) {
            Log.i(TAG, "onFrame buffer position = " + data.position() + ", buffer limit = " + data.limit());
            //calc avg frame time cost
            if (mStartTime == -1) {
                mStartTime = System.currentTimeMillis();
            } else {
                mFrameCount++;
            }
            // clear() sets position to 0 and limit to capacity, so the copy length below is the
            // buffer's full capacity.
            data.clear();
            if (mBaseRefNanoTime == 0) {
                mBaseRefNanoTime = System.nanoTime();
            }
            int dataLen = data.limit();
            Log.i(TAG, "onFrame frameSize = " + dataLen + "hasArray = " + data.hasArray());
            // Created once per camera, since releaseCamera clears it; the numeric argument differs
            // between RGB565 and NV21 output.
            if (mArcVFrame == null) {
                if (mOutPixelFormat_UVC == UVCCamera.PIXEL_FORMAT_RGB565) {
                    mArcVFrame = new ArcVFrame(null, -1, 0, 0, 0, 4101, 0, 0);
                } else if (mOutPixelFormat_UVC == UVCCamera.PIXEL_FORMAT_NV21) {
                    mArcVFrame = new ArcVFrame(null, -1, 0, 0, 0, 4099, 0, 0);
                }
            }
            mArcVFrame.mFrameWidth = mPreivewWidth;
            mArcVFrame.mFrameHeight = mPreviewHeight;
            mArcVFrame.mTimeStmp = System.nanoTime();
            //fill buffer data
            if (mFrameBytes == null) {
                mFrameBytes = new byte[dataLen];
                mFrameSize = dataLen;
            } else if (mFrameSize != dataLen) {
                mFrameBytes = new byte[dataLen];
                mFrameSize = dataLen;
            }
            data.get(mFrameBytes, 0, dataLen);

            // The same array is handed on every frame and overwritten by the next one, so a
            // consumer that keeps a frame must copy it.
            mArcVFrame.mFrameBuffer = mFrameBytes;
            Log.i(TAG, "onFrame get byte[] data ");
            if (mFirstFrame) {
                mFirstFrame = false;
                // Sets the calling thread's priority to -1 once, on the first frame.
                android.os.Process.setThreadPriority(-1);
            }
            synchronized (mFrameCallBackLock) {
                // The callback takes precedence; the renderer receives frames only while no
                // callback is set.
                if (mFrameCallBack != null) {
                    mFrameCallBack.onFrame(mArcVFrame);
                } else {
                    if (mArcRender != null) {
                        mArcRender.sendVideoFrame(mArcVFrame);
                    }
                }
            }
            Log.i(TAG, "onFrame sendFrameData ");
            //操作FrameCount
            if (mFrameCount > 0 && mFrameCount % 250 == 0) {
                long aveTime = (System.currentTimeMillis() - mStartTime) / mFrameCount;
                Log.i(TAG, "onFrame avg frame cost time = " + aveTime);
                showToast("avgTime = " + aveTime, false);
                mStartTime = -1;
                mFrameCount = 0;
            }
        }
    };

    //for dump IFrameCallback data to local for debug
    private void dumpToFile(byte[] data, int length) {
        File file = new File("/sdcard/usbcamera.yuv");
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
                FileOutputStream mOut = new FileOutputStream(file);

                // Actually save the file
                if (length > 0) {
                    mOut.write(data, 0, length);
                }

                mOut.flush();
                mOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a raw open result to a public error code; -4 gives 0x1002, both 0 and -7 give
     * USB_CAMERA_ERROR_NONE, and any value not listed also gives USB_CAMERA_ERROR_NONE.
     */
    private int mapUVCErrors(int callbackErrors) {
        int mapedErrCode = USB_CAMERA_ERROR_NONE;
        switch (callbackErrors) {
            case -3: {
                mapedErrCode = USB_CAMERA_ERROR_ACCESS_DENIED;
                break;
            }
            case -4: {
                mapedErrCode = USB_CAMERA_ERROR_DEVICE_NOTFOUND;
                break;
            }
            case -10: {
                mapedErrCode = USB_CAMERA_ERROR_DEVICE_INTERRUPT;
                break;
            }
            case -11: {
                mapedErrCode = USB_CAMERA_ERROR_NO_MEMORY;
                break;
            }
            case -99:
            case -1: {
                mapedErrCode = USB_CAMERA_ERROR_UNKNOW;
                break;
            }
            case 0:
            case -7: {
                mapedErrCode = USB_CAMERA_ERROR_NONE;
                break;
            }
            case -50: {
                mapedErrCode = USB_CAMERA_ERROR_DEVICE_UNSUPPORT;
                break;
            }
            default: {
                break;
            }
        }
        return mapedErrCode;
    }
}
