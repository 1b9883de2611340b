/*
 * Prepares and launches a live lesson through the LiveRoom SDK, and installs app-wide activity
 * lifecycle hooks. enter copies the current lesson and user data from Service's static fields into
 * a shared static map. It then registers a LessonStatus listener, turns off the SDK's exit dialog
 * and joins the room with that map; a non-200 reply becomes a toast plus a local broadcast.
 * registerActivityLifecycleCallbacks logs every lifecycle event, but it acts only for
 * VodPlayerActivity and SplashActivity. For those it handles a stored timestamp, a delayed
 * microphone check, a heartbeat flag and paired StatService calls.
 */
package com.norvomex.main.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.garrora.abctimesdk.impl.LessonStatus;
import com.garrora.abctimesdk.impl.LiveRoom;
import com.garrora.abctimesdk.impl.ResponseData;
import com.garrora.abctimesdk.view.VodPlayerActivity;
import com.norvomex.main.SplashActivity;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.bunch_planting.VideoPlayActivity;
import com.norvomex.main.activity.live.view.CommonDialog;
import com.norvomex.main.model.LessonDetailEntity;
import com.norvomex.main.model.Service;

import java.util.HashMap;
import java.util.Map;

public class LiveClassHelper {
    /**
     * Created lazily on the first enter call and reused afterwards; each call overwrites the same
     * keys, so entries stay from one lesson to the next until they are replaced.
     */
    private static Map<String, String> map;

    /**
     * Synchronized on the class so that two concurrent calls cannot interleave writes to the
     * shared map. Returns early, without registering the listener or joining, when
     * Service.currentLessonDetail is null.
     */
    public static synchronized void enter(Activity cxt) {
        if (map == null) {
            map = new HashMap<>();
        }
        // Falls back to a fixed nickname and a fixed avatar when Service supplies empty values;
        // TextUtils.isEmpty treats null and "" alike.
        String nickname = "宝宝";
        if (!TextUtils.isEmpty(Service.babyName)) {
            nickname = Service.babyName;
        }
        String headimg = "https://img.example/default_headimg.png";
        if (!TextUtils.isEmpty(Service.headimg)) {
            headimg = Service.headimg;
        }
        try {
            LessonDetailEntity currentLessonDetail = Service.currentLessonDetail;
            if (currentLessonDetail == null) {
                return;
            }

            // Sets the expected lesson end to 20 minutes from now: 20 * 60 * 1000 = 1,200,000 ms
            // added to the current epoch time in milliseconds.
            Service.currentCourseEndtime = System.currentTimeMillis() + 20 * 60 * 1000;

            map.put("waiting_page", currentLessonDetail.getWaiting_page());
            map.put("start_at", currentLessonDetail.getStart_at());
            map.put("end_page", currentLessonDetail.getEnd_page());
            // Numeric ids and the duration go through String.valueOf because the map holds only
            // strings; only the nickname is trimmed, and the avatar is stored as is.
            map.put("lessonId", String.valueOf(Service.lessonId));
            map.put("slide_url", currentLessonDetail.getSlide_url());
            map.put("uid", Service.initLeapUid);
            map.put("token", Service.initLeapToken);
            map.put("vid", currentLessonDetail.getVid());
            map.put("event_url", currentLessonDetail.getEvent_url());
            map.put("app_id", String.valueOf(Service.appId));
            map.put("nick_name", nickname.trim());
            map.put("avatar", headimg);
            map.put("third_party_uid", String.valueOf(Service.uid));
            map.put("duration", String.valueOf(currentLessonDetail.getDuration()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only completion, entering and leaving do work; the other callbacks just log.
        LiveRoom.getInstance().setLessonStatus(new LessonStatus() {
            @Override
            public void videoPlay() {
                LogUtil.i("XBLTV_LIVE","live videoPlay--->");
            }

            @Override
            public void videoResume() {
                LogUtil.i("XBLTV_LIVE","live videoResume--->");
            }

            @Override
            public void videoPause() {
                LogUtil.i("XBLTV_LIVE","live videoPause--->");
            }

            @Override
            public void videoComplete() {
                LogUtil.i("XBLTV_LIVE","live videoComplete--->");
                // When an end video is set, VideoPlayActivity is started with type 2 from the
                // activity passed to enter; the classroom is destroyed in either case.
                if (!Utils.isEmpty(Service.endVideo)) {
                    Intent playIntent = new Intent(cxt, VideoPlayActivity.class);
                    playIntent.putExtra("type", 2);
                    cxt.startActivity(playIntent);
                }

                LiveRoom.destoryClassroom();
            }

            @Override
            public void enterLesson() {
                LogUtil.i("XBLTV_LIVE","live enterLesson--->");
                // Entering and leaving are forwarded to Norvomex.instance; the isEndLesson
                // argument is not passed on.
                Norvomex.instance.enterLesson();
            }

            @Override
            public void leaveLesson(boolean isEndLesson) {
                LogUtil.i("XBLTV_LIVE","live leaveLesson--->");
                Norvomex.instance.leaveLesson();
            }

            @Override
            public void watchDuration(int i) {
                LogUtil.d("test", "watchDuration,i=" + i);
            }

            @Override
            public void viewReport(String s) {
                LogUtil.d("test", "viewReport,s=" + s);
            }
        });
        LiveRoom.getInstance().setShowExitDialog(false);

        LiveRoom.joinLiveList(cxt, map, 1,new ResponseData() {
            @Override
            public void response(int code, String desc) {
                // Any code other than 200 counts as failure; the toast uses the application
                // instance as its context instead of cxt.
                if (code != 200) {
                    Toast.makeText(Norvomex.instance, "错误代码:" + code + "," + desc, Toast.LENGTH_LONG).show();
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_LEAP_ENVSET_ERROR"));
                }
            }
        }, LogUtil.DEBUG, true);
    }

    /**
     * Each call registers a new set of callbacks, so calling it more than once duplicates every
     * hook.
     */
    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogUtil.i("XBLTV_BASE",activity.getClass().getName() + ":onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtil.i("XBLTV_BASE",activity.getClass().getName() + ":onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                boolean isVodPlayer = activity instanceof VodPlayerActivity;
                if (isVodPlayer) {
                    try {
                        if(Norvomex.instance!=null){
                            Norvomex.instance.cancelKill();
                        }

                        SharedPreferencesPkg preference = SharedPreferencesPkg.getInstance(activity, "user_center");
                        // kjtime holds a millisecond timestamp, and 1000 * 180 is 180,000 ms. A
                        // stamp 200,000 ms old triggers the relaunch, while one 100,000 ms old is
                        // only reset to 0.
                        Long lastTime = preference.getLong("kjtime");
                        //kjtime不为0且距今超过3分钟时重启应用，否则将其置为0
                        if (lastTime != 0 && System.currentTimeMillis() - lastTime > 1000 * 180) {
                            //awake app
                            Intent appIntent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
                            // The timestamp is cleared before the process is killed, so the next
                            // resume reads 0 and does not relaunch again; System.exit follows
                            // killProcess.
                            appIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(appIntent);
                            SharedPreferencesPkg.getInstance(activity, "user_center").putLong("kjtime", 0L);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                            return;
                        } else {
                            SharedPreferencesPkg.getInstance(activity, "user_center").putLong("kjtime", 0L);
                        }

                        //延迟1秒检查麦克风权限
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The check runs one second later on the main looper. If the
                                // activity has been destroyed in the meantime, no dialog is built
                                // on it.
                                if (activity.isDestroyed()) {
                                    return;
                                }
                                boolean checkAudioPermission = CheckPermission.checkAudioPermission(activity);
                                if (!checkAudioPermission) {
                                    CommonDialog mExitDialog = new CommonDialog(activity);
                                    mExitDialog.setButtonText("好的");
                                    mExitDialog.setMessage("上课需要开启麦克风访问权限。请在设备的“设置-应用管理-权限管理”选项中，允许小伴龙Live访问你的麦克风");
                                    mExitDialog.show();
                                }
                            }
                        }, 1000);
                    } catch (Throwable throwable) {
                        // Any Throwable from the block above, including one from the relaunch
                        // path, is printed and swallowed, so the resume callback itself does not
                        // throw.
                        throwable.printStackTrace();
                    }
                }

                // isupdateBeat is true only while a VodPlayerActivity is resumed; onActivityPaused
                // clears it again.
                if (isVodPlayer) {
                    Norvomex.isupdateBeat = true;
                }

                // SplashActivity is skipped here and in onActivityPaused, so every
                // StatService.onResume has a matching onPause.
                if (!(activity instanceof SplashActivity)) {
                    //百度统计
                    StatService.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtil.i("XBLTV_BASE",activity.getClass().getName() + ":onActivityPaused");
                if (!(activity instanceof SplashActivity)) {
                    //百度统计
                    StatService.onPause(activity);
                }
                if (activity instanceof VodPlayerActivity) {
                    Norvomex.isupdateBeat = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtil.i("XBLTV_BASE",activity.getClass().getName() + ":onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                LogUtil.i("XBLTV_BASE",activity.getClass().getName() + ":onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtil.i("XBLTV_BASE",activity.getClass().getName() + ":onActivityDestroyed");
            }
        });
    }
}
