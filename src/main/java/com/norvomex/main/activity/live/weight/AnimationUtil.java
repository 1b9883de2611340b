/*
 * Wraps one ValueAnimator that steps an int from "from" to "to". The listener gets STRT with from
 * when the run starts, UNDERWAY with each animated value, and END with to when it ends. start
 * chooses the interpolator before running, so it can differ between runs.
 */
package com.norvomex.main.activity.live.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Moves an int from "from" to "to" over a time, reporting each frame's value and state (start, underway, end).
 */
public class AnimationUtil {

	public static final int STRT = 0;
	public static final int UNDERWAY = 1;
	public static final int END = 2;

	public interface OnUpdateListener {
		void onAnimationUpdate(int value, int state);
	}

	private final ValueAnimator animator;

	public AnimationUtil(final int from, final int to, int durationMs, final OnUpdateListener listener) {
		animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(durationMs);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				// Values are whole numbers because ofInt is used; for example, 0 to 100 over 1000
				// ms with linear timing gives about 50 at 500 ms.
				listener.onAnimationUpdate((Integer) a.getAnimatedValue(), UNDERWAY);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator a) {
				listener.onAnimationUpdate(from, STRT);
			}

			@Override
			public void onAnimationEnd(Animator a) {
				// END passes "to" itself rather than the last frame's value.
				listener.onAnimationUpdate(to, END);
			}
		});
	}

	/** decelerate slows towards the end, else linear */
	public void start(boolean decelerate) {
		animator.setInterpolator(decelerate ? new DecelerateInterpolator() : new LinearInterpolator());
		animator.start();
	}
}
