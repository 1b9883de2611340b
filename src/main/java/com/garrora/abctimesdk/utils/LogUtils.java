package com.garrora.abctimesdk.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Lesson SDK log: d/i follow setDebugEnable, e always logs.
 */
public class LogUtils {

    private static final String TAG = "abctimesdk";
    private static boolean debug = false;

    public static void setDebugEnable(boolean enable) {
        debug = enable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Copies a scoring log to /com.garrora.abctimesdk/audiolog/ in the cache directory as name;
     * deleteSource removes the original. Returns the new path (also when the original is missing),
     * or the original path if copying fails.
     */
    public static String saveAudioLogFile2SDcard(String sourcePath, String name, boolean deleteSource) {
        File dir = new File(SDcardUtils.getCachePath("/com.garrora.abctimesdk/audiolog/"));
        dir.mkdirs();
        File target = new File(dir, name);
        if (sourcePath == null) {
            return target.getPath();
        }
        File source = new File(sourcePath);
        if (source.isFile()) {
            try (FileInputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                e(TAG, "saveAudioLogFile2SDcard " + e);
                return sourcePath;
            }
            if (deleteSource) {
                source.delete();
            }
        }
        return target.getPath();
    }
}
