package com.garrora.abctimesdk.utils;

import android.content.Context;

import com.garrora.abctimesdk.application.BaseApplication;

import java.io.File;

public class SDcardUtils {

	/** 应用缓存目录（有外部存储时用外部的）下的子路径，目录会建好 */
	public static String getCachePath(String sub) {
		Context context = BaseApplication.getContext();
		File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		File dir = new File(base.getPath() + sub);
		dir.mkdirs();
		return base.getPath() + sub;
	}
}
