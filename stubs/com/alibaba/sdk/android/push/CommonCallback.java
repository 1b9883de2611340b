/*
 * Stand-in for Aliyun cloud push's callback (com.alibaba.sdk.android.push).
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
	void onSuccess(String response);

	void onFailed(String errorCode, String errorMessage);
}
