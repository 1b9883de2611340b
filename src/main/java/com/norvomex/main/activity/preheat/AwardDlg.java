/*
 * Shows a fixed-size award dialog with a child's name and a date, both taken from the arguments
 * that newInstance stores. onCreateDialog inflates the layout, fills the text views from those
 * arguments, then centres and sizes the window and hides the system bars. The only interaction is
 * the close image, which dismisses the fragment.
 */
package com.norvomex.main.activity.preheat;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.TimeUtils;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class AwardDlg extends DialogFragment implements View.OnClickListener {


    /**
     * The values go into the arguments Bundle rather than fields, so a fragment the framework
     * recreates still has the same time and name.
     */
    public static AwardDlg newInstance(int time, String name) {
        LogUtil.e("tag21", "AwardDlg time = " + time + "  name = " + name);
        Bundle bundle = new Bundle();
        bundle.putInt("time", time);
        bundle.putString("name", name);
        AwardDlg fragment = new AwardDlg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dlg_award, null);
        view.findViewById(R.id.iv_close_dlg_award).setOnClickListener(this);
        TextView contentTv = (TextView) view.findViewById(R.id.p_text);
        contentTv.setText(Html.fromHtml("        在小伴龙英语启蒙培训营中，学习扎实，思路开阔，获得\"<font color=#fd8a6a>聪明的小海豚</font>\"奖"));
        TextView nameTv = (TextView) view.findViewById(R.id.name_dlg_award);
        TextView timeTv = (TextView) view.findViewById(R.id.time_dlg_award);
        // A null or empty name falls back to a fixed placeholder text.
        nameTv.setText(TextUtils.isEmpty(getArguments().getString("name")) ? "宝宝" : getArguments().getString("name"));
        // The time argument is in seconds. Multiplying by 1000L turns it into long milliseconds
        // before it becomes a string, so 1000 becomes "1000000", and large second counts cannot
        // overflow an int.
        timeTv.setText(TimeUtils.stampToDate_ymd(getArguments().getInt("time") * 1000L + ""));
        Utils.adaptationLayer(view);
        builder.setView(view);

        initEvent();

        final AlertDialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        setWindowFlags(dialogWindow);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The 971 by 734 design size is scaled by the app's per-axis density factors, so with
        // X_DENSITY 0.5 the width is (int) 485.5 = 485.
        lp.width = (int) (971 * AppConst.X_DENSITY);
        lp.height = (int) (734 * AppConst.Y_DENSITY);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Immersive sticky mode keeps the navigation and status bars hidden while the dialog shows,
     * and the layout flags let the content draw where the bars would be.
     */
    private void setWindowFlags(Window dialogWindow) {
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        dialogWindow.getDecorView().setSystemUiVisibility(uiFlags);
    }

    private void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_dlg_award:
                dismiss();
                break;
        }
    }
}
