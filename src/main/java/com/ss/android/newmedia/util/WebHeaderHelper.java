package com.ss.android.newmedia.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * Headers of an article page that the web view loads: where the reader came from and the
 * article's url as referer.
 */
public class WebHeaderHelper {
    public static void putHeaders(Map<String, String> headers, String enterFrom, String articleUrl) {
        if (headers == null) {
            return;
        }
        if (!TextUtils.isEmpty(enterFrom)) {
            headers.put("X-Enter-From", enterFrom);
        }
        if (!TextUtils.isEmpty(articleUrl)) {
            headers.put("Referer", articleUrl);
        }
    }
}
