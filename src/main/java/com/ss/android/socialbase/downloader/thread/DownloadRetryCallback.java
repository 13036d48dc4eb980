/*
 * Contract through which a download thread reports errors and progress and asks whether a failed
 * attempt may be retried; DownloadThread consults isRetryable, checkRetry and onError.
 */
package com.ss.android.socialbase.downloader.thread;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.RetryCheckStatus;

public interface DownloadRetryCallback {
    RetryCheckStatus checkRetry(BaseException baseException, long downloadedBytes);

    void onProgress(DownloadThread downloadThread, long current, long total);

    boolean allowRetry(long bytes);

    boolean isRetryable(BaseException baseException);

    void onError(BaseException baseException);
}
