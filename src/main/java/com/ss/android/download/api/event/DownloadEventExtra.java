package com.ss.android.download.api.event;

/**
 * What the app passes with a download request; the download lib's config types extend it.
 */
public interface DownloadEventExtra {
    /** The label the download's events are logged with; null for the default. */
    default String getEventLabel() {
        return null;
    }

    /** How the item's app link is handled (the ad's auto_open). */
    default int getLinkMode() {
        return 0;
    }

    /** The ad's download_mode. */
    default int getDownloadMode() {
        return 0;
    }

    default boolean isSupportMultipleDownload() {
        return false;
    }
}
