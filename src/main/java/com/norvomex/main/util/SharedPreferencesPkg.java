/*
 * Wraps one private SharedPreferences file picked by name, with getters that fix the defaults and
 * putters that save through apply. getInstance makes a new wrapper on every call, and the
 * application context keeps the wrapper from holding an activity.
 */
package com.norvomex.main.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name. Missing ints read -1, longs 0, strings null.
 */
public class SharedPreferencesPkg {

    private final SharedPreferences sp;

    public SharedPreferencesPkg(Context context, String name) {
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesPkg getInstance(Context context, String name) {
        return new SharedPreferencesPkg(context, name);
    }

    public int getInt(String key) {
        // A missing key and a stored -1 both read -1.
        return sp.getInt(key, -1);
    }

    /** The chosen train skin id */
    public int getTrain(String key) {
        return getInt(key);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
