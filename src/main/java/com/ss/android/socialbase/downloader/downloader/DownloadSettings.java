package com.ss.android.socialbase.downloader.downloader;


public interface DownloadSettings {
    int getTaskHash(String url, String savePath);
}
