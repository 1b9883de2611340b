/*
 * A fixed-size popup that shows a name, an icon resource and an info text set through setMessage,
 * and closes when the lq view is clicked. init inflates the layout, binds the views and attaches
 * the click listener before sizing the window, so setMessage works right after construction. show
 * and dismiss only act when the showing state actually changes.
 */
package com.norvomex.main.activity.live.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class PreheatCJDialog extends Dialog {
    private Context context;

    @BindView(R.id.lq)
    TextView lq;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.giftIcon)
    ImageView giftIcon;
    @BindView(R.id.info)
    TextView info;

    public PreheatCJDialog(@NonNull Context context) {
        super(context, R.style.comm_dialog);
        init(context);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    private void init(Context context) {
        this.context = context;
        View v = View.inflate(context, R.layout.live_preheat_cj_dialog, null);
        setContentView(v);
        // Must follow setContentView, as views are looked up in the dialog's content; setLisener
        // relies on lq being bound.
        ButterKnife.bind(this);
        Utils.adaptationLayer(v);
        setCanceledOnTouchOutside(false);
        setLisener();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (AppConst.X_DENSITY * 1400);
        layoutParams.height = AppConst.SCREEN_HEIGHT;
        getWindow().setAttributes(layoutParams);
    }

    private void setLisener() {
        lq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置显示内容
     */
    public void setMessage(String name, int giftIcon, String info) {
        // giftIcon must be a drawable resource id; the two text arguments go straight into their
        // views.
        this.name.setText(name);
        this.giftIcon.setImageResource(giftIcon);
        this.info.setText(info);
    }
}
