/*
 * Acts as a transparent launcher and watchdog for entering a live class. After creation it waits
 * 500 ms and asks LiveClassHelper to enter, shows a loading dialog on the first resume, and arms a
 * 10 second timeout message that tears down the classroom and closes if entry stalls. The first
 * pause before finish() is taken as a successful entry: the timeout is dropped and a Timer sends a
 * watch heartbeat and refreshes class data every minute. The next resume reports the session
 * status, quits watching and finishes, while the failure broadcasts close it without a toast.
 */
package com.norvomex.main.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.Toast;

import com.garrora.abctimesdk.impl.LiveRoom;
import com.norvomex.main.AppConst;
import com.norvomex.main.Norvomex;
import com.norvomex.main.model.Service;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.LiveClassHelper;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.NetRequestState;
import com.dorronex.xbltv.R;

import java.util.Timer;
import java.util.TimerTask;

public class TransLiveClass extends Activity implements Handler.Callback {

    private static final int MSG_ENTERLIVE_TIMEOUT = 1001;

    private static final long ENTER_LIVE_TIME = 10000L;

    /**
     * Set on the first onResume; a later onResume with it already set means the user has come back
     * and the activity should close.
     */
    private boolean enterLiveFlag = false;
    /**
     * Set by the first finish(); it blocks repeat finishes, the delayed entry call and the
     * heartbeat setup in onPause.
     */
    private boolean callFinishMethod = false;

    /**
     * True once a pause before finish() has been seen; stopLive and the dialog dismiss listener
     * only close the activity while it is still false.
     */
    private boolean enterLiveSuccess = false;

    public Handler mainHandler;

    private Timer watchBeatTimer;

    /**
     * Cleared by the failure broadcasts so stopLive closes without the toast and without reporting
     * a status.
     */
    private boolean needToastFlag = true;

    private boolean isDestroyed = false;

    private NetRequestState enterClassDialog;

    /**
     * Sent as 1 with the first heartbeat and as 0 with every later one; it is written from the
     * Timer thread.
     */
    private int firstTime = 1;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("XBLTV_LIVE", "action : " + action);
            // Both failure actions are handled the same way.
            if (action.equals("RECEIVE_WATCH_FULLFAIL"))
            {
                needToastFlag = false;
                stopLive();
            }
            else if(action.equals("RECEIVE_LEAP_ENVSET_ERROR"))
            {
                needToastFlag = false;
                stopLive();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color 0 is fully transparent, so the screen underneath stays visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.translive);
        mainHandler = new Handler(this);
        LocalBroadcast.getLocalBroadcast().registerReceivers(new String[] { "RECEIVE_WATCH_FULLFAIL", "RECEIVE_LEAP_ENVSET_ERROR" }, broadcastReceiver);
        AppConst.isWatchSuccess = false;
        // The entry call is skipped if the activity has finished or been destroyed during the 500
        // ms delay.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callFinishMethod || isDestroyed)
                    return;
                LiveClassHelper.enter(TransLiveClass.this);
            }
        }, 500);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on this screen closes it.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        Norvomex.transSignal(1000);
        // Cancelling the heartbeat timer here stops further requests once the activity is gone.
        if (watchBeatTimer != null)
            watchBeatTimer.cancel();
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void finish() {
        if (callFinishMethod)
            return;
        callFinishMethod = true;
        super.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only this timeout message is ever sent to the handler; on it the classroom is destroyed
        // and stopLive closes the activity as a failed entry.
        if (msg.what == MSG_ENTERLIVE_TIMEOUT)// 进入直播间超时
        {
            LogUtil.d("XBLTV_LIVE", "MSG_ENTERLIVE_TIMEOUT--->");
            LiveRoom.destoryClassroom();// 要退出
            stopLive();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("XBLTV_LIVE", "onPause--->callFinishMethod:" + callFinishMethod);
        // A pause before finish() is treated as the live room having taken over the screen.
        if (!callFinishMethod) {
            Utils.setThisWeek(this);
            Norvomex.pauseCocosActivity();
            enterLiveSuccess = true;
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    dismissLoadingAnimation();
                }
            }, 3000);
            mainHandler.removeMessages(MSG_ENTERLIVE_TIMEOUT);
            watchBeatTimer = new Timer();
            RequestUtil.getCourseDivideClasses(this, Service.channelId, Service.lessonId, Service.lineId);
            // First run after 1 second, then every 60 seconds on the Timer's own thread, until
            // onDestroy cancels it.
            watchBeatTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    RequestUtil.watchBeat(TransLiveClass.this,firstTime);
                    firstTime = 0;
                    RequestUtil.getCourseDivideClasses(TransLiveClass.this, Service.channelId, Service.lessonId,Service.lineId);
                }
            }, 1000, 60 * 1000);
        }
    }

    private void checkLiveStatus() {
        // Status is 1 by default and 3 while the current time is still before
        // Service.currentCourseEndtime; the end time passed to the report is in seconds.
        int liveStatus = 1;
        try {
            if (System.currentTimeMillis() < Service.currentCourseEndtime) {
                liveStatus = 3;
            }
        } catch (Exception e) {
        }
        LogReport.statLive(Service.channelId, Service.lessonId, liveStatus, Service.startLiveTime, System.currentTimeMillis() / 1000);
        RequestUtil.quitWatch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the second resume the user has returned, so the session is reported only if it was
        // entered, and the activity closes either way.
        if (enterLiveFlag) {
            LogUtil.d("XBLTV_LIVE", "onResume finish--->enterLiveSuccess:" + enterLiveSuccess);
            dismissLoadingAnimation();
            mainHandler.removeMessages(MSG_ENTERLIVE_TIMEOUT);
            if (enterLiveSuccess) {
                AppConst.isWatchSuccess = true;
                checkLiveStatus();
            }
            finish();
        }
        else {
            LogUtil.d("XBLTV_LIVE", "onResume enter--->");
            enterLiveFlag = true;
            showLoadingAnimation();
        }
    }

    private void stopLive() {
        // Locks on the class object, so calls are serialized across all instances.
        synchronized (TransLiveClass.class) {
            dismissLoadingAnimation();
            mainHandler.removeMessages(MSG_ENTERLIVE_TIMEOUT);
            // Does nothing once entry has succeeded; otherwise it closes, and shows the toast and
            // reports status only when no failure broadcast has cleared needToastFlag.
            if (!enterLiveSuccess) {
                if (needToastFlag) {
                    Toast.makeText(this, "网络不给力啊，请稍后再试~", Toast.LENGTH_LONG).show();
                    AppConst.isWatchSuccess = false;
                    checkLiveStatus();
                }
                finish();
            }
        }
    }

    public void showLoadingAnimation() {
        if (enterClassDialog == null) {
            enterClassDialog = new NetRequestState(this);
            // Any dismissal before entry succeeds closes the activity.
            enterClassDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mainHandler.removeMessages(MSG_ENTERLIVE_TIMEOUT);
                    if (!enterLiveSuccess) {
                        finish();
                    }
                }
            });
        }
        if (!enterClassDialog.isShowing()) {
            enterClassDialog.show();
        }
        if (mainHandler == null) {
            mainHandler = new Handler(this);
        }
        // Each call arms a new 10 second timeout; earlier pending ones are not removed here.
        mainHandler.sendEmptyMessageDelayed(MSG_ENTERLIVE_TIMEOUT, ENTER_LIVE_TIME);
    }

    public void dismissLoadingAnimation() {
        // Skipped once finishing or destroyed, so the dialog of a closing activity is left alone.
        if (isDestroyed || isFinishing())
            return;
        if (enterClassDialog != null && enterClassDialog.isShowing()) {
            mainHandler.removeMessages(MSG_ENTERLIVE_TIMEOUT);
            enterClassDialog.dismiss();
        }
    }
}
