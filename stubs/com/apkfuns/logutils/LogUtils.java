// Stands in for com.apkfuns.logutils.LogUtils: logs through android.util.Log and, when configured, to a file.
package com.apkfuns.logutils;

import android.util.Log;

import com.apkfuns.log2file.LogFileEngineFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtils {
    private static final LogConfig logConfig = new LogConfig();
    private static final Log2FileConfig log2FileConfig = new Log2FileConfig();

    public static LogConfig getLogConfig() {
        return logConfig;
    }

    public static Log2FileConfig getLog2FileConfig() {
        return log2FileConfig;
    }

    public static void i(String msg) {
        log(Log.INFO, "I", msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, "E", msg);
    }

    private static synchronized void log(int priority, String level, String msg) {
        if (!logConfig.allowLog) {
            return;
        }
        // Only %t in the format tag becomes the thread name here; the library also expands
        // patterns such as %d and %c.
        String tag = logConfig.tagPrefix + logConfig.formatTag.replace("%t", Thread.currentThread().getName());
        Log.println(priority, tag, msg);
        if (log2FileConfig.enable && log2FileConfig.engine != null) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            log2FileConfig.engine.writeToFile(new File(log2FileConfig.path, log2FileConfig.fileName),
                    time + " " + level + "/" + tag + ": " + msg);
        }
    }

    public static class LogConfig {
        private boolean allowLog = true;
        private String tagPrefix = "";
        private String formatTag = "";

        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public LogConfig configTagPrefix(String tagPrefix) {
            this.tagPrefix = tagPrefix;
            return this;
        }

        /**
         * This stub ignores the flag and draws no borders, unlike the library, which frames each
         * message with border lines when this is on.
         */
        public LogConfig configShowBorders(boolean showBorders) {
            return this;
        }

        public LogConfig configFormatTag(String formatTag) {
            this.formatTag = formatTag;
            return this;
        }
    }

    public static class Log2FileConfig {
        private boolean enable;
        private String fileName;
        private String path;
        private LogFileEngineFactory engine;

        public Log2FileConfig configLog2FileEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public Log2FileConfig configLog2FileNameFormat(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Log2FileConfig configLog2FilePath(String path) {
            this.path = path;
            return this;
        }

        public Log2FileConfig configLogFileEngine(LogFileEngineFactory engine) {
            this.engine = engine;
            return this;
        }
    }
}
