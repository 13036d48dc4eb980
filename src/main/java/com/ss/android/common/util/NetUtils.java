package com.ss.android.common.util;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

/**
 * Maps a failed request to the app's error code.
 */
public class NetUtils {
    public static int checkApiException(Context context, Throwable error) {
        return AppLog.getErrorCode(error, null);
    }
}
