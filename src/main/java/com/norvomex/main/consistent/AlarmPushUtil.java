/*
 * Polls a push-message endpoint on a self-rescheduling alarm, keeps the last message as JSON, and
 * posts a system notification while that message's time window is open. tryStartPushMsgAlarm sets
 * a one-shot wake-up alarm to AlarmMsgReceiver and tags it with an interval_state.
 * tryGetPushInfoByNet fetches the message, and OnGetPushInfoOK parses it into the shared msgVo,
 * stores the JSON and the fetch day, pops the notification if needed and then schedules the next
 * alarm. msgVo is shared by all checks. When it is null, resetMsgVo reloads it lazily from the
 * stored JSON. handleNotificationClicked reports the last popped message id.
 */
package com.norvomex.main.consistent;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.util.Log;

import com.norvomex.main.AppConst;
import com.norvomex.main.Norvomex;
import com.norvomex.main.net.NetHandler;
import com.norvomex.main.net.NetPost;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.Calendar;
import java.util.HashMap;

//state, 1无弹窗，无今日数据; 2试图弹窗，无今日数据; 3无弹窗，有今日数据;
//popstate 1 无今日数据，10m标准调用服务。
//popstate 2 试图弹窗，18s标准调用服务。
//popstate 3 无弹窗，有今日数据，1h标准调用服务。


public class AlarmPushUtil {
	/**
	 * Holds the current message and is null until a response is parsed or the stored JSON is
	 * restored. Once it is set, resetMsgVo keeps it, and only a new network response replaces it.
	 */
	private AlarmMsgVo msgVo = null;
	/**
	 * Given in minutes: startPushMsgAlarm multiplies it to 1000*60*10 = 600000 ms.
	 */
	private static final int NoGetTodayInterval = 10;
	private static final int AfterGetTodayInterval = 60;
	/**
	 * Given in minutes: 1000*60*0.3 gives 18000 ms, which is 18 seconds.
	 */
	private static final float TryPopInterval = (float) 0.3;
	private static  AlarmPushUtil _instance;
	/**
	 * Creates the instance on the first call, so msgVo is shared by every caller, including the
	 * response handler, which calls getInstance() again.
	 */
	public static AlarmPushUtil getInstance(){
		if(_instance == null){
			_instance = new AlarmPushUtil();
		}
		return _instance;
	}
	/**
	 * These values travel as the "interval_state" extra on the alarm intent. Only TryPopState
	 * changes what tryGetPushInfoByNet does.
	 */
	public static final int NoGetTodayState = 1;
	public static final int TryPopState = 2;
	public static final int AfterGetTodayState = 3;


	
	
	private AlarmPushUtil(){}
	
	public static String MsgComeAction = "com.norvomex.main.PUSH_MSG_COME";
	/**
	 * Makes no request when CheckNet reports 0. In TryPopState it also skips the fetch when a
	 * message was already fetched today. Exceptions are logged and swallowed.
	 */
	public void tryGetPushInfoByNet(Context mcontext,int state){
		try {
			if(CheckNet.checkNet(mcontext) == 0)return;
			if(state == TryPopState && hasGetInfoToday(mcontext))return;
			getPushInfoByNet(mcontext);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("tryGetPushInfoByNet ", "xiaobanlongalarm tryGetPushInfoByNet error");
		}
	}
	public void getPushInfoByNet(Context mcontext){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deviceid", Utils.getDeviceId(mcontext));
		params.put("udid", Utils.getAndroidId(mcontext));
		params.put("version", getVersionName(mcontext));
		params.put("device", "1");
		new NetPost().start(mcontext, 
        		"http://push.example/lpush/getNotifyMsg.php",
                params, new OnGetPushInfoOK(mcontext));
	}
	
	
	public void sendStatics(Context mcontext){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("deviceid", Utils.getDeviceId(mcontext));
		params.put("udid", Utils.getAndroidId(mcontext));
		params.put("version", getVersionName(mcontext));
		params.put("device", "1");
		// Reports the id that popNotification saved, not msgVo.msgId, so the value sent is the
		// last message actually shown.
		params.put("msg_id", String.valueOf(Utils.getLastOpenedPushMsgId(mcontext)));
		new NetPost().start(mcontext, 
        		"http://push.example/lpush/openMsg.php",
                params, null);
	}
	
	public void tryPopNotification(Context mcontext){
		try {
			popNotification(mcontext);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("tryPopNotification ", "xiaobanlongalarm tryPopNotification error");
		}
	}
	private void popNotification(Context mcontext){
		if(! canPop(mcontext))return;
		Log.e("xiaobanlongalarm ", "xiaobanlongalarm come2 "+msgVo.msgId);
		// Saves the id before posting, so every later needPop sees it as already shown and refuses
		// this message again.
		Utils.setLastOpenedPushMsgId(mcontext, msgVo.msgId);
		
		Log.e("AlarmMsgReceiver", "AlarmMsgReceiver for xiaobanlongalarm");
        NotificationManager mgr = (NotificationManager) mcontext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
	    // A fixed ID means each new message replaces the previous notification instead of adding
	    // another one.
	    int ID = 10;
	    Intent notificationIntent = new Intent(mcontext,  DorronexPushMsgReceiver.class);
	    notificationIntent.setAction(MsgComeAction);
	    PendingIntent contentIntent = PendingIntent.getBroadcast(mcontext, (int) (Math.random()*100), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT );
	    
	    Notification.Builder builder = new Notification.Builder(mcontext);
	    builder.setContentTitle(msgVo.title);
	    builder.setContentText(msgVo.content);
	    builder.setSmallIcon(R.drawable.icon);
	    builder.setContentIntent(contentIntent);
	    Notification notifysys = builder.build();
	    // The first post uses fixed ID 10 with no sound. The repost below uses the same ID,
	    // so it replaces this one.
	    mgr.notify(ID,notifysys);
		
	    // post the same notification again, with sound and auto-cancel
	    notifysys.defaults=Notification.DEFAULT_SOUND;
	    notifysys.flags |= Notification.FLAG_AUTO_CANCEL;
	    mgr.notify(ID,notifysys);
	    
	}
	
	/**
	 * Returns false when there is no stored message, when the id is -1 or 0, or when the id equals
	 * the last one shown.
	 */
	private boolean needPop(Context mcontext){
		Log.e("xiaobanlongalarm ", "xiaobanlongalarm needPop1 ");
		if(! resetMsgVo(mcontext))return false;
		if(msgVo == null || msgVo.msgId == -1 || msgVo.msgId == 0 ||
		   msgVo.msgId == Utils.getLastOpenedPushMsgId(mcontext))
			return false;
		return true;
	}
	private boolean needCheckPop(Context mcontext){
		if(! needPop(mcontext))return false;
		int curtime = (int) (System.currentTimeMillis()/1000);
		// Uses strict bounds: with start 1000 and end 2000, a curtime of 1000 gives false here,
		// while canPop accepts 1000 because its bounds are inclusive.
		if(curtime <= msgVo.startTimeInSecond || curtime >= msgVo.endTimeInSecond){
			return false;
		}
		return true;
	}
	
	private boolean canPop(Context mcontext){
		if(! needPop(mcontext))return false;
		Log.e("xiaobanlongalarm ", "xiaobanlongalarm canPop1 ");
		int curtime = (int) (System.currentTimeMillis()/1000);
		if(curtime < msgVo.startTimeInSecond || curtime > msgVo.endTimeInSecond){
			return false;
		}
		Log.e("xiaobanlongalarm ", "xiaobanlongalarm canPop2 ");
		// With more than 1200 s (20 minutes) left, the pop needs a network, the app not running
		// and the screen on. Example: with end 5000 and curtime 3700, 1300 s remain, so the checks
		// apply. At curtime 3900 only 1100 s remain, so it pops even with the screen off.
		if((msgVo.endTimeInSecond-curtime) > 1200){
			//判断网络
			if(CheckNet.checkNet(mcontext) == 0) return false;
			//判断上课
			if (AppConst.isXblRunning){
				Log.e("xiaobanlongalarm ", "xiaobanlongalarm isXblRunning ");
				return false;
			}
			//判断屏幕
			if (!isScreenOn(mcontext)) {
				return false;
			}
		}
		Log.e("xiaobanlongalarm ", "xiaobanlongalarm canPop3 ");
		
		return true;
	}
	private boolean isScreenOn(Context mcontext) {
		PowerManager pm = (PowerManager)mcontext.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}
	
	private boolean resetMsgVo(Context mcontext){
		if(msgVo == null){
			String jsdata = Utils.getLastPushJsData(mcontext);
			// Returns false, and leaves msgVo null, when the stored string is empty or "null" or
			// fails to parse.
			if(jsdata == null || jsdata.equals("") || jsdata.equals("null"))return false;
			AlarmMsgVo vo = new AlarmMsgVo();
			if(! vo.parse(jsdata))return false;
			msgVo = vo;
		}
		return true;
	}
	
	private String getVersionName(Context mcontext) {
		String versionname;
        // 读取版本名称
        try {
            PackageInfo info;
            synchronized (Norvomex.class) { /* 加锁 */
                info = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0);
            }
            versionname = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns "0" when the package lookup fails, so the request still carries a version
            // field.
            versionname = "0";
        }
		return versionname;
	}
	

	public void tryStartPushMsgAlarm(Context mcontext){
		try {
			startPushMsgAlarm(mcontext);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("tryStartPushMsgAlarm ", "xiaobanlongalarm tryStartPushMsgAlarm error");
		}
	}
	
	private void startPushMsgAlarm(Context mcontext){
		if(! Utils.getNeedLocalPush(mcontext)){
			return;
		}
		AlarmManager alarm = (AlarmManager) mcontext.getSystemService(Context.ALARM_SERVICE);
        Intent msAlIntent = new Intent(mcontext, AlarmMsgReceiver.class);
		Log.e("AlarmMsgReceiver", "xiaobanlongalarm mainxiaobanlong start sendtime "+Calendar.getInstance().getTime().getMinutes());

        int state,checkInterval;
		// Example: a message whose window is open but not yet shown gives TryPopState with 18 s.
		// Otherwise, not fetched today gives 10 minutes. Otherwise the wait is one hour.
		if(needCheckPop(mcontext)){
			checkInterval = (int) (1000*60*TryPopInterval);
			state = TryPopState;
		}else if(! hasGetInfoToday(mcontext)){
			checkInterval = 1000*60*NoGetTodayInterval;
 			state = NoGetTodayState;
			Log.e("AlarmMsgReceiver", "xiaobanlongalarm mainxiaobanlong checkInterval2 " + checkInterval);
		}else{
			checkInterval = 1000*3600;
 			state = AfterGetTodayState;
			Log.e("AlarmMsgReceiver", "xiaobanlongalarm mainxiaobanlong checkInterval1 " + checkInterval);
		}
		msAlIntent.putExtra("interval_state",state);
        // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending alarm of this kind,
        // so only the newest schedule fires.
        PendingIntent msPendingIntent = PendingIntent.getBroadcast(mcontext, 1,
        		msAlIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + checkInterval, msPendingIntent);
	}

	private boolean hasGetInfoToday(Context mcontext){
		int lastday = Utils.getLastPushInfoDay(mcontext);
		int today = Utils.getDayFrom1970();
		if(lastday != today) return false;
		else return true;
	}
	
	private class OnGetPushInfoOK implements NetHandler{
		Context mcontext;
		public OnGetPushInfoOK(Context context){
			this.mcontext = context;
		}
		@Override
		public void handle(int resCode, String strBuf) {
			Log.e("xiaobanlongalarm ", "xiaobanlongalarm nethandle ");
			switch (resCode) {
			// Handles only code 101. Any other code leaves msgVo as it was and schedules no new
			// alarm from here.
			case 101 :
				if(strBuf == null || strBuf.equals("") || strBuf.equals("null") || strBuf.equals("err")){
					return;
				}
				
				Log.e("xiaobanlongalarm ", "xiaobanlongalarm nethandle jsData "+strBuf);
				AlarmMsgVo vo = new AlarmMsgVo();
				if(! vo.parse(strBuf))return;
				msgVo = vo;
				
				Utils.setLastPushJsData(mcontext,strBuf);
				// Saving today's day index makes hasGetInfoToday true, so a TryPopState alarm
				// skips further fetches today.
				Utils.setLastPushInfoDay(mcontext, Utils.getDayFrom1970());
	            
	            if(needPop(mcontext)){
	            	getInstance().tryPopNotification(mcontext);
	            }
	            // Rescheduling runs after the pop. If the pop went ahead, needPop is now false and
	            // the day was just saved, so the next wait is one hour. If canPop refused inside
	            // the window, the 18-second retry is chosen.
	            getInstance().tryStartPushMsgAlarm(mcontext);
				break;
			}
		}
	}
	
	public void handleNotificationClicked(Context mcontext){

	    // Restores msgVo from storage first, because the click may arrive after the process
	    // restarted. It returns without reporting when nothing is stored.
	    if(! resetMsgVo(mcontext))return;
        getInstance().sendStatics(mcontext);
	}
}
