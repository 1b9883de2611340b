/*
 * A popup that shows the user's avatar and name from Service, a five-column grid of strings, a
 * count and one of two result states, and closes itself after a delay. init inflates the layout
 * and binds the views, then fills the fixed parts and connects the grid adapter to the shared
 * list, so the bound views exist before they are used. Callers push data through setList,
 * setListSize and setNoZJ or setZJ. show starts a countdown that calls dismiss when it ends.
 * dismiss cancels and clears that countdown, so each later show starts a fresh one.
 */
package com.norvomex.main.activity.live.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.activity.live.adapter.LiveHJDialogAdapter;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

import java.util.LinkedList;
import java.util.List;

public class HJDialog extends Dialog {
    private Context context;

    private LiveHJDialogAdapter adapter = null;
    /**
     * Shared with the adapter by reference; setList refills it in place rather than replacing it,
     * so the adapter keeps seeing the same list.
     */
    private List<String> list = new LinkedList<>();

    private CountDownTimer countDownTimer = null;
    /**
     * Auto-close delay in seconds, shared by every instance; 10 gives a 10000 ms countdown.
     */
    private static int time_close = 10;

    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.zj_imgh)
    ImageView zj_imgh;
    @BindView(R.id.live_hj_zjtp)
    ImageView live_hj_zjtp;
    @BindView(R.id.user_num)
    TextView user_num;

    public HJDialog(@NonNull Context context) {
        super(context, R.style.comm_dialog);
        init(context);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
            // Starts the countdown only when none is pending; dismiss clears the field so the next
            // show gets a new one.
            if (countDownTimer == null) {
                close();
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            if (isShowing()) {
                super.dismiss();
                // Cancelling here also covers a manual dismiss before the countdown ends, so an
                // old timer cannot close a later showing.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void close() {
        // Counts 10 * 1000 = 10000 ms in 1000 ms steps; ticks do nothing, only the finish matters.
        countDownTimer = new CountDownTimer(time_close * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    private void init(Context context) {
        this.context = context;
        View v = View.inflate(context, R.layout.live_hj_dialog, null);
        setContentView(v);
        // Binding needs the content view set first, and setLisener below reads the bound views, so
        // these steps must stay in this order.
        ButterKnife.bind(this);
        Utils.adaptationLayer(v);
        setCanceledOnTouchOutside(false);
        setLisener();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width scales 1400 by the horizontal density factor; height takes the whole screen
        // height.
        layoutParams.width = (int) (AppConst.X_DENSITY * 1400);
        layoutParams.height = AppConst.SCREEN_HEIGHT;
        getWindow().setAttributes(layoutParams);
    }

    private void setLisener() {
        Glide.with(context).load(Service.headimg).into(head);
        head.setBorderWidth((int) (AppConst.X_DENSITY * 4));
        head.setBorderColor(Color.parseColor("#ffffff"));
        username.setText(Service.babyName);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        recycleview.setLayoutManager(gridLayoutManager);
        adapter = new LiveHJDialogAdapter(context, list);
        recycleview.setAdapter(adapter);
    }

    public void setList(List<String> data) {
        list.clear();
        list.addAll(data);
        // data must be non-null, since addAll throws NullPointerException on null.
        adapter.notifyDataSetChanged();
    }

    public void setListSize(int size) {
        if (size == 0) {
            user_num.setText("--");
        } else {
            user_num.setText(size + "");
        }
    }

    public void setNoZJ() {
        info.setText("没关系，继续加油哦");
        zj_imgh.setImageResource(R.drawable.live_hj_wzj);
        live_hj_zjtp.setImageResource(R.drawable.live_hj_nozj);
    }

    public void setZJ(String giftimg) {
        info.setText("恭喜你好运连连哟");
        zj_imgh.setImageResource(R.drawable.live_hj_zj);
        Glide.with(context).load(giftimg).into(live_hj_zjtp);
    }
}
