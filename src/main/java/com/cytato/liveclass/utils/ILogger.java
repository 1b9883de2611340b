/*
 * Callback contract that LogUtils forwards each tagged log message to.
 */
package com.cytato.liveclass.utils;

public interface ILogger {
    public void i(String tag, String msg);
}
