package com.cytato.liveclass.utils;

/**
 * 课堂 SDK 的环境。
 */
public class UrlConfig {

	public enum ENVIRONMENT_VARIABLE {
		TEST, ONLINE
	}
}
