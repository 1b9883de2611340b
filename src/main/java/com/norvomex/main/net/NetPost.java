package com.norvomex.main.net;

import android.content.Context;

import com.norvomex.main.util.OkhttpRequest;

import java.util.Map;

/**
 * Form POST; the result goes to NetHandler on the main thread; handler may be null.
 */
public class NetPost {

    public void start(Context context, String url, Map<String, String> params, final NetHandler handler) {
        OkhttpRequest.getInstance().post(url, params, handler == null ? null : new OkhttpRequest.OnNetCallBack() {
            @Override
            public void onSuccess(String result) {
                handler.handle(NetHandler.OK, result);
            }

            @Override
            public void onFailure(String message) {
                handler.handle(NetHandler.FAIL, null);
            }
        });
    }
}
