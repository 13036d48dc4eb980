package com.ss.android.download.api.event;

/**
 * What the app passes with a download request; the download lib's config types extend it.
 */
public interface DownloadEventExtra {
    /** The label the download's events are logged with; null for the default. */
    default String getEventLabel() {
        return null;
    }
}
