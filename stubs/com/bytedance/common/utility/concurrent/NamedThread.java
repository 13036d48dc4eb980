// Replaces com.bytedance.common.utility.concurrent.NamedThread of the maker's utility library (not
// served by any registry): a named Thread (a background one runs at low priority), and
// submitRunnable, which runs a task on a shared pool of named threads.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NamedThread extends Thread {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new DefaultThreadFactory("NamedThread-pool", true));

    public NamedThread() {
        this("NamedThread");
    }

    public NamedThread(String name) {
        super(name == null ? "NamedThread" : name);
    }

    public NamedThread(boolean background) {
        this(null, "NamedThread", background);
    }

    public NamedThread(Runnable task, String name) {
        this(task, name, false);
    }

    public NamedThread(Runnable task, String name, boolean background) {
        super(task, name == null ? "NamedThread" : name);
        if (background) {
            setPriority(Thread.MIN_PRIORITY);
        }
    }

    public static void submitRunnable(Runnable task) {
        if (task != null) {
            POOL.execute(task);
        }
    }
}
