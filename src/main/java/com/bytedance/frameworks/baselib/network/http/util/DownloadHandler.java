package com.bytedance.frameworks.baselib.network.http.util;

/**
 * Callback of a file download, handed along as an {@link HttpCallback}.
 */
public interface DownloadHandler<T> extends HttpCallback<T> {
}
