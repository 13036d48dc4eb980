// Replaces com.bytedance.common.utility.HashUtils of the maker's utility library (not served by
// any registry): MD5 digests as lower-case hex (null when the input is missing or unreadable).
package com.bytedance.common.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class HashUtils {
    public static String md5Bytes(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return HexUtils.toHexString(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5String(String s) {
        return s == null ? null : md5Bytes(s.getBytes(Charset.forName("UTF-8")));
    }

    public static String md5Hex(String s) {
        return md5String(s);
    }

    public static String md5File(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            return HexUtils.toHexString(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5Hex(File file) {
        return md5File(file);
    }

    public static String toHexString(byte[] bytes, int offset, int length) {
        return HexUtils.toHexString(bytes, offset, length);
    }
}
