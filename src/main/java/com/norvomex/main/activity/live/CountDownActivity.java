/*
 * Counts down the seconds passed in the "time" extra and, when the count ends, opens
 * LivingActivity and closes itself. While it waits it posts two requests. One fetches a list of
 * video addresses and hands them to an EXOPlay drawing into exo_view. The other fetches a shop
 * address, cached per user in the "user_live" preferences, that openShop opens. A second timer
 * cycles the p2 and p3 images until the player reports state 3, when the cover zz is hidden.
 * onDestroy sets the destroyed flag, releases the player and cancels both timers, so a late
 * video-list reply builds no player and no timer fires afterwards.
 */
package com.norvomex.main.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.activity.BaseActivity;
import com.norvomex.main.activity.bunch_planting.view.TextureVideoView;
import com.norvomex.main.activity.bunch_planting.weight.EXOPlay;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.OkhttpRequest;
import com.norvomex.main.util.SharedPreferencesPkg;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.AYAnimation;
import com.dorronex.xbltv.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountDownActivity extends BaseActivity {
    @BindView(R.id.exo_view)
    TextureVideoView exo_view;
    @BindView(R.id.zz)
    View zz;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.time_dw)
    TextView time_dw;
    private EXOPlay exoPlay;
    @BindView(R.id.p2)
    ImageView p2;
    @BindView(R.id.p3)
    ImageView p3;
    /**
     * Step of the p2/p3 cycle, from 0 to 2; only dd_djs ticks read and advance it.
     */
    int num_i=0;
    /**
     * Drives the p2/p3 cycle; set to null once the player is ready.
     */
    CountDownTimer dd_djs;
    /**
     * Seconds left, as passed in the "time" extra; stays -1 when the extra is absent.
     */
    private long time=-1;
    private CountDownTimer countDownTimer=null;
    /**
     * Set in onDestroy and checked by the video-list reply, which can arrive after the activity is
     * gone.
     */
    private boolean destroyed=false;
    /**
     * Replaced in onCreate by the per-user cached value when one is stored.
     */
    private String mallurl="https://live.example/party/app/myprize";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_down);
        ButterKnife.bind(this);
        Utils.adaptationLayer(findViewById(R.id.activity_count_down));
        // Without the extra, time is -1, and CountDownTimer.start with a non-positive duration
        // calls onFinish at once, so LivingActivity opens immediately.
        time=getIntent().getLongExtra("time",-1);
        SharedPreferencesPkg preferencesPkg=new SharedPreferencesPkg(this,"user_live");
        String cachedMallurl=preferencesPkg.getString("mallurl"+Service.uid);
        if(!Utils.isEmpty(cachedMallurl)){
            mallurl=cachedMallurl;
        }
        // Fills the labels before the timer's first tick.
        setday(time);
        // Converts seconds to milliseconds, and each tick shows the whole seconds left; for
        // example 5400 runs for 5,400,000 ms and first shows 1 hour.
        countDownTimer=new CountDownTimer(time*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setday(millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {
                // onDestroy cancels this timer, so leaving early does not open LivingActivity.
                startActivity(new Intent(CountDownActivity.this,LivingActivity.class));
                finish();
            }
        }.start();
        getVideoUrls();
        getOnlineNum();

        // 5,000,000 ms at 500 ms ticks keeps the cycle running for about 83 minutes, unless the
        // player becomes ready first.
        dd_djs=new CountDownTimer(5000000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Three steps per cycle: both hidden, then p2 only, then both shown, so a full
                // cycle takes 1.5 seconds.
                if(num_i==0){
                    p2.setVisibility(View.GONE);
                    p3.setVisibility(View.GONE);
                    num_i=1;
                }else if(num_i==1){
                    p2.setVisibility(View.VISIBLE);
                    p3.setVisibility(View.GONE);
                    num_i=2;
                }else{
                    p2.setVisibility(View.VISIBLE);
                    p3.setVisibility(View.VISIBLE);
                    num_i=0;
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }
    private void getOnlineNum(){
        Map<String, String> postParms= new HashMap<>();
        postParms.put("uid", Service.uid+"");
        Utils.getBaseParms(postParms,this);
        OkhttpRequest.getInstance().post("interact/getprenumber", postParms, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    int  rc=jsonObject.optInt("rc");
                    if(rc==0){
                        JSONObject rsObject=jsonObject.optJSONObject("result");
                        // optString gives "" when the field is absent. An empty reply keeps the
                        // address already held.
                        String url=rsObject.optString("mallurl");
                        if(!Utils.isEmpty(url)){
                            mallurl=url;
                            SharedPreferencesPkg preferencesPkg=new SharedPreferencesPkg(CountDownActivity.this,"user_live");
                            // Stores the address under the same per-user key that onCreate reads,
                            // so the next visit starts with it.
                            preferencesPkg.putString("mallurl"+Service.uid,mallurl);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String e) {

            }
        });
    }
    /**
     * Picks one unit by thresholds and truncates. Above 86400 it shows days (天). From 3600 up to
     * 86400 it shows hours (小时), so 86400 itself gives 24 hours. From 180 to 3599 it shows minutes
     * (分钟). Below 180 it shows plain seconds (秒), so 179 shows 179 seconds but 180 shows 3
     * minutes.
     */
    private void setday(long time){
        if(time>86400){
            time_tv.setText(""+time/86400);
            time_dw.setText(" 天");
        }else if(time>=3600){
            time_tv.setText(""+time/3600);
            time_dw.setText(" 小时");
        }else if(time >=180){
            time_tv.setText(""+time / 60);
            time_dw.setText(" 分钟");
        }else{
            time_tv.setText(""+time);
            time_dw.setText(" 秒");
        }
    }
    private void getVideoUrls() {
        Map<String, String> postParms= new HashMap<>();
        postParms.put("uid", Service.uid+"");
        Utils.getBaseParms(postParms,this);

        OkhttpRequest.getInstance().post("interact/getvideolist", postParms, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onFailure(String e) {
                ErrorLogSave.logSave("getVideoUrls onFailure "+e);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    int  rc=jsonObject.optInt("rc");
                    if(rc==0){
                        JSONObject rsObject=jsonObject.optJSONObject("result");
                        JSONArray join_url_array=rsObject.optJSONArray("Menulist");
                        // An absent or empty list leaves the cover and the image cycle running.
                        if(join_url_array!=null&&join_url_array.length()>0){
                            String[] urls = new String[join_url_array.length()];
                            for(int i =0;i< join_url_array.length();i++)
                            {
                                JSONObject object_url = join_url_array.optJSONObject(i);
                                // A missing videoAddr becomes an empty string in the array.
                                String url = object_url.optString("videoAddr");
                                urls[i]=url;
                            }
                            // Skips building a player after onDestroy has already run its release
                            // step.
                            if (!destroyed) initPlayer(urls);
                        }
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        });
    }
    private void initPlayer(@NonNull String[] urls){
        // Created only after the list arrives, which is why onResume, onPause and onDestroy check
        // it for null.
        exoPlay = new EXOPlay(this);
        exoPlay.startPlays(urls,exo_view,true);
        exoPlay.setOnPlayerLinstener(new EXOPlay.OnPlayerLinstener() {
            @Override
            public void player(int state) {
                LogUtil.d("test001", "status=" + state);
                // 3: player ready, hide the loading cover and stop its animation
                if (state == 3) {
                    zz.setVisibility(View.GONE);
                    // Nulling the field keeps onDestroy from acting on a timer that is already
                    // cancelled.
                    if (dd_djs!=null){
                        dd_djs.cancel();
                        dd_djs=null;
                    }
                }
            }

            @Override
            public void playerOver() {
                ToastUtils.show(CountDownActivity.this, "视频播放完毕");
            }

            @Override
            public void error() {
                ToastUtils.show(CountDownActivity.this, "资源加载失败，请返回检查网络重新进入");
            }

            @Override
            public void onLoading(boolean b) {
                LogUtil.d("test001", "loading=" + b);
            }
        });
    }
    /**
     * Plays the click animation on the view and finishes when it ends; a null view finishes at
     * once.
     */
    public void back(View view){
        if (view!=null){
            view.startAnimation(AYAnimation.getAnimation(this, new AYAnimation.OnAYAnimationCallBack() {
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
     * Same shape as back: with a view it waits for the animation, and without one it acts
     * directly. Both paths open mallurl in WebViewActivity, or show a toast asking the user to go
     * back and re-enter when it is empty.
     */
    public void openShop(View view){
        if (view!=null) {
            view.startAnimation(AYAnimation.getAnimation(this, new AYAnimation.OnAYAnimationCallBack() {
                @Override
                public void onAnimationEnd() {
                    if (Utils.isEmpty(mallurl)){
                        ToastUtils.show(CountDownActivity.this,"无法加载商城地址，请返回重新进入试试");
                    }else{
                        WebViewActivity.startActivity(CountDownActivity.this,mallurl,0);
                    }
                }
            }));
        }else{
            if (Utils.isEmpty(mallurl)){
                ToastUtils.show(CountDownActivity.this,"无法加载商城地址，请返回重新进入试试");
            }else{
                WebViewActivity.startActivity(CountDownActivity.this,mallurl,0);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (exoPlay!=null) exoPlay.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlay!=null) exoPlay.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the player is released, so a late video-list reply will not build a new one.
        destroyed=true;
        if (exoPlay!=null) exoPlay.release();
        // Cancelling both timers keeps the countdown from opening LivingActivity and the image
        // cycle from touching views after destroy.
        if (countDownTimer!=null) countDownTimer.cancel();
        if (dd_djs!=null) dd_djs.cancel();
    }

}
