/*
 * Holds download tasks until the download service reports that it has started, then hands them to
 * the FileFactory. When the service is marked alive, dispatchTask runs a task at once. Otherwise
 * it parks the task in pendingTasks, keyed by task id, and asks Android to start DownloadService.
 * onStartCommand marks the service alive and drains the queue, and onServiceDestroy clears the
 * flag so later tasks are queued again. The state shared across calls is the alive flag and the
 * pending map, and every write to the map is made while holding the map's lock.
 */
package com.ss.android.socialbase.downloader.impl;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.ExecutorFactory;
import com.ss.android.socialbase.downloader.downloader.FileFactory;
import com.ss.android.socialbase.downloader.logger.Log2;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.lang.ref.WeakReference;

public class DownloadServiceHandler implements ExecutorFactory {

    private static final String TAG = DownloadServiceHandler.class.getSimpleName();
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Tasks waiting for the service, keyed by id. Only the first task queued for an id is kept;
     * later tasks with the same id are ignored until a flush empties the map.
     */
    private final SparseArray<DownloadTask> pendingTasks;
    /**
     * Set to true by onStartCommand and to false by onServiceDestroy; dispatchTask reads it to
     * choose between running a task and queueing it.
     */
    private boolean serviceAlive;
    private WeakReference<DownloadService> serviceRef;

    public DownloadServiceHandler() {
        pendingTasks = new SparseArray();
    }

    private void flushPendingTasks() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 20343, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 20343, new Class[0], Void.TYPE);
            return;
        }
        synchronized (this.pendingTasks) {
            // The map is copied and emptied under the lock, so one flush takes each queued task at
            // most once. Every copied task is handed to tryDownload while the lock is still held.
            SparseArray<DownloadTask> pendingTasks = this.pendingTasks.clone();
            this.pendingTasks.clear();
            // The factory is fetched after the map is cleared, so when it is null the queue is
            // emptied and none of its tasks run.
            FileFactory fileFactory = DownloadComponents.getFileFactory();
            if (fileFactory != null) {
                for (int i = 0; i < pendingTasks.size(); i++) {
                    DownloadTask downloadTask = pendingTasks.get(pendingTasks.keyAt(i));
                    if (downloadTask != null) {
                        fileFactory.tryDownload(downloadTask);
                    }
                }
            }
        }
    }

    @Override
    public void onServiceDestroy() {
        serviceAlive = false;
    }

    public void startDownloadService(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 20338, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 20338, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        try {
            // Any exception from building the intent or starting the service, including one caused
            // by a null context, is printed and dropped. The task stays queued and serviceAlive
            // stays false.
            context.startService(new Intent(context, DownloadService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, quickRedirect, false, 20342, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, quickRedirect, false, 20342, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (Log2.isDebug()) {
            Log2.debug(TAG, "onStartCommand");
        }
        // The flag is set before flushing so that later dispatchTask calls go straight to the
        // factory instead of queueing.
        serviceAlive = true;
        flushPendingTasks();
    }

    @Override
    public void dispatchTask(DownloadTask downloadTask) {
        if (PatchProxy.isSupport(new Object[]{downloadTask}, this, quickRedirect, false, 20345, new Class[]{DownloadTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadTask}, this, quickRedirect, false, 20345, new Class[]{DownloadTask.class}, Void.TYPE);
        } else if (downloadTask != null) {
            if (!serviceAlive) {
                // Service not running yet: queue the task and start the service.
                if (Log2.isDebug()) {
                    Log2.debug(TAG, "tryDownload but service is not alive");
                }
                // The id is checked once without the lock and again inside it. Dispatching two
                // tasks with id 7 before the service starts therefore keeps only the first.
                if (pendingTasks.get(downloadTask.getId()) == null) {
                    synchronized (pendingTasks) {
                        if (pendingTasks.get(downloadTask.getId()) == null) {
                            pendingTasks.put(downloadTask.getId(), downloadTask);
                        }
                    }
                }
                // Called on every queued dispatch, even when the id was already pending; repeated
                // start requests are left to Android.
                startDownloadService(DownloadComponents.getAppContext());
                return;
            }
            // A queued copy with the same id is removed so that the flush below does not start it
            // again after it runs here.
            if (pendingTasks.get(downloadTask.getId()) != null) {
                synchronized (pendingTasks) {
                    if (pendingTasks.get(downloadTask.getId()) != null) {
                        pendingTasks.remove(downloadTask.getId());
                    }
                }
            }
            FileFactory fileFactory = DownloadComponents.getFileFactory();
            if (fileFactory != null) {
                fileFactory.tryDownload(downloadTask);
            }
            // Each direct dispatch also drains anything that was queued before the service came
            // up.
            flushPendingTasks();
        }
    }

    @Override
    public void setService(WeakReference<DownloadService> serviceRef) {
        this.serviceRef = serviceRef;
    }
}
