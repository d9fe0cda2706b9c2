package com.talmerex.camerarecorder;

import com.talmerex.arcrender.filters.OnRenderResultListener;

/**
 * 滤镜操作类
 * <p> 主要功能包括：添加滤镜、移除滤镜、修改滤镜参数等
 */
public class ArcFiltersController {

    /**
     * Every public method checks this for null. When it is null, setters do nothing and the add
     * methods return -1. Nothing here reassigns it after the constructor.
     */
    private CameraManager mCameraManager = null;

    /**
     * Package-private, so only classes in this package can create a controller. A null manager is
     * accepted and turns every call into a no-op.
     */
    ArcFiltersController(CameraManager manager) {
        mCameraManager = manager;
    }

    /**
     * 启用关闭所有滤镜
     *
     * @param isEnable true:启用所有滤镜; false:关闭所有滤镜
     */
    public void enableFilter(boolean isEnable) {
        if (null != mCameraManager) {
            mCameraManager.enableFilter(isEnable);
        }
    }

    /**
     * 添加滤镜
     *
     * @param filterIndex 滤镜样式ID
     * @return 添加结果，相机管理器不存在时返回-1
     */
    public int addFilter(int filterIndex) {
        // -1 comes only from a missing manager. Any other value is the manager's result, returned
        // unchanged.
        if (null != mCameraManager) {
            return mCameraManager.addFilter(filterIndex);
        }
        return -1;
    }

    /**
     * 移除滤镜
     *
     * @param filterIndex 滤镜样式ID
     */
    public void removeFilter(int filterIndex) {
        if (null != mCameraManager) {
            mCameraManager.removeFilter(filterIndex);
        }
    }

    /**
     * 添加扩展滤镜
     *
     * @param filter 外部扩展的滤镜
     * @return 添加结果，相机管理器不存在时返回-1
     */
    public int addPluginFilter(Object filter) {
        // Same -1 rule as addFilter. The plugin filter is an untyped Object and is passed on
        // without any check here.
        if (null != mCameraManager) {
            return mCameraManager.addPluginFilter(filter);
        }
        return -1;
    }

    /**
     * 移除扩展滤镜
     */
    public void removePluginFilter(Object filter) {
        if (null != mCameraManager) {
            mCameraManager.removePluginFilter(filter);
        }
    }

    /**
     * 获取滤镜处理后的图像数据
     *
     * @param listener 滤镜处理后图像数据回调
     */
    public void setRenderResultListener(OnRenderResultListener listener) {
        if (null != mCameraManager) {
            mCameraManager.setRenderResultListener(listener);
        }
    }

    /**
     * 美白
     *
     * @param rGain 红色增益值
     * @param Ggain 绿色增益值
     * @param Bgain 蓝色增益值
     */
    public void setWhiteBalanceGainsWithRed(int rGain, int Ggain, int Bgain) {
        // The three gains are forwarded in red, green, blue order, although the manager method's
        // name mentions only red.
        if (null != mCameraManager) {
            mCameraManager.setWhiteBalanceGainsWithRed(rGain, Ggain, Bgain);
        }
    }

    /**
     * 红润效果
     *
     * @param level 红润程度
     */
    public void setRedEffectLevel(int level) {
        if (null != mCameraManager) {
            mCameraManager.setRedEffectLevel(level);
        }
    }

    /**
     * 设置饱和度
     *
     * @param saturation 饱和度
     */
    public void setSaturationLevel(int saturation) {
        // From here on the wrapper names end in Level but call manager methods without that
        // suffix. Values are forwarded without clamping.
        if (mCameraManager != null) {
            mCameraManager.setSaturation(saturation);
        }
    }

    /**
     * 设置对比度
     *
     * @param contrast 对比度
     */
    public void setContrastLevel(int contrast) {
        if (mCameraManager != null) {
            mCameraManager.setContrast(contrast);
        }
    }

    /**
     * 设置曝光
     *
     * @param exposure 曝光度
     */
    public void setExposureExLevel(int exposure) {
        if (mCameraManager != null) {
            mCameraManager.setExposureEx(exposure);
        }
    }

    /**
     * 设置色温
     *
     * @param temperature 色温值
     */
    public void setTemperatureLevel(int temperature) {
        if (mCameraManager != null) {
            mCameraManager.setTemperature(temperature);
        }
    }

    /**
     * 色彩调节：绿色和品红色之间的色彩相对平衡
     *
     * @param tint 色彩值
     */
    public void setTintLevel(int tint) {
        if (mCameraManager != null) {
            mCameraManager.setTint(tint);
        }
    }

    /**
     * 设置图像的亮度
     *
     * @param brightness 亮度值
     */
    public void setBrightnessLevel(int brightness) {
        if (mCameraManager != null) {
            mCameraManager.setBrightness(brightness);
        }
    }

    /**
     * 锐化处理
     *
     * @param sharpness 锐化参数
     */
    public void setSharpnessLevel(int sharpness) {
        if (mCameraManager != null) {
            mCameraManager.setSharpness(sharpness);
        }
    }

    /**
     * 美颜：红色调节度
     *
     * @param level 调节度
     */
    public void setRedColorLevel(int level) {
        if (mCameraManager != null) {
            mCameraManager.setRedColorLevel(level);
        }
    }

    /**
     * 美颜：绿色调节度
     *
     * @param level 调节度
     */
    public void setGreenColorLevel(int level) {
        if (mCameraManager != null) {
            mCameraManager.setGreenColorLevel(level);
        }
    }

    /**
     * 美颜：蓝色调节度
     *
     * @param level 调节度
     */
    public void setBlueColorLevel(int level) {
        if (mCameraManager != null) {
            mCameraManager.setBlueColorLevel(level);
        }
    }

    /**
     * 美颜：颜色调节度
     *
     * @param level 调节度
     */
    public void setColorLevelAdjust(int level) {
        if (mCameraManager != null) {
            mCameraManager.setColorLevelAdjust(level);
        }
    }

    /**
     * 大眼
     *
     * @param ratio 大小比例
     */
    public void setEyeScale(int ratio) {
        if (mCameraManager != null) {
            mCameraManager.setEyeScale(ratio);
        }
    }

    /**
     * 瘦脸
     *
     * @param ratio 大小比例
     */
    public void setFaceScale(int ratio) {
        if (mCameraManager != null) {
            mCameraManager.setFaceScale(ratio);
        }
    }

    /**
     * 2D贴纸显示 ：设置贴纸配置路径
     *
     * @param path 贴纸配置路径
     */
    public void set2DStickerResPath(String path) {
        // The path is forwarded as given; null or empty is not rejected here.
        if (mCameraManager != null) {
            mCameraManager.set2DStickerResPath(path);
        }
    }
}
