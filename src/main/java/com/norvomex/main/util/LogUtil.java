/*
 * Gates debug and info logging behind two static flags, where either flag enables them, while
 * error logging always reaches the system log. String.valueOf turns a null message into "null".
 */
package com.norvomex.main.util;

import android.util.Log;

/**
 * Log switches: DEBUG picks the test hosts, LOG_DEBUG turns logging on.
 */
public class LogUtil {

    public static boolean DEBUG = false;
    public static boolean LOG_DEBUG = false;

    public static void d(String tag, String msg) {
        if (LOG_DEBUG || DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LOG_DEBUG || DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
