/*
 * Orders tasks for a priority queue: a higher Priority.getValue() comes first, and ties go by
 * creation order from a counter shared by all tasks.
 */
package com.bytedance.frameworks.core.thread;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A task waiting in a priority queue: higher priority first, then first come first served.
 */
public abstract class QueuedTask implements Runnable, Comparable<QueuedTask> {
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private final TTPriority.Priority priority;
    /**
     * Taken at construction, so among equal priorities the task built first runs first, whatever
     * order the tasks were queued in.
     */
    private final long sequence = SEQUENCE.getAndIncrement();

    public QueuedTask() {
        this(TTPriority.Priority.NORMAL);
    }

    public QueuedTask(TTPriority.Priority priority) {
        // A null priority falls back to NORMAL.
        this.priority = priority == null ? TTPriority.Priority.NORMAL : priority;
    }

    public TTPriority.Priority getPriority() {
        return priority;
    }

    @Override
    public int compareTo(QueuedTask other) {
        if (priority != other.priority) {
            // The subtraction reverses the natural order: a task of value 3 against one of value 1
            // yields -2, which puts the 3 first.
            return other.priority.getValue() - priority.getValue();
        }
        // Compared rather than subtracted, because a difference of two longs need not fit in an
        // int.
        return sequence < other.sequence ? -1 : (sequence == other.sequence ? 0 : 1);
    }
}
