/*
 * Runs the countdown waiting room shown before a live lesson starts, with the lesson cover and
 * titles, a seconds counter, and up to twelve classmate avatar slots that fill one at a time. A
 * Timer ticks every 500 ms on its own thread and posts TYPE_REFRESH_TIME to the main-thread
 * Handler. Depending on the time left, it also fires class-division requests. Each response is
 * parsed into the shared queue mClassDivideList and announced with a local broadcast, whose
 * receiver restarts the TYPE_REFRESH_HEAD loop that moves queued students into free image slots.
 * When the countdown reaches zero it opens TransLiveClass and finishes itself five seconds later;
 * the last request before that may pad the queue with bundled placeholder students.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.norvomex.main.AppConst;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.user_center.UserCenterActivity;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.model.ClassDivideEntity;
import com.norvomex.main.model.LessonDetailEntity;
import com.norvomex.main.model.Service;
import com.norvomex.main.network.HttpPostConnect;
import com.norvomex.main.util.BgsoundService;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.RequestUtil;
import com.norvomex.main.util.SoundPool;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observer;
import rx.schedulers.Schedulers;

public class LiveStation extends BaseActivity implements View.OnClickListener, Handler.Callback, View.OnTouchListener {
    /**
     * Broadcast actions this activity both sends and receives; both are registered in onCreate and
     * unregistered in onDestroy.
     */
    private static final String RECEIVE_CLASSDIVIDE_RESULT = "RECEIVE_CLASSDIVIDE_RESULT";
    private static final String RECEIVE_EXIT_LIVESTATION = "RECEIVE_EXIT_LIVESTATION";
    /**
     * Handler message codes: TYPE_REFRESH_TIME redraws the counter on each timer tick, while
     * TYPE_REFRESH_HEAD places at most one avatar and then reschedules itself 500 ms later.
     */
    private static final int TYPE_REFRESH_TIME = 1;
    private static final int TYPE_REFRESH_HEAD = 2;

    @BindView(R.id.view_back)
    View view_back;
    @BindView(R.id.iv_course_cover)
    ImageView iv_course_cover;
    @BindView(R.id.rl_course_cover)
    View rl_course_cover;
    @BindView(R.id.rl_container)
    View rl_container;
    @BindView(R.id.rl_time_panel)
    RelativeLayout rl_time_panel;
    @BindView(R.id.rl_tips_container)
    RelativeLayout rl_tips_container;
    @BindView(R.id.rl_teacherhead_container)
    RelativeLayout rl_teacherhead_container;
    @BindView(R.id.view_title_tips)
    View view_title_tips;
    @BindView(R.id.vs_classmates1)
    ViewStub vs_classmates1;
    @BindView(R.id.vs_classmates2)
    ViewStub vs_classmates2;
    @BindView(R.id.vs_classmates3)
    ViewStub vs_classmates3;
    @BindView(R.id.vs_classmates4)
    ViewStub vs_classmates4;
    /**
     * Root of whichever of the four classmate stubs initClassmateHeads inflates; the twelve
     * iv_classmate fields are looked up inside it.
     */
    View view_classmates;
    private ImageView iv_classmate1;
    private ImageView iv_classmate2;
    private ImageView iv_classmate3;
    private ImageView iv_classmate4;
    private ImageView iv_classmate5;
    private ImageView iv_classmate6;
    private ImageView iv_classmate7;
    private ImageView iv_classmate8;
    private ImageView iv_classmate9;
    private ImageView iv_classmate10;
    private ImageView iv_classmate11;
    private ImageView iv_classmate12;
    @BindView(R.id.iv_teacherhead)
    ImageView iv_teacherhead;
    @BindView(R.id.view_teacherhead_bg)
    View view_teacherhead_bg;
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.tv_title_text2)
    TextView tv_title_text2;
    @BindView(R.id.tv_enter_num)
    TextView tv_enter_num;
    @BindView(R.id.tv_time_panel)
    TextView tv_time_panel;
    @BindView(R.id.tv_tips_memo)
    TextView tv_tips_memo;
    /**
     * Non-null once a pulse animation has been started, either in initViews or in handleMessage,
     * so the handler does not start it a second time.
     */
    private Animation countdown_anim;
    /**
     * The local cover file at lessonCoverPath is preferred by initCourseCover, and lessonCoverUrl
     * is only loaded when that file does not exist.
     */
    private String lessonCoverUrl = "";
    private String lessonCoverPath = "";
    private String teacherHeadUrl = "";
    private String teacherHeadPath = "";
    private static final int TICK_INTERVAL = 500;
    /**
     * Counted in 500 ms timer ticks, so 72 ticks means one periodic request every 36 seconds while
     * more than 20 seconds remain.
     */
    private static int ticktimes_per_circle = 72;
    /**
     * Runs on its own thread and is cancelled either when the countdown ends or in onDestroy.
     */
    private Timer heartBeatTimer;
    /**
     * Wall-clock time in milliseconds at which the live class begins; every remaining-time check
     * subtracts the current time from it.
     */
    private long startTimeStamp = 0;
    private Handler mHandler;
    /**
     * Concurrent because the request callbacks fill it (the Rx path runs on a new thread) while
     * the main-thread handler polls it.
     */
    private Queue<ClassDivideEntity> mClassDivideList = new ConcurrentLinkedQueue<>();
    /**
     * Holds the uids of the latest response plus any simulated entries; checkImageViewTags hides
     * any slot whose student uid is no longer in this list.
     */
    private List<Integer> mIdsList = new ArrayList<>();
    /**
     * Replaced by the "baseurl" of each response and prefixed to every relative headimg.
     */
    private String baseurl = "https://images.example/";
    /**
     * Set from the response's "studentnum" and raised by one for each simulated avatar shown; it
     * is displayed in tv_enter_num.
     */
    private int studentCount;
    private int classId;
    /**
     * The twelve classmate slots in shuffled order. A slot counts as free while its R.id.data tag
     * is null.
     */
    private List<ImageView> imageViewsList = new ArrayList<>();
    /**
     * Incremented on the timer thread only while more than 20 seconds remain; ticks where
     * tickCount % 72 == 0 trigger a request.
     */
    private int tickCount = 0;
    /**
     * Set in onDestroy; delayed callbacks and animation listeners check it before they touch the
     * activity.
     */
    private boolean isDestroyed = false;

    /**
     * Static, so the bundled placeholder list outlives this activity instance and the raw resource
     * is parsed again only while the list is empty.
     */
    private static List<ClassDivideEntity> mCacheBabies = null;
    private static final boolean auto_fill_data = true;
    private boolean need_fill_data = auto_fill_data;
    /**
     * One-off guards: the first flag limits the 10–20 second regime to a single early request, and
     * the second makes sure sendLastRequest runs once.
     */
    private boolean isFirstRequestSent = false;
    private boolean isLastRequestSent = false;
    /**
     * Set when TransLiveClass is launched, so onDestroy skips Norvomex.transSignal in that case.
     */
    private boolean isLiveStarted = false;
    private LessonDetailEntity currentLesson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initViews, and mHandler must exist before initViews schedules
        // the timer, whose first tick comes 10 ms later and posts to it. initCourseCover runs
        // after initViews because it reads the lessonCoverPath that initViews sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livestation);
        ButterKnife.bind(this);
        mHandler = new Handler(this);
        initViews();
        initEvent();
        initCourseCover();
        LocalBroadcast.getLocalBroadcast().registerReceivers(
                new String[]{RECEIVE_CLASSDIVIDE_RESULT, RECEIVE_EXIT_LIVESTATION},
                broadcastReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Background sound is stopped here and started again in onResume, so it plays only while
        // the activity is in the foreground.
        BgsoundService.stop(this);
    }

    private void initViews() {
        // Padding of 20 units scaled by the app's horizontal density factor.
        int padding = (int) (AppConst.X_DENSITY * 20);
        tv_tips_memo.setPadding(padding, padding , padding, padding);
        tv_enter_num.setPadding(padding, 0, padding, 0);
        Utils.adaptationLayer(findViewById(R.id.rl_container));

        try {
            // Picks one of four colour themes. For example, Service.colorId 6 gives 2 and the
            // "next2"/"panel2" drawables. A remainder of 0, or any negative remainder, falls
            // through to the fourth set.
            int colorId = Service.colorId % 4;
            rl_course_cover.setBackgroundResource(colorId == 1 ? R.drawable.picture_lesson_next1
                    : colorId == 2 ? R.drawable.picture_lesson_next2
                    :colorId == 3 ? R.drawable.picture_lesson_next3 :  R.drawable.picture_lesson_next4);
            rl_time_panel.setBackgroundResource(colorId == 1 ? R.drawable.picture_time_panel1
                    : colorId == 2 ? R.drawable.picture_time_panel2
                    : colorId == 3 ? R.drawable.picture_time_panel3 : R.drawable.picture_time_panel4);

            // Uses the lesson already held by Service, and falls back to looking it up by
            // Service.lessonId.
            currentLesson = Service.currentLessonDetail;
            if (currentLesson == null) {
                currentLesson = Service.LessonEngine.getLessonDetailById(Service.lessonId);
            }
            if (currentLesson != null) {
                tv_title_text.setSelected(true);
                // An empty name or description falls back to fixed text.
                tv_title_text.setText(TextUtils.isEmpty(currentLesson.getCourse_name()) ? "美国英语浸泡课程" : currentLesson.getCourse_name());
                tv_title_text2.setText(TextUtils.isEmpty(currentLesson.getName_zh()) ? "美国英语浸泡课程" : currentLesson.getName_zh());
                tv_tips_memo.setText(TextUtils.isEmpty(currentLesson.getCourse_description()) ? "这节课也很有趣，要坚持来上课哟！" : currentLesson.getCourse_description());

                // The cover file name is resolved inside the menu info directory; initCourseCover
                // checks whether that file exists.
                lessonCoverPath = AppConst.MENU_INFO_DIRECTORY + currentLesson.getCourse_cover_file();
                lessonCoverUrl = currentLesson.getCourse_cover();
            } else {
                // With no lesson, a debug build fills placeholder teacher-head values and carries
                // on, while a release build finishes and returns before the timer and classmate
                // slots are set up. Any exception in this block is swallowed, and the timer setup
                // below still runs.
                if (LogUtil.DEBUG) {
                    teacherHeadPath = AppConst.MENU_INFO_DIRECTORY + "babyhead.jpg";
                    teacherHeadUrl = "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2370261218,1717316642&fm=27&gp=0.jpg";
                } else {
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
        }

        // The 1000L keeps the multiplication in long arithmetic. For example, restSeconds 30 gives
        // now + 30000 ms.
        startTimeStamp = System.currentTimeMillis() + Service.restSeconds * 1000L;
        // With 10 seconds or less left at entry, the pulse starts at once on the counter text;
        // otherwise handleMessage starts it on the panel once 10 seconds remain.
        if (Service.restSeconds <= 10) {
            countdown_anim = AnimationUtils.loadAnimation(this, R.anim.countdown_anim);
            tv_time_panel.startAnimation(countdown_anim);
        }

        // The timer is only scheduled when the start lies in the future.
        if (startTimeStamp > System.currentTimeMillis()) {
            heartBeatTimer = new Timer();
            // The first run comes after 10 ms and later runs every 500 ms on the Timer thread. UI
            // work is handed to mHandler and never done here.
            heartBeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(TYPE_REFRESH_TIME);
                    // Three regimes are chosen by Service.restSeconds. Above 20, requests repeat
                    // every 36 s while more than 20 s remain, nothing is sent between 20 s and 10
                    // s, and one last request goes out below 10 s. For example, with 60 s left,
                    // requests fire near 60 s and 24 s remaining, then just under 10 s.
                    if (Service.restSeconds > 20) {
                        final long total = startTimeStamp - System.currentTimeMillis();
                        if (total > 20 * 1000) {
                            if (tickCount++ % ticktimes_per_circle == 0) {
                                sendCourseClassRequest();
                            }
                        } else if (total < 10 * 1000){
                            if (!isLastRequestSent) {
                                sendLastRequest();
                            }
                        }
                    } else if (Service.restSeconds > 10) {
                        final long total = startTimeStamp - System.currentTimeMillis();
                        if (total > 10 * 1000) {
                            if (!isFirstRequestSent) {
                                isFirstRequestSent = true;
                                sendCourseClassRequest();
                            }
                        } else {
                            if (!isLastRequestSent && mClassDivideList.size() <= 0) {
                                sendLastRequest();
                            }
                        }
                    } else {
                        if (!isLastRequestSent) {
                            sendLastRequest();
                        }
                    }
                }
            }, 10, 500);
        }

        initClassmateHeads();
    }

    /**
     * The flag must be set before the request is sent, because addSimulatedData reads it when the
     * response arrives to decide whether to pad.
     */
    private void sendLastRequest() {
        isLastRequestSent = true;
        need_fill_data = true;
        sendCourseClassRequest();
    }

    private void sendCourseClassRequest() {
        // Stops the avatar loop while a request is in flight. The receiver restarts it only on a
        // successful result, so after a failure no avatars are added until a later request
        // succeeds.
        mHandler.removeMessages(TYPE_REFRESH_HEAD);
        // Two transports are chosen by a global switch; both parse the response the same way and
        // report through the same broadcast.
        if (RequestUtil.useOkhttpRetrofit) {
            getCourseDivideClasses(this, Service.channelId, currentLesson.getLessonId(), Service.lineId);
        } else {
            getCourseDivideClasses2(this, Service.channelId, currentLesson.getLessonId(), Service.lineId);
        }
    }

    private void initEvent() {
        view_back.setOnClickListener(this);
        rl_tips_container.setOnClickListener(this);
        view_title_tips.setOnClickListener(this);
        rl_course_cover.setOnClickListener(this);
        rl_teacherhead_container.setOnClickListener(this);
    }

    /**
     * Form POST to user/getcourseclass carrying user, channel, lesson, line and device
     * identifiers. The "deviceid" field is the MD5 of the device id concatenated with the Android
     * id.
     */
    private void getCourseDivideClasses2(final Context cxt, int channelId, int lessonId, int lineId) {
        HashMap<String, String> paramas = new HashMap<>();
        paramas.put("uid", String.valueOf(Service.uid));
        paramas.put("channelId", String.valueOf(channelId));
        paramas.put("lessonId", String.valueOf(lessonId));
        paramas.put("lineId", String.valueOf(lineId));
        paramas.put("device", Service.device);
        paramas.put("version", AppConst.CURRENT_VERSION);
        paramas.put("udid", Utils.getAndroidId(cxt));
        paramas.put("devid", Utils.getDeviceId(cxt));
        paramas.put("deviceid", MD5.md5(Utils.getDeviceId(cxt) + Utils.getAndroidId(cxt)));
        paramas.put("phoneMaker", Utils.getPhoneManufacturer(cxt));
        paramas.put("phoneModel", Utils.getPhoneModel(cxt));
        paramas.put("OSVersion", Utils.getPhoneOsversion(cxt));

        new HttpPostConnect(Service.baseUrl + "user/getcourseclass", paramas, new HttpPostConnect.OnHttpEnd() {

            @Override
            public void onNext(JSONTokener jsonTokener) {
                try {
                    // A body that is not a JSON object throws ClassCastException here; the catch
                    // below then reports RESULT 2.
                    JSONObject jsObj = (JSONObject) jsonTokener.nextValue();
                    int rc = -1;
                    if (jsObj != null) {
                        // A missing "rc" counts as -1, meaning failure. The server time "tm" is
                        // kept globally and later seeds the choice of placeholder students.
                        rc = Utils.jsTryInt("rc", jsObj, -1);
                        AppConst.lastServerTick = Utils.jsTryLong("tm", jsObj);
                    }
                    if (rc == 0) {
                        AppConst.divideClassFlag = true;

                        JSONObject result = jsObj.optJSONObject("result");
                        if (result != null) {
                            classId = result.optInt("class_id");
                            baseurl = result.optString("baseurl");
                            studentCount = result.optInt("studentnum");
                            JSONArray list = result.optJSONArray("info");

                            if (list != null) {
                                // Each response replaces any pending entries that were not yet
                                // shown. Avatars already on screen stay until checkImageViewTags
                                // finds that their uid is gone.
                                mClassDivideList.clear();
                                mIdsList.clear();

                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject student = list.getJSONObject(i);
                                    if (student != null) {
                                        // Keeps at most 12 students (3 in debug builds). Entries
                                        // without a headimg are skipped and do not count toward
                                        // the cap, and the loop stops once the cap is reached.
                                        if (mClassDivideList.size() < (LogUtil.DEBUG ? 3 : 12)) {
                                            String headimg = student.optString("headimg");
                                            if (!TextUtils.isEmpty(headimg)) {
                                                ClassDivideEntity cde = new ClassDivideEntity();
                                                cde.setClassId(classId);
                                                cde.setBabyname(student.optString("babyname"));
                                                cde.setExpPoint(student.optInt("expPoint"));
                                                cde.setGender(student.optInt("gender"));
                                                cde.setHeadimg(baseurl + headimg);
                                                cde.setLevel(student.optInt("level"));
                                                cde.setNickname(student.optString("nickname"));
                                                cde.setUid(student.optInt("uid"));

                                                mIdsList.add(cde.getUid());
                                                mClassDivideList.add(cde);
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                }

                                LogUtil.d("XBLTV_LIVE", "mClassDivideList.size()--->1:" + mClassDivideList.size() + ",json:" + result.toString());
                                // Padding happens before the broadcast, so the receiver and
                                // handler see the complete queue.
                                addSimulatedData();
                                if (mClassDivideList != null) {
                                    // RESULT 1 means success. Every other path sends 2, which the
                                    // receiver treats as failure.
                                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(RECEIVE_CLASSDIVIDE_RESULT).putExtra("RESULT", 1));
                                    return;
                                }
                            }
                        }
                    }
                    // Reached when rc is not 0 or when "result" or "info" is missing.
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(RECEIVE_CLASSDIVIDE_RESULT).putExtra("RESULT", 2));
                } catch (Exception e) {
                    LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(RECEIVE_CLASSDIVIDE_RESULT).putExtra("RESULT", 2));
                    ErrorLogSave.logSave("gcdc e ", e);
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorLogSave.logSave("gcdc onError", e);
                LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(RECEIVE_CLASSDIVIDE_RESULT).putExtra("RESULT", 2));
            }
        });
    }
    /**
     * Sends the same fields as getCourseDivideClasses2, in positional order. Both subscription and
     * observation use new threads, so parsing and queue filling happen off the main thread and the
     * broadcast carries the outcome back.
     */
    private void getCourseDivideClasses(final Context cxt, int channelId, int lessonId, int lineId) {
        ApiFactory.getUserinfoApi().getCourseClass(
                Service.uid,
                channelId,
                lessonId,
                lineId,
                Service.device,
                AppConst.CURRENT_VERSION,
                Utils.getAndroidId(cxt),
                Utils.getDeviceId(cxt),
                MD5.md5(Utils.getDeviceId(cxt) + Utils.getAndroidId(cxt)),
                Utils.getPhoneManufacturer(cxt),
                Utils.getPhoneModel(cxt),
                Utils.getPhoneOsversion(cxt))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorLogSave.logSave("gcdc onError", e);
                        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(RECEIVE_CLASSDIVIDE_RESULT).putExtra("RESULT", 2));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read into a string once and then parsed exactly as in
                            // the HttpPostConnect path.
                            String response = responseBody.string();
                            JSONTokener jsonTokener = new JSONTokener(response);
                            JSONObject jsObj = (JSONObject) jsonTokener.nextValue();
                            int rc = -1;
                            if (jsObj != null) {
                                rc = Utils.jsTryInt("rc", jsObj, -1);
                                AppConst.lastServerTick = Utils.jsTryLong("tm", jsObj);
                            }
                            if (rc == 0) {
                                AppConst.divideClassFlag = true;

                                JSONObject result = jsObj.optJSONObject("result");
                                if (result != null) {
                                    classId = result.optInt("class_id");
                                    baseurl = result.optString("baseurl");
                                    studentCount = result.optInt("studentnum");
                                    JSONArray list = result.optJSONArray("info");

                                    if (list != null) {
                                        mClassDivideList.clear();
                                        mIdsList.clear();

                                        for (int i = 0; i < list.length(); i++) {
                                            JSONObject student = list.getJSONObject(i);
                                            if (student != null) {
                                                // Same cap as the other path: 12 students, or 3 in
                                                // debug builds, counting only entries with a head
                                                // image.
                                                if (mClassDivideList.size() < (LogUtil.DEBUG ? 3 : 12)) {
                                                    String headimg = student.optString("headimg");
                                                    if (!TextUtils.isEmpty(headimg)) {
                                                        ClassDivideEntity cde = new ClassDivideEntity();
                                                        cde.setClassId(classId);
                                                        cde.setBabyname(student.optString("babyname"));
                                                        cde.setExpPoint(student.optInt("expPoint"));
                                                        cde.setGender(student.optInt("gender"));
                                                        cde.setHeadimg(baseurl + headimg);
                                                        cde.setLevel(student.optInt("level"));
                                                        cde.setNickname(student.optString("nickname"));
                                                        cde.setUid(student.optInt("uid"));

                                                        mIdsList.add(cde.getUid());
                                                        mClassDivideList.add(cde);
                                                    }
                                                } else {
                                                    break;
                                                }
                                            }
                                        }

                                        LogUtil.d("XBLTV_LIVE", "mClassDivideList.size()--->1:" + mClassDivideList.size() + ",json:" + result.toString());
                                        addSimulatedData();
                                        if (mClassDivideList != null) {
                                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(RECEIVE_CLASSDIVIDE_RESULT).putExtra("RESULT", 1));
                                            return;
                                        }
                                    }
                                }
                            }
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(RECEIVE_CLASSDIVIDE_RESULT).putExtra("RESULT", 2));
                        } catch (Exception e) {
                            LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent(RECEIVE_CLASSDIVIDE_RESULT).putExtra("RESULT", 2));
                            ErrorLogSave.logSave("gcdc e ", e);
                        }
                    }
                });
    }

    /**
     * Pads the queue up to 12 entries, but only after the last request and only when fewer than 4
     * real students arrived. For example, 2 real students get 10 placeholders.
     */
    private void addSimulatedData() {
        if (isLastRequestSent && mClassDivideList.size() < 4) {
            if (mCacheBabies == null) {
                mCacheBabies = new ArrayList<>();
            }

            if (mCacheBabies.size() == 0) {
                try {
                    // Parse errors are swallowed and leave the cache empty, so the next call tries
                    // again; an empty cache means no padding.
                    JSONArray jsonArray = new JSONArray(Utils.getFromRaw(this, R.raw.babyheads));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject item = jsonArray.optJSONObject(i);
                        // Placeholders are flagged as simulated and take uids 1, 2, 3… from their
                        // position in the resource; loadImage counts flagged entries into the
                        // displayed total.
                        mCacheBabies.add(new ClassDivideEntity(true, i + 1, item.optString("babyname"), item.optString("headimg")));
                    }
                } catch (Exception e) {
                }
            }

            // Padding needs more than 10 cached placeholders; with 10 or fewer the queue is left
            // short.
            if (mCacheBabies.size() > 10) {
                // The start offset is fixed for a given Utils.getDay value of the server time and
                // a given line. For example, a seed of 33 with 20 cached entries starts at index
                // 13 and then wraps to 0.
                int seed = Utils.getDay(AppConst.lastServerTick * 1000L, false) + Service.lineId * 9;
                int index3 = seed % mCacheBabies.size();
                LogUtil.d("XBLTV_LIVE", "mClassDivideList.size()--->2:" + mClassDivideList.size());
                LogUtil.d("XBLTV_LIVE", "mIdsList--->3:" + mIdsList.toString());

                // The loop wraps modulo the cache size and exits only once the queue holds 12
                // entries. With no real students and 11 cached, one placeholder is added twice,
                // and the handler later skips the duplicate uid.
                for (int i = index3; ;i++) {
                    ClassDivideEntity cde = mCacheBabies.get(i % mCacheBabies.size());
                    if (cde != null) {
                        mClassDivideList.add(cde);
                        mIdsList.add(cde.getUid());
                    }
                    if (mClassDivideList.size() >= 12) {
                        LogUtil.d("XBLTV_LIVE", "mClassDivideList.size()--->4:" + mClassDivideList.size());
                        LogUtil.d("XBLTV_LIVE", "mIdsList--->5:" + mIdsList.toString());
                        LogUtil.d("XBLTV_LIVE", "mClassDivideList--->6:" + mClassDivideList.toString());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Weighted layout choice: rand 0–3 gives stub 1 (40%), 4–5 stub 2, 6–7 stub 3, and 8–9 stub 4
     * (20% each).
     */
    private void initClassmateHeads() {
        int rand = new Random().nextInt(10);
        view_classmates = rand < 4 ? vs_classmates1.inflate()
                : rand < 6 ? vs_classmates2.inflate()
                : rand < 8 ? vs_classmates3.inflate()
                : vs_classmates4.inflate();
        iv_classmate1 = (ImageView) view_classmates.findViewById(R.id.iv_classmate1);
        iv_classmate2 = (ImageView) view_classmates.findViewById(R.id.iv_classmate2);
        iv_classmate3 = (ImageView) view_classmates.findViewById(R.id.iv_classmate3);
        iv_classmate4 = (ImageView) view_classmates.findViewById(R.id.iv_classmate4);
        iv_classmate5 = (ImageView) view_classmates.findViewById(R.id.iv_classmate5);
        iv_classmate6 = (ImageView) view_classmates.findViewById(R.id.iv_classmate6);
        iv_classmate7 = (ImageView) view_classmates.findViewById(R.id.iv_classmate7);
        iv_classmate8 = (ImageView) view_classmates.findViewById(R.id.iv_classmate8);
        iv_classmate9 = (ImageView) view_classmates.findViewById(R.id.iv_classmate9);
        iv_classmate10 = (ImageView) view_classmates.findViewById(R.id.iv_classmate10);
        iv_classmate11 = (ImageView) view_classmates.findViewById(R.id.iv_classmate11);
        iv_classmate12 = (ImageView) view_classmates.findViewById(R.id.iv_classmate12);

        Utils.adaptationLayer(view_classmates);

        // Each slot gets click handling plus the press-shrink touch feedback in onTouch.
        iv_classmate1.setOnClickListener(this);
        iv_classmate1.setOnTouchListener(this);
        iv_classmate2.setOnClickListener(this);
        iv_classmate2.setOnTouchListener(this);
        iv_classmate3.setOnClickListener(this);
        iv_classmate3.setOnTouchListener(this);
        iv_classmate4.setOnClickListener(this);
        iv_classmate4.setOnTouchListener(this);
        iv_classmate5.setOnClickListener(this);
        iv_classmate5.setOnTouchListener(this);
        iv_classmate6.setOnClickListener(this);
        iv_classmate6.setOnTouchListener(this);
        iv_classmate7.setOnClickListener(this);
        iv_classmate7.setOnTouchListener(this);
        iv_classmate8.setOnClickListener(this);
        iv_classmate8.setOnTouchListener(this);
        iv_classmate9.setOnClickListener(this);
        iv_classmate9.setOnTouchListener(this);
        iv_classmate10.setOnClickListener(this);
        iv_classmate10.setOnTouchListener(this);
        iv_classmate11.setOnClickListener(this);
        iv_classmate11.setOnTouchListener(this);
        iv_classmate12.setOnClickListener(this);
        iv_classmate12.setOnTouchListener(this);

        imageViewsList.add(iv_classmate1);
        imageViewsList.add(iv_classmate2);
        imageViewsList.add(iv_classmate3);
        imageViewsList.add(iv_classmate4);
        imageViewsList.add(iv_classmate5);
        imageViewsList.add(iv_classmate6);
        imageViewsList.add(iv_classmate7);
        imageViewsList.add(iv_classmate8);
        imageViewsList.add(iv_classmate9);
        imageViewsList.add(iv_classmate10);
        imageViewsList.add(iv_classmate11);
        imageViewsList.add(iv_classmate12);
        // The shuffle makes avatars land in random slots, because the handler always takes the
        // first free slot in this list's order.
        Collections.shuffle(imageViewsList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BgsoundService.start(this);
    }

    /**
     * Prefers the local cover file. It reads only the image bounds, decodes just the centred
     * square region and shows it as a circle. Without the file it falls back to a centre-cropped
     * circular load from lessonCoverUrl.
     */
    private void initCourseCover() {
        try {
            if (iv_course_cover != null) {
                if (Utils.isFileExist(lessonCoverPath, true)) {
                    try {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inJustDecodeBounds set, decodeFile fills only outWidth and
                        // outHeight and allocates no pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(lessonCoverPath, options);

                        // crop the centered square of the cover
                        final int width = options.outWidth;
                        final int height = options.outHeight;
                        final Rect bsrc = new Rect();
                        // Crops the largest centred square. For 800×600 the rectangle is left 100,
                        // right 700, top 0, bottom 600; for 600×800 it is left 0, right 600, top
                        // 100, bottom 700.
                        if (options.outHeight > options.outWidth) {
                            bsrc.left = 0;
                            bsrc.right = width;
                            bsrc.top = height / 2 - width / 2;
                            bsrc.bottom = height / 2 + width / 2;
                        } else {
                            bsrc.top = 0;
                            bsrc.bottom = height;
                            bsrc.left = width / 2 - height / 2;
                            bsrc.right = height / 2 + width / 2;
                        }

                        FileInputStream fis = new FileInputStream(new File(lessonCoverPath));
                        Bitmap bmp;
                        try {
                            // The region decoder is recycled and the stream closed in finally
                            // blocks, even when decoding throws.
                            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(fis, true);
                            try {
                                bmp = decoder.decodeRegion(bsrc, null);
                            } finally {
                                decoder.recycle();
                            }
                        } finally {
                            fis.close();
                        }
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bmp);
                        circularBitmapDrawable.setCircular(true);
                        iv_course_cover.setImageDrawable(circularBitmapDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty URL leaves the cover image untouched.
                    if (!TextUtils.isEmpty(lessonCoverUrl)) {
                        Glide.with(this).load(lessonCoverUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(iv_course_cover) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                try {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    iv_course_cover.setImageDrawable(circularBitmapDrawable);
                                } catch (Exception e) {}
                            }
                        });
                    }
                }
            }

            // The teacher head comes from a bundled asset and is set as a circular background only
            // when the view has layout params. Any failure is swallowed by the outer catch.
            if (iv_teacherhead != null) {
                {
                    InputStream in = getResources().getAssets().open("libu/img/line/teacher.png");
                    Bitmap bit;
                    try {
                        bit = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bit != null) {
                        ViewGroup.LayoutParams lp = iv_teacherhead.getLayoutParams();
                        if (lp != null) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bit);
                            circularBitmapDrawable.setCircular(true);
                            iv_teacherhead.setBackgroundDrawable(circularBitmapDrawable);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs after each successful response. Slots whose student uid is missing from mIdsList are
     * hidden, reset to the default images and untagged, so the handler can refill them.
     */
    private void checkImageViewTags() {
        for (ImageView iv : imageViewsList) {
            if (iv.getTag(R.id.data) != null) {
                ClassDivideEntity tmpStudent = (ClassDivideEntity) iv.getTag(R.id.data);
                if (tmpStudent != null) {
                    if (mIdsList.indexOf(tmpStudent.getUid()) == -1) {
                        iv.setVisibility(View.GONE);
                        iv.setBackgroundResource(R.drawable.ic_default_head);
                        iv.setImageResource(R.drawable.debug_bg26);
                        iv.setTag(R.id.data, null);
                    }
                }
            }
        }
    }

    /**
     * Tags the slot before the image loads, so later ticks treat it as taken even though it stays
     * hidden until the bitmap arrives. A null slot is ignored.
     */
    private void loadImage(final ImageView iv, ClassDivideEntity cde) {
        if (iv != null) {
            iv.setBackgroundResource(R.drawable.ic_default_head);
            iv.setTag(R.id.data, cde);
            if (cde.isSimulated()) {
                studentCount++;
                tv_enter_num.setText("已有 " + studentCount + " 人前往");
            }
            // Loads through the application context, so the request follows the application
            // lifecycle rather than this activity's.
            Glide.with(getApplicationContext()).load(cde.getHeadimg()).asBitmap().centerCrop().into(new BitmapImageViewTarget(iv) {
                @Override
                protected void setResource(Bitmap resource) {
                    try {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iv.setBackgroundDrawable(circularBitmapDrawable);
                        iv.setImageResource(R.drawable.debug_bg26);
                        iv.setVisibility(View.VISIBLE);
                        // Pop-in effect: the avatar scales from 10% to full size over 500 ms once
                        // its bitmap is shown.
                        iv.setScaleX(0.1f);
                        iv.setScaleY(0.1f);
                        iv.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500).start();
                    } catch (Exception e) {}
                }
            });
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case TYPE_REFRESH_TIME:
            // Drops any queued duplicates, because the timer may post faster than the main thread
            // handles them.
            mHandler.removeMessages(TYPE_REFRESH_TIME);
            long time = startTimeStamp - System.currentTimeMillis();
            if (time > 0) {
                // Rounds up, so 9001 ms shows 10 and 1 ms shows 1; "0" appears only in the end
                // branch.
                tv_time_panel.setText(String.valueOf((int) Math.ceil(time / 1000f)));
                if (countdown_anim == null && time <= 10000) {
                    countdown_anim = AnimationUtils.loadAnimation(this, R.anim.countdown_anim);
                    rl_time_panel.startAnimation(countdown_anim);
                }
            } else {
                // Countdown over: stop the avatar loop and the timer, then open TransLiveClass.
                // isLiveStarted is set so onDestroy skips transSignal, and this screen finishes
                // after 5 s if it is still alive.
                mHandler.removeMessages(TYPE_REFRESH_HEAD);
                tv_time_panel.setText("0");
                if (heartBeatTimer != null) {
                    heartBeatTimer.cancel();
                    heartBeatTimer = null;
                }
                Norvomex.setOnlyPauseActivity();
                startActivity(new Intent(this, TransLiveClass.class));
                isLiveStarted = true;
                rl_time_panel.clearAnimation();
                rl_teacherhead_container.clearAnimation();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed && !isFinishing()) {
                            finish();
                        }
                    }
                }, 5000);
            }
            break;
        case TYPE_REFRESH_HEAD:
            // show at most one new classmate per tick, in the first free slot
            while(mClassDivideList.size() != 0) {
                ClassDivideEntity student = mClassDivideList.poll();
                if (student != null) {
                    boolean render = false;
                    ImageView firstNumIV = null;
                    for (ImageView iv : imageViewsList) {
                        if (iv.getTag(R.id.data) == null) {
                            if (firstNumIV == null) {
                                firstNumIV = iv;
                            }
                            continue;
                        }
                        ClassDivideEntity tmpStudent = (ClassDivideEntity) iv.getTag(R.id.data);
                        if (tmpStudent != null) {
                            if (student.getUid() == tmpStudent.getUid()) {
                                render = true;
                                break;
                            }
                        }
                    }
                    if (!render) {
                        loadImage(firstNumIV, student);
                        break;
                    }
                }
            }
            // Reschedules unconditionally; the loop ends only through removeMessages in
            // sendCourseClassRequest, the receiver, the countdown end or onDestroy.
            mHandler.sendEmptyMessageDelayed(TYPE_REFRESH_HEAD, 500);
            break;
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Press feedback: the view shrinks to 85% on down and returns to full size on up.
        // Returning false lets the click still be delivered.
        switch (view.getId()) {
        case R.id.rl_course_cover:
        case R.id.iv_classmate1:
        case R.id.iv_classmate2:
        case R.id.iv_classmate3:
        case R.id.iv_classmate4:
        case R.id.iv_classmate5:
        case R.id.iv_classmate6:
        case R.id.iv_classmate7:
        case R.id.iv_classmate8:
        case R.id.iv_classmate9:
        case R.id.iv_classmate10:
        case R.id.iv_classmate11:
        case R.id.iv_classmate12:
            switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                view.setScaleX(0.85f);
                view.setScaleY(0.85f);
                break;
            }
            case MotionEvent.ACTION_UP: {
                view.setScaleX(1);
                view.setScaleY(1);
                break;
            }
            }
            break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_usercenter:
            startActivity(new Intent(this, UserCenterActivity.class));
            StatService.onEvent(this, "rank_personal", "click", 1);
            break;
        case R.id.view_back:
            finish();
            break;
        // Shows the teacher head, plays its animation and hides it when the animation ends, unless
        // the activity is going away. It also stops current audio and plays one of four waiting
        // clips, numbered 1 to 4.
        case R.id.rl_course_cover:
            rl_teacherhead_container.setVisibility(View.VISIBLE);
            rl_teacherhead_container.clearAnimation();
            final Animation teacherhead_anim = AnimationUtils.loadAnimation(this, R.anim.head_anim);
            rl_teacherhead_container.startAnimation(teacherhead_anim);
            teacherhead_anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!isDestroyed && !isFinishing()) {
                        rl_teacherhead_container.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            SoundPool.stop();
            SoundPool.play("mp3/waitlive" + (new Random().nextInt(4) + 1) + ".mp3");
            break;
        case R.id.rl_teacherhead_container:
            rl_teacherhead_container.setVisibility(View.GONE);
            break;
        case R.id.view_title_tips:
            rl_tips_container.setVisibility(View.VISIBLE);
            break;
        case R.id.rl_tips_container:
            rl_tips_container.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Finishes the activity, the same as tapping view_back.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both handler loops first so no queued message touches the views after teardown.
        mHandler.removeMessages(TYPE_REFRESH_TIME);
        mHandler.removeMessages(TYPE_REFRESH_HEAD);
        // Sends Norvomex.transSignal only when leaving before the live class started.
        if (!isLiveStarted) {
            Norvomex.transSignal(1000);
        }
        isDestroyed = true;
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
        dismissProcess();
        LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
    }

    /**
     * On success it updates the enrolment count, clears outdated slots and restarts the avatar
     * loop after 500 ms. On failure the loop stays stopped, and the exit action finishes the
     * activity.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(RECEIVE_CLASSDIVIDE_RESULT)) {
                    mHandler.removeMessages(TYPE_REFRESH_HEAD);
                    // A missing extra defaults to 2 and is treated as failure.
                    int result = intent.getIntExtra("RESULT", 2);
                    if (result == 1) {
                        tv_enter_num.setText("已有 " + studentCount + " 人前往");
                        checkImageViewTags();
                        mHandler.sendEmptyMessageDelayed(TYPE_REFRESH_HEAD, 500);
                        return;
                    }
                } else if (action.equals(RECEIVE_EXIT_LIVESTATION)) {
                    if (!isDestroyed && !isFinishing()) {
                        finish();
                    }
                    return;
                }
            }
        }
    };

    @Override
    protected String getUiName() {
        // Fixed page identifier returned to BaseActivity.
        return "p48";
    }
}
