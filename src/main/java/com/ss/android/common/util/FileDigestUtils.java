/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB chunks, then writes the 16
 * digest bytes as 32 lower-case hex characters.
 */
package com.ss.android.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Digests of files.
 */
public class FileDigestUtils {
    /** The MD5 of the file as lower-case hex, or null when it can't be read. */
    public static String digest(File file) {
        // A null file, a directory or a missing path gives null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                // The mask turns the signed byte into 0..255, so -1 prints as "ff" and not as a
                // negative number; %02x keeps the leading zero, so 10 prints as "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as a read error or an unknown algorithm, becomes null instead of
            // an exception.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
