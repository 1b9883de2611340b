package com.norvomex.main.consistent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvomex.main.util.Utils;

/**
 * 本地推送的定时检查：到点时试着弹出通知、按需取今天的消息，然后排下一次。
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
