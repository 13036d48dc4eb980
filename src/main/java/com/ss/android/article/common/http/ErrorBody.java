package com.ss.android.article.common.http;

/**
 * A response body that carries the server's error code (positive on failure) and the tip to show.
 */
public interface ErrorBody {
    int getErrorCode();

    String getErrorTips();
}
