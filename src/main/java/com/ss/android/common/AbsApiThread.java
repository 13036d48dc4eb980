/*
 * Its four constructors pass an optional name and IRequest priority unchanged to the matching
 * JsonUtils constructor, and it adds nothing else, so a subclass gets exactly the JsonUtils
 * behaviour.
 */
package com.ss.android.common;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;

/**
 * Second name of the request task base {@link JsonUtils}.
 */
public abstract class AbsApiThread extends JsonUtils {
    public AbsApiThread() {
        super();
    }

    public AbsApiThread(IRequest.Priority priority) {
        super(priority);
    }

    public AbsApiThread(String name) {
        super(name);
    }

    public AbsApiThread(String name, IRequest.Priority priority) {
        super(name, priority);
    }
}
