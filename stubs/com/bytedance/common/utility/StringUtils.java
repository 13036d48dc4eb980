// Replaces com.bytedance.common.utility.StringUtils of the maker's utility library (not served by
// any registry): the called members only.
package com.bytedance.common.utility;

import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.Locale;

public class StringUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    /** Each byte of a mixed value is XORed with this before it is written as hex. */
    private static final int MIX_KEY = 0x5A;

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyString(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return equal(a, b);
    }

    public static String notNull(String s) {
        return s == null ? "" : s;
    }

    public static String nullToEmpty(String s) {
        return notNull(s);
    }

    /** Composes the string to Unicode NFC, so equal texts compare equal byte for byte. */
    public static String normalize(String s) {
        return s == null ? null : Normalizer.normalize(s, Normalizer.Form.NFC);
    }

    /** Percent-encodes the characters that may not stand in a URL (spaces, non-ASCII, ...). */
    public static String encodeUrl(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url.length());
        for (byte b : url.getBytes(UTF_8)) {
            int c = b & 0xff;
            if (c > 0x20 && c < 0x7f && c != '"' && c != '<' && c != '>' && c != '\\' && c != '^'
                    && c != '`' && c != '{' && c != '|' && c != '}') {
                sb.append((char) c);
            } else {
                sb.append('%').append(Character.toUpperCase(HEX[c >> 4])).append(Character.toUpperCase(HEX[c & 0xf]));
            }
        }
        return sb.toString();
    }

    /** The "mix" encoding of a request value: its UTF-8 bytes, each XORed with MIX_KEY, as hex. */
    public static String mixEncode(String s) {
        if (isEmpty(s)) {
            return s;
        }
        byte[] bytes = s.getBytes(UTF_8);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int c = (b ^ MIX_KEY) & 0xff;
            sb.append(HEX[c >> 4]).append(HEX[c & 0xf]);
        }
        return sb.toString();
    }

    /** Size in bytes as a short text, for example 512B, 1.5KB, 23.4MB, 1.2GB. */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return Math.max(size, 0) + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }
}
