/*
 * Posts form-encoded requests through one shared OkHttp client and hands the outcome back on the
 * main thread. getInstance builds the client once, and its interceptor moves each request to the
 * scheme, host and port of hostOverride whenever that parses as a URL, keeping path and query.
 * post builds the body and the full URL, then enqueues the call. A bad URL, a network error, a
 * non-2xx status and an unreadable body all go through fail, which, like the success path, posts
 * to mainHandler and skips a null callback.
 */
package com.norvomex.main.util;

import android.os.Handler;
import android.os.Looper;

import com.norvomex.main.model.Service;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POST. A relative path follows Service.baseUrl; callbacks on the main thread, may be null.
 * When hostOverride (e.g. "http://127.0.0.1:8080") is set, fixed hosts go to that host too, same path.
 */
public class OkhttpRequest {

    /**
     * volatile, so a value set on one thread is seen by the interceptor on OkHttp's worker
     * threads. A value that HttpUrl.parse rejects is ignored, as null is.
     */
    public static volatile String hostOverride;

    public interface OnNetCallBack {
        void onSuccess(String result);

        void onFailure(String message);
    }

    private static OkhttpRequest instance;
    public final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkhttpRequest() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Read once per request, so a change affects only calls intercepted
                        // afterwards. A request to any host with path /x goes to the override's
                        // scheme, host and port with the same path /x.
                        HttpUrl target = hostOverride == null ? null : HttpUrl.parse(hostOverride);
                        if (target != null) {
                            request = request.newBuilder().url(request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * synchronized so concurrent first calls still create a single client.
     */
    public static synchronized OkhttpRequest getInstance() {
        if (instance == null) {
            instance = new OkhttpRequest();
        }
        return instance;
    }

    public void post(String url, Map<String, String> params, final OnNetCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty field rather than being dropped.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        final String fullUrl = url.startsWith("http://") || url.startsWith("https://") ? url : Service.baseUrl + url;
        Request request;
        try {
            request = new Request.Builder().url(fullUrl).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            fail(callBack, e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status reaches onFailure as text such as "HTTP 404".
                        fail(callBack, "HTTP " + response.code());
                        return;
                    }
                    // The body is read fully here because the finally block closes the response
                    // before the posted runnable runs.
                    final String body = response.body().string();
                    if (callBack != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(body);
                            }
                        });
                    }
                } catch (IOException e) {
                    fail(callBack, e.getMessage());
                } finally {
                    // Closing in finally frees the connection on every path, including the early
                    // return for an HTTP error.
                    response.close();
                }
            }
        });
    }

    private void fail(final OnNetCallBack callBack, final String message) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(message);
            }
        });
    }
}
