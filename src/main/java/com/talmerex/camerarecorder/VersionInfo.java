/*
 * Holds a static version number, 0 until assigned, returned by getVersion.
 */
package com.talmerex.camerarecorder;

class VersionInfo {
	static int mVersion;

	public static final int getVersion() {
		return mVersion;
	}
}
