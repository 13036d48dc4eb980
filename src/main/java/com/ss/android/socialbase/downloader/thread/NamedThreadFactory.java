/*
 * Creates threads named after a pool, with a per-factory counter appended, and applies a daemon
 * setting chosen at construction. DownloadThreadPool in this package uses it for its fallback
 * executor with daemon set to true.
 */
package com.ss.android.socialbase.downloader.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Shared by all newThread calls; atomic so concurrent creation never hands two threads the
     * same index.
     */
    private final AtomicInteger threadCount;
    private final String namePrefix;
    private final boolean daemon;

    public NamedThreadFactory(String poolName, boolean iSDaemon) {
        this.threadCount = new AtomicInteger();
        this.namePrefix = poolName;
        this.daemon = iSDaemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        if (PatchProxy.isSupport(new Object[]{r}, this, quickRedirect, false, 20516, new Class[]{Runnable.class}, Thread.class)) {
            return (Thread) PatchProxy.accessDispatch(new Object[]{r}, this, quickRedirect, false, 20516, new Class[]{Runnable.class}, Thread.class);
        }
        // The counter starts at 0, so the first thread for prefix DownloadThreadPool-fixed is
        // named DownloadThreadPool-fixed-1, the next -2.
        int index = this.threadCount.incrementAndGet();
        String name = this.namePrefix + "-" + index;
        Thread thread = new Thread(r, name);
        // With daemon true the thread is marked daemon and keeps the priority it inherits from
        // its creator. With false, it is forced to non-daemon and NORM_PRIORITY.
        if (!this.daemon) {
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
        } else {
            thread.setDaemon(true);
        }
        return thread;
    }
}
