/*
 * Runs the pre-event screen for a birthday party: it shows the user's remaining lucky draws, their
 * owned gifts and an online count, and plays a character animation with voice clips. onCreate
 * wires the click handlers and sends three server requests, and each reply fills in its own views
 * and fields. A draw goes through startCj, which spins three scrolling strips and asks the server
 * for a result. The reply always ends in cjZJ or noCZ, and each of those runs a 5-second timer
 * that stops the strips one after another, then clears iSRun and plays a result clip. The fields
 * cjNum, iSRun, the two clip indices and countDownTimer are shared across these paths, and
 * onDestroy cancels the timer and stops playback.
 */
package com.norvomex.main.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.live.bean.GifeBean;
import com.norvomex.main.activity.live.control.AnimationControl;
import com.norvomex.main.activity.live.control.MyGifeControl;
import com.norvomex.main.activity.live.view.CommonDialog;
import com.norvomex.main.activity.live.view.PreheatCJDialog;
import com.norvomex.main.activity.live.view.StrategyDialog;
import com.norvomex.main.activity.live.view.TopSroRLayout;
import com.norvomex.main.activity.live.weight.AnimationUtil;
import com.norvomex.main.activity.live.weight.SilkyAnimation;
import com.norvomex.main.activity.live.weight.TipsPopWindow;
import com.norvomex.main.activity.user_center.PhoneLoginActivity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.OkhttpRequest;
import com.norvomex.main.util.PlayMusic;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.AYAnimation;
import com.dorronex.xbltv.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 生日趴预热
 */

public class LivePreheatActivity extends BaseActivity {

    @BindView(R.id.all_online_num)
    TextView all_online_num;

    @BindView(R.id.my_gift_red)
    TextView my_gift_red;

    @BindView(R.id.my_gife)
    View my_gife;

    @BindView(R.id.top_sro_rlayout)
    TopSroRLayout top_sro_rlayout;

    @BindView(R.id.top_sro_rlayout2)
    TopSroRLayout top_sro_rlayout2;

    @BindView(R.id.top_sro_rlayout3)
    TopSroRLayout top_sro_rlayout3;

    private AnimationControl animationControl = null;

    /**
     * Flipped on every tap of the gift panel and passed to gifeAnimationCleanW along with the
     * current gift count.
     */
    boolean isShow = false;

    private MyGifeControl myGifeControl = null;


    @BindView(R.id.cj)
    ImageView cj;

    /**
     * Result dialog built once in onCreate and reused by every winning draw.
     */
    private PreheatCJDialog dialog = null;

    /**
     * True from the start of a draw until a timer's onFinish, so startCj ignores taps while the
     * strips are spinning.
     */
    private boolean iSRun = false;

    @BindView(R.id.sycj)
    TextView sycj;

    /**
     * Remaining draws: set by getCjNum, reduced by one after each accepted draw, and used to
     * choose between the two voice-clip sets.
     */
    private int cjNum = 0;

    /**
     * Fallback shop link, replaced by this user's cached link in onCreate and by the server's link
     * in getOnlineNum.
     */
    String mallurl = "https://live.example/party/app/myprize";

    private SharedPreferencesPkg sharedPreferencesPkg = null;

    private CountDownTimer countDownTimer = null;

    @BindView(R.id.jt_xbl)
    ImageView jt_xbl;

    @BindView(R.id.live_xbl)
    SurfaceView live_xbl;

    private SilkyAnimation xbl_animation;
    private SilkyAnimation xbl_animation2;

    /**
     * Set from the intent's "time" extra, and stays -1 when the extra is absent.
     */
    private long time = -1;

    /**
     * Indices into ycj_mp3_path and wcj_mp3_path. Each is -1 until its first use, then picked at
     * random and stepped cyclically after that.
     */
    int ycj_play_num = -1;
    int wcj_play_num = -1;

    /**
     * Voice lines used while draws remain. Index 0 pairs with xbl03 and the others pair with
     * xbl01.
     */
    String[] ycj_mp3_path = {"live_android/xbl/live109.mp3",
            "live_android/xbl/live110.mp3",
            "live_android/xbl/live111.mp3",
            "live_android/xbl/live112.mp3"};

    /**
     * Voice lines used when no draws remain. Index 1 pairs with xbl03 and the others pair with
     * xbl02.
     */
    String[] wcj_mp3_path = {"live_android/xbl/live113.mp3",
            "live_android/xbl/live114.mp3",
            "live_android/xbl/live115.mp3"};

    /**
     * Clips for a losing draw, one picked at random in noCZ.
     */
    String[] no_cz = {"live_android/xbl/live143.mp3",
            "live_android/xbl/live144.mp3",
            "live_android/xbl/live145.mp3"};

    /**
     * Clips for a winning draw, one picked at random in cjZJ.
     */
    String[] cz = {"live_android/xbl/live140.mp3",
            "live_android/xbl/live141.mp3",
            "live_android/xbl/live142.mp3"};

    /**
     * Clips played when the user taps an owned gift. Indices 0 and 1 pair with xbl03, and 2 and 3
     * pair with xbl01.
     */
    String[] gift_audio = {"live_android/xbl/live146.mp3",
            "live_android/xbl/live147.mp3",
            "live_android/xbl/live148.mp3",
            "live_android/xbl/live149.mp3"};

    @BindView(R.id.live_tips)
    ImageView live_tips;

    /**
     * Registration prompt, built the first time a guest taps draw and reused after that.
     */
    private CommonDialog commonDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_preheat);
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.activity_live_preheat));

        // The mall-link key ends with the uid, so each user on the device keeps a separate cached
        // link.
        sharedPreferencesPkg = new SharedPreferencesPkg(this, "user_live");
        String cachedMallurl = sharedPreferencesPkg.getString("mallurl" + Service.uid);
        if (!Utils.isEmpty(cachedMallurl)) {
            mallurl = cachedMallurl;
        }

        myGifeControl = new MyGifeControl(this);

        // Only gifeAnimation acts. While the animation is underway, each width is passed to
        // myGifeControl so the panel follows the animation, and the other callbacks are ignored.
        animationControl = new AnimationControl(new AnimationControl.CallBack() {
            @Override
            public void gifeAnimation(int width, int AnimationType) {
                if (AnimationType == AnimationUtil.UNDERWAY) {
                    myGifeControl.setWidth(width);
                }
            }

            @Override
            public void dmAnimation(int width, int AnimationType) {

            }

            @Override
            public void userDmAnimation(int width, int AnimationType) {

            }

            @Override
            public void userDmAnimationClose(int width, int AnimationType) {

            }

            @Override
            public void progressAnimation(int width, int AnimationType) {

            }
        });

        my_gife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = !isShow;
                animationControl.gifeAnimationCleanW(myGifeControl.getList_gife().size(), isShow);
            }
        });

        live_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback means the tip window opens right away instead of waiting for the
                // press animation to end.
                v.startAnimation(AYAnimation.getAnimation(LivePreheatActivity.this, null));
                showWindow();
            }
        });

        dialog = new PreheatCJDialog(LivePreheatActivity.this);

        cj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCj();
            }
        });

        // The value is read here, and -1 stands for an absent extra.
        time = getIntent().getLongExtra("time", -1);

        // Each reply updates only its own views. getCjNum's reply also starts the first voice
        // clip.
        getMyGiftList();

        getOnlineNum();

        getCjNum();

        // Both players draw on the same SurfaceView and differ only in frame interval: 220 ms for
        // idle and loss clips, 120 ms for the faster win clip xbl04.
        xbl_animation = new SilkyAnimation.Builder(live_xbl)
                .setCacheCount(5)
                .setFrameInterval(220)
                .setScaleType(3)
                .setRepeatMode(2)
                .build();


        xbl_animation2 = new SilkyAnimation.Builder(live_xbl)
                .setCacheCount(5)
                .setFrameInterval(120)
                .setScaleType(3)
                .setRepeatMode(2)
                .build();

        // When a clip ends, whichever animation is still drawing is stopped and the still image
        // comes back. Every handler hides that image before it plays, so this listener is what
        // returns the screen to idle.
        PlayMusic.getInstrance().setOnCompletionListener(new PlayMusic.OnPlayerMusicCallBack() {
            @Override
            public void onFinish() {
                if (xbl_animation.isDrawing()) {
                    xbl_animation.stop();
                }

                if (xbl_animation2.isDrawing()) {
                    xbl_animation2.stop();
                }
                jt_xbl.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the still image plays the next voice line for the current draw state.
        jt_xbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starXBLAnimation();
            }
        });

        myGifeControl.setOnMyGifeItemOnclick(new MyGifeControl.OnMyGifeItemOnclick() {
            @Override
            public void onItemOnclick(GifeBean gifeBean) {
                jt_xbl.setVisibility(View.GONE);
                live_xbl.setVisibility(View.VISIBLE);

                // nextInt(4) gives 0 to 3. For example, 1 plays live147 with xbl03, and 3 plays
                // live149 with xbl01.
                int rNum = new Random().nextInt(gift_audio.length);

                PlayMusic.getInstrance().playAssets(LivePreheatActivity.this, gift_audio[rNum]);

                if (rNum <= 1) {
                    xbl_animation.start("live_android/xbl/xbl03");
                    return;
                }
                xbl_animation.start("live_android/xbl/xbl01");
            }
        });

    }

    /**
     * Asks the server how many draws remain for activity 10001, then sets cjNum, the button image
     * and the counter, and plays an opening clip. If the request fails, nothing happens and cjNum
     * stays 0.
     */
    private void getCjNum() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + Service.uid);
        params.put("activityId", "10001");
        Utils.getBaseParms(params, this);
        OkhttpRequest.getInstance().post("interact/gethaveright", params, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int rc = jsonObject.optInt("rc");
                    if (rc == 0) {
                        JSONObject params = jsonObject.optJSONObject("result");
                        cjNum = params.optInt("numbers");
                        // A zero or negative count is clamped to 0, the button shows the next-day
                        // image, and a no-draws voice line plays.
                        if (cjNum <= 0) {
                            cjNum = 0;
                            cj.setImageResource(R.drawable.live_preheat_nextday);
                            starXBLAnimation();
                        } else {
                            cj.setImageResource(R.drawable.live_preheat_startcj_select);

                            jt_xbl.setVisibility(View.GONE);
                            live_xbl.setVisibility(View.VISIBLE);

                            // Plays the first clip with xbl03 without touching ycj_play_num, so
                            // the next tap on the still image still starts at a random index.
                            PlayMusic.getInstrance().playAssets(LivePreheatActivity.this, ycj_mp3_path[0]);
                            xbl_animation.start("live_android/xbl/xbl03");
                        }

                        sycj.setText("" + cjNum);
                    }
                } catch (Exception e) {
                    // A reply without a "result" object makes optJSONObject return null and optInt
                    // throw, and that ends up here with the earlier state unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Chooses the draws-remaining set when cjNum > 0 and the no-draws set otherwise. The first
     * call picks a random index, and later calls step by one modulo the length. For example, with
     * 4 clips and a first pick of 3, the next calls give 0, 1, 2, 3, 0.
     */
    private void starXBLAnimation() {
        // The still image is hidden and the surface shown before playing, and the completion
        // listener reverses this.
        jt_xbl.setVisibility(View.GONE);
        live_xbl.setVisibility(View.VISIBLE);

        if (cjNum > 0) {
            if (ycj_play_num == -1) {
                ycj_play_num = new Random().nextInt(ycj_mp3_path.length);
            } else {
                ycj_play_num++;
                // The modulo keeps the index inside the array after it steps past the last clip.
                ycj_play_num = ycj_play_num % ycj_mp3_path.length;
            }

            PlayMusic.getInstrance().playAssets(LivePreheatActivity.this, ycj_mp3_path[ycj_play_num]);

            if (ycj_play_num == 0) {
                xbl_animation.start("live_android/xbl/xbl03");
                return;
            }

            xbl_animation.start("live_android/xbl/xbl01");

            // Returning here keeps the no-draws branch from also running.
            return;
        }

        if (wcj_play_num == -1) {
            wcj_play_num = new Random().nextInt(wcj_mp3_path.length);
        } else {
            wcj_play_num++;
            wcj_play_num = wcj_play_num % wcj_mp3_path.length;
        }

        PlayMusic.getInstrance().playAssets(LivePreheatActivity.this, wcj_mp3_path[wcj_play_num]);

        if (wcj_play_num == 1) {
            xbl_animation.start("live_android/xbl/xbl03");
            return;
        }

        xbl_animation.start("live_android/xbl/xbl02");
    }

    /**
     * Shows the server's "prenumber" value as the online count. If the reply carries a non-empty
     * mall link, it is stored in the field and in this user's preferences, so the next visit
     * starts from it.
     */
    private void getOnlineNum() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + Service.uid);
        Utils.getBaseParms(params, this);
        OkhttpRequest.getInstance().post("interact/getprenumber", params, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int rc = jsonObject.optInt("rc");
                    if (rc == 0) {
                        JSONObject params = jsonObject.optJSONObject("result");
                        all_online_num.setText("" + params.optInt("prenumber"));
                        String newMallurl = params.optString("mallurl");
                        if (!Utils.isEmpty(newMallurl)) {
                            mallurl = newMallurl;
                            sharedPreferencesPkg.putString("mallurl" + Service.uid, mallurl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Loads the user's owned gifts into myGifeControl and shows their count on the red badge.
     */
    private void getMyGiftList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + Service.uid);
        Utils.getBaseParms(params, this);
        OkhttpRequest.getInstance().post("interact/getusergift", params, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int rc = jsonObject.optInt("rc");
                    if (rc == 0) {
                        JSONObject params = jsonObject.optJSONObject("result");
                        JSONArray giftList = params.optJSONArray("giftlist");

                        // The list is cached only when it is non-empty, so an empty reply leaves
                        // the earlier cached list in place.
                        if (giftList.length() > 0) {
                            sharedPreferencesPkg.putString("mygift_list" + Service.uid, giftList.toString());
                        }

                        myGifeControl.setGiftList(giftList);

                        my_gift_red.setText("" + myGifeControl.getGiftNum());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Checks run in order: a draw in progress is ignored, no draws plays a voice line, loginType 1
     * gets the registration prompt, and otherwise a draw starts. Every reply path ends in cjZJ or
     * noCZ, whose onFinish clears iSRun; without that the button would stay locked.
     */
    private void startCj() {
        if (iSRun) {
            return;
        }

        if (cjNum <= 0) {
            starXBLAnimation();
            return;
        }

        if (Service.loginType == 1) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(this);
                commonDialog.setMessage("注册后，就能参加【08.08小伴龙生日趴】的各种精彩活动哟！每天都有不同的抽奖在等你！");
                commonDialog.setButtonText("去注册");
                commonDialog.setOnClickButtonCallBack(new CommonDialog.OnClickButtonCallBack() {
                    @Override
                    public void onClick() {
                        // Passes intoType 3 to the login screen.
                        startActivity(new Intent(LivePreheatActivity.this, PhoneLoginActivity.class).putExtra("intoType", 3));
                    }
                });
            }

            commonDialog.show();
            return;
        }

        // Set before anything else, so a quick second tap returns at the first check.
        iSRun = true;

        top_sro_rlayout.start();
        top_sro_rlayout2.start();
        top_sro_rlayout3.start();

        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + Service.uid);
        params.put("activityId", "10001");
        Utils.getBaseParms(params, this);
        OkhttpRequest.getInstance().post("interact/getuserlucky", params, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int rc = jsonObject.optInt("rc");
                    if (rc == 0) {
                        // Only an accepted draw (rc 0) lowers the local count. When it reaches 0,
                        // the button switches to the next-day image without asking the server
                        // again.
                        cjNum--;
                        sycj.setText("" + cjNum);
                        if (cjNum <= 0) {
                            cj.setImageResource(R.drawable.live_preheat_nextday);
                        }
                        JSONObject params = jsonObject.optJSONObject("result");

                        // A gift award is looked up in Service's gift map by awardId, and a coin
                        // award shows awardValue, so 20 becomes "+20". A gift id missing from the
                        // map, or any other type, falls back to noCZ.
                        int awardType = params.optInt("awardType");
                        if (awardType == 0) {
                            //未中奖
                            noCZ();
                        } else {
                            if (awardType == 2) {//礼物
                                int aid = params.optInt("awardId");
                                if (Service.getGiftMap().containsKey("" + aid)) {
                                    GifeBean gifeBean = (GifeBean) Service.getGiftMap().get("" + aid);
                                    cjZJ(gifeBean.getGiftName(), "解锁", gifeBean.getGiftIcon(), gifeBean, awardType);
                                } else {
                                    noCZ();
                                }
                            } else if (awardType == 3) {//智慧币
                                int num = params.optInt("awardValue");
                                cjZJ("智慧币", "+" + num, R.drawable.iv_wisdom_class, null, awardType);
                            } else {//其他奖项
                                noCZ();
                            }
                        }
                    } else {
                        // When the server rejects the draw, the count is not lowered, but the
                        // strips still stop on random gifts.
                        noCZ();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the reply fails to parse after cjNum was already lowered, the count stays
                    // lowered and a loss animation plays.
                    noCZ();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed network call still runs noCZ, so the strips stop and iSRun is cleared.
                ToastUtils.show(LivePreheatActivity.this, "抽奖失败，请检查网络设置");
                noCZ();
            }
        });
    }

    /**
     * A 50 ms tick stops each strip on awardIcon once the time left falls to 3000, 2000 and 1000
     * ms, so they land about 2, 3 and 4 seconds in. Many ticks meet each threshold, so the flags
     * make each stop happen only once.
     */
    private void cjZJ(String name, String msg, int awardIcon, GifeBean gifeBean, int awardType) {

        // Kept in the field so onDestroy can cancel it. Only the latest timer is held.
        countDownTimer = new CountDownTimer(5000, 50) {

            private boolean stop = false;

            private boolean stop2 = false;

            private boolean stop3 = false;

            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= 3000 && !stop) {
                    top_sro_rlayout.stop(awardIcon);
                    stop = true;
                }

                if (millisUntilFinished <= 2000 && !stop2) {
                    top_sro_rlayout2.stop(awardIcon);
                    stop2 = true;
                }

                if (millisUntilFinished <= 1000 && !stop3) {
                    top_sro_rlayout3.stop(awardIcon);
                    stop3 = true;
                }
            }

            @Override
            public void onFinish() {
                // Showing a dialog or touching views on a destroyed activity would fail, so
                // everything is skipped in that case.
                if (isDestroyed()) {
                    return;
                }


                iSRun = false;
                dialog.setMessage(name, awardIcon, msg);
                dialog.show();

                // Only gift wins are added to the local list and badge, while coin wins just show
                // the dialog.
                if (awardType == 2) {
                    myGifeControl.addGiftList(gifeBean);
                    my_gift_red.setText("" + myGifeControl.getGiftNum());
                }

                int rNum = new Random().nextInt(cz.length);

                jt_xbl.setVisibility(View.GONE);
                live_xbl.setVisibility(View.VISIBLE);
                PlayMusic.getInstrance().playAssets(LivePreheatActivity.this, cz[rNum]);
                // A win uses the faster second player with the xbl04 frames.
                xbl_animation2.start("live_android/xbl/xbl04");
            }
        }.start();
    }

    /**
     * Picks a random start i and stops the strips on three neighbouring entries of Service.gift,
     * wrapping around. For example, with 5 entries and i=4, they stop on 4, 0 and 1. nextInt
     * throws if Service.gift is empty.
     */
    private void noCZ() {
        //未中奖 5秒播放
        int i = new Random().nextInt(Service.gift.length);

        countDownTimer = new CountDownTimer(5000, 50) {

            private boolean stop = false;

            private boolean stop2 = false;

            private boolean stop3 = false;

            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= 3000 && !stop) {
                    top_sro_rlayout.stop(Service.gift[i % Service.gift.length]);
                    stop = true;
                }

                if (millisUntilFinished <= 2000 && !stop2) {
                    top_sro_rlayout2.stop(Service.gift[(i + 1) % Service.gift.length]);
                    stop2 = true;
                }

                if (millisUntilFinished <= 1000 && !stop3) {
                    top_sro_rlayout3.stop(Service.gift[(i + 2) % Service.gift.length]);
                    stop3 = true;
                }
            }

            @Override
            public void onFinish() {
                if (isDestroyed()) {
                    return;
                }

                // Cleared before the clip plays, so the user can draw again while the loss
                // animation is still running.
                iSRun = false;

                int rNum = new Random().nextInt(no_cz.length);

                jt_xbl.setVisibility(View.GONE);
                live_xbl.setVisibility(View.VISIBLE);
                PlayMusic.getInstrance().playAssets(LivePreheatActivity.this, no_cz[rNum]);
                // A loss plays one of the no_cz clips with the xbl05 frames at the slower frame
                // rate.
                xbl_animation.start("live_android/xbl/xbl05");
            }
        }.start();
    }

    private TipsPopWindow tipsPopWindow = null;

    private StrategyDialog strategyDialog = null;

    /**
     * Builds the 580 by 250 tip popup once, and each tap then toggles it open or closed.
     */
    private void showWindow() {
        if (tipsPopWindow == null) {
            tipsPopWindow = new TipsPopWindow(this, 580, 250);
            tipsPopWindow.setTextViewText("生日趴说明：小伴龙的生日是每年的8月8号，届时会举办各种活动庆祝生日");
        }
        if (!tipsPopWindow.isShowing()) {
            // Opens 54 density-scaled units to the right of and 54 above the tip icon's lower
            // edge.
            tipsPopWindow.showAsDropDown(live_tips, (int) (AppConst.X_DENSITY * 54), (int) (AppConst.Y_DENSITY * -54));
        } else {
            tipsPopWindow.dismiss();
        }
    }

    /**
     * With a view, the activity finishes when the press animation ends. With null, it finishes at
     * once.
     */
    public void back(View v) {
        if (v != null) {
            v.startAnimation(AYAnimation.getAnimation(this, new AYAnimation.OnAYAnimationCallBack() {
                @Override
                public void onAnimationEnd() {
                    finish();
                }
            }));
        } else {
            finish();
        }
    }

    /**
     * The link is checked when the press animation ends, so a link that arrives from getOnlineNum
     * in the meantime is used. An empty link shows a toast instead.
     */
    public void openShop(View v) {
        if (v != null) {
            v.startAnimation(AYAnimation.getAnimation(this, new AYAnimation.OnAYAnimationCallBack() {
                @Override
                public void onAnimationEnd() {
                    if (Utils.isEmpty(mallurl)) {
                        ToastUtils.show(LivePreheatActivity.this, "无法加载商城地址，请返回重新进入试试");
                        return;
                    }
                    WebViewActivity.startActivity(LivePreheatActivity.this, mallurl, 0);
                }
            }));
        } else {
            if (Utils.isEmpty(mallurl)) {
                ToastUtils.show(LivePreheatActivity.this, "无法加载商城地址，请返回重新进入试试");
                return;
            }
            WebViewActivity.startActivity(LivePreheatActivity.this, mallurl, 0);
        }
    }

    /**
     * The press animation does not hold the dialog back. The guide dialog is built once and shown
     * only if it is not already on screen.
     */
    public void openGL(View v) {
        if (v != null) {
            v.startAnimation(AYAnimation.getAnimation(this, null));
        }

        if (strategyDialog == null) {
            strategyDialog = new StrategyDialog(this);
        }

        if (!strategyDialog.isShowing()) {
            strategyDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops a pending onFinish from touching views or starting clips.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (xbl_animation != null && xbl_animation.isDrawing())
            xbl_animation.stop();
        if (xbl_animation2 != null && xbl_animation2.isDrawing())
            xbl_animation2.stop();

        // Releases the shared player so no clip keeps playing after the screen closes.
        PlayMusic.getInstrance().onDestory();
    }
}
