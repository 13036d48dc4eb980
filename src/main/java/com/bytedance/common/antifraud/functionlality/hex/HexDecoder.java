/*
 * Turns a character array of hexadecimal digit pairs into bytes, high digit first, using a helper
 * that checks each character. Both methods first offer the call to a PatchProxy redirect.
 */
package com.bytedance.common.antifraud.functionlality.hex;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HexDecoder {
    public static ChangeQuickRedirect redirect;

    /**
     * Returns 0 to 15 for a hex digit, with letters in either case. Any other character raises an
     * Exception that quotes the character and its index.
     */
    private static int hexDigitValue(char c, int index) throws Exception {
        if (PatchProxy.isSupport(new Object[]{new Character(c), new Integer(index)}, null, redirect, true, 610, new Class[]{Character.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Character(c), new Integer(index)}, null, redirect, true, 610, new Class[]{Character.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int digit = Character.digit(c, 16);
        if (digit != -1) {
            return digit;
        }
        throw new Exception("Illegal hexadecimal character " + c + " at index " + index);
    }

    public static byte[] decode(char[] chars) throws Exception {
        if (PatchProxy.isSupport(new Object[]{chars}, null, redirect, true, 609, new Class[]{char[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{chars}, null, redirect, true, 609, new Class[]{char[].class}, byte[].class);
        }
        int length = chars.length;
        // An odd count cannot form whole pairs, so it is rejected before anything is allocated. An
        // empty array passes and yields an empty result.
        if ((length & 1) != 0) {
            throw new Exception("Odd number of characters.");
        }
        byte[] out = new byte[(length >> 1)];
        int i = 0;
        int outIndex = 0;
        while (i < length) {
            int value = hexDigitValue(chars[i], i) << 4;
            i++;
            value |= hexDigitValue(chars[i], i);
            i++;
            // Example: '1','f' gives 1<<4 | 15 = 31, and 'f','f' gives 255, which is stored as
            // byte -1.
            out[outIndex] = (byte) (value & 255);
            outIndex++;
        }
        return out;
    }
}
