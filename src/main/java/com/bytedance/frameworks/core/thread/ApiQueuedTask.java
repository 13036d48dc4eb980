package com.bytedance.frameworks.core.thread;

/**
 * Runs one task of AsyncTask's api queue, then lets the executor dispatch the next one.
 */
class ApiQueuedTask extends QueuedTask {
    private final AsyncTask.PriorityExecutor executor;
    private final Runnable runnable;

    ApiQueuedTask(AsyncTask.PriorityExecutor executor, TTPriority.Priority priority, Runnable runnable) {
        super(priority);
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            if (runnable != null) {
                runnable.run();
            }
        } finally {
            executor.scheduleNext(TTPriority.ThreadType.API);
        }
    }
}
