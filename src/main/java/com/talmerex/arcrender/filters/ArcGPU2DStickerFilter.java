/*
 * Applies a face-tracked 2D sticker engine to an input texture and then draws the result through
 * the base filter's shader pass. The three setters each store their value and then retry init,
 * which builds the engine only once a context, template path and nonzero width and height are all
 * present. A resolution, rotation or facing change after a successful init rebuilds the engine
 * under a lock that draw also holds, so draw never uses an engine that is being replaced. Face
 * data must be supplied through setFaceInfoAndStatus before draw outputs anything.
 */
package com.talmerex.arcrender.filters;

import android.content.Context;
import android.util.Log;

import com.arcsoft.livebroadcast.ArcSpotlightFaceInfo;
import com.arcsoft.livebroadcast.ArcSpotlightFaceStatus;
import com.arcsoft.livebroadcast.ArcSpotlightSticker;

public class ArcGPU2DStickerFilter extends ArcGPUBaseFilter {

    private ArcSpotlightSticker mArcSpotlightSticker = null;

    private ArcSpotlightFaceInfo mArcSpotlightFaceInfo = null;

    private ArcSpotlightFaceStatus mArcSpotlightFaceStatus = null;

    private String m2DStkResourcePath = null;

    private Context mContext = null;

    private int mImageWidth = 0;
    private int mImageHeight = 0;
    private int mImageRotate = 0;
    private boolean mbIsCameraFacingFront = true;

    /**
     * Guards the sticker reference against draw and resetSticker running at the same time.
     */
    private Object mResetSyncObject = new Object();

    /**
     * Does nothing until every prerequisite is set. The template is applied whatever initialize
     * returns, and only a zero result sets the flag, so later setter calls keep retrying while it
     * is false.
     */
    private void init() {
        if (m2DStkResourcePath != null && mImageWidth != 0 && mImageHeight != 0 && mContext != null) {
            Log.i("ArcFilter", "mArcSpotlightSticker mImageWidth = " + mImageWidth +
                    ", mImageHeight = " + mImageHeight + ",mImageRotate = " + mImageRotate +
                    ", mbIsCameraFacingFront = " + mbIsCameraFacingFront);
            mArcSpotlightSticker = new ArcSpotlightSticker(mContext);
            int initResult = mArcSpotlightSticker.initialize(mImageWidth,
                    mImageHeight, mbIsCameraFacingFront, mImageRotate);

            mArcSpotlightSticker.setStickerTemplate(m2DStkResourcePath);

            if (initResult == 0) {
                mbIsInitialized = true;
            } else {
                mbIsInitialized = false;
            }
        }
    }

    public ArcGPU2DStickerFilter(ProgramTextureType programTextureType) {
            super(programTextureType,
                    "uniform mat4 uMVPMatrix;\n" +
                            "attribute vec4 aPosition;\n" +
                            "attribute vec4 aTextureCoord;\n" +
                            "varying vec2 vTextureCoord;\n" +
                            "void main() {\n" +
                            "    gl_Position = uMVPMatrix * aPosition;\n" +
                            "    vTextureCoord = (aTextureCoord).xy;\n" +
                            "}\n",
                    "precision mediump float;\n" +
                            "varying vec2 vTextureCoord;\n" +
                            "uniform sampler2D sTexture;\n" +
                            "void main() {\n" +
                            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                            "}\n");
    }

    /**
     * Once initialized, a new context is stored but used only when the engine is next rebuilt.
     */
    public void setContext(Context context) {
        mContext = context;
        if (!mbIsInitialized) {
            init();
        }
    }

    /**
     * Once initialized, a new path is stored but takes effect only on the next rebuild, for
     * example after a resolution change.
     */
    public void set2DStickerResPath(String resPaths) {
        m2DStkResourcePath = resPaths;
        if (!mbIsInitialized) {
            init();
        }
    }

    /**
     * Swapping makes width the longer side, so 720x1280 and 1280x720 both become 1280x720. A
     * rotation-only device change therefore does not count as a new size.
     */
    public void setTextureResolution(int width, int height,
                                     int imageRotate, boolean bIsCameraFacingFront) {
        // keep width as the longer side
        if (width <= height) {
            int temp = height;
            height = width;
            width = temp;
        }

        // The comparison must run before the fields are overwritten below.
        boolean bSticker2DNeedReset = (width != mImageWidth || height != mImageHeight ||
                imageRotate != mImageRotate || bIsCameraFacingFront != mbIsCameraFacingFront);

        mImageWidth = width;
        mImageHeight = height;
        mImageRotate = imageRotate;
        mbIsCameraFacingFront = bIsCameraFacingFront;

        // An engine that was never built has nothing to reset, so that case falls through to the
        // init call below.
        if (mbIsInitialized && bSticker2DNeedReset) {
            resetSticker();
        }

        if (!mbIsInitialized) {
            init();
        }

    }

    public void setFaceInfoAndStatus(ArcSpotlightFaceInfo arcSpotlightFaceInfo,
                                     ArcSpotlightFaceStatus arcSpotlightFaceStatus) {
        mArcSpotlightFaceInfo = arcSpotlightFaceInfo;
        mArcSpotlightFaceStatus = arcSpotlightFaceStatus;
    }

    /**
     * Falls back to the unmodified input texture and the caller's size when the engine is missing
     * or when process or render returns nonzero.
     */
    @Override
    public int draw(int texture, float[] matrix, float width, float height) {
        // Returns -1 with nothing drawn until face info and status have both been set.
        if ((mArcSpotlightFaceInfo == null) || (mArcSpotlightFaceStatus == null)) {
            return -1;
        }

        synchronized (mResetSyncObject) {
            if (mArcSpotlightSticker != null) {
                int processResult = mArcSpotlightSticker.process(mArcSpotlightFaceInfo, mArcSpotlightFaceStatus);

                if (processResult == 0) {
                    int[] outputTextureID = new int[1];
                    int renderResult = mArcSpotlightSticker.renderRenderWithTexture(texture, mImageWidth,
                            mImageHeight, true, 180, outputTextureID, null);
                    if (renderResult == 0) {
                        // Replaces the input with the engine's output texture, sized to the stored
                        // image dimensions.
                        texture = outputTextureID[0];
                        width = mImageWidth;
                        height = mImageHeight;
                    }
                }
            }
        }

        return super.draw(texture, matrix, width, height);
    }

    /**
     * Clearing the flag lets a later setter call build a fresh engine.
     */
    @Override
    public void release() {
        if (mArcSpotlightSticker != null) {
            mArcSpotlightSticker.uninitialize();
            mArcSpotlightSticker = null;
        }
        mbIsInitialized = false;
        super.release();
    }

    /**
     * Holding the lock makes draw wait until the old engine is uninitialized and init has run with
     * the new dimensions.
     */
    private void resetSticker() {

        synchronized (mResetSyncObject) {
            if (mArcSpotlightSticker != null) {
                mArcSpotlightSticker.uninitialize();
                mArcSpotlightSticker = null;
            }
            mbIsInitialized = false;
            init();
        }
    }

}
