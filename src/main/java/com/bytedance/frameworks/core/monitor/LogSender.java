/*
 * Runs a background loop that moves monitor logs from an in-memory queue into MonitorDatabase and
 * then uploads stored batches through LogUploader. On each pass it takes at most one LogEntry from
 * the shared queue under the queue's lock, asks the uploader to process pending logs, and flushes
 * a batch when the row count or the elapsed time passes a threshold. Registered listeners are then
 * ticked. When the queue was empty the thread waits up to 15 seconds on waitLock, and wakeUp can
 * end that wait early. The loop exits once the shared running flag reads true.
 */
package com.bytedance.frameworks.core.monitor;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class LogSender extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance; CopyOnWriteArrayList lets run iterate while other
     * threads add listeners.
     */
    private static List<Listener> listeners = new CopyOnWriteArrayList<>();
    private JSONObject header;
    /**
     * Monitor used only for the idle wait in run and the notify in wakeUp.
     */
    private final Object waitLock = new Object();
    /**
     * Starts at 0, so the first flushBatch sees a very large elapsed time and its time condition
     * passes at once.
     */
    private long lastFlushMillis = 0;
    private int intervalSeconds = 120;
    /**
     * Volatile because setEnabled can be called from another thread; when false, queued entries
     * are dropped and stored batches are deleted without being uploaded.
     */
    private volatile boolean enabled = true;
    /**
     * Stored row count that, once exceeded, forces a flush whatever the elapsed time.
     */
    private int maxCount = 100;
    private Context context;
    /**
     * This class only touches the list inside synchronized(queue), so other code that uses it must
     * lock the same object.
     */
    private LinkedList<LogEntry> queue;
    private MonitorClient uploader;
    /**
     * Supplied by the caller; isStopped returns its value directly.
     */
    private final AtomicBoolean running;

    public interface Listener {
        void onTick();
    }

    public LogSender(Context context, LinkedList<LogEntry> queue, MonitorClient uploader, AtomicBoolean running) {
        this.context = context;
        this.queue = queue;
        this.uploader = uploader;
        this.running = running;
    }

    /**
     * Listeners that are already present by equals are not added again.
     */
    public static void addListener(Listener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, 2385, new Class[]{Listener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, 2385, new Class[]{Listener.class}, Void.TYPE);
        } else if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns true whenever an entry was taken, even when it is discarded because sending is
     * disabled or the insert threw, so run skips its idle wait and keeps draining; returns false
     * only for an empty queue, a null entry or a null uploader.
     */
    private boolean sendOne() {
        LogEntry logEntry;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2384, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2384, new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this.queue) {
            if (this.queue.isEmpty()) {
                return false;
            }
            logEntry = this.queue.poll();
        }
        if (logEntry == null || this.uploader == null) {
            return false;
        }
        try {
            if (!this.enabled) {
                return true;
            }
            this.uploader.getDatabase().insertLog(logEntry.type, logEntry.value);
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Flushes when stored rows exceed maxCount or whole elapsed seconds exceed intervalSeconds;
     * with defaults, 101 rows flush, and 120999 ms since the last flush gives 120, which is not
     * above 120, so nothing is sent yet.
     */
    private void flushBatch() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2388, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2388, new Class[0], Void.TYPE);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        MonitorDatabase database = this.uploader.getDatabase();
        // countLogs returns -1 when the database is unusable, so then only the time condition can
        // trigger.
        if (database.countLogs(null) > ((long) this.maxCount) || (currentTimeMillis - this.lastFlushMillis) / 1000 > ((long) this.intervalSeconds)) {
            JSONObject logs = new JSONObject();
            // Reads at most 100 rows whatever maxCount is; a negative maxId means nothing was
            // read, and lastFlushMillis then stays put so the next pass tries again.
            long maxId = database.loadLogs(logs, 100);
            if (maxId >= 0) {
                // The timestamp advances before the upload, so after a failed upload the rows wait
                // for the next interval unless the count condition fires.
                this.lastFlushMillis = currentTimeMillis;
                if (logs != null && logs.length() > 0) {
                    try {
                        if (this.header != null) {
                            logs.put("header", this.header);
                        }
                        if (!this.enabled) {
                            database.deleteLogs(maxId, true);
                        } else if (LogUploader.upload(logs.toString())) {
                            database.deleteLogs(maxId, true);
                        }
                    } catch (Exception e) {
                        Log.e("logSenderThred", "json resolve failed:" + Log.getStackTraceString(e));
                    }
                }
            }
        }
    }

    private boolean isStopped() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2391, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2391, new Class[0], Boolean.TYPE)).booleanValue() : this.running.get();
    }

    /**
     * notify wakes run only if it is already waiting; a notify sent at any other moment is lost,
     * but the wait is capped at 15 seconds anyway.
     */
    void wakeUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2389, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2389, new Class[0], Void.TYPE);
            return;
        }
        synchronized (this.waitLock) {
            this.waitLock.notify();
        }
    }

    /**
     * Non-positive values are ignored, so the 120-second default stays.
     */
    public void setIntervalSeconds(int intervalSeconds) {
        if (intervalSeconds > 0) {
            this.intervalSeconds = intervalSeconds;
        }
    }

    /**
     * A null or empty header is ignored, so once a header is set it cannot be cleared through this
     * method.
     */
    public void setHeader(JSONObject header) {
        if (PatchProxy.isSupport(new Object[]{header}, this, changeQuickRedirect, false, 2390, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{header}, this, changeQuickRedirect, false, 2390, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (header != null && header.length() > 0) {
            this.header = header;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMaxCount(int maxCount) {
        if (maxCount > 0) {
            this.maxCount = maxCount;
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2387, new Class[0], Void.TYPE)) {
            while (!isStopped()) {
                boolean sendOne = sendOne();
                // Called on every pass, even when nothing was taken from the queue.
                this.uploader.processPendingLogs();
                // Checked again so a stop that arrives during sendOne skips flushing and
                // listeners.
                if (!isStopped()) {
                    flushBatch();
                    if (!(listeners == null || listeners.isEmpty())) {
                        for (Listener listener : listeners) {
                            listener.onTick();
                        }
                    }
                    // The thread idles only when the queue was empty; with a backlog it takes one
                    // entry per pass without sleeping.
                    if (!sendOne) {
                        synchronized (this.waitLock) {
                            try {
                                this.waitLock.wait(15000);
                            } catch (InterruptedException e) {
                                // The interrupt is logged and the loop goes on; wait clears the
                                // thread's interrupted status when it throws.
                                Log.e("logSenderThred", "Thread wait failed :" + e.toString());
                            }
                        }
                    }
                } else {
                    return;
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2387, new Class[0], Void.TYPE);
    }
}
