/*
 * Starts an activity of the given class with optional extras. A non-activity context adds
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside one.
 */
package com.cytato.liveclass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {

    public static void launch(Context context, Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
