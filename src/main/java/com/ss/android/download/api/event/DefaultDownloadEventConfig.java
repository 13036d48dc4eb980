package com.ss.android.download.api.event;

/**
 * The event config used when a caller passes none.
 */
public class DefaultDownloadEventConfig implements DownloadEventConfig {
}
