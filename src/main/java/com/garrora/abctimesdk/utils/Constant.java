package com.garrora.abctimesdk.utils;

public class Constant {

	/** 题目类型：跟读（要做语音评测） */
	public static final String READ_TYPE = "read";

	/** 清晰度代码对应的按钮文字 */
	public static String getQualityTag(String quality) {
		if ("HD".equals(quality)) {
			return "超清";
		} else if ("SD".equals(quality)) {
			return "高清";
		}
		return "流畅";
	}
}
