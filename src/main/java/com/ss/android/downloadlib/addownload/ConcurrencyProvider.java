/*
 * Supplies the downloader's DownloadLogger with a concurrency of 1 for every download id, keeping
 * the DownloadHelper it was created with.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.socialbase.downloader.downloader.DownloadLogger;

public class ConcurrencyProvider implements DownloadLogger {
    final DownloadHelper adController;

    ConcurrencyProvider(DownloadHelper adController) {
        this.adController = adController;
    }

    @Override
    public int getConcurrency(long id) {
        return 1;
    }
}
