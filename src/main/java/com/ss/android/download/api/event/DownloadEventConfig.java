package com.ss.android.download.api.event;

/**
 * What the app passes with a download request; the download lib's config types extend it.
 */
public interface DownloadEventConfig {
    /** 0: the download waits for wifi (a reservation); 1: it starts on any network. */
    default int getDownloadMode() {
        return 1;
    }

    /** The event tag of the item's clicks (e.g. embeded_ad); null for the default. */
    default String getTag() {
        return null;
    }

    /** Whether the started download is kept for retention tracking. */
    default boolean shouldRecord() {
        return false;
    }
}
