/*
 * Builds the text appid=…&org_uid=…&timestamp=… with the secret appended directly with no
 * separator, then hashes its UTF-8 bytes.
 */
package com.garrora.abctimesdk.utils;

import java.security.MessageDigest;

/**
 * Token request signature: MD5 (lower-case hex) of appid, org_uid, timestamp and the secret.
 */
public class SignUtils {

    public static String getSign(long uid, long appId, String appSecret, long timestamp) {
        String text = "appid=" + appId + "&org_uid=" + uid + "&timestamp=" + timestamp + appSecret;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // b & 0xff stops sign extension, so each byte prints as exactly two digits; for
                // example, -1 gives ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
