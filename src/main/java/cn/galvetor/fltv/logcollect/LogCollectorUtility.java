package cn.galvetor.fltv.logcollect;

import android.content.Context;
import android.provider.Settings;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogCollectorUtility {

	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** 设备标识：ANDROID_ID，取不到时为 unknown */
	public static String getMid(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null || id.isEmpty() ? "unknown" : id;
	}
}
