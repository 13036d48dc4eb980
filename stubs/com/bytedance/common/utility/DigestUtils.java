// Replaces com.bytedance.common.utility.DigestUtils of the maker's utility library (not served by
// any registry): MD5 of a string as lower-case hex.
package com.bytedance.common.utility;

public class DigestUtils {
    public static String md5Hex(String s) {
        return HashUtils.md5String(s);
    }
}
