/*
 * Shows a short toast through the application context, so the passed context does not have to stay
 * alive.
 */
package com.cytato.liveclass.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
