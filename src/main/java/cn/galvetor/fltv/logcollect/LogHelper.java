/*
 * Wraps Android Log so that info, debug, error and warning output happens only when the static
 * enableDefaultLog switch is on, which defaults to false. Null messages become empty strings
 * before they reach Log.
 */
package cn.galvetor.fltv.logcollect;

import android.util.Log;

public class LogHelper {
	/**
	 * Returned instead of the byte count from Log when logging is switched off.
	 */
	private static final int RETURN_NOLOG = -1;
	public static boolean enableDefaultLog = false;
	
	public static int i(String tag, String msg) {
		String realMsg = (msg == null ? "" : msg);
		if (!enableDefaultLog) {
			return RETURN_NOLOG;
		}
		return Log.i(tag, realMsg);
	}
	
	public static int d(String tag, String msg) {
		String realMsg = (msg == null ? "" : msg);
		if (!enableDefaultLog) {
			return RETURN_NOLOG;
		}
		return Log.d(tag, realMsg);
	}
	
	public static int e(String tag, String msg) {
		String realMsg = (msg == null ? "" : msg);
		if (!enableDefaultLog) {
			return RETURN_NOLOG;
		}
		return Log.e(tag, realMsg);
	}
	
	public static int w(String tag, String msg) {
		String realMsg = (msg == null ? "" : msg);
		if (!enableDefaultLog) {
			return RETURN_NOLOG;
		}
		return Log.w(tag, realMsg);
	}
}
