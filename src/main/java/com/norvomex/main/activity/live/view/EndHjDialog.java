/*
 * Shows three head images with nicknames and closes itself after a fixed delay. show() starts a
 * CountDownTimer of time_close seconds whose finish calls dismiss(). dismiss() cancels the timer,
 * so a manual close stops the pending auto-close.
 */
package com.norvomex.main.activity.live.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.norvomex.main.widgit.CircleImageView;
import com.dorronex.xbltv.R;

public class EndHjDialog extends Dialog {
    @BindView(R.id.head1)
    CircleImageView head1;
    @BindView(R.id.head2)
    CircleImageView head2;
    @BindView(R.id.head3)
    CircleImageView head3;
    @BindView(R.id.nickName1)
    TextView nickName1;
    @BindView(R.id.nickName2)
    TextView nickName2;
    @BindView(R.id.nickName3)
    TextView nickName3;


    private Context context;

    /**
     * Static, so the ten-second delay is shared by every instance of this dialog.
     */
    private static int time_close = 10;

    private CountDownTimer countDownTimer = null;

    public EndHjDialog(@NonNull Context context) {
        super(context, R.style.comm_dialog);
        init(context);
    }

    @Override
    public void show() {
        // The timer starts only on a real show, so repeated calls never leave two timers running.
        if (!isShowing()) {
            super.show();
            close();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (isShowing()) {
                super.dismiss();
                // Cancelling also runs when the timer itself triggered this dismiss; nothing is
                // left to cancel then.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.end_hj_dialog, null);
        setContentView(view);
        ButterKnife.bind(this);
        Utils.adaptationLayer(view);
        // Touching outside does not close the dialog; it stays until the timer ends or dismiss is
        // called.
        setCanceledOnTouchOutside(false);
        setLisener();


        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (1400 * AppConst.X_DENSITY);
        // Takes the full screen height, with a width of 1400 scaled by X_DENSITY.
        layoutParams.height = (int) (AppConst.SCREEN_HEIGHT);
        getWindow().setAttributes(layoutParams);
    }

    private void close() {
        // Ticks once a second but does nothing per tick; only onFinish matters.
        countDownTimer = new CountDownTimer(time_close * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
    }


    private void setLisener() {


    }


    public void setDate1(String headImg, String name) {
        // Each slot gets a white border 4 units wide, scaled by X_DENSITY, before its image loads.
        head1.setBorderColor(Color.parseColor("#ffffff"));
        head1.setBorderWidth((int) (4 * AppConst.X_DENSITY));
        Glide.with(context).load(headImg).into(head1);

        nickName1.setText(name);
    }

    public void setDate2(String headImg, String name) {
        head2.setBorderColor(Color.parseColor("#ffffff"));
        head2.setBorderWidth((int) (4 * AppConst.X_DENSITY));
        Glide.with(context).load(headImg).into(head2);

        nickName2.setText(name);
    }

    public void setDate3(String headImg, String name) {
        head3.setBorderColor(Color.parseColor("#ffffff"));
        head3.setBorderWidth((int) (4 * AppConst.X_DENSITY));

        Glide.with(context).load(headImg).into(head3);
        nickName3.setText(name);
    }


}
