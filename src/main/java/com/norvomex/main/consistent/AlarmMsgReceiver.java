package com.norvomex.main.consistent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvomex.main.util.Utils;

/**
 * Local push check: shows a due notice, fetches today's messages if needed, and schedules the next.
 */
public class AlarmMsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmPushUtil util = AlarmPushUtil.getInstance();
		int state = intent.getIntExtra("interval_state", AlarmPushUtil.NoGetTodayState);
		if (state == AlarmPushUtil.TryPopState) {
			int before = Utils.getLastOpenedPushMsgId(context);
			util.tryPopNotification(context);
			if (Utils.getLastOpenedPushMsgId(context) != before) {
				NotifyPushUtil.countShow(context);
			}
		}
		util.tryGetPushInfoByNet(context, state);
		util.tryStartPushMsgAlarm(context);
	}
}
