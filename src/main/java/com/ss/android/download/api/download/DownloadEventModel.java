package com.ss.android.download.api.download;

/**
 * The download lib's name for com.ss.android.download.api.event.DownloadEventModel.
 */
public interface DownloadEventModel extends com.ss.android.download.api.event.DownloadEventModel {
    String getDownloadUrl();

    String getLinkUrl();
}
