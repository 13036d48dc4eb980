package com.ss.android.downloadlib;

import android.text.TextUtils;

/**
 * Tells the links that open an app market (market:// and the like) from ordinary ones.
 */
public class DownloadUrlChecker {
    private static final DownloadUrlChecker INSTANCE = new DownloadUrlChecker();

    public static DownloadUrlChecker getInstance() {
        return INSTANCE;
    }

    public boolean isSpecialUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("market://");
    }
}
