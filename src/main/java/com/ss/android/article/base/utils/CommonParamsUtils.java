package com.ss.android.article.base.utils;

import android.net.Uri;

import com.ss.android.common.applog.AppLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Appends the app's common request parameters to a query string that is still being built (no
 * leading '?'), skipping keys it already has.
 */
public class CommonParamsUtils {
    private CommonParamsUtils() {
    }

    /**
     * @param query the query string under construction, e.g. "article_limit_enable=1&user_id=5"
     * @param page  the page the query is built for ("profile"); it only names the caller
     */
    public static void appendCommonParams(StringBuilder query, String page) {
        if (query == null) {
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        AppLog.putCommonParams(params, false);
        String current = "&" + query;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null || current.contains("&" + entry.getKey() + "=")) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
        }
    }
}
