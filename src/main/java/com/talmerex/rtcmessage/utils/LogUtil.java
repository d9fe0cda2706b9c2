/*
 * Logging wrapper over LogUtils and android.util.Log. Every message is prefixed with its tag and
 * appended to an in-memory buffer, whatever the flags say. The message is then sent to LogUtils
 * only when the matching flag is set: sDebugEnable for d and sErrorEnable for e. The static block
 * configures LogUtils when the class loads. Logging to a file under /sdcard is turned on only if
 * the log file already exists at the time initLog runs. enableDebugLog can create that file and
 * then run initLog again so that file output takes effect.
 */
package com.talmerex.rtcmessage.utils;

import android.util.Log;

import com.apkfuns.log2file.LogFileEngineFactory;
import com.apkfuns.logutils.LogUtils;
import com.talmerex.arcrtcsdk.ArcRtcSDK;

import java.io.File;
import java.io.IOException;

/**
 * 日志输出
 */

public class LogUtil {
    private static final String TAG = ArcRtcSDK.class.getSimpleName();
    public static boolean sDebugEnable = false;
    public static boolean sErrorEnable = true;
    /**
     * Grows with every d and e call, even when output is disabled, until cleanLogInfo resets it.
     */
    private static String sLogInfo = "";

    static {
        initLog();
    }

    private static void initLog() {
        LogUtils.getLogConfig()
                .configAllowLog(true)//是否输出debug日志, 全局开关，总开关
                .configTagPrefix(TAG)
                .configShowBorders(false)
                .configFormatTag("[%t]");

        boolean logToFileEnable;
        String fileName = "ArcRtcEngine_android_native.log";
        File file = new File("/sdcard/" + fileName);
        // File logging depends only on the file being present, not on sDebugEnable.
        logToFileEnable = file.exists();
        Log.d(TAG, "logToFileEnable=" + logToFileEnable);

        LogUtils.getLog2FileConfig()
                .configLog2FileEnable(logToFileEnable)
                .configLog2FileNameFormat(fileName)
                .configLog2FilePath("/sdcard/")
                .configLogFileEngine(new LogFileEngineFactory());
    }


    /**
     * The order matters: createLogFile must run before initLog, so that initLog sees the file and
     * enables file output. Passing false does not delete the file, so file output stays on if the
     * file already exists.
     */
    public static void enableDebugLog(boolean enable) {
        Log.d(TAG, "enableDebugLog0");
        sDebugEnable = enable;
        if (sDebugEnable) {
            Log.d(TAG, "enableDebugLog1");
            createLogFile();
        }
        initLog();
    }

    private static boolean isRelease() {
        return true;
    }

    /**
     * Returns true only when it creates a new file. It returns false if the file already exists or
     * creation throws IOException.
     */
    public static boolean createLogFile(){
        Log.d(TAG, "createLogFile");
        String fileName = "ArcRtcEngine_android_native.log";
        File file = new File("/sdcard/" + fileName);
        if (!file.exists()) {
            try {
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The TAG parameter hides the class constant, so the catch uses LogUtil.TAG explicitly. For
     * example, d("Net", "up") buffers and logs "<Net> - up".
     */
    public static void d(String TAG, String msg) {
        msg = "<" + TAG + "> - " + msg;
        sLogInfo += (msg + "\n");
        if (sDebugEnable) {
            try {
                LogUtils.i(msg);
            } catch (Exception e) {
                Log.e(LogUtil.TAG, "log error " + msg);
            }
        }
    }

    /**
     * An empty tag produces "<> - msg".
     */
    public static void d(String msg) {
        LogUtil.d("", msg);
    }

    /**
     * Same as d but routed through LogUtils.e and gated by sErrorEnable, which defaults to true,
     * so errors are emitted unless that flag is cleared.
     */
    public static void e(String TAG, String msg) {
        msg = "<" + TAG + "> - " + msg;
        sLogInfo += (msg + "\n");
        if (sErrorEnable) {
            try {
                LogUtils.e(msg);
            } catch (Exception e) {
                Log.e(LogUtil.TAG, "log error " + msg);
            }
        }
    }

    /**
     * Returns everything logged since class load or the last cleanLogInfo, one message per line.
     */
    public static String getLogInfo() {
        return sLogInfo;
    }

    public static void cleanLogInfo() {
        sLogInfo = "";
    }
}
