/*
 * Holds one process-wide wrapper around the private preferences file named abctimesdk, created
 * lazily from BaseApplication.getContext() on the first getInstance call. commit writes
 * synchronously before it returns, while put uses apply, which updates memory at once and writes
 * to disk in the background.
 */
package com.garrora.abctimesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrora.abctimesdk.application.BaseApplication;

/**
 * The lesson SDK's own preferences (user, token, play position).
 */
public class SharedPreferencesUtils {

    private static SharedPreferencesUtils instance;
    private final SharedPreferences sp;

    private SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences("abctimesdk", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtils(BaseApplication.getContext());
        }
        return instance;
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    /** Written at once */
    public void commit(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void put(String key, String value) {
        // apply returns before the disk write, so a value put just before the process dies may be
        // lost; use commit when that matters.
        sp.edit().putString(key, value).apply();
    }
}
