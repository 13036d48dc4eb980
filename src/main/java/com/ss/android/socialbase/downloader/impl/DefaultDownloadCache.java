/*
 * Download task cache that keeps every task in an in-memory store and mirrors it into a SQL store.
 * Reads always come from memory. Updates and deletes reach SQL only for ids listed in
 * cachedTaskIds, which a background handler thread fills as it copies a task into SQL after
 * getTask schedules that copy. Calls that end a task, such as removeTaskById, first cancel or wait
 * out a pending copy through waitOrCache and then drop the id, so later writes skip SQL.
 * Construction starts the SQL load, and CacheLoadListener sets initialized when the load ends,
 * which lets reportActiveTasks run.
 */
package com.ss.android.socialbase.downloader.impl;

import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.db.SqlDownloadCache;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.downloader.DownloadCache;
import com.ss.android.socialbase.downloader.downloader.ProgressTracker;
import com.ss.android.socialbase.downloader.model.ChunkInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

/**
 * Implements Handler.Callback so that its own handleMessage runs the background copies on the
 * thread created by ensureHandler.
 */
public class DefaultDownloadCache implements Handler.Callback, DownloadCache {
    /**
     * Robust hot-patch hook. When a patch is installed and PatchProxy.isSupport returns true for a
     * method's id, that method hands its whole call to accessDispatch instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * In-memory store that answers every lookup in this class.
     */
    private final InMemoryDownloadCache taskListener;
    /**
     * SQL-backed store, loaded at construction and refreshed by syncTask copies from memory.
     */
    private final SqlDownloadCache cacheStore;
    /**
     * Id that the handler thread is copying right now, or 0 when no copy runs. waitOrCache polls
     * it.
     */
    private final AtomicInteger currentTaskId;
    /**
     * Ids that handleMessage has copied to SQL. The list is synchronized because the handler
     * thread adds to it while caller threads read from it and remove from it.
     */
    private final List<Integer> cachedTaskIds;
    /**
     * Created lazily by ensureHandler and null until the first call that needs it.
     */
    private Handler handler;
    /**
     * Caller parked in waitOrCache, read by handleMessage so it can unpark it. The field is
     * volatile so that the handler thread sees the write.
     */
    private volatile Thread waitingThread;
    /**
     * Set by CacheLoadListener once the SQL load ends. Until then reportActiveTasks returns at
     * once.
     */
    boolean initialized;

    /**
     * loadCache runs last, after both stores exist, because it hands the memory store's arrays to
     * the SQL store.
     */
    public DefaultDownloadCache() {
        this.currentTaskId = new AtomicInteger();
        this.initialized = false;
        this.taskListener = new InMemoryDownloadCache();
        this.cacheStore = new SqlDownloadCache();
        this.cachedTaskIds = Collections.synchronizedList(new ArrayList<Integer>());
        this.loadCache();
    }

    /**
     * True only for ids that a handler copy has added to cachedTaskIds. An empty list
     * short-circuits to false.
     */
    private boolean isTaskCached(int taskId) {
        return PatchProxy.isSupport(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, 20299, new Class[]{Integer.TYPE}, Boolean.TYPE)?((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, 20299, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue():this.cachedTaskIds != null && this.cachedTaskIds.size() > 0 && this.cachedTaskIds.contains(Integer.valueOf(taskId));
    }

    /**
     * Double-checked creation of the single HandlerThread and its Handler, locking on the class.
     * The thread is started before getLooper is called so that its looper exists.
     */
    private void ensureHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20272, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20272, new Class[0], Void.TYPE);
        } else if (this.handler == null) {
            synchronized (DefaultDownloadCache.class) {
                if (this.handler == null) {
                    HandlerThread handlerThread = new HandlerThread("DefaultDownloadCache");
                    handlerThread.start();
                    this.handler = new Handler(handlerThread.getLooper(), this);
                }
            }
        }

    }

    /**
     * Makes sure that no background copy of taskId is pending or running before the caller removes
     * the task. Pending copies are cancelled. A running copy is waited out and false is returned.
     * When no copy is running, the copy is done now on the caller thread and true is returned. For
     * example, with currentTaskId at 7, waitOrCache(7) parks and returns false, while
     * waitOrCache(8) syncs task 8 directly and returns true.
     */
    private boolean waitOrCache(int taskId) {
        if(PatchProxy.isSupport(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, 20300, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, 20300, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            boolean isCached = false;
            this.ensureHandler();
            if(this.handler != null) {
                // Drops only the queued copies of this id: removeMessages matches both what and
                // obj, so the wake message is left alone.
                this.handler.removeMessages(taskId, this);
            }

            // the handler thread is syncing this task right now: wait until it is done
            if(this.currentTaskId.get() == taskId) {
                // waitingThread holds one caller, so callers waiting here take turns.
                synchronized (this.currentTaskId) {
                    this.waitingThread = Thread.currentThread();
                    if(this.handler != null) {
                        // The single handler thread queues this wake behind the running copy,
                        // which gives the parked caller one more chance to recheck currentTaskId.
                        this.handler.sendEmptyMessage(100);
                    }

                    // park can return early, so the id is checked again after every wakeup.
                    while (this.currentTaskId.get() == taskId) {
                        LockSupport.park();
                    }
                    // The slot is cleared before the lock is released, so the next waiting caller
                    // can take it.
                    this.waitingThread = null;
                }
            } else {
                // Copies synchronously on the caller thread. This path does not add the id to
                // cachedTaskIds.
                this.cacheStore.syncTask(taskId, this.taskListener);
                isCached = true;
            }

            return isCached;
        }
    }

    /**
     * Returns the task from memory, removes its SQL row and schedules a copy back into SQL 5 ms
     * later on the handler thread. For example, getTask(7) queues a message with what 7 and obj
     * this. handleMessage then copies task 7 and adds 7 to cachedTaskIds. Each call queues its own
     * message.
     */
    @Override
    public DownloadInfo getTask(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 20273, new Class[]{Integer.TYPE}, DownloadInfo.class)) {
            return (DownloadInfo) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 20273, new Class[]{Integer.TYPE}, DownloadInfo.class);
        } else {
            DownloadInfo info = this.taskListener.getTask(id);
            // The removal runs whether or not the id is cached, and it is passed whatever memory
            // returned, even when that is null.
            this.cacheStore.removeTask(info);
            this.ensureHandler();
            if (this.handler != null) {
                this.handler.sendMessageDelayed(this.handler.obtainMessage(id, this), 5L);
            }

            return info;
        }
    }

    /**
     * Memory answers the lookup. The SQL row is removed only when the handler has copied the id.
     */
    @Override
    public DownloadInfo getTaskWithFlag(int taskId, int flag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId), new Integer(flag)}, this, changeQuickRedirect, false, 20284, new Class[]{Integer.TYPE, Integer.TYPE}, DownloadInfo.class)) {
            return (DownloadInfo) PatchProxy.accessDispatch(new Object[]{new Integer(taskId), new Integer(flag)}, this, changeQuickRedirect, false, 20284, new Class[]{Integer.TYPE, Integer.TYPE}, DownloadInfo.class);
        } else {
            DownloadInfo task = this.taskListener.getTaskWithFlag(taskId, flag);
            if (this.isTaskCached(taskId)) {
                this.cacheStore.removeTask(task);
            }

            return task;
        }
    }

    /**
     * Same pattern as getTaskWithFlag, with the total length passed to the memory store.
     */
    @Override
    public DownloadInfo getTaskWithLength(int taskId, long totalLength) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId), new Long(totalLength)}, this, changeQuickRedirect, false, 20292, new Class[]{Integer.TYPE, Long.TYPE}, DownloadInfo.class)) {
            return (DownloadInfo) PatchProxy.accessDispatch(new Object[]{new Integer(taskId), new Long(totalLength)}, this, changeQuickRedirect, false, 20292, new Class[]{Integer.TYPE, Long.TYPE}, DownloadInfo.class);
        } else {
            DownloadInfo task = this.taskListener.getTaskWithLength(taskId, totalLength);
            if (this.isTaskCached(taskId)) {
                this.cacheStore.removeTask(task);
            }

            return task;
        }
    }

    /**
     * Same pattern again, with length, eTag and md5 passed through to the memory lookup.
     */
    @Override
    public DownloadInfo getTaskWithMeta(int taskId, long totalLength, String eTag, String md5) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId), new Long(totalLength), eTag, md5}, this, changeQuickRedirect, false, 20291, new Class[]{Integer.TYPE, Long.TYPE, String.class, String.class}, DownloadInfo.class)) {
            return (DownloadInfo) PatchProxy.accessDispatch(new Object[]{new Integer(taskId), new Long(totalLength), eTag, md5}, this, changeQuickRedirect, false, 20291, new Class[]{Integer.TYPE, Long.TYPE, String.class, String.class}, DownloadInfo.class);
        } else {
            DownloadInfo task = this.taskListener.getTaskWithMeta(taskId, totalLength, eTag, md5);
            if (this.isTaskCached(taskId)) {
                this.cacheStore.removeTask(task);
            }

            return task;
        }
    }

    /**
     * Answered from memory only. SQL is not consulted.
     */
    @Override
    public List<DownloadInfo> getTasksByUrl(String url) {
        return PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 20279, new Class[]{String.class}, List.class) ? (List) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 20279, new Class[]{String.class}, List.class) : this.taskListener.getTasksByUrl(url);
    }

    /**
     * Called from the constructor. The SQL store fills the memory store's task and segment arrays,
     * and completion arrives through CacheLoadListener.
     */
    public void loadCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20274, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20274, new Class[0], Void.TYPE);
        } else {
            this.cacheStore.load(this.taskListener.getDownloadInfoArray(), this.taskListener.getSegmentArray(), new CacheLoadListener(this));
        }
    }

    /**
     * Progress always goes to memory and goes to SQL only for handler-copied ids, so an id that
     * was never copied keeps its progress in memory alone.
     */
    @Override
    public void updateProgress(int downloadId, int chunkIndex, long downloadedBytes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downloadId), new Integer(chunkIndex), new Long(downloadedBytes)}, this, changeQuickRedirect, false, 20283, new Class[]{Integer.TYPE, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(downloadId), new Integer(chunkIndex), new Long(downloadedBytes)}, this, changeQuickRedirect, false, 20283, new Class[]{Integer.TYPE, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            this.taskListener.updateProgress(downloadId, chunkIndex, downloadedBytes);
            if (this.isTaskCached(downloadId)) {
                this.cacheStore.updateProgress(downloadId, chunkIndex, downloadedBytes);
            }

        }
    }

    /**
     * Chunk info is written to both stores with no cachedTaskIds check.
     */
    @Override
    public void saveInfo(ChunkInfo chunk) {
        if (PatchProxy.isSupport(new Object[]{chunk}, this, changeQuickRedirect, false, 20282, new Class[]{ChunkInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chunk}, this, changeQuickRedirect, false, 20282, new Class[]{ChunkInfo.class}, Void.TYPE);
        } else {
            this.taskListener.saveInfo(chunk);
            this.cacheStore.saveInfo(chunk);
        }
    }

    /**
     * Removes the task from memory, then calls waitOrCache. If it had to wait for a running copy
     * (false), the SQL row is removed. If it copied directly (true), the row is left as written.
     */
    @Override
    public DownloadInfo removeTaskById(int taskId, long chunkBytes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId), new Long(chunkBytes)}, this, changeQuickRedirect, false, 20293, new Class[]{Integer.TYPE, Long.TYPE}, DownloadInfo.class)) {
            return (DownloadInfo) PatchProxy.accessDispatch(new Object[]{new Integer(taskId), new Long(chunkBytes)}, this, changeQuickRedirect, false, 20293, new Class[]{Integer.TYPE, Long.TYPE}, DownloadInfo.class);
        } else {
            DownloadInfo task = this.taskListener.removeTaskById(taskId, chunkBytes);
            if (!this.waitOrCache(taskId)) {
                this.cacheStore.removeTask(task);
            }

            // Dropping the id makes later update, progress and delete calls skip SQL.
            this.cachedTaskIds.remove(Integer.valueOf(taskId));
            return task;
        }
    }

    /**
     * Runs only after the SQL load has finished. It collects the memory tasks whose tag the
     * ProgressTracker tracks and hands them over in one trackTasks call. It returns quietly when
     * there is no tracker, no tags or no match. For example, with task 3 tagged a, task 5 tagged b
     * and tracked tags [b], only task 5 is passed.
     */
    public void reportActiveTasks() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20275, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20275, new Class[0], Void.TYPE);
        } else if (this.initialized) {
            SparseArray<DownloadInfo> cachedTasks = this.taskListener.getDownloadInfoArray();
            if (cachedTasks != null) {
                ProgressTracker listener = DownloadComponents.getListener();
                if (listener != null) {
                    List<String> activeTaskTags = listener.getTrackedTags();
                    if (activeTaskTags != null && !activeTaskTags.isEmpty()) {
                        List<DownloadInfo> activeTasks = new ArrayList<>();

                        for (int i = 0; i < cachedTasks.size(); i++) {
                            int taskId = cachedTasks.keyAt(i);
                            // Key 0 is skipped, so a task stored under id 0 is never reported.
                            if (taskId != 0) {
                                DownloadInfo taskInfo = cachedTasks.get(taskId);
                                if (taskInfo != null && activeTaskTags.contains(taskInfo.getTag())) {
                                    activeTasks.add(taskInfo);
                                }
                            }
                        }

                        if (!activeTasks.isEmpty()) {
                            listener.trackTasks(activeTasks);
                        }

                    }
                }
            }
        }
    }

    /**
     * A null argument returns false without touching either store. The SQL row is removed when the
     * memory removal fails or the id is handler-copied. A successful memory removal of an id that
     * was never copied leaves SQL alone. The return value is the memory store's result only.
     */
    @Override
    public boolean removeTask(DownloadInfo downloadInfo) {
        if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 20286, new Class[]{DownloadInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 20286, new Class[]{DownloadInfo.class}, Boolean.TYPE)).booleanValue();
        } else {
            if (downloadInfo != null) {
                boolean result = this.taskListener.removeTask(downloadInfo);
                if (!result || this.isTaskCached(downloadInfo.getId())) {
                    this.cacheStore.removeTask(downloadInfo);
                }

                return result;
            }
            return false;
        }
    }

    /**
     * Memory only.
     */
    @Override
    public DownloadInfo getTaskById(int key) {
        return PatchProxy.isSupport(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 20277, new Class[]{Integer.TYPE}, DownloadInfo.class) ? (DownloadInfo) PatchProxy.accessDispatch(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 20277, new Class[]{Integer.TYPE}, DownloadInfo.class) : this.taskListener.getTaskById(key);
    }

    /**
     * Same wait-then-remove pattern as removeTaskById, using the memory lookup getTaskWithId.
     */
    @Override
    public DownloadInfo getTaskWithId(int taskId, long writeChunkSemaphoreInitValue) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId), new Long(writeChunkSemaphoreInitValue)}, this, changeQuickRedirect, false, 20295, new Class[]{Integer.TYPE, Long.TYPE}, DownloadInfo.class)) {
            return (DownloadInfo) PatchProxy.accessDispatch(new Object[]{new Integer(taskId), new Long(writeChunkSemaphoreInitValue)}, this, changeQuickRedirect, false, 20295, new Class[]{Integer.TYPE, Long.TYPE}, DownloadInfo.class);
        } else {
            DownloadInfo downloadInfo = this.taskListener.getTaskWithId(taskId, writeChunkSemaphoreInitValue);
            if (!this.waitOrCache(taskId)) {
                this.cacheStore.removeTask(downloadInfo);
            }

            this.cachedTaskIds.remove(Integer.valueOf(taskId));
            return downloadInfo;
        }
    }

    @Override
    public void updateTask(DownloadInfo downloadInfo) {
        if (PatchProxy.isSupport(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 20290, new Class[]{DownloadInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 20290, new Class[]{DownloadInfo.class}, Void.TYPE);
        } else {
            this.taskListener.updateTask(downloadInfo);
            if (this.isTaskCached(downloadInfo.getId())) {
                this.cacheStore.updateTask(downloadInfo);
            }

        }
    }

    /**
     * Same wait-then-remove pattern as removeTaskById, using getCompletedTask on memory.
     */
    @Override
    public DownloadInfo getCompletedTask(int taskId, long chunkBytes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId), new Long(chunkBytes)}, this, changeQuickRedirect, false, 20296, new Class[]{Integer.TYPE, Long.TYPE}, DownloadInfo.class)) {
            return (DownloadInfo) PatchProxy.accessDispatch(new Object[]{new Integer(taskId), new Long(chunkBytes)}, this, changeQuickRedirect, false, 20296, new Class[]{Integer.TYPE, Long.TYPE}, DownloadInfo.class);
        } else {
            DownloadInfo downloadInfo = this.taskListener.getCompletedTask(taskId, chunkBytes);
            if (!this.waitOrCache(taskId)) {
                this.cacheStore.removeTask(downloadInfo);
            }

            this.cachedTaskIds.remove(Integer.valueOf(taskId));
            return downloadInfo;
        }
    }

    /**
     * Segments come from memory only.
     */
    @Override
    public List<ChunkInfo> getSegments(int taskId) {
        return PatchProxy.isSupport(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, 20280, new Class[]{Integer.TYPE}, List.class) ? (List) PatchProxy.accessDispatch(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, 20280, new Class[]{Integer.TYPE}, List.class) : this.taskListener.getSegments(taskId);
    }

    /**
     * Deletes the task from memory, and from SQL only for handler-copied ids. The id stays in
     * cachedTaskIds.
     */
    @Override
    public void deleteTask(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 20281, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 20281, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.taskListener.deleteTask(id);
            if (this.isTaskCached(id)) {
                this.cacheStore.deleteTask(id);
            }

        }
    }

    /**
     * The SQL store is queried, but the value returned is the memory store's answer alone.
     */
    @Override
    public boolean containsTask(int taskId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, 20288, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, 20288, new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else {
            this.cacheStore.containsTask(taskId);
            return this.taskListener.containsTask(taskId);
        }
    }

    @Override
    public DownloadInfo getTaskByPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20294, new Class[]{Integer.TYPE}, DownloadInfo.class)) {
            return (DownloadInfo) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20294, new Class[]{Integer.TYPE}, DownloadInfo.class);
        } else {
            DownloadInfo downloadInfo = this.taskListener.getTaskByPosition(position);
            if (this.isTaskCached(position)) {
                this.cacheStore.removeTask(downloadInfo);
            }

            return downloadInfo;
        }
    }

    /**
     * Memory lookup followed by conditional SQL removal, with keyId used as the cachedTaskIds key.
     */
    @Override
    public DownloadInfo getTaskByKey(int keyId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyId)}, this, changeQuickRedirect, false, 20298, new Class[]{Integer.TYPE}, DownloadInfo.class)) {
            return (DownloadInfo) PatchProxy.accessDispatch(new Object[]{new Integer(keyId)}, this, changeQuickRedirect, false, 20298, new Class[]{Integer.TYPE}, DownloadInfo.class);
        } else {
            DownloadInfo downloadInfo = this.taskListener.getTaskByKey(keyId);
            if (this.isTaskCached(keyId)) {
                this.cacheStore.removeTask(downloadInfo);
            }

            return downloadInfo;
        }
    }

    /**
     * Runs on the handler thread for two kinds of message. A copy has this cache as obj and the
     * task id as what. The wake message has no obj. While a copy syncs, its id sits in
     * currentTaskId, so waitOrCache callers for that id park instead of copying at the same time.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 20301, new Class[]{Message.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 20301, new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
        } else {
            // msg.what is the task id for sync messages, which carry this cache as obj; the wake
            // message carries no obj.
            int taskId = msg.what;

            // a message without this cache as obj only wakes the waiting thread
            try {
                if (msg.obj == this) {
                    // Published before the sync starts, so a concurrent waitOrCache call sees it
                    // and waits.
                    this.currentTaskId.set(taskId);
                    this.cacheStore.syncTask(taskId, this.taskListener);
                    // Added only after a successful sync. A failed sync skips this line, so the id
                    // stays uncached.
                    this.cachedTaskIds.add(Integer.valueOf(taskId));
                }
            } catch (SQLiteException e) {
                // Only SQLiteException is caught here. Any other exception still runs the finally
                // block and then leaves this method.
                e.printStackTrace();
            } finally {
                if (msg.obj == this) {
                    // Resetting to 0 is what ends the waiter's park loop in waitOrCache.
                    this.currentTaskId.set(0);
                }

                Thread waiter = this.waitingThread;
                if (waiter != null) {
                    // Any parked caller is always woken, on success or failure, so a waiter is not
                    // left parked forever. The waiter clears the slot itself.
                    LockSupport.unpark(waiter);
                }

            }

            // Returning false lets Handler go on to its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    }
}
