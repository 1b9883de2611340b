/*
 * Plays a recorded lesson video and replays earlier viewers' gift messages over it in step with
 * playback, while the viewer can send gifts of their own. onCreate reads the intent extras, builds
 * the controls and two frame animations, starts the player, requests the first message window (0
 * to 20 s), loads the heat and view counts and sends a watch report whose "tm" seeds startTme. The
 * first ready state (player state 3) stops the p2/p3 blink timer and starts both the 5-second beat
 * loop and the per-second countdown in initDSQ. That countdown pulls further 20-second message
 * windows and releases queued messages whose timestamp has been reached; large gift animations are
 * queued in ddh_queue, while the viewer's own gifts go through sendGiftMsg, take priority through
 * my_ddh_queue and are posted to the server. onDestroy sends a quit report built from the last
 * startTme.
 */
package com.norvomex.main.activity.bunch_planting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.bunch_planting.view.TextureVideoView;
import com.norvomex.main.activity.bunch_planting.weight.EXOPlay;
import com.norvomex.main.activity.live.bean.DMMessageBean;
import com.norvomex.main.activity.live.bean.GifeBean;
import com.norvomex.main.activity.live.control.AnimationControl;
import com.norvomex.main.activity.live.control.DMControl;
import com.norvomex.main.activity.live.control.MyGifeControl;
import com.norvomex.main.activity.live.weight.AnimationUtil;
import com.norvomex.main.activity.live.weight.SilkyAnimation;
import com.norvomex.main.model.Service;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.util.OkhttpRequest;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.AYAnimation;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields marked with BindView are null until ButterKnife.bind runs in onCreate, so no code may
 * touch them before that call.
 */
public class BunchPlantingActivity extends BaseActivity {
    @BindView(R.id.exo_view)
    TextureVideoView exo_view;
    @BindView(R.id.close_dm)
    ImageView close_dm;
    @BindView(R.id.all_online_num)
    TextView all_online_num;
    @BindView(R.id.p2)
    ImageView p2;
    @BindView(R.id.p3)
    ImageView p3;
    @BindView(R.id.zhb)
    TextView zhb;
    @BindView(R.id.hj)
    View hj;
    @BindView(R.id.viewnum)
    View viewnum;
    //弹幕
    @BindView(R.id.user_dm)
    RelativeLayout user_dm;
    @BindView(R.id.headIcon)
    CircleImageView headIcon;
    @BindView(R.id.my_nickname)
    TextView my_nickname;
    @BindView(R.id.my_gift_dm_img)
    ImageView my_gift_dm_img;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.new_headImg)
    CircleImageView new_headImg;
    @BindView(R.id.my_gift_num)
    TextView my_gift_num;
    @BindView(R.id.ddh_surfaceView)
    SurfaceView ddh_surfaceView;
    @BindView(R.id.user_dh_surface)
    SurfaceView user_dh_surface;
    @BindView(R.id.live_user_dm_head)
    CircleImageView live_user_dm_head;
    //礼物
    @BindView(R.id.my_gife)
    View my_gife;
    @BindView(R.id.zz)
    View zz;
    @BindView(R.id.rqz)
    TextView rqz;

    /**
     * The three controls are created in onCreate. callBack is a field initializer, so it is
     * already set when it is passed to AnimationControl there.
     */
    private AnimationControl animationControl = null;
    private DMControl dmControl = null;
    private MyGifeControl myGifeControl = null;
    /**
     * Toggled by the gift button and passed to gifeAnimation to open or close the gift panel.
     */
    boolean isShow = false;
    private EXOPlay exoPlay;
    /**
     * Fetched messages waiting for their playback second. initDSQ releases them from the head and
     * stops at the first one that is not yet due, so a due message behind a later one waits.
     */
    private Queue<DMMessageBean> queue = new LinkedList<>();
    private String videoUrl;//视频地址
    /**
     * The default of 1 never survives onCreate, which overwrites it with the extra, or with -1
     * when the extra is missing.
     */
    private int courseId = 1; //课程id
    CountDownTimer djs_time;
    /**
     * End second of the last requested message window. It starts at 20 to match the first request,
     * getDMMessage(0, 20).
     */
    private long tisTime = 20; //拉取弹幕的时间戳
    /**
     * Server time "tm" from the watch and beat responses. It is sent back in every beat and in the
     * quit report, and playerOver resets it to 0.
     */
    private long startTme;
    private int lessionId;
    private int isNew;
    private String courseIcon;
    private int trainingid = 0;
    @BindView(R.id.db_over)
    View db_over;

    private SilkyAnimation ddm_animation = null;
    private SilkyAnimation xdh_animation = null;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Gifts from replayed messages waiting for the large animation. ddm_animation's onFinish reads
     * my_ddh_queue first, so these play only when the viewer's own gifts are done.
     */
    private Queue<GifeBean> ddh_queue = new LinkedList<>();
    private Queue<GifeBean> my_ddh_queue = new LinkedList<>();
    /**
     * Gift ids offered in the gift panel. Any id that has no entry in the gift map is skipped.
     */
    int[] db_giftId = {1,2,6,10,11,13,14,15};
    /**
     * Timer that steps p2 and p3 through their visibility states until the first ready state
     * cancels it and sets it to null.
     */
    CountDownTimer dd_djs;
    /**
     * Step counter for dd_djs. It cycles 0, 1, 2, so the full cycle repeats every 1.5 s at 500 ms
     * per tick.
     */
    int num_i = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bunch_planting);
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.activity_bunch_planting));
        // Missing extras give -1 for courseId, isNew and lessionId and 0 for trainingid. These
        // values go straight into every request.
        courseId = getIntent().getIntExtra("courseId", -1);
        courseIcon = getIntent().getStringExtra("courseIcon");
        isNew = getIntent().getIntExtra("isNew", -1);
        lessionId = getIntent().getIntExtra("lessionId", -1);
        videoUrl = getIntent().getStringExtra("video_url");
        Intent intent = getIntent();
        trainingid = intent.getIntExtra("trainingid", 0);
        // Any failure to load the course icon is swallowed, and the header simply stays without an
        // image.
        try {
            Glide.with(this).load(courseIcon).into(headIcon);
        } catch (Throwable e) {}
        animationControl = new AnimationControl(callBack);
        dmControl = new DMControl(this);
        myGifeControl = new MyGifeControl(this);
        List<GifeBean> list_gife = new LinkedList<>();
        // The panel keeps db_giftId order. If the map held only "1", "6" and "15", the list would
        // be those three in that order.
        for(int i=0;i<db_giftId.length;i++){
            if(Service.getGiftMap().containsKey(db_giftId[i]+"")){
                list_gife.add(Service.getGiftMap().get(db_giftId[i]+""));
            }
        }
        myGifeControl.setGiftList(list_gife);
        my_gift_num.setText("0");
        zhb.setText(Service.wiseCoin+"");
        // Large gift animation drawn on ddh_surfaceView at 100 ms per frame, with 8 frames cached.
        ddm_animation = new SilkyAnimation.Builder(ddh_surfaceView)
                .setCacheCount(8)
                .setFrameInterval(100)
                .setScaleType(3)
                .setAnimationListener(new SilkyAnimation.AnimationStateListener() {
                    @Override
                    public void onStart() {
                        // Posting to the main-looper handler keeps the view changes on the UI
                        // thread, whatever thread the listener is called on.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ddh_surfaceView.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The viewer's own gifts run before replayed ones. When both
                                // queues are empty the surface is hidden, and GONE is the state
                                // that sendGiftMsg and initDSQ check to start an animation at once
                                // instead of queuing it.
                                if(!my_ddh_queue.isEmpty()){
                                    GifeBean gifeBean = my_ddh_queue.poll();
                                    ddm_animation.start(gifeBean.getGifUrl());
                                }else if(!ddh_queue.isEmpty()){
                                    GifeBean gifeBean = ddh_queue.poll();
                                    ddm_animation.start(gifeBean.getGifUrl());
                                }else {
                                    ddh_surfaceView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }).build();

        // Small gift animation inside the viewer's own banner, at 80 ms per frame.
        xdh_animation = new SilkyAnimation.Builder(user_dh_surface)
                .setCacheCount(8)
                .setFrameInterval(80)   //1000ms/80==12.5
                .setScaleType(3)
                .setRepeatMode(2)
                .build();

        //初始化弹幕
        initDM();
        initGife();
        initPlayer();
        // The first window covers seconds 0 to 20, which is why tisTime starts at 20.
        getDMMessage(0,tisTime);
        new_headImg.setBorderColor(Color.parseColor("#ffffff"));
        new_headImg.setBorderWidth((int) (2 * AppConst.X_DENSITY));
        getVideoInfo();
        // The watch response sets startTme, which the beats and the quit report depend on.
        watch();
        hj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AYAnimation.getAnimation(BunchPlantingActivity.this,null));
            }
        });
        // About 5,000,000 ms at 500 ms per tick, so in practice the timer only stops when the
        // first ready state or onDestroy cancels it. Each tick moves p2/p3 through hidden, p2
        // only, then both.
        dd_djs = new CountDownTimer(5000000,500) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(num_i == 0){
                    p2.setVisibility(View.GONE);
                    p3.setVisibility(View.GONE);
                    num_i = 1;
                }else if(num_i == 1){
                    p2.setVisibility(View.VISIBLE);
                    p3.setVisibility(View.GONE);
                    num_i = 2;
                }else {
                    p2.setVisibility(View.VISIBLE);
                    p3.setVisibility(View.VISIBLE);
                    num_i = 0;
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
        // This listener and the two after it only post a log report and change nothing on screen.
        viewnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogReport.post("2","bp_viewnum",0);
            }
        });
        zhb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogReport.post("2","bp_zhb",0);
            }
        });
        all_online_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogReport.post("2","bp_online",0);
            }
        });
    }

    CountDownTimer user_dm_time;
    //弹幕和礼物动画回调
    private AnimationControl.CallBack callBack = new AnimationControl.CallBack() {
        @Override
        public void dmAnimation(int mDmDockX, int mDrawDraw) {
            //弹幕消息
            if (mDrawDraw == AnimationUtil.UNDERWAY) {
                // Only the UNDERWAY steps move the message list, so its position stays at the last
                // step when the END state arrives.
                dmControl.setX(mDmDockX);
            }
        }

        @Override
        public void gifeAnimation(int rx, int mDrawDraw) {
            //礼物
            if (mDrawDraw == AnimationUtil.UNDERWAY) {
                myGifeControl.setWidth(rx);
            }
        }

        @Override
        public void progressAnimation(int progress, int mDrawDraw) {
        }

        @Override
        public void userDmAnimation(int gx, int mDrawDraw) {
            // While the banner slides in, any pending close timer is cancelled, so a new gift
            // restarts the hold and the old timer cannot close the new banner early.
            if (mDrawDraw == AnimationUtil.UNDERWAY) {
                user_dm.setX(gx);
                if (user_dm_time != null) {
                    user_dm_time.cancel();
                    user_dm_time = null;
                }
            } else if (mDrawDraw == AnimationUtil.END) {
                //消失动画
                user_dm_time = new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // The timer can fire after the activity is gone, and the guard keeps it
                        // from starting an animation on destroyed views.
                        if (isDestroyed()) {
                            return;
                        }
                        if (user_dm_time != null) {
                            user_dm_time.cancel();
                            user_dm_time = null;
                        }
                        animationControl.userDmAnimationClose(false);
                    }
                }.start();

            }

        }

        @Override
        public void userDmAnimationClose(int gx, int mDrawDraw) {
            // When the slide-out ends, the small animation is stopped and the banner is hidden.
            // sendGiftMsg makes it visible again at the screen's right edge.
            if (mDrawDraw == AnimationUtil.UNDERWAY) {
                user_dm.setX(gx);
            } else if (mDrawDraw == AnimationUtil.END) {
                if (isDestroyed()) {
                    return;
                }
                if (xdh_animation.isDrawing()) {
                    xdh_animation.stop();
                }
                user_dm.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (exoPlay != null) {
            exoPlay.onResume();
        }
        // The beat loop restarts only if onPause stopped it, the first ready state has started it
        // and startTme is set. playerOver sets startTme to 0, so beats stay off after the video ends.
        if (isSendBeat && startTme > 0 && dd_djs == null) {
            isSendBeat = false;
            handler.postDelayed(runnable, 5 * 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlay != null) {
            exoPlay.onPause();
        }
        // Marks that the beat loop was stopped here, which is one of the conditions onResume
        // checks before it restarts the loop.
        isSendBeat = true;
        // Only the pending beat is removed. A beat request already in flight still completes and
        // can update startTme.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        // The map is built before super.onDestroy, so it uses the ids and startTme as they are at
        // teardown.
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", Service.uid + "");
        map.put("channelId", Service.channelId + "");
        map.put("lessonId", lessionId + "");
        map.put("courseId", courseId + "");
        map.put("startTime", startTme + "");
        map.put("isreview", isNew + "");
        Utils.getBaseParms(map,this);
        // The quit report is sent before teardown and reads the last startTme.
        // Norvomex.transSignal(1000) is called whether the request succeeds or fails.
        OkhttpRequest.getInstance().post("xbltvapp/quitwatch", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String result) {
                Norvomex.transSignal(1000);
            }

            @Override
            public void onSuccess(String result) {
                Log.d("test","quitwatch----->onSuccess");
                Norvomex.transSignal(1000);
            }
        });
        super.onDestroy();
        if (djs_time != null) {
            djs_time.cancel();
            djs_time = null;
        }
        // dd_djs is already null when the first ready state has cancelled it.
        if(dd_djs!=null){
            dd_djs.cancel();
        }
        handler.removeMessages(0);
        if (user_dm_time != null) {
            user_dm_time.cancel();
        }
        // The player is released last, after all timers that read its position have been
        // cancelled.
        if (exoPlay != null) {
            exoPlay.release();
        }
    }

    /**
     * 存活上报
     */
    private boolean isSendBeat = false;
    /**
     * The loop schedules its next run first, so it keeps going every 5 s even when this run is
     * skipped or the request fails. Only handler.removeCallbacks stops it.
     */
    private void sendXT() {
        handler.postDelayed(runnable, 5 * 1000);
        // isUpdataXT is false while the player is in state 1 and true again after state 3, so
        // beats pause during stalls without ending the loop.
        if (!isUpdataXT) {
            Log.d("test", "网络卡顿，停止上报");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", Service.uid + "");
        map.put("lessonId", lessionId + "");
        map.put("channelId", Service.channelId + "");
        map.put("startTime", startTme + "");
        map.put("courseId", courseId + "");
        map.put("firstTime", firstTime + "");
        // firstTime is 1 only in the first beat. It is cleared before the request completes, so a
        // failed first beat is never resent with 1.
        firstTime = 0;
        map.put("isreview", isNew + "");
        Utils.getBaseParms(map,this);
        OkhttpRequest.getInstance().post("xbltvapp/watchbeat", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String result) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optLong gives 0 when "tm" is missing, so such a response zeroes startTme,
                    // and onResume then does not restart the loop.
                    startTme = object.optLong("tm");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            sendXT();
        }
    };

    //第一次上报
    private int firstTime = 1;
    private void watch() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", Service.uid + "");
        map.put("channelId", Service.channelId + "");
        map.put("lessonId", lessionId + "");
        map.put("courseId", courseId + "");
        map.put("trainingid", trainingid + "");
        Utils.getBaseParms(map,this);
        String watchurl = "xbltvapp/watch";
        // An isNew of 1 selects the review endpoint. trainingid is sent only in this report.
        if (isNew == 1) {
            watchurl = "xbltvapp/watchreview";
        }
        OkhttpRequest.getInstance().post(watchurl, map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String result) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    startTme = object.optLong("tm");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean isUpdataXT = true; //卡顿时为false，停止上报

    /**
     * 获取视频详情
     */
    private void getVideoInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", Service.uid + "");
        params.put("courseId", courseId + "");
        Utils.getBaseParms(params,this);
        OkhttpRequest.getInstance().post("interact/getvodheatnumber", params, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String result) {
            }
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing "result" object throws here, is caught below, and leaves both
                    // counters unchanged.
                    dmControl.setGift_num(object.optJSONObject("result").optInt("bulletnumber"));
                    int num = object.optJSONObject("result").optInt("heatnumber");
                    // Counts above 10000 are shown in units of ten thousand with two decimals cut
                    // off, not rounded. For 123456: 123456/100.0 = 1234.56, the cast gives 1234,
                    // and 1234/100.0 shows "12.34万"; exactly 10000 shows "10000".
                    if(num<=10000){
                        rqz.setText(num+"");
                    }else {
                        int num2 = (int) (num/100.0);
                        rqz.setText(num2/100.0+"万");
                    }
                    int num3 = object.optJSONObject("result").optInt("vodnumber");
                    if(num3<=10000){
                        all_online_num.setText(num3+"");
                    }else {
                        int num4 = (int) (num3/100.0);
                        all_online_num.setText(num4/100.0+"万");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取弹幕消息
     */
    private void getDMMessage(long tstart,long tend) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", Service.uid + "");
        map.put("courseId", courseId + "");
        map.put("starttime", tstart + "");
        map.put("endtime", tend + "");
        Utils.getBaseParms(map,this);
        OkhttpRequest.getInstance().post("interact/getbulletscreen", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String result) {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // The response is used only when "rc" is 0. Otherwise nothing is queued and
                    // that window's messages are never asked for again.
                    if (object.optInt("rc") == 0) {
                        JSONArray list = object.optJSONObject("result").optJSONArray("data");
                        for (int i = 0; i < list.length(); i++) {
                            DMMessageBean message = new DMMessageBean();
                            message.getExtraInfo().setGiftId(list.optJSONObject(i).optInt("giftId"));
                            // Messages whose gift id has no entry in the gift map are dropped, so
                            // every queued message has an icon and text from the map.
                            if(Service.getGiftMap().containsKey(message.getExtraInfo().getGiftId()+"")){
                                message.getExtraInfo().setUserIcon(list.optJSONObject(i).optString("headimg")); //设置头像
                                message.getExtraInfo().setUserLevel(list.optJSONObject(i).optInt("level"));
                                String username = list.optJSONObject(i).optString("nickname");
                                if (username != null) {
                                    // Only the text before the first space is kept, so "Ann Lee"
                                    // is shown as "Ann".
                                    username = username.split(" ")[0];
                                }
                                message.getExtraInfo().setUserName(username);
                                message.getExtraInfo().setTimestamp(list.optJSONObject(i).optLong("timestamp"));
                                message.getExtraInfo().setGiftImgResource(Service.getGiftMap().get(message.getExtraInfo().getGiftId()+"").getGiftIcon());
                                message.getExtraInfo().setText(Service.getGiftMap().get(message.getExtraInfo().getGiftId()+"").getGiftText());
                                // Messages are queued in response order, and that order decides
                                // the order in which they are released in initDSQ.
                                queue.add(message);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化player
     */
    private void initPlayer() {
        exoPlay = new EXOPlay(this);
        exoPlay.startPlay(videoUrl, exo_view, false);
        exoPlay.setOnPlayerLinstener(new EXOPlay.OnPlayerLinstener() {
            @Override
            public void onLoading(boolean isLoading) {

            }

            @Override
            public void player(int player) {
                // State 3 resumes beat sending and hides zz. Because dd_djs is then set to null,
                // the block inside runs only on the first ready state, which starts the beat loop
                // and the countdown once.
                if (player == 3) {
                    isUpdataXT = true;
                    Log.e("test","恢复卡顿");
                    zz.setVisibility(View.GONE);
                    if (dd_djs != null) {
                        dd_djs.cancel();
                        dd_djs = null;
                        handler.postDelayed(runnable, 5 * 1000);
                        initDSQ();
                    }
                } else if (player == 1) {
                    // In state 1 beats are skipped, but the loop itself keeps rescheduling.
                    isUpdataXT = false;
                }
            }

            @Override
            public void playerOver() {
                // Cancelling the countdown and beats and zeroing startTme stops all reporting.
                // db_over is then shown, and the screen closes after 30 s unless it has already
                // been destroyed.
                try {
                    if (djs_time != null) {
                        djs_time.cancel();
                    }
                    handler.removeCallbacks(runnable);
                    startTme = 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                db_over.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isDestroyed()){
                            return;
                        }
                        finish();
                    }
                },30 * 1000);
            }

            @Override
            public void error() {
                ToastUtils.show(BunchPlantingActivity.this,"资源加载失败，请返回检查网络重新进入");
            }
        });
    }


    /**
     * 初始化倒数器
     */
    private void initDSQ() {
        // Without a player there is nothing to count down, and no countdown is created.
        if(exoPlay==null){
            return;
        }
        // Counts down the playback time still left, in ms, and ticks once a second. It is started
        // only from the first ready event and restarts itself until the video ends.
        djs_time = new CountDownTimer(exoPlay.getPlayer().getDuration() - exoPlay.getPlayer().getCurrentPosition(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    if(exoPlay!=null && exoPlay.getPlayer()!=null){
                        // Playback position in whole seconds, which is the unit of the message
                        // timestamps.
                        long time = exoPlay.getPlayer().getCurrentPosition() / 1000;
                        // Each window is fetched 15 s before it starts. With tisTime at 20, second
                        // 25 requests 21 to 40 and sets tisTime to 40, and second 45 requests 41
                        // to 60.
                        if (time >= tisTime + 5) {
                            getDMMessage(tisTime + 1,tisTime + 20);
                            tisTime = tisTime + 20;
                        }
                        while (!queue.isEmpty()) {
                            DMMessageBean message = queue.peek();
                            message.setType(1);
                            // A message is due once its timestamp is at or below the current
                            // second. Due messages are shown and removed, and the loop stops at
                            // the first one that is not due.
                            if (message.getExtraInfo().getTimestamp() <= time) {
                                dmControl.addMsg(message);
                                queue.poll();
                                if(Service.getGiftMap().containsKey(message.getExtraInfo().getGiftId()+"")){
                                    GifeBean gifeBean = Service.getGiftMap().get(message.getExtraInfo().getGiftId()+"");
                                    // Gift type 2 has a large animation. It starts at once if the
                                    // surface is hidden; otherwise it waits in ddh_queue for
                                    // ddm_animation's onFinish.
                                    if(gifeBean.getGifType()==2){
                                        //加入动画列表
                                        if(ddh_surfaceView.getVisibility()==View.GONE){
                                            //播放动画
                                            ddh_surfaceView.setVisibility(View.VISIBLE);
                                            ddm_animation.start(gifeBean.getGifUrl());
                                        }else {
                                            ddh_queue.add(gifeBean);
                                        }
                                    }
                                }
                            } else {
                                break;
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                // Wall time can run out before playback does, so keep ticking until the video ends.
                if (exoPlay != null && exoPlay.getPlayer() != null
                        && exoPlay.getPlayer().getCurrentPosition() < exoPlay.getPlayer().getDuration()) {
                    start();
                }
            }
        }.start();
    }

    /**
     * A null view finishes at once. Otherwise finish waits for the click animation to end.
     */
    public void back(View view){
        Utils.playClickSound();
        LogReport.post("2","bp_back",0);
        if(view!=null){
            view.startAnimation(AYAnimation.getAnimation(BunchPlantingActivity.this, new AYAnimation.OnAYAnimationCallBack() {
                @Override
                public void onAnimationEnd() {
                    finish();
                }
            }));
        }else {
            finish();
        }
    }
    
    /**
     * ------------------------------弹幕礼物代码------------------------------
     */
    //具体回调。
    private class MyGifeClick implements MyGifeControl.OnMyGifeItemOnclick{

        @Override
        public void onItemOnclick(GifeBean gifeBean) {
            sendGiftMsg(gifeBean);
        }
    }

    /**
     * 初始化弹幕动画
     */
    private boolean dm_close = true;
    private void initDM(){
        live_user_dm_head.setBorderWidth((int) (4*AppConst.Y_DENSITY));
        live_user_dm_head.setBorderColor(Color.parseColor("#fdf151"));
        Glide.with(this).load(Service.headimg).into(live_user_dm_head);
        my_nickname.setText(Service.babyName + "");
        level.setText("Lv."+ Service.gradeLevel);
        close_dm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dm_close = !dm_close;
                dm_switch(dm_close);
            }
        });
    }
    //修改弹幕状态
    private void dm_switch(boolean b) {
        // A true value shows the live_sq icon and a false value shows live_zk, together with the
        // matching message-list animation.
        animationControl.dmAnimation(b);
        if (b) {
            close_dm.setImageResource(R.drawable.live_sq);
        } else {
            close_dm.setImageResource(R.drawable.live_zk);
        }
    }
    //发送礼物
    private void sendGiftMsg(GifeBean bean){
        try {
            DMMessageBean dmMessage = new DMMessageBean();
            dmMessage.setType(1);
            dmMessage.getExtraInfo().setUserName(Service.babyName);
            dmMessage.getExtraInfo().setUserLevel(Service.gradeLevel);
            dmMessage.getExtraInfo().setGiftId(bean.getGiftId());
            dmMessage.getExtraInfo().setGiftImgResource(bean.getGiftIcon());
            dmMessage.getExtraInfo().setText(bean.getGiftText());
            dmMessage.getExtraInfo().setUserIcon(Service.headimg);
            // The viewer's own message goes straight to the message list rather than through
            // queue, so it appears at once, whatever the playback position.
            dmControl.addMsg(dmMessage);
            my_nickname.setText(Service.babyName + " " + bean.getGiftText());
            // The banner starts just past the right edge of the screen, and userDMAnimation then
            // slides it in.
            user_dm.setX(AppConst.SCREEN_WIDTH);
            user_dm.setVisibility(View.VISIBLE);

            // Type 2 plays the large animation, ahead of replayed gifts, and shows the icon in the
            // banner. Type 1 plays the small animation in the banner and restarts it if one is
            // already running. Any other type shows only the icon.
            if (bean.getGifType() == 2) {
                if (ddh_surfaceView.getVisibility() == View.GONE) {
                    //开始播放动画
                    ddh_surfaceView.setVisibility(View.VISIBLE);
                    ddm_animation.start(bean.getGifUrl());
                } else {
                    my_ddh_queue.add(bean);
                }
                my_gift_dm_img.setVisibility(View.VISIBLE);
                user_dh_surface.setVisibility(View.GONE);
            } else if (bean.getGifType() == 1) {
                user_dh_surface.setVisibility(View.VISIBLE);
                my_gift_dm_img.setVisibility(View.GONE);
                //播放这个
                if (xdh_animation.isDrawing()) {
                    xdh_animation.stop();
                }
                xdh_animation.start(bean.getGifUrl());
            } else {
                //礼物没有对应的大动画
                my_gift_dm_img.setVisibility(View.VISIBLE);
                user_dh_surface.setVisibility(View.GONE);
            }
            my_gift_dm_img.setImageResource(bean.getGiftIcon());
            animationControl.userDMAnimation(true); //执行弹幕

            Map<String, String> map = new HashMap<String, String>();
            map.put("uid", Service.uid + "");
            map.put("courseId", courseId + "");
            map.put("headimg", Service.headimg);
            map.put("nickname", Service.babyName);
            map.put("level", Service.gradeLevel + "");
            map.put("gender", Service.gender + "");
            map.put("info", "");
            // The timestamp is the playback second, so when the message is fetched again in
            // getDMMessage it is released at the same point in the video. If the player is
            // missing, the exception is caught after the local display, and nothing is posted.
            map.put("timestamp", (exoPlay.getPlayer().getCurrentPosition() / 1000) + "");
            map.put("giftId", bean.getGiftId() + "");
            Utils.getBaseParms(map,this);
            // With a null callback the response is ignored.
            OkhttpRequest.getInstance().post("interact/setbulletscreen", map, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    //初始化礼物
    private void initGife(){
        myGifeControl.setOnMyGifeItemOnclick(new MyGifeClick());
        my_gife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里是礼品和边距动画
                LogReport.post("2","bp_giftbut",0);
                Utils.playClickSound();
                // Each click flips isShow, and the panel animation uses the gift count to size the
                // panel.
                isShow = !isShow;
                animationControl.gifeAnimation(myGifeControl.getList_gife().size(),isShow);
            }
        });
    }
}
