/*
 * Wraps a face-driven sticker engine around a pass-through textured-quad shader. The engine is
 * built lazily by init only once a resource path, nonzero dimensions and a context are all
 * present, and each setter retries init while the inherited mbIsInitialized flag is false. Each
 * frame, the face info and status given to setFaceInfoAndStatus feed process and
 * renderRenderWithTexture in draw, whose output texture replaces the input before the base class
 * draws. A later change of size, rotation or facing rebuilds the engine under mResetSyncObject,
 * the lock draw holds while using it.
 */
package com.talmerex.camerarecorder.filters;

import android.content.Context;
import android.util.Log;

import com.arcsoft.livebroadcast.ArcSpotlightFaceInfo;
import com.arcsoft.livebroadcast.ArcSpotlightFaceStatus;
import com.arcsoft.livebroadcast.ArcSpotlightSticker;

public class ArcGPU2DStickerFilter extends ArcGPUBaseFilter
{
    private ArcSpotlightSticker mArcSpotlightSticker = null;
    private ArcSpotlightFaceInfo mArcSpotlightFaceInfo = null;
    private ArcSpotlightFaceStatus mArcSpotlightFaceStatus = null;

    private String m2DStkResourcePath = null;

    private Context mContext = null;
    private int mImageWidth = 0;
    private int mImageHeight = 0;
    private int mImageRotate = 0;
    private boolean mbIsCameraFacingFront = true;

    private Object mResetSyncObject = new Object();

    /**
     * The vertex shader applies uMVPMatrix and the fragment shader samples sTexture unchanged, so
     * the base draw shows whichever texture it is given as-is.
     */
    public ArcGPU2DStickerFilter(ProgramTextureType texType)
    {
        super(
                texType,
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
                "}\n"
        );
    }

    private void init()
    {
        // Returns silently until all four inputs are set, so callers may supply them in any order.
        if(m2DStkResourcePath == null || mImageWidth == 0 || mImageHeight == 0 || mContext == null)
            return;

        Log.i("ArcFilter", "mArcSpotlightSticker mImageWidth = " + mImageWidth
                + ", mImageHeight = " + mImageHeight + ",mImageRotate = " + mImageRotate
                + ", mbIsCameraFacingFront = " + mbIsCameraFacingFront);
        try
        {
            // Uninitializes any previous engine before building a new one.
            if(mArcSpotlightSticker != null)
                mArcSpotlightSticker.uninitialize();
            mArcSpotlightSticker = new ArcSpotlightSticker(mContext);
            int afrRet = mArcSpotlightSticker.initialize(mImageWidth, mImageHeight, mbIsCameraFacingFront, mImageRotate);
            // The template is set whatever initialize returned; a nonzero result leaves the flag
            // false, so the next setter call builds the engine again.
            mArcSpotlightSticker.setStickerTemplate(m2DStkResourcePath);
            if(afrRet == 0)
                mbIsInitialized = true;
            else
                mbIsInitialized = false;
        }
        catch (NoClassDefFoundError e)
        {
            e.printStackTrace();
            mArcSpotlightSticker = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            mArcSpotlightSticker = null;
        }
    }

    public void setContext(Context context)
    {
        mContext = context;

        if(!mbIsInitialized)
            init();
    }

    public void set2DStickerResPath(String resPath)
    {
        m2DStkResourcePath = resPath;

        if(!mbIsInitialized)
        {
            init();
        }
        else
        {
            // Once initialized, a new path is applied to the existing engine without rebuilding
            // it.
            if(mArcSpotlightSticker != null)
                mArcSpotlightSticker.setStickerTemplate(m2DStkResourcePath);
        }
    }

    public void setTextureResolution(int width, int height, int rotate, boolean mbIsCameraFacingFront)
    {
        // keep width as the longer side
        if(width <= height)
        {
            int temp = width;
            width = height;
            height = temp;
        }

        // Compared after the swap, so 720x1280 and 1280x720 with the same rotation and facing
        // count as no change.
        boolean bResetSticker = false;
        if(width != mImageWidth || height != mImageHeight ||
                rotate != mImageRotate || mbIsCameraFacingFront != this.mbIsCameraFacingFront)
            bResetSticker = true;

        mImageWidth = width;
        mImageHeight = height;
        mImageRotate = rotate;
        this.mbIsCameraFacingFront = mbIsCameraFacingFront;

        // resetSticker calls init itself; if that fails, the check below tries init a second time.
        if(mbIsInitialized && bResetSticker)
            resetSticker();

        if(!mbIsInitialized)
            init();
    }

    public void setFaceInfoAndStatus(ArcSpotlightFaceInfo arcSpotlightFaceInfo, ArcSpotlightFaceStatus arcSpotlightFaceStatus)
    {
        mArcSpotlightFaceInfo = arcSpotlightFaceInfo;
        mArcSpotlightFaceStatus = arcSpotlightFaceStatus;
    }

    @Override
    public int draw(int tex_id, float texMatrix[], float aspect_ratio, float crop_ratio)
    {
        // Returns -1 without calling the base draw, so nothing is drawn for this frame.
        if(mArcSpotlightFaceInfo == null || mArcSpotlightFaceStatus == null)
            return -1;
        if(mArcSpotlightSticker == null)
            return -1;

        synchronized (mResetSyncObject)
        {
            // Checked again under the lock because resetSticker may clear the field between the
            // first check and taking the lock.
            if(mArcSpotlightSticker == null)
                return -1;
            int iRet = mArcSpotlightSticker.process(mArcSpotlightFaceInfo, mArcSpotlightFaceStatus);
            if(iRet == 0)
            {
                int outTexture[] = new int[1];
                // If process or rendering fails, the original tex_id and ratios reach the base
                // draw unchanged.
                iRet = mArcSpotlightSticker.renderRenderWithTexture(tex_id, mImageWidth, mImageHeight, true, 180, outTexture, null);
                // draw the sticker-rendered texture instead of the input one
                if(iRet == 0)
                {
                    tex_id = outTexture[0];
                    aspect_ratio = 180.0f;
                    crop_ratio = 180.0f;
                }
            }
        }

        return super.draw(tex_id, texMatrix, aspect_ratio, crop_ratio);
    }

    @Override
    public void release()
    {
        // Clearing the flag lets a later setter call run init again.
        if(mArcSpotlightSticker != null)
        {
            mArcSpotlightSticker.uninitialize();
            mArcSpotlightSticker = null;
        }
        mbIsInitialized = false;

        super.release();
    }

    private void resetSticker()
    {
        // Same lock as draw, so draw cannot use the engine while it is torn down and rebuilt here.
        synchronized (mResetSyncObject)
        {
            if(mArcSpotlightSticker != null)
            {
                mArcSpotlightSticker.uninitialize();
                mArcSpotlightSticker = null;
            }
            mbIsInitialized = false;

            init();
        }
    }
}
