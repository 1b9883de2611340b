/*
 * Keeps one lazily created instance holding one UploadManager; update starts a put of the file
 * with the given key and token. Completion reports ResponseInfo.isOK together with the response
 * JSON, and progress forwards the handler's fraction.
 */
package com.norvomex.main.activity.live.weight;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

/**
 * Uploads a file (a voice message) to Qiniu; a null key lets Qiniu name it by content.
 */
public class QiNiuUpdate {

	public interface OnUploadQiNiuCallBack {
		void complete(boolean isOk, JSONObject res);

		void progress(double percent);
	}

	private static QiNiuUpdate instance;
	private final UploadManager uploadManager = new UploadManager();

	/**
	 * synchronized, so two threads calling for the first time cannot create two instances.
	 */
	public static synchronized QiNiuUpdate getInstance() {
		if (instance == null) {
			instance = new QiNiuUpdate();
		}
		return instance;
	}

	public void update(String filePath, String key, String token, final OnUploadQiNiuCallBack callBack) {
		// The options passed along set only the progress handler; the other arguments are null or
		// false.
		uploadManager.put(filePath, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String k, ResponseInfo info, JSONObject res) {
				callBack.complete(info.isOK(), res);
			}
		}, new UploadOptions(null, null, false, new UpProgressHandler() {
			@Override
			public void progress(String k, double percent) {
				callBack.progress(percent);
			}
		}, null));
	}
}
