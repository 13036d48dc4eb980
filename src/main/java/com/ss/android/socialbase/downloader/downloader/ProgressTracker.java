package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * Follows the tasks of some tags: the cache hands it the stored tasks of those tags once it has
 * loaded them (e.g. to resume them).
 */
public interface ProgressTracker {
    List<String> getTrackedTags();

    void trackTasks(List<DownloadInfo> tasks);
}
