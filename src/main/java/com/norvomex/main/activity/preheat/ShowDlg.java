/*
 * Builds a centered alert dialog with a transparent background from the dlg_showlist layout; it
 * hides the system bars, spans the full window height and closes through its close icon.
 * onCreateDialog inflates and scales the view, wires the icon to onClick, then sizes the window.
 */
package com.norvomex.main.activity.preheat;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.norvomex.main.AppConst;
import com.norvomex.main.util.Utils;
import com.dorronex.xbltv.R;

public class ShowDlg extends DialogFragment implements View.OnClickListener {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dlg_showlist, null);
        view.findViewById(R.id.iv_close_dlg_showlist).setOnClickListener(this);
        Utils.adaptationLayer(view);
        builder.setView(view);
        initEvent();
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        setWindowFlags(window);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Width is a fixed design size scaled by AppConst.X_DENSITY and truncated to int; with a
        // density of 0.5 it becomes 600 px.
        wlp.width =  (int) (1200 * AppConst.X_DENSITY);
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return alertDialog;
    }

    private void initEvent() {
    }

    private void setWindowFlags(Window window) {
        // These flags together hide the status and navigation bars. IMMERSIVE_STICKY lets a swipe
        // reveal the bars briefly without leaving full-screen, and the LAYOUT flags lay content
        // out as if the bars were absent.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close_dlg_showlist) {
            dismiss();

        }
    }
}
