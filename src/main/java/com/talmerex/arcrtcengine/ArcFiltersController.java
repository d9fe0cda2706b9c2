/*
 * Thin facade over an ArcRender: each call is forwarded only when a renderer was supplied. With a
 * null renderer the setters do nothing and both add methods return -1. Otherwise the return values
 * come straight from the renderer.
 */
package com.talmerex.arcrtcengine;

import com.talmerex.arcrender.ArcRender;
import com.talmerex.arcrender.filters.OnRenderResultListener;

public class ArcFiltersController {
	private ArcRender mArcRender = null;
	
	ArcFiltersController(ArcRender arcRender){
		this.mArcRender = arcRender;
	}
	
	public void enableFilter(boolean enable){
		if(null != mArcRender) {
			mArcRender.enableFilter(enable);
		}
	}
	
	/**
	 * Returns -1 when there is no renderer; otherwise the value is whatever the renderer's
	 * addFilter returns.
	 */
	public int addFilter(int index) {
		int ret = -1;
		if(null != mArcRender) {
			ret = mArcRender.addFilter(index);
		}		
		return ret;
	}
	
	public void removeFilter(int handle){
		if(null != mArcRender) {
			mArcRender.removeFilter(handle);
		}
	}
	
	/**
	 * Same -1 rule as addFilter when there is no renderer.
	 */
	public int addPluginFilter(Object object) {
		int ret = -1;
		if(null != mArcRender) {
			ret = mArcRender.addPluginFilter(object);
		}
		return ret;
	}
	
	public void removePluginFilter(Object object) {
		if(null != mArcRender) {
			mArcRender.removePluginFilter(object);
		}
	}
	
	public void setRenderResultListener(OnRenderResultListener listener) {
		if(null != mArcRender) {
			mArcRender.setRenderResultListener(listener);
		}
	}
	
	/**
	 * Sets red, green and blue in that order. The red value goes through the same setRed as
	 * setRedEffectLevel, so the later of the two calls wins.
	 */
	public void setWhiteBalanceGainsWithRed(int red, int green, int blue) {
		if(null != mArcRender) {
			if(null != mArcRender)
			{
				mArcRender.setRed(red);
				mArcRender.setGreen(green);
				mArcRender.setBlue(blue);
			}
		}
	}
	
	/**
	 * Shares setRed with setWhiteBalanceGainsWithRed, so each overwrites the other's red value.
	 */
	public void setRedEffectLevel(int red) {
		if(null != mArcRender) {
			mArcRender.setRed(red);
		}
	}
	
	public void setSaturationLevel(int level) {
		if(null != mArcRender) {
			mArcRender.setSaturation(level);
		}
	}
	
	public void setContrastLevel(int level) {
		if(null != mArcRender) {
			mArcRender.setContrast(level);
		}
	}
	
	public void setExposureExLevel(int level) {
		if(null != mArcRender) {
			mArcRender.setExposureEx(level);
		}
	}
	
	
	public void setTemperatureLevel(int level) {
		if(null != mArcRender) {
			mArcRender.setTemperature(level);
		}
	}
	
	public void setTintLevel(int level) {
		if(null != mArcRender) {
			mArcRender.setTint(level);
		}
	}
	
	public void setBrightnessLevel(int level) {
		if(null != mArcRender) {
			mArcRender.setBrightness(level);
		}
	}
	
	public void setSharpnessLevel(int level) {
		if(null != mArcRender) {
			mArcRender.setSharpness(level);
		}
	}

	public void setRedColorLevel(int level) {
		if(null != mArcRender) {
			mArcRender.setRedColorLevel(level);
		}
	}

	public void setGreenColorLevel(int level) {
		if(null != mArcRender) {
			mArcRender.setGreenColorLevel(level);
		}
	}

	public void setBlueColorLevel(int level) {
		if(null != mArcRender) {
			mArcRender.setBlueColorLevel(level);
		}
	}

	public void setColorLevelAdjust(int adjust) {
		if(null != mArcRender) {
			mArcRender.setColorLevelAdjust(adjust);
		}
	}

	public void setEyeScale(int scale) {
		if(null != mArcRender) {
			mArcRender.setEyeScale(scale);
		}
	}

	public void setFaceScale(int scale) {
		if(null != mArcRender) {
			mArcRender.setFaceScale(scale);
		}
	}

	public void set2DStickerResPath(String strResPath) {
		if(null != mArcRender) {
			mArcRender.set2DStickerResPath(strResPath);
		}
	}

}
