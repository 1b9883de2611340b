package com.garrora.abctimesdk.impl;

/**
 * 播放页把课堂进度告诉接入方。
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
