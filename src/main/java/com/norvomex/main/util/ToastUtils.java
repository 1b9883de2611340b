/*
 * Shows a short toast through the application context, so no activity is held. The one-argument
 * form takes its context from BaseApplication.
 */
package com.norvomex.main.util;

import android.content.Context;
import android.widget.Toast;

import com.norvomex.main.BaseApplication;

public class ToastUtils {

    public static void show(String text) {
        show(BaseApplication.getContext(), text);
    }

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
