package cn.galvetor.fltv.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务交给主线程执行。
 */
public class AsyncRunUtils {

	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void run(Runnable runnable) {
		handler.post(runnable);
	}
}
