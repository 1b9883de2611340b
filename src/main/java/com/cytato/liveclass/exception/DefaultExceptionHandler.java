/*
 * Ends the app on any uncaught throwable after recording its stack trace to logcat and to a crash
 * log through LogImpl.
 */
package com.cytato.liveclass.exception;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.cytato.liveclass.utils.LogImpl;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "DefaultExceptionHandler";
	private Context act;

	public DefaultExceptionHandler(Context activity) {
		this.act = activity;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		handleException(e);
	}

	private void handleException(Throwable e) {
		String mail = getErrorInfo(e);
		Log.e(TAG, "LiveClass exception: ==========>" + mail);
		//获得闪退信息，至此程序闪退信息已捕获
		
		LogImpl mylog = new LogImpl("_crash");
		mylog.open();
		mylog.i("LiveClass exception: ==========>",mail);
		mylog.close();

		// The throwable is never passed on to a previously installed handler; the process is ended
		// here.
		Process.killProcess(Process.myPid());
		System.exit(0);

	}

	private String getErrorInfo(Throwable arg1) {
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // printStackTrace writes the full trace, including any cause chain, into the StringWriter.
        arg1.printStackTrace(pw);
        pw.close();
        String error = writer.toString();
        return error;
    }
}
