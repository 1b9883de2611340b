/*
 * Creates five AnimationUtil animators, for a progress bar, the gift strip, the message panel, a
 * user message and its close button, and forwards each update's end_x and state to the matching
 * CallBack method. Each animator is built on its first call and then reused, so later calls only
 * restart it with the caller's flag. Its start, end and duration values are scaled by
 * AppConst.X_DENSITY and, for the slides, by AppConst.SCREEN_WIDTH. Only the gift animator can be
 * rebuilt, through gifeAnimationCleanW, and updates are dropped when the callback is null.
 */
package com.norvomex.main.activity.live.control;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.live.weight.AnimationUtil;

public class AnimationControl {


    private AnimationUtil progress_animation = null;
    private AnimationUtil animationUtil = null;
    private AnimationUtil dm_animationUtil = null;
    private AnimationUtil user_dm = null;
    private  AnimationUtil user_dm_close = null;

    private CallBack callBack =null;


    public AnimationControl(CallBack callBack) {
        this.callBack = callBack;
    }

    public void progressStart() {
        if (progress_animation == null) {
            // Runs from 0 to 588 scaled units with 8000 as the duration argument, and it is always
            // started with false rather than a caller's flag.
            progress_animation = new AnimationUtil(0, (int) (588 * AppConst.X_DENSITY), 8000, new AnimationUtil.OnUpdateListener() {
                @Override
                public void onAnimationUpdate(int end_x, int state) {
                    if(callBack!=null){
                        callBack.progressAnimation(end_x,state);
                    }
                }
            });
        }
        progress_animation.start(false);
    }


    /**
     * 礼物播放
     */
    public void gifeAnimation(int count, boolean isBy) {
        // The width is read from count only when the animator is built, so a new count has no
        // effect until gifeAnimationCleanW clears it. At density 1, count 3 gives 3*186+154+8 =
        // 720, and count 5 gives 1092, which is capped at 970. Both sides are scaled by the
        // density, so the cap starts at count 5 at any density, rounding aside.
        if (animationUtil == null) {
            int with = (int) ((count * 186) + 154 + 8);
            with = (int) ( with*AppConst.X_DENSITY);
            if (with > (int) (970 * AppConst.X_DENSITY)) {
                with =(int) (970 * AppConst.X_DENSITY);
            }
            animationUtil = new AnimationUtil(0, with, 300, new AnimationUtil.OnUpdateListener() {
                @Override
                public void onAnimationUpdate(int end_x, int state) {
                    if(callBack!=null){
                        callBack.gifeAnimation(end_x,state);
                    }
                }
            });
        }
        animationUtil.start(isBy);
    }

    /**
     * 礼物播放
     */
    public void gifeAnimationCleanW(int count, boolean isBy) {
        // Dropping the cached animator makes gifeAnimation rebuild it with the width for the new
        // count.
        animationUtil = null;
        gifeAnimation(count, isBy);
    }


    /**
     * 弹幕播放
     */
    public void dmAnimation(boolean isBy) {
        if (dm_animationUtil == null) {
            // Starts off to the left at -(SCREEN_WIDTH - 700*density) and ends at 60*density; with
            // a width of 1920 and density 1, that runs from -1220 to 60.
            dm_animationUtil = new AnimationUtil((int) (AppConst.SCREEN_WIDTH - 700 * AppConst.X_DENSITY) * -1, (int) (60 * AppConst.X_DENSITY), 500, new AnimationUtil.OnUpdateListener() {
                @Override
                public void onAnimationUpdate(int end_x, int state) {
                    if(callBack!=null){
                        callBack.dmAnimation(end_x,state);
                    }
                }
            });
        }
        dm_animationUtil.start(isBy);
    }

    /**
     * 用户弹幕
     */
    public void userDMAnimation(boolean isBy) {
        if (user_dm == null) {
            user_dm = new AnimationUtil(-1 * (int) (AppConst.SCREEN_WIDTH - 770 * AppConst.X_DENSITY), (int) (60 * AppConst.X_DENSITY), 500, new AnimationUtil.OnUpdateListener() {
                @Override
                public void onAnimationUpdate(int end_x, int state) {
                    if(callBack!=null){
                        callBack.userDmAnimation(end_x,state);
                    }
                }
            });
        }
        user_dm.start(isBy);
    }

    /**
     * 用户弹幕关闭按钮
     */
    public void userDmAnimationClose(boolean isBy) {

        if (user_dm_close == null) {
            // Same start and end as user_dm, with 400 in place of 500 as the duration argument.
            user_dm_close = new  AnimationUtil(-1 * (int) (AppConst.SCREEN_WIDTH - 770 * AppConst.X_DENSITY), (int) (60 * AppConst.X_DENSITY), 400, new AnimationUtil.OnUpdateListener() {
                @Override
                public void onAnimationUpdate(int end_x, int state) {
                    if(callBack!=null){
                        callBack.userDmAnimationClose(end_x,state);
                    }
                }
            });
        }
        user_dm_close.start(isBy);
    }


    public interface  CallBack{
          void progressAnimation( int end_x,int state);
          void gifeAnimation( int end_x,int state);
          void dmAnimation( int end_x,int state);
          void userDmAnimation( int end_x,int state);
          void userDmAnimationClose( int end_x,int state);
    }
}
