package com.ss.android.article.base.feature.detail2.ad.card;

import com.ss.android.download.api.model.DownloadInfo;

/**
 * Receives a download's DownloadInfo together with an int status value.
 */
public interface DownloadCallback {
    void onDownloadStatus(DownloadInfo downloadInfo, int i);
}
