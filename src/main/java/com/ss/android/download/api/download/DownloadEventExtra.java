package com.ss.android.download.api.download;

/**
 * The download lib's name for com.ss.android.download.api.event.DownloadEventExtra.
 */
public interface DownloadEventExtra extends com.ss.android.download.api.event.DownloadEventExtra {
}
