/*
 * Drives task commands over an abstract runner: subclasses start, pause, cancel and report running
 * tasks, and this class stores tasks in the download cache and moves their status through
 * runnableCallback. Commands look tasks up in the cache by id, so resume, restart, clear and the
 * status updates skip any task the cache does not hold.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.request.DownloadRequest;
import com.ss.android.socialbase.downloader.thread.DownloadRunnable;
import com.ss.android.socialbase.downloader.utils.SpeedChecker;

import java.util.List;

/**
 * Runs the tasks: the subclass starts, pauses and cancels the runnables; this class keeps the task
 * states in the download cache and tells the {@link TaskManager} listeners about each change.
 */
public abstract class FileFactory {
    /**
     * The one path for status changes: set the status, store the task if a cache is installed,
     * then dispatch; listeners are notified even when there is no cache.
     */
    protected final DownloadRunnable.Callback runnableCallback = new DownloadRunnable.Callback() {
        @Override
        public void onStatusChanged(DownloadInfo info, int status) {
            info.setStatus(status);
            DownloadCache cache = DownloadComponents.getDownloadCache();
            if (cache != null) {
                cache.updateTask(info);
            }
            TaskManager.dispatch(info);
        }
    };

    public abstract List<Integer> getRunningTaskIds();

    public abstract void startDownload(int taskId, DownloadTask downloadTask);

    public abstract boolean isTaskRunning(int taskId);

    public abstract void cancelTask(int taskId);

    public abstract void pauseTask(int taskId);

    public boolean isRunning(int taskId) {
        return isTaskRunning(taskId);
    }

    /** Stores the task and starts it unless it is running already. */
    public void tryDownload(DownloadTask downloadTask) {
        if (downloadTask == null || downloadTask.getDownloadInfo() == null) {
            return;
        }
        DownloadInfo info = downloadTask.getDownloadInfo();
        // A running task is left alone, so a second enqueue or resume neither starts it twice nor
        // resets its status.
        if (isTaskRunning(info.getId())) {
            return;
        }
        DownloadCache cache = DownloadComponents.getDownloadCache();
        if (cache != null) {
            cache.updateTask(info);
            // getTask also has the cache write the task to disk shortly after.
            cache.getTask(info.getId());
        }
        // Status 1 (waiting) is stored and dispatched before the runner starts, so listeners hear
        // of the task before any status the runnable reports.
        runnableCallback.onStatusChanged(info, 1);
        startDownload(info.getId(), downloadTask);
    }

    public void enqueue(int downloadId, DownloadRequest request) {
        if (request != null) {
            tryDownload(request.toTask());
        }
    }

    public void pause(int downloadId) {
        pauseTask(downloadId);
        setStatus(downloadId, -2);
    }

    public void pauseAll() {
        for (Integer id : getRunningTaskIds()) {
            pause(id);
        }
    }

    public void cancel(int downloadId) {
        cancelTask(downloadId);
        setStatus(downloadId, -4);
    }

    /**
     * Reuses the stored info with its byte count unchanged; a task that is still running is not
     * started again.
     */
    public void resume(int downloadId) {
        DownloadInfo info = getInfo(downloadId);
        if (info != null) {
            tryDownload(new DownloadTask(info));
        }
    }

    /** Starts the task again from its first byte. */
    public void restart(int downloadId) {
        DownloadInfo info = getInfo(downloadId);
        if (info != null) {
            // Cancelling first ends the current run so the running check in tryDownload can pass;
            // zeroing the bytes then makes the restart begin at byte 0.
            cancelTask(downloadId);
            info.setCurBytes(0L);
            tryDownload(new DownloadTask(info));
        }
    }

    /** Stops the task and forgets it; its file stays. */
    public void remove(int downloadId) {
        // Uses cancelTask, not cancel, so no -4 status is stored or dispatched before the task is
        // deleted from the cache.
        cancelTask(downloadId);
        DownloadCache cache = DownloadComponents.getDownloadCache();
        if (cache != null) {
            cache.deleteTask(downloadId);
        }
    }

    /** Stops the task, forgets it and deletes its file. */
    public void clear(int downloadId) {
        // The info is read before remove deletes it from the cache; read afterwards it would be
        // null and no files would be deleted.
        DownloadInfo info = getInfo(downloadId);
        remove(downloadId);
        if (info != null) {
            SpeedChecker.deleteDownloadFiles(info.getSavePath(), info.getName(), info.getTempPath());
        }
    }

    public void removeTasks(List<String> urls) {
        DownloadCache cache = DownloadComponents.getDownloadCache();
        if (urls == null || cache == null) {
            return;
        }
        for (String url : urls) {
            List<DownloadInfo> infos = cache.getTasksByUrl(url);
            if (infos != null) {
                for (DownloadInfo info : infos) {
                    remove(info.getId());
                }
            }
        }
    }

    private DownloadInfo getInfo(int downloadId) {
        DownloadCache cache = DownloadComponents.getDownloadCache();
        return cache != null ? cache.getTaskById(downloadId) : null;
    }

    private void setStatus(int downloadId, int status) {
        DownloadInfo info = getInfo(downloadId);
        if (info != null) {
            runnableCallback.onStatusChanged(info, status);
        }
    }
}
