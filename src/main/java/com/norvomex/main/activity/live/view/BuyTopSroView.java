/*
 * Shows the latest buyer as a vertical ticker built from two copies of the same row layout stacked
 * inside this view. One row sits at Y 0 and is visible, the other waits one row height below.
 * setInfo writes the new buyer into the hidden row and starts the animation, which slides both
 * rows up by one height. At the end thisImg flips, so the rows swap roles for the next call.
 */
package com.norvomex.main.activity.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.activity.live.weight.AnimationUtil;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

public class BuyTopSroView extends RelativeLayout {

    private Context context;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private int width = 0;
    /**
     * Row height and scroll distance; both rows are positioned in steps of this value.
     */
    private int height = (int)(110* AppConst.Y_DENSITY);
    /**
     * Which row is visible: 1 means layout1, any other value means layout2.
     */
    private int thisImg=1;


    public BuyTopSroView(Context context) {
        super(context);
        init(context);
    }

    public BuyTopSroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BuyTopSroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The null checks keep a second init call from stacking extra rows.
        if (layout1 == null) {
            layout1 = (LinearLayout) View.inflate(context, R.layout.live_buy_layout, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout1.setLayoutParams(layoutParams);
            addView(layout1);
        }
        if (layout2 == null) {
            layout2 = (LinearLayout) View.inflate(context, R.layout.live_buy_layout, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout2.setLayoutParams(layoutParams);
            addView(layout2);
        }

        layout1.setY(0);
        layout2.setY(height);

        if (animationUtil == null) {
            // Animates an offset from 0 to height, and the listener places both rows from that
            // offset.
            animationUtil = new AnimationUtil(0, height, 500, new AnimationUtil.OnUpdateListener() {
                @Override
                public void onAnimationUpdate(int currentValue, int state) {
                    // At the start the visible row is put back at 0 and the incoming row at
                    // height, so each slide begins from a known layout.
                    if (state == AnimationUtil.STRT) {
                        if (thisImg == 1) {
                            layout1.setY(0);
                            layout2.setY(height);
                        } else {
                            layout2.setY(0);
                            layout1.setY(height);
                        }
                    } else if (state == AnimationUtil.UNDERWAY){
                        if (thisImg == 1) {
                            // Example: with a height of 110 and an offset of 55, the outgoing row
                            // is at -55 and the incoming row at 55; at 110 they are at -110 and 0.
                            layout1.setY(currentValue * -1);
                            layout2.setY(height - currentValue);
                        } else {
                            layout2.setY(currentValue * -1);
                            layout1.setY(height - currentValue);
                        }
                    }else if (state == AnimationUtil.END){
                        // The swap happens only at END, so a setInfo call during a slide still
                        // writes into the row that is currently incoming.
                        if (thisImg==1){
                            thisImg=2;
                        }else {
                            thisImg=1;
                        }
                    }
                }
            });
        }

    }

    private AnimationUtil animationUtil = null;

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Stores the measured width once the window has focus and the view is laid out.
        width = this.getWidth();
        postInvalidate();
    }

    /**
     * Fills both rows with the same buyer so the ticker looks right whichever row is visible; note
     * the name comes first here but second in setInfo.
     */
    public void setDefaultInfo(String nickName, String headImg) {
        Glide.with(context).load(headImg).into((CircleImageView) layout1.findViewById(R.id.buy_headImg));
        ((TextView) layout1.findViewById(R.id.nickName)).setText(nickName);
        Glide.with(context).load(headImg).into((CircleImageView) layout2.findViewById(R.id.buy_headImg));
        ((TextView) layout2.findViewById(R.id.nickName)).setText(nickName);
    }

    public void setInfo(String headImg, String nickName) {
        try {
            if (thisImg == 1) {
                // The hidden row is the one not named by thisImg, so the new buyer appears only as
                // it slides in.
                Glide.with(context).load(headImg).into((CircleImageView) layout2.findViewById(R.id.buy_headImg));
                ((TextView) layout2.findViewById(R.id.nickName)).setText(nickName);
            }else {
                Glide.with(context).load(headImg).into((CircleImageView) layout1.findViewById(R.id.buy_headImg));
                ((TextView) layout1.findViewById(R.id.nickName)).setText(nickName);
            }
            animationUtil.start(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
