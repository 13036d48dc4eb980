/*
 * Its four constructors pass an optional name and IRequest priority unchanged to the matching
 * JsonUtils constructor; all behaviour comes from JsonUtils.
 */
package com.ss.android.common;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;

/**
 * Second name of the request task base {@link JsonUtils}.
 */
public abstract class PriorityTask extends JsonUtils {
    public PriorityTask() {
        super();
    }

    public PriorityTask(IRequest.Priority priority) {
        super(priority);
    }

    public PriorityTask(String name) {
        super(name);
    }

    public PriorityTask(String name, IRequest.Priority priority) {
        super(name, priority);
    }
}
