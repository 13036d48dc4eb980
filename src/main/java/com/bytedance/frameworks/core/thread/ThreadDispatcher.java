package com.bytedance.frameworks.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The two threads that AsyncTask's queues run on: one for API requests, one for everything else.
 */
public class ThreadDispatcher {
    private static final ThreadDispatcher INSTANCE = new ThreadDispatcher();
    private final ExecutorService apiThread = Executors.newSingleThreadExecutor();
    private final ExecutorService defaultThread = Executors.newSingleThreadExecutor();

    private ThreadDispatcher() {
    }

    public static ThreadDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatchApiTask(QueuedTask task) {
        apiThread.execute(task);
    }

    public void dispatchDefaultTask(QueuedTask task) {
        defaultThread.execute(task);
    }
}
