/*
 * Two helpers for log collection: the current local time formatted to the second, and a device id
 * taken from ANDROID_ID.
 */
package cn.galvetor.fltv.logcollect;

import android.content.Context;
import android.provider.Settings;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogCollectorUtility {

    public static String getCurrentTime() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Device id: ANDROID_ID, or "unknown" */
    public static String getMid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id and an empty id both become unknown.
        return id == null || id.isEmpty() ? "unknown" : id;
    }
}
