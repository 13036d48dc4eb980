package com.ss.android.downloadlib.core.download;

/**
 * Holds the callback the legacy downloader tells about finished and failed downloads.
 */
public class DownloadCallbackProvider {
    private static volatile DownloadCallback callback;

    public static DownloadCallback getCallback() {
        return callback;
    }

    public static void setCallback(DownloadCallback downloadCallback) {
        callback = downloadCallback;
    }

    /**
     * The downloader error code of a provider status: an HTTP error (4xx/5xx outside the provider's
     * own 488-499 codes) is 1002, the downloader's "http response error"; the others keep their status.
     */
    public static int toErrorCode(int status) {
        if ((status >= 400 && status < 488) || (status >= 500 && status < 600)) {
            return 1002;
        }
        return status;
    }
}
