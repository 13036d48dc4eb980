package com.bytedance.frameworks.core.thread;

/**
 * A task with a priority and the pool it belongs to; AsyncTask's executor orders its queues by it.
 */
public abstract class PriorityRunnable<V> implements Runnable {
    private final TTPriority.Priority priority;
    private final TTPriority.ThreadType threadType;

    public PriorityRunnable() {
        this(TTPriority.Priority.NORMAL, TTPriority.ThreadType.DEFAULT);
    }

    public PriorityRunnable(TTPriority.Priority priority) {
        this(priority, TTPriority.ThreadType.DEFAULT);
    }

    public PriorityRunnable(TTPriority.Priority priority, TTPriority.ThreadType threadType) {
        this.priority = priority == null ? TTPriority.Priority.NORMAL : priority;
        this.threadType = threadType == null ? TTPriority.ThreadType.DEFAULT : threadType;
    }

    public TTPriority.Priority getPriority() {
        return priority;
    }

    public TTPriority.ThreadType getThreadType() {
        return threadType;
    }
}
