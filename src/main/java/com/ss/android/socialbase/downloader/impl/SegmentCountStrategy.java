package com.ss.android.socialbase.downloader.impl;

import com.ss.android.socialbase.downloader.downloader.DownloadLogger;

public class SegmentCountStrategy implements DownloadLogger {

    /**
     * Maps content length to a segment count. Example: 30 MB (31457280 bytes) is between 10 MB and
     * 50 MB, so it gets 2 segments.
     */
    @Override
    public int getSegmentCount(long contentLength) {
        // one more segment at each of the 10 MB, 50 MB and 100 MB steps
        if (contentLength < 10485760L) {
            return 1;
        } else if (contentLength < 52428800L) {
            return 2;
        }
        else if (contentLength < 104857600L) {
            return 3;
        } else {
            return 4;
        }
    }

}
