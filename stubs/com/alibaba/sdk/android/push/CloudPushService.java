/*
 * Stand-in for Aliyun cloud push (com.alibaba.sdk.android.push), which is not served. A plain
 * stand-in: there is no push channel here, so registration reports failure.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {

	public void register(Context context, CommonCallback callback) {
		callback.onFailed("-1", "cloud push is not available");
	}
}
