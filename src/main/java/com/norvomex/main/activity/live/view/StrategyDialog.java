/*
 * A fixed-size popup with a close view and a register view. Each show decides from
 * Service.loginType whether register is visible before displaying, so the choice follows the
 * current login state. Clicking close dismisses; clicking register opens PhoneLoginActivity with
 * intoType 3 and then dismisses.
 */
package com.norvomex.main.activity.live.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.activity.user_center.PhoneLoginActivity;
import com.norvomex.main.model.Service;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class StrategyDialog extends Dialog {
    private Context context;

    @BindView(R.id.close)
    View close;
    @BindView(R.id.register)
    View register;

    public StrategyDialog(@NonNull Context context) {
        super(context, R.style.comm_dialog);
        init(context);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            // Only loginType 1 shows register; any other value hides it with GONE, which also
            // removes its space from the layout.
            if (Service.loginType == 1) {
                register.setVisibility(View.VISIBLE);
            } else {
                register.setVisibility(View.GONE);
            }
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
        View v = View.inflate(context, R.layout.strategy_dialog, null);
        setContentView(v);
        // Binding must follow setContentView, and setLisener needs close and register bound.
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
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the constructor's context to launch the login screen; the dialog then
                // closes itself.
                context.startActivity(new Intent(context, PhoneLoginActivity.class).putExtra("intoType", 3));
                dismiss();
            }
        });
    }
}
