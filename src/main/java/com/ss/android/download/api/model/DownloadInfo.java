/*
 * Snapshot with public, mutable fields; id is -1 until set, and the other numbers start at 0.
 */
package com.ss.android.download.api.model;

/**
 * State of one download as the download manager reports it: id, status and byte counts.
 */
public class DownloadInfo {
    public long id = -1L;
    public int status;
    public long totalBytes;
    public long currentBytes;
    public long downloadedBytes;
    public String url;
    public String fileName;
    public String packageName;

    public DownloadInfo() {
    }

    /**
     * Argument order is current bytes, then total bytes, the reverse of the field order below.
     */
    public DownloadInfo(long id, int status, long currentBytes, long totalBytes) {
        this.id = id;
        this.status = status;
        // downloadedBytes mirrors currentBytes only at construction; a later write to one leaves
        // the other unchanged.
        this.currentBytes = this.downloadedBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
