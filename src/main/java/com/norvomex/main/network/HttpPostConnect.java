package com.norvomex.main.network;

import com.norvomex.main.util.OkhttpRequest;

import org.json.JSONTokener;

import java.util.Map;

/**
 * Form POST, sent when built; the reply goes to onNext as a JSONTokener on the main thread, failures to onError.
 */
public class HttpPostConnect {

    public interface OnHttpEnd {
        void onNext(JSONTokener tokener);

        void onError(Throwable t);
    }

    public HttpPostConnect(String url, Map<String, String> params, final OnHttpEnd onHttpEnd) {
        OkhttpRequest.getInstance().post(url, params, new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {
                onHttpEnd.onNext(new JSONTokener(result));
            }

            @Override
            public void onFailure(String message) {
                onHttpEnd.onError(new Exception(message));
            }
        });
    }
}
