package com.bytedance.frameworks.core.thread;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs submitted background tasks on a small pool, higher priority first.
 */
public class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    private TaskDispatcher() {
        pool.allowCoreThreadTimeOut(true);
    }

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void submit(QueuedTask task) {
        if (task != null) {
            pool.execute(task);
        }
    }
}
