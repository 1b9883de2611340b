package com.garrora.abctimesdk.utils;

import android.content.Context;

import com.garrora.abctimesdk.application.BaseApplication;

import java.io.File;

public class SDcardUtils {

    /** A path under the app's cache directory (external when present), created */
    public static String getCachePath(String sub) {
        Context context = BaseApplication.getContext();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base.getPath() + sub);
        dir.mkdirs();
        return base.getPath() + sub;
    }
}
