package com.ss.android.socialbase.downloader.exception;

/**
 * A failure that retrying cannot mend (e.g. an empty response).
 */
public class DownloadRetryNeedlessException extends BaseException {
    public DownloadRetryNeedlessException(int errorCode, String message) {
        super(errorCode, message);
    }
}
