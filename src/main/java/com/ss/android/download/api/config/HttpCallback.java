/*
 * Receives the outcome of an HTTP request: the response text or the error.
 */
package com.ss.android.download.api.config;

public interface HttpCallback {
    void onResponse(String response);

    void onError(Throwable throwable);
}
