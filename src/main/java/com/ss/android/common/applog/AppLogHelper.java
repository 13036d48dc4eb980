package com.ss.android.common.applog;

import java.util.Map;

/**
 * AppLog's common parameters for the Polaris pages.
 */
public class AppLogHelper {
    /** sync: the caller waits for the parameters; they are known at once here, so both give all of them. */
    public static void putCommonParams(Map<String, String> params, boolean sync) {
        AppLog.putCommonParams(params, true);
    }
}
