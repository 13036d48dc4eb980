package com.ss.android.saveu.plugin;

/** No retry is left for a download. */
public class DownloadRetryException extends Exception {
    public DownloadRetryException() {
        super("no retry left");
    }
}
