/*
 * Reports whether a download action succeeded or, with a message, failed.
 */
package com.ss.android.download.api.config;


public interface DownloadActionCallback {
    void onFailure(String message);

    void onSuccess();
}
