/*
 * Runs one request for a url with a map of values, answering through HttpCallback.
 */
package com.ss.android.download.api.config;

import java.util.Map;

public interface NetworkClient {
    void execute(String str, String url, Map<String, Object> map, HttpCallback callback);
}
