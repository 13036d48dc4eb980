/*
 * Receives download status events, each an id and a status, when reported or updated.
 */
package com.ss.android.download.api.config;

import com.ss.android.download.api.model.DownloadStatusEvent;

public interface DownloadStatusListener {
    void onStatusReported(DownloadStatusEvent downloadEventModel);

    void onStatusUpdated(DownloadStatusEvent downloadEventModel);
}
