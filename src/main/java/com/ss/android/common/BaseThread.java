/*
 * Its constructors forward an optional name and IRequest priority unchanged to JsonUtils, one for
 * each combination, and it adds no fields or methods.
 */
package com.ss.android.common;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;

/**
 * Second name of the request task base {@link JsonUtils}.
 */
public abstract class BaseThread extends JsonUtils {
    public BaseThread() {
        super();
    }

    public BaseThread(IRequest.Priority priority) {
        super(priority);
    }

    public BaseThread(String name) {
        super(name);
    }

    public BaseThread(String name, IRequest.Priority priority) {
        super(name, priority);
    }
}
