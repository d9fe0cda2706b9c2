// Stands in for logutils' file engine (com.apkfuns.log2file.LogFileEngineFactory): appends each log line to the log file.
package com.apkfuns.log2file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogFileEngineFactory {

    public void writeToFile(File logFile, String line) {
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
