package com.ss.android.socialbase.downloader.exception;

/**
 * What a retry check decided: retry the request, or return with the failure.
 */
public enum RetryCheckStatus {
    CONTINUE, RETURN
}
