package com.bytedance.common.plugin.framework.update;

/**
 * Told how a plugin download goes (PluginDownloader to PluginUpdateHelper).
 */
public interface DownloadListener {
    void onDownloadProgress(String packageName, int byteSoFar, int totalBytes);

    void onDownloadInfo(String packageName, int contentLength, String eTag);

    void onDownloadStatus(String packageName, DownloadStatus status);
}
