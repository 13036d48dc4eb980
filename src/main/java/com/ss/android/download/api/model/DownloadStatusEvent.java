package com.ss.android.download.api.model;

/**
 * A download status change reported to the status listener.
 */
public class DownloadStatusEvent {
    public final long id;
    public final int status;

    public DownloadStatusEvent(long id, int status) {
        this.id = id;
        this.status = status;
    }
}
