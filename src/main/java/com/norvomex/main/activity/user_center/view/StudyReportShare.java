/*
 * Popup with a centred row of two text buttons; a tap passes WECHAT for the first button and
 * WECHAT_FRIENDS for the second to the caller's listener. A tap does not dismiss the popup, so the
 * listener or caller has to do that. show anchors it at the bottom of the given activity's window.
 */
package com.norvomex.main.activity.user_center.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorronex.xbltv.R;

/**
 * Bottom share choice: WeChat friend or moments.
 */
public class StudyReportShare extends PopupWindow {

    public static final int WECHAT = 0;
    public static final int WECHAT_FRIENDS = 1;

    public interface OnSelectTypeListener {
        void onSelectType(int type);
    }

    public StudyReportShare(Context context, int width, int height, final OnSelectTypeListener listener) {
        super(width, height);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xEEFFFFFF);
        String[] names = { "微信好友", "朋友圈" };
        for (int i = 0; i < names.length; i++) {
            // Index 0 maps to WECHAT (0) and index 1 to WECHAT_FRIENDS (1); the value is final so
            // each click listener keeps its own copy rather than the loop counter.
            final int type = i == 0 ? WECHAT : WECHAT_FRIENDS;
            TextView tv = new TextView(context);
            tv.setText(names[i]);
            tv.setTextColor(0xFF333333);
            // Padding is in pixels, not dp, so on a denser screen the buttons come out smaller.
            tv.setPadding(40, 30, 40, 30);
            tv.setBackgroundResource(R.drawable.button_bg);
            tv.setFocusable(true);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelectType(type);
                }
            });
            layout.addView(tv);
        }
        setContentView(layout);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
