package com.garrora.abctimesdk.impl;

/**
 * Call result: code 200 is success.
 */
public interface ResponseData {
	void response(int code, String desc);
}
