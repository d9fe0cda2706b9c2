/*
 * Hosts two stacked SurfaceViews: the lower one carries the camera preview that a CameraManager
 * opens on it, and the upper one is kept transparent and on top so face rectangles and outline
 * points can be drawn over the preview. init must run before the preview surface is created,
 * because it registers this view as the holder callback and supplies the manager and config that
 * the callbacks, touch handling and layout code use. The display mode sizes both surfaces from the
 * configured video size and the screen size. Taps become focus areas, pinches become zoom steps,
 * and watermark and logo rectangles are turned into normalized vertices for the manager.
 */
package com.talmerex.camerarecorder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talmerex.camerarecorder.ArcCamera.FaceInfo;
import com.talmerex.camerarecorder.ArcCamera.FaceTrackingCallback;
import com.talmerex.commondef.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the preview holder's callback, the autofocus callback and the face-tracking callback.
 * Every one of these paths calls into mCameraManager, so init or the three-argument constructor
 * must supply it first.
 */
public class CameraSurfaceView extends FrameLayout implements
        SurfaceHolder.Callback, AutoFocusCallback, FaceTrackingCallback
{
    private static final String TAG = "CameraSurface";

    /**
     * Preview surface that is passed to openPreview. Its layout params decide where the video sits
     * inside this layout.
     */
    private SurfaceView mSurfaceView = null;
    /**
     * Overlay surface for face drawings. It always receives the same layout params as the preview,
     * so its pixels line up with it.
     */
    private SurfaceView mSurfaceView2 = null;
    /**
     * Holder of the preview surface. It is null until init runs.
     */
    private SurfaceHolder mSurfaceHolder = null;
    /**
     * Default display, set by every constructor. It supplies the rotation for the camera
     * orientation and the metrics that replace the screen size on surface and configuration
     * changes.
     */
    private Display mWindowDisplay = null;
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private boolean mbSurfaceCreated = false;

    private Context mContext = null;
    private CameraManager mCameraManager = null;
    private CameraConfig mCameraConfig = null;

    /**
     * Front facing mirrors and rotates tap coordinates differently, and only the back camera
     * receives focus areas.
     */
    private int mFacingType = CameraInfo.CAMERA_FACING_FRONT;

    /*
     * 1. 摄像头预览大小（视频宽高）：按编码宽高等比例缩放，如果大于屏幕，则填屏 2.
     * 摄像头预览大小（视频宽高）小于屏幕，则是缩放到屏幕大小，按编码宽高等比例缩放
     */
    private int m_frameWidth = 0;
    /**
     * Frame size in the screen's orientation, written only by the fill-in and fill-out layouts.
     * Full-screen mode leaves the previous values, and both watermark layouts read them.
     */
    private int m_frameHeight = 0;

    /**
     * Screen size used for layout. It comes from init or setSurfaceViewSize, and is replaced by
     * display metrics on surfaceChanged and onConfigurationChanged.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    private static final int FILL_IN = 1; // 填充模式
    private static final int FILL_OUT = 2; // 全显模式
    private static final int FULL_SCREEN = 3; // 全屏模式

    /**
     * An unrecognized mode value is stored as given but laid out as fill-in.
     */
    private int mCameraDisplayMode = FILL_IN;

    /**
     * Display rotation in degrees: 0, 90, 180 or 270.
     */
    private int mCameraOrientation;
    private Camera mCamera;
    private boolean mIsContinuousFoucs = true;

    // 初始的两指间距
    private float mOldDist = 1f;

    /**
     * Set when a finger lifts during a pinch, so the final ACTION_UP is consumed and the flag
     * cleared.
     */
    private boolean mIsZoom = false;

    /**
     * Refreshed from the manager on every tap before use.
     */
    private int mCameraRotate = 0; // 相机和预览方向之间的夹角

    // 水印顶点坐标
    public float squareVertices[] = { -1.0f, 0.0f, 0.0f, 0.0f, -1.0f, 1.0f,
            0.0f, 1.0f };
    // LOGO顶点坐标
    public float squareVerticesLogo[] = { -1.0f, 0.0f, 0.0f, 0.0f, -1.0f, 1.0f,
            0.0f, 1.0f };

    /**
     * Watermark position in frame pixel coordinates.
     */
    public Rect mWaterMarkRect = null; // 水印位置
    /**
     * 0 means the rectangle was given explicitly. Any other value makes calcWaterMarkPostion
     * recompute it: 1 to 4 are corners, 5 is the centre and anything else falls back to top-left.
     */
    public int mWaterMarkRectType = 0; // 水印位置
    /**
     * Static, so every instance shares the same watermark bitmap.
     */
    private static Bitmap mWaterMarkBitmap = null;

    public SurfaceView getSurfaceView()
    {
        return mSurfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView)
    {
        mSurfaceView = surfaceView;
    }

    /**
     * Builds the two surfaces only. Manager, config and the holder callback are still missing
     * until init is called.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        if (mWindowDisplay == null) {
            mWindowDisplay = ((WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
        }
        // Runs in every constructor, so the child surfaces exist before init asks for their
        // holders.
        initUi();
    }

    public CameraSurfaceView(Context context)
    {
        super(context);
        mContext = context;
        if (mWindowDisplay == null) {
            mWindowDisplay = ((WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
        }
        initUi();
    }

    /**
     * Stores manager and config, but the holder callback is still registered only by init.
     */
    public CameraSurfaceView(Context context, CameraManager manager,
            CameraConfig config)
    {
        super(context);
        mContext = context;
        mCameraManager = manager;
        mCameraConfig = config;

        if (mWindowDisplay == null) {
            mWindowDisplay = ((WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
        }
        initUi();
    }

    /**
     * Adds both surfaces at MATCH_PARENT. Until a display mode is applied they cover the whole
     * layout.
     */
    private void initUi()
    {
        mSurfaceView = new SurfaceView(mContext);
        mSurfaceView2 = new SurfaceView(mContext);

        FrameLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mSurfaceView, param);
        // The overlay is added after the preview, so it is also later in child order.
        addView(mSurfaceView2, param);

        mSurfaceView.setFocusable(true);
    }

    /**
     * Must run before the preview surface appears. Otherwise surfaceCreated never reaches this
     * class and the camera is not opened.
     */
    public void init(Context context, CameraManager manager,
            CameraConfig config, int screenWidth, int screenHeight)
    {
        mContext = context;
        mCameraManager = manager;
        mCameraConfig = config;
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        Log.i(TAG, "init, mScreenWidth=" + mScreenWidth + ",mScreenHeight="
                + mScreenHeight);
        // Pushes the config to the manager so both sides use the same video size.
        mCameraManager.setCameraConfig(mCameraConfig);

        // 取窗口的句柄，如果有多个句柄的时候，获取第一个句柄
        if (mWindowDisplay == null) {
            mWindowDisplay = ((WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
        }

        mSurfaceHolder = mSurfaceView.getHolder();// 获得surfaceview的holder
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);

        // Places the overlay's window above the preview's, so anything drawn on it shows over the
        // video.
        mSurfaceView2.setZOrderOnTop(true);
        mSurfaceView2.getHolder().setFormat(PixelFormat.TRANSPARENT);

        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registers this view as the callback, which routes surface creation, change and
        // destruction to the camera open and release logic below.
        mSurfaceHolder.addCallback(this);// 添加回调接口，即将本类作为回调函数担当类
    }

    /**
     * Without a manager the config is only kept here. init forwards it later.
     */
    public void setCameraConfig(CameraConfig config)
    {
        mCameraConfig = config;
        if (mCameraManager != null) {
            mCameraManager.setCameraConfig(mCameraConfig);
        }
    }

    public void setCameraOrientation(int ori)
    {
        mCameraOrientation = ori;
    }

    public SurfaceHolder getSurfaceHolder()
    {
        return mSurfaceHolder;
    }

    /**
     * Only stores the size. The layout changes on the next setCameraDisplayMode or surface change.
     */
    public void setSurfaceViewSize(int screenWidth, int screenHeight)
    {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        Log.i(TAG, "setSurfaceViewSize, mScreenWidth=" + mScreenWidth
                + ",mScreenHeight=" + mScreenHeight);
    }

    /**
     * Forwards visibility to both surfaces so they follow the container.
     */
    @Override
    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        mSurfaceView.setVisibility(visibility);
        mSurfaceView2.setVisibility(visibility);
    }

    /**
     * Returning true for ACTION_DOWN is what lets this view keep receiving the pointer and move
     * events of the same gesture. All branches except DOWN and the default read mCameraManager, so
     * it must be set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        // 手指触摸屏幕
        case MotionEvent.ACTION_DOWN:
            focusOnTouch(event);
            return true;
        // 手指离开屏幕
        case MotionEvent.ACTION_UP:
            // A plain tap's ACTION_UP returns false. Only an UP that ends a pinch is consumed.
            if (mCameraManager.isEnableZoom()) {
                if (mIsZoom) {
                    mIsZoom = false;
                    return true;
                }
                else {
                    return false;
                }
            }
            else {
                return false;
            }
            // 当屏幕上有多点时
        case MotionEvent.ACTION_POINTER_DOWN:

            // 计算两个手指间的距离
            if (mCameraManager.isEnableZoom() && event.getPointerCount() > 1) {
                // Stores the starting distance that the move events compare against.
                mOldDist = getFingerSpacing(event);
            }

            return true;
            // 有手指离开屏幕，但屏幕还有触点（手指）
        case MotionEvent.ACTION_POINTER_UP:
            // Marks that a pinch took place, so the ACTION_UP that follows is consumed.
            if (mCameraManager.isEnableZoom()) {
                mIsZoom = true;
                return true;
            }
            else {
                return false;
            }
            // 手指在屏幕上移动
        case MotionEvent.ACTION_MOVE:
            // Each move with two or more pointers sends at most one zoom step. A wider spread
            // zooms in, a narrower one zooms out, and an unchanged distance sends nothing. Only
            // the direction matters, never the amount.
            if (mCameraManager.isEnableZoom() && event.getPointerCount() > 1) {
                float newDist = getFingerSpacing(event); // 当前两指间距
                if (newDist > mOldDist) {
                    mCameraManager.setZoom(true);
                }
                else if (newDist < mOldDist) {
                    mCameraManager.setZoom(false);
                }

                // 更新距离
                mOldDist = newDist;
            }
            return true;
        default:
            break;
        }

        return super.onTouchEvent(event);
    }


    /**
     * Order matters: the orientation is needed to open the preview, and the layout is applied
     * after the camera exists so setCameraDisplayMode can fetch it from the manager.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        mCameraOrientation = updateCameraOrientation();
        mCameraManager.openPreview(mCameraOrientation, mSurfaceView);
        setCameraDisplayMode(mCameraDisplayMode);
        mbSurfaceCreated = true;
        Log.i(TAG, "surfaceCreated...");
    }

    /**
     * The holder's width and height are only logged. The layout is rebuilt from the display's full
     * metrics, then the orientation and face callback are refreshed.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height)
    {
        Log.i(TAG, "surfaceChanged...width = " + width + "height = " + height);

        // 取得屏幕的大小
        DisplayMetrics dm = new DisplayMetrics();
        mWindowDisplay.getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        Log.i(TAG, "onConfigurationChanged, mScreenWidth=" + mScreenWidth
                + ",mScreenHeight=" + mScreenHeight);

        setCameraDisplayMode(mCameraDisplayMode);
        mCameraOrientation = updateCameraOrientation();
        mCameraManager.setCameraDisplayOrientation(mCameraOrientation);
        mCameraManager.resetFaceProcessCallBack();
    }

    /**
     * Turns off beauty and contour processing before the camera is released, then tells the
     * manager the surface is gone.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        mCameraManager.enableFaceBeauty(false);
        mCameraManager.enableFaceContour(false, null);
        mCameraManager.releaseCamera();
        mCameraManager.cameraSurfaceDestroyed();
        mbSurfaceCreated = false;
        Log.i(TAG, "surfaceDestroyed...");
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * Reads mCameraConfig, so a config must be set. The watermark position and vertices are
     * recomputed afterwards because the layouts may change the frame size they depend on.
     */
    public void setCameraDisplayMode(int mode)
    {
        Log.i(TAG, "setCameraDisplayMode called: " + mCameraConfig.getVideoWidth() + "x" + mCameraConfig.getVideoHeight());
        mCameraDisplayMode = mode;
        mCamera = mCameraManager.getCamera();
        switch (mCameraDisplayMode) {
        case FILL_IN:
            setFillInRect();
            break;
        case FILL_OUT:
            setFillOutRect();
            break;
        case FULL_SCREEN:
            setFullRect();
            break;
        default:
            setFillInRect();
            break;
        }

        calcWaterMarkPostion();
        calcWaterMarkVertices();
    }

    public int getCameraDisplayMode()
    {
        return mCameraDisplayMode;
    }

    /**
     * Fits the whole frame inside the screen, keeping its aspect ratio and centring it with bars
     * on the short sides.
     */
    private void setFillInRect()
    {
        // 填充要考虑显示屏的横竖方向，如果是横屏，那么逻辑宽高的大小应该是横向的。 如果是竖屏，那么逻辑宽高大小应该是纵向的
        if (isScreenLandScape()) {
            if (mCameraConfig.getVideoWidth() > mCameraConfig.getVideoHeight()) {
                m_frameWidth = mCameraConfig.getVideoWidth();
                m_frameHeight = mCameraConfig.getVideoHeight();
            }
            else {
                m_frameWidth = mCameraConfig.getVideoHeight();
                m_frameHeight = mCameraConfig.getVideoWidth();
            }
        }
        else {
            if (mCameraConfig.getVideoWidth() < mCameraConfig.getVideoHeight()) {
                m_frameWidth = mCameraConfig.getVideoWidth();
                m_frameHeight = mCameraConfig.getVideoHeight();
            }
            else {
                m_frameWidth = mCameraConfig.getVideoHeight();
                m_frameHeight = mCameraConfig.getVideoWidth();
            }
        }

        // 根据宽高尺寸计算宽高比，方便控制视频填屏
        // 通过头发丝的夹角来微调 视频的真实显示层 的宽度
        // 让视频在输出的帧的时候，自己适配屏幕的比例，而不是操作显示层来适配。这样视频层的开启还是按照先前的比例来显示。
        int screenWidth = mScreenWidth;
        int screenHeight = mScreenHeight;

        float aspect_ratio = (float) m_frameWidth / (float) m_frameHeight;
        Log.i(TAG, "setFillInRect: aspect_ratio=" + aspect_ratio);
        Log.i(TAG, "setFillInRect: before adjuct aspect, w=" + m_frameWidth + ",h=" + m_frameHeight);
        if (aspect_ratio != 0) {
            m_frameWidth = Float.floatToIntBits(Float
                    .intBitsToFloat(m_frameHeight) * aspect_ratio);
            Log.i(TAG, "setFillInRect: after adjuct aspect, w=" + m_frameWidth + ",h=" + m_frameHeight);
        }

        // If either frame dimension is 0, the surface covers the whole screen.
        if (m_frameWidth == 0 || m_frameHeight == 0) {
            SetSurfaceRect(0, 0, mScreenWidth, mScreenHeight);
            return;
        }

        // 保证录制视频的宽高比例，保证全屏填充
        if (screenWidth * m_frameHeight > screenHeight * m_frameWidth) {
            screenWidth = screenHeight * m_frameWidth / m_frameHeight;
            int iMod2 = screenWidth % 4;
            if (iMod2 != 0) {
                screenWidth -= iMod2;
            }
        }
        else {
            screenHeight = screenWidth * m_frameHeight / m_frameWidth;
            int iMod2 = screenHeight % 4;
            if (iMod2 != 0) {
                screenHeight -= iMod2;
            }
        }

        // Sizes and margins are rounded down to multiples of 4, so the rectangle may sit a few
        // pixels left of or above the exact centre.
        int lmargin = (mScreenWidth - screenWidth) / 2;
        int tmargin = (mScreenHeight - screenHeight) / 2;

        int iMod2 = lmargin % 4;
        if (iMod2 != 0) {
            lmargin -= iMod2;
        }
        iMod2 = tmargin % 4;
        if (iMod2 != 0) {
            tmargin -= iMod2;
        }

        Log.i(TAG, "setFillInRect: " + lmargin + ", " + tmargin + ", " + screenWidth + "x" + screenHeight);
        SetSurfaceRect(lmargin, tmargin, screenWidth, screenHeight);
    }

    /**
     * Covers the whole screen with the frame, keeping its aspect ratio. The overflowing dimension
     * gets negative margins, which crop the video evenly at both edges.
     */
    private void setFillOutRect()
    {
        // 填充要考虑显示屏的横竖方向，如果是横屏，那么逻辑宽高的大小应该是横向的。 如果是竖屏，那么逻辑宽高大小应该是纵向的
        if (isScreenLandScape()) {
            if (mCameraConfig.getVideoWidth() > mCameraConfig.getVideoHeight()) {
                m_frameWidth = mCameraConfig.getVideoWidth();
                m_frameHeight = mCameraConfig.getVideoHeight();
            }
            else {
                m_frameWidth = mCameraConfig.getVideoHeight();
                m_frameHeight = mCameraConfig.getVideoWidth();
            }
        }
        else {
            if (mCameraConfig.getVideoWidth() < mCameraConfig.getVideoHeight()) {
                m_frameWidth = mCameraConfig.getVideoWidth();
                m_frameHeight = mCameraConfig.getVideoHeight();
            }
            else {
                m_frameWidth = mCameraConfig.getVideoHeight();
                m_frameHeight = mCameraConfig.getVideoWidth();
            }
        }

        // 根据宽高尺寸计算宽高比，方便控制视频填屏
        // 通过头发丝的夹角来微调 视频的真实显示层 的宽度
        // 让视频在输出的帧的时候，自己适配屏幕的比例，而不是操作显示层来适配。这样视频层的开启还是按照先前的比例来显示。
        int screenWidth = mScreenWidth;
        int screenHeight = mScreenHeight;

        float aspect_ratio = (float) m_frameWidth / (float) m_frameHeight;
        Log.i(TAG, "setFillOutRect aspect_ratio=" + aspect_ratio);
        Log.i(TAG, "setFillOutRect before adjuct aspect, w=" + m_frameWidth + ",h=" + m_frameHeight);
        if (aspect_ratio != 0) {
            m_frameWidth = Float.floatToIntBits(Float
                    .intBitsToFloat(m_frameHeight) * aspect_ratio);
            Log.i(TAG, "setFillOutRect after adjuct aspect, w=" + m_frameWidth + ",h=" + m_frameHeight);
        }

        if (m_frameWidth == 0 || m_frameHeight == 0) {
            SetSurfaceRect(0, 0, mScreenWidth, mScreenHeight);
            return;
        }

        // 保证录制视频的宽高比例，保证全屏填充
        if (screenWidth * m_frameHeight > screenHeight * m_frameWidth) {
            screenHeight = screenWidth * m_frameHeight / m_frameWidth;
            int iMod2 = screenHeight % 4;
            if (iMod2 != 0) {
                screenHeight -= iMod2;
            }
        }
        else {
            screenWidth = screenHeight * m_frameWidth / m_frameHeight;
            int iMod2 = screenWidth % 4;
            if (iMod2 != 0) {
                screenWidth -= iMod2;
            }
        }

        int lmargin = (mScreenWidth - screenWidth) / 2;
        int tmargin = (mScreenHeight - screenHeight) / 2;

        // Java's % keeps the dividend's sign, so a negative margin rounds toward zero. For
        // example, -7 minus (-3) gives -4.
        int iMod2 = lmargin % 4;
        if (iMod2 != 0) {
            lmargin -= iMod2;
        }
        iMod2 = tmargin % 4;
        if (iMod2 != 0) {
            tmargin -= iMod2;
        }

        Log.i(TAG, "setFillOutRect " + lmargin + ", " + tmargin + ", " + screenWidth + "x" + screenHeight);
        SetSurfaceRect(lmargin, tmargin, screenWidth, screenHeight);
    }

    /**
     * Stretches the surface over the screen, ignoring aspect ratio, and leaves the frame size
     * untouched.
     */
    private void setFullRect()
    {
        SetSurfaceRect(0, 0, mScreenWidth, mScreenHeight);
    }

    /**
     * Edits the preview's own LayoutParams object and gives the same object to the overlay, which
     * keeps both surfaces the same size. onFaceDetected relies on this for its scale.
     */
    public void SetSurfaceRect(int lmargin, int tmargin, int width, int height)
    {
        // Only when both dimensions are 1 or less, the surfaces shrink to 0x0 and move to this
        // layout's far corner, which hides them.
        if (width <= 1 && height <= 1) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mSurfaceView
                    .getLayoutParams();
            param.leftMargin = getWidth();
            param.topMargin = getHeight();
            param.width = 0;
            param.height = 0;
            mSurfaceView.setLayoutParams(param);
            mSurfaceView2.setLayoutParams(param);
            return;
        }

        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mSurfaceView
                .getLayoutParams();
        param.leftMargin = lmargin;
        param.topMargin = tmargin;
        param.width = width;
        param.height = height;
        mSurfaceView.setLayoutParams(param);
        mSurfaceView2.setLayoutParams(param);
    }

    /**
     * Redraws the overlay for each tracking result. The coordinates arrive in video space and are
     * scaled to the preview surface's laid-out size.
     */
    @Override
    public void onFaceDetected(FaceInfo[] faces, boolean isFront)
    {
        Canvas canvas = mSurfaceView2.getHolder().lockCanvas();
        // lockCanvas gives null while the overlay has no valid surface, and then nothing is drawn.
        if (canvas == null) {
            return;
        }
        // Clears the previous result first, so an empty or null face list leaves the overlay
        // blank.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if(faces == null || faces.length == 0)
        {
            // Every path after a successful lock posts the canvas, which releases it for the next
            // frame.
            mSurfaceView2.getHolder().unlockCanvasAndPost(canvas);
            return;
        }
        
        int width = 0;
        int height = 0;
        
        // The video size is taken in the screen's orientation, with width and height swapped in
        // portrait.
        if(isScreenLandScape())
        {
            width = mCameraConfig.getVideoWidth();
            height = mCameraConfig.getVideoHeight();
        }
        else
        {
          width = mCameraConfig.getVideoHeight();
          height = mCameraConfig.getVideoWidth();
        }
        
        Matrix matrix = new Matrix();
        // Example: portrait 1280x720 video gives 720x1280, and a 1080x1920 surface then scales
        // both axes by 1.5.
        float scaleX = mSurfaceView.getLayoutParams().width * 1.f / width;
        float scaleY = mSurfaceView.getLayoutParams().height * 1.f / height;
        matrix.setScale(scaleX, scaleY );
        canvas.setMatrix(matrix);
        
        for(FaceInfo face : faces)
        {
            if (face.rect != null && face.points != null) {
                Log.d("TAG", "face rect " + face.rect.left +"," + face.rect.top + "--" + face.rect.right + "," + face.rect.bottom);
            }
            DisplayUtil.drawFaceRectangle(canvas, face.rect, width, height, isFront);
            DisplayUtil.drawFaceOutlinePoints(canvas, face.points, width, height, isFront);
        }
        mSurfaceView2.getHolder().unlockCanvasAndPost(canvas);
    }

    public void enableAutoFoucs(boolean auto)
    {
        mIsContinuousFoucs = auto;
    }

    /**
     * 对焦
     * 
     * @param event
     */
    private void focusOnTouch(MotionEvent event)
    {
        // Turns the touch into a focus area in the camera's coordinate space by undoing the
        // mirroring and rotation between the surface and the sensor.
        mCameraRotate = mCameraManager.getCameraRotate();
        int rotate = 0; // 设置摄像头的方向 需要具体的摄像头个数和摆放方向
        // Front camera: 360 minus the rotation, so 90 becomes 270. A rotation of 0 gives 360,
        // which matches no branch below and leaves the point unrotated.
        if (mFacingType == CameraInfo.CAMERA_FACING_FRONT) {
            rotate = 360 - mCameraRotate;
        }
        else {
            rotate = mCameraRotate;
        }

        // These are coordinates relative to the preview surface. The front
        // camera's mirroring is undone by flipping x across the surface width.
        PointF temp_dstPoint = new PointF(event.getX() - mSurfaceView.getLeft(),
                event.getY() - mSurfaceView.getTop());
        PointF dstPoint = new PointF();

        // Mirrors x across the surface width. For example, x=100 on a 1080-wide surface becomes
        // 980.
        if (mFacingType == CameraInfo.CAMERA_FACING_FRONT) {
            temp_dstPoint.x = mSurfaceView.getWidth() - temp_dstPoint.x;
        }

        // Any value other than 90, 180 or 270 passes the point through unchanged.
        if (rotate == 270) {
            dstPoint = DisplayUtil.RotatePoint270(temp_dstPoint,
                    mSurfaceView.getWidth(), mSurfaceView.getHeight());
        }
        else if (rotate == 90) {
            dstPoint = DisplayUtil.RotatePoint90(temp_dstPoint,
                    mSurfaceView.getWidth(), mSurfaceView.getHeight());
        }
        else if (rotate == 180) {
            dstPoint = DisplayUtil.RotatePoint180(temp_dstPoint,
                    mSurfaceView.getWidth(), mSurfaceView.getHeight());
        }
        else {
            dstPoint = temp_dstPoint;
        }

        // The focus box uses the 300-pixel base size and the metering box 1.5 times that, 450.
        Rect focusRect = calculateTapArea(dstPoint.x, dstPoint.y, 1f);
        Rect meteringRect = calculateTapArea(dstPoint.x, dstPoint.y, 1.5f);

        List<Area> focusAreas = new ArrayList<>();
        // 1000 is the highest weight Camera.Area accepts.
        focusAreas.add(new Area(focusRect, 1000));

        List<Area> meteringAreas = new ArrayList<>();
        meteringAreas.add(new Area(meteringRect, 1000));

        // Only the back camera receives the areas. Taps with the front camera compute them but
        // send nothing.
        if (mFacingType == CameraInfo.CAMERA_FACING_BACK) {
            mCameraManager.setFocusAreas(focusAreas);
        }
    }

    // 以触点为中心，摄像头的焦点 拉宽度*高度的矩阵，最终调整到任意方向都用焦距
    private Rect calculateTapArea(float x, float y, float coefficient)
    {
        // Base side of the tap box, in surface pixels, before the coefficient.
        float width = 300;

        float focusW = width * coefficient;

        int focusAreaSize = Float.valueOf(focusW).intValue();
        Log.i("calculateTapArea", "areaSize--->" + focusAreaSize);

        Log.i("calculateTapArea", "x--->" + x + ",,,y--->" + y);
        // 转换为显示层上的坐标 需要考虑小窗口预览坐标定位的问题
        // 因为之前的mSurfaceView 定位 建议用 FrameLayout, 解决了大量兼容问题。

        int cameraWidth;
        int cameraHeight;
        // The longer surface side is treated as the camera's width, so the sensor space is always
        // landscape.
        if (mSurfaceView.getWidth() > mSurfaceView.getHeight()) {
            cameraWidth = mSurfaceView.getWidth();
            cameraHeight = mSurfaceView.getHeight();
        }
        else {
            cameraWidth = mSurfaceView.getHeight();
            cameraHeight = mSurfaceView.getWidth();
        }

        int centerX = cameraWidth / 2;
        int centerY = cameraHeight / 2;

        // 计算横纵缩放的比例
        double ratioToScreenScaleW = (double) cameraWidth / 2000.0;
        double ratioToScreenScaleH = (double) cameraHeight / 2000.0;

        // Example: a 1920x1080 surface, a tap at (960,540) and coefficient 1 give left
        // (960-150-960)/0.96=-156 and top -150/0.54=-277 after truncation.
        int left1 = clamp((int) ((x - focusAreaSize / 2 - centerX) / ratioToScreenScaleW)
                , -1000, 1000);

        int top1 = clamp((int) ((y - focusAreaSize / 2 - centerY) / ratioToScreenScaleH)
                , -1000, 1000);

        // Right and bottom start from the already clamped left and top. The example gives right
        // -156+312.5=156 and bottom -277+555.6=278.
        int right = clamp((int) (left1 + focusAreaSize / ratioToScreenScaleW)
                , -1000, 1000);

        int bottom = clamp((int) (top1 + focusAreaSize / ratioToScreenScaleH)
                , -1000, 1000);

        Log.i("calculateTapArea", "left--->" + left1 + ",,,top--->" + top1
                + ",,,right--->" + (left1 + focusAreaSize) + ",,,bottom--->" + (focusAreaSize + top1));
        Log.i("calculateTapArea", "centerX--->" + centerX + ",,,centerY--->" + centerY);
        return new Rect(left1, top1, right, bottom);
    }

    /**
     * Limits x to the range min to max, inclusive.
     */
    private int clamp(int x, int min, int max)
    {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Only prints the focus result to standard output. No state changes.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        // 如果自动对焦成功，或者自动对焦失败
        if (success || !success) {
            System.out.println("focus------------->" + success);
        }
    }

    /**
     * Any orientation other than landscape, including undefined, counts as portrait here.
     */
    public boolean isScreenLandScape()
    {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Writes the field and returns it. With no display, or an unexpected rotation value, the
     * previous orientation is kept.
     */
    private int updateCameraOrientation()
    {
        // Camera Orientation Value
        if (mWindowDisplay != null) {
            switch (mWindowDisplay.getRotation()) {
            case Surface.ROTATION_0:
                mCameraOrientation = 0;
                break;
            case Surface.ROTATION_90:
                mCameraOrientation = 90;
                break;
            case Surface.ROTATION_180:
                mCameraOrientation = 180;
                break;
            case Surface.ROTATION_270:
                mCameraOrientation = 270;
                break;
            default:
                break;
            }
        }
        return mCameraOrientation;
    }

    /**
     * Runs the same sequence as surfaceChanged: read the screen metrics, re-layout, then update
     * the orientation and face callback.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        Log.d(TAG, "sufaceView onOrientationChanged ");
        // 取得屏幕的大小
        DisplayMetrics dm = new DisplayMetrics();
        mWindowDisplay.getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        Log.i(TAG, "onConfigurationChanged, mScreenWidth=" + mScreenWidth
                + ",mScreenHeight=" + mScreenHeight);

        setCameraDisplayMode(mCameraDisplayMode);
        mCameraOrientation = updateCameraOrientation();
        mCameraManager.setCameraDisplayOrientation(mCameraOrientation);
        mCameraManager.resetFaceProcessCallBack();
    }

    public boolean isCameraSurfaceCreated()
    {
        return mbSurfaceCreated;
    }

    // 计算两指间距的方法
    private float getFingerSpacing(MotionEvent event)
    {
        // Uses only pointers 0 and 1. Callers check that at least two pointers are down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Recomputes the watermark immediately. The facing type itself only affects tap handling.
     */
    public void setCameraFacingType(int facingtype)
    {
        mFacingType = facingtype;
        calcWaterMarkPostion();
        calcWaterMarkVertices();
    }

    // ///////水印相关//////////////////////
    // //////////////////////////////////
    public int setWaterMark(Bitmap bitmap, Rect rec)
    {
        // Return codes: 10 for a null bitmap, 11 for a rectangle that fails CheckDisplayRec, 0 on
        // success.
        if (bitmap == null) {
            return 10; // Bitmap非空
        }

        if (!CheckDisplayRec(rec)) {
            return 11; // Rect 参数错误
        }
        mWaterMarkBitmap = Bitmap.createScaledBitmap(bitmap,
                bitmap.getWidth(), bitmap.getHeight(), false);

        // The type is left as it was. If a non-zero type was set earlier, the next display-mode or
        // facing change recomputes and overwrites this explicit rectangle.
        mWaterMarkRect = rec;

        calcWaterMarkVertices();
        return 0;
    }

    /*
     * rectype定义 1 左上角 2 右上角 3 左下角 4 右下角 5 中间
     */
    public void setWaterMark(Bitmap bitmap, int rectype)
    {
        // The bitmap is read without a null check, so it must be non-null.
        mWaterMarkBitmap = Bitmap.createScaledBitmap(bitmap,
                bitmap.getWidth(), bitmap.getHeight(), false);
        mWaterMarkRectType = rectype;

        // calcWaterMarkPostion fills this rectangle. With type 0 it stays (0,0,0,0) and the
        // vertices are computed from that empty rectangle.
        mWaterMarkRect = new Rect();
        calcWaterMarkPostion();
        calcWaterMarkVertices();
    }

    /**
     * Does nothing unless there is a type, a rectangle and a bitmap.
     */
    private void calcWaterMarkPostion()
    {
        if (mWaterMarkRectType == 0)
            return;
        if (mWaterMarkRect == null)
            return;
        if (mWaterMarkBitmap == null)
            return;

        int width;
        int runit;
        int baseline;

        // 按照屏幕方向和摄像头预览方向来设定视频的宽高
        if (isScreenLandScape()) {
            // Uses m_frameHeight in landscape and m_frameWidth in portrait, after the fill layouts
            // have set them. The watermark is a square of baseline pixels placed one runit in from
            // the edges.
            width = m_frameHeight;
        }
        else {
            width = m_frameWidth;
        }

        // Example with a 1280x720 frame in landscape: runit=45 and baseline=90, so top-left is
        // (45,45)-(135,135), top-right's left edge is 1280-45-90=1145, and the centre's left edge
        // is (1280-90)/2=595.
        runit = width / 16;
        baseline = width / 8;

        switch (mWaterMarkRectType) {
        case 1:
            // 左上角
            mWaterMarkRect.left = runit;
            mWaterMarkRect.top = runit;
            mWaterMarkRect.right = mWaterMarkRect.bottom = baseline + runit;
            break;
        case 2:
            // 右上角
            mWaterMarkRect.left = m_frameWidth - runit - baseline;
            mWaterMarkRect.top = runit;
            mWaterMarkRect.right = m_frameWidth - runit;
            mWaterMarkRect.bottom = runit + baseline;
            break;
        case 3:
            // 左下角
            mWaterMarkRect.left = runit;
            mWaterMarkRect.top = m_frameHeight - runit - baseline;
            mWaterMarkRect.right = baseline + runit;
            mWaterMarkRect.bottom = m_frameHeight - runit;
            break;
        case 4:
            // 右下角
            mWaterMarkRect.left = m_frameWidth - runit - baseline;
            mWaterMarkRect.top = m_frameHeight - runit - baseline;
            mWaterMarkRect.right = m_frameWidth - runit;
            mWaterMarkRect.bottom = m_frameHeight - runit;
            break;
        case 5:
            // 中心
            mWaterMarkRect.left = (m_frameWidth - baseline) / 2;
            mWaterMarkRect.top = (m_frameHeight - baseline) / 2;
            mWaterMarkRect.right = mWaterMarkRect.left + baseline;
            mWaterMarkRect.bottom = mWaterMarkRect.top + baseline;
            break;
        default:
            mWaterMarkRect.left = runit;
            mWaterMarkRect.top = runit;
            mWaterMarkRect.right = mWaterMarkRect.bottom = baseline + runit;
            break;
        }
    }

    /**
     * Converts the current rectangle into the shared vertex array and pushes the bitmap and
     * vertices to the manager. It returns early while no watermark has been set.
     */
    private void calcWaterMarkVertices()
    {
        if (mWaterMarkRect == null)
            return;

        Rect myrect = new Rect();
        myrect.left = mWaterMarkRect.left;
        myrect.right = mWaterMarkRect.right;
        myrect.top = mWaterMarkRect.top;
        myrect.bottom = mWaterMarkRect.bottom;
        squareVertices(myrect);

        // 创建后置镜头对应的水印位置
        mCameraManager.setWaterMark(mWaterMarkBitmap);
        // The same array object is passed every time and is rewritten in place by each
        // recalculation.
        mCameraManager.setWaterMarkVertices(squareVertices);
    }

    // ///////LOGO相关/////////////////////////////
    // //////////////////////////////////
    public void setWaterMarkLogo(Bitmap bitmap, int rectype)
    {
        // Computed once from the current frame size. Unlike the watermark, the logo is not
        // recomputed when the display mode or facing changes.
        Rect myrect = calcWaterMarkPostionLogo(rectype);
        calcWaterMarkVerticesLogo(bitmap, myrect);
    }

    /*
     * rectype定义 1 左上角 2 右上角 3 左下角 4 右下角 5 中间
     */
    private Rect calcWaterMarkPostionLogo(int rectype)
    {
        // Same placement rules as the watermark, but type 0 is not skipped: it falls to the
        // top-left default.
        Rect myrect = new Rect();
        int width;
        int runit;
        int baseline;

        // 按照屏幕方向和摄像头预览方向来设定视频的宽高
        if (isScreenLandScape()) {
            width = m_frameHeight;
        }
        else {
            width = m_frameWidth;
        }

        runit = width / 16;
        baseline = width / 8;

        switch (rectype) {
        case 1:
            // 左上角
            myrect.left = runit;
            myrect.top = runit;
            myrect.right = myrect.bottom = baseline + runit;
            break;
        case 2:
            // 右上角
            myrect.left = m_frameWidth - runit - baseline;
            myrect.top = runit;
            myrect.right = m_frameWidth - runit;
            myrect.bottom = runit + baseline;
            break;
        case 3:
            // 左下角
            myrect.left = runit;
            myrect.top = m_frameHeight - runit - baseline;
            myrect.right = baseline + runit;
            myrect.bottom = m_frameHeight - runit;
            break;
        case 4:
            // 右下角
            myrect.left = m_frameWidth - runit - baseline;
            myrect.top = m_frameHeight - runit - baseline;
            myrect.right = m_frameWidth - runit;
            myrect.bottom = m_frameHeight - runit;
            break;
        case 5:
            // 中心
            myrect.left = (m_frameWidth - baseline) / 2;
            myrect.top = (m_frameHeight - baseline) / 2;
            myrect.right = myrect.left + baseline;
            myrect.bottom = myrect.top + baseline;
            break;
        default:
            myrect.left = runit;
            myrect.top = runit;
            myrect.right = myrect.bottom = baseline + runit;
            break;
        }

        return myrect;
    }

    /**
     * Maps the pixel rectangle into normalized coordinates from -1 to 1, with y flipped because
     * pixel y grows downward. Slots hold bottom-left, bottom-right, top-left, then top-right.
     */
    private void calcWaterMarkVerticesLogo(Bitmap bitmap, Rect myrect)
    {
        // Example: rectangle (45,45)-(135,135) in a 720x1280 frame gives x from 45/720*2-1=-0.875
        // to -0.625, and y from 1-135/1280*2=0.789 up to 0.930.
        squareVerticesLogo[0] = (float) myrect.left / (float) m_frameWidth
                * 2.0f - 1.0f;
        squareVerticesLogo[1] = 1.0f - (float) myrect.bottom
                / (float) m_frameHeight * 2.0f;
        squareVerticesLogo[2] = (float) myrect.right / (float) m_frameWidth
                * 2.0f - 1.0f;
        squareVerticesLogo[3] = 1.0f - (float) myrect.bottom
                / (float) m_frameHeight * 2.0f;

        squareVerticesLogo[4] = (float) myrect.left / (float) m_frameWidth
                * 2.0f - 1.0f;
        squareVerticesLogo[5] = 1.0f - (float) myrect.top
                / (float) m_frameHeight * 2.0f;
        squareVerticesLogo[6] = (float) myrect.right / (float) m_frameWidth
                * 2.0f - 1.0f;
        squareVerticesLogo[7] = 1.0f - (float) myrect.top
                / (float) m_frameHeight * 2.0f;

        // A copy made with createScaledBitmap at the same size is what goes to the manager.
        Bitmap mybitmapLogo = Bitmap.createScaledBitmap(bitmap, 
                bitmap.getWidth(), bitmap.getHeight(), false);
        mCameraManager.setWaterMarkLogo(mybitmapLogo);
        mCameraManager.setWaterMarkVerticesLogo(squareVerticesLogo);
    }

    // /////////////////////////////////////////////////////
    // ////// 内部函数
    // /////////////////////////////////////////////////////
    private void squareVertices(Rect myrect)
    {
        // Same mapping and vertex order as the logo. A zero frame dimension makes the float
        // division give infinity or NaN rather than throw.
        squareVertices[0] = (float) myrect.left / (float) m_frameWidth * 2.0f - 1.0f;
        squareVertices[1] = 1.0f - (float) myrect.bottom / (float) m_frameHeight * 2.0f;
        squareVertices[2] = (float) myrect.right / (float) m_frameWidth * 2.0f - 1.0f;
        squareVertices[3] = 1.0f - (float) myrect.bottom / (float) m_frameHeight * 2.0f;

        squareVertices[4] = (float) myrect.left / (float) m_frameWidth * 2.0f - 1.0f;
        squareVertices[5] = 1.0f - (float) myrect.top / (float) m_frameHeight * 2.0f;
        squareVertices[6] = (float) myrect.right / (float) m_frameWidth * 2.0f - 1.0f;
        squareVertices[7] = 1.0f - (float) myrect.top / (float) m_frameHeight * 2.0f;
    }

    /**
     * Same as squareVertices with left and right swapped, which yields a horizontally mirrored
     * quad.
     */
    private void squareVerticesMirror(Rect myrect)
    {
        squareVertices[0] = (float) myrect.right / (float) m_frameWidth * 2.0f - 1.0f;
        squareVertices[1] = 1.0f - (float) myrect.bottom / (float) m_frameHeight * 2.0f;
        squareVertices[2] = (float) myrect.left / (float) m_frameWidth * 2.0f - 1.0f;
        squareVertices[3] = 1.0f - (float) myrect.bottom / (float) m_frameHeight * 2.0f;

        squareVertices[4] = (float) myrect.right / (float) m_frameWidth * 2.0f - 1.0f;
        squareVertices[5] = 1.0f - (float) myrect.top / (float) m_frameHeight * 2.0f;
        squareVertices[6] = (float) myrect.left / (float) m_frameWidth * 2.0f - 1.0f;
        squareVertices[7] = 1.0f - (float) myrect.top / (float) m_frameHeight * 2.0f;
    }

    /**
     * Bounds are the video size in the screen's orientation: width by height in landscape, swapped
     * in portrait. The rectangle must be non-negative and ordered, with right and bottom within
     * those bounds. Equal edges, meaning an empty rectangle, pass.
     */
    private boolean CheckDisplayRec(Rect rec)
    {
        int Myframe_Width;
        int Myframe_Height;
        // 定义出正确的录制尺寸
        Myframe_Width = mCameraConfig.getVideoWidth();
        Myframe_Height = mCameraConfig.getVideoHeight();

        if (isScreenLandScape()) {
            Myframe_Width = mCameraConfig.getVideoWidth();
            Myframe_Height = mCameraConfig.getVideoHeight();
        }
        else {
            Myframe_Width = mCameraConfig.getVideoHeight();
            Myframe_Height = mCameraConfig.getVideoWidth();
        }

        if (rec == null)
            return false;

        if (rec.left < 0 || rec.right < 0 || rec.bottom < 0 || rec.top < 0) {
            return false;
        }

        if ((rec.right < rec.left) || (rec.bottom < rec.top)) {
            return false;
        }

        // Example in landscape with 1280x720 video: (1200,600)-(1280,720) passes, but a right edge
        // of 1281 fails.
        if ((rec.right > Myframe_Width) || (rec.bottom > Myframe_Height)) {
            return false;
        }
        else {
            return true;
        }
    }
}
