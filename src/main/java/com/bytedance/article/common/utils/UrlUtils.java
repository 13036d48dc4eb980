package com.bytedance.article.common.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Checks on urls that come from the server or from a page.
 */
public class UrlUtils {
    /** An http(s) url with a host. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }
}
