/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat), which is not served. A plain stand-in:
 * it keeps nothing and sends nothing; events are only written to the log.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

	private static final String TAG = "StatService";

	public static void onEvent(Context context, String eventId, String label, int acc) {
		Log.d(TAG, "event " + eventId + " " + label + " " + acc);
	}

	public static void onEventStart(Context context, String eventId, String label) {
		Log.d(TAG, "start " + eventId + " " + label);
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		Log.d(TAG, "end " + eventId + " " + label);
	}

	public static void onEventDuration(Context context, String eventId, String label, long milliseconds) {
		Log.d(TAG, "duration " + eventId + " " + label + " " + milliseconds);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setSessionTimeOut(int seconds) {
	}

	public static void setLogSenderDelayed(int seconds) {
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
	}
}
