package com.norvomex.main.util;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileServer {

	/** 同步取回网络文件的内容，失败为 null；在工作线程里调用 */
	public static byte[] getServerFilebytes(String url) {
		try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
			return response.isSuccessful() ? response.body().bytes() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
