/*
 * Builds JSON request bodies from parameter maps. getJson copies entries one to one. Objson first
 * adds a seconds timestamp, joins the key-sorted entries into one string, and then keys an HMAC
 * with the current token.
 */
package cn.galvetor.fltv.utils;

import com.garrora.abctimesdk.application.BaseApplication;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request bodies: the parameters as JSON; Objson adds timestamp and sign (HmacSHA1 in hex of the key-sorted k=v&... with the current token).
 */
public class EncryptUtil {

    public static JSONObject getJson(Map<String, Object> params) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (Exception ignored) {
        }
        return json;
    }

    public static JSONObject Objson(Map<String, Object> params) {
        // The TreeMap copy sorts keys in natural string order, so the signed text does not depend
        // on the caller's map order. The caller's map is left untouched, and any timestamp the
        // caller passed is overwritten.
        TreeMap<String, Object> sorted = new TreeMap<String, Object>(params);
        sorted.put("timestamp", System.currentTimeMillis() / 1000);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            // Example: {b=2, a=1} with timestamp 100 gives a=1&b=2&timestamp=100. Values are not
            // URL-encoded.
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        // The JSON is built before sign is added, so sign is never part of the signed text.
        JSONObject json = getJson(sorted);
        // Any failure leaves the JSON without sign instead of throwing.
        try {
            String key = BaseApplication.token == null ? "" : BaseApplication.token;
            Mac mac = Mac.getInstance("HmacSHA1");
            // SecretKeySpec rejects empty key bytes, so a null or empty token is replaced by a
            // one-character key.
            mac.init(new SecretKeySpec((key.isEmpty() ? "-" : key).getBytes("UTF-8"), "HmacSHA1"));
            StringBuilder sign = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes("UTF-8"))) {
                // Each byte becomes two lowercase hex digits, so the 20-byte SHA1 MAC yields 40
                // characters.
                sign.append(String.format("%02x", b & 0xff));
            }
            json.put("sign", sign.toString());
        } catch (Exception ignored) {
        }
        return json;
    }
}
