/*
 * Keeps two counters in a private preferences file, one for notices shown and one for notices
 * tapped. countShow and countClick each add one, and the report methods post one log entry per
 * counted event and then reset that counter to zero. sendLocpushRequest hands an immediate fetch
 * to AlarmPushUtil.
 */
package com.norvomex.main.consistent;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvomex.main.net.LogReport;

/**
 * Local push stats (shown and tapped counts, reported and cleared at start) and fetching messages now.
 */
public class NotifyPushUtil {

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences("local_push", Context.MODE_PRIVATE);
	}

	private static void count(Context context, String key) {
		SharedPreferences sp = prefs(context);
		sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
	}

	private static void report(Context context, String key) {
		SharedPreferences sp = prefs(context);
		int n = sp.getInt(key, 0);
		// Example: a stored count of 3 posts three separate entries, each with the key as the
		// event name, and then stores 0.
		for (int i = 0; i < n; i++) {
			LogReport.post("2", key, 0L);
		}
		sp.edit().putInt(key, 0).apply();
	}

	static void countShow(Context context) {
		count(context, "notify_show");
	}

	static void countClick(Context context) {
		count(context, "notify_click");
	}

	public static void reportNotifyShowTj(Context context) {
		report(context, "notify_show");
	}

	public static void reportNotifyClickTj(Context context) {
		report(context, "notify_click");
	}

	/** Fetches today's local push messages now */
	public static void sendLocpushRequest(Context context) {
		AlarmPushUtil.getInstance().tryGetPushInfoByNet(context, AlarmPushUtil.NoGetTodayState);
	}
}
