package com.talmerex.camerarecorder_v2;

import com.talmerex.arcrender.filters.OnRenderResultListener;

/**
 * Forwards every call to the ArcRender given at construction; when that render is null, setters do
 * nothing and the add methods return -1.
 */
public class ArcFiltersControllerEx {

    private ArcRender mArcRender = null;

    /**
     * Package-private, so only code in this package can create one; a null render is accepted and
     * turns every method into a no-op.
     */
    ArcFiltersControllerEx(ArcRender arcRender) {
        mArcRender = arcRender;
    }

    /**
     * set filter enable or not
     *
     * @param enable
     */
    public void enableFilter(boolean enable) {
        // With no render, the request is dropped without any error signal; only the add methods
        // report a missing render.
        if (mArcRender != null) {
            mArcRender.enableFilter(enable);
        }
    }

    /**
     * add filter
     *
     * @param id filter id
     * @return result of the render, -1 if there is no render
     */
    public int addFilter(int id) {
        int ret = 0;

        if (mArcRender != null) {
            // Whatever the render returns is passed through unchanged.
            ret = mArcRender.addFilter(id);
        }
        else {
            ret = -1;
        }

        return ret;
    }

    /**
     * remove filter
     *
     * @param id filter id
     */
    public void removeFilter(int id) {
        // Nothing is returned, so a missing render is not reported to the caller.
        if (mArcRender != null) {
            mArcRender.removeFilter(id);
        }
    }

    /**
     * add plugin filter
     *
     * @param filter plugin filter
     * @return result of the render, -1 if there is no render
     */
    public int addPluginFilter(Object filter) {
        int ret = 0;
        if (mArcRender != null) {
            ret = mArcRender.addPluginFilter(filter);
        }
        else {
            ret = -1;
        }
        return ret;
    }

    /**
     * remove plugin filter
     *
     * @param filter plugin filter
     */
    public void removePluginFilter(Object filter) {
        if (mArcRender != null) {
            mArcRender.removePluginFilter(filter);
        }
    }

    /**
     * set OnRenderResultListener
     *
     * @param rrListener
     */
    public void setRenderResultListener(OnRenderResultListener rrListener) {
        // The render is fixed at construction, so a listener passed while it is null is never
        // registered.
        if (mArcRender != null) {
            mArcRender.setRenderResultListener(rrListener);
        }
    }

    /**
     * set white balance with red/green/blue content
     *
     * @param red
     * @param green
     * @param blue
     */
    public void setWhiteBalanceGainsWithRed(int red, int green, int blue) {
        if (mArcRender != null) {
            // Red goes through the same setRed used by setRedEffectLevel, so a later call to
            // either replaces the red value set by the other.
            mArcRender.setRed(red);
            mArcRender.setGreen(green);
            mArcRender.setBlue(blue);
        }
    }

    /**
     * set red effect level
     *
     * @param level
     */
    public void setRedEffectLevel(int level) {
        if (mArcRender != null) {
            // This is separate from setRedColorLevel, which uses a different render setter.
            mArcRender.setRed(level);
        }
    }

    /**
     * set saturation level
     *
     * @param value
     */
    public void setSaturationLevel(int value) {
        if (mArcRender != null) {
            mArcRender.setSaturation(value);
        }
    }

    /**
     * set contrast value
     *
     * @param value
     */
    public void setContrastLevel(int value) {
        if (mArcRender != null) {
            mArcRender.setContrast(value);
        }
    }

    /**
     * set exposure value
     *
     * @param value
     */
    public void setExposureExLevel(int value) {
        if (mArcRender != null) {
            mArcRender.setExposureEx(value);
        }
    }

    /**
     * set temperature value
     *
     * @param value
     */
    public void setTemperatureLevel(int value) {
        if (mArcRender != null) {
            mArcRender.setTemperature(value);
        }
    }

    /**
     * set tint value
     *
     * @param value
     */
    public void setTintLevel(int value) {
        if (mArcRender != null) {
            mArcRender.setTint(value);
        }
    }

    /**
     * set brightness value
     *
     * @param value
     */
    public void setBrightnessLevel(int value) {
        if (mArcRender != null) {
            mArcRender.setBrightness(value);
        }
    }

    /**
     * set sharpness value
     *
     * @param value
     */
    public void setSharpnessLevel(int value) {
        if (mArcRender != null) {
            mArcRender.setSharpness(value);
        }
    }

    /**
     * set red color value
     *
     * @param value
     */
    public void setRedColorLevel(int value) {
        if (mArcRender != null) {
            mArcRender.setRedColorLevel(value);
        }
    }

    /**
     * set Green color value
     *
     * @param value
     */
    public void setGreenColorLevel(int value) {
        if (mArcRender != null) {
            mArcRender.setGreenColorLevel(value);
        }
    }

    /**
     * set Blue color value
     *
     * @param value
     */
    public void setBlueColorLevel(int value) {
        if (mArcRender != null) {
            mArcRender.setBlueColorLevel(value);
        }
    }

    /**
     * set color level adjust value
     *
     * @param value
     */
    public void setColorLevelAdjust(int value) {
        if (mArcRender != null) {
            mArcRender.setColorLevelAdjust(value);
        }
    }

    /**
     * set eye scale value
     *
     * @param value
     */
    public void setEyeScale(int value) {
        if (mArcRender != null) {
            mArcRender.setEyeScale(value);
        }
    }

    /**
     * set face scale value
     *
     * @param value
     */
    public void setFaceScale(int value) {
        if (mArcRender != null) {
            mArcRender.setFaceScale(value);
        }
    }


    /**
     * set 2D sticker resource path
     *
     * @param value
     */
    public void set2DStickerResPath(String value) {
        if (mArcRender != null) {
            mArcRender.set2DStickerResPath(value);
        }
    }
}
