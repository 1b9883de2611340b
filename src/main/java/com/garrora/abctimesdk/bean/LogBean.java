/*
 * Collects timestamped log lines for one lesson in memory and writes them to a new file on demand.
 * Both methods are synchronized, so a line added during a save waits for the save to finish.
 */
package com.garrora.abctimesdk.bean;

import com.garrora.abctimesdk.utils.SDcardUtils;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A lesson's class log: events one by one; saveToFile writes it to tallog (uid_lessonId_time.log).
 */
public class LogBean {

	private final String appId;
	private final String uid;
	private final String lessonId;
	private final StringBuilder content = new StringBuilder();

	public LogBean(String appId, String uid, String lessonId) {
		this.appId = appId;
		this.uid = uid;
		this.lessonId = lessonId;
	}

	public synchronized void addContent(String type, String value) {
		// A line looks like time|appId|type|value. A fresh formatter is built per call because
		// SimpleDateFormat is not thread-safe.
		content.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date()))
				.append('|').append(appId).append('|').append(type).append('|').append(value).append('\n');
	}

	/** Writes the file and returns its path, or null */
	public synchronized String saveToFile() {
		File dir = new File(SDcardUtils.getCachePath("/com.garrora.abctimesdk/tallog/"));
		// The directory is not created here: if it is missing, FileWriter fails and null is
		// returned. content is never cleared, so each save writes every line added so far.
		File file = new File(dir, uid + "_" + lessonId + "_" + System.currentTimeMillis() + ".log");
		try (FileWriter out = new FileWriter(file)) {
			out.write(content.toString());
			return file.getPath();
		} catch (Exception e) {
			return null;
		}
	}
}
