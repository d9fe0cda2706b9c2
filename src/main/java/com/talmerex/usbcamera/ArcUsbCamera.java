/*
 * Drives one USB video camera through the UVC library. USBMonitor callbacks filter attached
 * devices into a map of device ids, a chosen device gets a permission request, and the resulting
 * control block opens a UVCCamera whose supported sizes are grouped by frame format. Most state
 * changes are posted to mRefrHandler, so listener calls, camera opening and preview start run on
 * one looper in message order. Preview picks MJPEG or YUYV frames and an RGB565 or NV21 output
 * format, and each frame is copied into a reused byte array and handed to the frame callback, or
 * to the render when no callback is set. Callers run initDevice first, then select a device or
 * enable useDefaultDevice, and finish with closeDevice.
 */
package com.talmerex.usbcamera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.talmerex.camerarecorder_v2.ArcFrameDataCallBack;
import com.talmerex.camerarecorder_v2.ArcRender;
import com.talmerex.camerarecorder_v2.ArcSize;
import com.talmerex.camerarecorder_v2.ArcVFrame;
import com.serenegiant.usb.IButtonCallback;
import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.IStatusCallback;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArcUsbCamera {
    private static final String TAG = "ArcUsbCamera";
    private Context mContext;
    /**
     * Vendor and product ids that, together with a vendor-specific interface class, let onAttach
     * accept the TIS camera in addition to standard video-class devices.
     */
    private static final int LIBUSB_TIS_CAMERA_VENDORID = 0x199E;
    private static final int LIBUSB_TIS_CAMERA_PRODUCTID = 0x8101;
    /**
     * Interface class codes; onAttach compares the first interface's class against VIDEO and
     * VENDOR_SPEC from this table.
     */
    protected static final int LIBUSB_CLASS_APPLICATION = 0xfe;
    protected static final int LIBUSB_CLASS_AUDIO = 0x01;
    protected static final int LIBUSB_CLASS_COMM = 0x02;
    protected static final int LIBUSB_CLASS_CONTENT_SECURITY = 0x0d;
    protected static final int LIBUSB_CLASS_DATA = 0x0a;
    protected static final int LIBUSB_CLASS_DIAGNOSTIC_DEVICE = 0xdc;
    protected static final int LIBUSB_CLASS_HID = 0x03;
    protected static final int LIBUSB_CLASS_HUB = 0x09;
    protected static final int LIBUSB_CLASS_IMAGE = 0x06;
    protected static final int LIBUSB_CLASS_MASS_STORAGE = 0x08;
    protected static final int LIBUSB_CLASS_PER_INTERFACE = 0x00;
    protected static final int LIBUSB_CLASS_PERSONAL_HEALTHCARE = 0x0f;
    protected static final int LIBUSB_CLASS_PHYSICAL = 0x05;
    protected static final int LIBUSB_CLASS_PRINTER = 0x07;
    protected static final int LIBUSB_CLASS_PTP = 0x06;
    protected static final int LIBUSB_CLASS_SMART_CARD = 0x0b;
    protected static final int LIBUSB_CLASS_VENDOR_SPEC = 0xff;
    protected static final int LIBUSB_CLASS_VIDEO = 0x0E;
    protected static final int LIBUSB_CLASS_WIRELESS = 0xe0;

    /**
     * Preview modes stored in mCurrentPreviewMode and PreviewSizes.mPreviewMode; startPreview(int)
     * ignores any other value.
     */
    public static final int CAMERA_PREVIEW_MODE_YUYV = 0;
    public static final int CAMERA_PREVIEW_MODE_MJPEG = 1;
    /**
     * Codes passed as errorId to OnDeviceStatusListener.onError. mapUVCErrors turns native open
     * results into them, and startPreview reports UNSUPPORT_PREVIEWMODE when the chosen mode has
     * no size list.
     */
    public static final int USB_CAMERA_ERROR_NONE = 0;
    public static final int USB_CAMERA_ERROR_UNKNOW = 0x1000;
    public static final int USB_CAMERA_ERROR_ACCESS_DENIED = 0x1001;
    public static final int USB_CAMERA_ERROR_DEVICE_NOTFOUND = 0x1002;
    public static final int USB_CAMERA_ERROR_OPEN_TIMEOUT = 0x1003;
    public static final int USB_CAMERA_ERROR_DEVICE_INTERRUPT = 0x1004;
    public static final int USB_CAMERA_ERROR_NO_MEMORY = 0x1005;
    public static final int USB_CAMERA_ERROR_DEVICE_UNSUPPORT = 0x1006;
    public static final int USB_CAMERA_ERROR_UNSUPPORT_PREVIEWMODE = 0x1007;

    private ArcRender mArcRender = null;
    /**
     * Lock taken when openCamera publishes a new camera and when releaseCamera and closeDevice
     * tear the camera down.
     */
    private final Object mSync = new Object();

    /**
     * Lock for mDevicesList, which USBMonitor callbacks add to and remove from while
     * setSelectedDevice reads it.
     */
    private final Object mDeviceListSyncObject = new Object();
    private USBMonitor mUSBMonitor = null;
    private UVCCamera mUVCCamera = null;
    private SurfaceTexture mCameraTexture = null;
    private UsbDevice mUsbDevice = null;
    /**
     * Requested preview size, 640x480 by default. setPreviewSize changes it, startPreview passes
     * it to the camera, and onFrame copies it into every frame.
     */
    private int mPreivewWidth = 640;
    private int mPreviewHeight = 480;
    /**
     * Frame format actually negotiated with the camera; startPreview sets it, and the DEFAULT
     * output format is derived from it.
     */
    private int mPreviewFrameFormat = UVCCamera.FRAME_FORMAT_MJPEG;
    /**
     * Pixel format passed to setFrameCallback; onFrame reads it to pick the ArcVFrame kind when it
     * first builds the frame.
     */
    private int mOutPixelFormat_UVC = UVCCamera.PIXEL_FORMAT_RGB565;

    private boolean mbInitialized = false;

    /**
     * One frame object reused for every callback. releaseCamera clears it, so the next preview
     * rebuilds it for the output format in force then.
     */
    private ArcVFrame mArcVFrame = null;
    /**
     * Reset by each startPreview and set to System.nanoTime() by the first frame that follows.
     */
    private long mBaseRefNanoTime = 0l;
    /**
     * Copy target for frame data, paired with mFrameSize; as long as frames keep one size, the
     * same array is reused for all of them.
     */
    private byte[] mFrameBytes = null;
    private int mFrameSize = 0;

    /**
     * Accepted camera devices keyed by USB device id. onAttach fills it after filtering, onDettach
     * removes entries, and the no-device notice fires only while it is empty.
     */
    private HashMap<Integer, UsbDevice> mDevicesList = new HashMap<Integer, UsbDevice>();

    /**
     * When true, the first accepted attach becomes mUsbDevice with no setSelectedDevice call.
     */
    private boolean mUseDefaultDevice = false;
    private boolean mPreviewStarted = false;

    /**
     * Static switch shared by every instance; showToast displays nothing unless it is true.
     */
    public static boolean mShowKeyInfoToast = false;

    /**
     * Size.type values for uncompressed and MJPEG formats; createUvcCamera uses them to split the
     * parsed sizes into the YUYV and MJPEG lists.
     */
    private static final int UVC_VS_INTERNAL_FORMAT_UNCOMPRESSED = 0x04;
    private static final int UVC_VS_INTERNAL_FORMAT_MJPEG = 0x06;

    /**
     * Lifecycle state written by the handler, releaseCamera and closeDevice, and checked by
     * getSupportPreviewSize.
     */
    private deviceStatus mDeviceStatus = deviceStatus.DEVICE_STATUS_DETTACHED;
    /**
     * Built in createUvcCamera with at most one entry per mode, YUYV added before MJPEG; null
     * before a camera opens and after releaseCamera.
     */
    private List<PreviewSizes> mSupportedPreviewSizes = null;
    private OnDeviceStatusListener mDevStatusLinstener = null;
    /**
     * Guarded by mFrameCallBackLock; when set it receives frames instead of mArcRender.
     */
    private ArcFrameDataCallBack mFrameCallBack = null;
    private Object mFrameCallBackLock = new Object();
    /**
     * Output format requested by the user. DEFAULT lets startPreview choose RGB565 for MJPEG
     * frames and NV21 for YUYV frames.
     */
    public enum OutImagePixelFormat {
        PIXELFORMAT_RGB565,
        PIXELFORMAT_NV21,
        PIXELFORMAT_DEFAULT,
    }
    private Toast mToast = null;
    /**
     * Preview mode in use; in auto mode startPreview overwrites it with whichever format it
     * managed to set.
     */
    private int mCurrentPreviewMode =  CAMERA_PREVIEW_MODE_MJPEG;
    /**
     * When true, createUvcCamera starts preview right after opening and startPreview tries MJPEG
     * before YUYV; when false the caller starts preview with startPreview(int) and the mode it
     * names.
     */
    private boolean mbAutoSelectPreviewMode = true;
    /**
     * Read only inside startPreview, so a change takes effect the next time preview starts.
     */
    private OutImagePixelFormat mOutImagePixelFormat_User =  OutImagePixelFormat.PIXELFORMAT_DEFAULT;; // default use PIXELFORMAT_DEFAULT

    /**
     * Set as messages are handled: ATTACHED after the permission request, CONNECTED after the
     * camera opens, DISCONNECTED after a release, DETTACHED after a detach or closeDevice.
     */
    protected enum deviceStatus {
        DEVICE_STATUS_ATTACHED,
        DEVICE_STATUS_CONNECTED,
        DEVICE_STATUS_DISCONNECTED,
        DEVICE_STATUS_DETTACHED,
    }

    /**
     * Sizes a camera offers in one preview mode, restricted to createUvcCamera's fixed list of
     * sizes and free of repeats.
     */
    public class PreviewSizes {
        public int mPreviewMode = CAMERA_PREVIEW_MODE_MJPEG;
        public List<ArcSize> mSupportedSizes = null;

        public PreviewSizes(int previewmode, List<ArcSize> supportedSizes) {
            mPreviewMode = previewmode;
            mSupportedSizes = supportedSizes;
        }
    }

    /**
     * Listener methods are called on mRefrHandler's looper thread.
     */
    public void setDeviceStatusListener(OnDeviceStatusListener listener) {
        mDevStatusLinstener = listener;
    }

    /**
     * onFrame holds the same lock while delivering, so this waits for any delivery in progress,
     * and later frames go to the new callback.
     */
    public void setFrameDataCallBack(ArcFrameDataCallBack callBack) {
        synchronized (mFrameCallBackLock) {
            mFrameCallBack = callBack;
        }
    }

    /**
     * Applied only when startPreview next runs; a running preview keeps its format.
     */
    public void setOutImagePixelFormat(OutImagePixelFormat pixelFormat) {
        mOutImagePixelFormat_User = pixelFormat;
    }

    /**
     * Frames reach the render only while no frame callback is set; closeDevice clears it.
     */
    public void setRender(ArcRender render) {
        mArcRender = render;
    }

    /**
     * Device ids are UsbDevice.getDeviceId values; onError gets -1 when no device is selected.
     */
    public interface OnDeviceStatusListener {
        void onAttach(int deviceId);
        void onConnect(int deviceId);
        void onDisconnect(int deviceId);
        void onDettach(int deviceId);
        void onError(int deviceId, int errorId, int rawErrnoId);
        void onPreviewSizeUnsupported(int deviceId, int width, int height);
        void onNoDeviceFound();
    }

    /**
     * Bound to the constructing thread's looper, or the main looper when that thread has none, so
     * listener calls, camera opening and preview start all run on that thread. Each case first
     * removes any queued copies of its own message, so several queued messages of one kind
     * collapse into the one being handled.
     */
    protected Handler mRefrHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // If several attaches are queued, handling the first drops the others, so onAttach
                // can report fewer devices than mDevicesList holds.
                case MSG_USB_CAMERA_ATTACHED:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_ATTACHED);
                    int deviceId = msg.arg1;
                    if (null != mDevStatusLinstener) {
                        mDevStatusLinstener.onAttach(deviceId);
                    }
                    break;

                // Reached 100 ms after setSelectedDevice or a default-device attach. Asks
                // USBMonitor for permission on mUsbDevice; the listener's onConnect later posts
                // MSG_USB_CAMERA_CONNECT for it.
                case MSG_USB_CAMERA_SELECTED:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_SELECTED);
                    requestPermissions();
                    mDeviceStatus = deviceStatus.DEVICE_STATUS_ATTACHED;
                    break;

                // arg1 carries onConnect's createNew flag: 1 builds a fresh UVCCamera, 0 reopens
                // the existing one. If opening fails, mUVCCamera is null, the status stays
                // unchanged and createUvcCamera has already posted the error.
                case MSG_USB_CAMERA_CONNECT:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_CONNECT);
                    USBMonitor.UsbControlBlock ctrlBlock = (USBMonitor.UsbControlBlock)msg.obj;
                    boolean bMain = false;
                    if (msg.arg1 == 1) {
                        bMain = true;
                    }
                    createUvcCamera(ctrlBlock, bMain);
                    if (null == mUVCCamera) {
                        break;
                    }
                    mDeviceStatus = deviceStatus.DEVICE_STATUS_CONNECTED;
                    if (null != mDevStatusLinstener && null != mUsbDevice) {
                        mDevStatusLinstener.onConnect(mUsbDevice.getDeviceId());
                    }
                    break;

                // The camera is released but mUsbDevice stays set, so a later connect for the same
                // device still passes onConnect's check.
                case MSG_USB_CAMERA_DISCONNECT:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_DISCONNECT);
                    releaseCamera();
                    mDeviceStatus = deviceStatus.DEVICE_STATUS_DISCONNECTED;

                    if (null != mDevStatusLinstener && null != mUsbDevice) {
                        mDevStatusLinstener.onDisconnect(mUsbDevice.getDeviceId());
                    }
                    break;

                // Unlike a disconnect, a detach clears mUsbDevice after notifying, which lets
                // setSelectedDevice pick a device again.
                case MSG_USB_CAMERA_DETTACHED:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_DETTACHED);
                    releaseCamera();
                    mDeviceStatus = deviceStatus.DEVICE_STATUS_DETTACHED;
                    if (null != mDevStatusLinstener && null != mUsbDevice) {
                        mDevStatusLinstener.onDettach(mUsbDevice.getDeviceId());
                    }
                    mUsbDevice = null;
                    break;

                // Reports the requested width and height, not a size the camera supports.
                case MSG_USB_CAMERA_PREVIEWSIZE_UNSUPPORTED:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_PREVIEWSIZE_UNSUPPORTED);
                    if (null != mDevStatusLinstener && null != mUsbDevice) {
                        mDevStatusLinstener.onPreviewSizeUnsupported(mUsbDevice.getDeviceId(), mPreivewWidth, mPreviewHeight);
                    }
                        String sizeStr = "preview size " + mPreivewWidth + "x" +  mPreviewHeight + " unsupport";
                        showToast(sizeStr, false);
                    break;

                // Posted 2 s after initDevice; the listener hears of it only if no device has been
                // accepted by then.
                case MSG_USB_CAMERA_NODEVICE_FOUND:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_NODEVICE_FOUND);
                    if (null != mDevStatusLinstener && mDevicesList.isEmpty()) {
                        mDevStatusLinstener.onNoDeviceFound();
                    }

                    break;

                // Runs the private startPreview on the handler thread for startPreview(int).
                case MSG_USB_CAMERA_STARTPREVIEW:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_STARTPREVIEW);
                    startPreview();
                    break;

                // arg1 holds the mapped error code and arg2 the raw native result, which is 0 for
                // the preview-mode error.
                case MSG_USB_CAMERA_ONERROR:
                    mRefrHandler.removeMessages(MSG_USB_CAMERA_ONERROR);
                    int errorStatus = msg.arg1;
                    int rawErrnoId = msg.arg2;
                    if (null != mDevStatusLinstener) {
                        int errDeviceId = -1;
                        if (null != mUsbDevice) {
                            errDeviceId = mUsbDevice.getDeviceId();
                        }
                        mDevStatusLinstener.onError(errDeviceId, errorStatus, rawErrnoId);
                    }
                    break;
            }
        }
    };

    /**
     * Touches no USB state; initDevice registers the monitor.
     */
    public ArcUsbCamera(Context context) {
        mContext = context;
        mDevicesList.clear();
        Log.i(TAG,"ArcUsbCamera");
    }

    /**
     * Opens the camera, builds the supported-size table, creates a fresh SurfaceTexture and, in
     * auto mode, starts preview. A nonzero open result is mapped and posted: for example a native
     * -3 becomes onError(id, 0x1001, -3) and nothing else runs.
     */
    private void createUvcCamera(USBMonitor.UsbControlBlock ctrlBlock, boolean bMainThread) {

        int resultStatus = openCamera(ctrlBlock, bMainThread);

        if (resultStatus != 0) {
            int errorStatus = mapUVCErrors(resultStatus);
            Log.e(TAG, "openCamera failed, throw error");
            Message msg = new Message();
            msg.what = MSG_USB_CAMERA_ONERROR;
            msg.arg1 = errorStatus;
            msg.arg2 = resultStatus;
            mRefrHandler.sendMessage(msg);
            return;
        }
        if (null == mUVCCamera) {
            return;
        }
        // Parses the camera's size descriptor string into Size entries, each tagged with the
        // format type compared below.
        String strSizeString = mUVCCamera.getSupportedSize();
        Log.i(TAG, "strSizeString = " + strSizeString);
        List<Size> supportedSizes = UVCCamera.getSupportedSize(-1, strSizeString);
        if (null != supportedSizes && supportedSizes.size() > 0) {
            if (null == mSupportedPreviewSizes) {
                mSupportedPreviewSizes = new ArrayList<PreviewSizes>();
            }
            mSupportedPreviewSizes.clear();

            List<ArcSize> YUYVPreviewSizes = new ArrayList<ArcSize>();
            List<ArcSize> MJPEGPreviewSizes = new ArrayList<ArcSize>();

            for (int i = 0; i < supportedSizes.size(); i++) {
                Size size = supportedSizes.get(i);
                Log.i(TAG, "width = " + size.width + ",height = " + size.height + ", type = " + size.type);
                    // Only these seven sizes are kept. A camera offering 800x600 would have it
                    // dropped, so checkPreviewSize rejects that size even though the camera lists
                    // it.
                    if ((size.width == 320 && size.height == 240) || (size.width == 480 && size.height == 360)
                    || (size.width == 640 && size.height == 360) || (size.width == 640 && size.height == 480)
                    || (size.width == 720 && size.height == 480)
                    || (size.width == 1280 && size.height == 720)
                    || (size.width == 1920 && size.height == 1080)
                        ) {
                    ArcSize arcSize = new ArcSize(size.width, size.height);
                    if (size.type == UVC_VS_INTERNAL_FORMAT_UNCOMPRESSED) {
                        // contains uses ArcSize.equals to skip sizes listed more than once.
                        if (!YUYVPreviewSizes.contains(arcSize)) {
                            YUYVPreviewSizes.add(arcSize);
                        }
                    } else if (size.type == UVC_VS_INTERNAL_FORMAT_MJPEG) {
                        if (!MJPEGPreviewSizes.contains(arcSize)) {
                            MJPEGPreviewSizes.add(arcSize);
                        }
                    }
                }
            }

            // A mode with no kept size gets no entry, so checkPreviewSize and
            // getSupportPreviewSize treat it as unsupported.
            if (!YUYVPreviewSizes.isEmpty()) {
                PreviewSizes yuyvSizes = new PreviewSizes(CAMERA_PREVIEW_MODE_YUYV, YUYVPreviewSizes);
                mSupportedPreviewSizes.add(yuyvSizes);
            }
            if (!MJPEGPreviewSizes.isEmpty()) {
                PreviewSizes mjpegSizes = new PreviewSizes(CAMERA_PREVIEW_MODE_MJPEG, MJPEGPreviewSizes);
                mSupportedPreviewSizes.add(mjpegSizes);
            }

        }
        // A new SurfaceTexture replaces any old one; startPreview hands it to the camera and
        // starts nothing when it is null.
        if (null != mCameraTexture) {
            mCameraTexture.release();
            mCameraTexture = null;
        }
        if (null == mCameraTexture) {
            mCameraTexture = new SurfaceTexture(11);
        }

        if (mbAutoSelectPreviewMode) {
            startPreview();
        }

    }

    /**
     * Returns 0 on success, the native code parsed from the exception message on failure, or
     * DEVICE_NOTFOUND when reuse is asked for but no camera exists. With bMainThread true the old
     * camera is released and a new one built.
     */
    private int openCamera(USBMonitor.UsbControlBlock ctrlBlock, boolean bMainThread) {
        UVCCamera camera;
        if (bMainThread) {
            releaseCamera();
            camera = new UVCCamera();
        } else {
            if (null == mUVCCamera) {
                return USB_CAMERA_ERROR_DEVICE_NOTFOUND;
            }
            camera = mUVCCamera;
        }

        try {
            camera.open(ctrlBlock);
        } catch (UnsupportedOperationException ae) {

            String errorMessage = ae.getMessage();
            // Takes the text after the last "open failed:result=" (19 characters) as the code, so
            // a message ending in "open failed:result=-3" gives -3. An unparsable tail leaves -1,
            // which mapUVCErrors reports as unknown.
            String errorCodeStr = errorMessage.substring(errorMessage.lastIndexOf("open failed:result=") + 19);
            int errorCode = -1;
            try {
                errorCode = Integer.valueOf(errorCodeStr);
            } catch (NumberFormatException ne) {
                ne.printStackTrace();
            }

            Log.e(TAG, "createUvcCamera open failed:result = " + errorCode);
            ae.printStackTrace();
            // The failed camera is destroyed and the field cleared, so createUvcCamera sees no
            // camera.
            camera.destroy();
            mUVCCamera = null;
            return errorCode;
        }

        // The status and button callbacks only log.
        camera.setStatusCallback(new IStatusCallback() {
            @Override
            public void onStatus(final int statusClass, final int event, final int selector,
                                 final int statusAttribute, final ByteBuffer data) {
                Log.i(TAG, "onStatus statusClass = " + statusClass);
            }
        });
        camera.setButtonCallback(new IButtonCallback() {
            @Override
            public void onButton(final int button, final int state) {
                Log.i(TAG, "onButton state = " + state);
            }
        });

        // Published under mSync, matching the teardown in releaseCamera.
        synchronized (mSync) {
            mUVCCamera = camera;
        }
        return 0;
    }

    /**
     * Needs a non-null context. Creates the monitor once, registers it if needed, and arms the
     * no-device timeout each time it is called.
     */
    public void initDevice() {
        if (null == mContext) {
            return;
        }
        Log.i(TAG, "initDevice");
        if (mUSBMonitor == null) {
            mUSBMonitor = new USBMonitor(mContext, mOnDeviceConnectListener);
        }
        if (!mUSBMonitor.isRegistered()) {
            mUSBMonitor.register();
        }

        mRefrHandler.sendEmptyMessageDelayed(MSG_USB_CAMERA_NODEVICE_FOUND, 2000); // 2s没连接上说明没有usb camera
        mbInitialized = true;
    }

    public void setAutoPreview(boolean autoPreview) {
        mbAutoSelectPreviewMode = autoPreview;
    }

    public boolean isAutoPreview() {
        return mbAutoSelectPreviewMode;
    }

    /**
     * Non-positive or unchanged sizes are ignored. With an open camera a change restarts preview
     * at once on the caller's thread; for example 640x480 to 1280x720 stops the running preview
     * and starts it again at the new size.
     */
    public void setPreviewSize(int width, int height) {
        Log.i(TAG, "setPreviewSize width = " + width + ", height = " + height);
        boolean bChange = false;
        if (width > 0 && height > 0) {
            if (mPreivewWidth != width || mPreviewHeight != height) {
                mPreivewWidth = width;
                mPreviewHeight = height;
                bChange = true;
            }
        }

        if (bChange && mUVCCamera != null) {
            if (mPreviewStarted) {
                stopPreview();
            }
            startPreview();
        }
    }

    public void useDefaultDevice(boolean bFirstDevice) {
        mUseDefaultDevice = bFirstDevice;
    }

    /**
     * Returns the map itself, not a copy.
     */
    public HashMap<Integer, UsbDevice> getDeviceList() {
        synchronized (mDeviceListSyncObject) {
            return mDevicesList;
        }
    }

    /**
     * Ignored when a device is already selected or when the device is not among the accepted ones;
     * only a detach clears the selection.
     */
    public void setSelectedDevice(UsbDevice device) {
        if (null == device) {
            return;
        }
        if (null != mUsbDevice) {
            return;
        }
        synchronized (mDeviceListSyncObject) {
            int deviceId = -1;
            deviceId = device.getDeviceId();
            Log.i(TAG, "setSelectedDevice deviceId = " + deviceId);
            if (mDevicesList.containsKey(deviceId)) {
                mUsbDevice = device;
                mRefrHandler.sendEmptyMessageDelayed(MSG_USB_CAMERA_SELECTED, 100);
            } else {
                return;
            }
        }
    }

    /**
     * Returns the kept sizes for the mode, or null when no size table exists or the mode has no
     * entry.
     */
    public List<ArcSize> getSupportPreviewSize(int previewMode) {
        List<ArcSize> supportedSizes = null;

        if (mDeviceStatus != deviceStatus.DEVICE_STATUS_CONNECTED) {
            new IllegalStateException("device not connected yet!!");
        }
        if (null == mSupportedPreviewSizes) {
            return supportedSizes;
        }
        for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
            if (mSupportedPreviewSizes.get(i).mPreviewMode == previewMode) {
                return mSupportedPreviewSizes.get(i).mSupportedSizes;
            }
        }

        return supportedSizes;
    }

    public USBMonitor getUSBMonitor() {
        Log.i(TAG, "getUSBMonitor");
        return mUSBMonitor;
    }

    /**
     * Entry point for manual mode: records the mode and posts the start. In auto mode the private
     * startPreview replaces the mode with the format it manages to set.
     */
    public void startPreview(int previewMode) {
        if (previewMode != CAMERA_PREVIEW_MODE_MJPEG && previewMode != CAMERA_PREVIEW_MODE_YUYV) {
            return ;
        }
        mCurrentPreviewMode = previewMode;
        mRefrHandler.sendEmptyMessage(MSG_USB_CAMERA_STARTPREVIEW);
    }
    public int getCurrentPreviewMode() {
        return mCurrentPreviewMode;
    }

    /**
     * This and the next two setters do nothing while no camera is open.
     */
    public void setAutoFocus(boolean bFocus) {
        if (null != mUVCCamera) {
            mUVCCamera.setAutoFocus(bFocus);
        }
    }

    public void setAutoWhiteBlance(boolean bWFocus) {
        if (null != mUVCCamera) {
            mUVCCamera.setAutoWhiteBlance(bWFocus);
        }
    }

    public void setZoom(int zoom) {
        if (null != mUVCCamera) {
            mUVCCamera.setZoom(zoom);
        }
    }

    /**
     * Locks both the instance and mSync. Errors during close are swallowed so the fields are
     * always cleared; the size table and frame object are dropped too, and the status becomes
     * DISCONNECTED even when nothing was open.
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

            if (null != mCameraTexture) {
                mCameraTexture.release();
                mCameraTexture = null;
            }
            mArcVFrame = null;
        }
        mPreviewStarted = false;
        mDeviceStatus = deviceStatus.DEVICE_STATUS_DISCONNECTED;
    }

    /**
     * Clears the render, releases the camera and unregisters the monitor; mbInitialized false
     * means initDevice must run again. mDevicesList and mUsbDevice are left as they are.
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
        if (null != mToast) {
            mToast.cancel();
        }
    }

    /**
     * Does nothing before initDevice or while no device is selected.
     */
    private void requestPermissions() {
        if (null != mUsbDevice && mUSBMonitor != null) {
                Log.i(TAG, "requestPermissions()");
                mUSBMonitor.requestPermission(mUsbDevice);
        }
    }

    /**
     * Called by USBMonitor; it filters devices and forwards events for the selected device to
     * mRefrHandler.
     */
    private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        @Override
        public void onAttach(UsbDevice device) {

            if (null == device) {
                return;
            }

            Log.i(TAG, "onAttach USB_DEVICE_ATTACHED deviceId = " + device.getDeviceId()
                    + ", vendorId = " + device.getVendorId() + ", productId = " + device.getProductId()
                    + ", productName = " + device.getDeviceName() + "interfacecount = " + device.getInterfaceCount());


            // Devices with no interfaces are rejected.
            if (device.getInterfaceCount() == 0) {
                Log.i(TAG, "onAttach invalid device");
                return;
            }
            else {
                if (device.getInterfaceCount() > 0) {
                    UsbInterface usbInterface = device.getInterface(0);
                    int usbInterfaceClass = usbInterface.getInterfaceClass();
                    int usbInterfaceSubClass = usbInterface.getInterfaceSubclass();

                    Log.i(TAG, "device interface class = " + usbInterfaceClass
                            + ", interface subclass = " + usbInterfaceSubClass);
                    // accept UVC video devices and the vendor-specific TIS camera only
                    if ((usbInterfaceClass != LIBUSB_CLASS_VIDEO ||  usbInterfaceSubClass != 0x01)) {
                        // A first interface of class 0xFF, subclass 0x01 passes only with vendor
                        // 0x199E and product 0x8101. Any other class, such as a HID device at
                        // 0x03, returns here before the list or the listener sees it.
                        if ((usbInterfaceClass != LIBUSB_CLASS_VENDOR_SPEC ||  usbInterfaceSubClass != 0x01)
                                || device.getVendorId() != LIBUSB_TIS_CAMERA_VENDORID
                                || device.getProductId() != LIBUSB_TIS_CAMERA_PRODUCTID) {
                            return;
                        }
                    }
                }
            }


            // Reached only by accepted devices, which are stored and announced through the
            // handler.
            showToast("USB_DEVICE_ATTACHED:" + device.getDeviceId(),  false);
            addToDeviceList(device);
            Message msg = new Message();
            msg.what = MSG_USB_CAMERA_ATTACHED;
            msg.arg1 = device.getDeviceId();
            mRefrHandler.sendMessage(msg);

            // With useDefaultDevice on, the first accepted device is selected, following the same
            // 100 ms path as setSelectedDevice.
            if (mUseDefaultDevice && null == mUsbDevice) {
                mUsbDevice = device;
                mRefrHandler.sendEmptyMessageDelayed(MSG_USB_CAMERA_SELECTED, 100);
            }
        }

        // Forwards only the selected device's connect, 200 ms later, with createNew encoded in
        // arg1 and the control block in obj.
        @Override
        public void onConnect(UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
            Log.i(TAG, "onConnect 0000000000000");

            if (device == null || null == mUsbDevice || !device.equals(mUsbDevice)) {
                return;
            }

            Message msg = new Message();
            msg.what = MSG_USB_CAMERA_CONNECT;
            msg.obj = ctrlBlock;
            if (createNew) {
                msg.arg1 = 1;
            } else {
                msg.arg1 = 0;
            }
            mRefrHandler.sendMessageDelayed(msg, 200);
        }

        // Only the selected device's disconnect is forwarded.
        @Override
        public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
            Log.i(TAG, "onDisconnect 0000000000000");
            if (device == null || null == mUsbDevice || !device.equals(mUsbDevice)) {
                return;
            }
            mRefrHandler.sendEmptyMessage(MSG_USB_CAMERA_DISCONNECT);
        }

        // Any detached device leaves the list; only the selected one triggers
        // MSG_USB_CAMERA_DETTACHED.
        @Override
        public void onDettach(UsbDevice device) {
            showToast("USB_DEVICE_DETACHED:" + device.getDeviceId(),  false);
            Log.i(TAG, "onDettach 0000000000000");
            removeFromDeviceList(device);
            if (device == null || null == mUsbDevice || !device.equals(mUsbDevice)) {
                return;
            }
            mRefrHandler.sendEmptyMessage(MSG_USB_CAMERA_DETTACHED);
        }

        @Override
        public void onCancel(UsbDevice device) {
            Log.i(TAG, "onCancel");
        }
    };

    /**
     * Keeps the first UsbDevice stored for an id; a repeat attach with the same id does not
     * replace it.
     */
    private void addToDeviceList(UsbDevice device) {
        if (null == device) {
            return;
        }
        synchronized (mDeviceListSyncObject) {
            int deviceId = -1;
            deviceId = device.getDeviceId();
            if (mDevicesList.isEmpty() || !mDevicesList.containsKey(deviceId)) {
                mDevicesList.put(deviceId, device);
            }
        }
    }

    /**
     * Unknown ids are ignored.
     */
    private void removeFromDeviceList(UsbDevice device) {
        if (null == device) {
            return;
        }
        synchronized (mDeviceListSyncObject) {
            int deviceId = device.getDeviceId();
            if (mDevicesList.containsKey(deviceId)) {
                mDevicesList.remove(deviceId);
            } else {
                return;
            }
        }
    }

    /**
     * True only when the current mode's list holds the requested size; false when there is no
     * table. For example, mode MJPEG at 1280x720 passes only if the MJPEG entry lists 1280x720.
     */
    private boolean checkPreviewSize() {
        if (null == mSupportedPreviewSizes || mSupportedPreviewSizes.isEmpty()) {
            return false;
        }
        for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
            if (mCurrentPreviewMode == mSupportedPreviewSizes.get(i).mPreviewMode) {
                for (int j = 0; j < mSupportedPreviewSizes.get(i).mSupportedSizes.size(); j++) {
                    ArcSize size = mSupportedPreviewSizes.get(i).mSupportedSizes.get(j);
                    if (size.getWidth() == mPreivewWidth && size.getHeight() == mPreviewHeight) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Auto mode tries MJPEG at the requested size and, if the camera refuses, switches to YUYV
     * after checking the size table. Manual mode checks the table for the chosen mode first. A
     * failed setPreviewSize destroys the camera and reports an unsupported size. Preview then
     * starts only when a texture exists.
     */
    private void startPreview() {
        if (null == mUVCCamera) {
            return;
        }

        if (mbAutoSelectPreviewMode) {
            try {
                Log.i(TAG, "startPreview setPreviewSize width = " + mPreivewWidth
                        + ", height = " + mPreviewHeight + ", PIXEL_FORMAT_RGB565");
                mUVCCamera.setPreviewSize(mPreivewWidth, mPreviewHeight, UVCCamera.FRAME_FORMAT_MJPEG);
                mPreviewFrameFormat = UVCCamera.FRAME_FORMAT_MJPEG;
                mCurrentPreviewMode = CAMERA_PREVIEW_MODE_MJPEG;
            } catch (final IllegalArgumentException e) {
                try {
                    Log.w(TAG, "startPreview current previewsize not support fo FRAME_FORMAT_MJPEG, try FRAME_FORMAT_YUYV format");
                    mCurrentPreviewMode = CAMERA_PREVIEW_MODE_YUYV;
                    // With no size table, the YUYV attempt goes ahead unchecked.
                    if (null != mSupportedPreviewSizes) {
                        if (!checkPreviewSize()) {
                            Log.i(TAG, "startPreview preview size unsupported width = " + mPreivewWidth
                                    + ", height = " + mPreviewHeight + ", previewMode = " + mCurrentPreviewMode);
                            mRefrHandler.sendEmptyMessage(MSG_USB_CAMERA_PREVIEWSIZE_UNSUPPORTED);
                            return;
                        }
                    }
                    mUVCCamera.setPreviewSize(mPreivewWidth, mPreviewHeight, UVCCamera.FRAME_FORMAT_YUYV);
                    mPreviewFrameFormat = UVCCamera.FRAME_FORMAT_YUYV;
                } catch (final IllegalArgumentException e1) {
                    // Once the camera is destroyed, another connect is needed before preview can
                    // start again.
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
                if (null != mSupportedPreviewSizes) {
                    if (!checkPreviewSize()) {
                        Log.i(TAG, "startPreview 01 preview size unsupported width = " + mPreivewWidth
                                + ", height = " + mPreviewHeight + ", previewMode = " + mCurrentPreviewMode);
                        boolean bPreviewModeSupport = false;
                        for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
                            if (mCurrentPreviewMode == mSupportedPreviewSizes.get(i).mPreviewMode) {
                                bPreviewModeSupport = true;
                                break;
                            }
                        }
                        // Example: manual YUYV on a camera whose table holds only an MJPEG entry
                        // posts onError with 0x1007, while YUYV present but 1024x768 requested
                        // posts the size-unsupported message.
                        if (bPreviewModeSupport) {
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
                }

                Log.i(TAG, "startPreview 01 setPreviewSize width = " + mPreivewWidth + ", height = " + mPreviewHeight);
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

        // Without a texture nothing starts and mPreviewStarted stays false.
        if (null != mCameraTexture) {
            Log.i(TAG, "startPreview setPreviewTexture ");
            mUVCCamera.setPreviewTexture(mCameraTexture);
            // An explicit user format wins; DEFAULT maps MJPEG to RGB565 and YUYV to NV21.
            if (OutImagePixelFormat.PIXELFORMAT_RGB565 == mOutImagePixelFormat_User) {
                mOutPixelFormat_UVC = UVCCamera.PIXEL_FORMAT_RGB565;
            }
            else if (OutImagePixelFormat.PIXELFORMAT_NV21 == mOutImagePixelFormat_User) {
                mOutPixelFormat_UVC = UVCCamera.PIXEL_FORMAT_NV21;
            }
            else {
               if (mPreviewFrameFormat == UVCCamera.FRAME_FORMAT_MJPEG) {
                  mOutPixelFormat_UVC = UVCCamera.PIXEL_FORMAT_RGB565;
               }
               else if (mPreviewFrameFormat == UVCCamera.FRAME_FORMAT_YUYV) {
                  mOutPixelFormat_UVC = UVCCamera.PIXEL_FORMAT_NV21;
               }
            }

            mUVCCamera.setFrameCallback(mIFrameCallback, mOutPixelFormat_UVC);
            Log.i(TAG, "startPreview startPreview");
            // Reset so the first frame of this preview takes a new base time.
            mBaseRefNanoTime = 0l;
            mUVCCamera.startPreview();
            mPreviewStarted = true;
            // Auto white balance and auto focus are switched on after every start, whatever the
            // setters chose earlier.
            mUVCCamera.setAutoWhiteBlance(true);
            mUVCCamera.setAutoFocus(true);
        }
    }

    /**
     * Keeps the camera open; setPreviewSize is the only caller.
     */
    private void stopPreview() {
        if (null == mUVCCamera) {
            return;
        }
        mUVCCamera.stopPreview();
        mPreviewStarted = false;
    }

    /**
     * Reuses one Toast, updating its text and duration on later calls.
     */
    private void showToast(final String toast,  final boolean lengthLong) {
        if (toast == null || toast.isEmpty() || !mShowKeyInfoToast) {
            return;
        }
        if (null == mToast) {
           mToast = Toast.makeText(mContext, toast, lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            mToast.setDuration(lengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            mToast.setText(toast);
        }
        mToast.show();
    }

    /**
     * Frame-rate counters for onFrame; mStartTime of -1 means the measuring window has not
     * started.
     */
    private long mStartTime = -1L;
    private int mFrameCount = 0;
    private boolean mFirstFrame = true;
    /**
     * Message codes handled by mRefrHandler.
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
     * Copies each frame into mFrameBytes, stamps the shared ArcVFrame with the requested size and
     * the current time, and passes it to the callback or the render.
     */
    private IFrameCallback mIFrameCallback = new IFrameCallback() {
        @Override
        public void onFrame(final ByteBuffer frame) {
            Log.i(TAG, "onFrame buffer position = " + frame.position() + ", buffer limit = " + frame.limit());
            // test code to calculate frame rate
            {
                // A new window's first frame only stamps the start time; counting begins with the
                // frame after it.
                if (mStartTime == -1L){
                    mStartTime = System.currentTimeMillis();
                } else {
                    mFrameCount ++;
                }
            }

            ((Buffer) frame).clear();
            if (mBaseRefNanoTime == 0l) {
                mBaseRefNanoTime = System.nanoTime();
            }
            // clear() above set the position to 0 and the limit to the capacity, so frameSize is
            // the whole buffer capacity.
            int frameSize = frame.limit();

            Log.i(TAG, "onFrame frameSize = " + frameSize);

            // Built lazily with the kind matching mOutPixelFormat_UVC; releaseCamera drops it, so
            // a new format gets a new frame object.
            if (null == mArcVFrame) {
                if (mOutPixelFormat_UVC == UVCCamera.PIXEL_FORMAT_RGB565) {
                    mArcVFrame = new ArcVFrame(null, -1, 0, 0, 0, 4101, 0, 0L);
                } else if (mOutPixelFormat_UVC == UVCCamera.PIXEL_FORMAT_NV21) {
                    mArcVFrame = new ArcVFrame(null, -1, 0, 0, 0, 4099, 0, 0L);
                }
            }

            mArcVFrame.mFrameWidth = mPreivewWidth;
            mArcVFrame.mFrameHeight = mPreviewHeight;
            mArcVFrame.mTimeStmp = System.nanoTime();

            // The array is replaced only when the frame size changes.
            if (null == mFrameBytes) {
                mFrameBytes = new byte[frameSize];
                mFrameSize = frameSize;
            } else {
                if (mFrameSize != frameSize) {
                    mFrameBytes = null;
                    mFrameBytes = new byte[frameSize];
                    mFrameSize = frameSize;
                }
            }
            // Because the array is reused, a consumer that keeps mFrameBuffer after onFrame
            // returns sees it overwritten by the next frame.
            frame.get(mFrameBytes, 0, frameSize);
            mArcVFrame.mFrameBuffer = mFrameBytes;
            if (mFirstFrame) {
                mFirstFrame = false;
            }
            // The frame callback takes priority, and the render gets frames only when no callback
            // is set.
            synchronized (mFrameCallBackLock) {
                if (null != mFrameCallBack) {
                    mFrameCallBack.onFrame(mArcVFrame);
                }
                else {
                    if (null != mArcRender) {
                        mArcRender.sendVideoFrame(mArcVFrame);
                    }
                }
            }

            // test code to calculate frame rate
            {
                // Every 250 counted frames, logs the average milliseconds per frame and starts a
                // new window; for example 8350 ms over 250 frames gives 33 by integer division.
                int interval = 250;
                 if (mFrameCount > 0 &&  mFrameCount % interval == 0) {
                    long nowTime = System.currentTimeMillis();
                    long avgTime = (nowTime - mStartTime) / mFrameCount;
                    Log.i(TAG, "onFrame avg frame cost time = " + avgTime);
                     showToast("avgTime = " + avgTime, false);
                    mStartTime = -1l;
                    mFrameCount= 0;
                 }
            }


        }
    };

    // dump raw frame data to a file
    private void dumpToFile(byte[] frameBuffer, final int buffersize) {
        // Any earlier dump is deleted first, so each call leaves a single frame; a buffersize of 0
        // or less leaves an empty file.
        File file = new File("/sdcard/usbcamera.yuv");
        if (file.exists()) {
            file.delete();
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                if (buffersize > 0) {
                    fileOutputStream.write(frameBuffer, 0, buffersize);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onDialogResult(boolean canceled) {

    }

    /**
     * Example traces: -3 becomes 0x1001, and the DEVICE_NOTFOUND value that openCamera itself
     * returns maps to itself. -99, -1 and any unlisted code become USB_CAMERA_ERROR_UNKNOW.
     */
    private int mapUVCErrors(int nativeErrorStatus){

        int errorStatusRet = 0;

        switch (nativeErrorStatus) {
            case -99:
            case -1:
                errorStatusRet = USB_CAMERA_ERROR_UNKNOW;
                break;

            case -3:
                errorStatusRet = USB_CAMERA_ERROR_ACCESS_DENIED;
                break;

            case -4:
            case USB_CAMERA_ERROR_DEVICE_NOTFOUND:
                errorStatusRet = USB_CAMERA_ERROR_DEVICE_NOTFOUND;
                break;

            case -10:
                errorStatusRet = USB_CAMERA_ERROR_DEVICE_INTERRUPT;
                break;

            case -11:
                errorStatusRet = USB_CAMERA_ERROR_NO_MEMORY ;
                break;

            case -50:
                errorStatusRet = USB_CAMERA_ERROR_DEVICE_UNSUPPORT ;
                break;

            default:
                errorStatusRet = USB_CAMERA_ERROR_UNKNOW;
                break;
         }

        return errorStatusRet;
    }
}
