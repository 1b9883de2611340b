package com.norvomex.main.network;

import com.norvomex.main.util.OkhttpRequest;

import org.json.JSONTokener;

import java.util.Map;

/**
 * 表单 POST，构造即发出；回包以 JSONTokener 在主线程交给 onNext，失败交给 onError。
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
