/*
 * Each of the four constructors hands its optional name and IRequest priority straight to the
 * matching JsonUtils constructor, so this class behaves exactly like JsonUtils under another name.
 */
package com.ss.android.common;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;

/**
 * Second name of the request task base {@link JsonUtils}.
 */
public abstract class BackgroundThread extends JsonUtils {
    public BackgroundThread() {
        super();
    }

    public BackgroundThread(IRequest.Priority priority) {
        super(priority);
    }

    public BackgroundThread(String name) {
        super(name);
    }

    public BackgroundThread(String name, IRequest.Priority priority) {
        super(name, priority);
    }
}
