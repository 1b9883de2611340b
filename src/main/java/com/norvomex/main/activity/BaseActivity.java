/*
 * Gives subclasses one loading dialog they can show and hide from any thread, plus a
 * time-on-screen record. getLoadingDialog creates the NetRequestState once and reuses it.
 * showProcee and dismissProcess post their work through runOnUiThread, and onDestroy dismisses a
 * dialog still showing. onResume stores the time that onPause then passes to LogReport.post.
 */
package com.norvomex.main.activity;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import com.norvomex.main.net.LogReport;
import com.norvomex.main.widgit.NetRequestState;

/**
 * Base of the screens: the loading dialog and time-on-screen stats (reported as type 1 on leaving when getUiName is set).
 */
public class BaseActivity extends FragmentActivity {

    private NetRequestState loadingDialog;
    private long resumeTime;

    /** Stats name of the screen, or null for none */
    protected String getUiName() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Milliseconds divided by 1000, so LogReport receives the resume time in whole seconds.
        resumeTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getUiName() != null) {
            LogReport.post(1, getUiName(), resumeTime);
        }
    }

    public Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new NetRequestState(this);
        }
        return loadingDialog;
    }

    public void showProcee() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped while the screen is finishing and while already showing, so repeated
                // calls never stack a second show.
                if (!isFinishing() && !getLoadingDialog().isShowing()) {
                    getLoadingDialog().show();
                }
            }
        });
    }

    /** May be called from any thread */
    public void dismissProcess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the field rather than getLoadingDialog, so a dismiss before any show does
                // not create a dialog just to check it.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, while the window the dialog belongs to is still in
        // place.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
