/*
 * Installs itself as the process-wide default uncaught exception handler the first time
 * getInstance is called. Each crash is written to ErrorLogSave and then passed to the handler that
 * was installed before.
 */
package com.norvomex.main.util;

import android.content.Context;

/**
 * Uncaught exceptions go to the error log, then to the system's handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        // Captured before the replacement so the previous handler still receives each crash.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        ErrorLogSave.logSave("crash in " + t.getName(), e);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
