package com.bytedance.frameworks.baselib.network.http.util;

/**
 * Callback handed along with a request or download; typed by the tag it reports with.
 */
public interface ResultCallback<T> extends HttpCallback<T> {
}
