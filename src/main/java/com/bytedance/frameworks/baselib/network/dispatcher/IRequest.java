package com.bytedance.frameworks.baselib.network.dispatcher;

/**
 * A unit of background work that {@link RequestDispatcher} runs by priority.
 */
public interface IRequest extends Runnable, Comparable<IRequest> {
    enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    Priority getPriority();

    /** Order of enqueueing, for requests of the same priority. */
    int getSequence();

    void setSequence(int sequence);

    boolean isCanceled();
}
