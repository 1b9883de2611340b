/*
 * Hashes text into a lower-case hex MD5 digest of its UTF-8 bytes. A null input hashes the string
 * "null", and any failure returns an empty string.
 */
package com.norvomex.main.util;

import java.security.MessageDigest;

public class MD5 {

    /** 32-digit lower-case hex digest */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask makes the byte unsigned so %02x gives two digits, e.g. -1 becomes ff
                // and 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
