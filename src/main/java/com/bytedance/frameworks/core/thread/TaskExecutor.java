package com.bytedance.frameworks.core.thread;

/**
 * The name some callers use for TaskDispatcher's pool.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(QueuedTask task) {
        TaskDispatcher.getInstance().submit(task);
    }
}
