/*
 * Sends a local image file as a multipart form POST and reports the outcome through a local
 * broadcast instead of a return value. start builds the form from params plus the file part and
 * queues it on the shared OkHttp client. The callback runs on OkHttp's thread and parses the JSON
 * reply; on rc 0 it resets the stored upload counter and stores the returned headimg on the
 * application before reporting. Each exit path, including a missing file, ends in a report call
 * carrying the isSet flag given at construction.
 */
package com.norvomex.main.net;

import android.content.Context;
import android.content.Intent;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.OkhttpRequest;
import com.norvomex.main.util.Utils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the baby's head image (multipart, field file). RECEIVE_UPLOAD_HEADIMG reports 1 done, 2 refused, 3 failed.
 * After success no retry is due: the upload count is cleared and the new head is kept.
 */
public class ImageUploader {

    private final boolean isSet;

    /** isSet: a head just chosen; false: a retry at start */
    public ImageUploader(boolean isSet) {
        this.isSet = isSet;
    }

    public void start(Context context, String url, String path, Map<String, String> params) {
        File file = new File(path);
        // A missing path or a directory is reported as 3 at once, and no request is made.
        if (!file.isFile()) {
            report(3);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values become empty strings, so each key in params is still sent.
            body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        OkhttpRequest.getInstance().client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ErrorLogSave.logSave("headimg upload", e);
                report(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // A missing or non-numeric rc defaults to -1 and counts as refused (2);
                    // unparsable JSON lands in the catch and counts as failed (3).
                    if (json.optInt("rc", -1) == 0) {
                        Utils.setAppIntinfo(AppConst.KEY_BABYHEAD_UPLOADTIMES, 0);
                        BaseApplication.INSTANCE.setHeadimg(json.optString("headimg"));
                        report(1);
                    } else {
                        report(2);
                    }
                } catch (Exception e) {
                    report(3);
                } finally {
                    // Closed in finally so the response is released whether parsing succeeds or
                    // throws.
                    response.close();
                }
            }
        });
    }

    private void report(int result) {
        LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_UPLOAD_HEADIMG").putExtra("RESULT", result).putExtra("isSet", isSet));
    }
}
