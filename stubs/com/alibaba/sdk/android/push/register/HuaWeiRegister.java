/*
 * Stand-in for Aliyun push's Huawei channel (com.alibaba.sdk.android.push.register): no channel here.
 */
package com.alibaba.sdk.android.push.register;

import android.app.Application;

public class HuaWeiRegister {

	public static void register(Application application) {
	}
}
