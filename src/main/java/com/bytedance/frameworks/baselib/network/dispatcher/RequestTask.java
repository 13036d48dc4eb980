package com.bytedance.frameworks.baselib.network.dispatcher;

import android.text.TextUtils;

/**
 * Base of the background requests: named, prioritized, started through {@link RequestDispatcher}.
 */
public abstract class RequestTask implements IRequest {
    private final String name;
    private final Priority priority;
    private int sequence;
    private volatile boolean canceled;

    public RequestTask() {
        this(null, Priority.NORMAL);
    }

    public RequestTask(String name, Priority priority) {
        this.name = name;
        this.priority = priority != null ? priority : Priority.NORMAL;
    }

    public String getName() {
        return name;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public int getSequence() {
        return sequence;
    }

    @Override
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }

    /** True when the dispatcher is to try {@link #run4Local()} before {@link #run()}. */
    public boolean needTryLocal() {
        return false;
    }

    /** Answers the request from local data; true when that suffices and run() is skipped. */
    public boolean run4Local() {
        return false;
    }

    /** Queues this request on the shared dispatcher. */
    public void start() {
        RequestDispatcher.getInstance().enqueue(this);
    }

    /** Names the running thread after the request; subclasses do their work after it. */
    @Override
    public void run() {
        if (!TextUtils.isEmpty(name)) {
            Thread.currentThread().setName(name);
        }
    }

    @Override
    public int compareTo(IRequest other) {
        // higher priority first, then first come first served
        int byPriority = other.getPriority().ordinal() - priority.ordinal();
        return byPriority != 0 ? byPriority : sequence - other.getSequence();
    }
}
