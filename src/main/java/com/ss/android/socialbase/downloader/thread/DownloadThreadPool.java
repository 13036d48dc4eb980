/*
 * Keeps a registry of DownloadRunnable tasks keyed by id and submits them for execution,
 * preferring the executor supplied by DownloadComponents and otherwise falling back to its own
 * fixed-size ThreadPoolExecutor. The registry is a SparseArray guarded by this object's lock.
 * Entries whose runnable is no longer active are pruned before listing ids, before pause and
 * cancel, and after every 500 submissions. pause and cancel stop a registered runnable, take it
 * out of whichever executor queue may still hold it, and remove its entry.
 */
package com.ss.android.socialbase.downloader.thread;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadThreadPool {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Static, so each constructor call replaces the fallback executor used by every instance.
     */
    private static ThreadPoolExecutor executor;
    private SparseArray<DownloadRunnable> runnables;
    /**
     * Counts enqueue calls since the last periodic prune.
     */
    private int submitCount;

    public DownloadThreadPool(int poolSize) {
        this.submitCount = 0;
        this.runnables = new SparseArray<>();
        // Core and maximum size are both poolSize, so the pool never grows past it; up to 128
        // tasks wait in the queue, and a task beyond that is rejected by ThreadPoolExecutor's
        // default policy.
        executor = new ThreadPoolExecutor(poolSize, poolSize, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(128), new NamedThreadFactory("DownloadThreadPool-fixed", true));
        // Lets even core threads exit after 60 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    private synchronized void removeFinished() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 20548, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 20548, new Class[0], Void.TYPE);
            return;
        }
        // Builds a new array of only the active runnables and swaps it in, rather than deleting
        // entries while iterating by index.
        SparseArray<DownloadRunnable> array = new SparseArray<>();
        int len = this.runnables.size();
        for (int i = 0; i < len; i++) {
            int key = this.runnables.keyAt(i);
            DownloadRunnable downloadRunnable = this.runnables.get(key);
            if (downloadRunnable.isActive()) {
                array.put(key, downloadRunnable);
            }
        }
        this.runnables = array;
    }

    private void removeFromExecutor(DownloadRunnable r) {
        // When PatchProxy reports a redirect for this method, the call goes through accessDispatch
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{r}, this, quickRedirect, false, 20552, new Class[]{DownloadRunnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{r}, this, quickRedirect, false, 20552, new Class[]{DownloadRunnable.class}, Void.TYPE);
            return;
        }
        // ThreadPoolExecutor.remove only takes a task out of the queue before it starts; a running
        // task is unaffected, an external executor that is not a ThreadPoolExecutor is left alone,
        // and any exception is swallowed.
        try {
            ExecutorService executorService = DownloadComponents.getDownloadExecutor();
            if (executorService != null) {
                if (executorService instanceof ThreadPoolExecutor) {
                    ((ThreadPoolExecutor) executorService).remove(r);
                }
            } else {
                executor.remove(r);
            }
        } catch (Exception e) {
        }
    }

    public synchronized List<Integer> getRunningIds() {
        List<Integer> list;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 20553, new Class[0], List.class)) {
            list = (List) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 20553, new Class[0], List.class);
        } else {
            // Pruning first means only runnables that were active at this point are listed.
            removeFinished();
            list = new ArrayList<>();
            for (int i = 0; i < this.runnables.size(); i++) {
                DownloadRunnable runnable = this.runnables.get(this.runnables.keyAt(i));
                if (runnable != null) {
                    list.add(Integer.valueOf(runnable.getId()));
                }
            }
        }
        return list;
    }

    public void enqueue(DownloadRunnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, quickRedirect, false, 20547, new Class[]{DownloadRunnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, quickRedirect, false, 20547, new Class[]{DownloadRunnable.class}, Void.TYPE);
            return;
        }
        runnable.reset();
        synchronized (this) {
            // put replaces any earlier runnable with the same id, so a re-enqueued id tracks only
            // its newest runnable.
            this.runnables.put(runnable.getId(), runnable);
        }
        try {
            ExecutorService executorService = DownloadComponents.getDownloadExecutor();
            if (executorService != null) {
                executorService.execute(runnable);
            } else {
                executor.execute(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        // Calls 1 to 500 raise submitCount to 500; call 501 prunes inactive entries and resets it
        // to 0, so a prune happens once per 501 submissions.
        if (this.submitCount >= 500) {
            removeFinished();
            this.submitCount = 0;
            return;
        }
        this.submitCount++;
    }

    /**
     * Reads the map under the lock, so it sees a consistent copy.
     */
    public synchronized boolean isRunning(int id) {
        boolean running = false;
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, quickRedirect, false, 20549, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, quickRedirect, false, 20549, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // An unknown id and an entry whose runnable is no longer active both yield false.
        if (this.runnables != null && this.runnables.size() > 0) {
            DownloadRunnable runnable = this.runnables.get(id);
            if (runnable != null && runnable.isActive()) {
                running = true;
            }
        }
        return running;
    }

    public void pause(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, quickRedirect, false, 20550, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, quickRedirect, false, 20550, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Inactive entries are pruned first; the lookup, stop and removal then happen together
        // under the lock.
        removeFinished();
        synchronized (this) {
            DownloadRunnable downloadRunnable = this.runnables.get(id);
            // Calls cancel() on the runnable, removes it from an executor queue in case it has not
            // started, and drops the id even when no entry existed.
            if (downloadRunnable != null) {
                downloadRunnable.cancel();
                removeFromExecutor(downloadRunnable);
            }
            this.runnables.remove(id);
        }
    }

    public void cancel(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, quickRedirect, false, 20551, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, quickRedirect, false, 20551, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        removeFinished();
        synchronized (this) {
            DownloadRunnable downloadRunnable = this.runnables.get(id);
            // Calls pause() on the runnable, removes it from an executor queue in case it has not
            // started, and drops the id even when no entry existed.
            if (downloadRunnable != null) {
                downloadRunnable.pause();
                removeFromExecutor(downloadRunnable);
            }
            this.runnables.remove(id);
        }
    }
}
