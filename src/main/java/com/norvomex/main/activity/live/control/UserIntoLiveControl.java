/*
 * Plays an entrance effect when the current user joins a live room. initUI binds the overlay views
 * and loads the user's head image. start() shows the overlay, plays a frame sequence on a
 * SurfaceView that hides the overlay when it finishes, and at the same time slides the head
 * container down while growing it.
 */
package com.norvomex.main.activity.live.control;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.activity.live.weight.AnimationUtil;
import com.norvomex.main.activity.live.weight.SilkyAnimation;
import com.norvomex.main.model.Service;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

public class UserIntoLiveControl {
    private RelativeLayout user_into_layout;
    private SurfaceView user_into_hy;
    private CircleImageView user_into_head;
    private RelativeLayout head_layout;
    private Activity activity = null;
    /**
     * Bound to the main looper so callbacks from any thread can touch views.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public UserIntoLiveControl(Activity activity) {
        this.activity = activity;
        initUI();
    }

    private void initUI() {
        user_into_layout = (RelativeLayout) activity.findViewById(R.id.user_into_layout);
        user_into_head = (CircleImageView) activity.findViewById(R.id.user_into_head);
        user_into_hy = (SurfaceView) activity.findViewById(R.id.user_into_hy);
        head_layout = (RelativeLayout) activity.findViewById(R.id.head_layout);
        // Glide refuses to load into a destroyed activity, so the head image is only requested
        // while it is alive.
        if (activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(Service.headimg).into(user_into_head);
    }

    public void start() {
        user_into_layout.setVisibility(View.VISIBLE);
        // Keeps 8 frames cached and advances one frame every 100 ms.
        new SilkyAnimation.Builder(user_into_hy).setCacheCount(8).setFrameInterval(100).setScaleType(3).setAnimationListener(new SilkyAnimation.AnimationStateListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Posted to the main handler so the visibility change runs on the UI thread,
                // whatever thread reports the finish.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        user_into_layout.setVisibility(View.GONE);
                    }
                });
            }
        }).build().start("live_android/ruchang");

        // Moves the head container's Y from 70 to 210 scaled by Y_DENSITY, with a duration
        // argument of 1000.
        AnimationUtil top = new AnimationUtil(70,(int) (210* AppConst.Y_DENSITY), 1000, new AnimationUtil.OnUpdateListener() {
            @Override
            public void onAnimationUpdate(int currentValue, int state) {
                if (state == AnimationUtil.UNDERWAY) {
                    head_layout.setY(currentValue);
                }
            }
        });
        top.start(true);

        // Grows the head container from 0 to 300 scaled by Y_DENSITY while the Y animation runs.
        AnimationUtil width= new AnimationUtil(0,(int) (300* AppConst.Y_DENSITY), 1000, new AnimationUtil.OnUpdateListener() {
            @Override
            public void onAnimationUpdate(int currentValue, int state) {
                if (state == AnimationUtil.UNDERWAY) {
                    // Width and height get the same value, so the container stays square as it
                    // grows.
                    head_layout.getLayoutParams().width=currentValue;
                    head_layout.getLayoutParams().height=currentValue;
                    head_layout.requestLayout();
                }
            }
        });
        width.start(true);
    }



}
