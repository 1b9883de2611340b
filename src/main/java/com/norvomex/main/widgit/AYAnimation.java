/*
 * Builds the tap animation from R.anim.scale_small_big and, when a callback is given, forwards the
 * animation's end to it, so a tap's action can wait until the scale effect finishes.
 */
package com.norvomex.main.widgit;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorronex.xbltv.R;

/**
 * Button tap scale animation; callBack runs at its end.
 */
public class AYAnimation {

    public interface OnAYAnimationCallBack {
        void onAnimationEnd();
    }

    /**
     * Loads a fresh Animation on each call, so one animation's listener never fires for another
     * button. A null callBack gives an animation with no listener.
     */
    public static Animation getAnimation(Context context, final OnAYAnimationCallBack callBack) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_small_big);
        if (callBack != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // Only the end event is forwarded; start and repeat are ignored.
                    callBack.onAnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        return animation;
    }
}
