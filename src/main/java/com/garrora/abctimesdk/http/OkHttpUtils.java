/*
 * Wraps one shared OkHttpClient for the lesson SDK. Each public method builds a request, enqueues
 * it and routes every outcome through success or fail. Transport and read errors use code -1, and
 * HTTP errors use the status code. An interceptor can redirect all traffic to hostOverride.
 */
package com.garrora.abctimesdk.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.garrora.abctimesdk.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Lesson SDK requests: GET, JSON POST, file upload and download; results on the main thread.
 * When hostOverride (e.g. "http://127.0.0.1:8080") is set, every request goes to that host, same path.
 */
public class OkHttpUtils {

	/**
	 * volatile, so a value set on any thread is seen by OkHttp's worker threads at the next
	 * request. null, or a value HttpUrl cannot parse, leaves requests unchanged.
	 */
	public static volatile String hostOverride;

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * One client serves all calls: 10 s to connect and 15 s per read.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS)
			.readTimeout(15, TimeUnit.SECONDS)
			.addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Chain chain) throws IOException {
					Request request = chain.request();
					HttpUrl target = hostOverride == null ? null : HttpUrl.parse(hostOverride);
					if (target != null) {
						// Only scheme, host and port are swapped; path, query, headers and body
						// stay the same. Example: a request for /v1/a?b=1 still asks for
						// /v1/a?b=1, but on the override's host and port.
						HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
						request = request.newBuilder().url(url).build();
					}
					return chain.proceed(request);
				}
			}).build();

	public static void getAsyn(String url, Map<String, String> params, HttpCallback callback) {
		HttpUrl parsed = HttpUrl.parse(url.trim());
		if (parsed == null) {
			// A malformed url is reported through the callback with -1 instead of being thrown.
			// params must not be null.
			fail(callback, -1, "bad url " + url);
			return;
		}
		HttpUrl.Builder builder = parsed.newBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// addQueryParameter encodes keys and values and appends them after any query already
			// in the url.
			builder.addQueryParameter(e.getKey(), e.getValue());
		}
		enqueue(new Request.Builder().url(builder.build()).build(), callback);
	}

	public static void postAsync(String url, String json, HttpCallback callback) {
		Request request;
		try {
			// Request.Builder.url throws IllegalArgumentException for a malformed url, and that is
			// passed to onFailure with -1.
			request = new Request.Builder().url(url.trim()).post(RequestBody.create(JSON, json)).build();
		} catch (IllegalArgumentException e) {
			fail(callback, -1, e.getMessage());
			return;
		}
		enqueue(request, callback);
	}

	/** Uploads a file as multipart (field file) with form fields */
	public static void uploadFile(String url, File file, Map<String, String> fields, HttpCallback callback) {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, String> e : fields.entrySet()) {
			// A null value is sent as an empty field, and the fields come before the file part.
			body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
		// Unlike the other methods, a malformed url here throws from Request.Builder into the
		// caller.
		enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
	}

	/** Downloads to dir/name; onSuccess gets the file path */
	public static void downloadAsynFile(String url, final String dir, final String name, final HttpCallback callback) {
		Request request;
		try {
			request = new Request.Builder().url(url.trim()).build();
		} catch (IllegalArgumentException e) {
			fail(callback, -1, e.getMessage());
			return;
		}
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail(callback, -1, e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						fail(callback, response.code(), response.message());
						return;
					}
					File file = new File(dir, name);
					// Creates missing parent directories. An existing file with the same name is
					// overwritten.
					file.getParentFile().mkdirs();
					try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
						byte[] buf = new byte[4096];
						int n;
						// Copies in 4 KB chunks until the end of the stream, so a large file is
						// never held in memory.
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
					}
					success(callback, file.getPath());
				} catch (IOException e) {
					fail(callback, -1, e.getMessage());
				} finally {
					// Closing in finally releases the connection on every path, including an error
					// status.
					response.close();
				}
			}
		});
	}

	/** 1 Wi-Fi, 2 mobile, 0 none */
	public static int getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any connected type other than Wi-Fi returns 2, so mobile and ethernet both return 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	private static void enqueue(Request request, final HttpCallback callback) {
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail(callback, -1, e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					// The body is read fully in both cases, so an HTTP error passes the server's
					// body as the message along with the status code.
					String body = response.body().string();
					if (response.isSuccessful()) {
						success(callback, body);
					} else {
						fail(callback, response.code(), body);
					}
				} catch (IOException e) {
					fail(callback, -1, e.getMessage());
				} finally {
					response.close();
				}
			}
		});
	}

	private static void success(final HttpCallback callback, final String result) {
		// Posting to the main looper means callbacks never run on OkHttp threads, and even
		// failures found before enqueueing arrive asynchronously.
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(result);
			}
		});
	}

	private static void fail(final HttpCallback callback, final int code, final String message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(code, message);
			}
		});
	}
}
