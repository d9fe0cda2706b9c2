/*
 * Wraps android.util.Log behind one static threshold. Each method logs only when logLevel is at or
 * above its own level, so lowering the threshold silences the chattier methods first. The
 * threshold is process-wide state shared by every caller.
 */
package com.talmerex.live_session.util;

import android.util.Log;

public class LogUtil {
	//日志等级为输出所有日志
	private static final int LOGLEVEL_ALL = 6;
	//日志等级为Verbose
	private static final int LOGLEVEL_VERBOSE = 5;
	//日志等级为Debug
	private static final int LOGLEVEL_DEBUG = 4;
	//日志等级为Info
	private static final int LOGLEVEL_INFO = 3;
	//日志等级为Warning
	private static final int LOGLEVEL_WARNING = 2;
	//日志等级为Error
	private static final int LOGLEVEL_ERROR = 1;
	//日志等级为关闭所有日志
	private static final int LOGLEVEL_NO = 0;
	//默认为输出所有日志
	private static int logLevel = LOGLEVEL_ALL;

	public static void e(String tag, String msg) {
		// For example, after setLoglevel(2) only e and w print, and with 0 nothing prints.
		if (logLevel >= LOGLEVEL_ERROR) {
			Log.e(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (logLevel >= LOGLEVEL_DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (logLevel >= LOGLEVEL_WARNING) {
			Log.w(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (logLevel >= LOGLEVEL_VERBOSE) {
			Log.v(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (logLevel >= LOGLEVEL_INFO) {
			Log.i(tag, msg);
		}
	}

	/**
	 * 设置日志级别
	 *
	 * @param Loglevel 日志等级
     */
	public static void setLoglevel(int Loglevel){
		// Any int is accepted: values above 6 act like ALL and negative values act like NO.
		logLevel = Loglevel;
	}
}
