/*
 * Copies the bundled ArcPlugin.ini asset into the app's files directory, rewriting the default
 * package name to the running app's own. It also loads the engine's native libraries. Any
 * IOException during the copy is printed and swallowed, so the caller gets no failure signal.
 */
package com.talmerex.arcrtcsdk.helper;

import android.content.Context;
import android.content.res.AssetManager;

import com.talmerex.rtcmessage.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class LibraryHelper {
	
	private static final String TAG = LibraryHelper.class.getSimpleName();

	public static final String FROM_FILE_NAME = "ArcPlugin.ini";
	public static final String TO_FILE_NAME = FROM_FILE_NAME;

	public static final String DEFAULT_PACKAGE_NAME = "com.talmerex.acsconnect";
	/**
	 * 拷贝ArcPlugin.ini文件到应用files目录
	 */
	public static void copyPluginIni(Context context) {
		try {
			AssetManager assetManager = context.getAssets();
			InputStream in = assetManager.open(FROM_FILE_NAME);
			String content;
			try {
				content = inputStreamToString(in);
			} finally {
				in.close();
			}
			LogUtil.d(TAG, "PackageName=" + context.getPackageName());
			// replace rewrites every occurrence of the default package name, not only the first.
			content = content.replace(DEFAULT_PACKAGE_NAME, context.getPackageName());
			File file = makeFile(context);
			writeStringToFile(content, file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载引擎依赖的so
	 */
	public static void loadLibrary(){

		/**需要加载的依赖库*/
		System.loadLibrary("stlport_shared");
		// Libraries load in the listed order. A missing one throws UnsatisfiedLinkError, and the
		// libraries after it are not loaded.
		System.loadLibrary("mv3_rtcmessagejni");
		System.loadLibrary("mv3_platform");
		System.loadLibrary("mv3_common");
		System.loadLibrary("communication");
		System.loadLibrary("mv3_camera");
		System.loadLibrary("mv3_mediarecorder");
		System.loadLibrary("mv3_mediarecorderjni");
		System.loadLibrary("mv3_mediapublisher");
		System.loadLibrary("mv3_rtcmediarecorderjni");
		System.loadLibrary("mv3_cameravideowriter");
	}
	
	private static String inputStreamToString(InputStream ins) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int ch = 0;
		// Reads one byte at a time up to end of stream. It then decodes with the platform default
		// charset, the same one getBytes uses when writing.
		while ((ch = ins.read()) != -1) {
			baos.write(ch);
		}
		return baos.toString();
	}

	private static String getCurAppDir(Context ctx) {
		String str = ctx.getFilesDir().getAbsolutePath();
		if (!str.endsWith("/")) {
			str = str + "/";
		} 
		return  str;
	}

	private static File makeFile(Context av) throws IOException {
		String curPath = getCurAppDir(av);

		File file = new File(curPath);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				return null;
			}
		}

		String i = curPath + TO_FILE_NAME;

		File f = new File(i);
		// The old copy is deleted and an empty file created, so the seek to f.length() in
		// writeStringToFile lands at offset 0 and the content replaces the file rather than
		// appending.
		if (f.exists()) {
			f.delete();
		}

		f.createNewFile();

		LogUtil.d(TAG, "file=" + curPath);
		return  f;

	}
	
	private static void writeStringToFile(String str, File f) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(f, "rwd");
		raf.seek(f.length());
		raf.write(str.getBytes());
		raf.close();
	}
}
