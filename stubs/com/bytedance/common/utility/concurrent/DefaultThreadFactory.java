// Replaces com.bytedance.common.utility.concurrent.DefaultThreadFactory of the maker's utility
// library (not served by any registry): threads named "<name>-<n>", optionally daemon threads.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultThreadFactory implements ThreadFactory {
    private final String name;
    private final boolean daemon;
    private final AtomicInteger count = new AtomicInteger();

    public DefaultThreadFactory(String name) {
        this(name, false);
    }

    public DefaultThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable task) {
        Thread thread = new Thread(task, name + "-" + count.incrementAndGet());
        thread.setDaemon(daemon);
        return thread;
    }
}
