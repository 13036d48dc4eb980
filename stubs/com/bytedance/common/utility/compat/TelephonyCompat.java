// Replaces com.bytedance.common.utility.compat.TelephonyCompat of the maker's utility library (not served by any
// registry): the phone number of the SIM as the system reports it; null when it cannot be read.
package com.bytedance.common.utility.compat;

import android.telephony.TelephonyManager;

public class TelephonyCompat {
    @SuppressWarnings("MissingPermission")
    public static String getPhoneNumber(TelephonyManager manager) {
        if (manager == null) {
            return null;
        }
        try {
            return manager.getLine1Number();
        } catch (Exception e) {
            return null;
        }
    }
}
