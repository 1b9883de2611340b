/*
 * Small helpers that read a whole file as UTF-8 text and pull single values out of JSON text,
 * returning a default instead of throwing when the input cannot be read or parsed.
 */
package com.garrora.abctimesdk.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class JsonUtils {

    /** The whole file's text, or null */
    public static String readJson(String path) {
        File file = new File(path);
        // The buffer is sized from the file length up front. The loop keeps reading because one
        // read may return fewer bytes than asked, and a missing file reports length 0 and then
        // fails to open, which gives null.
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

    /** The string at key, or "" */
    public static String getString(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    /** The int at key, or 0 */
    public static int getIntValue(String json, String key) {
        try {
            // optInt coerces numeric strings and truncates fractions, so {"n":"3.9"} gives 3.
            return new JSONObject(json).optInt(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public static <T> T parseDataToObject(String json, Class<T> clazz) {
        try {
            // Malformed JSON or a type mismatch yields null instead of a Gson exception.
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
