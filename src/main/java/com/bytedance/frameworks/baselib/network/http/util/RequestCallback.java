package com.bytedance.frameworks.baselib.network.http.util;

/**
 * Second name of {@link ResultCallback}.
 */
public interface RequestCallback<T> extends ResultCallback<T> {
}
