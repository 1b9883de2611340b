package com.garrora.abctimesdk.impl;

/**
 * 接口调用结果：code 200 表示成功。
 */
public interface ResponseData {
	void response(int code, String desc);
}
