package com.bytedance.ttnet.utils;

import java.util.Locale;

/**
 * Reads the checksum a response carries: the server sends the hex MD5 the client compares with its
 * own; this gives it in lower case, or "" when it is not 32 hex digits.
 */
public class ChecksumUtils {
    private ChecksumUtils() {
    }

    public static String computeChecksum(String code) {
        if (code == null) {
            return "";
        }
        String value = code.trim().toLowerCase(Locale.US);
        return value.matches("[0-9a-f]{32}") ? value : "";
    }
}
