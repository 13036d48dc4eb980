package com.ss.android.newmedia.util;

import com.ss.android.common.applog.AppLog;

/**
 * Which request error codes (AppLog.getErrorCode) are worth reporting: failures of the server or
 * the connection, not a missing network or success.
 */
public class ErrorCodeUtils {
    public static boolean isReportableError(int errorCode) {
        return errorCode != 0 && errorCode != AppLog.ERROR_UNKNOWN_HOST;
    }
}
