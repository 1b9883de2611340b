package com.garrora.abctimesdk.http;

/**
 * OkHttpUtils 的回调，在主线程调用；子类按需覆盖。
 */
public class HttpCallback {

	public void onSuccess(String result) {
	}

	public void onFailure(int code, String message) {
	}
}
