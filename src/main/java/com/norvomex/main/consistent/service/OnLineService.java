package com.norvomex.main.consistent.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norvomex.main.consistent.AlarmPushUtil;

/**
 * Stays in the background and schedules the next local push check when started.
 */
public class OnLineService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AlarmPushUtil.getInstance().tryStartPushMsgAlarm(this);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
