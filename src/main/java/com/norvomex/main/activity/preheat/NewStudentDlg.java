/*
 * Welcome letter dialog built from a camp name, a description and an optional image URL passed in
 * through its arguments. onCreateDialog inflates the layout, fills in the letter text, loads the
 * image with Glide when a URL is given, sets up the close button and sizes the window. Tapping
 * close dismisses the dialog.
 */
package com.norvomex.main.activity.preheat;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class NewStudentDlg extends DialogFragment implements View.OnClickListener {
    private ImageView mIvCloseDlgNewstudent;

    /**
     * The values go into the fragment arguments so that onCreateDialog can read them back with the
     * same keys.
     */
    public static NewStudentDlg newInstance(String campName, String dsp, String imgUrl) {
        Bundle args = new Bundle();
        args.putString("campName", campName);
        args.putString("dsp", dsp);
        args.putString("imgUrl", imgUrl);
        NewStudentDlg newStudentDlg = new NewStudentDlg();
        newStudentDlg.setArguments(args);
        return newStudentDlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dlg_newstudent, null);

        Utils.adaptationLayer(view);
        String campName = getArguments().getString("campName");
        String dsp = getArguments().getString("dsp");
        String imgUrl = getArguments().getString("imgUrl");

        mIvCloseDlgNewstudent = (ImageView) view.findViewById(R.id.iv_close_dlg_newstudent);
        TextView tvLetter1 = (TextView) view.findViewById(R.id.tv_letter1_dlg_newstudent);
        // This is plain string concatenation, so a null campName or dsp shows up as the text null.
        tvLetter1.setText("    欢迎来到小伴龙Live" + campName + "，本期集训营我们为大家精选了" + dsp + "。");
        TextView tvLetter3 = (TextView) view.findViewById(R.id.tv_letter3_dlg_newstudent);
        ImageView ivLetter = (ImageView) view.findViewById(R.id.iv_letter_dlg_newstudent);
        // Without a URL the layout's own image stays; Glide is given the application context, not
        // the activity.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(BaseApplication.getContext()).load(imgUrl).into(ivLetter);
        }

        builder.setView(view);

        // initEvent uses mIvCloseDlgNewstudent, so it has to run after that view is looked up
        // above.
        initEvent();

        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        setWindowFlags(window);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width is 1600 design units scaled by AppConst.X_DENSITY, and the height fills the
        // screen.
        lp.width = (int) (1600f * AppConst.X_DENSITY);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        return dialog;

    }

    private void initEvent() {
        mIvCloseDlgNewstudent.setOnClickListener(this);
    }

    private void setWindowFlags(Window window) {
        // Hides the navigation and status bars; sticky immersive mode means a swipe shows them
        // only for a short time.
        window.getDecorView().setSystemUiVisibility(
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // hide nav bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // hide status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN));
    }

    @Override
    public void onClick(View v) {
        // Only the close button has this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.iv_close_dlg_newstudent:
                dismiss();
                break;
        }
    }
}
