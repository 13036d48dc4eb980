package com.ss.android.common.callback;

/**
 * A listener of the app's callback center ({@link com.ss.android.common.event.EventListener})
 * under the name that some callers use.
 */
public interface SimpleCallback extends com.ss.android.common.event.EventListener {
}
