package com.garrora.abctimesdk.impl;

/**
 * The player tells the host app the lesson's progress.
 */
public interface LessonStatus {
	void videoPlay();

	void videoResume();

	void videoPause();

	void videoComplete();

	void enterLesson();

	void leaveLesson(boolean isEndLesson);

	void watchDuration(int seconds);

	void viewReport(String url);
}
