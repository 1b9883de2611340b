/*
 * Reads the device model name and the Android release string from Build.
 */
package com.garrora.abctimesdk.utils;

import android.os.Build;

public class DeviceUtils {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
