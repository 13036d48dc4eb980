package com.bytedance.frameworks.baselib.network.http.util;

import android.net.Uri;
import android.util.Pair;

import java.util.Map;

/**
 * Splits urls for the retrofit services.
 */
public class UrlUtils {
    /**
     * Splits url into (scheme://host[:port], path) and moves its query parameters into params in
     * their order; null when the url has no scheme or host.
     */
    public static Pair<String, String> parseUrl(String url, Map<String, String> params) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return null;
        }
        String base = scheme + "://" + host + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        String path = uri.getEncodedPath();
        if (params != null) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return new Pair<String, String>(base, path == null || path.isEmpty() ? "/" : path);
    }
}
