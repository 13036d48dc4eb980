/*
 * Answers every getChunkCount query with 1 whatever the download id; the DownloadCallbackHolder
 * given to the package-private constructor is only kept in a field.
 */
package com.ss.android.downloadlib;

import com.ss.android.socialbase.downloader.downloader.DownloadLogger;

public class ChunkCountListener implements DownloadLogger {

    final AdWebViewDownloadManagerImpl.DownloadCallbackHolder downloadCallbackHolder;

    ChunkCountListener(AdWebViewDownloadManagerImpl.DownloadCallbackHolder downloadCallbackHolder) {
        this.downloadCallbackHolder = downloadCallbackHolder;
    }

    // 始终只使用一个分片
    @Override
    public int getChunkCount(long id) {
        return 1;
    }

}
