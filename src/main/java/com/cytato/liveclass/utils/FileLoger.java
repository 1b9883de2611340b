package com.cytato.liveclass.utils;

/**
 * 课堂日志：一行写进日志文件。
 */
public class FileLoger {

	public static void Log(String tag, String msg) {
		LogImpl log = new LogImpl("");
		log.open();
		log.i(tag, msg);
		log.close();
	}
}
