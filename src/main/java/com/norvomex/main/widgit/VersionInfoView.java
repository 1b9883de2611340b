/*
 * Shows an update dialog from AppConst.mVersionData with its version, description and an update
 * button that opens the download URL in another app. A forced version (isforce 1) hides the later
 * button, cannot be cancelled and stays open after the update tap.
 */
package com.norvomex.main.widgit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norvomex.main.AppConst;
import com.norvomex.main.model.VersionData;

/**
 * New version notice: its text; "立即更新" opens the download; a later choice unless forced.
 */
public class VersionInfoView {

    private final Activity activity;

    public VersionInfoView(Activity activity) {
        this.activity = activity;
    }

    public void showVersionPrompt(boolean cancelable) {
        final VersionData data = AppConst.mVersionData;
        // No dialog without version data, or when the activity is closing and a dialog could not
        // be attached.
        if (data == null || activity.isFinishing()) {
            return;
        }
        boolean force = data.getIsforce() == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + data.getVersion())
                .setMessage(data.getDesc())
                .setCancelable(cancelable && !force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
                    }
                });
        // The later button appears only when the caller allows cancelling and the update is not
        // forced.
        if (cancelable && !force) {
            builder.setNegativeButton("稍后再说", null);
        }
        // getButton returns a button only after show, so the override below must come after this
        // call.
        AlertDialog dialog = builder.show();
        if (force) {
            // The builder's button handler closes the dialog after a click. Replacing the view's
            // click listener opens the download without closing, so a forced prompt stays on
            // screen.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
                }
            });
        }
    }
}
