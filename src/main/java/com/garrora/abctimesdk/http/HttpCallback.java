package com.garrora.abctimesdk.http;

/**
 * OkHttpUtils callback, called on the main thread; override what you need.
 */
public class HttpCallback {

	public void onSuccess(String result) {
	}

	public void onFailure(int code, String message) {
	}
}
