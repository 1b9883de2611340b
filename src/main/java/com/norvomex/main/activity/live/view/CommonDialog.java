/*
 * Shows a full-screen-style message dialog with a content text, one action button and a close
 * view, all bound by ButterKnife. The action button dismisses the dialog first and then runs the
 * OnClickButtonCallBack if one is set. The close view and a touch outside only dismiss it.
 */
package com.norvomex.main.activity.live.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class CommonDialog extends Dialog {


    private Context context;

    @BindView(R.id.view_next_button)
    TextView view_next_button;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.view_close)
    View view_close;

    private OnClickButtonCallBack onClickButtonCallBack = null;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.comm_dialog);
        init(context);
    }

    @Override
    public void show() {
        // Calling show on an already visible dialog does nothing, so repeated calls never stack
        // windows.
        if (!isShowing()) {

            super.show();
        }
    }


    @Override
    public void dismiss() {
        try {
            // Only a visible dialog is dismissed, and any error from the window is printed instead
            // of thrown.
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.common_dialog_layout, null);
        // The content must be set before binding, since binding looks the views up inside it;
        // listeners are attached only after binding has filled the fields.
        setContentView(view);
        ButterKnife.bind(this);
        Utils.adaptationLayer(view);
        setCanceledOnTouchOutside(true);
        setLisener();
        setWindowFlags(getWindow());

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Fixed design size of 1050 by 690, scaled by the app's X and Y density.
        layoutParams.width = (int) (1050 * AppConst.X_DENSITY);
        layoutParams.height = (int) (690 * AppConst.Y_DENSITY);
        getWindow().setAttributes(layoutParams);
    }

    private void setWindowFlags(Window window) {
        // Layout-stable and layout-fullscreen flags keep the content from jumping when the bars
        // hide and show.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                        // Bars swiped in hide again on their own
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void setLisener() {
        view_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so the callback may safely show this dialog
                // again.
                dismiss();
                if (onClickButtonCallBack != null) {
                    onClickButtonCallBack.onClick();
                }
            }
        });
        view_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void closeRightTopButton() {
        // Removes the close view only; a touch outside still cancels the dialog.
        view_close.setVisibility(View.GONE);
    }

    public void setOnClickButtonCallBack(OnClickButtonCallBack onClickButtonCallBack){
        this.onClickButtonCallBack=onClickButtonCallBack;
    }

    public interface OnClickButtonCallBack{
         void onClick();
    }

    public void setMessage(String msg) {
        tv_content.setText(msg);
    }
    public void setButtonText(String msg){
        view_next_button.setText(msg);
    }



}
