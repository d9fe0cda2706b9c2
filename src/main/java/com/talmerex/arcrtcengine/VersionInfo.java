package com.talmerex.arcrtcengine;

/**
 * Version info of the SDK.
 */

class VersionInfo
{
	/**
	 * Fixed constants; the getters below only return these static fields.
	 */
	static int mSDKVersion = 23008;//hex:59E0
	static int mTVersion = 0;//hex:0
	static int mPVersion = 0;//hex:0
	
	public final static int getSDKVersion()
	{
		return mSDKVersion;
	}
	
	public final static int getTransVersion()
	{
		return mTVersion;
	}
	
	public final static int getProtolVersion()
	{
		return mPVersion;
	}
}
