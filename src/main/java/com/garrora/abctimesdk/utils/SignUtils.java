package com.garrora.abctimesdk.utils;

import java.security.MessageDigest;

/**
 * 取 token 请求的签名：appid、org_uid、timestamp 与密钥拼接后的 MD5（小写十六进制）。
 */
public class SignUtils {

	public static String getSign(long uid, long appId, String appSecret, long timestamp) {
		String text = "appid=" + appId + "&org_uid=" + uid + "&timestamp=" + timestamp + appSecret;
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
