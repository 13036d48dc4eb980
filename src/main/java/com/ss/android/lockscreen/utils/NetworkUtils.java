/*
 * Classifies the current connection. getNetworkType3 consults an optional NetworkTypeProvider
 * first, then ConnectivityManager and, for mobile links, the TelephonyManager radio type, mapping
 * the result to NetworkType. getNetworkTypeName chains that into typeToString for a short
 * lowercase label, and isNetworkConnected gives a plain connected check. Exceptions inside the
 * system-service lookups are swallowed and replaced by fixed fallback values.
 */
package com.ss.android.lockscreen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    static String TAG = "NetworkUtils";
    /**
     * When null, detection relies on the system services alone.
     */
    private static NetworkTypeProvider typeProvider;

    public static interface NetworkTypeProvider {
        /**
         * Lets a caller supply its own classification, which getNetworkType3 consults before the
         * system services.
         */
        NetworkType getNetworkType4();
    }

    /**
     * Compression type
     */
    public enum CompressType {
        NONE(0), GZIP(1), DEFLATER(2);
        public static ChangeQuickRedirect changeQuickRedirect;

        final int nativeInt;

        CompressType(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }

    /**
     * 网络类型
     */
    public enum NetworkType {
        /**
         * 无网络
         */
        NONE(0),
        /**
         * 移动网络
         */
        MOBILE(1),
        /**
         * 2G
         */
        MOBILE_2G(2),
        /**
         * 3G
         */
        MOBILE_3G(3),
        /**
         * WIFI
         */
        WIFI(4),
        /**
         * 4G
         */
        MOBILE_4G(5);
        public static ChangeQuickRedirect changeQuickRedirect;

        final int nativeInt;

        NetworkType(int nativeInt) {
            this.nativeInt = nativeInt;
        }

        /**
         * Returns the numeric code, which differs from the ordinal: WIFI is 4 and MOBILE_4G is 5.
         */
        public int getValue() {
            return nativeInt;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17710, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17710, new Class[]{Context.class}, Boolean.TYPE);
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Returns false when there is no active network or it is not connected. Any exception,
            // such as a null context, also ends in false.
            return null != mNetworkInfo && mNetworkInfo.isConnected();
        } catch (Exception e) {
        }
        return false;
    }

    public static NetworkType getNetworkType3(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17713, new Class[]{Context.class}, NetworkType.class)) {
            return (NetworkType) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17713, new Class[]{Context.class}, NetworkType.class);
        }
        if (typeProvider != null) {
            // Any provider answer other than NONE wins. NONE falls through to the system check, so
            // a provider cannot force an offline result.
            if (typeProvider.getNetworkType4() != NetworkType.NONE) {
                return typeProvider.getNetworkType4();
            }
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // 如果无网络连接activeInfo为null
            if ((networkInfo != null) && networkInfo.isAvailable()) {
                // This branch is reached on isAvailable rather than isConnected, so a type is
                // reported for an available network even before it connects.
                int type = networkInfo.getType();
                if (ConnectivityManager.TYPE_WIFI == type) {
                    return NetworkType.WIFI;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // UMTS, the HSPA family, EVDO and eHRPD map to MOBILE_3G, and LTE maps to
                    // MOBILE_4G. EDGE, CDMA, GPRS and every other radio type become generic
                    // MOBILE, so MOBILE_2G is never produced by this method's own checks.
                    switch (tm.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            return NetworkType.MOBILE_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return NetworkType.MOBILE_4G;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            return NetworkType.MOBILE;
                    }
                    return NetworkType.MOBILE;
                } else {
                    // Active network types other than Wi-Fi and mobile, such as Ethernet, are
                    // reported as MOBILE.
                    return NetworkType.MOBILE;
                }
            } else {
                return NetworkType.NONE;
            }
        } catch (Throwable t) {
        }
        // Any exception, including a null TelephonyManager, reports MOBILE rather than NONE.
        return NetworkType.MOBILE;
    }

    public static String getNetworkTypeName(Context context) {
        // For example, on Wi-Fi this returns "wifi". With no usable network, getNetworkType3 gives
        // NONE, which typeToString maps to an empty string.
        return (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 17714, new Class[]{Context.class}, String.class)) ? (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 17714, new Class[]{Context.class}, String.class) : typeToString(getNetworkType3(context));
    }

    public static String typeToString(NetworkType type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, changeQuickRedirect, true, 17715, new Class[]{NetworkType.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type}, null, changeQuickRedirect, true, 17715, new Class[]{NetworkType.class}, String.class);
        }
        // A null type also yields the empty string. Switching on null throws NullPointerException,
        // which the catch absorbs.
        String netType = "";
        try {
// return mobile/wifi/2g/3g/4g, or an empty string otherwise
            switch (type) {
                case MOBILE:
                    netType = "mobile";
                    break;
                case WIFI:
                    netType = "wifi";
                    break;
                case MOBILE_2G:
                    netType = "2g";
                    break;
                case MOBILE_3G:
                    netType = "3g";
                    break;
                case MOBILE_4G:
                    netType = "4g";
                    break;
            }
        } catch (Exception e) {
        }
        return netType;
    }
}
