package com.ss.android.saveu.plugin;

/** Decides whether a timed-out download is tried once more; throws when no try is left. */
public interface RetryHandler {
    void retry() throws DownloadRetryException;
}
