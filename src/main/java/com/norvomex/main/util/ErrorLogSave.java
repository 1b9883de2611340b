/*
 * Sends every error to logcat. Once init has found or created the CRASH_LOG directory, it also
 * appends a timestamped line and any stack trace to a text file there.
 */
package com.norvomex.main.util;

import com.norvomex.main.AppConst;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Error log: to logcat and, after init, appended to errorlog.txt in CRASH_LOG.
 */
public class ErrorLogSave {

    private static File logFile;

    public static void init() {
        if (AppConst.CRASH_LOG == null) {
            return;
        }
        File dir = new File(AppConst.CRASH_LOG);
        if (dir.isDirectory() || dir.mkdirs()) {
            logFile = new File(dir, "errorlog.txt");
        }
    }

    public static void logSave(String msg) {
        logSave(msg, null);
    }

    public static synchronized void logSave(String msg, Throwable t) {
        LogUtil.e("ErrorLogSave", msg + (t == null ? "" : " " + t));
        // Before init, or when the directory could not be made, only logcat receives the message.
        if (logFile == null) {
            return;
        }
        // The file is opened in append mode on each call and closed by try-with-resources; write
        // errors are dropped so file problems never reach the caller.
        try (PrintWriter out = new PrintWriter(new FileWriter(logFile, true))) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + msg);
            if (t != null) {
                t.printStackTrace(out);
            }
        } catch (Exception ignored) {
        }
    }
}
