/*
 * Produces lowercase hexadecimal MD5 digests of strings. md5 encodes the text as UTF-8, digests it
 * and hands the 16-byte result to bytesToHex, which delegates to bytesToHexRange over the whole
 * array. The range method does the nibble-to-character conversion using the shared HEX_DIGITS
 * table.
 */
package com.ss.android.ad.splash.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;

public class HashUtils {

    public static ChangeQuickRedirect quickRedirect;

    public static String md5(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, null, quickRedirect, true, 5853, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{content}, null, quickRedirect, true, 5853, new Class[]{String.class}, String.class);
        }
        // The result stays null, not an empty string, when the input is null or empty, or when
        // encoding or digesting throws, because the exception is swallowed.
        String hash = null;
        try {
            if ((content != null) && (content.length() != 0)) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(content.getBytes("UTF-8"));

                byte[] digestBytes = digest.digest();
                hash = bytesToHex(digestBytes);
            }
        } catch (Exception localException) {
        }
        return hash;
    }

    /**
     * Indexed by a 4-bit value from 0 to 15, so each byte yields exactly two characters.
     */
    static final char[] HEX_DIGITS = {
            '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'
    };

    public static String bytesToHex(byte[] bytes) {
        if (PatchProxy.isSupport(new Object[]{bytes}, null, quickRedirect, true, 5851, new Class[]{byte[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes}, null, quickRedirect, true, 5851, new Class[]{byte[].class}, String.class);
        }
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        return bytesToHexRange(bytes, 0, bytes.length);
    }

    public static String bytesToHexRange(byte[] bytes, int offset, int byteCount) {
        if (PatchProxy.isSupport(new Object[]{bytes, new Integer(offset), new Integer(byteCount)}, null, quickRedirect, true, 5852, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bytes, new Integer(offset), new Integer(byteCount)}, null, quickRedirect, true, 5852, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, String.class);
        }
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        // The range is checked before allocating: an offset of 2 with a count of 3 on a 4-byte
        // array gives 5 > 4 and throws.
        if ((offset < 0) || (offset + byteCount > bytes.length)) {
            throw new IndexOutOfBoundsException();
        }
        char[] hexChars = new char[byteCount * 2];
        int i = 0;
        int hexCharIndex = 0;
        while (i < byteCount) {
            // Masking with 0xFF turns a signed byte such as -85 into 171, so the shift cannot give
            // a negative index; 171 >> 4 is 10 ('a') and 171 & 0xF is 11 ('b'), so the byte prints
            // as "ab".
            int b = bytes[(i + offset)] & 0xFF;
            hexChars[(hexCharIndex++)] = HEX_DIGITS[(b >> 4)];
            hexChars[(hexCharIndex++)] = HEX_DIGITS[(b & 0xF)];
            i++;
        }
        return new String(hexChars, 0, byteCount * 2);
    }
}
