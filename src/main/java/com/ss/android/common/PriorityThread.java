/*
 * Each of its four constructors forwards an optional name and IRequest priority unchanged to the
 * matching JsonUtils constructor, and it adds nothing of its own.
 */
package com.ss.android.common;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;

/**
 * Second name of the request task base {@link JsonUtils}.
 */
public abstract class PriorityThread extends JsonUtils {
    public PriorityThread() {
        super();
    }

    public PriorityThread(IRequest.Priority priority) {
        super(priority);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(String name, IRequest.Priority priority) {
        super(name, priority);
    }
}
