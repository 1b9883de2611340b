/*
 * Formats a millisecond timestamp given as a decimal string with a fixed pattern in the default
 * time zone, with Locale.CHINA fixing the symbols. A non-numeric string makes Long.parseLong throw
 * NumberFormatException to the caller.
 */
package com.norvomex.main.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond timestamps given as strings.
 */
public class TimeUtils {

    private static String format(String pattern, String millis) {
        // A new SimpleDateFormat is made per call because one instance is not thread-safe to
        // share.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    public static String stampToDate_hm(String millis) {
        return format("HH:mm", millis);
    }

    public static String stampToDate_mdhm(String millis) {
        return format("MM月dd日 HH:mm", millis);
    }

    public static String stampToDate_ymd(String millis) {
        return format("yyyy年MM月dd日", millis);
    }

    /** month:day:hour:minute, all numbers */
    public static String stampToPreheatDate_mdhm(String millis) {
        return format("MM:dd:HH:mm", millis);
    }
}
