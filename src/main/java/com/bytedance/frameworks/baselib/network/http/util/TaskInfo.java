package com.bytedance.frameworks.baselib.network.http.util;

/**
 * Callback of a download task, handed along as an {@link HttpCallback}.
 */
public interface TaskInfo<T> extends HttpCallback<T> {
}
