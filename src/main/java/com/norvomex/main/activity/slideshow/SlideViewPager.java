/*
 * ViewPager that moves to the next page every 3 seconds and wraps from the last page to the first.
 * A touch pauses the timer, and lifting the finger restarts it. A java.util.Timer thread posts the
 * advance to a Handler, so the page change runs on the thread that built the view. setPoint builds
 * a row of indicator dots and registers a listener that highlights the dot for the selected page.
 * start needs an adapter to be set.
 */
package com.norvomex.main.activity.slideshow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

import java.util.Timer;
import java.util.TimerTask;

public class SlideViewPager extends ViewPager {
    private Timer mTimer;
    private int currentItem;
    /**
     * Wraps at the end: with 4 pages, page 3 goes to 0 and any other page goes to the next one.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            currentItem = getCurrentItem();
            if (currentItem == getAdapter().getCount() - 1) {
                currentItem = 0;
            } else {
                currentItem++;
            }
            setCurrentItem(currentItem);
        }

    };
    /**
     * Created during field initialisation, so it is bound to the looper of the constructing
     * thread. Only post is used, and handleMessage adds nothing.
     */
    private AutoHandler mHandler = new AutoHandler();
    private LinearLayout layout;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With no adapter set, the exception is caught and printed, so nothing is scheduled. An empty
     * adapter also schedules nothing.
     */
    public void start() {
        try {
            if (getAdapter().getCount() == 0) {
                return;
            }

            // Cancelling first stops repeated start calls from running two schedules at once. A
            // cancelled Timer cannot be reused, so a new one is created.
            onStop();
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // The first advance comes after 3000 ms, then another every 3000 ms.
            mTimer.schedule(new AutoTask(), (long) 3000,
                    (long) 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onStop() {

        // Cancelling stops future runs, but a runnable already posted to the handler still runs
        // once.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    public void onDestroy() {
        onStop();
    }

    public void onResume() {
        start();
    }

    private class AutoTask extends TimerTask {
        @Override
        public void run() {
            mHandler.post(runnable);
        }
    }

    private static final class AutoHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Down stops the timer; up or cancel restarts it with a fresh 3 second delay.
            case MotionEvent.ACTION_DOWN:
                onStop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onResume();
                break;
            default:
                break;
        }
        // Calling super keeps manual swiping working alongside the timer control.
        return super.onTouchEvent(ev);
    }

    /**
     * Only page selection is used, to move the highlighted dot.
     */
    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            updatePoint(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private void updatePoint(int postion) {
        try {
            // Before setPoint runs, layout is null, and the exception is caught with no dot
            // changed. The modulo keeps the index inside the dot count: with 5 dots, page 7
            // highlights dot 2.
            int size = layout.getChildCount();
            for (int i = 0; i < size; i++) {
                ImageView image = (ImageView) layout.getChildAt(i);
                if (i == (postion % size)) {
                    image.setBackgroundResource(R.drawable.slide_point_white);
                } else {
                    image.setBackgroundResource(R.drawable.slide_point_gray);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setPoint(LinearLayout layout, int postion) {

        // postion is the number of dots to create. A count of 0, a null layout or a missing
        // context returns with nothing changed.
        if (postion == 0 || layout == null || getContext() == null)
            return;

        try {
            this.layout = layout;
            // Old dots are removed so that a repeat call rebuilds the row instead of appending to
            // it.
            layout.removeAllViews();
            int size = postion;

            for (int i = 0; i < postion; i++) {
                ImageView image = new ImageView(getContext());
                // Each dot is 10dp square, with a 20dp gap before every dot except the first.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dp2px(getContext(), 10f), Utils.dp2px(getContext(), 10f));
                if (i == 0) {
                    lp.leftMargin = 0;
                } else {
                    lp.leftMargin = Utils.dp2px(getContext(), 20f);
                }
                lp.gravity = Gravity.CENTER;
                image.setLayoutParams(lp);

                // currentItem is the last value set by the auto-advance runnable, or 0 before it
                // first runs, not necessarily the page on screen.
                if (i == (currentItem % size)) {
                    image.setBackgroundResource(R.drawable.slide_point_white);
                } else {
                    image.setBackgroundResource(R.drawable.slide_point_gray);
                }
                layout.addView(image);
            }

            layout.setGravity(Gravity.CENTER);
            addOnPageChangeListener(onPageChangeListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
