/*
 * Downloads one task's remaining bytes as a single chunk. run() saves the chunk to the download
 * cache, wraps it in a DownloadThread with this object as its retry callback, and calls the
 * thread's run(). The thread reports back through checkRetry, onProgress and onError, which set
 * retries, finished and failure. run() then reads those fields and the pause and cancel flags to
 * choose the final status.
 */
package com.ss.android.socialbase.downloader.thread;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadOnlyWifiException;
import com.ss.android.socialbase.downloader.exception.DownloadRetryNeedlessException;
import com.ss.android.socialbase.downloader.exception.RetryCheckStatus;
import com.ss.android.socialbase.downloader.model.ChunkInfo;
import com.ss.android.socialbase.downloader.model.DownloadConfig;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

/**
 * Downloads one task: one chunk from the bytes already on disk to the end, on a
 * {@link DownloadThread}, retrying a failed connection up to three times.
 */
public class DownloadRunnable implements Runnable, DownloadRetryCallback {
    /**
     * Calls one to three of checkRetry return CONTINUE; the fourth returns RETURN and keeps the
     * exception.
     */
    private static final int MAX_RETRIES = 3;

    /** Hears each status change of the task (see {@code DownloadInfo.getStatus()}). */
    public interface Callback {
        void onStatusChanged(DownloadInfo info, int status);
    }

    private final DownloadTask task;
    private final Callback callback;
    private volatile boolean active;
    private volatile boolean paused;
    private volatile boolean cancelled;
    /**
     * Non-null only while run() is using it. pause() and cancel() copy it to a local first,
     * because run() may set it to null at any moment.
     */
    private volatile DownloadThread thread;
    private int retries;
    private boolean finished;
    private BaseException failure;

    public DownloadRunnable(DownloadTask task, Callback callback) {
        this.task = task;
        this.callback = callback;
    }

    public int getId() {
        return task.getId();
    }

    public boolean isActive() {
        return active;
    }

    /** Makes it ready to be run (again). */
    public void reset() {
        active = true;
        paused = false;
        cancelled = false;
        retries = 0;
        finished = false;
        failure = null;
    }

    public void pause() {
        paused = true;
        DownloadThread current = thread;
        if (current != null) {
            current.pause();
        }
    }

    public void cancel() {
        cancelled = true;
        DownloadThread current = thread;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public void run() {
        DownloadInfo info = task.getDownloadInfo();
        try {
            // A pause or cancel that arrived before run() started ends it at once, and no status
            // is sent.
            if (info == null || paused || cancelled) {
                return;
            }
            notifyStatus(info, 4);
            // The chunk starts at the bytes already held and ends at the last byte, so 1000 total
            // bytes give an end of 999. An unknown total (0 or less) gives -1.
            ChunkInfo chunk = new ChunkInfo(info.getId(), 0, info.getCurBytes(),
                    info.getTotalBytes() > 0 ? info.getTotalBytes() - 1 : -1);
            DownloadComponents.getDownloadCache().saveInfo(chunk);
            thread = new DownloadThread(chunk, new DownloadConfig(info, null), this);
            // Checked again after the thread is stored. A pause or cancel that came before the
            // assignment is caught here; one that comes after it reaches the thread through the
            // field.
            if (paused || cancelled) {
                return;
            }
            thread.run();
            if (cancelled || paused) {
                // FileFactory stores the state it asked for: the pool's pause(int) cancels the runnable and cancel(int) pauses it
            } else if (finished) {
                // With no known total, the bytes received become the total.
                if (info.getTotalBytes() <= 0) {
                    info.setTotalBytes(info.getCurBytes());
                }
                info.setDownloadTime(System.currentTimeMillis());
                notifyStatus(info, -3);
            } else {
                notifyStatus(info, -1);
            }
        } finally {
            // Runs on every exit path, including the early returns. This turns isActive() false,
            // and later pause or cancel calls no longer reach a spent thread.
            thread = null;
            active = false;
        }
    }

    private void notifyStatus(DownloadInfo info, int status) {
        if (callback != null) {
            callback.onStatusChanged(info, status);
        } else {
            info.setStatus(status);
        }
    }

    public BaseException getFailure() {
        return failure;
    }

    @Override
    public RetryCheckStatus checkRetry(BaseException baseException, long downloadedBytes) {
        if (paused || cancelled || ++retries > MAX_RETRIES) {
            failure = baseException;
            return RetryCheckStatus.RETURN;
        }
        return RetryCheckStatus.CONTINUE;
    }

    @Override
    public void onProgress(DownloadThread downloadThread, long current, long total) {
        finished = true;
    }

    @Override
    public boolean allowRetry(long bytes) {
        return false;
    }

    @Override
    public boolean isRetryable(BaseException baseException) {
        // Failures of these two types are never retried; any other exception type may be.
        return !(baseException instanceof DownloadRetryNeedlessException)
                && !(baseException instanceof DownloadOnlyWifiException);
    }

    @Override
    public void onError(BaseException baseException) {
        failure = baseException;
    }
}
