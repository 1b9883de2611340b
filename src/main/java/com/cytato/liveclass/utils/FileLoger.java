package com.cytato.liveclass.utils;

/**
 * Class log: writes one line to the log file.
 */
public class FileLoger {

    public static void Log(String tag, String msg) {
        LogImpl log = new LogImpl("");
        log.open();
        log.i(tag, msg);
        log.close();
    }
}
