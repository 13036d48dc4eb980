package com.ss.android.download.api.event;

import com.ss.android.download.api.model.DownloadUrlModel;

import org.json.JSONObject;

/**
 * The item a download event is about (an ad with its download url and package).
 */
public interface DownloadEventModel {
    long getId();

    String getDownloadUrl();

    /** The url the item opens (a deep link or web page); may be null. */
    String getLinkUrl();

    String getPackageName();

    String getAppName();

    /** The deep link and web page of the item. */
    DownloadUrlModel getUrlModel();

    String getLogExtra();

    JSONObject getExtraData();

    /** 0: the task downloader, 1: the legacy (system) downloader. */
    int getDownloaderType();

    /** The user declined the download. */
    void markCancelled();
}
