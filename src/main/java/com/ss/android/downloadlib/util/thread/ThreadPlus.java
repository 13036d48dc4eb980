/*
 * Wraps a runnable so it runs on one cached pool shared by all instances, with named threads.
 * start wraps this in CountingRunnable, which uses the shared counter, and never starts a thread
 * of its own.
 */
package com.ss.android.downloadlib.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Work run on the download lib's shared pool; {@link #threadCount} counts the ones running.
 */
public class ThreadPlus implements Runnable {
    static final AtomicInteger threadCount = new AtomicInteger();
    static final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("ThreadPlus", true));

    private final Runnable runnable;

    public ThreadPlus(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // A null runnable makes run a no-op.
        if (runnable != null) {
            runnable.run();
        }
    }

    public void start() {
        executor.execute(new CountingRunnable(this));
    }
}
