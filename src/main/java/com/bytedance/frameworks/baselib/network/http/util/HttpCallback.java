package com.bytedance.frameworks.baselib.network.http.util;

/**
 * Handed along with a download by callers that want to follow it; typed by the result it reports.
 */
public interface HttpCallback<T> {
}
