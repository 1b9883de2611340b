package com.norvomex.main.consistent;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvomex.main.net.LogReport;

/**
 * 本地推送的统计（弹出和点击次数，启动时上报后清零）和立即取推送消息。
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

	/** 不等定时，马上取一次今天的本地推送消息 */
	public static void sendLocpushRequest(Context context) {
		AlarmPushUtil.getInstance().tryGetPushInfoByNet(context, AlarmPushUtil.NoGetTodayState);
	}
}
