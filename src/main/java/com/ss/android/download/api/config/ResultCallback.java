/*
 * Reports whether an operation succeeded, with a message when it failed.
 */
package com.ss.android.download.api.config;


public interface ResultCallback {
    void onFailure(String message);

    void onSuccess();
}
