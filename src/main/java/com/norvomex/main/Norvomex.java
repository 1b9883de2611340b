/*
 * Hosts the native game view and connects it to the Java side of the app: Java code reaches native
 * code through static `native` methods posted to the GL thread by `execOnGLThread` or
 * `runOnGLThread`, and native-facing entry points hop to the UI thread through `execOnUiThread` or
 * `runOnUiThread` before starting activities or dialogs. `onCreate` staggers start-up work on
 * `mainHandler`: the course-list push after 0.5 s, push setup after 4 s, the version check after 5
 * s and the baby-data upload after 10 s. The same handler drives timed states through message
 * codes: an enter-class timeout, a repeating watch heartbeat and a loading-dialog timeout. Leaving
 * the app through screen-off, phone-state or home/recent-apps events arms a 3-minute alarm that
 * ends the process. A resume after more than 3 minutes in the background relaunches the app. The
 * static `instance` is shared state: every static helper does nothing when it is null.
 */
package com.norvomex.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.garrora.abctimesdk.impl.LiveRoom;
import com.norvomex.main.activity.TeacherActivity;
import com.norvomex.main.activity.bunch_planting.BunchPlantingActivity;
import com.norvomex.main.activity.bunch_planting.VideoPlayActivity;
import com.norvomex.main.activity.cardbag.ShoppingWebview;
import com.norvomex.main.activity.live.CountDownActivity;
import com.norvomex.main.activity.live.LivePreheatActivity;
import com.norvomex.main.activity.live.LivingActivity;
import com.norvomex.main.activity.live.WebViewActivity;
import com.norvomex.main.activity.live.view.CommonDialog;
import com.norvomex.main.activity.login.LoginChooseActivity;
import com.norvomex.main.activity.login.view.RegisterDialog;
import com.norvomex.main.activity.rank.RankRootActivity;
import com.norvomex.main.activity.preheat.PreheatActivity;
import com.norvomex.main.activity.preheat.WXDialog;
import com.norvomex.main.activity.Changetrain;
import com.norvomex.main.activity.user_center.UserCenterActivity;
import com.norvomex.main.consistent.AlarmPushUtil;
import com.norvomex.main.consistent.NotifyPushUtil;
import com.norvomex.main.consistent.service.KeepLiveService;
import com.norvomex.main.consistent.service.MyJobService;
import com.norvomex.main.consistent.service.OnLineService;
import com.norvomex.main.model.AudioPlayer;
import com.norvomex.main.model.ContentVo;
import com.norvomex.main.model.Service;
import com.norvomex.main.model.VersionData;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.net.NetHandler;
import com.norvomex.main.net.NetPost;
import com.norvomex.main.util.AudioPlayerController;
import com.norvomex.main.util.BgsoundService;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.DownloadUtil;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.JavaUtil;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.NetworkChangeReceiver;
import com.norvomex.main.util.OkhttpRequest;
import com.norvomex.main.util.PopwinUtil;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.SoundPool;
import com.norvomex.main.util.SoundUtil;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.norvomex.main.util.UtilsRecord;
import com.norvomex.main.widgit.NetRequestState;
import com.norvomex.main.widgit.VersionInfoView;
import com.norvomex.main.activity.cardbag.Cardbag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Subscription;

/**
 * Acts as its own `Handler.Callback`, so every message sent through `mainHandler` ends up in
 * `handleMessage` on the main thread.
 */
public class Norvomex extends Cocos2dxActivity implements Handler.Callback {
    private static final String TAG = "Norvomex";
    /**
     * Set in `onCreate` and cleared in `killProcessArbitrary`. The static helpers test it for null
     * so that calls from native code after teardown are dropped rather than crashing.
     */
    public static Norvomex instance;
    private static Context mContext;
    /**
     * Gates only the heartbeat request in message 1002. Even when it is false, the heartbeat loop
     * keeps rescheduling itself and keeps refreshing class divisions.
     */
    public static boolean isupdateBeat;
    private BaseApplication mBaseApplication = BaseApplication.INSTANCE;
    /**
     * Opens a 5-second window in `onKeyBackPressed`. A second back press while it is true ends the
     * process.
     */
    private boolean hasPressKeyBackOnece = false;

    private boolean isPlayFirstInstall = false;
    /**
     * When true, the next `onPause` pauses only the activity and leaves the native engine running.
     * `pauseCocosActivity` or `SoundEndRunnable` later consumes the flag and performs the full
     * engine pause.
     */
    private boolean onlyPauseActivity = false;
    private boolean isKeyBackPressed = false;
    private boolean isMenuinfoSetOnce = false;
    /**
     * Guards against scheduling the kill alarm twice. Every path that cancels the alarm resets it
     * to false.
     */
    private boolean hasSetKillProcessAlarm = false;
    /**
     * Becomes true only once `setAllReady` has run, so the visitor-login retry in `onResume`
     * cannot fire before the app has finished loading.
     */
    private boolean alreadyShowLoginGuide = false;
    private boolean alreadyShowLoginGuideStep = false;

    public Cocos2dxGLSurfaceView glSurfaceView;
    public boolean isCocosLoaded = false;

    public Handler mainHandler;
    /**
     * One-shot flag read by `setKillProcessAlarm`. When it is set, the next arming attempt is
     * skipped and the flag is reset.
     */
    private static boolean killProcessCanceled = false;
    private AlarmManager killProcessAlarm;
    private PendingIntent killProcessPi;
    /**
     * Keys are `uid|channelId`, so the series dialog is shown at most once per user and channel
     * until `resetAppBaseinfo` clears the map.
     */
    private Map<String, Boolean> dialogFlags = null;
    /**
     * Set only when the kill alarm itself fires. `killProcessArbitrary` then relaunches the splash
     * screen if the app was in the foreground.
     */
    private boolean killProcessByalarm = false;
    private WXDialog mWXDialog;
    private boolean onForegroundState = false;
    private NetRequestState login_loading = null;
    private CommonDialog commonDialog = null;
    /**
     * Cleared by the watch-fullfail and envset-error broadcasts, so `stopLive` then skips both its
     * toast and the quit-watch report. `showEnterclassAnimation` sets it back to true.
     */
    private boolean needToastFlag = true;
    private NetRequestState enterClassDialog;
    private NetRequestState loadingDialog;

    /**
     * Is 1 only for the first heartbeat after `enterLesson`. The handler sets it to 0 after each
     * beat.
     */
    private int firstTime = 1;
    private RegisterDialog registerDialog = null;
    private MainReceiver mBroadcastReceiver;
    private NetworkChangeReceiver mNetReceiver;
    private String ID = null;
    static {
        try {
            System.loadLibrary("cocos2dcpp");
            LogUtil.d("*******", "找到了cocos2dcpp库文件＊＊＊");
        } catch (UnsatisfiedLinkError e) {
            LogUtil.e("＊＊＊找不到cocos2dcpp库文件＊＊＊", "＊＊＊找不到cocos2dcpp库文件＊＊＊");
        }
        isupdateBeat = true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Plays the start-up sound and publishes `instance` before `super.onCreate`, so both
        // happen before any code run by the superclass.
        SoundPool.play("xbltvlive.mp3");
        instance = this;
        mBaseApplication.initApp();
        super.onCreate(savedInstanceState);
        Log.d("*******" + TAG, "onCreate.........");
        mContext = this;
        AppConst.isXblRunning = true;
        AppConst.isAppAllReady = false;
        killProcessAlarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppConst.readScreenParams(this);
        // Created with `this` as the callback, so both delayed messages and posted runnables are
        // handled on the main looper.
        mainHandler = new Handler(this);
        AppConst.initialize(this);
        regBroadCast();
        registerNetworkReceiver();

        // The delays order the start-up work: the course-list push to native code at 0.5 s, push
        // setup at 4 s, the version check at 5 s and the scan and upload at 10 s.
        mainHandler.postDelayed(new SendStartRequest(), 500);
        mainHandler.postDelayed(new PushRequest(), 4000);
        mainHandler.postDelayed(new CheckVersion(), 5000);
        // The map is reset here, before `ScanAndUpload` and the fill runnable can read it.
        ContentVo.fileNumMap = new HashMap<String, Integer>();
        mainHandler.postDelayed(new ScanAndUpload(), 10 * 1000);

        StatService.setSessionTimeOut(30);
        StatService.setLogSenderDelayed(2);
        // Configures the statistics library to send logs at app start. The session timeout and
        // sender delay are passed straight through to `StatService`.
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false); // 设置启动时发送
        mBaseApplication.readBabyInfoLocal();
        // Closes the splash activity now that the main activity is being created.
        SplashActivity.exit();

        NotifyPushUtil.reportNotifyShowTj(this);
        NotifyPushUtil.reportNotifyClickTj(this);
        LogReport.statApp(true);
        getChannelInfo();
    }


    /**
     * Fetches per-channel line files. For each channel it compares the server `version` with the
     * value stored under `basechannel_<channelid>` in the BASE_CHANNEL preferences, and downloads
     * `<channelid>.txt` when the server value is newer or the file is missing.
     */
    private void getChannelInfo() {
        File file = new File(AppConst.SD + "/basechannel");
        if (!file.exists()) {
            file.mkdirs();
        }

        Map<String, String> params = new HashMap<>();
        Utils.getBaseParms(params, this);
        // The `uid` parameter is always the fixed string "14" here, not the logged-in user id.
        params.put("uid", "14");
        OkhttpRequest.getInstance().post("user/getcourseurl", params, new OkhttpRequest.OnNetCallBack() {

            @Override
            public void onFailure(String msg) {
                ErrorLogSave.logSave("getcourseurl " + msg);
            }

            @Override
            public void onSuccess(String info) {
                try {
                    JSONObject json = new JSONObject(info);
                    if (json.optInt("rc") == 0) {

                        // Walks `result.result`. If either object is absent, the resulting
                        // exception is caught below and only printed.
                        JSONArray array = json.optJSONObject("result").optJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            long webTime = array.optJSONObject(i).optLong("version");
                            int channelid = array.optJSONObject(i).optInt("channelid");
                            long localTime = SharedPreferencesPkg.getInstance(instance, "BASE_CHANNEL").getLong("basechannel_" + channelid);
                            // 服务器版本较新或本地文件不存在时重新下载
                            if (webTime > localTime || !Utils.isFileExist(AppConst.SD + "/basechannel/" + channelid + ".txt")) {
                                DownloadUtil.get().download2(array.optJSONObject(i).optString("url"), AppConst.SD + "/basechannel/" + channelid + ".txt", new DownloadUtil.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess() {
                                        // Caps the stored timestamp at the current time in
                                        // seconds. For example, with webTime 2000 and now 1500,
                                        // 1500 is stored, so 2000 > 1500 on the next run and the
                                        // file is downloaded again until the clock passes webTime.
                                        if (webTime > System.currentTimeMillis() / 1000) {
                                            SharedPreferencesPkg.getInstance(instance, "BASE_CHANNEL").putLong("basechannel_" + channelid, System.currentTimeMillis() / 1000);
                                        } else {
                                            SharedPreferencesPkg.getInstance(instance, "BASE_CHANNEL").putLong("basechannel_" + channelid, webTime);
                                        }

                                    }

                                    @Override
                                    public void onDownloading(int progress) {

                                    }

                                    @Override
                                    public void onDownloadFailed() {
                                        LogUtil.d("test", "下载线路文件失败");
                                    }
                                });
                            }

                        }
                    } else {
                        // A non-zero `rc` only shows a toast and logs the raw response; the loop
                        // is skipped.
                        ToastUtils.show("20002服务器错误");
                        ErrorLogSave.logSave("getcourseurl onSuccess " + info);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    //访客登录
    public void visitorLogin() {
        // Reuses one loading dialog for every request made from this activity.
        if (login_loading == null) {
            login_loading = new NetRequestState(this);
        }
        if (!login_loading.isShowing()) login_loading.show();
        Map<String, String> params = new HashMap<>();
        Utils.getBaseParms(params, mContext);
        OkhttpRequest.getInstance().post("session/login/visitor", params, new OkhttpRequest.OnNetCallBack() {

            @Override
            public void onFailure(String msg) {
                ErrorLogSave.logSave("visitorLogin " + msg);
                if (login_loading != null && login_loading.isShowing()) {
                    login_loading.dismiss();
                }

                // The error dialog is built once and its button ends the process, so a failed
                // visitor login always leads to exit once the user taps it.
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(mContext);
                    commonDialog.setMessage("网络异常，请检查网络后重试；客服热线：0000-00000000");
                    commonDialog.setButtonText("关闭");
                    commonDialog.closeRightTopButton();
                    commonDialog.setOnClickButtonCallBack(new CommonDialog.OnClickButtonCallBack() {
                        @Override
                        public void onClick() {
                            killProcessArbitrary();
                        }
                    });
                }
                commonDialog.show();


            }

            @Override
            public void onSuccess(String info) {
                try {
                    if (login_loading != null && login_loading.isShowing()) {
                        login_loading.dismiss();
                    }
                    JSONObject json = new JSONObject(info);
                    // Records the server tick before checking `rc`, so even a rejected response
                    // updates it.
                    AppConst.lastServerTick = json.optLong("tm");
                    if (json.optInt("rc") == 0) {
                        JSONObject uinfo = json.optJSONObject("uinfo");
                        if (uinfo != null) {
                            // A response flagged `isFirst == 1` sends the user to the login screen
                            // instead of accepting the visitor account.
                            Service.isfirst = json.optInt("isFirst");
                            if (Service.isfirst == 1) {
                                login();
                                return;
                            }

                            // Resets the loaded flag so the next `transSignal(1001)` is allowed
                            // through again after the account has switched.
                            isCocosLoaded = false;
                            Service.cleanUserInfo();
                            Service.parseAccountJson(uinfo, true, 1);
                            Service.loginSuccess();
                            LogReport.statApp(true);
                        } else {
                            login();
                        }
                    } else {
                        ErrorLogSave.logSave("visitorLogin rc!=0" + info);
                        login();
                    }

                } catch (Exception e) {
                    // Any parsing failure also falls back to the login screen, and a network-check
                    // toast is shown.
                    login();
                    ErrorLogSave.logSave("visitorLogin ", e);
                    ToastUtils.show(mContext, "请检查您的网络后重新进入试试吧");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The `intoType` extra 88 is read by the login activity, which decides the entry mode from it.
     */
    public void login() {
        Intent intent = new Intent(this, LoginChooseActivity.class);
        intent.putExtra("intoType", 88);
        startActivity(intent);
    }

    /**
     * The job service is started only on API 21 and above; the other two services start on every
     * version.
     */
    public void startServices() {
        startService(new Intent(this, OnLineService.class));
        startService(new Intent(this, KeepLiveService.class));
        Log.i("91ysdk", "version" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startService(new Intent(this, MyJobService.class));
        }


    }

    public static native void setBeamNumber(int index);

    public native static String transValueToCocos(int val1, String val2);

    private static native void closeErjiMenu();

    public static native void callDelEnd(int isFack);

    public static native void setLoadProgress(int progress);

    public static native void resetXbltoMainView(int typeID);

    /**
     * 更新消息的数量
     */
    private static native void updateMsgNum();

    private static native void setFirstInstall(boolean firstInstall);

    /**
     * 延迟发送推送请求
     *
     * @param time 隔多久发送
     */
    public static void sendPushRequest(int time) {
        if (instance != null && instance.mainHandler != null) {
            instance.mainHandler.postDelayed(new PushRequest(), time);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * The listener only logs connectivity changes. The receiver is unregistered and its listener
     * cleared in `destroyResource`.
     */
    private void registerNetworkReceiver() {
        mNetReceiver = new NetworkChangeReceiver();
        mNetReceiver.setListener(new NetworkChangeReceiver.OnNetworkChangeListener() {
            @Override
            public void onWifi() {
                LogUtil.d(TAG, "##########network onWifi");
            }

            @Override
            public void onMobile() {
                LogUtil.d(TAG, "##########network onMobile");
            }

            @Override
            public void onNoConnection() {
                LogUtil.d(TAG, "##########network onNoConnection");
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetReceiver, filter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Immersive mode is applied only when `Service.factory` is empty and the API level is
        // above 18, and only on gaining focus.
        if (hasFocus && TextUtils.isEmpty(Service.factory)) {
            // Build.VERSION_CODES.KITKAT = 19
            if (Build.VERSION.SDK_INT > 18) {
                hideSystemUI();
            }
        }
    }

    @SuppressLint("NewApi")
    private void hideSystemUI() {
        // Sticky immersive flags keep both bars hidden; a swipe shows them only briefly.
        glSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bars
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        glSurfaceView = new Cocos2dxGLSurfaceView(this);
        if (TextUtils.isEmpty(Service.factory) && Build.VERSION.SDK_INT > 18) {
            hideSystemUI();
        }
        // 创建带模板缓冲的配置
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    /**
     * Called from `onStart`, so returning to the activity within 3 minutes disarms the pending
     * kill alarm.
     */
    public void cancelKill() {
        if (hasSetKillProcessAlarm) {
            LogUtil.i("XBLTV_MAINUI", "cancel  killProcessAlarm--->1");
            killProcessAlarm.cancel(killProcessPi);
            hasSetKillProcessAlarm = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        cancelKill();
    }

    private class OnCheckVersionHandler implements NetHandler {

        /**
         * Only task 101 with non-null data is handled. Parse errors are swallowed, so a bad
         * response shows no prompt.
         */
        @Override
        public void handle(int taskid, String data) {
            if (data == null || taskid != 101) {
                return;
            }

            try {
                JSONObject json = null;
                JSONTokener jsonparse = new JSONTokener(data);
                json = (JSONObject) jsonparse.nextValue();

                String result = Utils.jsTryStr("haveversion", json);

                // Only a `haveversion` of "1" leads on to parsing `vinfo` and showing the update
                // prompt.
                if (!result.equals("1"))
                    return;

                JSONObject vinfo = json.getJSONObject("vinfo");
                VersionData mversion = new VersionData();
                mversion.setHaveversion(result);
                mversion.parseMsg(vinfo);

                // Stored globally so that message 14 can show the prompt again later from
                // `handleMessage`.
                AppConst.mVersionData = mversion;
                new VersionInfoView(Norvomex.this).showVersionPrompt(true);

            } catch (Exception e) {

            }

        }

    }

    private class CheckVersion implements Runnable {

        @Override
        public void run() {
            // Sends the app version, device, factory and HD type to the update endpoint; the reply
            // goes to `OnCheckVersionHandler` with task id 101.
            Map<String, String> params = new HashMap<String, String>();
            params.put("version", Utils.getAppVersionName(Norvomex.this));
            params.put("device", Service.device);
            params.put("factory", Service.factory);
            params.put("hdtype", String.valueOf(Service.isHd));

            NetPost poster = new NetPost();
            poster.start(Norvomex.this, Service.baseUrl + "user/updateverson", params, new OnCheckVersionHandler());
        }

    }

    /************************************
     * ScanAndUpload
     *
     * @Description 启动查找本地是否有宝宝头像或设备数据，有则进行处理
     */
    private class ScanAndUpload implements Runnable {

        @Override
        public void run() {
            // Always saves baby info to the server; the head image is uploaded only when
            // `Utils.needUploadBabyhead` reports it is needed.
            RequestUtil.saveBabyInfo2Server(Norvomex.this, false);
            if (Utils.needUploadBabyhead())
                mBaseApplication.saveBabyHead(false);
        }
    }

    private class SendStartRequest implements Runnable {

        @Override
        public void run() {
            // Pushes the course list to native code on the GL thread. If the view does not exist
            // yet, `execOnGLThread` returns false and the push is dropped.
            if (instance != null) {
                execOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        setNewCourseInfo(Service.courselistJson);
                    }
                });
            }
            // Base app info is fetched only for a logged-in user.
            if (Service.login) {
                mBaseApplication.obtainAppBaseinfo();
            }
        }
    }

    private static class PushRequest implements Runnable {
        @Override
        public void run() {
            // Skips push setup while no user id is set (uid 0). Being static, it works through
            // `instance` rather than an enclosing activity.
            if (Service.uid == 0) {
                return;
            }
            AlarmPushUtil.getInstance().tryStartPushMsgAlarm(instance);
            NotifyPushUtil.sendLocpushRequest(instance);
        }
    }

    public static native boolean isLiveNow();

    public int getIsHd() {
        return Service.isHd;
    }

    /************************************
     * cancelKillProcess
     *
     * @param noNeedToKill
     * @Description 调用该方法则回到前台不结束xibanlong
     */
    public static void cancelKillProcess(boolean noNeedToKill) {
        // Called with true before a planned trip out of the app, so the next `setKillProcessAlarm`
        // call is skipped once.
        killProcessCanceled = noNeedToKill;
    }

    /**
     * Arms a one-shot wake-up alarm that broadcasts `CLOCK_TO_KILL_PROCESS_XBLLIVE` 180000 ms (3
     * minutes) later; `MainReceiver` ends the process when it arrives. The app is marked not ready
     * and not running even when the alarm is already armed.
     */
    private void setKillProcessAlarm() {
        if (killProcessCanceled) {
            killProcessCanceled = false;
            return;
        }

        AppConst.isAppAllReady = false;
        AppConst.isXblRunning = false;


        if (!hasSetKillProcessAlarm) {
            hasSetKillProcessAlarm = true;
            Intent intent = new Intent("CLOCK_TO_KILL_PROCESS_XBLLIVE");
            killProcessPi = PendingIntent.getBroadcast(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            LogUtil.i("XBLTV_MAINUI", "setKillProcessAlarm 1");
            if (killProcessAlarm != null) {

                // The arming time is saved under `kjtime` so `onResume` can tell how long the app
                // was away even if the alarm never fires.
                SharedPreferencesPkg.getInstance(this, "user_center").putLong("kjtime", System.currentTimeMillis());
                killProcessAlarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 180000L, killProcessPi);
            }
        }

    }

    /***************************************************************
     * isNewDay
     *
     * @return boolean
     * @MethodName: isNewDay
     * @Description: 判断跨天
     ****************************************************************/
    public boolean isNewDay() {
        // Compares today's `yyyy-MM-dd` string with `Service.dateTime` and stores today's date
        // whenever it differs or is empty. It therefore returns true at most once per day for an
        // unchanged stored value.
        boolean bflag = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String currentDate = format.format(new Date());
        if (Service.dateTime == null || Service.dateTime.length() < 1) {
            bflag = true;
            mBaseApplication.setDateTime(currentDate);
        } else {
            if (!currentDate.equals(Service.dateTime)) {
                bflag = true;
                mBaseApplication.setDateTime(currentDate);
            }
        }
        return bflag;
    }

    private class FillFileGoodMapAndStartAlarm implements Runnable {
        @Override
        public void run() {

            // Starts the push alarm, then fills the file-number map.
            AlarmPushUtil.getInstance().tryStartPushMsgAlarm(Norvomex.this);
            mBaseApplication.fillFileNumMap();
        }
    }

    /**
     * Marks the next `onPause` as an activity-only pause. Static so native code can call it.
     */
    public static void setOnlyPauseActivity() {
        LogUtil.d("XBLTV_LIVE", "setOnlyPauseActivity--->");
        if (instance != null) {
            instance.onlyPauseActivity = true;
        }
    }

    /**
     * Completes a deferred engine pause, but only if the activity-only flag is still set; the flag
     * is cleared first.
     */
    public static void pauseCocosActivity() {
        LogUtil.d("XBLTV_LIVE", "pauseCocosActivity--->");
        if (instance != null && instance.onlyPauseActivity) {
            instance.onlyPauseActivity = false;
            instance.pauseCocos2dx();
        }
    }

    private void hideNavigation() {
        try {
            // Hides only the navigation bar through the window attributes. Failures are ignored.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().setAttributes(params);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        onForegroundState = false;
        // With `onlyPauseActivity` set, the superclass pauses the activity without pausing the
        // engine, letting native sound or logic finish first.
        if (onlyPauseActivity) {
            super.onPauseOnlyActivity();
        } else {
            super.onPause();
        }

        BgsoundService.stop(this);

        // For two specific factory values, leaving the app while the top task belongs neither to
        // this package nor to one fixed package name ends the process at once instead of waiting
        // for the alarm.
        if (Service.factory.equals("dushulang") || Service.factory.equals("xiaotiancai")) {
            if (!isRunningForeground() && getTopActivityName(this).indexOf("com.xtc.health") == -1) {
                Log.d("aaaaaaaaaaaaa", "1");
                killProcessArbitrary();
            }
        }

    }


    /**
     * 接口回调：服务players playTagId结束成功；
     *
     * @param playTagId
     */
    public void callBackSound(String playTagId) {

        // Native playback results come back on a Java thread, so the sound-end handling is moved
        // onto the GL thread.
        runOnGLThread(new SoundEndRunnable(playTagId));
    }

    /**
     * 开始上课
     */
    public void enterLesson() {
        // Starts the watch state: the first heartbeat is sent with `firstTime` 1, later ones with
        // 0 from message 1002 every 5 s, and the enter-class dialog closes after 3 s.
        LogUtil.d("XBLTV_LIVE", "enterLesson--->");
        Utils.setThisWeek(this);
        firstTime = 1;
        RequestUtil.getCourseDivideClasses(this, Service.channelId, Service.lessonId, Service.lineId);
        RequestUtil.watchBeat(this, firstTime);
        firstTime = 0;
        isupdateBeat = true;
        mainHandler.sendEmptyMessageDelayed(1002, 5 * 1000);
        dismissEnterclassAnimation(3 * 1000);
    }

    /**
     * 结束上课
     */
    public void leaveLesson() {
        // Stops the heartbeat loop and reports the session as watched before quitting.
        LogUtil.d("XBLTV_LIVE", "leaveLesson--->");
        mainHandler.removeMessages(1002);
        AppConst.isWatchSuccess = true;
        checkLiveStatus();
    }

    @Override
    protected void onResume() {

        // The activity-only pause flag is cleared here so a stale flag cannot affect a later
        // pause.
        onlyPauseActivity = false;
        onForegroundState = true;
        super.onResume();
        try {
            Long kjsave = SharedPreferencesPkg.getInstance(this, "user_center").getLong("kjtime");
            // 在后台超过3分钟
            if (kjsave != 0 && System.currentTimeMillis() - kjsave > 180000L) {
                //重启应用；
                Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        } catch (Throwable e) {

            e.printStackTrace();
        }
        // Cleared after each normal resume so the next resume does not compare against an old
        // arming time.
        SharedPreferencesPkg.getInstance(this, "user_center").putLong("kjtime", 0L);


        hideNavigation();
        dismissEnterclassAnimation(0);

        // Background music restarts only once `setAllReady` has marked the app ready.
        if (AppConst.isAppAllReady) {
            BgsoundService.start(this);
        }


        // Repeats the post-ready login flow on resume, but only after `setAllReady` has set the
        // matching flag. A logged-in type-2 user goes through the guide step with no signal, and a
        // visitor retries the visitor login.
        if (Service.login) {
            if (!alreadyShowLoginGuideStep) {
                return;
            } else if (Service.loginType == 2) {
                selectGuideStep(false);
            }
        } else {
            if (!alreadyShowLoginGuide) {
                return;
            }
            //访客登录
            visitorLogin();
        }

    }

    /**
     * 检查观看状态
     */
    private void checkLiveStatus() {
        // Status 3 is reported while the current time in ms is still below
        // `Service.currentCourseEndtime`; otherwise it is 1. The report also carries the live
        // start time and now in seconds.
        int resultStatus = 1;
        try {
            long now = System.currentTimeMillis();
            resultStatus = now < Service.currentCourseEndtime ? 3 : 1;
        } catch (Exception e) {
        }
        LogReport.statLive(Service.channelId, Service.lessonId, resultStatus, Service.startLiveTime, System.currentTimeMillis() / 1000);
        RequestUtil.quitWatch(this);
    }

    /**
     * leap,watch_fullfail
     */
    private void stopLive() {
        // Synchronized on the class because it can run from both the handler timeout and the
        // broadcast receiver. It always closes the enter-class dialog first.
        synchronized (Norvomex.class) {
            dismissEnterclassAnimation(0);

            if (needToastFlag) {
                Toast.makeText(this, "网络不给力啊，请稍后再试~", Toast.LENGTH_LONG).show();
                AppConst.isWatchSuccess = false;
                checkLiveStatus();
            }
        }
    }


    /************************************
     * showEnterclassAnimation
     *
     * @Description 进入课堂的动画
     */
    public void showEnterclassAnimation() {
        // Re-enables the failure toast, shows the dialog and arms message 1001 as a 10 s timeout.
        // Dismissing the dialog cancels that timeout.
        needToastFlag = true;
        if (enterClassDialog == null) {
            enterClassDialog = new NetRequestState(this);
            enterClassDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    mainHandler.removeMessages(1001);
                }
            });
        }
        if (!enterClassDialog.isShowing()) {
            enterClassDialog.show();
        }
        // Recreates the handler if it is missing so the timeout message can still be posted.
        if (mainHandler == null) {
            mainHandler = new Handler(this);
        }
        mainHandler.sendEmptyMessageDelayed(1001, 10 * 1000);
    }

    /************************************
     * dismissEnterclassAnimation
     *
     * @param delayMillis
     * @Description 移除进入课堂的动画
     */
    public void dismissEnterclassAnimation(int delayMillis) {
        // Always cancels the pending timeout. A delay of zero or less dismisses at once; otherwise
        // dismissal is posted and checked again when it runs, in case the activity has gone.
        mainHandler.removeMessages(1001);
        if (delayMillis <= 0) {
            if (!isDestroyed() && !isFinishing()) {
                if (enterClassDialog != null && enterClassDialog.isShowing()) {
                    mainHandler.removeMessages(1001);
                    enterClassDialog.dismiss();
                }
            }
        } else {
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!isDestroyed() && !isFinishing()) {
                        if (enterClassDialog != null && enterClassDialog.isShowing()) {
                            mainHandler.removeMessages(1001);
                            enterClassDialog.dismiss();
                        }
                    }
                }
            }, delayMillis);
        }
    }


    /**
     * Returns false without running anything when there is no instance or no GL view, so callers
     * can tell the runnable was dropped.
     */
    public static boolean execOnGLThread(Runnable runnable) {
        if (instance == null) return false;
        if (instance.glSurfaceView == null) return false;
        instance.runOnGLThread(runnable);
        return true;
    }

    /**
     * 声音播放完成的回调
     */
    private class SoundEndRunnable implements Runnable {
        private String myTag;

        public SoundEndRunnable(String sTag) {
            myTag = sTag;
        }

        @Override
        public void run() {
            // Notifies the sound utility first, then completes any deferred engine pause requested
            // through `setOnlyPauseActivity`.
            SoundUtil.getInstance().playSoundFinish(myTag);
            if (onlyPauseActivity) {
                onlyPauseActivity = false;
                pauseCocos2dx();
            }

        }

    }

    /**
     * Only logs; the subscription is not stored.
     */
    public void addSubscription(Subscription subscription) {
        Log.d("Norvomex", "add subscription");
    }

    /**
     * Returns the hash code of the first signing certificate of this package, or -1 if lookup or
     * indexing throws.
     */
    public int getHaHaOther2() {
        try {
            PackageInfo pi = null;
            synchronized (Norvomex.class) {
                pi = mContext.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            }

            Signature[] signs = pi.signatures;
            Signature sign = signs[0];
            LogUtil.e("Norvomex", "getHaHaOther2 + Sign code" + sign.hashCode());
            return sign.hashCode();
        } catch (Exception e) {
            return -1;
        }
    }


    /**
     * Events are sent only for positive counts; zero or negative counts are ignored.
     */
    public static void statisticsBaidu(String st1, String st2, int icount) {
        if (icount > 0) {
            StatService.onEvent(mContext, st1, st2, icount);
        }
    }

    /**
     * Also posts the event name to the app's own log report with type "2".
     */
    public static void statisticsBaidu(String st1, String st2) {
        StatService.onEvent(mContext, st1, st2, 1);
        LogReport.post("2",st2,0L);
    }

    public static void statisticsBaiduStart(String st1, String st2) {
        StatService.onEventStart(mContext, st1, st2);
    }

    public static void statisticsBaiduEnd(String st1, String st2) {
        StatService.onEventEnd(mContext, st1, st2);
    }

    public static void statisticsBaiduDuration(String st1, String st2, int time) {
        StatService.onEventDuration(mContext, st1, st2, time);
    }

    public static void startNorvomex() {
        // Uses an implicit action intent rather than a class name, so it depends on an activity
        // declaring that action.
        Norvomex.mContext.startActivity(new Intent("android.intent.action.norvomex"));
    }

    /**
     * Returns the current activity as a plain Object for native callers, or null after teardown.
     */
    public static Object help() {
        LogUtil.e("Norvomex", "help()");
        return Norvomex.instance;
    }


    public int getMessageNum() {
        return 1;
    }

    public int getIsVip() {
        return 0;
    }

    /**
     * Same lookup as `getHaHaOther2`: the first signature's hash code, or -1 on any failure.
     */
    public int getSign() {
        try {
            PackageInfo pi = null;
            synchronized (Norvomex.class) {
                pi = mContext.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            }

            Signature[] signs = pi.signatures;
            Signature sign = signs[0];
            LogUtil.e("Norvomex", "getSign + Sign code" + sign.hashCode());
            return sign.hashCode();
        } catch (Exception e) {
            return -1;
        }
    }

    public void startCheckVoice(int _contentType, String _contentId, String _text) {
    }

    public void stopCheckVoice() {
    }

    public void showENdrVipAdDialog() {
    }

    public void showQianDaoAdDialog() {
    }

    public void showVipAdDialog(String info) {
    }

    /**
     * Resets the player reached through `AppConst` (failures ignored) and then the one held by the
     * `AudioPlayerController` singleton, checking each for null.
     */
    public void pauseSound() {

        AudioPlayer sp = null;
        try {
            sp = AppConst.getAudioPlayerController().getAudioPlayer();
        } catch (Exception e) {

        }
        if (sp != null) {
            sp.resetMediaPlayer();
        }

        AudioPlayerController ap = AudioPlayerController.getInstance();
        if (ap != null) {
            AudioPlayer audioPlayer = ap.getAudioPlayer();
            if (audioPlayer != null) {
                audioPlayer.resetMediaPlayer();
            }
        }

    }

    public static native String getUnicomPaycode30();

    public static native String getMobilePaycode30();

    public static native String getUnicomPaycode12();

    public static native String getMobilePaycode12();

    public static native String getMobileAppId();

    public static native String getWeixinAppId();

    public static native String getWeixinPartnerId();

    public static native String getWeixinAppSecret();

    public static native String getAccount();

    public static native String getMobileAppKey();

    public void crushDownApp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("error unrecord", "some uncatch error from j");
                String testString = null;
                int index = testString.lastIndexOf("crush");

            }
        });
    }

    // 判断是否是来电响铃状态
    private boolean isCalling() {
        // True only while an incoming call is ringing; off-hook and idle both return false.
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING) { // 来电响铃状态
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断案件为home
     *
     * @return true, 则为home
     */
    private boolean isHome() {
        // True when the package of the top running task belongs to a home launcher. Any failure,
        // including an empty task list, returns false.
        boolean isHome = false;
        try {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> levelList = mActivityManager.getRunningTasks(1);
            isHome = getHomes().contains(levelList.get(0).topActivity.getPackageName());
        } catch (Exception e) {

        }
        return isHome;
    }

    /**
     * 获得属于桌面的应用的应用包名称
     *
     * @return 返回包含所有包名的字符串列表
     */
    private List<String> getHomes() {
        // Collects the packages of every activity that handles the MAIN/HOME intent. Errors return
        // whatever was gathered so far.
        List<String> names = new ArrayList<String>();
        try {
            PackageManager packageManager = this.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> resolveInfo = null;
            synchronized (Norvomex.class) {
                resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            }
            for (ResolveInfo ri : resolveInfo) {
                names.add(ri.activityInfo.packageName);
            }
        } catch (Exception e) {

        }
        return names;
    }

    /**
     * 设置课程启动状态 ，应用就绪后启动音乐等。
     */
    public void setAllReady() {
        // Called once the native side is ready: marks the app ready, starts music, resets the call
        // type and, unless already done, pushes the channel list. It then starts either the
        // logged-in signal path or the visitor login.
        AppConst.isAppAllReady = true;
        BgsoundService.start(this);


        try {
            AppConst.resetCallType();
            // Service.isSetNewChannel为true时防止重复调用setNewChannelInfo
            if(!Service.isSetNewChannel){
                setNewChannelInfo(Service.channellistJson);
            }

            if (Service.login) {

                // Setting these flags here lets `onResume` repeat the matching flow on later
                // resumes.
                alreadyShowLoginGuideStep = true;

                if (Service.loginType == 2) {
                    selectGuideStep(true);
                } else {
                    // The same signal is sent for logged-in users of any type; type 2 only routes
                    // it through `selectGuideStep`.
                    Norvomex.transSignal(1001);
                }
            } else {
                alreadyShowLoginGuide = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 访客
                        visitorLogin();
                    }
                });
            }

        } catch (Exception e) {

        }

    }

    /**
     * Only sends signal 1001 when asked to. The call from `onResume` passes false, so it does
     * nothing.
     */
    private void selectGuideStep(boolean bTransSig) {

        if (bTransSig) {
            Norvomex.transSignal(1001);
        }
    }

    private void regBroadCast() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new MainReceiver();
        }
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        screenFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        screenFilter.addAction(Intent.ACTION_DATE_CHANGED);
        screenFilter.addAction(Intent.ACTION_TIME_TICK);
        screenFilter.addAction(Intent.ACTION_TIME_CHANGED);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        // The priority applies to the whole filter regardless of where the call sits among the
        // `addAction` calls.
        screenFilter.setPriority(Integer.MAX_VALUE);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The kill-alarm action is registered here so `MainReceiver` handles the alarm set in
        // `setKillProcessAlarm`.
        screenFilter.addAction("CLOCK_TO_KILL_PROCESS_XBLLIVE");
        registerReceiver(mBroadcastReceiver, screenFilter);
        // Local broadcasts for the subscribe result, token result and two live-failure cases go to
        // the anonymous receiver below.
        LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{"RECEIVE_WEIXIN_SUBSCRIBE", "RECEIVE_LEAP_TOKEN", "RECEIVE_WATCH_FULLFAIL", "RECEIVE_LEAP_ENVSET_ERROR"}, broadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void runOnGLThread(Runnable runnable) {
        // Drops the runnable silently when the GL view has not been created yet, rather than
        // passing it to the superclass.
        if (glSurfaceView != null) {
            super.runOnGLThread(runnable);
        }
    }

    /**
     * These native methods are resolved from the library loaded in the static block; callers from
     * other threads go through `execOnGLThread` or `runOnGLThread`.
     */
    public static native void setNetState(int state);

    public static native void setStartConfig(String config);

    public static native void setRecommendInfo(String info);

    public static native void setUrlCallBack(String url, String content);

    public static native void setKeyValueInt(String key, int value);

    public static native void setKeyValue(String key, String value);

    public static native void startAllAnimation();

    public static native void stopAllAnimation();

    public static native void setLineCourseInfo(String info);

    public static native void setNewCourseInfo(String info);

    public static native void setNewChannelInfo(String info);

    public static native void setNewMenuInfoAll(String info);

    public static native void setNewUserBuyListInfo(String info);

    public static native void transSignalToCocos(int i, String str);

    public static native void transSignalToCocos(int i);

    public static native void enBtnTouchStat();

    public static native boolean isEnBtnOn();

    public static native void setEnBtnOn(int num);

    public native static void setVisiblesettingItemMenu();

    public native static String getPayKey();

    public static native boolean isDebugMode();

    public static native String getMd5Pre();

    public static native void getUserInfoEnd();

    public static native void downloadMenuListEnd();

    public static native void storyVipOpen(String s);

    public static native void vipBuyOpenStat();

    public static native boolean checkGetVip();

    public static native void setVipResLeftTimeSecond(int time);

    public static native void updateActivityMsgNum();

    public static native void coverThemePatchEnd(String mImgPath);

    public static native void setDelayComplete();

    public static native String strSimpleEncrypt(String simpleStr);

    public static native String strSimpleDecrypt(String decodeStr);

    public static native void playXianzhi();

    public static native void trainingPayMsg(int id, String orderId, int state);

    public static native void closeUserRegistered();

    private native void playSoundFinish2(String playTagId);

    public void startHistory(final String courseDet, final String hasWatchInfo) {
        execOnUiThread(new Runnable() {
            @Override
            public void run() {
                // `tag` 1 selects the history page in the rank activity; the course details and
                // watch info are passed on as strings.
                Intent intent = new Intent(Norvomex.instance, RankRootActivity.class);

                LogUtil.e("tag21", "courseDet = " + courseDet);
                LogUtil.e("tag21", "hasWatchInfo = " + hasWatchInfo);
                intent.putExtra("tag", 1);
                intent.putExtra("hasWatchInfo", hasWatchInfo);
                intent.putExtra("courseDet", courseDet);
                startActivity(intent);
            }
        });
    }

    public void startTeacher(final int channelId) {
        execOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogReport.post("2", "click_teacher", 0L);
                Intent intent = new Intent(Norvomex.instance, TeacherActivity.class);
                intent.putExtra("channelId", channelId);
                startActivity(intent);
            }
        });
    }

    /**
     * 入口:卡包
     */
    public void startCardPackage() {
        execOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Screen parameters are re-read before each sub-activity starts, so it sees the
                // current size.
                AppConst.readScreenParams(Norvomex.this);
                LogUtil.d("test", "Service.isfirst=" + Service.isfirst);
                StatService.onEvent(Norvomex.this, "shopping_entry", "click", 1);
                mContext.startActivity(new Intent(mContext, Cardbag.class));
                LogReport.post("2", "jzrk_main", 0L);
            }
        });
    }


    /**
     * 入口:网页
     */
    public void startToWeb(final int sort, final String url) {
        execOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only sort 1001 opens the web page (mode 3); every other value shows a
                // discontinued-feature toast.
                if (sort == 1001) {
                    //打开
                    ShoppingWebview.startActivity(mContext, 3, url);
                } else {
                    ToastUtils.show("该功能已下线");
                }

            }
        });
    }


    /**
     * 打开班级排行网页
     *
     * @param trainingid 培训id
     * @param classid    班级id
     */
    public void startToAwardWeb(final int trainingid, final int classid) {
        execOnUiThread(new Runnable() {

            @Override
            public void run() {
                LogUtil.e("tag21", "startToAwardWeb");
                // The host gets a test prefix when `LogUtil.DEBUG` is set; the training and class
                // ids go in the query.
                WebViewActivity.startActivity(instance,
                        "http://" + ((LogUtil.DEBUG) ? "test" : "") + "live.example/app/training/classranking?trainingid="
                                + trainingid + "&classid=" + classid, 0);
            }
        });
    }


    /**
     * 打开个人排行网页
     *
     * @param trainingid 培训id
     * @param classid    班级id
     */
    public void startToRankWeb(final int trainingid, final int classid) {
        execOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("tag21", "startToRankWeb");
                WebViewActivity.startActivity(instance,
                        "http://" + ((LogUtil.DEBUG) ? "test" : "") + "live.example/app/training/userranking?trainingid="
                                + trainingid + "&classid=" + classid, 0);
            }
        });
    }

    /**
     * 请求直播时间，根据时间进入预热、倒计时或直播界面
     */
    public void startLive() {
        // Asks the server for the live times and picks a screen from them. An ended live opens the
        // fans page if one is given, or else shows a toast. The dialog is dismissed on every
        // reply.
        execOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (login_loading == null) {
                    login_loading = new NetRequestState(mContext);
                }
                if (!login_loading.isShowing()) login_loading.show();

                Map<String, String> params = new HashMap<>();
                params.put("uid", "" + Service.uid);
                Utils.getBaseParms(params, mContext);
                OkhttpRequest.getInstance().post("interact/getbirthdaytime", params, new OkhttpRequest.OnNetCallBack() {
                    @Override
                    public void onFailure(String msg) {
                        if (login_loading != null && login_loading.isShowing()) {
                            login_loading.dismiss();
                        }
                        ToastUtils.show(mContext, "网络连接失败，请检查网络设置后重试");
                        ErrorLogSave.logSave("getbirthdaytime onFailure " + msg);
                    }

                    @Override
                    public void onSuccess(String info) {
                        try {
                            if (login_loading != null && login_loading.isShowing()) {
                                login_loading.dismiss();
                            }
                            JSONObject json = new JSONObject(info);
                            if (json.optInt("rc") == 0) {
                                long birthdayTime = json.optJSONObject("result").optLong("birthdayTime");
                                long preBirthdayTime = json.optJSONObject("result").optLong("preBirthdayTime");
                                long birthdayEndTime = json.optJSONObject("result").optLong("birthdayEndTime");
                                String fansPage = json.optJSONObject("result").optString("fansPage");
                                Service.fansPage = fansPage;
                                LogUtil.d("test", "fansPage=" + fansPage);
                                // A pre-live time later than the end time means the live has
                                // already ended.
                                if (preBirthdayTime > birthdayEndTime) {
                                    // 直播已结束
                                    if (fansPage != null && fansPage.length() > 0) {
                                        WebViewActivity.startActivity(instance, fansPage, 1);
                                    } else {
                                        ToastUtils.show(instance, "直播已经结束了哦，小伴龙正在准备中，稍后再来看录播吧");
                                    }
                                    return;
                                }
                                // Example: birthdayTime 10000 and preBirthdayTime 3000 give 7000,
                                // which is above 5400, so the preheat screen opens. 4000 would
                                // open the countdown, and 0 or less the live screen.
                                long time = birthdayTime - preBirthdayTime;
                                if (time > 5400) {
                                    startActivity(new Intent(instance, LivePreheatActivity.class).putExtra("time", time));
                                } else if (time > 0) {
                                    startActivity(new Intent(instance, CountDownActivity.class).putExtra("time", time));
                                } else {
                                    startActivity(new Intent(instance, LivingActivity.class));
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.show(mContext, "服务器都忙坏了，请休息一会再来看看吧");
                            ErrorLogSave.logSave("getbirthdaytime ", e);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示添加微信的二维码弹窗
     *
     * @param imgurl 二维码图片路径
     * @param wxNum  微信号
     */
    public void showAddWXAlert(final String imgurl, final String wxNum) {
        execOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checks that the QR file exists before decoding it. The dialog is created only on
                // the first call, so later calls show it again with the first call's bitmap and
                // number.
                if (new File(imgurl).exists()) {
                    final Bitmap bitmap = BitmapFactory.decodeFile(imgurl);
                    if (mWXDialog == null) {
                        mWXDialog = new WXDialog(mContext);
                        mWXDialog.setImg(bitmap);
                        mWXDialog.setOnClickButtonCallBack(new WXDialog.OnClickListener() {
                            @Override
                            public void onBtnClick() {
                                copyToClipboard(wxNum);
                            }

                            @Override
                            public void onQrcodeClick() {
                                // Saving runs on a new thread so that compressing and writing the
                                // image stays off the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveBmp2Gallery(bitmap, imgurl);
                                    }
                                }).start();
                            }
                        });
                    }
                    mWXDialog.show();
                } else {
                    ToastUtils.show("二维码文件不存在");
                }
            }
        });
    }

    public void copyToClipboard(String wxNum) {
        // Copies only a non-empty number; an empty or null one shows a toast instead.
        if (!TextUtils.isEmpty(wxNum)) {
            LogUtil.e("tag21", "复制的微信号 = " + wxNum);
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", wxNum));
            ToastUtils.show("复制微信号成功");
        } else {
            ToastUtils.show("微信号为空");
            LogUtil.e("tag21", "微信号为空");
        }
    }

    /**
     * 把图片保存到相册并通知系统扫描
     */
    public void saveBmp2Gallery(Bitmap bitmap, String picPath) {
        // Writes the bitmap as a JPEG at quality 90 to DCIM under a timestamped name. It then
        // inserts the bitmap into the media store and broadcasts a scan for the file. Any failure
        // while writing returns early with no toast.
        FileOutputStream outStream = null;
        String fileName = null;
        File file = null;
        try {
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()
                    + File.separator + "IMG_" + time + ".jpg");
            fileName = file.toString();
            outStream = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, fileName, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        mContext.sendBroadcast(intent);
        // Called from a worker thread, so the success toast is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("图片保存成功");
            }
        });
    }

    /**
     * 排行榜界面
     *
     * @param rankInfo
     */
    public void startRankList(final String rankInfo, final int isReview, final int goodId) {
        execOnUiThread(new Runnable() {

            @Override
            public void run() {
                LogReport.post("2", "startRankList", 0L);
                // `tag` 0 selects the ranking page; the review flag and goods id are passed
                // through.
                startActivity(new Intent(Norvomex.instance, RankRootActivity.class).putExtra("tag", 0).putExtra("isReview", isReview).putExtra("goodId", goodId));
            }
        });
    }

    public void setRankState() {
        execOnUiThread(new Runnable() {

            @Override
            public void run() {
                LogUtil.e("tag21", "setRankState");
                // The preferences object is created once per activity instance. The rank timestamp
                // is written on every call, under the key
                // rankTime_new_<uid>_<channelId>, for example rankTime_new_42_3.
                if (mSharedPreferencesPkg == null) {
                    mSharedPreferencesPkg = new SharedPreferencesPkg(mContext, "user_center");
                }
                mSharedPreferencesPkg.putLong("rankTime_new_" + Service.uid + "_" + Service.channelId, System.currentTimeMillis());
            }
        });
    }


    /**
     * 购买全部的回调，只重置调用类型
     *
     * @param channelId 渠道id
     * @param themeId   主题id
     */
    public void startShowBuyAllView(int channelId, String themeId, int fromTy) {
        // The runnable only resets the call type; its arguments are stored but not used when it
        // runs.
        ShowBuyAllDialog tmpT = new ShowBuyAllDialog(channelId, themeId, fromTy);
        runOnUiThread(tmpT);
    }

    private SharedPreferencesPkg mSharedPreferencesPkg;
    /**
     * Static click debounce. For example, after a click at 5000 ms, one at 5600 is ignored and one
     * at 6100 is accepted.
     */
    private static long trainClickTick = 0;

    public void startChangeTrain() {
        long now = System.currentTimeMillis();
        if (now - trainClickTick < 1000) return;
        trainClickTick = now;
        execOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppConst.readScreenParams(Norvomex.this);
                startActivity(new Intent(Norvomex.this, Changetrain.class));
                StatService.onEvent(Norvomex.this, "main_train_click", "click", 1);
            }
        });
    }


    public void startSetting() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppConst.readScreenParams(Norvomex.this);
                LogReport.post("2", "main_usercenter_click", 0L);
                // Login type 1 goes to the login chooser. Every other type refreshes coins and
                // experience and opens the user center.
                if (Service.loginType == 1) {
                    startActivity(new Intent(Norvomex.this, LoginChooseActivity.class));
                } else {
                    RequestUtil.refreshUserCoinExp(Norvomex.this);
                    startActivity(new Intent(Norvomex.this, UserCenterActivity.class));
                }
            }
        });
    }

    public void startChannel(final int channelIndex) {
        // The flag is set before the network check and cleared again if no network is found, so
        // the main scene can take another tap.
        AppConst.mainsceneItemClicked = true;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppConst.readScreenParams(Norvomex.this);
                int checkInt = CheckNet.checkNet(AppConst.getActivity());
                if (checkInt == 0) {
                    AppConst.mainsceneItemClicked = false;
                } else {
                    AppConst.isTransferScene = false;
                    mBaseApplication.setChannelId(channelIndex);
                    mBaseApplication.readCourseObtainedDate();
                    RequestUtil.refreshCustomerUrl(Norvomex.this);
                    LogReport.post("2", "click_channel_" + channelIndex, 0L);
                }
            }
        });
    }

    public void resetTransfer() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the per-channel dialog flags before requesting the channel list again.
                resetAppBaseinfo();
                RequestUtil.obtainChannelList(Norvomex.this);
            }
        });
    }

    public void setCurrentLineId(int lineIndex) {
        Service.lineId = lineIndex;
    }

    /**
     * Parses the lesson JSON, then branches on `live_type`: 1 fetches playback videos, 2 opens the
     * live screen and any other value opens the preheat screen. A JSON error shows a parse-error
     * toast.
     */
    public void startToLive(final int live_type, final int classId, final int trainingid, final int channelid, int ticketType, final String lessonJson) {
        execOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = (JSONObject) new JSONTokener(lessonJson).nextValue();
                    final String desc = Utils.jsTryStr("desc", json);
                    Utils.jsTryInt("isBuy", json);
                    int goodsId = Utils.jsTryInt("goodsId", json);
                    int starttime = Utils.jsTryInt("starttime", json);
                    if (live_type == 1) {
                        //playback
                        if (login_loading == null) {
                            login_loading = new NetRequestState(mContext);
                        }
                        if (!login_loading.isShowing()) login_loading.show();

                        Map<String, String> params = new HashMap<>();
                        params.put("uid", "" + Service.uid);
                        Utils.getBaseParms(params, mContext);

                        params.put("trainingid", trainingid + "");
                        params.put("type", "1");

                        OkhttpRequest.getInstance().post("interact/getvideolist", params, new OkhttpRequest.OnNetCallBack() {
                            @Override
                            public void onFailure(String msg) {
                                if (login_loading != null && login_loading.isShowing()) {
                                    login_loading.dismiss();
                                }
                                ToastUtils.show("获取视频失败，请稍后重试");
                                ErrorLogSave.logSave("getVideoUrls onFailure " + msg);
                            }

                            @Override
                            public void onSuccess(String info) {
                                try {
                                    if (login_loading != null && login_loading.isShowing()) {
                                        login_loading.dismiss();
                                    }
                                    JSONObject json = new JSONObject(info);
                                    if (json.optInt("rc") == 0) {
                                        JSONArray array = json.optJSONObject("result").optJSONArray("Menulist");
                                        if (array != null && array.length() > 0) {
                                            String videoUrls = "";
                                            // Builds a `|`-joined URL list. For example, entries a
                                            // and b give "|a|b", and `substring(1)` later drops
                                            // the leading separator to give "a|b".
                                            for (int i = 0; i < array.length(); i++) {
                                                videoUrls += "|" + array.optJSONObject(i).optString("videoAddr");
                                            }
                                            if (!Utils.isEmpty(videoUrls)) {//有视频资源
                                                Intent intentVideoPlay = new Intent(mContext, VideoPlayActivity.class);
                                                intentVideoPlay.putExtra("type", 3);
                                                intentVideoPlay.putExtra("videoUrl", videoUrls.substring(1));
                                                startActivity(intentVideoPlay);
                                            } else {
                                                ToastUtils.show("服务器错误,暂无视频资源");
                                            }
                                        } else {
                                            ToastUtils.show("服务器错误,暂无视频资源");
                                        }

                                    } else {
                                        ToastUtils.show("服务器错误");
                                    }

                                } catch (Throwable e) {
                                    ToastUtils.show("服务器错误");
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (live_type == 2) {
                        //living
                        Intent intent = new Intent(mContext, LivingActivity.class);
                        intent.putExtra("live_type", live_type);
                        intent.putExtra("classId", classId);
                        intent.putExtra("trainingid", trainingid);
                        startActivity(intent);
                    } else {
                        //preheat
                        Intent intent = new Intent(mContext, PreheatActivity.class);
                        intent.putExtra("type", live_type);
                        intent.putExtra("dsp", desc);
                        intent.putExtra("trainingid", trainingid);
                        intent.putExtra("classId", classId);
                        intent.putExtra("goodid", goodsId);
                        intent.putExtra("channelid", channelid);
                        intent.putExtra("starttime", starttime);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    ToastUtils.show("数据解析出错，请重试");
                    LogUtil.e("tag21", "startToLive error = " + e.toString());
                }
            }
        });
    }

    /**
     * 当前频道在维护中调用这个方法，提示用户
     */
    public void startToTrainingWeb() {
        // Only shows a maintenance toast; it goes through `instance` rather than `this`.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("频道维护中...");
            }
        });
    }

    /**
     * 接口调用，view进入学习。如果有准备视频，则播放，否则默认进入直播。
     *
     * @param tid           培训id
     * @param courseid      课堂id
     * @param lesid         课程id
     * @param startlive     课程类型
     * @param contentParams 请求返回的参数
     */
    public void startIntoStudy(int tid, final int courseid, final int lesid, final int startlive, final String contentParams) {
        execOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.d("test",contentParams);
                    JSONObject json = new JSONObject(contentParams);
                    // Missing `result` or `course` objects throw, and the exception is only
                    // printed, so nothing starts.
                    Service.startVideo = json.optJSONObject("result").optJSONObject("course").optString("prevideo");
                    Service.endVideo = json.optJSONObject("result").optJSONObject("course").optString("lastvideo");
                    Service.trainingid = tid + "";

                    // With no pre-video the lesson starts live directly; otherwise the video
                    // screen opens with type 1 and runs the pre-video before the lesson.
                    if (Utils.isEmpty(Service.startVideo)) {
                        JavaUtil.getInstance2().startLiveByLessonId(courseid, lesid, startlive, contentParams);
                        return;
                    } else {
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("type", 1);//1是完整流程
                        intent.putExtra("courseId", courseid);
                        intent.putExtra("lessonId", lesid);
                        intent.putExtra("lessontype", startlive);
                        intent.putExtra("lessonJson", contentParams);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }

        });


    }

    /**
     * 访客登录时显示注册对话框并返回1，否则返回0。
     *
     * @return
     */
    public int showRegisterDialog() {
        // Returns 1 as soon as the dialog has been posted, before it is actually shown, and 0 for
        // any login type other than 1.
        if (Service.loginType == 1) {
            execOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppConst.readScreenParams(Norvomex.this);
                    if (registerDialog == null) {
                        registerDialog = new RegisterDialog(mContext);
                    }
                    registerDialog.show();
                }
            });
            return 1;//已显示
        } else {
            return 0;//不满足显示的条件
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles request code 1 only and stops at the first permission that was not granted.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    return;
                }
            }
        }
    }

    public static native int getBeamNumber(int type);

    /**
     * 进入串串种植界面
     *
     * @param courseId  课程id
     * @param lessionId 课时id
     * @param isNew     是否新
     * @param jsonparam 课程网络参数
     */
    public void startBunchPlanting(final int courseId, final int lessionId, final int isNew, final String jsonparam) {
        // A non-zero `rc` or any parse failure sends signal 1000 back to native code, so the
        // native side is told that the planting screen did not open.
        execOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsonparam);
                    if (json.optInt("rc") == 0) {
                        JSONObject course = json.optJSONObject("result").optJSONObject("course");
                        String video_url = course.optString("event_url");
                        String courseIcon = course.optString("course_cover");
                        Intent intent = new Intent(mContext, BunchPlantingActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("courseIcon", courseIcon);
                        intent.putExtra("video_url", video_url);
                        intent.putExtra("isNew", isNew);
                        intent.putExtra("lessionId", lessionId);

                        startActivity(intent);
                        LogReport.post("2", "bp_intolayout", 0L);
                    } else {
                        ToastUtils.show(mContext, "数据出错啦，请稍后再试");
                        Norvomex.transSignal(1000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Norvomex.transSignal(1000);
                }
            }
        });


    }

    /**
     * Same as `getSign`: the first signing certificate's hash code, or -1 on error.
     */
    public int getUnknowOther1() {
        try {
            PackageInfo pi = null;
            synchronized (Norvomex.class) {
                pi = mContext.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            }

            Signature[] signs = pi.signatures;
            Signature sign = signs[0];
            LogUtil.e("Norvomex", "getUnknowOther1 + Sign code" + sign.hashCode());
            return sign.hashCode();
        } catch (Exception e) {
            return -1;
        }
    }


    public void scanZip(String url) {
    }

    public boolean getSimState() {
        return Utils.hasSimCard(this);
    }

    private void resetAppBaseinfo() {
        // Clears the dialog flags on `instance`, so `showSeriesDialog` may show its dialog again
        // for each user and channel.
        isKeyBackPressed = true;
        if (instance.dialogFlags != null) {
            instance.dialogFlags.clear();
        }
    }

    public static String firstReleaseImg() {
        return "";
    }


    /**
     * Synchronized and keyed by `uid|channelId` (for example "42|3"), so each pair triggers at
     * most once until the flags are cleared. Does nothing until native loading has been signalled.
     */
    public static synchronized void showSeriesDialog() {
        if (instance == null || !instance.isCocosLoaded) return;
        if (instance.dialogFlags == null) {
            instance.dialogFlags = new HashMap<String, Boolean>();
        }
        if (instance.dialogFlags.containsKey(Service.uid + "|" + Service.channelId) &&
                instance.dialogFlags.get(Service.uid + "|" + Service.channelId)) {
            return;
        }

        instance.dialogFlags.put(Service.uid + "|" + Service.channelId, true);
        // After 1 s it shows dialog 3 if `htip` is set, otherwise dialog 4 if `breakmsg` is set,
        // and otherwise requests the message notice.
        instance.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(Service.htip)) {
                    PopwinUtil.showGeneralDialog(instance, 3);
                } else if (!TextUtils.isEmpty(Service.breakmsg)) {
                    PopwinUtil.showGeneralDialog(instance, 4);
                } else {
                    RequestUtil.messageInform(instance);
                }
            }
        }, 1000);
    }

    public boolean startRecord(final int _contentType, final String _contentId, final String _strAudioID) {

        // Recording starts on the UI thread and this method returns true at once, whatever the
        // outcome.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilsRecord.getInstance().start(_contentType, _contentId, _strAudioID);
                UtilsRecord.getInstance().haveHighSound = true;
                UtilsRecord.getInstance().startWriteData();
            }
        });

        return true;
    }

    /**
     * Like `startRecord`, it posts the stop and reports true without waiting.
     */
    public boolean stopRecord(final boolean bStopAndSend) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilsRecord.getInstance().stop(bStopAndSend);
            }
        });

        return true;
    }

    public void prepareAmrStorage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilsRecord.getInstance().prepareAmrStorage();
            }
        });
    }

    public void uploadAfterSuccessPlay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilsRecord.getInstance().uploadAfterSuccessPlay();
            }
        });
    }

    public void voiceAccept(final int nScore) {
        // The score is handed to native code on the GL thread.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                acceptedVoice(nScore);
            }
        });
    }

    public void resetXbltoMainViewOnGlThread() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Passes the stored call type to native code on the GL thread.
                resetXbltoMainView(AppConst.m_nToMainViewCallType);
            }
        });
    }

    public static void setUrlCallBackGL(final String key, final String jContent) {
        // An empty key is ignored; otherwise the callback is queued for the GL thread.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        execOnGLThread(new Runnable() {
            @Override
            public void run() {
                setUrlCallBack(key, jContent);
            }
        });
    }

    public static native void acceptedVoice(int nScore);

    /**
     * Holds the buy-all arguments, but running it only resets the call type.
     */
    private class ShowBuyAllDialog implements Runnable {
        private int type;
        private String id;
        private int enterType;

        public ShowBuyAllDialog(int type, String id, int ty) {
            this.type = type;
            this.id = id;
            this.enterType = ty;
        }

        @Override
        public void run() {

            AppConst.resetCallType();

        }
    }

    private class ShowNotBuyDialog implements Runnable {
        private String fimg;
        private String furl;
        private int notBuyViewShowTick;
        private int enterType;

        public ShowNotBuyDialog(String _fimg, String _furl, int ty) {
            fimg = _fimg;
            furl = _furl;
            enterType = ty;
            notBuyViewShowTick = 0;
        }

        @Override
        public void run() {

            try {
                AppConst.resetCallType();
            } catch (Exception e) {

            }
            LogUtil.i("XBLTV_MAINUI", "img:" + fimg + ",url:" + furl);

            notBuyViewShowTick = 1;
        }

        /**
         * Polls every 10 ms for at most 350 rounds (about 3.5 s). Once `run` sets the tick to 1 it
         * climbs by one each round and ends the wait at 30, roughly 290 ms later.
         */
        public void checkTimeout() {

            try {
                int cnt = 0;
                while (notBuyViewShowTick < 30 && ((cnt++) < 350)) {
                    if (notBuyViewShowTick > 0) {
                        notBuyViewShowTick++;
                    }
                    Thread.sleep(10);
                }
            } catch (Exception e) {
            }
        }
    }


    /************************************
     * getPathDirs
     *
     * @param path
     * @return String[] 目录下不含"."的名称，没有则返回null
     */
    public static String[] getPathDirs(String path) {
        // Lists subdirectory-like names: one trailing `/` is stripped, then the SD card is read
        // when the path contains `AppConst.SDPATH`, and the assets otherwise.
        if (path != null) {
            LogUtil.e(TAG, "getPathDirs dirPath = " + path);
        } else {
            LogUtil.e(TAG, "getPathDirs dirPath = null");
            return null;
        }

        String[] tmps = null;
        int count = 0;
        try {
            //去掉/
            if (path.lastIndexOf("/") == (path.length() - 1)) {
                path = path.substring(0, path.length() - 1);
            }
            if (path.indexOf(AppConst.SDPATH) > -1) {
                tmps = getSdFiles(path);
            } else {
                tmps = BaseApplication.INSTANCE.getAssets().list(path);
                LogUtil.e(TAG, "templist.size() " + tmps.length);
            }
            LogUtil.e(TAG, "getPathDirs strArray " + tmps);
            if (tmps != null) {
                count = tmps.length;
            } else {
                return null;
            }
        } catch (IOException var3) {
            count = 0;
        }
        List<String> templist = new ArrayList<String>();
        // Keeps only names without a dot. For example, a, b.png and c give {a, c}. An empty
        // result, an I/O error or a null listing all return null.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (tmps[i].indexOf(".") == -1) {
                    templist.add(tmps[i]);

                }
            }
        }
        LogUtil.e(TAG, "templist.size() " + templist.size());
        if (templist.size() > 0) {
            String[] strArray = new String[templist.size()];
            for (int i = 0; i < templist.size(); i++) {
                strArray[i] = templist.get(i);
                LogUtil.e(TAG, "getPathDirs " + strArray[i]);
            }
            return strArray;
        }
        return null;
    }

    /************************************
     * getSdFiles
     *
     * @param sDirPath
     * @return String[] 目录下的文件名
     */
    private static String[] getSdFiles(String sDirPath) {
        // Returns null when there is no SD card or the path is not an existing directory;
        // otherwise it returns the bare file names.
        if (!Utils.hasSdcard()) {
            LogUtil.e(TAG, "getSdFiles error 1");
            return null;
        }
        File f = new File(sDirPath);
        String strArray[] = null;
        if (f.exists() && f.isDirectory()) {
            File[] files = f.listFiles();
            strArray = new String[files.length];
            for (int i = 0; i < files.length; ++i) {
                strArray[i] = files[i].getName();
            }
        } else {
            LogUtil.e(TAG, "getSdFiles error2");
            return null;
        }
        return strArray;
    }


    /**
     * Starts this activity and finishes the caller after `duration` ms, so the caller stays
     * visible while this one loads.
     */
    public static void start(final Activity context, int duration) {
        context.startActivity(new Intent(context, Norvomex.class));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.finish();
            }
        }, duration);
    }

    public void replaceScene(final int type, final String id) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                replaceScenes(type, id);
            }
        });
    }

    public void closeErjiMenuOnGl() {
        if (mainHandler == null) {
            return;
        }
        // Waits 100 ms on the main thread, then closes the submenu on the GL thread.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        closeErjiMenu();
                    }
                });
            }
        }, 100);
    }

    public void onKeyBackPressed() {
        // A second press within 5000 ms of the first resets the dialog flags and ends the process.
        // Otherwise the first press arms the window and shows the exit hint.
        if (hasPressKeyBackOnece) {
            resetAppBaseinfo();
            killProcessArbitrary();
        } else {
            hasPressKeyBackOnece = true;
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    hasPressKeyBackOnece = false;
                }
            }, 5000);
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(Cocos2dxActivity.getContext(), "再点一次退出程序", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void volume() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager == null) {
            return;
        }
        try {
            // Raises music volume by one step when it is below a third of the maximum. For
            // example, with a maximum of 15 the threshold is 5, so a volume of 3 becomes 4.
            int vol = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            vol /= 3;
            if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < vol) {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // `destroyResource` nulls what it frees, so running it again after `killProcessArbitrary`
        // does not unregister the same receivers twice.
        super.onDestroy();
        destroyResource();
    }

    private void popXblActivityToTop() {
        // Returns early for one factory value and while the kill alarm flag is still set; only
        // otherwise is this activity brought to the front.
        if (Service.factory.equals("xiaotiancai")) {
            return;
        }

        if (hasSetKillProcessAlarm) {
            return;
        }
        displayXblActivity();
    }

    private void displayXblActivity() {
        Intent i = new Intent(this, Norvomex.class);
        startActivity(i);
    }

    private boolean isRunningForeground() {
        // The app counts as foreground when the class name of the top task's activity starts with
        // this package name.
        String packageName = getPackageName(this);
        String topActivityClassName = getTopActivityName(this);
        if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {
            return true;
        } else {
            return false;
        }
    }


    private String getTopActivityName(Context context) {
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            topActivityClassName = runningTaskInfos.get(0).topActivity.getClassName();
        }
        return topActivityClassName;
    }


    private String getPackageName(Context context) {
        return context.getPackageName();
    }


    /**
     * Tears down in order: receivers and alarm, exit statistics, music, splash, sound and the
     * first-start flag. It then finishes the activity, clears `instance` and kills the process.
     * Any Throwable is printed and the process keeps running.
     */
    public void killProcessArbitrary() {
        LogUtil.i("XBLTV_MAINUI", "killProcessArbitrary--->");
        try {
            // Foreground state is captured before teardown because it decides whether the splash
            // screen is relaunched below.
            boolean hasForeground = onForegroundState;
            destroyResource();
            LogReport.statApp(false);
            BgsoundService.stop(this);
            if (SplashActivity.instance != null) {
                SplashActivity.instance.close();
            }

            if (hasSetKillProcessAlarm) {
                killProcessAlarm.cancel(killProcessPi);
                hasSetKillProcessAlarm = false;
            }
            SoundUtil.getInstance().stop();
            if (Service.isFirstStart) {
                mBaseApplication.setIsFirstStart(false);
            }
            AppConst.isAppAllReady = false;
            Norvomex.this.finish();
            instance = null;
            AppConst.isXblRunning = false;

            // Only an alarm-triggered kill while in the foreground on API 23+ relaunches the
            // splash, using a new task from the application context because this activity is
            // finishing.
            if (hasForeground && killProcessByalarm && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //拉起启动界面；
                Intent intent = new Intent();
                intent.setClass(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }


            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            am.killBackgroundProcesses("com.dorronex.xbltv");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes: 10 watches for a call or the home screen, 14 re-shows the update prompt, 15 ends
        // the process, 1000 is the loading timeout, 1001 the enter-class timeout and 1002 the
        // heartbeat. Other codes, including 9, are ignored.
        switch (msg.what) {
            case 10:
                // A ringing call ends the process at once, and being at the home screen arms the
                // 3-minute alarm.
                if (isCalling()) {
                    Log.d("aaaaaaaaaaaaa", "5");
                    killProcessArbitrary();
                } else if (isHome()) {
                    setKillProcessAlarm();
                } else if (mainHandler != null) {
                    // 每秒再检查一次
                    mainHandler.sendEmptyMessageDelayed(10, 1000);
                }
                break;
            case 14:
                LogUtil.e("norvomex handler maess", "MSG_STATISTICS_BACK++++++++++");
                // Prompts only when version data was stored earlier and its flag is not "0".
                if (AppConst.mVersionData != null && !AppConst.mVersionData.getHaveversion().equals("0")) {
                    new VersionInfoView(this).showVersionPrompt(true);
                }
                break;
            case 15:
                Log.d("aaaaaaaaaaaaa", "4");
                killProcessArbitrary();
                break;
            case 1000:
                dismissLoadingAnimation();
                mainHandler.removeMessages(1000);
                break;
            case 1001:
                // 进入课堂超时
                LogUtil.d("XBLTV_LIVE", "MSG_ENTERLIVE_TIMEOUT--->");
                // Destroys the classroom before `stopLive` so the timeout leaves no room running.
                LiveRoom.destoryClassroom();
                stopLive();
                break;
            case 1002:
                // 上课心跳
                LogUtil.d("XBLTV_LIVE", "MSG_WATCH_BEAT--->");
                // The class-divisions request and the 5 s reschedule run regardless of
                // `isupdateBeat`; only `leaveLesson` stops the loop by removing the message.
                if (isupdateBeat) {
                    RequestUtil.watchBeat(this, firstTime);
                }
                firstTime = 0;
                RequestUtil.getCourseDivideClasses(this, Service.channelId, Service.lessonId, Service.lineId);
                mainHandler.sendEmptyMessageDelayed(1002, 5 * 1000);
                break;
            default:
                break;
        }
        return false;
    }


    class MainReceiver extends BroadcastReceiver {
        private final static String TAG = "receiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i(TAG, "action = " + action);
            // Phone-state changes and screen-off arm the kill alarm if it is not already armed.
            if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    || action.equals(Intent.ACTION_SCREEN_OFF)) {
                if (!hasSetKillProcessAlarm) {
                    setKillProcessAlarm();
                }
            } else if (action.equals(Intent.ACTION_DATE_CHANGED)) {
                mainHandler.sendEmptyMessage(9);
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                LogUtil.i(TAG, "present");

            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Only the home-key and recent-apps reasons count as leaving the app; other
                // system-dialog closes are ignored.
                if (reason != null
                        && (reason.equals("homekey") || reason
                        .equals("recentapps"))) {
                    resetAppBaseinfo();
                    setKillProcessAlarm();
                }

            } else if (action.equals("CLOCK_TO_KILL_PROCESS_XBLLIVE")) {
                Log.e("setKillProcessAlarm ", "setKillProcessAlarm 2");
                Log.e("norvomex", "come to clockmy clockmy");
                // Marks the kill as alarm-driven before `killProcessArbitrary`, which may then
                // relaunch the splash screen.
                killProcessByalarm = true;
                popXblActivityToTop();
                Log.d("aaaaaaaaaaaaa", "3");
                killProcessArbitrary();
            } else if (action.equals("ACTION_PAYPROCESS_RESULT")) {

            }

        }

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("XBLTV_BASE", "action : " + action);
            if (action.equals("RECEIVE_WEIXIN_SUBSCRIBE")) {
                // Subscribe results are handled only when the subscription started from the main
                // screen; a missing RESULT extra defaults to 2.
                if (!AppConst.isSubscribeFromMain) {
                    return;
                }
                int result = intent.getIntExtra("RESULT", 2);
                if (result == 1) {
                    RequestUtil.getUserExtras(Norvomex.this, Service.channelId, false);
                    PopwinUtil.showWxnotification(Norvomex.this, new Runnable() {

                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(Service.htip)) {
                                PopwinUtil.showGeneralDialog(instance, 3);
                            }
                        }
                    });
                }
            } else if (action.equals("RECEIVE_LEAP_TOKEN")) {
                int result = intent.getIntExtra("RESULT", 2);
                // On token success, lesson type 0 starts a live watch and any other type a
                // recorded watch. Results 2 and 3 only close the enter-class dialog.
                if (result == 1) {//token获取成功,上课
                    if (Service.lessontype == 0) {//直播课
                        RequestUtil.watch(Norvomex.this);
                    } else {//录播课
                        RequestUtil.watchreview(Norvomex.this);
                    }
                } else if (result == 2 || result == 3) {
                    dismissEnterclassAnimation(0);
                }
            } else if (action.equals("RECEIVE_WATCH_FULLFAIL")) {
                // Clearing the flag first makes `stopLive` only close the dialog, with no toast
                // and no quit report.
                needToastFlag = false;
                stopLive();
            } else if (action.equals("RECEIVE_LEAP_ENVSET_ERROR")) {
                needToastFlag = false;
                stopLive();
            }
        }

    };

    public static void transSignal(final int signal) {
        // Signal 1001 passes once per loaded state: the first call sets `isCocosLoaded` and later
        // calls return until a visitor login resets it.
        if (signal == 1001 && instance != null) {
            if (instance.isCocosLoaded) return;
            instance.isCocosLoaded = true;
        }
        execOnGLThread(new Runnable() {
            @Override
            public void run() {

                transSignalToCocos(signal);
                // After 1001, pending paid channel ids are joined with `|` (for example [5, 7]
                // gives "5|7") and sent as signal 1004 unless this is a first login. The list is
                // then cleared so the ids are sent once.
                if (!AppConst.isFirstLogin && signal == 1001
                        && Service.payChannelIds != null && Service.payChannelIds.size() > 0) {
                    String channelIds = "";
                    for (int id : Service.payChannelIds) {
                        if (TextUtils.isEmpty(channelIds)) {
                            channelIds = String.valueOf(id);
                        } else {
                            channelIds += "|" + String.valueOf(id);
                        }
                    }
                    transSignalToCocos(1004, channelIds);
                    Service.payChannelIds.clear();
                }
            }
        });
    }

    public static void transSignal(final int signal, final String extra) {
        // Uses the same once-only gate for 1001 as the one-argument version but never forwards
        // paid channels.
        if (signal == 1001 && instance != null) {
            if (instance.isCocosLoaded) return;
            instance.isCocosLoaded = true;

        }
        execOnGLThread(new Runnable() {
            @Override
            public void run() {
                transSignalToCocos(signal, extra);

            }
        });

    }

    /************************************
     * showLoadingAnimation
     *
     * @param showdialog 1显示对话框，否则关闭
     */
    public void showLoadingAnimation(final int showdialog) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A value of 1 shows the dialog and arms message 1000 as a 10 s timeout; any other
                // value cancels the timeout and hides the dialog.
                if (showdialog == 1) {
                    if (loadingDialog == null) {
                        loadingDialog = new NetRequestState(Norvomex.this);
                    }
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    mainHandler.sendEmptyMessageDelayed(1000, 10 * 1000);
                } else {
                    mainHandler.removeMessages(1000);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /***************************************************************
     * showLoadingAnimationInduration
     *
     * @param duration 显示时长
     * @MethodName: showLoadingAnimationInduration
     ****************************************************************/
    public void showLoadingAnimationInduration(int duration) {
        // Runs on the calling thread, shows the dialog, and hides it after `duration` ms, also
        // cancelling the 1000 timeout.
        if (loadingDialog == null) {
            loadingDialog = new NetRequestState(Norvomex.this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    mainHandler.removeMessages(1000);
                    loadingDialog.dismiss();
                }
            }
        }, duration);
    }

    public void dismissLoadingAnimation() {

        // Cancels the pending timeout only if the dialog is actually showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            mainHandler.removeMessages(1000);
            loadingDialog.dismiss();
        }
    }


    private void destroyResource() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        // The local receiver is unregistered on every call, unlike the system receivers, which are
        // guarded by null checks.
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        if (mNetReceiver != null) {
            mNetReceiver.setListener(null);
            unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
        // Cancels a pending kill alarm so it cannot fire after this activity is gone.
        if (hasSetKillProcessAlarm) {
            killProcessAlarm.cancel(killProcessPi);
            hasSetKillProcessAlarm = false;
        }
    }

    public static String versionName() {
        // Lazily initializes the app constants through `instance` when the version string is still
        // empty.
        if (TextUtils.isEmpty(AppConst.CURRENT_VERSION)) {
            AppConst.initialize(instance);
        }
        LogUtil.d(TAG, "版本号：" + AppConst.CURRENT_VERSION);
        return AppConst.CURRENT_VERSION;
    }

    public static void execOnUiThread(Runnable runnable) {
        // Drops the runnable when no activity instance exists.
        if (instance != null) {
            instance.runOnUiThread(runnable);
        }
    }

    public void stop() {
        SoundUtil.getInstance().stop();
    }


    /**
     * Like `stop`, it only stops the sound utility; it does not start anything again.
     */
    public void restartSound() {
        SoundUtil.getInstance().stop();
    }

    public native static void replaceScenes(int phase, String level);
}
