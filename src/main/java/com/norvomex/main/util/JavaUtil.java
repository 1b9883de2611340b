package com.norvomex.main.util;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.model.Service;

import org.json.JSONObject;

/**
 * 进入直播课：记下课程、课时与类型，解析课时详情，再取上课 token（结果由 RECEIVE_LEAP_TOKEN 接着处理）。
 */
public class JavaUtil {

	private static JavaUtil instance;

	public static synchronized JavaUtil getInstance2() {
		if (instance == null) {
			instance = new JavaUtil();
		}
		return instance;
	}

	public void startLiveByLessonId(int courseId, int lessonId, int lessontype, String lessonJson) {
		Service.courseId = courseId;
		Service.lessonId = lessonId;
		Service.lessontype = lessontype;
		try {
			Service.currentLessonDetail = Service.resolveLessonInfo(new JSONObject(lessonJson));
		} catch (Exception e) {
			ErrorLogSave.logSave("startLiveByLessonId json", e);
			Service.currentLessonDetail = null;
		}
		RequestUtil.refreshToken(BaseApplication.getContext());
	}
}
