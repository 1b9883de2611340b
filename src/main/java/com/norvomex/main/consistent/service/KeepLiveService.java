package com.norvomex.main.consistent.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norvomex.main.consistent.AlarmPushUtil;

/**
 * 后台常驻：启动时排好本地推送的下一次检查。
 */
public class KeepLiveService extends Service {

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
