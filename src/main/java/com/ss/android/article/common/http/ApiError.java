package com.ss.android.article.common.http;

/**
 * Thrown when a response body reports a positive error code; mErrorTips is the text callers toast.
 */
public class ApiError extends Exception {
    public final int mErrorCode;
    public final String mErrorTips;

    public ApiError(int errorCode, String errorTips) {
        super("api error " + errorCode + ": " + errorTips);
        this.mErrorCode = errorCode;
        this.mErrorTips = errorTips;
    }
}
