/*
 * Optional sizing hooks for chunk count, concurrency and segment count; every default returns 0.
 */
package com.ss.android.socialbase.downloader.downloader;


public interface DownloadLogger {
    default int getChunkCount(long id) { return 0; }

    default int getConcurrency(long id) { return 0; }

    default int getSegmentCount(long contentLength) { return 0; }
}
