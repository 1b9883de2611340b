/*
 * Draws a white circle and, when setViewAnim is called, plays a like effect. The effect scales an
 * image up and adds ShineCircle and ShineBurst overlays to the root view. dismissView removes an
 * overlay and tells the OnShineListener that the shine is done. Colours and width come from XML
 * attributes. shineWidth is static, so the instance constructed last sets it for every instance
 * and for ShineBurst. bottomHeight is recomputed on each draw and needs an Activity context.
 */
package com.cytato.liveclass.widget.shine;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytato.liveclass.R;

public class ShineButton extends View {
    public interface OnShineListener {
        void onShineFinished();
    }

    /**
     * XML colours overwrite the defaults in this config, and the same object is then passed to
     * each ShineCircle.
     */
    final ShineCircle.ShineConfig shineConfig = new ShineCircle.ShineConfig();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Used as the circle's diameter in onDraw and passed to ShineBurst. Every construction
     * overwrites it.
     */
    public static int shineWidth = 0;

    ShineBurst sparkView;
    ShineCircle shineView;
    Activity activity;
    public OnShineListener listener;
    private final Context context;
    private ViewGroup rootLayout;
    private int bottomHeight;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShineButton);
        shineConfig.bigShineColor = ta.getColor(R.styleable.ShineButton_big_shine_color, shineConfig.bigShineColor);
        shineConfig.smallShineColor = ta.getColor(R.styleable.ShineButton_small_shine_color, shineConfig.smallShineColor);
        // Fallback of 50dp in pixels, used when the attribute is absent. For example, at density
        // 2.0 this gives 100 px.
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        shineWidth = ta.getInt(R.styleable.ShineButton_shine_width, defaultSize);
        ta.recycle();
        initPaint(context);
    }

    private Paint paint;

    private void initPaint(Context context) {
        // activity is set only for an Activity context. Without it, updateBottomHeight returns
        // early and dismissView logs instead of removing the view.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Because bottomHeight is refreshed only here, getBottomHeight returns 0 until the first
        // draw.
        updateBottomHeight();
        paint.setColor(Color.WHITE);
        // Integer division: a shineWidth of 101 gives centre (50, 50) and radius 50.
        canvas.drawCircle(shineWidth / 2, shineWidth / 2, shineWidth / 2, paint);
    }


    public void setViewAnim(ImageView currentImageView) {
        // The root view must be a ViewGroup for this cast. The two overlays added below stay there
        // until dismissView removes them.
        rootLayout = ((ViewGroup) getRootView());
        // Both axes scale together from half size to full size over 500 ms.
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(currentImageView, View.SCALE_X, .5f, 1f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(currentImageView, View.SCALE_Y, .5f, 1f);

        AnimatorSet a = new AnimatorSet();
        a.setDuration(500);
        a.playTogether(scaleX1, scaleY1);
        a.setTarget(currentImageView);
        a.start();

        shineView = new ShineCircle(context, this, shineConfig);
        rootLayout.addView(shineView);

        sparkView = new ShineBurst(context, activity, this, shineWidth);

        rootLayout.addView(sparkView);

        sparkView.startShine();
    }

    public int getBottomHeight() {
        return bottomHeight;
    }

    public int getColor() {
        return Color.RED;
    }

    private void updateBottomHeight() {
        if (activity == null || displayMetrics == null) {
            return;
        }
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int[] location = new int[2];
        getLocationInWindow(location);
        // This is the distance in pixels from the view's top edge to the bottom of the display.
        // For example, a display height of 1920 with the top at 1500 gives 420.
        bottomHeight = displayMetrics.heightPixels - location[1];
        Log.i("ShineButton", displayMetrics.heightPixels + "," + location[1]);
    }


    public void dismissView(View view) {
        if (activity != null) {
            rootLayout.removeView(view);
        } else {
            Log.e("ShineButton", "Please init.");
        }
        // The listener is called even when nothing was removed, so it must be set before this
        // runs. LikeComponet sets it in setChildVisible.
        listener.onShineFinished();
    }

    public ShineButton setOnShineListener(OnShineListener listener) {
        this.listener = listener;
        return this;
    }
}
