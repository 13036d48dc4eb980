package com.ss.android.download.api.event;

/**
 * The item a download event is about (an ad with its download url and package).
 */
public interface DownloadEventModel {
}
