/*
 * Shows a fixed notifications layout as a dialog that touches outside it can't close, scaled with
 * Utils.adaptationLayer. Its button calls dismiss(). An optional task passed to the constructor
 * runs just before the dialog closes. Both show() and dismiss() first check isShowing(), so
 * repeated calls neither show it twice nor run the task twice for one showing.
 */
package com.norvomex.main.activity.user_center.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class NotificationsDialog extends Dialog {

    private Context context;
    // 用于委托操作
    private Runnable delegateTask;

    public NotificationsDialog(@NonNull Context context) {
        super(context, R.style.comm_dialog);
        init(context);
    }

    public NotificationsDialog(@NonNull Context context, Runnable runnable) {
        super(context, R.style.comm_dialog);
        init(context);
        // Held strongly, so the task stays available until dismiss.
        delegateTask = runnable;
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // The task runs before super.dismiss(), while the dialog is still showing, and only when
        // it is visible.
        if (isShowing()) {
            if (this.delegateTask != null) {
                this.delegateTask.run();
            }
            super.dismiss();
        }
    }

    private void init(Context context) {
        this.context = context;

        View view = View.inflate(context, R.layout.notifications_dialog, null);
        setContentView(view);

        Utils.adaptationLayer(view);

        setCanceledOnTouchOutside(false);

        // Must follow setContentView, because findViewById searches the content view set above.
        setLisener();
    }

    private void setLisener() {
        findViewById(R.id.know_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
