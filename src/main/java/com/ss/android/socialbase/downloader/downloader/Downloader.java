package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.impl.DownloadFacade;

/**
 * Entry of the downloader: set it up once, then reach the task commands through {@link #getInstance()}.
 */
public class Downloader {
    private static volatile DownloadManager manager;

    public static synchronized void init(DownloadConfig config) {
        DownloadComponents.init(config);
        manager = null;
    }

    public static DownloadManager getInstance() {
        if (manager == null) {
            synchronized (Downloader.class) {
                if (manager == null) {
                    manager = new DownloadFacade();
                }
            }
        }
        return manager;
    }
}
