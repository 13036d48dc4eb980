/*
 * Receives the lifecycle of one download from DownloadTask.runDownload: onStart before the
 * transfer, then onSuccess with the final file or onError with code -1.
 */
package com.ss.android.saveu.plugin;

import java.io.File;

public interface DownloadListener2 {
    void onError(int code, String message);

    void onStart();

    void onSuccess(File file);
}
