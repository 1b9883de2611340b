package cn.galvetor.fltv.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class AsyncRunUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void run(Runnable runnable) {
        handler.post(runnable);
    }
}
