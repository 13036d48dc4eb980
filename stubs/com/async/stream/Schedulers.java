/*
 * Replaces com.async.stream.Schedulers (an Rx-like stream library that no registry serves).
 * io() is a shared pool of daemon threads for blocking work such as disk or database look-ups.
 */
package com.async.stream;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class Schedulers {
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();
    private static final ExecutorService IO = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "async-stream-io-" + THREAD_COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private Schedulers() {
    }

    public static Executor io() {
        return IO;
    }
}
