/*
 * Drives the timed interactive overlays of a live room screen: a prize wheel, a voice prompt with
 * a microphone animation, a four-option quiz, text panels, a prize announcement, tip images and a
 * scrolling banner. The constructor looks up every view from the activity and wires the wheel tap,
 * so the activity's layout must already be set when it is built. Each start method shows its views
 * and schedules their hiding itself, through a CountDownTimer, the END state of an AnimationUtil,
 * or a delayed post on the main-looper handler. The wheel flow shares cjId and not_onclick between
 * startZP, the tap handler and the eight-second timer. setValue adds type and trainingid to the
 * draw request, and onDestory cancels the shared timer, stops the microphone animation and
 * dismisses the dialog.
 */
package com.norvomex.main.activity.live.control;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.activity.live.LivingActivity;
import com.norvomex.main.activity.live.bean.DMMessageBean;
import com.norvomex.main.activity.live.bean.Prize;
import com.norvomex.main.activity.live.view.CommonDialog;
import com.norvomex.main.activity.live.weight.AnimationUtil;
import com.norvomex.main.activity.live.weight.SilkyAnimation;
import com.norvomex.main.activity.user_center.PhoneLoginActivity;
import com.norvomex.main.activity.UserheadInfo;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.OkhttpRequest;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 直播间交互
 */
public class InteractionControl {
    //音频
    private SurfaceView live_audio;
    //抽奖
    private RelativeLayout zp_layout;
    /**
     * rotate_cj is the tap target that starts a draw. rotate_cj_bg is the wheel image that spins,
     * and startZP swaps its drawable for each event.
     */
    private ImageView rotate_cj;
    private ImageView rotate_cj_bg;
    //进度条
    private LinearLayout progress_layout;
    /**
     * The bar's layout width is set directly in pixels by animation callbacks, from both the
     * AnimationControl progress callback and startAudio.
     */
    private View sj_progress;

    private LivingActivity activity = null;
    private AnimationControl animationControl = null;
    /**
     * Bound to the main looper, so the delayed hides in startJB, startJZ, startTips and
     * startCommonImg run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    //防误触
    private boolean not_onclick = true;
    /**
     * awardId, awardIdUrl and awardType are overwritten from each parsed draw response. awardCjID
     * records which event they came from. They keep -1 or "" until the first response is parsed.
     */
    public int awardId = -1;

    public String awardIdUrl = "";//图片url
    public int awardType = -1;
    //点中的奖励的事件ID
    public int awardCjID = -1;
    /**
     * Holds only the wheel timer. progress_init cancels the old one before replacing it, so a
     * second startZP restarts the eight seconds instead of stacking timers. The timer from
     * startAudio is not kept here.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Built lazily on the first startAudio and reused afterwards. Both timers and onDestory stop
     * it only while isDrawing reports true.
     */
    private SilkyAnimation ddm_animation = null;

    /**
     * Current event id. Both startZP and startDT overwrite it. A wheel tap sends it as activityId
     * and uses it as the key into Service.getPrizeMap().
     */
    private int cjId = -1;
    /**
     * One dialog, created on first need and shared by the guest and profile branches; each branch
     * resets its message, button text and callback before showing it.
     */
    private CommonDialog commonDialog = null;
    //选择题
    private View dt_pane = null;
    /**
     * daan holds the four answer images and jieguo the four result marks at matching indices.
     * initUi fills both arrays.
     */
    private ImageView[] daan = new ImageView[4];
    private ImageView[] jieguo = new ImageView[4];
    private View dt_progress = null;
    private View dt_p_layout = null;
    private int zqDaAn = -1;

    //基本
    private View jb_pane;
    /**
     * Three text slots, filled in order by startJB.
     */
    private TextView[] f_text = new TextView[3];


    //倡导奖
    View prize;
    TextView p_text;
    TextView p_time;
    TextView name;

    //滚动文字
    View live_tips;
    TextView live_bzr_text;
    View live_bzr_tips;
    ImageView tipsImg;
    ImageView tysj_img;

    /**
     * initUi must run before setLinsener, because the listener is attached to rotate_cj, which
     * initUi looks up.
     */
    public InteractionControl(LivingActivity activity) {
        this.activity = activity;

        // Only progressAnimation does any work. While the state is UNDERWAY it sets sj_progress to
        // the given width; other states and the other four callbacks are ignored.
        animationControl = new AnimationControl(new AnimationControl.CallBack() {
            @Override
            public void gifeAnimation(int progress, int state) {

            }

            @Override
            public void progressAnimation(int progress, int state) {
                // e.g. progress 200 makes the bar 200 px wide and requests a new layout pass so
                // the change shows.
                if (state == AnimationUtil.UNDERWAY) {
                    sj_progress.getLayoutParams().width = progress;
                    sj_progress.requestLayout();
                }
            }

            @Override
            public void dmAnimation(int progress, int state) {

            }

            @Override
            public void userDmAnimation(int progress, int state) {

            }

            @Override
            public void userDmAnimationClose(int progress, int state) {

            }
        });
        initUi();
        setLinsener();
    }

    /**
     * -1 means no type has been set, and then type and trainingid are left out of the draw
     * request.
     */
    int LIVE_TYPE = -1;
    private int trainingid = 0;

    //设置服务器的类型和课程id
    public void setValue(int serverType, int trainingid) {
        // These values are read only when the wheel is tapped, so a later call affects only later
        // draws.
        this.LIVE_TYPE = serverType;
        this.trainingid = trainingid;
    }

    private void setLinsener() {
        // Checks run in order: guest login, then profile image, then the double-tap guard. The
        // first two show the dialog and return before not_onclick changes, so the user can tap
        // again after coming back.
        rotate_cj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //游客
                if (Service.loginType == 1) {
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(activity);
                    }
                    commonDialog.setMessage("由于涉及实际礼品发放，需要【登录】并完善【宝宝信息】。两步即可参与抽奖活动");
                    commonDialog.setButtonText("去登录");
                    commonDialog.setOnClickButtonCallBack(new CommonDialog.OnClickButtonCallBack() {
                        @Override
                        public void onClick() {
                            // The dialog callback can fire after the activity is gone, so it
                            // starts nothing in that case.
                            if (activity == null || activity.isDestroyed()) {
                                return;
                            }
                            activity.startActivity(new Intent(activity, PhoneLoginActivity.class).putExtra("intoType", 3));
                        }
                    });
                    commonDialog.show();
                    return;
                }
                //未完善宝宝信息
                if (Service.headimg == null || Service.headimg.endsWith("default_headimg.png")) {
                    // A null avatar, or one whose path ends in default_headimg.png, counts as an
                    // incomplete profile.
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(activity);
                    }
                    commonDialog.setMessage("由于涉及实际礼品发放，需要完善【宝宝信息】。一步即可参与抽奖活动");
                    commonDialog.setButtonText("去完善");
                    commonDialog.setOnClickButtonCallBack(new CommonDialog.OnClickButtonCallBack() {
                        @Override
                        public void onClick() {
                            if (activity == null || activity.isDestroyed()) {
                                return;
                            }
                            activity.startActivity(new Intent(activity, UserheadInfo.class).putExtra("hideNext", 1));
                        }
                    });
                    commonDialog.show();
                    return;
                }
                //防误触
                if (!not_onclick) {
                    return;
                }
                // Cleared before the request. Only startZP and startAudio set it back to true, so
                // further taps are ignored until the next wheel event. The eight-second timer also
                // reads it, so the wheel stays visible while a draw is running.
                not_onclick = false;
                // Spins around the image centre at 400 ms per turn and repeats until it is
                // cancelled or replaced by the landing animation.
                final RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(400);
                anim.setRepeatCount(Animation.INFINITE);  //无限循环，一直转
                anim.setInterpolator(new LinearInterpolator());
                rotate_cj_bg.startAnimation(anim);
                //请求中奖id
                Map<String, String> map = new HashMap<>();
                map.put("uid", Service.uid + "");
                map.put("activityId", cjId + "");//事件id
                //公共参数
                Utils.getBaseParms(map, activity);
                //选择了直播的类型
                if (LIVE_TYPE != -1) {
                    map.put("type", "" + LIVE_TYPE);
                    map.put("trainingid", "" + trainingid);
                }
                // On network failure the error is logged, a toast is shown, the wheel and progress
                // bar are hidden and the spin stops.
                OkhttpRequest.getInstance().post("interact/getuserlucky", map, new OkhttpRequest.OnNetCallBack() {
                    @Override
                    public void onFailure(String result) {
                        ErrorLogSave.logSave("getuserlucky " + result);
                        ToastUtils.show(activity, "抽奖失败啦，您的网络有点慢");
                        zp_layout.setVisibility(View.GONE);
                        progress_layout.setVisibility(View.GONE);
                        anim.cancel();
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // If "result" is missing, optJSONObject returns null and the optInt
                            // call throws a NullPointerException. The catch below handles it the
                            // same way as a failure.
                            int id = json.optJSONObject("result").optInt("awardId");
                            awardId = id;
                            awardIdUrl = json.optJSONObject("result").optString("awardIdUrl");
                            awardType = json.optJSONObject("result").optInt("awardType");
                            // Copying cjId here ties the award fields to the event this response
                            // belongs to.
                            awardCjID = cjId;
                            //获取转盘
                            if (Service.getPrizeMap().containsKey("" + cjId) && Service.getPrizeMap().get("" + cjId).getPrizeBeanMap().containsKey("" + id)) {
                                // The landing angle comes from the prize config, looked up by
                                // event id and then by award id. The containsKey checks above
                                // guarantee both keys exist; otherwise the else branch treats the
                                // draw as a failure.
                                int angle = Service.getPrizeMap().get("" + cjId).getPrizeBeanMap().get("" + id).getDetail().getAngle();
                                LogUtil.d("test", "事件ID=" + cjId + ",奖品Id=" + id + ",角度=" + angle);
                                // Three full turns plus the prize angle. For example, angle 90
                                // gives 0 to 1170 degrees over 3000 ms, slowing down and ending at
                                // 90 degrees.
                                RotateAnimation animation = new RotateAnimation(0, angle + 1080, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                //旋转时间
                                animation.setDuration(3000);
                                //监听
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        try {
                                            //延迟2秒
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    zp_layout.setVisibility(View.GONE);
                                                    progress_layout.setVisibility(View.GONE);
                                                }
                                            }, 2000);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                animation.setInterpolator(new DecelerateInterpolator());
                                //保持动画结束时的状态
                                animation.setFillAfter(true);
                                // clearAnimation removes the endless spin before the landing
                                // starts, and fillAfter keeps the wheel resting on the prize until
                                // it is hidden.
                                rotate_cj_bg.clearAnimation();
                                rotate_cj_bg.startAnimation(animation);
                            } else {
                                // A prize id that is missing from the local config counts as a
                                // failure, not a win.
                                ToastUtils.show(activity, "抽奖失败啦，您的网络有点慢");
                                zp_layout.setVisibility(View.GONE);
                                progress_layout.setVisibility(View.GONE);
                                anim.cancel();
                            }
                        } catch (Exception e) {
                            ToastUtils.show(activity, "抽奖失败啦，您的网络有点慢");
                            zp_layout.setVisibility(View.GONE);
                            progress_layout.setVisibility(View.GONE);
                            anim.cancel();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * 进度条初始化
     */
    private void progress_init() {
        //开始进度动画
        animationControl.progressStart();

        // Cancelling first keeps only one pending hide when events arrive close together.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Fires once after 8000 ms. The one-second ticks do nothing.
        countDownTimer = new CountDownTimer(8 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The timer can outlive the activity, so it touches no views after destruction.
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                progress_layout.setVisibility(View.GONE);
                // The wheel is hidden only if no draw has started; a running draw hides the wheel
                // itself after it lands or fails.
                if (not_onclick) {
                    zp_layout.setVisibility(View.GONE);
                }
                // Also hides the audio view and stops the microphone animation, so a wheel timeout
                // cuts short any voice prompt still showing.
                live_audio.setVisibility(View.GONE);
                if (ddm_animation != null && ddm_animation.isDrawing()) {
                    ddm_animation.stop();
                }
            }
        }.start();
    }

    private void initUi() {
        // Every id must exist in the activity's current layout; the fields are used later without
        // null checks.
        live_audio = activity.findViewById(R.id.live_audio);
        zp_layout = activity.findViewById(R.id.zp_layout);
        rotate_cj = activity.findViewById(R.id.rotate_cj);
        rotate_cj_bg = activity.findViewById(R.id.rotate_cj_bg);
        progress_layout = activity.findViewById(R.id.progress_layout);
        sj_progress = activity.findViewById(R.id.sj_progress);

        dt_pane = activity.findViewById(R.id.dt_pane);
        daan[0] = activity.findViewById(R.id.da_1);
        daan[1] = activity.findViewById(R.id.da_2);
        daan[2] = activity.findViewById(R.id.da_3);
        daan[3] = activity.findViewById(R.id.da_4);
        dt_progress = activity.findViewById(R.id.dt_progress);
        dt_p_layout = activity.findViewById(R.id.dt_p_layout);
        jieguo[0] = activity.findViewById(R.id.jg_1);
        jieguo[1] = activity.findViewById(R.id.jg_2);
        jieguo[2] = activity.findViewById(R.id.jg_3);
        jieguo[3] = activity.findViewById(R.id.jg_4);

        jb_pane = activity.findViewById(R.id.jb_pane);
        f_text[0] = activity.findViewById(R.id.live_f_1);
        f_text[1] = activity.findViewById(R.id.live_f_2);
        f_text[2] = activity.findViewById(R.id.live_f_3);

        prize = activity.findViewById(R.id.prize);
        p_text = activity.findViewById(R.id.p_text);
        p_time = activity.findViewById(R.id.p_time);
        name = activity.findViewById(R.id.name);

        live_tips = activity.findViewById(R.id.live_tips);
        tipsImg = activity.findViewById(R.id.tipsImg);
        tysj_img = activity.findViewById(R.id.tysj_img);
        live_bzr_tips = activity.findViewById(R.id.live_bzr_tips);
        live_bzr_text = activity.findViewById(R.id.live_bzr_text);
    }


    public void startZP(int cjId) {
        // Events with no prize config are ignored silently, and the wheel stays as it was.
        if (!Service.getPrizeMap().containsKey("" + cjId)) {
            return;
        }
        try {
            //停止转盘动画
            rotate_cj_bg.clearAnimation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        //更改转盘大图
        rotate_cj_bg.setImageResource(Service.prize_img[Service.getPrizeMap().get("" + cjId).getTurntablePos() % Service.prize_img.length]);
        this.cjId = cjId;
        //防误触
        not_onclick = true;
        progress_layout.setVisibility(View.VISIBLE);
        zp_layout.setVisibility(View.VISIBLE);
        progress_init();
    }

    /**
     * 开启语音
     */
    public void startAudio(int duartion) {
        // Duration is in seconds. This also re-arms the wheel guard.
        not_onclick = true;
        live_audio.setVisibility(View.VISIBLE);
        if (ddm_animation == null) {
            ddm_animation = new SilkyAnimation.Builder(live_audio).setCacheCount(8).setRepeatMode(2)
                    .setFrameInterval(33)  // 动画帧间隔时间:1000/33=30fps
                    .setScaleType(3)
                    .build();
        }
        progress_layout.setVisibility(View.VISIBLE);
        ddm_animation.start("live_android/huatong");
        // The bar grows from 0 to 588 times Y_DENSITY pixels over duartion seconds, updating width
        // only while the state is UNDERWAY.
        new AnimationUtil(0, (int) (588 * AppConst.Y_DENSITY), duartion * 1000, new AnimationUtil.OnUpdateListener() {
            @Override
            public void onAnimationUpdate(int progress, int state) {
                if (state == AnimationUtil.UNDERWAY) {
                    sj_progress.getLayoutParams().width = progress;
                    sj_progress.requestLayout();
                }
            }
        }).start(false);
        // A separate timer that is not kept in countDownTimer; its activity check guards the
        // end-of-prompt hide.
        new CountDownTimer(duartion * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                progress_layout.setVisibility(View.GONE);
                live_audio.setVisibility(View.GONE);
                if (ddm_animation != null && ddm_animation.isDrawing()) {
                    ddm_animation.stop();
                }
            }
        }.start();
    }


    public void onDestory() {
        // Setting the field to null means a later progress_init has no old timer to cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (ddm_animation != null && ddm_animation.isDrawing()) {
            ddm_animation.stop();
        }
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    /**
     * Locks the quiz to a single answer per startDT call.
     */
    private boolean resOk = false;

    public void startDT(final List<DMMessageBean.ExtraInfoBean.ChooseBean> choose, int cjId, int time) {
        // Reset first so a new quiz accepts a tap even if the previous one was answered.
        resOk = false;
        this.cjId = cjId;
        dt_pane.setVisibility(View.VISIBLE);
        for (ImageView i : jieguo) {
            i.setVisibility(View.GONE);
        }
        // Clearing every listener first stops answers from an earlier quiz from staying clickable.
        for (ImageView d : daan) {
            d.setOnClickListener(null);
        }
        // Only as many slots as both lists allow are filled, at most 4. Slots beyond choose.size()
        // keep their image but lose their click listener.
        for (int i = 0; i < choose.size() && i < daan.length; i++) {
            Glide.with(activity).load(choose.get(i).getImg()).into(daan[i]);
            // The tag stores the slot index, which the shared click code reads back to find its
            // option.
            daan[i].setTag(i);
            daan[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap counts. Later taps, even on other options, do nothing.
                    if (resOk) {
                        return;
                    }
                    resOk = true;
                    int index = Integer.parseInt(v.getTag().toString());
                    if (index < 0 || index >= choose.size() || index >= jieguo.length) {
                        return;
                    }
                    // getIsTrue equal to 1 shows the correct-answer mark on the tapped slot; any
                    // other value shows the wrong-answer mark.
                    if (choose.get(index).getIsTrue() == 1) {
                        jieguo[index].setImageResource(R.drawable.live_xlydt_resy);
                    } else {
                        jieguo[index].setImageResource(R.drawable.live_xlydt_resx);
                    }
                    jieguo[index].setVisibility(View.VISIBLE);
                }
            });
        }
        //时间
        new AnimationUtil(0, (int) (368 * AppConst.Y_DENSITY), time * 1000, new AnimationUtil.OnUpdateListener() {
            @Override
            public void onAnimationUpdate(int progress, int state) {
                // STRT shows the bar container and END hides both the pane and the bar. Any other
                // state sets the bar width, growing from 0 to 368 times Y_DENSITY pixels over time
                // seconds.
                if (state == AnimationUtil.END) {
                    dt_pane.setVisibility(View.GONE);
                    dt_p_layout.setVisibility(View.GONE);
                } else if (state == AnimationUtil.STRT) {
                    dt_p_layout.setVisibility(View.VISIBLE);
                } else {
                    dt_progress.getLayoutParams().width = progress;
                    dt_progress.requestLayout();
                }
            }
        }).start(false);
    }


    /**
     * Fills at most three slots. Extra list entries are ignored, and slots past a shorter list
     * keep their old text.
     */
    public void startJB(List<String> list, int duration) {
        jb_pane.setVisibility(View.VISIBLE);
        for (int i = 0; i < list.size() && i < f_text.length; i++) {
            f_text[i].setText(list.get(i));
        }
        // Duration is in seconds; e.g. 5 hides the panel after 5000 ms. An earlier pending hide
        // still runs and can hide a newer panel early.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jb_pane.setVisibility(View.GONE);
            }
        }, duration * 1000);
    }

    /**
     * A null or empty child name falls back to the default text "宝宝".
     */
    public void startJZ(String childname, String p_text, String p_time, int duration) {
        prize.setVisibility(View.VISIBLE);
        this.p_text.setText(p_text);
        this.p_time.setText(p_time);
        if (Utils.isEmpty(childname)) {
            name.setText("宝宝");
        } else {
            name.setText(childname);
        }
        // Same hiding pattern as startJB: one delayed post per call, with no cancelling of earlier
        // ones.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prize.setVisibility(View.GONE);
            }
        }, duration * 1000);
    }

    /**
     * Glide loads the image into tipsImg while the tips container is shown, and the container is
     * hidden after duration seconds.
     */
    public void startTips(String url, int duration) {
        live_tips.setVisibility(View.VISIBLE);
        Glide.with(activity).load(url).into(tipsImg);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                live_tips.setVisibility(View.GONE);
            }
        }, duration * 1000);
    }

    /**
     * Same as startTips, except the image view itself is both the shown view and the Glide target.
     */
    public void startCommonImg(String url, int duration) {
        tysj_img.setVisibility(View.VISIBLE);
        Glide.with(activity).load(url).into(tysj_img);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tysj_img.setVisibility(View.GONE);
            }
        }, duration * 1000);
    }


    /**
     * The banner slides from x = SCREEN_WIDTH to -SCREEN_WIDTH over duration seconds; e.g. width
     * 1080 over 10 s moves it 216 px per second.
     */
    public void startBZR(String bzr_text, int duration) {
        live_bzr_text.setText(bzr_text);
        //时间
        new AnimationUtil(AppConst.SCREEN_WIDTH, -AppConst.SCREEN_WIDTH, duration * 1000, new AnimationUtil.OnUpdateListener() {
            @Override
            public void onAnimationUpdate(int progress, int state) {
                // The view is moved off the right edge before it is made visible, so it never
                // appears at its old position.
                if (state == AnimationUtil.STRT) {
                    live_bzr_tips.setX(AppConst.SCREEN_WIDTH);
                    live_bzr_tips.setVisibility(View.VISIBLE);
                } else if (state == AnimationUtil.UNDERWAY) {
                    live_bzr_tips.setX(progress);
                } else if (state == AnimationUtil.END) {
                    live_bzr_tips.setVisibility(View.GONE);
                }
            }
        }).start(true);
    }
}
