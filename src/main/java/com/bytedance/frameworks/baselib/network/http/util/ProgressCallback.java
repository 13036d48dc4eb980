package com.bytedance.frameworks.baselib.network.http.util;

/**
 * Told of the progress (0-100) of the download with the given tag.
 */
public interface ProgressCallback<T> extends ResultCallback<T> {
    void onProgress(int progress, T tag);
}
