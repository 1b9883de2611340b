/*
 * Builds storage object names from uid, lesson id and file name, then posts the file with object,
 * lesson_id and uid form fields to UPLOAD_URL through OkHttpUtils.uploadFile. A missing file fails
 * right away without a request. On success it reports full progress once and completes with the
 * object name; on failure it completes with the code and message joined by a space.
 */
package com.garrora.abctimesdk.utils;

import com.garrora.abctimesdk.http.HttpCallback;
import com.garrora.abctimesdk.http.OkHttpUtils;
import com.garrora.abctimesdk.impl.ALiYunCompleteListener;
import com.garrora.abctimesdk.impl.ALiYunProgressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads class and scoring logs to the lesson data service's storage; reports success and the object name.
 */
public class ALiYunUtils {

    static final String UPLOAD_URL = "https://dataservice.lesson.example/app/tv/vod/v1/upload";

    private static ALiYunUtils instance;

    public static synchronized ALiYunUtils getInstance() {
        if (instance == null) {
            instance = new ALiYunUtils();
        }
        return instance;
    }

    public void startUpLoadLog(String uid, String lessonId, String path, ALiYunCompleteListener complete, ALiYunProgressListener progress) {
        // For example, uid 7, lesson 12 and /x/a.log give the object tallog/7_12_a.log.
        upload("tallog/" + uid + "_" + lessonId + "_" + new File(path).getName(), path, lessonId, uid, complete, progress);
    }

    public void startUpLoadAudioLog(String path, String name, String lessonId, String uid, ALiYunCompleteListener complete, ALiYunProgressListener progress) {
        // The object takes its name from name, not from the file at path; for example, lesson 12
        // and rec.json give audiolog/12/rec.json.
        upload("audiolog/" + lessonId + "/" + name, path, lessonId, uid, complete, progress);
    }

    /**
     * Package-private so UploadAudioUtils can reuse it with its own prefix; complete must not be
     * null, while progress may be null.
     */
    void upload(final String objectName, String path, String lessonId, String uid, final ALiYunCompleteListener complete, final ALiYunProgressListener progress) {
        final File file = new File(path);
        if (!file.isFile()) {
            complete.onComplete(false, "no file " + path);
            return;
        }
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("object", objectName);
        fields.put("lesson_id", lessonId);
        fields.put("uid", uid);
        OkHttpUtils.uploadFile(UPLOAD_URL, file, fields, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (progress != null) {
                    progress.onProgress(file.length(), file.length());
                }
                complete.onComplete(true, objectName);
            }

            @Override
            public void onFailure(int code, String message) {
                complete.onComplete(false, code + " " + message);
            }
        });
    }
}
