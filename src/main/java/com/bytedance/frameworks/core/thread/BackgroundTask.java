package com.bytedance.frameworks.core.thread;

/**
 * A task for TaskDispatcher's background pool.
 */
public abstract class BackgroundTask extends QueuedTask {
    public BackgroundTask() {
        super(TTPriority.Priority.NORMAL);
    }

    public BackgroundTask(TTPriority.Priority priority) {
        super(priority);
    }
}
