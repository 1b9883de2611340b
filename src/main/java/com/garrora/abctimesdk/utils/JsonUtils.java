package com.garrora.abctimesdk.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class JsonUtils {

	/** 读出整个文件的文本，读不到为 null */
	public static String readJson(String path) {
		File file = new File(path);
		byte[] data = new byte[(int) file.length()];
		try (FileInputStream in = new FileInputStream(file)) {
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/** json 里 key 的字符串值；没有或解析失败为 "" */
	public static String getString(String json, String key) {
		try {
			return new JSONObject(json).optString(key);
		} catch (Exception e) {
			return "";
		}
	}

	/** json 里 key 的整数值；没有或解析失败为 0 */
	public static int getIntValue(String json, String key) {
		try {
			return new JSONObject(json).optInt(key);
		} catch (Exception e) {
			return 0;
		}
	}

	public static <T> T parseDataToObject(String json, Class<T> clazz) {
		try {
			return new Gson().fromJson(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}
}
