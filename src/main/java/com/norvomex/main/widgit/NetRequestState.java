/*
 * Shows a bare ProgressBar as a dialog in the comm_dialog style.
 */
package com.norvomex.main.widgit;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.dorronex.xbltv.R;

/**
 * Loading spinner dialog.
 */
public class NetRequestState extends Dialog {

    public NetRequestState(Context context) {
        super(context, R.style.comm_dialog);
        setContentView(new ProgressBar(context));
        // A touch outside does not close the spinner while a request is running.
        setCanceledOnTouchOutside(false);
    }
}
