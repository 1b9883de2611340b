/*
 * Reads a whole file into a UTF-8 string in 4096-byte chunks. A missing or unreadable file, or any
 * other error, yields an empty string, and try-with-resources closes the stream either way.
 */
package com.norvomex.main.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class SDCardOperation {

    /** The whole file (UTF-8), or "" */
    public static String readSimplelyFile(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
