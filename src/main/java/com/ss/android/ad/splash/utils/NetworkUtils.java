/*
 * Classifies the device's connectivity. getCurrentNetworkTypeName chains getNetworkType2, which
 * reads the active NetworkInfo and, for cellular links, the telephony network type, with
 * getNetworkTypeName, which turns the resulting NetworkType into a short label. isNetworkAvailable
 * and hasActiveNetwork are separate yes/no checks against the ConnectivityManager. Failures inside
 * these checks are caught and turned into fixed fallback values instead of being thrown.
 */
package com.ss.android.ad.splash.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkUtils {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Each constant carries an int code, read through getValue, that can differ from its ordinal:
     * WIFI is 4 while MOBILE_4G is 5.
     */
    public static enum NetworkType {
        NONE(0),
        MOBILE(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        WIFI(4),
        MOBILE_4G(5);

        public static ChangeQuickRedirect changeQuickRedirect;

        final int nativeInt;

        private NetworkType(int nativeInt) {
            this.nativeInt = nativeInt;
        }

        public int getValue() {
            return this.nativeInt;
        }
    }

    /**
     * Maps a type to "wifi", "2g", "3g", "4g" or "mobile"; NONE has no case and yields the empty
     * string, and a null type makes the switch throw, which the catch also turns into "".
     */
    public static String getNetworkTypeName(NetworkType type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, quickRedirect, true, 5880, new Class[]{NetworkType.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type}, null, quickRedirect, true, 5880, new Class[]{NetworkType.class}, String.class);
        }
        try {
            String netname = "";
            switch (type) {
                case WIFI: {
                    netname = "wifi";
                    break;
                }
                case MOBILE_2G: {
                    netname = "2g";
                    break;
                }
                case MOBILE_3G: {
                    netname = "3g";
                    break;
                }
                case MOBILE_4G: {
                    netname = "4g";
                    break;
                }
                case MOBILE: {
                    netname = "mobile";
                    break;
                }
            }
            return netname;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 5876, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 5876, new Class[]{Context.class}, Boolean.TYPE);
        }
        boolean result = true;
        try {
            boolean isOk = false;
            // A missing connectivity service returns false immediately.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            // The loop stops at the first network that is connected or still connecting, so one
            // such network among many is enough for true; a null array, or no network in either
            // state, leaves isOk false.
            NetworkInfo[] infoArray = manager.getAllNetworkInfo();
            if (infoArray != null) {
                for (NetworkInfo info : infoArray) {
                    if (info.getState() == NetworkInfo.State.CONNECTED || info.getState() == NetworkInfo.State.CONNECTING) {
                        isOk = true;
                        break;
                    } else {
                        isOk = false;
                    }
                }
            }
            result = isOk;
        } catch (Exception e) {
            // Any exception, such as one from a null context, reports no network.
            result = false;
        }
        return result;
    }

    /**
     * Looks only at the active network: no active network, an unavailable one, or any exception
     * during the lookup gives false.
     */
    public static boolean hasActiveNetwork(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 5877, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 5877, new Class[]{Context.class}, Boolean.TYPE);
        }
        boolean result = true;
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null) {
                return false;
            }
            result = info.isAvailable();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Returns NONE when there is no active network or it is not available, WIFI for Wi-Fi, and a
     * MOBILE variant for everything else.
     */
    public static NetworkType getNetworkType2(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 5878, new Class[]{Context.class}, NetworkType.class)) {
            return (NetworkType) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 5878, new Class[]{Context.class}, NetworkType.class);
        }
        NetworkType result = null;
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if ((info != null) && (info.isAvailable())) {
                int type = info.getType();
                // Any other connection type counts as plain MOBILE.
                if (ConnectivityManager.TYPE_WIFI == type){
                	result = NetworkType.WIFI;
                }else if (type == ConnectivityManager.TYPE_MOBILE){
                    // The listed telephony codes map to MOBILE_3G and LTE maps to MOBILE_4G. Any
                    // other code, including those that would be 2G, falls back to MOBILE, so
                    // MOBILE_2G is never returned here.
                    switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            // For example, an HSPA+ link (NETWORK_TYPE_HSPAP) ends up labelled
                            // "3g" by getNetworkTypeName.
                            result = NetworkType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            result = NetworkType.MOBILE_4G;
                            break;
                        default:
                            result = NetworkType.MOBILE;
                        }
                    }else{
                        result = NetworkType.MOBILE;
                    }
                }else{
                    // Reached when getActiveNetworkInfo returns null or a network that reports
                    // itself unavailable.
                    result = NetworkType.NONE;
                }
        }catch (Throwable th ){
                // Any failure, including a missing telephony service, is reported as MOBILE rather
                // than NONE, so callers cannot tell an error from a generic cellular link.
                result = NetworkType.MOBILE;
        }

        return result;
    }  

    public static String getCurrentNetworkTypeName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 5879, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 5879, new Class[]{Context.class}, String.class);
        } else {
            // On an LTE cellular link getNetworkType2 returns MOBILE_4G and the name is "4g"; with
            // no active network it returns NONE and the name is the empty string.
            NetworkType type = getNetworkType2(context);
            return getNetworkTypeName(type);
        }
    }

}
