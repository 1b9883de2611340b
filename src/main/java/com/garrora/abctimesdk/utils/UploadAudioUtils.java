/*
 * Reuses ALiYunUtils.upload with no progress listener. The static overload supplies a listener
 * that only writes the outcome to the debug log.
 */
package com.garrora.abctimesdk.utils;

import com.garrora.abctimesdk.impl.ALiYunCompleteListener;

/**
 * Uploads scoring recordings (object audio/lesson/name).
 */
public class UploadAudioUtils {

    private static UploadAudioUtils instance;

    public static synchronized UploadAudioUtils getInstance() {
        if (instance == null) {
            instance = new UploadAudioUtils();
        }
        return instance;
    }

    public void uploadAudio(String path, String name, String lessonId, String userId, ALiYunCompleteListener complete) {
        // For example, lesson 12 and name r1.mp3 give the object audio/12/r1.mp3, and userId is
        // sent as the uid field.
        ALiYunUtils.getInstance().upload("audio/" + lessonId + "/" + name, path, lessonId, userId, complete, null);
    }

    /** Upload whose result is not needed */
    public static void uploadAudio(String path, String name, String lessonId, String userId) {
        getInstance().uploadAudio(path, name, lessonId, userId, new ALiYunCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String filename) {
                // LogUtils.d prints only while debug logging is enabled, so otherwise a failed
                // upload leaves no trace.
                LogUtils.d("uploadAudio " + isSuccess + " " + filename);
            }
        });
    }
}
