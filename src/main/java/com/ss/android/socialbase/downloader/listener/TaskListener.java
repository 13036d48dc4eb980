package com.ss.android.socialbase.downloader.listener;

import com.ss.android.socialbase.downloader.model.TaskInfo;

/**
 * Hears the state of one task each time it changes (on the downloader's thread).
 */
public interface TaskListener {
    void onTaskChanged(TaskInfo info);
}
