package com.norvomex.main.consistent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tapped local push notice: counts the tap, reports it and opens the app.
 */
public class DorronexPushMsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!AlarmPushUtil.MsgComeAction.equals(intent.getAction())) {
			return;
		}
		NotifyPushUtil.countClick(context);
		AlarmPushUtil.getInstance().handleNotificationClicked(context);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch != null) {
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
		}
	}
}
