package com.norvomex.main.net;

import android.content.Context;
import android.content.Intent;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.ErrorLogSave;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.Utils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传宝宝头像（multipart，字段 file）。结果发 RECEIVE_UPLOAD_HEADIMG：1 成功，2 服务器拒绝，3 失败。
 * 成功后不再需要补传，剩余上传次数清零。
 */
public class ImageUploader {

	private final boolean isSet;

	/** isSet 为 true 表示用户刚设置的头像，false 为启动时补传 */
	public ImageUploader(boolean isSet) {
		this.isSet = isSet;
	}

	public void start(Context context, String url, String path, Map<String, String> params) {
		File file = new File(path);
		if (!file.isFile()) {
			report(3);
			return;
		}
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, String> e : params.entrySet()) {
			body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
		OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
		client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				ErrorLogSave.logSave("headimg upload", e);
				report(3);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					JSONObject json = new JSONObject(response.body().string());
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
					response.close();
				}
			}
		});
	}

	private void report(int result) {
		LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("RECEIVE_UPLOAD_HEADIMG").putExtra("RESULT", result).putExtra("isSet", isSet));
	}
}
