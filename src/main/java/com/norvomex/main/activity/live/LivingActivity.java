/*
 * Runs the live-room screen. It reads the live type, class ID and training ID from the launching
 * intent, asks the server to enter the live, and when it gets a room ID joins the room through
 * LiveLibs, with video shown in the bound texture view. Incoming room messages are parsed on the
 * main thread into gift, chat, join, interaction, prize-list, mute and purchase events, which
 * drive the control helpers, two animation surfaces and a rotating purchase banner. The user's own
 * gift, text, voice and purchase messages are shown locally first and then broadcast through
 * LiveLibs, with a mute check and a point check that can stop the broadcast. Several main-thread
 * loops and timers share the activity's fields, and each one either checks isDestroyed or is
 * cancelled in onDestroy.
 */
package com.norvomex.main.activity.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norvomex.main.AppConst;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.bunch_planting.view.TextureVideoView;
import com.norvomex.main.activity.cardbag.ShoppingWebview;
import com.norvomex.main.activity.live.bean.BuyMessage;
import com.norvomex.main.activity.live.bean.DMMessageBean;
import com.norvomex.main.activity.live.bean.GifeBean;
import com.norvomex.main.activity.live.control.AnimationControl;
import com.norvomex.main.activity.live.control.DMControl;
import com.norvomex.main.activity.live.control.InteractionControl;
import com.norvomex.main.activity.live.control.MyGifeControl;
import com.norvomex.main.activity.live.control.UserIntoLiveControl;
import com.norvomex.main.activity.live.view.BuyTopSroView;
import com.norvomex.main.activity.live.view.CommonDialog;
import com.norvomex.main.activity.live.view.EndHjDialog;
import com.norvomex.main.activity.live.view.HJDialog;
import com.norvomex.main.activity.live.weight.AnimationUtil;
import com.norvomex.main.activity.live.weight.AudioRecoderUtils;
import com.norvomex.main.activity.live.weight.CornerViewRLayout;
import com.norvomex.main.activity.live.weight.QiNiuUpdate;
import com.norvomex.main.activity.live.weight.SilkyAnimation;
import com.norvomex.main.activity.preheat.PreheatActivity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.OkhttpRequest;
import com.norvomex.main.util.PlayMusic;
import com.norvomex.main.util.SharedPreferencesPkg;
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
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivingActivity extends BaseActivity {
    /**
     * Every field bound below is injected by ButterKnife.bind in onCreate, so these views are null
     * until that call and must not be used by field initialisers.
     */
    @BindView(R.id.textureView)
    TextureVideoView textureView;
    @BindView(R.id.live_user_dm_head)
    CircleImageView live_user_dm_head;
    @BindView(R.id.my_nickname)
    TextView my_nickname;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.close_dm)
    ImageView close_dm;
    /**
     * Full-screen surface that ddh_animation draws gif type 2 gifts on; whether it is GONE also
     * serves as the idle flag that decides between starting an animation at once and queueing it.
     */
    @BindView(R.id.ddh_surfaceView)
    SurfaceView ddh_surfaceView;
    /**
     * Surface inside the own-message banner where xdh_animation plays gif type 1 gifts; the
     * animation is stopped before each restart and when the banner's close animation ends.
     */
    @BindView(R.id.user_dh_surface)
    SurfaceView user_dh_surface;
    /**
     * Banner for the user's own latest gift, text or voice message; it is placed at x =
     * SCREEN_WIDTH before each slide-in and set to GONE when the close animation ends.
     */
    @BindView(R.id.user_dm)
    RelativeLayout user_dm;
    @BindView(R.id.my_gift_dm_img)
    ImageView my_gift_dm_img;
    @BindView(R.id.headImg)
    CircleImageView headImg;
    @BindView(R.id.all_online_num)
    TextView all_online_num;
    @BindView(R.id.live_buy)
    BuyTopSroView buyTopSroView;
    @BindView(R.id.live_title)
    TextView live_title;
    @BindView(R.id.live_buy_yj)

    CornerViewRLayout live_buy_yj;
    /**
     * Cover view that is hidden one second after the room is entered successfully.
     */
    @BindView(R.id.testttt)
    View testttt;
    /**
     * p2 and p3 are stepped through three visibility states by the dd_djs ticker until that ticker
     * is cancelled.
     */
    @BindView(R.id.p2)
    ImageView p2;
    @BindView(R.id.p3)
    ImageView p3;
    @BindView(R.id.live_shop)
    ImageView live_shop;
    @BindView(R.id.my_gife)
    View my_gife;
    @BindView(R.id.live_audio_input)
    View live_audio_input;
    @BindView(R.id.live_audio_r)
    ImageView live_audio_r;
    @BindView(R.id.my_gift_num)
    TextView my_gift_num;
    /**
     * Made visible by a type 7 room message; back reads its visibility to decide whether to open
     * the fans page when the user leaves.
     */
    @BindView(R.id.live_end_dialog)
    RelativeLayout live_end_dialog;

    @BindView(R.id.textdfff)
    TextView textdfff;
    @BindView(R.id.m_gift_dm_l)
    View m_gift_dm_l;
    @BindView(R.id.audio_bg)
    View audio_bg;
    @BindView(R.id.user_service_send)
    View user_service_send;
    @BindView(R.id.user_service_edit)
    EditText user_service_edit;
    @BindView(R.id.user_service_edit_layout)
    View user_service_edit_layout;
    /**
     * Input bar that the global-layout listener in initInputText moves so it sits directly above
     * the soft keyboard.
     */
    @BindView(R.id.key_layout)
    View key_layout;



    /**
     * Only 1 and 2 are sent to the server as the type parameter; for the birthday value -1 every
     * request leaves out the type and trainingid parameters.
     */
    private static int BIRTHDAY_LIVE = -1;//生日会直播
    private static int STAT_STURY_LIVE = 1;//起点教育直播
    private static int END_STUDY_LIVE = 2;//终点教育直播

    /**
     * Open state of the message list; it starts true and each click on close_dm flips it before
     * passing it to dm_switch.
     */
    private boolean dm_close=true;
    private AnimationControl animationControl=null;
    private InteractionControl interactionControl=null;
    private DMControl dmControl=null;
    private MyGifeControl myGifeControl=null;
    private HJDialog hjDialog=null;
    /**
     * Viewer count, set from getliveinfo's number field and raised by one for each type 2 join
     * message; it is shown as a plain number up to 10000 and in 万 units above that.
     */
    private  int online_all=1;
    private SilkyAnimation ddh_animation=null;
    private SilkyAnimation xdh_animation=null;
    /**
     * Main-looper handler shared by every delayed task and by callbacks that have to touch views,
     * such as room messages and animation-listener events.
     */
    private Handler handler=new Handler(Looper.getMainLooper());
    /**
     * Full-screen animations from other users that are waiting to play; when a sixth one arrives
     * the oldest is dropped, so at most five wait.
     */
    private Queue<GifeBean> ddh_queue=new LinkedList<>();
    /**
     * Full-screen animations of the user's own gifts that are waiting to play; this queue has no
     * cap and is emptied before ddh_queue whenever an animation finishes.
     */
    private Queue<GifeBean> my_ddh_queue=new LinkedList<>();
    /**
     * Shop page address. onCreate replaces this literal default with the per-user cached value if
     * there is one, and getMailUrl replaces it again with the server's mallurl field.
     */
    String mallurl="https://live.app.example/party/app/myprize";
    /**
     * Addresses for the buy entry and the livePersion entry; they stay empty until getprenumber
     * answers, and tapping either button requests them again while they are still empty.
     */
    private String secmallurl="";
    private String thdmallurl="";

    /**
     * Number of messages broadcast since the last accepted report; sendGiftMsg, sendTextMsg and
     * updateToQiniu raise it, and upGiftNum lowers it only after the server accepts a report.
     */
    private int gift_send_num=0;
    /**
     * Current phase, 0, 1 or 2, of the p2/p3 ticker.
     */
    int num_i=0;
    CountDownTimer djs_time;
    /**
     * Gift IDs appended to the gift panel each time a cached or server gift list is set, but only
     * those that Service.getGiftMap contains.
     */
    int[] db_giftId={1,2,6,10,11,13,14,15};
    int LIVE_TYPE=-1;//1:代表起点教育。2:代表终点教育直播。-1 代表生日会直播
    /**
     * Starts from the intent extra (default -1) and is replaced by enterlive's classid when that
     * is nonzero; in non-birthday lives, incoming gift and chat messages with another class ID are
     * dropped.
     */
    private int classId=0;
    private int trainingid=0;
    /**
     * True when getliveinfo reports learnover as 1; type 17 messages are ignored while it is
     * false.
     */
    private boolean isShowPrize =false;
    /**
     * Name taken from getliveinfo and passed to interactionControl.startJZ for type 17 events.
     */
    private String enName="";
    /**
     * 用户的总积分
     */
    private int userTotalPoint=0;
    /**
     * Point threshold for type 2 lives. While userTotalPoint (getliveinfo's actvievalue) is below
     * 60, the user's gift, text and voice messages are shown locally but not broadcast.
     */
    private int userTotalPointX=60;
    /**
     * User IDs that are muted, stored as strings; only whether a key is present matters. It is
     * filled by type 13 events and, for the user's own ID, from the value saved under jinyan plus
     * uid.
     */
    HashMap<String,Boolean> jyMap=new HashMap<>();
    /**
     * Upload token fetched from interact/uploadvoice by the first voice message and reused for
     * every later voice upload in this activity.
     */
    private String qiniuToken=null;
    private AudioRecoderUtils audioRecoderUtils=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living);
        // Binding has to happen before any code below that touches an injected view.
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.activity_living));
        // LIVE_TYPE has to be read before liveTypeChangeUI and the server calls below, because
        // both branch on it; a missing extra means a birthday live.
        LIVE_TYPE= getIntent().getIntExtra("live_type",BIRTHDAY_LIVE);
        // -1 stays in place unless enterlive returns a nonzero classid.
        classId=getIntent().getIntExtra("classId",-1);
        trainingid=getIntent().getIntExtra("trainingid",0);
        liveTypeChangeUI();

        // callBack is a field set up when the object is constructed, so it already exists here; it
        // sends animation progress back to the message list, the gift panel and the own-message
        // banner.
        animationControl=new AnimationControl(callBack);
        interactionControl=new InteractionControl(this);
        interactionControl.setValue(LIVE_TYPE,trainingid);
       dmControl=new DMControl(this);

       myGifeControl=new MyGifeControl(this);
        // Shows the cached gift list at once so the panel is not empty while getMyGiftList is
        // running; any parse error is caught and the panel keeps whatever it already holds.
        String jsonString= SharedPreferencesPkg.getInstance(this,"user_live").getString("mygift_list"+ Service.uid);
        try {
            if(!Utils.isEmpty(jsonString)){
                myGifeControl.setGiftList(new JSONArray(jsonString));
            }
            for(int i=0;i<db_giftId.length;i++){
                if(Service.getGiftMap().containsKey(""+db_giftId[i])){
                    myGifeControl.addGiftList(Service.getGiftMap().get(""+db_giftId[i]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        headImg.setBorderColor(Color.parseColor("#ffffff"));
        // The border width scales with X_DENSITY and is truncated to an int; for example, a
        // density of 1.5 gives 3 px.
        headImg.setBorderWidth((int) (2*AppConst.X_DENSITY));

        // ddh_animation plays one full-screen animation at a time, and onFinish starts the next
        // queued one, so the surface stays visible until both queues are empty.
        ddh_animation=new SilkyAnimation.Builder(ddh_surfaceView).setCacheCount(8).setFrameInterval(80).setScaleType(3).setAnimationListener(new SilkyAnimation.AnimationStateListener() {
            @Override
            public void onStart() {
                // Listener events are posted to the main handler, so view visibility and the two
                // queues are only touched on the main thread.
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
                        // The user's own gifts go before other users' gifts. Gift IDs 7, 8 and 9
                        // also play a sound from assets, the same as sendGiftMsg does when it
                        // starts an animation at once.
                        if(!my_ddh_queue.isEmpty()){
                            GifeBean bean_me =my_ddh_queue.poll();
                            if(bean_me.getGiftId()==7){
                                PlayMusic.getInstrance().playAssets(LivingActivity.this,"live_android/yanhua.mp3");
                            }else if(bean_me.getGiftId()==8){
                                PlayMusic.getInstrance().playAssets(LivingActivity.this,"live_android/wurenji.mp3");
                            }else if(bean_me.getGiftId()==9){
                                PlayMusic.getInstrance().playAssets(LivingActivity.this,"live_android/huojian.mp3");
                            }
                            ddh_animation.start(bean_me.getGifUrl());
                        }else if(!ddh_queue.isEmpty()) {
                            GifeBean bean_x = ddh_queue.poll();
                            ddh_animation.start(bean_x.getGifUrl());
                        }else {
                            // Setting the surface to GONE marks the player as idle, which is the
                            // condition analysisMessage and sendGiftMsg check before starting an
                            // animation directly.
                            ddh_surfaceView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).build();

        // xdh_animation has no listener; the code stops it before restarting it and when the
        // banner finishes closing.
        xdh_animation=new SilkyAnimation.Builder(user_dh_surface).setCacheCount(8).setFrameInterval(80).setScaleType(3).setRepeatMode(2).build();


        initGife();
        initDM();

        // Setting even a null click listener makes the end layer clickable, so taps on it are
        // taken by it and do not reach the views underneath.
        live_end_dialog.setOnClickListener(null);

        // A shop address cached on an earlier visit replaces the default until getMailUrl returns.
        String cachedMallurl=new SharedPreferencesPkg(this,"user_live").getString("mallurl"+Service.uid);
        if(!Utils.isEmpty(cachedMallurl)){
            mallurl=cachedMallurl;
        }

        // userIntoLive decides whether the screen stays open: it finishes the activity on any
        // error or empty room ID, and otherwise joins the room.
        userIntoLive();
        getOnlineNum();
        getMyGiftList();
        getMailUrl();

        // The corner radius scales with Y_DENSITY, so the rounded banner keeps the same look at
        // every density.
        live_buy_yj.setCorner(55* AppConst.Y_DENSITY);
        // Ticker lasting 5,000,000 ms with a tick every 500 ms; it is cancelled once entering the
        // room succeeds, or in onDestroy.
        dd_djs=new CountDownTimer(5000000,500) {
            @Override
            public void onTick(long l) {
                // Phase 0 hides both views, phase 1 shows only p2 and phase 2 shows both, so one
                // full cycle takes three ticks, or 1.5 s.
                if(num_i == 0){
                    p2.setVisibility(View.GONE);
                    p3.setVisibility(View.GONE);
                    num_i=1;
                }else if(num_i==1){
                    p2.setVisibility(View.VISIBLE);
                    p3.setVisibility(View.GONE);
                    num_i=2;
                }else {
                    p2.setVisibility(View.VISIBLE);
                    p3.setVisibility(View.VISIBLE);
                    num_i=0;
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
        initRecord();
        initInputText();
        // Starts the three-minute report loop; this first call only schedules the next run,
        // because the count is still zero at this point.
        upGiftNum();

        // Restores the user's own mute, so a muted user stays muted across visits until a type 13
        // unmute message removes it.
        String send_user_name=new SharedPreferencesPkg(this,"user_live").getString("jinyan"+Service.uid);
        if(!Utils.isEmpty(send_user_name)){
            jyMap.put(send_user_name,true);
        }
        // Registered here and unregistered in onDestroy; a payment result of 1 becomes a purchase
        // message.
        LocalBroadcast.getLocalBroadcast().registerReceiver("ACTION_WXPAY_RESULT",broadcastReceiver);
    }

    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("ACTION_WXPAY_RESULT")){
                int result=intent.getIntExtra("RESULT",-1);
                // Any other RESULT value, or a missing one (default -1), is ignored.
                if(result == 1){
                    sendBuyMsg();
                }
            }
        }
    };

    /**
     * Runnable that keeps upGiftNum's three-minute loop going by calling it again.
     */
    Runnable giftUp=new Runnable() {
        @Override
        public void run() {
            upGiftNum();
        }
    };
    /**
     * Schedules the next run before the early returns, so the loop repeats every 180000 ms even
     * when there is nothing to report; it stops only once the activity is destroyed.
     */
    private void upGiftNum(){
        if (isDestroyed()){
            return;
        }
        handler.postDelayed(giftUp,3*60*1000);

        if(gift_send_num<=0){
            return;
        }
        Map<String,String> map=new HashMap<>();
        map.put("uid",""+ Service.uid);
        // Takes a snapshot of the count so that messages sent while the request is running are
        // kept. For example, 5 are reported, 2 more are sent in the meantime, and a success leaves
        // 7 - 5 = 2 for the next report.
        final int sent=gift_send_num;
        map.put("giftId","1");
        map.put("number",""+sent);
        if(LIVE_TYPE != BIRTHDAY_LIVE){
            map.put("type",""+LIVE_TYPE);
            map.put("trainingid",""+trainingid);
        }
        Utils.getBaseParms(map,LivingActivity.this);
        OkhttpRequest.getInstance().post("interact/usersendgift", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // Only rc 0 lowers the count; any other code, a parse error or a network
                    // failure leaves it to be reported again three minutes later.
                    if(jsonObject.optInt("rc")==0){
                        gift_send_num-=sent;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }
    private void initInputText(){
        // Empty input only shows a toast; non-empty text closes the keyboard, clears the box and
        // hides the input layer before it is sent.
        user_service_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input_msg=user_service_edit.getText().toString();
                if(input_msg!=null && input_msg.length()>0){
                    closeInput();
                    user_service_edit.setText("");
                    user_service_edit_layout.setVisibility(View.GONE);
                    sendTextMsg(input_msg);

                }else {
                    ToastUtils.show(LivingActivity.this,"消息不能为空");
                }
            }
        });

        // Tapping the input layer itself hides the keyboard and the layer without sending
        // anything.
        user_service_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInput();
                user_service_edit_layout.setVisibility(View.GONE);
            }
        });

        try{
            final View parentLayout=findViewById(R.id.activity_living);
            final View myLayout = getWindow().getDecorView();
            // Runs on every layout pass and treats the gap between the root view's height and the
            // visible frame as the keyboard height. For example, a root of 1080 px and a visible
            // frame of 600 px give a gap of 480, so key_layout moves to SCREEN_HEIGHT - 480 - its
            // own height.
            parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                private int statusBarHeight;

                @Override
                public void onGlobalLayout() {
                    // 获取当前根视图在屏幕上显示的大小
                    Rect r = new Rect();
                    parentLayout.getWindowVisibleDisplayFrame(r);

                    int screenHeight = myLayout.getRootView().getHeight();//屏幕高度
                    int heightDifference = screenHeight - (r.bottom - r.top);//键盘高度
                    // A gap of 100 px or less counts as no keyboard, and the bar goes back to the
                    // bottom edge.
                    if(heightDifference>100){
                        key_layout.setY(AppConst.SCREEN_HEIGHT-heightDifference-key_layout.getHeight());
                    }else {
                        key_layout.setY(AppConst.SCREEN_HEIGHT-key_layout.getHeight());
                    }
                }
            });
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard using the edit box's window token, then on API 19 and above sets the
     * hide-navigation and immersive flags again; inputText does the same after opening the
     * keyboard.
     */
    private void closeInput(){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(user_service_edit.getWindowToken(), 0);
        try{
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }catch (Exception e){
            ErrorLogSave.logSave("kf closeInput ",e);
        }
    }

    private void initRecord(){
         // Voice recording: the listener stops a recording at 15 s and turns a finished file into
         // a local message plus an upload, while the touch listener starts recording on press and
         // stops it on release.
         audioRecoderUtils=new AudioRecoderUtils();
        //录音回调
        audioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
            @Override
            public void onUpdate(double db, long time) {
                LogUtil.d("test","分贝："+db+",时间:"+time);
                // r_time keeps the latest elapsed milliseconds, which onStop reads again to check
                // the length and work out the duration.
                r_time=time;
                // At 15000 ms recording stops from inside the update and the level indicator is
                // hidden, without waiting for the finger to lift.
                if(r_time>=15000){
                    audioRecoderUtils.stopRecord();
                    live_audio_r.setVisibility(View.GONE);
                    return;
                }
                // The thresholds pick one of four level images: below 30, 30 to below 60, 60 to
                // below 80, and 80 or more.
                if(db<30){
                    live_audio_r.setImageResource(R.drawable.live_audio_r1);
                }else if(db<60){
                    live_audio_r.setImageResource(R.drawable.live_audio_r2);
                }else if(db<80){
                    live_audio_r.setImageResource(R.drawable.live_audio_r3);
                }else {
                    live_audio_r.setImageResource(R.drawable.live_audio_r4);
                }
            }

            @Override
            public void onStop(String filePath) {
                //录音结束，上传七牛。并发送消息
                live_audio_r.setVisibility(View.GONE);
                // Room playback, turned down to 1 while recording, goes back to 100 whatever the
                // recording length.
                LiveLibs.getInstance().getmZegoLiveRoom().setPlayVolume(100);
                // A recording shorter than one second only shows a toast; nothing is displayed or
                // sent.
                if (r_time < 1000) {
                    ToastUtils.show("录音太短啦");
                }else {

                DMMessageBean dmMessageBean = new DMMessageBean();
                dmMessageBean.setType(10);
                dmMessageBean.getExtraInfo().setUserName(Service.babyName);
                dmMessageBean.getExtraInfo().setUserLevel(Service.gradeLevel);
                dmMessageBean.getExtraInfo().setUserId(Service.uid);
                dmMessageBean.getExtraInfo().setUserIcon(Service.headimg);
                    // The duration is truncated to tenths of a second: r_time = 3456 ms gives
                    // (int)(34.56) = 34, then 34 / 10 = 3.4 s.
                    dmMessageBean.getExtraInfo().setAudioTime((int)(r_time/100)/10f);
                // The local entry keeps the local file path in its text field; the broadcast copy
                // built in updateToQiniu uses the uploaded address instead.
                dmMessageBean.getExtraInfo().setText(filePath);
                dmControl.addMsg(dmMessageBean);
                audio_bg.setVisibility(View.VISIBLE);
                m_gift_dm_l.setVisibility(View.GONE);
                textdfff.setText(((int)(r_time/100)/10f)+"s  ");

                ViewGroup.LayoutParams lp=audio_bg.getLayoutParams();
                // The bubble gets wider with length: 3.4 s gives 90 + 150 * (3.5 / 15) = 125 px,
                // and the 15 s limit gives 90 + 150 * (15.1 / 15) = 241 px.
                lp.width= (int) (90+150*((((int)(r_time/100)/10f)+0.1d)/15d));
                audio_bg.setLayoutParams(lp);

                // Placing the banner off the right edge before showing it makes the slide-in start
                // from outside the screen.
                user_dm.setX(AppConst.SCREEN_WIDTH);
                user_dm.setVisibility(View.VISIBLE);
                animationControl.userDMAnimation(true);

                // Sending is separate from the local display, so muted users and users below the
                // point threshold still see their own voice bubble.
                sendAudioMsg(dmMessageBean.getExtraInfo().getText(),dmMessageBean.getExtraInfo().getAudioTime());

                }
            }
        });
       // The touch listener is attached two seconds after setup; the result of the first
       // isHasPermission call is not used.
       handler.postDelayed(new Runnable() {
           @Override
           public void run() {
               AudioRecoderUtils.isHasPermission();
               live_audio_input.setOnTouchListener(new View.OnTouchListener() {
                   @Override
                   public boolean onTouch(View v, MotionEvent event) {
                       // Only ACTION_DOWN and ACTION_UP are handled; returning true keeps the rest
                       // of the gesture's events coming to this listener.
                       switch (event.getAction()) {
                           case MotionEvent.ACTION_DOWN:
                               if(AudioRecoderUtils.isHasPermission()){
                                   //录音开始，设置音量
                                   audioRecoderUtils.startRecord();
                                   live_audio_r.setVisibility(View.VISIBLE);
                                   // Room playback is turned down to 1 while recording; ACTION_UP
                                   // and onStop set it back to 100.
                                   LiveLibs.getInstance().getmZegoLiveRoom().setPlayVolume(1);
                               }else {
                                   ToastUtils.show(LivingActivity.this,"请打开录音权限");
                               }
                               break;

                           case MotionEvent.ACTION_UP:
                               audioRecoderUtils.stopRecord();
                               live_audio_r.setVisibility(View.GONE);
                               LiveLibs.getInstance().getmZegoLiveRoom().setPlayVolume(100);
                               LogUtil.e("test","录音结束");
                               break;
                       }
                       return true;
                   }
               });
           }
       }, 2000);
    }

    private long r_time=0;
    private int sjId=-1;//最近一次互动事件的类型
    /**
     * sjId and sjTime throttle interaction events: a message of the same type as the last accepted
     * one within 30 s is dropped. For example, type 3 at 0 s runs, type 3 at 20 s is dropped, type
     * 5 at 25 s runs, and type 3 at 26 s runs because sjId is now 5.
     */
    private long sjTime=0;
    /**
     * Sets which entries are visible for the live type. A type other than -1, 1 or 2 leaves
     * live_shop, live_buy_icon and livePersion as laid out, and getMailUrl may hide them later.
     */
    private void liveTypeChangeUI(){

        live_buy_yj.setVisibility(View.GONE);
        if(LIVE_TYPE==BIRTHDAY_LIVE){
            live_shop.setVisibility(View.VISIBLE);
            findViewById(R.id.live_buy_icon).setVisibility(View.GONE);
            findViewById(R.id.livePersion).setVisibility(View.GONE);
        }else if(LIVE_TYPE == STAT_STURY_LIVE || LIVE_TYPE == END_STUDY_LIVE){
            live_shop.setVisibility(View.GONE);
            findViewById(R.id.live_buy_icon).setVisibility(View.VISIBLE);
            findViewById(R.id.livePersion).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Fetches the three entry addresses. An empty address hides its entry, but a non-empty one
     * never shows it again, so visibility can only narrow after liveTypeChangeUI.
     */
    private void getMailUrl(){
        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + Service.uid);
        Utils.getBaseParms(map,LivingActivity.this);
        if(LIVE_TYPE != BIRTHDAY_LIVE){
            map.put("type",""+LIVE_TYPE);
            map.put("trainingid",""+trainingid);
        }
        OkhttpRequest.getInstance().post("interact/getprenumber", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {
                try{
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.optInt("rc")==0){
                        mallurl=jsonObject.optJSONObject("result").optString("mallurl");
                        secmallurl=jsonObject.optJSONObject("result").optString("secmallurl");
                        thdmallurl=jsonObject.optJSONObject("result").optString("thdmallurl");
                        // An empty secmallurl also hides the buy banner, and showBuyMessage then
                        // does not show it, because it checks live_buy_icon first.
                        if(Utils.isEmpty(secmallurl)){
                            live_buy_yj.setVisibility(View.GONE);
                            findViewById(R.id.live_buy_icon).setVisibility(View.GONE);
                        }

                        if(Utils.isEmpty(thdmallurl)){
                            findViewById(R.id.livePersion).setVisibility(View.GONE);
                        }

                        if(Utils.isEmpty(mallurl)){
                            live_shop.setVisibility(View.GONE);
                        }
                        // Only a non-empty mallurl is cached, so the stored address is never
                        // overwritten with an empty one.
                        if (!Utils.isEmpty(mallurl)){
                            new SharedPreferencesPkg(LivingActivity.this,"user_live").putString("mallurl"+Service.uid,mallurl);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Replaces the cached panel contents with the server's giftlist, appends the fixed gift IDs
     * again and shows the count; a nonzero rc or a failure keeps the cached list.
     */
    private void getMyGiftList(){
        Map<String,String> map=new HashMap<>();
        map.put("uid",""+ Service.uid);
        Utils.getBaseParms(map,LivingActivity.this);
        if(LIVE_TYPE != BIRTHDAY_LIVE){
            map.put("type",""+LIVE_TYPE);
            map.put("trainingid",""+trainingid);
        }
        OkhttpRequest.getInstance().post("interact/getusergift", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.optInt("rc")==0){
                        JSONArray array=jsonObject.optJSONObject("result").optJSONArray("giftlist");
                        myGifeControl.setGiftList(array);
                        for(int i=0;i<db_giftId.length;i++){
                            if(Service.getGiftMap().containsKey(""+db_giftId[i])){
                                myGifeControl.addGiftList(Service.getGiftMap().get(""+db_giftId[i]));
                            }
                        }
                        my_gift_num.setText(""+myGifeControl.getGiftNum());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void getOnlineNum(){
        Map<String,String> map=new HashMap<>();
        map.put("uid",""+Service.uid);
        Utils.getBaseParms(map,LivingActivity.this);
        if(LIVE_TYPE != BIRTHDAY_LIVE){
            map.put("type",""+LIVE_TYPE);
            map.put("trainingid",""+trainingid);
        }
        OkhttpRequest.getInstance().post("interact/getliveinfo", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.optInt("rc")!=0){
                        return;
                    }
                    // The fields read from result are gift count, viewer count, title, learnover
                    // flag, name, point total and head image.
                    dmControl.setGift_num(jsonObject.optJSONObject("result").optInt("giftNumber"));
                    online_all=jsonObject.optJSONObject("result").optInt("number");
                    live_title.setText(jsonObject.optJSONObject("result").optString("info"));
                    isShowPrize =jsonObject.optJSONObject("result").optInt("learnover")==1;
                    enName=jsonObject.optJSONObject("result").optString("name");

                    // This point total is compared with userTotalPointX before broadcasting in
                    // type 2 lives; it stays 0 until this call succeeds, so until then those
                    // broadcasts are skipped.
                    userTotalPoint=jsonObject.optJSONObject("result").optInt("actvievalue");

                    Glide.with(LivingActivity.this).load(jsonObject.optJSONObject("result").optString("image")).into(headImg);
                    if(online_all<=10000){
                        all_online_num.setText(""+online_all);
                    }else {
                        // Above 10000 the count is shown in 万 with two decimals, truncated: 123456
                        // gives (int)1234.56 = 1234, then 1234 / 100 = 12.34万. analysisMessage
                        // does the same for joins.
                        int i= (int) (online_all/100d);
                        all_online_num.setText(""+(i/100d)+"万");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    private void userIntoLive(){
        Map<String,String> map=new HashMap<>();
        map.put("uid",""+Service.uid);
        if(LIVE_TYPE != BIRTHDAY_LIVE){
            map.put("type",""+LIVE_TYPE);
            map.put("trainingid",""+trainingid);
        }
        Utils.getBaseParms(map,LivingActivity.this);
        OkhttpRequest.getInstance().post("interact/enterlive", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.optInt("rc")==0){
                        String roomId=jsonObject.optJSONObject("result").optString("roomId");
                        int cls=jsonObject.optJSONObject("result").optInt("classid");
                        // A classid of zero keeps the value from the intent.
                        if(cls!=0){
                            classId=cls;
                        }
                        long birthdayTime=jsonObject.optJSONObject("result").optLong("birthdayTime");

                        // tm is the top-level server time; passing it together with birthdayTime
                        // means the banner timing depends only on server values, not on the device
                        // clock.
                        long tm=jsonObject.optLong("tm");
                        // The banner is scheduled before the room ID check; its delayed runnables
                        // check isDestroyed, so finishing here leaves them doing nothing.
                        showBuyMessage(tm,birthdayTime);
                        // An empty roomId, a nonzero rc, a parse error and a network failure all
                        // finish the activity; only a room ID leads to initLive.
                        if(Utils.isEmpty(roomId)){
                            LogUtil.d("test","房间ID为空");
                            LivingActivity.this.finish();
                        }else {
                            initLive(roomId);
                        }
                    }else {
                        LogUtil.d("test","服务器错误"+result);
                        LivingActivity.this.finish();
                    }

                } catch (Exception e) {
                    LogUtil.d("test","服务器错误"+result);
                    e.printStackTrace();
                    LivingActivity.this.finish();

                }
            }

            @Override
            public void onFailure(String error) {
                    ToastUtils.show(LivingActivity.this,"获取直播信息错误，请重试："+error);
                    LivingActivity.this.finish();
            }
        });
    }

    /**
     *
     * @param tm 服务器时间
     * @param birthdayTime 服务器返回的 birthdayTime
     */
    private void showBuyMessage(long tm,long birthdayTime){
        LogUtil.d("test","tm="+tm+","+birthdayTime);
        // Birthday lives never show the purchase banner.
        if(LIVE_TYPE == BIRTHDAY_LIVE){
            return;
        }
        // The calculation treats tm and birthdayTime as seconds. Within the first 300 s after
        // birthdayTime, the banner waits for the rest of that window: l = 120 gives a delay of
        // (300 - 120) * 1000 = 180000 ms.
        if(tm>birthdayTime) {

            long l = tm - birthdayTime;
            if (5 * 60 > l) {


                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) return;
                        // Checking live_buy_icon when the runnable runs means a later empty
                        // secmallurl stops the banner from showing.
                        if(findViewById(R.id.live_buy_icon).getVisibility() == View.GONE)return;
                        live_buy_yj.setVisibility(View.VISIBLE);
                        addBuyMessageRobot();
                        buyMessageChange();
                    }
                }, (5 * 60 - l) * 1000);
                return;
            } else {
                // Five minutes or more after birthdayTime, the banner starts now, as long as the
                // buy icon has not been hidden.
                if(findViewById(R.id.live_buy_icon).getVisibility() == View.GONE)return;
                live_buy_yj.setVisibility(View.VISIBLE);
                addBuyMessageRobot();
                buyMessageChange();
                return;
            }
        }

        // When tm is not after birthdayTime, the banner simply waits a full five minutes from now.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                if(findViewById(R.id.live_buy_icon).getVisibility() == View.GONE)return;
                live_buy_yj.setVisibility(View.VISIBLE);
                addBuyMessageRobot();
                buyMessageChange();
            }
        }, 5 * 60 * 1000);

    }

    /**
     * Real purchases waiting to be shown once each, with the user's own purchases and purchases
     * from the same class at the front; allListBuy holds the robot names and every real purchase
     * for endless rotation.
     */
    List<BuyMessage> maxListBuy=new LinkedList<>();
    List<BuyMessage> allListBuy=new LinkedList<>();
    /**
     * Adds 20 names from the raw babyheads list, starting at a random offset from 0 to 9 and
     * wrapping with modulo. With 8 entries and start 7, the indexes are 7, then 0 to 7 twice, then
     * 0, 1, 2. An empty list makes the modulo throw, which is caught.
     */
    private void addBuyMessageRobot(){
        try {
            JSONArray jsonArray = new JSONArray(Utils.getFromRaw(this, R.raw.babyheads));
            int start = new Random().nextInt(10);
            buyTopSroView.setDefaultInfo(jsonArray.optJSONObject(start % jsonArray.length()).optString("babyname"),
                    jsonArray.optJSONObject(start % jsonArray.length()).optString("headimg"));
            for (int i = 0; i < 20; i++) {
                int index = start + i;
                index = index % jsonArray.length();
                BuyMessage buyMessage = new BuyMessage();
                buyMessage.setNickName(jsonArray.optJSONObject(index).optString("babyname"));
                buyMessage.setHeadImg(jsonArray.optJSONObject(index).optString("headimg"));
                allListBuy.add(buyMessage);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    Runnable buyMessage=new Runnable() {
        @Override
        public void run() {
            buyMessageChange();
        }
    };
    /**
     * Rotation position in allListBuy; it is reduced with modulo at each use, so new entries
     * change which one comes next but the index never goes past the end.
     */
    int buy_Show=0;
    /**
     * Shows one entry every 3 s. The head of maxListBuy is shown and removed first, and only when
     * that list is empty does the rotation through allListBuy continue. It schedules itself again
     * even when both lists are empty, and stops once the activity is destroyed.
     */
    private void buyMessageChange(){
        if (isDestroyed())return;
        LogUtil.d("test","--------------------------------------------------------");
        if(maxListBuy.size()>0){
            buyTopSroView.setInfo(maxListBuy.get(0).getHeadImg(),
                    maxListBuy.get(0).getNickName());
            maxListBuy.remove(0);
        }else if (allListBuy.size()>0){
            buyTopSroView.setInfo(allListBuy.get(buy_Show%allListBuy.size()).getHeadImg(),
                    allListBuy.get(buy_Show%allListBuy.size()).getNickName());
            buy_Show++;
        }
        handler.postDelayed(buyMessage,3000);
    }
    /**
     * 进入直播间的初始化
     * @param room
     */
    private void initLive(String room){

        // Joins the room with the user's ID and nickname; the callbacks below control the rest of
        // the screen's life.
        LiveLibs.getInstance().setUser(""+Service.uid,Service.nickname);
        LiveLibs.getInstance().enterRoom(room, textureView, new LiveLibs.LiveLibsCallBack() {
            @Override
            public void intoLiveError(String error) {
                LogUtil.d("test",error);
                ErrorLogSave.logSave("intoLiveError error="+error);
                ToastUtils.show(LivingActivity.this,"直播出现错误啦，请退出重新进来试试看");
            }

            @Override
            public void intoLiveSuccess() {
                // One-second timer that then hides the cover, cancels the p2/p3 ticker and starts
                // UserIntoLiveControl; it returns early if the activity was destroyed during that
                // second.
                djs_time=new CountDownTimer(1000,1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        try{
                            if(isDestroyed()) return;
                            testttt.setVisibility(View.GONE);
                            if(dd_djs!= null){
                                dd_djs.cancel();
                                dd_djs=null;
                            }
                            new UserIntoLiveControl(LivingActivity.this).start();
                            djs_time.cancel();
                            djs_time=null;
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }
                }.start();
                // The join message is sent at once, not after the timer.
                sendUserIntoRoomMessage();//发送用户进入房间消息
            }

            @Override
            public void liveOver() {
                // Birthday lives open the fans page when it is set; type 2 and type 1 lives open
                // PreheatActivity with type 6 or 5 and the current IDs; every branch then
                // finishes.
                if(LIVE_TYPE == BIRTHDAY_LIVE){
                    if(!Utils.isEmpty(Service.fansPage)){
                        WebViewActivity.startActivity(LivingActivity.this,Service.fansPage,1);
                    }
                }else if(LIVE_TYPE == END_STUDY_LIVE){
                    startActivity(new Intent(LivingActivity.this,PreheatActivity.class).putExtra("type",6).putExtra("trainingid",trainingid).putExtra("classId",classId));
                }else if(LIVE_TYPE == STAT_STURY_LIVE){
                    startActivity(new Intent(LivingActivity.this,PreheatActivity.class).putExtra("type",5).putExtra("trainingid",trainingid).putExtra("classId",classId));
                }
                LivingActivity.this.finish();
            }

            @Override
            public void liveNoStart() {
                ToastUtils.show(LivingActivity.this,"直播尚未开始,请稍后再来");
                LivingActivity.this.finish();
            }

            @Override
            public void message(final String json) {
                // Room messages are posted to the main handler before parsing, because
                // analysisMessage updates views and shared fields.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(Utils.isEmpty(json)){
                            return;
                        }
                        analysisMessage(json);

                    }
                });
            }
        });
    }

    /**
     * 主播和用户发来的特效消息在这里解析
     * @param json
     */
    private void analysisMessage(String json){
        try {
            // Gson maps the JSON onto DMMessageBean; the Throwable catch below swallows any parse
            // error or handler exception, so a bad message is simply dropped.
            DMMessageBean dmMessageBean=new Gson().fromJson(json,DMMessageBean.class);
            switch (dmMessageBean.getType()){
                // Gift message: the event ID is the gift ID. IDs missing from the gift map are
                // dropped completely; known ones are added to the list and, for gif type 2, played
                // full-screen or queued.
                case 1://添加礼物消息及礼物动画
                    if(LIVE_TYPE != BIRTHDAY_LIVE){
                        if(classId!=dmMessageBean.getExtraInfo().getClassId()){
                            return;
                        }
                    }
                    dmMessageBean.getExtraInfo().setGiftId(dmMessageBean.getEventId());
                    if(Service.getGiftMap().containsKey(""+dmMessageBean.getExtraInfo().getGiftId())){
                        GifeBean giftInfo=Service.getGiftMap().get(""+dmMessageBean.getExtraInfo().getGiftId());
                        dmMessageBean.getExtraInfo().setGiftImgResource(giftInfo.getGiftIcon());
                        dmMessageBean.getExtraInfo().setText(giftInfo.getGiftText());
                        dmControl.addMsg(dmMessageBean);
                        if(giftInfo.getGifType()==2){
                            if(ddh_surfaceView.getVisibility()==View.GONE){
                                ddh_animation.start(giftInfo.getGifUrl());
                            }else {
                                ddh_queue.add(giftInfo);
                                // When the queue grows past five, the oldest waiting gift is
                                // discarded.
                                if(ddh_queue.size()>5)ddh_queue.poll();
                            }
                        }
                    }
                    break;
                case 2://用户进入类型
                    online_all++;
                    if(online_all>10000){
                        int i= (int) (online_all/100d);
                        all_online_num.setText(""+(i/100d)+"万");
                    }else {
                        all_online_num.setText(""+online_all);
                    }
                    break;
                case 3:
                    // Types 3, 5, 6, 8, 9, 12, 13, 15, 16, 17, 18 and 19 share the sjId/sjTime
                    // throttle; types 1, 2, 7, 10, 11 and 14 are never throttled.
                    if(sjId==3 && (System.currentTimeMillis()-sjTime)<30*1000){
                        return;
                    }
                    sjId=3;
                    sjTime=System.currentTimeMillis();
                    interactionControl.startZP(dmMessageBean.getEventId());
                    break;
                case 5://发出声音
                    if(sjId==5 && (System.currentTimeMillis()-sjTime)<30*1000){
                        return;
                    }
                    sjId=5;
                    sjTime=System.currentTimeMillis();
                    interactionControl.startAudio(dmMessageBean.getDuration());
                    break;
                case 6://中奖名单弹框
                    if(sjId==6 && (System.currentTimeMillis()-sjTime)<30*1000){
                        return;
                    }
                    sjId=6;
                    sjTime=System.currentTimeMillis();
                    openZJDialog(dmMessageBean);
                    break;
                case 7://直播结束
                    // This only shows the end layer; leaving is handled by back, which opens the
                    // fans page while the layer is visible.
                    live_end_dialog.setVisibility(View.VISIBLE);
                    break;
                case 8://打开网页
                    if(sjId==8 && (System.currentTimeMillis()-sjTime)<30*1000){
                        return;
                    }
                    sjId=8;
                    sjTime=System.currentTimeMillis();
                    if(!Utils.isEmpty(dmMessageBean.getExtraInfo().getWebUrl())){
                        WebViewActivity.startActivity(LivingActivity.this,dmMessageBean.getExtraInfo().getWebUrl(),0);
                    }
                    break;
                case 9://终极大奖弹框
                    if(sjId==9 && (System.currentTimeMillis()-sjTime)<30*1000){
                        return;
                    }
                    sjId=9;
                    sjTime=System.currentTimeMillis();
                    openEndZJDialog(dmMessageBean);
                    break;
                case 10://语音消息
                case 11://文字消息
                    // In non-birthday lives chat is filtered by class, the same as gifts.
                    if(LIVE_TYPE != BIRTHDAY_LIVE){
                        if(classId!=dmMessageBean.getExtraInfo().getClassId()){
                            return;
                        }
                    }
                    dmControl.addMsg(dmMessageBean);
                    break;
                case 12:
                    if(sjId==12 && (System.currentTimeMillis()-sjTime)<30*1000){
                        return;
                    }
                    sjId=12;
                    sjTime=System.currentTimeMillis();
                    interactionControl.startBZR(dmMessageBean.getExtraInfo().getText(),dmMessageBean.getDuration());
                    break;
                case 13://禁言(eventId为1)和解除禁言(eventId为2)
                    if(sjId==13 && (System.currentTimeMillis()-sjTime)<30*1000){
                        return;
                    }
                    sjId=13;
                    sjTime=System.currentTimeMillis();
                    // text holds user IDs joined by @. eventId 1 adds each ID to jyMap and eventId
                    // 2 removes those present; only the user's own ID is saved to preferences
                    // (stored on mute, set to null on unmute).
                    String[] names=dmMessageBean.getExtraInfo().getText().split("@");
                    if(names.length>0){
                        if(dmMessageBean.getEventId()==1){
                            for (String name : names) {
                                jyMap.put(name,true);
                                if((Service.uid+"").equals(name)){
                                    new SharedPreferencesPkg(LivingActivity.this,"user_live").putString("jinyan"+Service.uid,name);
                                }
                            }
                        }else if(dmMessageBean.getEventId()==2){
                            for (String name : names) {
                                if(jyMap.containsKey(name)){
                                    jyMap.remove(name);
                                    if((Service.uid+"").equals(name)){
                                        new SharedPreferencesPkg(LivingActivity.this,"user_live").putString("jinyan"+Service.uid,null);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 14://购买消息
                    // Birthday lives ignore purchases. Purchases from the user's own class go to
                    // the front of maxListBuy, others go to the back, and all of them join the
                    // rotation list.
                    if(LIVE_TYPE==BIRTHDAY_LIVE) return ;
                    BuyMessage buyMessage=new BuyMessage();
                    buyMessage.setClassId(dmMessageBean.getExtraInfo().getClassId());
                    buyMessage.setHeadImg(dmMessageBean.getExtraInfo().getUserIcon());
                    buyMessage.setNickName(dmMessageBean.getExtraInfo().getUserName());
                    if(dmMessageBean.getExtraInfo().getClassId()==classId){
                        maxListBuy.add(0,buyMessage);
                    }else {
                        maxListBuy.add(buyMessage);
                    }
                    allListBuy.add(buyMessage);
                    break;
                case 15:
                    if(sjId==15 && (System.currentTimeMillis()-sjTime)<30*1000){
                        return;
                    }
                    sjId=15;
                    sjTime=System.currentTimeMillis();
                    interactionControl.startDT(dmMessageBean.getExtraInfo().getChoose(), dmMessageBean.getEventId(), dmMessageBean.getDuration());
                    break;
                case 16:
                    if(sjId==16 && (System.currentTimeMillis()-sjTime)<30*1000){
                        return;
                    }
                    sjId=16;
                    sjTime=System.currentTimeMillis();
                    interactionControl.startJB(dmMessageBean.getExtraInfo().getTotalPoint(),dmMessageBean.getDuration());
                    break;
                case 17:
                    // This check comes before the throttle, so an ignored type 17 message does not
                    // change sjId or sjTime.
                    if(!isShowPrize) return;
                    if(sjId==17 && (System.currentTimeMillis()-sjTime)<30*1000){
                        return;
                    }
                    sjId=17;
                    sjTime=System.currentTimeMillis();
                    interactionControl.startJZ(enName,dmMessageBean.getExtraInfo().getText(),dmMessageBean.getExtraInfo().getTimeText(),dmMessageBean.getDuration());
                    break;
                case 18:
                    if(sjId==18 && (System.currentTimeMillis()-sjTime)<30*1000){
                        return;
                    }
                    sjId=18;
                    sjTime=System.currentTimeMillis();
                    if(!Utils.isEmpty(dmMessageBean.getExtraInfo().getText())){
                        interactionControl.startTips(dmMessageBean.getExtraInfo().getText(),dmMessageBean.getDuration());
                    }
                    break;
                case 19:
                    if(sjId==19 && (System.currentTimeMillis()-sjTime)<30*1000){
                        return;
                    }
                    sjId=19;
                    sjTime=System.currentTimeMillis();
                    if(!Utils.isEmpty(dmMessageBean.getExtraInfo().getText())){
                        interactionControl.startCommonImg(dmMessageBean.getExtraInfo().getText(),dmMessageBean.getDuration());
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 自己进入房间，发送一条进入消息
     */
    private void sendUserIntoRoomMessage(){
        try {
            // Sends a type 2 message, which receivers running analysisMessage count as one more
            // viewer, then sets watchLive to 1 for this uid in preferences even if building the
            // message failed.
            JSONObject msg=new JSONObject();
            msg.put("type",2);
            msg.put("eventId",2);
            JSONObject extraInfo=new JSONObject();
            extraInfo.put("userId",Service.uid);
            extraInfo.put("userName",Service.babyName);
            extraInfo.put("userIcon",Service.headimg);
            extraInfo.put("userLevel",Service.gradeLevel);
            msg.put("extraInfo",extraInfo);
            LiveLibs.getInstance().sendMessage(msg.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        Service.watchLive=1;
        SharedPreferencesPkg.getInstance(this,"user_live").putInt("watchLive"+Service.uid,Service.watchLive);
    }

    /**
     * The p2/p3 ticker from onCreate; it is set to null when the entry timer cancels it.
     */
    CountDownTimer dd_djs;

    private void sendGiftMsg(GifeBean bean){
        // Shows the gift locally first (message list, own banner and animation), then broadcasts
        // it unless the user is muted or below the type 2 point threshold; only a broadcast raises
        // gift_send_num.
        try {
            // An empty babyName is replaced in Service itself, so later messages reuse the default
            // name too.
            if(Utils.isEmpty(Service.babyName)){
                Service.babyName="宝宝";
            }
            DMMessageBean dmMessageBean=new DMMessageBean();
            dmMessageBean.setType(1);
            dmMessageBean.getExtraInfo().setUserName(Service.babyName);
            dmMessageBean.getExtraInfo().setUserLevel(Service.gradeLevel);
            dmMessageBean.getExtraInfo().setGiftId(bean.getGiftId());
            dmMessageBean.getExtraInfo().setGiftImgResource(bean.getGiftIcon());
            dmMessageBean.getExtraInfo().setUserIcon(Service.headimg);
            dmMessageBean.getExtraInfo().setText(bean.getGiftText());

            dmControl.addMsg(dmMessageBean);

            my_nickname.setText(Service.babyName+":");
            textdfff.setText(bean.getGiftText());
            m_gift_dm_l.setVisibility(View.VISIBLE);
            audio_bg.setVisibility(View.GONE);

            user_dm.setX(AppConst.SCREEN_WIDTH);
            user_dm.setVisibility(View.VISIBLE);

            // Gif type 2 plays full-screen (queued in my_ddh_queue while another is playing) and
            // shows the static icon in the banner; type 1 plays on the banner surface, stopping
            // any current drawing first; any other type shows only the icon.
            if(bean.getGifType()==2){
                if(ddh_surfaceView.getVisibility()==View.GONE){
                    if(bean.getGiftId()==7){
                        PlayMusic.getInstrance().playAssets(LivingActivity.this,"live_android/yanhua.mp3");
                    }else if(bean.getGiftId()==8){
                        PlayMusic.getInstrance().playAssets(LivingActivity.this,"live_android/wurenji.mp3");
                    }else if(bean.getGiftId()==9){
                        PlayMusic.getInstrance().playAssets(LivingActivity.this,"live_android/huojian.mp3");
                    }
                    ddh_animation.start(bean.getGifUrl());
                }else {
                    my_ddh_queue.add(bean);
                }

                my_gift_dm_img.setVisibility(View.VISIBLE);
                user_dh_surface.setVisibility(View.GONE);

            }else if(bean.getGifType()==1){

                user_dh_surface.setVisibility(View.VISIBLE);
                my_gift_dm_img.setVisibility(View.GONE);
                if(xdh_animation.isDrawing()){
                    xdh_animation.stop();
                }
                xdh_animation.start(bean.getGifUrl());
            }else {

                my_gift_dm_img.setVisibility(View.VISIBLE);
                user_dh_surface.setVisibility(View.GONE);
            }
            my_gift_dm_img.setImageResource(bean.getGiftIcon());

            animationControl.userDMAnimation(true);

            // Everything above is local display; from here on a muted user or a type 2 user below
            // 60 points gets no broadcast and no count.
            if(jyMap.containsKey(""+Service.uid))return;
            if(LIVE_TYPE == END_STUDY_LIVE){
                if(userTotalPoint<userTotalPointX){
                    return;
                }
            }

            JSONObject msg=new JSONObject();
            msg.put("type",1);
            // eventId carries the gift ID, which receivers copy back into giftId.
            msg.put("eventId",bean.getGiftId());
            JSONObject extraInfo=new JSONObject();
            extraInfo.put("userId",Service.uid);
            extraInfo.put("userName",Service.babyName);
            extraInfo.put("userIcon",Service.headimg);
            extraInfo.put("userLevel",Service.gradeLevel);
            // classId lets receivers in non-birthday lives drop gifts from other classes.
            extraInfo.put("classId",classId);
            msg.put("extraInfo",extraInfo);
            LiveLibs.getInstance().sendMessage(msg.toString());
            gift_send_num++;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 自己发送文字消息时，也需要显示出来
     * @param text
     */
    public void sendTextMsg(String text){
        try{
            DMMessageBean dmMessageBean=new DMMessageBean();
            // Type 11 is the chat type that receivers add to the message list.
            dmMessageBean.setType(11);
            dmMessageBean.getExtraInfo().setUserName(Service.babyName);
            dmMessageBean.getExtraInfo().setUserLevel(Service.gradeLevel);
            dmMessageBean.getExtraInfo().setUserIcon(Service.headimg);
            dmMessageBean.getExtraInfo().setText(text);
            dmControl.addMsg(dmMessageBean);

            audio_bg.setVisibility(View.GONE);
            my_nickname.setText(Service.babyName+":");
            textdfff.setText(text+"   ");
            m_gift_dm_l.setVisibility(View.GONE);

            user_dm.setX(AppConst.SCREEN_WIDTH);
            user_dm.setVisibility(View.VISIBLE);
            animationControl.userDMAnimation(true);

            // The same check as sendGiftMsg: muted users and users below the point threshold see
            // their text in the banner only.
            if(jyMap.containsKey(""+Service.uid))return;
            if(LIVE_TYPE == END_STUDY_LIVE){
                if(userTotalPoint<userTotalPointX){
                    return;
                }
            }

            JSONObject msg=new JSONObject();
            msg.put("type",11);
            JSONObject extraInfo=new JSONObject();
            extraInfo.put("userId",Service.uid);
            extraInfo.put("userName",Service.babyName);
            extraInfo.put("userIcon",Service.headimg);
            extraInfo.put("userLevel",Service.gradeLevel);
            extraInfo.put("text",text);
            extraInfo.put("classId",classId);
            msg.put("extraInfo",extraInfo);
            LiveLibs.getInstance().sendMessage(msg.toString());
            gift_send_num++;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs after a successful payment broadcast. It puts the user's own purchase at the front of
     * maxListBuy so it is the next banner entry, then sends type 14 so other clients queue it; no
     * mute or point check applies.
     */
    private void sendBuyMsg(){
        try {
            BuyMessage buyMessage=new BuyMessage();
            buyMessage.setClassId(classId);
            buyMessage.setHeadImg(Service.headimg);
            buyMessage.setNickName(Service.nickname);
            maxListBuy.add(0,buyMessage);
            allListBuy.add(buyMessage);

            JSONObject msg=new JSONObject();
            msg.put("type",14);
            JSONObject extraInfo=new JSONObject();
            extraInfo.put("userId",Service.uid);
            extraInfo.put("userName",Service.babyName);
            extraInfo.put("userIcon",Service.headimg);
            extraInfo.put("userLevel",Service.gradeLevel);
            extraInfo.put("classId",classId);
            msg.put("extraInfo",extraInfo);
            LiveLibs.getInstance().sendMessage(msg.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Two-second hold after the banner slides in; cancelled when the banner moves again, so a new
     * message starts a new hold.
     */
    CountDownTimer user_dm_time=null;
    /**
     * Receives AnimationControl progress: UNDERWAY carries the current x or width, and END starts
     * the next step.
     */
    private AnimationControl.CallBack callBack=new AnimationControl.CallBack() {
        @Override
        public void progressAnimation(int x, int state) {

        }

        @Override
        public void dmAnimation(int x, int state) {
            // Only frames that are in progress move the message list; other states are ignored.
            if(state==AnimationUtil.UNDERWAY){
                dmControl.setX(x);
            }
        }

        @Override
        public void gifeAnimation(int x, int state) {
            if(state==AnimationUtil.UNDERWAY){
                myGifeControl.setWidth(x);
            }
        }

        @Override
        public void userDmAnimation(int x, int state) {
            // While the banner is sliding in, any pending close timer is cancelled, so a message
            // sent during the hold gets its own full two seconds.
            if(state==AnimationUtil.UNDERWAY){
                user_dm.setX(x);
                if(user_dm_time != null){
                    user_dm_time.cancel();
                }
            }else {
                if(state==AnimationUtil.END){
                    // Once the slide-in ends, a two-second timer starts the close animation.
                    user_dm_time=new CountDownTimer(2000,1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            if(isDestroyed())return;
                            if(user_dm_time != null){
                                user_dm_time.cancel();
                                user_dm_time=null;
                            }
                            animationControl.userDmAnimationClose(false);
                        }
                    }.start();
                }
            }
        }

        @Override
        public void userDmAnimationClose(int x, int state) {
            if(state==AnimationUtil.UNDERWAY){
                user_dm.setX(x);

            }else if(state==AnimationUtil.END){
                if(isDestroyed())return;
                // The banner's surface animation is stopped before hiding, so nothing keeps
                // drawing on a hidden surface.
                if(xdh_animation.isDrawing()){
                    xdh_animation.stop();
                }
                user_dm.setVisibility(View.GONE);
            }
        }
    };

    private void initDM(){
        // Fills the own-message banner once with the head image, name and level; later messages
        // only change the name line and the body.
        live_user_dm_head.setBorderWidth((int) ( AppConst.Y_DENSITY*4));
        live_user_dm_head.setBorderColor(Color.parseColor("#fdf151"));
        Glide.with(this).load(Service.headimg).into(live_user_dm_head);
        my_nickname.setText(""+Service.babyName);
        level.setText("Lv."+Service.gradeLevel);
        close_dm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dm_close starts true, so the first click passes false to dm_switch and changes
                // the icon to live_zk.
                dm_close=!dm_close;
                dm_switch(dm_close);
            }
        });
    }
    private void dm_switch(boolean isOpen){
        animationControl.dmAnimation(isOpen);
        if(isOpen){
            close_dm.setImageResource(R.drawable.live_sq);
        }else {
            close_dm.setImageResource(R.drawable.live_zk);
        }
    }
    /**
     * Open state of the gift panel, flipped on each my_gife tap.
     */
    boolean isShow=false;
    private void initGife(){
        // Tapping a gift sends it; tapping my_gife toggles the gift panel, whose animation size
        // comes from the number of gifts.
        myGifeControl.setOnMyGifeItemOnclick(new MyGifeControl.OnMyGifeItemOnclick() {
            @Override
            public void onItemOnclick(GifeBean bean) {
                sendGiftMsg(bean);
            }
        });
        my_gife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AYAnimation.getAnimation(LivingActivity.this,null));
                isShow=!isShow;
                animationControl.gifeAnimation(myGifeControl.getList_gife().size(),isShow);
            }
        });
    }

    /**
     * 退出直播间
     * @param view
     */
    public void back(final View view){
        // The quitlive report is sent with no callback, so leaving never waits for the server.
        Map<String,String> map=new HashMap<>();
        map.put("uid",""+Service.uid);
        Utils.getBaseParms(map,LivingActivity.this);
        if(LIVE_TYPE != BIRTHDAY_LIVE){
            map.put("type",""+LIVE_TYPE);
            map.put("trainingid",""+trainingid);
        }
        OkhttpRequest.getInstance().post("interact/quitlive", map, null);

        // A null view (from onBackPressed) skips the button animation; both paths open the fans
        // page when the end layer is visible and the page is set, then finish.
        if(view != null){
            view.startAnimation(AYAnimation.getAnimation(LivingActivity.this, new AYAnimation.OnAYAnimationCallBack() {
                @Override
                public void onAnimationEnd() {
                    if(live_end_dialog.getVisibility() == View.VISIBLE){
                        if(!Utils.isEmpty(Service.fansPage)){
                            WebViewActivity.startActivity(LivingActivity.this,Service.fansPage,1);
                        }
                    }
                    LivingActivity.this.finish();
                }
            }));
        }else {
            if(live_end_dialog.getVisibility() == View.VISIBLE){
                if(!Utils.isEmpty(Service.fansPage)){
                    WebViewActivity.startActivity(LivingActivity.this,Service.fansPage,1);
                }
            }
            LivingActivity.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        back(null);
    }
    /**
     * Opens mallurl in WebViewActivity after the button animation, or at once when v is null; an
     * empty mallurl only shows a toast.
     */
    public void openShop(View v){

        if(v != null){
            v.startAnimation(AYAnimation.getAnimation(LivingActivity.this, new AYAnimation.OnAYAnimationCallBack() {
                @Override
                public void onAnimationEnd() {
                    if(Utils.isEmpty(mallurl)){
                        ToastUtils.show(LivingActivity.this,"无法加载商城地址，请返回重新进入试试");
                        return;
                    }
                    WebViewActivity.startActivity(LivingActivity.this,mallurl,0);
                }
            }));
        }else {
            if(Utils.isEmpty(mallurl)){
                ToastUtils.show(LivingActivity.this,"无法加载商城地址，请返回重新进入试试");
                return;
            }
            WebViewActivity.startActivity(LivingActivity.this,mallurl,0);
        }
    }

    /**
     * Shared list of winners' head image addresses given to hjDialog; it is cleared at each type 6
     * event before the new request.
     */
    private List<String> list=new LinkedList<>();
    private EndHjDialog endHjDialog=null;
    private CommonDialog commonDialog=null;
    /**
     * Both dialogs are created once and then reused. The lucky list needs at least three entries,
     * one for each dialog slot; fewer entries, a nonzero rc, a parse error or a network failure
     * all show the fallback dialog instead.
     */
    private void openEndZJDialog(final DMMessageBean dmMessageBean){
        if(endHjDialog==null){
            endHjDialog=new EndHjDialog(LivingActivity.this);
        }
        if(commonDialog==null){
            commonDialog=new CommonDialog(LivingActivity.this);
            commonDialog.setMessage("哎呀，网络开小差了~终极大奖有没有你呢？可以去【福利】看看哟");
        }
        Map<String,String> map=new HashMap<>();
        map.put("uid",""+Service.uid);
        map.put("activityId",""+dmMessageBean.getEventId());

        Utils.getBaseParms(map,LivingActivity.this);
        OkhttpRequest.getInstance().post("interact/finalluckyusers", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.optInt("rc")==0){
                        String URL=jsonObject.optString("imageurl");
                        JSONArray jsonArray=jsonObject.optJSONObject("result").optJSONArray("luckylist");

                        if(jsonArray.length()<3){
                            commonDialog.show();
                            return;
                        }
                        // Each head image address is the response's imageurl prefix followed by
                        // the entry's headimg.
                        endHjDialog.setDate1(URL+jsonArray.optJSONObject(0).optString("headimg"),
                                jsonArray.optJSONObject(0).optString("nickname"));

                        endHjDialog.setDate2(URL+jsonArray.optJSONObject(1).optString("headimg"),
                                jsonArray.optJSONObject(1).optString("nickname"));

                        endHjDialog.setDate3(URL+jsonArray.optJSONObject(2).optString("headimg"),
                                jsonArray.optJSONObject(2).optString("nickname"));

                        endHjDialog.show();
                    }else {
                        commonDialog.show();
                    }
                }catch (Exception e){
                    commonDialog.show();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(String error) {
                commonDialog.show();
            }
        });
    }

    /**
     * Shows the dialog at once with an empty list and the user's own result, then fills in the
     * winners when getrewardinfo answers. The result counts as a win only when the event ID
     * matches interactionControl.awardCjID and awardType is nonzero.
     */
    public void openZJDialog(final DMMessageBean dmMessageBean){
        if(hjDialog==null){
            hjDialog=new HJDialog(this);
        }
        list.clear();
        hjDialog.setList(list);

        Map<String,String> map=new HashMap<>();
        map.put("uid",""+ Service.uid);
        map.put("activityId",""+dmMessageBean.getEventId());

        if(dmMessageBean.getEventId()==interactionControl.awardCjID){
            if(interactionControl.awardType!=0){
                hjDialog.setZJ(interactionControl.awardIdUrl);
            }else {
                hjDialog.setNoZJ();
            }
        }else {
            hjDialog.setNoZJ();
        }
        Utils.getBaseParms(map,LivingActivity.this);
        if(LIVE_TYPE != BIRTHDAY_LIVE){
            map.put("type",""+LIVE_TYPE);
            map.put("trainingid",""+trainingid);
        }
        hjDialog.setListSize(0);
        hjDialog.show();

        OkhttpRequest.getInstance().post("interact/getrewardinfo", map, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.optInt("rc")==0){
                        JSONArray jsonArray=jsonObject.optJSONArray("awardlist");
                        String URL=jsonObject.optString("imageurl");
                        // Entries get the imageurl prefix, then the size and list are set on the
                        // dialog again so it shows them; a failed request leaves the list empty
                        // and shows a toast.
                        for(int i=0;i<jsonArray.length();i++){
                            list.add(URL+jsonArray.optJSONObject(i).optString("headimg"));
                        }
                        hjDialog.setListSize(list.size());
                        hjDialog.setList(list);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(LivingActivity.this,"获取中奖名单失败，请稍后直播结束后在【福利】查阅");
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests sensor landscape on resume; exceptions from the orientation calls are only
        // printed.
        try{
            if(getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the three timer fields, leaves the room, stops both animations, dismisses the
        // dialogs and unregisters the payment receiver; the handler loops end by themselves
        // through their isDestroyed checks.
        super.onDestroy();
        try{
            if(djs_time!=null){
                djs_time.cancel();
                djs_time=null;
            }
            if(dd_djs!=null){
                dd_djs.cancel();
            }
            if(user_dm_time != null){
                user_dm_time.cancel();
                user_dm_time=null;
            }
            LiveLibs.getInstance().quitRoom();
            interactionControl.onDestory();

            if(xdh_animation.isDrawing()){
                xdh_animation.stop();
            }
            if(ddh_animation.isDrawing()){
                ddh_animation.stop();
            }
            if(hjDialog!=null && hjDialog.isShowing()){
                hjDialog.dismiss();
            }
            if(endHjDialog!=null){
                endHjDialog.dismiss();
            }
            if(commonDialog!=null){
                commonDialog.dismiss();
            }
            LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Opens thdmallurl after the button animation; while it is still empty, the addresses are
     * requested again and a toast asks the user to try later.
     */
    public void livePersion(View view) {
        view.startAnimation(AYAnimation.getAnimation(LivingActivity.this, new AYAnimation.OnAYAnimationCallBack() {
            @Override
            public void onAnimationEnd() {
                if(Utils.isEmpty(thdmallurl)){
                    getMailUrl();
                    ToastUtils.show("正在获取地址，请稍后再试");
                    return;
                }
                WebViewActivity.startToGift(LivingActivity.this,thdmallurl,0,0,1,trainingid,1);
            }
        }));
    }
    /**
     * Opens secmallurl in ShoppingWebview after the button animation; while it is empty, the
     * addresses are requested again and a toast asks the user to try later.
     */
    public void liveBuyIcon(View view) {
        view.startAnimation(AYAnimation.getAnimation(LivingActivity.this, new AYAnimation.OnAYAnimationCallBack() {
            @Override
            public void onAnimationEnd() {
                if(Utils.isEmpty(secmallurl)){
                    getMailUrl();
                    ToastUtils.show("正在获取地址，请稍后再试");
                    return;
                }
                ShoppingWebview.startActivity(LivingActivity.this,3,secmallurl);
            }
        }));
    }
    /**
     * 语音消息，提交七牛，发送聊天室消息
     * @param filePath
     * @param time
     */
    public void sendAudioMsg(final String filePath, final float time){


        // Voice messages go through the same mute and point check as gifts and text; onStop has
        // already shown the local bubble.
        if(jyMap.containsKey(""+Service.uid))return;
        if(LIVE_TYPE == END_STUDY_LIVE){
            if(userTotalPoint<userTotalPointX){
                return;
            }
        }
        // The first voice message fetches the upload token. A missing token or a failed request
        // silently drops this message, and later messages try again because qiniuToken is still
        // null.
        if(qiniuToken==null){
            OkhttpRequest.getInstance().post("interact/uploadvoice", null, new OkhttpRequest.OnNetCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        String token=jsonObject.optString("token");
                        if(Utils.isEmpty(token)){
                            return;
                        }
                        qiniuToken=token;
                        updateToQiniu(qiniuToken,filePath,time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {

                }
            });
        }else {
            updateToQiniu(qiniuToken,filePath,time);
        }

    }

    /**
     * Sends type 10 only when the upload reports success with a response; text holds a fixed host
     * prefix plus the returned url, and audioTime holds the length truncated to tenths of a
     * second.
     */
    private void updateToQiniu(String token,final String filePath,final float time){
        QiNiuUpdate.getInstance().update(filePath, null, token, new QiNiuUpdate.OnUploadQiNiuCallBack() {
            @Override
            public void complete(boolean isOk, JSONObject res) {
                    LogUtil.d("test","isOk="+isOk+",res="+res);
                    if(isOk && res != null){
                        try {
                            JSONObject jsonObject=new JSONObject();
                            jsonObject.put("type",10);
                            JSONObject extraInfo=new JSONObject();
                            extraInfo.put("userId",Service.uid);
                            extraInfo.put("userName",Service.babyName);
                            extraInfo.put("userIcon",Service.headimg);
                            extraInfo.put("userLevel",Service.gradeLevel);
                            extraInfo.put("text","https://img.app.example/"+res.optString("url"));
                            extraInfo.put("audioTime",time);
                            extraInfo.put("classId",classId);
                            jsonObject.put("extraInfo",extraInfo);
                            LiveLibs.getInstance().sendMessage(jsonObject.toString());
                            // Voice messages count toward gift_send_num the same as gifts and
                            // text.
                            gift_send_num++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
            }

            @Override
            public void progress(double persent) {

            }
        });
    }

    /**
     * Shows the input layer, focuses the edit box and toggles the keyboard, then sets the
     * immersive flags again on API 19 and above; the layout listener moves key_layout above the
     * keyboard.
     */
    public void inputText(View view) {
        user_service_edit_layout.setVisibility(View.VISIBLE);
        user_service_edit.setFocusable(true);
        user_service_edit.setFocusableInTouchMode(true);
        user_service_edit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        try{
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }catch (Exception e){
            ErrorLogSave.logSave("open kf input ",e);
        }
    }
}
