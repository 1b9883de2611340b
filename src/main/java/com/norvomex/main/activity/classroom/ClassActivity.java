/*
 * Runs a full-screen classroom screen: it binds its views, starts an ExoPlayer video in a
 * TextureView, loads three placeholder portraits, wires the click handlers and requests question
 * data that is only logged. Once the first frame renders, a PlayTask on a shared pool thread polls
 * the player every 100 ms. When playback ends it posts a message to MyHandler on the main thread,
 * which shows a toast. The player and handler fields are volatile because that background task
 * reads them, and onDestroy releases the player and nulls both fields, which is what stops the
 * poll loop. The classmate panel is a ViewStub that is inflated on first use and toggled after
 * that.
 */
package com.norvomex.main.activity.classroom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.norvomex.main.AppConst;
import com.norvomex.main.api.ApiFactory;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.ToastUtils;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 教室
 */
public class ClassActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    @BindView(R.id.iv_back_class)
    ImageView mIvBackClass;
    @BindView(R.id.iv_portrait_no1)
    CircleImageView mIvPortraitNo1;
    @BindView(R.id.rl_rank1)
    RelativeLayout mRlRank1;
    @BindView(R.id.iv_portrait_no2)
    CircleImageView mIvPortraitNo2;
    @BindView(R.id.rl_rank2)
    RelativeLayout mRlRank2;
    @BindView(R.id.iv_portrait_no3)
    CircleImageView mIvPortraitNo3;
    @BindView(R.id.rl_rank3)
    RelativeLayout mRlRank3;
    @BindView(R.id.rl_wisdom_class)
    RelativeLayout mRlWisdomClass;
    @BindView(R.id.iv_classmate)
    ImageView mIvClassmate;
    @BindView(R.id.rl_topbg)
    RelativeLayout mRlTopbg;
    @BindView(R.id.rl_bottombg)
    RelativeLayout mRlBottombg;
    @BindView(R.id.root_class)
    RelativeLayout mRootClass;
    private View mVsInflateView;
    @BindView(R.id.iv_audio_class)
    ImageView mIvAudioClass;
    @BindView(R.id.iv_flower_class)
    ImageView mIvFlowerClass;
    @BindView(R.id.vs_class)
    ViewStub mVsClass;
    @BindView(R.id.textture_class)
    TextureView mTexttureClass;
    @BindView(R.id.tv_flower_cnt)
    TextView mTvFlowerCnt;

    /**
     * Stays null until the first classmate click inflates the stub; onClick uses it as the
     * already-inflated flag, since a ViewStub can only be inflated once.
     */
    private RecyclerView mRcvCmlistClass = null;
    private List<ClassMate> classMates;
    /**
     * Volatile because PlayTask reads it from a pool thread on each poll; onDestroy setting it to
     * null ends that loop.
     */
    private volatile SimpleExoPlayer mExoPlayer;
    /**
     * Non-null once the poll task has been started, so later first-frame callbacks do not start a
     * second task.
     */
    private PlayTask mPlayTask;
    private static final int PLAY_TRACK_FINISH = 0;
    /**
     * Created during construction on the main thread, so its messages are handled there; volatile
     * because PlayTask reads it from its own thread.
     */
    private volatile MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowFlags();
        setContentView(R.layout.activity_class);
        // Binding must come before startPlay and initEvent, which use the bound texture view and
        // image views.
        ButterKnife.bind(this);
        mContext = this;
        Utils.adaptationLayer(findViewById(R.id.root_class));

        startPlay();

        // The same placeholder image goes to all three rank portraits.
        Glide.with(mContext).load("http://images.example/busy/channe_5/20180124/5a683455c27d7.png").into(mIvPortraitNo1);
        Glide.with(mContext).load("http://images.example/busy/channe_5/20180124/5a683455c27d7.png").into(mIvPortraitNo2);
        Glide.with(mContext).load("http://images.example/busy/channe_5/20180124/5a683455c27d7.png").into(mIvPortraitNo3);
        initEvent();
        loadData();
    }

    /**
     * Requests question data on the IO scheduler and delivers it on the main thread; every
     * callback only logs, so a failure leaves the screen unchanged.
     */
    private void loadData() {
        // The fourth argument is an MD5 hash of the device id joined with the Android id.
        ApiFactory.getClassApi().getQuession(Service.uid, AppConst.CURRENT_VERSION, Service.device, MD5.md5(Utils.getDeviceId(mContext) + Utils.getAndroidId(mContext)), 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Quession>() {
                    @Override
                    public void onCompleted() {
                        Log.e("tag21", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("tag21", "onError");
                    }

                    @Override
                    public void onNext(Quession quession) {
                        Log.e("tag21", "onNext quesstion = " + quession.toString());
                    }
                });
    }

    /**
     * MyExoPlayer builds and prepares the player against the bound texture view;
     * setPlayWhenReady(true) makes it start as soon as enough media is buffered.
     */
    private void startPlay() {
        mExoPlayer = new MyExoPlayer().getExoPlayer(mContext, "http://static.example/20170905/59ae96edaa086.mp4", mEventListener, mTexttureClass);
        mExoPlayer.setPlayWhenReady(true);
        // Set after MyExoPlayer installed its own empty video listener; only this one acts on the
        // first frame.
        mExoPlayer.setVideoListener(new SimpleExoPlayer.VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

            }

            @Override
            public void onRenderedFirstFrame() {
                Log.e("tag21", "onRenderedFirstFrame");
                // Guards against a repeat of this callback starting a second PlayTask.
                if (mPlayTask != null) {
                    return;
                }
                mPlayTask = new PlayTask();
                ThreadPoolProxyFactory.createExoPlayPoolProxy().execute(mPlayTask);
            }
        });
    }

    private void initEvent() {
        mIvBackClass.setOnClickListener(this);
        mIvClassmate.setOnClickListener(this);
        mIvAudioClass.setOnClickListener(this);
        mIvFlowerClass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_class:
                finish();
                break;
            case R.id.iv_classmate:
                // On the first click, inflate the stub, fill the list with ten placeholder
                // classmates named teat0 to teat9 and show it. Later clicks switch the panel
                // between VISIBLE and GONE.
                if (mRcvCmlistClass == null) {
                    try {
                        mVsInflateView = mVsClass.inflate();
                        mRcvCmlistClass = (RecyclerView) mVsInflateView.findViewById(R.id.rcv_cmlist_class);
                        mRcvCmlistClass.setLayoutManager(new LinearLayoutManager(mContext));
                        classMates = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            ClassMate c = new ClassMate("teat" + i, "img", i);
                            classMates.add(c);
                        }
                        mRcvCmlistClass.setAdapter(new ClassMateAdapter(mContext, classMates));
                        mVsInflateView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        mVsInflateView.setVisibility(View.VISIBLE);
                    }
                } else if (mVsInflateView.getVisibility() != View.VISIBLE) {
                    mVsInflateView.setVisibility(View.VISIBLE);
                } else {
                    mVsInflateView.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_flower_class:
                // Moves playback 2000 ms forward from the current position; for example, 5000 ms
                // becomes 7000 ms.
                mExoPlayer.seekTo(mExoPlayer.getCurrentPosition() + 2 * 1000);
                // Captured so that onAnimationEnd can restore the label's position.
                final float y = mTvFlowerCnt.getY();
                // translationY runs from 0 to -100, lifting the label 100 px over the animator's
                // default 300 ms duration.
                ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(mTvFlowerCnt, "translationY", 0f, -100);
                mObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mTvFlowerCnt.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hidden again and reset to its starting Y, so the next click animates
                        // from the same place.
                        mTvFlowerCnt.setVisibility(View.GONE);
                        mTvFlowerCnt.setY(y);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                mObjectAnimator.start();
                break;
        }
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode; the LAYOUT flags lay out
     * content as if the bars were absent, so it does not jump when they briefly reappear.
     */
    private void setWindowFlags() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Player teardown ends with mExoPlayer set to null, which the running PlayTask sees on its
        // next check and then exits.
        if (mExoPlayer != null) {
            mExoPlayer.removeListener(mEventListener);
            mExoPlayer.clearVideoSurface();
            mExoPlayer.release();
            mExoPlayer = null;
        }
        if (mHandler != null) {
            // Drops any PLAY_TRACK_FINISH message still queued; setting the field to null stops
            // PlayTask from posting new ones.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mPlayTask = null;
    }

    /**
     * Created as a field, so it exists before startPlay hands it to the player; only
     * onTimelineChanged does anything, and it logs the period count.
     */
    private ExoPlayer.EventListener mEventListener = new ExoPlayer.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            Log.e("tag21", "onTimelineChanged count = " + timeline.getPeriodCount());
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity() {

        }
    };

    /**
     * Runs on the shared pool thread and is started from the first-frame callback.
     */
    class PlayTask implements Runnable {

        @Override
        public void run() {
            // polls until playback reaches the end or the player is released
            SimpleExoPlayer player;
            // Each pass reads the volatile fields into locals once, so a concurrent onDestroy
            // cannot null them between the check and the call.
            while ((player = mExoPlayer) != null) {
                MyHandler handler = mHandler;
                // When the position reaches the duration and a handler exists, one finish message
                // is sent and the loop ends; while the handler is null the task keeps polling.
                if (player.getCurrentPosition() >= player.getDuration() && handler != null) {
                    Message msg = new Message();
                    msg.what = PLAY_TRACK_FINISH;
                    handler.sendMessage(msg);
                    break;
                } else {
                    try {
                        // An interrupt is only logged; the loop continues until the player is gone
                        // or playback ends.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.e("tag21", "任务结束");
        }
    }

    /**
     * Static, and holds the activity through a WeakReference, so a queued message keeps no strong
     * reference to a finished activity.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ClassActivity> mActivity;

        public MyHandler(ClassActivity activity) {
            mActivity = new WeakReference<ClassActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ClassActivity activity = mActivity.get();
            switch (msg.what) {
                // The only message code; it shows the end-of-playback toast.
                case PLAY_TRACK_FINISH:
                    ToastUtils.show("播放结束");
                    break;
            }
        }
    }
}
