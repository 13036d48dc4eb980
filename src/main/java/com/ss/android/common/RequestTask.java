/*
 * Its constructors pass an optional name and IRequest priority unchanged to the matching JsonUtils
 * constructor, so subclasses get exactly the JsonUtils behaviour.
 */
package com.ss.android.common;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;

/**
 * Second name of the request task base {@link JsonUtils}.
 */
public abstract class RequestTask extends JsonUtils {
    public RequestTask() {
        super();
    }

    public RequestTask(IRequest.Priority priority) {
        super(priority);
    }

    public RequestTask(String name) {
        super(name);
    }

    public RequestTask(String name, IRequest.Priority priority) {
        super(name, priority);
    }
}
