package com.ss.android.download.api.download.listener;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Hears what the user does to a download from outside the item (the delete confirmation).
 */
public interface DownloadControlListener {
    void onDownloadDeleted(DownloadInfo downloadInfo);
}
