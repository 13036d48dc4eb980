package com.ss.android.socialbase.downloader.exception;

/**
 * The download may only run on wifi and the device is not on wifi.
 */
public class DownloadOnlyWifiException extends BaseException {
    public DownloadOnlyWifiException() {
        super(1013, "download only allowed on wifi");
    }
}
