/*
 * Static network helpers: classify the active connection, check host-name and dotted IPv4 strings,
 * and read the BSSID of the connected Wi-Fi network. Every method first asks PatchProxy whether a
 * replacement exists and, if one does, forwards the call. Lookup methods turn failures into
 * sentinel values (-1, -2 or null) rather than letting the exception reach the caller.
 */
package com.bytedance.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Pattern;

public class NetworkHelper {
    public static ChangeQuickRedirect patchHolder;
    private static Pattern IP_PATTERN = Pattern.compile("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");

    static boolean isWifiOrMobile(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchHolder, true, 836, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, patchHolder, true, 836, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else {
            int networkType = getNetworkType(context);
            // 1 and 0 are ConnectivityManager's Wi-Fi and mobile types. The -1 (no usable network)
            // and -2 (lookup failed) results from getNetworkType both give false.
            return networkType == 1 || networkType == 0;
        }
    }

    // a host may only consist of ASCII letters, digits, '.' and '-'
    static boolean isValidHost(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, patchHolder, true, 834, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{host}, null, patchHolder, true, 834, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (host != null) {
            char[] charArray = host.toCharArray();
            // Only the length and the character set are checked. "my-host.local" passes, while ""
            // or any string containing '_' or a space fails, and so does a string longer than 255
            // characters. Label structure is not checked, so ".." also passes.
            if (charArray.length <= 0 || charArray.length > 255) {
                return false;
            }
            for (char ch : charArray) {
                if ((ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z') && (ch < '0' || ch > '9') && ch != '.' && ch != '-') {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    static int getNetworkType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchHolder, true, 837, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, patchHolder, true, 837, new Class[]{Context.class}, Integer.TYPE)).intValue();
        }
        // Returns the active network's type, -1 when there is no active network or it is not
        // available, and -2 when the lookup throws.
        int networkType = -2;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                return -1;
            }
            return activeNetworkInfo.getType();
        } catch (Throwable th) {
            return networkType;
        }
    }

    static boolean isValidIp(String ip) {
        if (!PatchProxy.isSupport(new Object[]{ip}, null, patchHolder, true, 835, new Class[]{String.class}, Boolean.TYPE)) {
            return (ip != null && ip.length() >= 7 && ip.length() <= 15 && !ip.equals("") && IP_PATTERN.matcher(ip).matches());
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{ip}, null, patchHolder, true, 835, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
    }

    static String getWifiBssid(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchHolder, true, 838, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, patchHolder, true, 838, new Class[]{Context.class}, String.class);
        }
        try {
            // Any throwable in the chain, such as a null service, is logged and returns null.
            return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getBSSID();
        } catch (Throwable th) {
            NetworkLog.log("failed to get BSSID: " + th);
            return null;
        }
    }
}
