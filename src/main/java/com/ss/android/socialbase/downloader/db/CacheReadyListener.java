/*
 * Called once SqlDownloadCache.load has finished reading, including after a failed read.
 */
package com.ss.android.socialbase.downloader.db;


public interface CacheReadyListener {
    void onCacheReady();
}
