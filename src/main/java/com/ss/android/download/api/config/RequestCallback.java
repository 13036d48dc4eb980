/*
 * Receives a request's outcome: the response text, or the throwable it failed with.
 */
package com.ss.android.download.api.config;

public interface RequestCallback {
    void onResponse(String response);

    void onError(Throwable throwable);
}
