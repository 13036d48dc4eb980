package com.ss.android.common.applog;

import java.util.Map;

/**
 * AppLog's common query parameters put into a map (requests made by the JS bridge and the
 * network hooks).
 */
public class CommonParamsUtil {
    /** full adds the device and OS fields to the basic ones. */
    public static void putCommonParams(Map<String, String> params, boolean full) {
        AppLog.putCommonParams(params, full);
    }

    /** The network layer asks for the parameters it reports with a request (all of them when reportToServer). */
    public static void reportCommonParams(Map<String, String> headers, boolean reportToServer) {
        AppLog.putCommonParams(headers, reportToServer);
    }
}
