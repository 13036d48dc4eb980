/*
 * Adds the common parameters that the host config supplies to a url's query. Each key and value is
 * encoded with Uri.encode, and pairs are joined with '?' or '&' depending on whether the url
 * already has a query.
 */
package com.bytedance.polaris.util;

import android.net.Uri;

import com.bytedance.polaris.depend.Polaris;
import com.bytedance.polaris.depend.PolarisConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Appends the app's common query parameters (device, version, channel ...) that the host config
 * supplies to a url.
 */
public class CommonParams {
    public static void appendParams(StringBuilder url, boolean sync) {
        if (url == null) {
            return;
        }
        // A LinkedHashMap keeps the order in which the config put the parameters, so they appear
        // in the url in that order.
        Map<String, String> params = new LinkedHashMap<>();
        PolarisConfig config = Polaris.getConfig();
        if (config != null) {
            config.putCommonParams(params, sync);
        }
        // A '?' already in the url means the next parameter is joined with '&', so "a/b?x=1"
        // becomes "a/b?x=1&k=v".
        boolean hasQuery = url.indexOf("?") >= 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A pair with a null key or value is skipped and does not count as a query part.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            url.append(hasQuery ? '&' : '?').append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
            hasQuery = true;
        }
        // If the url had no query and no pair was added, a bare '?' is still appended, so "a/b"
        // becomes "a/b?".
        if (!hasQuery) {
            url.append('?');
        }
    }
}
