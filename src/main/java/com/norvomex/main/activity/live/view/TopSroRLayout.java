/*
 * Scrolls gift images upward in a loop with two stacked ImageViews: one sits in view while the
 * other waits one height below, and each animation step moves both up by the same amount. thisImg
 * marks the image in view and flips at the end of each run, and the image that just left is loaded
 * with the next picture. start begins the loop, stop lets the current run finish and then shows
 * one chosen image, and isNext blocks a new start until the loop has fully stopped.
 */
package com.norvomex.main.activity.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.live.weight.AnimationUtil;
import com.norvomex.main.model.Service;

import java.util.Random;

/**
 * 两张图片交替向上滚动显示礼物图标
 */
public class TopSroRLayout extends RelativeLayout {
    private ImageView img1, img2;
    /**
     * Scroll distance in pixels; starts at 310 scaled by the vertical density and is replaced by
     * the measured height once the window gains focus.
     */
    private int width = 0, height = (int) (AppConst.Y_DENSITY * 310);
    /**
     * 1 when img1 is the image in view, 2 when img2 is.
     */
    private int thisImg = 1;
    private AnimationUtil animationUtil = null;
    private AnimationUtil.OnUpdateListener updateListener = null;
    private int animHeight;

    public TopSroRLayout(Context context) {
        super(context);
        init(context);
    }

    public TopSroRLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopSroRLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (img1 == null) {
            img1 = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            img1.setLayoutParams(layoutParams);
            addView(img1);
        }
        if (img2 == null) {
            img2 = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            img2.setLayoutParams(layoutParams);
            addView(img2);
        }
        img1.setY(0);
        // img1 starts in view with the first gift, img2 one height below it.
        img1.setImageResource(Service.gift[0]);
        img2.setY(height);

        if (animationUtil == null) {
            // The int height is passed by value; start() rebuilds the animation when the field
            // has changed since.
            animHeight = height;
            updateListener = new AnimationUtil.OnUpdateListener() {
                @Override
                public void onAnimationUpdate(int num, int state) {
                    // Before each run, the incoming image is moved below the view so it scrolls in
                    // from the bottom.
                    if (state == AnimationUtil.STRT) {//开始
                        if (thisImg == 1) {
                            img2.setY(height);
                        } else {
                            img1.setY(height);
                        }
                    } else if (state == AnimationUtil.UNDERWAY) {//运行中
                        if (thisImg == 1) {
                            // With height 310 and progress num 100, the image in view is at -100
                            // and the incoming one at 210; at num 310 they reach -310 and 0.
                            img1.setY(num * -1);
                            img2.setY(height - num);
                        } else {
                            img2.setY(num * -1);
                            img1.setY(height - num);//高度减去进度为正数
                        }
                    } else if (state == AnimationUtil.END) {//结束
                        // Flip first, so setImageResourse below writes to the image that just
                        // scrolled out.
                        if (thisImg == 1) {
                            thisImg = 2;
                        } else {
                            thisImg = 1;
                        }
                        if (isRunning) {//外部开关
                            setImageResourse(Service.gift[new Random().nextInt(Service.gift.length)]);
                            animationUtil.start(true);
                        } else {
                            // After stop, one more run brings in the requested image; the run
                            // after that lands in the else branch and reopens start.
                            if (imgId != -1) {
                                setImageResourse(imgId);
                                animationUtil.start(true);
                                imgId = -1;
                            } else {
                                isNext = true;
                            }
                        }
                    }
                }
            };
            animationUtil = new AnimationUtil(0, animHeight, 80, updateListener);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        width = getWidth();
        height = getHeight();
        // A zero height before layout falls back to the 310-based default, so the scroll distance
        // is never zero.
        if (height == 0) {
            height = (int) (AppConst.Y_DENSITY * 310);
        }
        invalidate();
    }

    /**
     * Image requested by stop and shown after the current run; -1 means none is pending.
     */
    private int imgId = -1;
    private boolean isRunning = false;
    private boolean isNext = true;

    /**
     * 开始循环
     */
    public void start() {
        // Ignored while a loop is running or still finishing after stop.
        if (!isNext) {
            return;
        }
        isNext = false;
        isRunning = true;
        if (animHeight != height) {
            animHeight = height;
            animationUtil = new AnimationUtil(0, animHeight, 80, updateListener);
        }
        setImageResourse(Service.gift[new Random().nextInt(Service.gift.length)]);
        animationUtil.start(true);
    }

    /**
     * Only acts while running: the current run still completes, then imgid scrolls in as the last
     * image.
     */
    public void stop(int imgid) {
        if (!isRunning) {
            return;
        }
        isRunning = false;
        imgId = imgid;
    }

    private void setImageResourse(int imgid) {
        try {
            if (thisImg == 1) {
                // Always loads the image not in view, so the change happens off screen before it
                // scrolls in.
                img2.setImageResource(imgid);
            } else {
                img1.setImageResource(imgid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
