/*
 * Keeps one TaskListener per task id in a process-wide singleton and turns DownloadInfo state into
 * TaskInfo snapshots for them; FileFactory and DownloadCache call dispatch on each change. The
 * query methods read the cache and the file factory through DownloadComponents.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.downloader.listener.TaskListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.TaskInfo;

import java.io.File;

/**
 * The listeners of the tasks, one per task id, and what the controllers ask about a task.
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private final SparseArray<TaskListener> listeners = new SparseArray<>();

    /**
     * Sets the app context only while none is set, so a later call's context never replaces the
     * first.
     */
    public static TaskManager getInstance(Context context) {
        if (context != null && DownloadComponents.getAppContext() == null) {
            DownloadComponents.setAppContext(context);
        }
        return INSTANCE;
    }

    /**
     * Putting under an id replaces any earlier listener for it; a null listener is ignored.
     */
    public synchronized TaskManager addListener(int id, TaskListener listener) {
        if (listener != null) {
            listeners.put(id, listener);
        }
        return this;
    }

    public synchronized void removeListener(int id) {
        listeners.remove(id);
    }

    /** The task runs, or waits paused to go on. */
    public boolean isDownloading(int id) {
        FileFactory factory = DownloadComponents.getFileFactory();
        DownloadInfo info = DownloadComponents.getDownloadCache().getTaskById(id);
        // && binds tighter than ||: true if the factory reports the task running, or if the cached
        // task has status -2 (paused).
        return factory != null && factory.isTaskRunning(id) || info != null && info.getStatus() == -2;
    }

    /** A finished task whose file is gone. */
    public boolean isBroken(TaskInfo info) {
        // Only tasks with status -3 (finished) are checked; a task the cache no longer holds has
        // no path and so counts as broken.
        if (info == null || info.getStatus() != -3) {
            return false;
        }
        DownloadInfo downloadInfo = DownloadComponents.getDownloadCache().getTaskById(info.getId());
        String path = downloadInfo != null ? downloadInfo.getFilePath() : null;
        return path == null || !new File(path).exists();
    }

    /** Tells the task's listener and the app downloader's status listener about the new state. */
    static void dispatch(DownloadInfo info) {
        TaskListener listener;
        // The listener is fetched under the lock but called outside it, so a slow listener does
        // not hold up addListener or removeListener.
        synchronized (INSTANCE) {
            listener = INSTANCE.listeners.get(info.getId());
        }
        if (listener != null) {
            listener.onTaskChanged(toTaskInfo(info));
        }
        AppDownloader.getInstance().notifyStatus(info);
    }

    public static TaskInfo toTaskInfo(DownloadInfo info) {
        // Copies id, status and byte counts at call time, so later changes to the DownloadInfo do
        // not show in the returned TaskInfo.
        TaskInfo taskInfo = new TaskInfo.Builder(info.getUrl()).tag(info.getTag()).build();
        taskInfo.id = info.getId();
        taskInfo.status = info.getStatus();
        taskInfo.totalBytes = info.getTotalBytes();
        taskInfo.currentBytes = info.getCurBytes();
        return taskInfo;
    }
}
