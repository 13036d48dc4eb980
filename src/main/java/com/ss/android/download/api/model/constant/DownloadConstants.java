package com.ss.android.download.api.model.constant;

import android.net.Uri;

/**
 * Download status values (those of android.app.DownloadManager's provider: 1xx pending/running,
 * 2xx success, 4xx/5xx errors) and the downloads content uri.
 */
public class DownloadConstants {
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    public static boolean isStatusSuccess(int status) {
        return status >= 200 && status < 300;
    }

    public static boolean isStatusError(int status) {
        return status >= 400 && status < 600;
    }
}
