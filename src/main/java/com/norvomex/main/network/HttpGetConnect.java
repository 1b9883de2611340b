/*
 * Issues a GET on the shared OkHttp client as soon as the constructor runs and delivers the
 * outcome on the main thread through a Handler bound to the main Looper. Network failures pass
 * their IOException to onError. A reply is read fully on OkHttp's thread; a 2xx code then goes to
 * onNext with the body text, and any other code goes to onError with an IOException naming it.
 */
package com.norvomex.main.network;

import android.os.Handler;
import android.os.Looper;

import com.norvomex.main.util.OkhttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET, sent when built; the result goes to OnHttpEnd on the main thread.
 */
public class HttpGetConnect {

    public interface OnHttpEnd {
        void onNext(String result);

        void onError(Throwable e);
    }

    public HttpGetConnect(String url, final OnHttpEnd onHttpEnd) {
        final Handler handler = new Handler(Looper.getMainLooper());
        OkhttpRequest.getInstance().client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onHttpEnd.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                // Read before posting, because the body can only be consumed here while the
                // response is still open.
                final String body = response.body().string();
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            onHttpEnd.onNext(body);
                        } else {
                            onHttpEnd.onError(new IOException("HTTP " + code));
                        }
                    }
                });
            }
        });
    }
}
