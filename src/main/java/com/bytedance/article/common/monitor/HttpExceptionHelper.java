package com.bytedance.article.common.monitor;

import com.ss.android.common.applog.AppLog;

/**
 * The error code of a failed request, as the analytics log computes it (AppLog.getErrorCode).
 */
public class HttpExceptionHelper {
    private HttpExceptionHelper() {
    }

    public static int checkHttpRequestException(Throwable throwable, String[] detail) {
        return AppLog.getErrorCode(throwable, detail);
    }
}
