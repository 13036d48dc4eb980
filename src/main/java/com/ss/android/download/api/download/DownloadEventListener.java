package com.ss.android.download.api.download;

/**
 * The download lib's name for com.ss.android.download.api.event.DownloadEventListener.
 */
public interface DownloadEventListener extends com.ss.android.download.api.event.DownloadEventListener {
}
