/*
 * Appends lines to a log file, echoing each one to logcat. Callers go open, then i, then close, as
 * FileLoger does for each line. A failed open leaves writer null, so i still logs to logcat but
 * writes nothing to the file.
 */
package com.cytato.liveclass.utils;

import android.util.Log;

import com.garrora.abctimesdk.utils.SDcardUtils;

import java.io.FileWriter;

/**
 * Appends to "log" + suffix + ".txt" under the cache directory /liveclass/.
 */
public class LogImpl implements ILogger {

    private final String suffix;
    private FileWriter writer;

    public LogImpl(String suffix) {
        this.suffix = suffix;
    }

    public void open() {
        try {
            // true opens the file in append mode, so earlier lines are kept.
            writer = new FileWriter(SDcardUtils.getCachePath("/liveclass/") + "log" + suffix + ".txt", true);
        } catch (Exception e) {
            writer = null;
        }
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        if (writer != null) {
            try {
                // Each line is the time in milliseconds, then the tag and the message.
                writer.write(System.currentTimeMillis() + " " + tag + ": " + msg + "\n");
            } catch (Exception ignored) {
            }
        }
    }

    public void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (Exception ignored) {
            }
            // Nulling writer makes a second close do nothing and lets open be called again.
            writer = null;
        }
    }
}
