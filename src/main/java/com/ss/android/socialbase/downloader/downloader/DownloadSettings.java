package com.ss.android.socialbase.downloader.downloader;


public interface DownloadSettings {
    int getTaskHash(String url, String savePath);

    /** The id of the task for this url and save path (its hash). */
    default int getLevel(String url, String savePath) {
        return getTaskHash(url, savePath);
    }
}
