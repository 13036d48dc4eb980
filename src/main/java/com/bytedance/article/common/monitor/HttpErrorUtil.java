package com.bytedance.article.common.monitor;

import com.ss.android.common.applog.AppLog;

/**
 * The status code of a failed request, as the analytics log computes it (AppLog.getErrorCode).
 */
public class HttpErrorUtil {
    private HttpErrorUtil() {
    }

    public static int getStatusCode(Throwable throwable, String[] detail) {
        return AppLog.getErrorCode(throwable, detail);
    }
}
