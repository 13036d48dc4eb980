// Replaces com.bytedance.common.utility.HexUtils of the maker's utility library (not served by any
// registry): lower-case hex of a byte range.
package com.bytedance.common.utility;

public class HexUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String toHexString(byte[] bytes, int offset, int length) {
        if (bytes == null || offset < 0 || length < 0 || offset + length > bytes.length) {
            return null;
        }
        char[] out = new char[length * 2];
        for (int i = 0; i < length; i++) {
            int b = bytes[offset + i] & 0xff;
            out[i * 2] = DIGITS[b >> 4];
            out[i * 2 + 1] = DIGITS[b & 0xf];
        }
        return new String(out);
    }

    public static String toHexString(byte[] bytes) {
        return bytes == null ? null : toHexString(bytes, 0, bytes.length);
    }
}
