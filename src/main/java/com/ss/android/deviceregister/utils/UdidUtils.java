package com.ss.android.deviceregister.utils;

/**
 * Checks of device ids.
 */
public class UdidUtils {
    /** A udid is 13 to 128 characters of letters, digits and '-', and not all zeros. */
    public static boolean isValidUdid(String udid) {
        if (udid == null || udid.length() < 13 || udid.length() > 128) {
            return false;
        }
        boolean allZero = true;
        for (int i = 0; i < udid.length(); i++) {
            char c = udid.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '-') {
                return false;
            }
            if (c != '0' && c != '-') {
                allZero = false;
            }
        }
        return !allZero;
    }
}
