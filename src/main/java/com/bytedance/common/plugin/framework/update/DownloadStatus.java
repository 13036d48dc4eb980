package com.bytedance.common.plugin.framework.update;

/**
 * The download state of a plugin's apk; the values are those of DownloadManager's STATUS_*.
 */
public enum DownloadStatus {
    STATUS_PENDING(1),
    STATUS_RUNNING(2),
    STATUS_PAUSED(4),
    STATUS_SUCCESSFUL(8),
    STATUS_FAILED(16);

    private final int typeValue;

    DownloadStatus(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
