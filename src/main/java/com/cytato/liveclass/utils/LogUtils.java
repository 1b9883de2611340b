/*
 * Process-wide log collector reached through getInstance(). e() appends every message to an
 * in-memory transcript that getLog() returns. A message is also forwarded to the Logger library
 * and to the ILogger installed with setLogger(), but only while one is installed.
 */
package com.cytato.liveclass.utils;

import com.orhanobut.logger.Logger;

public class LogUtils {
    private ILogger mLogger;
    public String mLog = "";

    private static LogUtils mInstance = null;

    public static LogUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LogUtils();
        }
        return mInstance;
    }

    public void setLogger(ILogger logger) {
        mLogger = logger;
    }

    public ILogger getLogger() {
        return mLogger;
    }

    private LogUtils() {
    }
    /**
     * Runs under the instance lock so that concurrent callers cannot interleave their appends to
     * mLog.
     */
    public void e(String tag, String msg) {
        synchronized (this) {
            mLog += tag + ":" + msg + "\n";

            if (mLogger != null) {
                Logger.d(tag + msg);
                mLogger.i(tag, msg);
            }
        }
    }

    public String getLog() {
        return mLog;
    }
}
