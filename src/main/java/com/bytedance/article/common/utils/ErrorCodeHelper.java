package com.bytedance.article.common.utils;

import android.content.Context;

import com.bytedance.article.common.pushlog.CommonUtils;

/**
 * The feed's name for {@link CommonUtils#getErrorCode(Context, Throwable)}.
 */
public class ErrorCodeHelper {
    public static int getErrorCode(Context context, Throwable error) {
        return CommonUtils.getErrorCode(context, error);
    }
}
