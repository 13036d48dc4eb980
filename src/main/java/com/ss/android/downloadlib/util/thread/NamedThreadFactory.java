package com.ss.android.downloadlib.util.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads "<prefix>-<n>" with n counting from 1 per factory, e.g. "dl-1", "dl-2".
 */
public class NamedThreadFactory implements ThreadFactory {

    public static ChangeQuickRedirect patchRedirect;
    private String namePrefix;
    private AtomicInteger counter = new AtomicInteger();
    private boolean daemon;

    public NamedThreadFactory(String namePrefix, boolean daemon) {
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        if (PatchProxy.isSupport(new Object[]{r}, this, patchRedirect, false, 16620, new Class[]{Runnable.class}, Thread.class)) {
            return (Thread) PatchProxy.accessDispatch(new Object[]{r}, this, patchRedirect, false, 16620, new Class[]{Runnable.class}, Thread.class);
        } else {
            int id = counter.incrementAndGet();
            String name = namePrefix + "-" + id;
            Thread t = new Thread(r, name);
            // A new thread inherits daemon status and priority from its creator; this resets both
            // when non-daemon threads are wanted. When daemon is true the thread is marked daemon
            // and its priority is left as inherited.
            if (!daemon) {
                if (t.isDaemon()) {
                    t.setDaemon(false);
                }
                if (t.getPriority() != Thread.NORM_PRIORITY) {
                    t.setPriority(Thread.NORM_PRIORITY);
                }
            } else {
                t.setDaemon(true);
            }
            return t;
        }
    }

}
