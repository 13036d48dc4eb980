package com.ss.android.download.api.download;

/**
 * The download lib's name for com.ss.android.download.api.event.DownloadEventConfig.
 */
public interface DownloadEventConfig extends com.ss.android.download.api.event.DownloadEventConfig {
}
