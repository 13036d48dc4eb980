package com.bytedance.article.common.network;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

/**
 * Maps a failed request to the app's error code (see AppLog.getErrorCode).
 */
public class ErrorCode {
    public static int getErrorCode(Context context, Throwable error) {
        return AppLog.getErrorCode(error, null);
    }
}
