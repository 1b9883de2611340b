package com.norvomex.main.util;

import com.norvomex.main.BaseApplication;
import com.norvomex.main.model.Service;

import org.json.JSONObject;

/**
 * Entering a live lesson: records course, lesson and type, parses the lesson, then fetches the class token (RECEIVE_LEAP_TOKEN goes on).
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
